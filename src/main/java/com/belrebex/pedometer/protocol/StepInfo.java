/*
 * Holds two longs, step and time, plus an isIncr flag, and encodes them as a field-count byte
 * followed by tag-and-value pairs. The flag is left out while it is false. size() reproduces the
 * byte count of packData(). unpackData() reads the two required longs, then reads the flag only if
 * the count includes it.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

@SuppressWarnings("all")
public class StepInfo implements Packable{
	protected long step_;
	protected long time_;
	/**
	 * With the default of false the flag is not written, and a reader that gets no flag keeps its
	 * own value.
	 */
	protected boolean isIncr_ = false;

	public static ArrayList<String> names(){
		ArrayList<String> names = new ArrayList<String>(3);
		names.add("step");
		names.add("time");
		names.add("is_incr");
		return names;
	}

	public long getStep(){ return  step_;} 
	public void setStep(long step){  step_ = step;} 

	public long getTime(){ return  time_;} 
	public void setTime(long time){  time_ = time;} 

	public boolean getIsIncr(){ return  isIncr_;} 
	public void setIsIncr(boolean isIncr){  isIncr_ = isIncr;} 

	@Override
	public int size() {
		// The trailing flag is left out of the encoding while it holds its default
		byte fakeLength;
		// true gives a count of 3 with the flag written; false gives 2.
		if(isIncr_)fakeLength = 3;
		else{
			fakeLength = 2;
			
		}
		// The 3 is the count byte plus the two long tags; the final 2 is charged for the flag
		// field, tag included.
		int size = 3 + MessagePacker.sizeOfLong(step_);
		size += MessagePacker.sizeOfLong(time_);
		if(fakeLength == 2)
			return size;
		return size +  2;
	}

	@Override
	public void packData(MessagePacker packer) {
		byte fakeLength;
		if(isIncr_)fakeLength = 3;
		else{
			fakeLength = 2;
			
		}
		packer.writeByte(fakeLength); 

		packer.writeByte((byte)2);
		packer.writeLong(step_);
		packer.writeByte((byte)2);
		packer.writeLong(time_);
		if (fakeLength == 2)
			return;
		packer.writeByte((byte)1);
		packer.writeBoolean(isIncr_);
	}

	@Override
	public void unpackData(MessagePacker unpacker) throws PackException {
		// A count under 2 means a required long is missing and throws code 3. A tag other than the
		// expected one throws code 5.
		byte length = unpacker.readLength();
		if(length < 2){
			throw new PackException(3,"PACK_LENGTH_ERROR");
		}

		if(!MessagePacker.checkType(unpacker.readHeader().type,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		step_ = unpacker.readLong();
		if(!MessagePacker.checkType(unpacker.readHeader().type,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		time_ = unpacker.readLong();
		
		if(length >= 3) {
			if(!MessagePacker.checkType(unpacker.readHeader().type,(byte)1)){
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			isIncr_ = unpacker.readBoolean();
			
		}
		// Any fields after the third are skipped.
		for (int e = 3; e < length; ++e) {
			unpacker.skipField();
		}
	}
}
