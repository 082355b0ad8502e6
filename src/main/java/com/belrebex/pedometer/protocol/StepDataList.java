/*
 * Carries a list of StepData entries plus mySteps, myPosition, percentage and praise values, in
 * the same count-then-tagged-fields format as StepData. The list is written as two tag bytes, an
 * int count and each element's own packData output. So size() adds each element's size(), and
 * unpackData() builds a StepData per entry and lets it decode itself. The first three fields are
 * always written, while percentage, praiseNumber and isPraise are optional trailing fields.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

@SuppressWarnings("all")
public class StepDataList implements Packable{
	protected ArrayList<StepData> steps_;
	protected long mySteps_;
	protected int myPosition_;
	/**
	 * The values of percentage_, praiseNumber_ and isPraise_ decide how many trailing fields
	 * packData writes, so their defaults are part of the encoding rule.
	 */
	protected double percentage_ = 0;
	protected int praiseNumber_ = 0;
	protected boolean isPraise_ = false;

	public static ArrayList<String> names(){
		ArrayList<String> names = new ArrayList<String>(6);
		names.add("steps");
		names.add("my_steps");
		names.add("my_position");
		names.add("percentage");
		names.add("praise_number");
		names.add("is_praise");
		return names;
	}

	public ArrayList<StepData> getSteps(){ return  steps_;} 
	public void setSteps(ArrayList<StepData> steps){  steps_ = steps;} 

	public long getMySteps(){ return  mySteps_;} 
	public void setMySteps(long mySteps){  mySteps_ = mySteps;} 

	public int getMyPosition(){ return  myPosition_;} 
	public void setMyPosition(int myPosition){  myPosition_ = myPosition;} 

	public double getPercentage(){ return  percentage_;} 
	public void setPercentage(double percentage){  percentage_ = percentage;} 

	public int getPraiseNumber(){ return  praiseNumber_;} 
	public void setPraiseNumber(int praiseNumber){  praiseNumber_ = praiseNumber;} 

	public boolean getIsPraise(){ return  isPraise_;} 
	public void setIsPraise(boolean isPraise){  isPraise_ = isPraise;} 

	@Override
	public int size() {
		// Trailing fields that still hold their defaults are left out of the encoding
		byte fakeLength;
		if(isPraise_)fakeLength = 6;
		else{
			fakeLength = 5;
			// percentage_ is checked only when praiseNumber_ is 0. For example, isPraise_ false,
			// praiseNumber_ 0 and percentage_ 0.5 give a count of 4, writing percentage but no
			// praise fields. A nonzero praiseNumber_ keeps the count at 5 and writes percentage_
			// even if it is 0.
			if(praiseNumber_ == 0) {fakeLength--;
			if(percentage_ == 0)fakeLength--;
			}
		}
		// A null list is written as a single zero byte instead of a count
		int size = 6;
		if(steps_ != null)size = 5 + MessagePacker.sizeOfInt(steps_.size());
		// Each element adds its own size(), which already includes that element's count byte and
		// tags.
		if(steps_ != null)
		for(int e = 0; e < steps_.size(); e++)
			size = size + steps_.get(e).size();
		size += MessagePacker.sizeOfLong(mySteps_);
		size += MessagePacker.sizeOfInt(myPosition_);
		if(fakeLength == 3)
			return size;
		size++;
		size += MessagePacker.sizeOfDouble(percentage_);
		if(fakeLength == 4)
			return size;
		size++;
		size += MessagePacker.sizeOfInt(praiseNumber_);
		if(fakeLength == 5)
			return size;
		return size +  2;
	}

	@Override
	public void packData(MessagePacker packer) {
		byte fakeLength;
		if(isPraise_)fakeLength = 6;
		else{
			fakeLength = 5;
			if(praiseNumber_ == 0){
				fakeLength--;
				if(percentage_ == 0)fakeLength--;
			}
		}
		packer.writeByte(fakeLength); 

		packer.writeByte((byte)4);
		// The two tag bytes come before the list in both cases. The null case then writes one zero
		// byte where the int count would go.
		packer.writeByte((byte)6);
		if(steps_ == null)
			packer.writeByte((byte)0);
		else {
			packer.writeInt(steps_.size());
			// Elements are written back to back with no separator; each element's own leading
			// count byte delimits it.
			for(int e = 0; e < steps_.size(); e++)
				steps_.get(e).packData(packer);
		}
		packer.writeByte((byte)2);
		packer.writeLong(mySteps_);
		packer.writeByte((byte)2);
		packer.writeInt(myPosition_);
		if (fakeLength == 3)
			return;
		packer.writeByte((byte)7);
		packer.writeDouble(percentage_);
		if (fakeLength == 4)
			return;
		packer.writeByte((byte)2);
		packer.writeInt(praiseNumber_);
		if (fakeLength == 5)
			return;
		packer.writeByte((byte)1);
		packer.writeBoolean(isPraise_);
	}

	@Override
	public void unpackData(MessagePacker unpacker) throws PackException {
		byte length = unpacker.readLength();
		if(length < 3){
			throw new PackException(3,"PACK_LENGTH_ERROR");
		}

		if(!MessagePacker.checkType(unpacker.readHeader().type,(byte)4)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		int stepsLength;

		stepsLength = unpacker.readInt();
		// Counts below 0 or above 10485760 are rejected with code 3 before anything is allocated,
		// so a bad count cannot size a huge ArrayList.
		if(stepsLength > 10485760 || stepsLength < 0)
			throw new PackException(3,"PACK_LENGTH_ERROR");
		// With a count of 0 no list is created, so steps_ keeps its current value (null on a new
		// instance) rather than becoming empty.
		if(stepsLength > 0)steps_ = new ArrayList<StepData>(stepsLength);
		for(int e = 0; e < stepsLength; e++){
			StepData temp = new StepData();
			// Each element decodes itself and throws on its own bad count or tag, which aborts
			// decoding of the whole list.
			temp.unpackData(unpacker);
			steps_.add(temp);
		}
		if(!MessagePacker.checkType(unpacker.readHeader().type,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		mySteps_ = unpacker.readLong();
		if(!MessagePacker.checkType(unpacker.readHeader().type,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		myPosition_ = unpacker.readInt();
		
		// The optional fields nest, so each is read only when the sender's count includes it and
		// every field before it.
		if(length >= 4) {
			if(!MessagePacker.checkType(unpacker.readHeader().type,(byte)7)){
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			percentage_ = unpacker.readDouble();
			
			if(length >= 5) {
				if(!MessagePacker.checkType(unpacker.readHeader().type,(byte)2)){
					throw new PackException(5,"PACK_TYPEMATCH_ERROR");
				}
				praiseNumber_ = unpacker.readInt();
				
				if(length >= 6) {
					if(!MessagePacker.checkType(unpacker.readHeader().type,(byte)1)){
						throw new PackException(5,"PACK_TYPEMATCH_ERROR");
					}
					isPraise_ = unpacker.readBoolean();
					
				}
				
			}
			
		}
		// Fields beyond the six known ones are skipped.
		for (int e = 6; e < length; ++e) {
			unpacker.skipField();
		}
	}
}
