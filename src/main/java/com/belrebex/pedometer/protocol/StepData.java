/*
 * Carries a uid, the n string, a long s and two praise fields, and encodes them to and decodes
 * them from a MessagePacker stream. The encoding is one field-count byte followed by a type tag
 * and a value for each field, in names() order. size() must predict exactly the bytes packData()
 * writes, and unpackData() reads the same order back. Trailing fields that hold their defaults are
 * dropped by lowering the count.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

@SuppressWarnings("all")
public class StepData implements Packable{
	protected String uid_;
	protected String n_;
	protected long s_;
	/**
	 * Its default of 0 matters: packData leaves this field out when it is 0 and isPraise_ is
	 * false. A reader that gets no such field keeps its own current value.
	 */
	protected int praiseNumber_ = 0;
	protected boolean isPraise_ = false;

	/**
	 * Returns a new list of the wire field names in encoding order, which is also the order
	 * packData writes and unpackData reads.
	 */
	public static ArrayList<String> names(){
		ArrayList<String> names = new ArrayList<String>(5);
		names.add("uid");
		names.add("n");
		names.add("s");
		names.add("praise_number");
		names.add("is_praise");
		return names;
	}

	public String getUid(){ return  uid_;} 
	public void setUid(String uid){  uid_ = uid;} 

	public String getN(){ return  n_;} 
	public void setN(String n){  n_ = n;} 

	public long getS(){ return  s_;} 
	public void setS(long s){  s_ = s;} 

	public int getPraiseNumber(){ return  praiseNumber_;} 
	public void setPraiseNumber(int praiseNumber){  praiseNumber_ = praiseNumber;} 

	public boolean getIsPraise(){ return  isPraise_;} 
	public void setIsPraise(boolean isPraise){  isPraise_ = isPraise;} 

	@Override
	public int size() {
		// Trailing fields that still hold their defaults are left out of the encoding
		byte fakeLength;
		// Fields are positional, so when isPraise_ is true all five are written, praiseNumber_
		// included even if it is 0. With isPraise_ false, praiseNumber_ 7 gives a count of 4 and
		// praiseNumber_ 0 gives 3.
		if(isPraise_)fakeLength = 5;
		else{
			fakeLength = 4;
			if(praiseNumber_ == 0)
				fakeLength--;
			
		}
		// The 4 counts the count byte plus the type tag of each of the first three fields. The
		// size++ below adds the tag of praiseNumber_, and the final 2 is charged for the last
		// field, tag included.
		int size = 4 + MessagePacker.sizeOfString(uid_);
		size += MessagePacker.sizeOfString(n_);
		size += MessagePacker.sizeOfLong(s_);
		if(fakeLength == 3)
			return size;
		size++;
		size += MessagePacker.sizeOfInt(praiseNumber_);
		if(fakeLength == 4)
			return size;
		return size +  2;
	}

	@Override
	public void packData(MessagePacker packer) {
		byte fakeLength;
		if(isPraise_)fakeLength = 5;
		else{
			fakeLength = 4;
			if(praiseNumber_ == 0)
				fakeLength--;
			
		}
		// This count logic must stay identical to size(), or the size estimate and the bytes
		// written will disagree.
		packer.writeByte(fakeLength); 

		packer.writeByte((byte)3);
		packer.writeString(uid_);
		packer.writeByte((byte)3);
		packer.writeString(n_);
		packer.writeByte((byte)2);
		packer.writeLong(s_);
		if (fakeLength == 3)
			return;
		packer.writeByte((byte)2);
		packer.writeInt(praiseNumber_);
		if (fakeLength == 4)
			return;
		packer.writeByte((byte)1);
		packer.writeBoolean(isPraise_);
	}

	@Override
	public void unpackData(MessagePacker unpacker) throws PackException {
		// The count is how many fields the sender wrote. Fewer than the three required ones is
		// rejected with code 3, and any wrong type tag with code 5.
		byte length = unpacker.readLength();
		if(length < 3){
			throw new PackException(3,"PACK_LENGTH_ERROR");
		}

		if(!MessagePacker.checkType(unpacker.readHeader().type,(byte)3)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		uid_ = unpacker.readString();
		if(!MessagePacker.checkType(unpacker.readHeader().type,(byte)3)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		n_ = unpacker.readString();
		if(!MessagePacker.checkType(unpacker.readHeader().type,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		s_ = unpacker.readLong();
		// Optional fields are read only when the count covers them. Otherwise they keep the value
		// the object already holds, which is the default on a new instance.
		if(length >= 4) {
			if(!MessagePacker.checkType(unpacker.readHeader().type,(byte)2)){
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			praiseNumber_ = unpacker.readInt();
			
			if(length >= 5) {
				if(!MessagePacker.checkType(unpacker.readHeader().type,(byte)1)){
					throw new PackException(5,"PACK_TYPEMATCH_ERROR");
				}
				isPraise_ = unpacker.readBoolean();
				
			}
			
		}
		// Fields past the five known ones are skipped, so a stream carrying extra trailing fields
		// still decodes.
		for (int e = 5; e < length; ++e) {
			unpacker.skipField();
		}
	}
}
