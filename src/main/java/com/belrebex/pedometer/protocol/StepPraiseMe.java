/*
 * Carries a uid, a name and a long timestamp, all required. They are encoded as a fixed count byte
 * of 3 followed by a type tag and a value for each field in names() order. size() returns 4 bytes
 * for the count and the three tags, plus the helper-reported sizes of the two strings and the
 * long. That total must stay in step with packData().
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

@SuppressWarnings("all")
public class StepPraiseMe implements Packable{
	protected String uid_;
	protected String name_;
	protected long timestamp_;

	public static ArrayList<String> names(){
		ArrayList<String> names = new ArrayList<String>(3);
		names.add("uid");
		names.add("name");
		names.add("timestamp");
		return names;
	}

	public String getUid(){ return  uid_;} 
	public void setUid(String uid){  uid_ = uid;} 

	public String getName(){ return  name_;} 
	public void setName(String name){  name_ = name;} 

	public long getTimestamp(){ return  timestamp_;} 
	public void setTimestamp(long timestamp){  timestamp_ = timestamp;} 

	@Override
	public int size() {
		int size = 4 + MessagePacker.sizeOfString(uid_);
		size += MessagePacker.sizeOfString(name_);
		size += MessagePacker.sizeOfLong(timestamp_);
		return size;
	}

	@Override
	public void packData(MessagePacker packer) {
		packer.writeByte((byte)3); 

		packer.writeByte((byte)3);
		packer.writeString(uid_);
		packer.writeByte((byte)3);
		packer.writeString(name_);
		packer.writeByte((byte)2);
		packer.writeLong(timestamp_);
	}

	@Override
	public void unpackData(MessagePacker unpacker) throws PackException {
		// A count under 3 throws code 3 and a mismatched tag throws code 5. Fields decoded before
		// a failure keep their new values.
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
		name_ = unpacker.readString();
		if(!MessagePacker.checkType(unpacker.readHeader().type,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		timestamp_ = unpacker.readLong();
		// Fields past the third are skipped rather than rejected.
		for (int e = 3; e < length; ++e) {
			unpacker.skipField();
		}
	}
}
