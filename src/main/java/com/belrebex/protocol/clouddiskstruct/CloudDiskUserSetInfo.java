/*
 * Encodes a user id and a storage size with MessagePacker as a count byte, a string field (tag 3)
 * and a long field (tag 2), and decodes them in that same order.
 */
package com.belrebex.protocol.clouddiskstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class CloudDiskUserSetInfo implements Packable
{
	public static ArrayList<String> names(){
		ArrayList<String> list = new ArrayList<String>(2);
		list.add("uid");
		list.add("storageSize");
		return list;
	}

	protected long storageSize_;

	public long getStorageSize(){
		return storageSize_;
	}

	public void setStorageSize(long value){
		this.storageSize_ = value;
	}

	protected String uid_;

	public String getUid(){
		return uid_;
	}

	public void setUid(String value){
		this.uid_ = value;
	}

	public CloudDiskUserSetInfo(){
	}

	@Override
	public int size(){
		// 3 is the count byte plus one tag byte for each of the two fields.
		return 3 + MessagePacker.stringSize(uid_) + MessagePacker.longSize(storageSize_);
	}

	@Override
	public void packData(MessagePacker packer){
		packer.putByte((byte)2);

		packer.putByte((byte)3);
		packer.putString(uid_);

		packer.putByte((byte)2);
		packer.putLong(storageSize_);
	}

	@Override
	public void unpackData(MessagePacker packer) throws PackException{
		byte count = packer.getByte();
		int leftCount = count;
		// A message with fewer than two fields fails with code 3. Any fields beyond two are
		// skipped after storageSize_ is read.
		if(count < 2){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		leftCount--;
		if(!MessagePacker.matchType(packer.getField().baseType, (byte)3)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		uid_ = packer.getString();

		leftCount--;
		if(!MessagePacker.matchType(packer.getField().baseType, (byte)2)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		storageSize_ = packer.getLong();

		// skip fields unknown to this version
		while(leftCount-- > 0){
			packer.skipField();
		}
	}
};
