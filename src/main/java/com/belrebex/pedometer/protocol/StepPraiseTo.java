/*
 * Carries a uid, a long orgId and an isPraise flag whose default is true, encoded as a count byte
 * then tag-and-value pairs. Unlike the other flags in these classes, this one is left out when
 * true and written only when false. size() and packData() therefore both pick a count of 2 or 3
 * from it. unpackData() requires the uid and orgId, and reads the flag only when the count is 3 or
 * more.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

@SuppressWarnings("all")
public class StepPraiseTo implements Packable{
	protected String uid_;
	protected long orgId_;
	/**
	 * A reader given only two fields keeps its current value here, true on a new instance, which
	 * matches the meaning of an omitted flag.
	 */
	protected boolean isPraise_ = true;

	public static ArrayList<String> names(){
		ArrayList<String> names = new ArrayList<String>(3);
		names.add("uid");
		names.add("org_id");
		names.add("is_praise");
		return names;
	}

	public String getUid(){ return  uid_;} 
	public void setUid(String uid){  uid_ = uid;} 

	public long getOrgId(){ return  orgId_;} 
	public void setOrgId(long orgId){  orgId_ = orgId;} 

	public boolean getIsPraise(){ return  isPraise_;} 
	public void setIsPraise(boolean isPraise){  isPraise_ = isPraise;} 

	@Override
	public int size() {
		// The trailing flag is left out of the encoding while it holds its default (true)
		byte fakeLength;
		// true gives a count of 2; false gives 3 and writes the flag.
		if(isPraise_)fakeLength = 2;
		else{
			fakeLength = 3;
			
		}
		// The 3 is the count byte plus the two tags; the final 2 is charged for the flag field,
		// tag included.
		int size = 3 + MessagePacker.sizeOfString(uid_);
		size += MessagePacker.sizeOfLong(orgId_);
		if(fakeLength == 2)
			return size;
		return size +  2;
	}

	@Override
	public void packData(MessagePacker packer) {
		byte fakeLength;
		if(isPraise_)fakeLength = 2;
		else{
			fakeLength = 3;
			
		}
		packer.writeByte(fakeLength); 

		packer.writeByte((byte)3);
		packer.writeString(uid_);
		packer.writeByte((byte)2);
		packer.writeLong(orgId_);
		if (fakeLength == 2)
			return;
		packer.writeByte((byte)1);
		packer.writeBoolean(isPraise_);
	}

	@Override
	public void unpackData(MessagePacker unpacker) throws PackException {
		byte length = unpacker.readLength();
		// Fewer than the two required fields throws code 3, and a wrong tag throws code 5.
		if(length < 2){
			throw new PackException(3,"PACK_LENGTH_ERROR");
		}

		if(!MessagePacker.checkType(unpacker.readHeader().type,(byte)3)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		uid_ = unpacker.readString();
		if(!MessagePacker.checkType(unpacker.readHeader().type,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		orgId_ = unpacker.readLong();
		
		if(length >= 3) {
			if(!MessagePacker.checkType(unpacker.readHeader().type,(byte)1)){
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			isPraise_ = unpacker.readBoolean();
			
		}
		// Fields past the third are skipped.
		for (int e = 3; e < length; ++e) {
			unpacker.skipField();
		}
	}
}
