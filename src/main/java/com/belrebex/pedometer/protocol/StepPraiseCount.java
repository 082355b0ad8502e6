/*
 * Carries a uid string, a praiseDate string and an int praiseCount in a fixed three-field
 * encoding. Unlike the classes with optional fields, the count byte written is always 3 and no
 * field is ever omitted. size() gives 1 count byte plus 3 tag bytes plus the helper-reported sizes
 * of the three values, matching what packData() writes. unpackData() checks each tag before
 * reading its value.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

@SuppressWarnings("all")
public class StepPraiseCount implements Packable{
	protected String uid_;
	protected String praiseDate_;
	protected int praiseCount_;

	public static ArrayList<String> names(){
		ArrayList<String> names = new ArrayList<String>(3);
		names.add("uid");
		names.add("praise_date");
		names.add("praise_count");
		return names;
	}

	public String getUid(){ return  uid_;} 
	public void setUid(String uid){  uid_ = uid;} 

	public String getPraiseDate(){ return  praiseDate_;} 
	public void setPraiseDate(String praiseDate){  praiseDate_ = praiseDate;} 

	public int getPraiseCount(){ return  praiseCount_;} 
	public void setPraiseCount(int praiseCount){  praiseCount_ = praiseCount;} 

	@Override
	public int size() {
		int size = 4 + MessagePacker.sizeOfString(uid_);
		size += MessagePacker.sizeOfString(praiseDate_);
		size += MessagePacker.sizeOfInt(praiseCount_);
		return size;
	}

	@Override
	public void packData(MessagePacker packer) {
		// The count is fixed at 3 because all fields are required.
		packer.writeByte((byte)3); 

		packer.writeByte((byte)3);
		packer.writeString(uid_);
		packer.writeByte((byte)3);
		packer.writeString(praiseDate_);
		packer.writeByte((byte)2);
		packer.writeInt(praiseCount_);
	}

	@Override
	public void unpackData(MessagePacker unpacker) throws PackException {
		byte length = unpacker.readLength();
		// Fewer than three fields throws code 3. A wrong tag on any field throws code 5, and
		// fields decoded before that point keep their new values.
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
		praiseDate_ = unpacker.readString();
		if(!MessagePacker.checkType(unpacker.readHeader().type,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		praiseCount_ = unpacker.readInt();
		// Extra fields a sender adds beyond the three are skipped rather than rejected.
		for (int e = 3; e < length; ++e) {
			unpacker.skipField();
		}
	}
}
