/*
 * Converts upload metadata (name, MIME type, hash value, file size) to and from the MessagePacker
 * wire format, which is a count byte followed by type-tagged fields. size, packData and unpackData
 * must use the same field order and tags, and names() lists that same order. Changing one of the
 * four means changing all of them.
 */
package com.belrebex.protocol.clouddiskstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class CloudDiskUploadBaseInfo implements Packable
{
	public static ArrayList<String> names(){
		ArrayList<String> list = new ArrayList<String>(4);
		list.add("name");
		list.add("mimeType");
		list.add("hashval");
		list.add("fileSize");
		return list;
	}

	protected long fileSize_;

	public long getFileSize(){
		return fileSize_;
	}

	public void setFileSize(long value){
		this.fileSize_ = value;
	}

	protected String hashval_;

	public String getHashval(){
		return hashval_;
	}

	public void setHashval(String value){
		this.hashval_ = value;
	}

	protected String mimeType_;

	public String getMimeType(){
		return mimeType_;
	}

	public void setMimeType(String value){
		this.mimeType_ = value;
	}

	protected String name_;

	public String getName(){
		return name_;
	}

	public void setName(String value){
		this.name_ = value;
	}

	public CloudDiskUploadBaseInfo(){
	}

	@Override
	public int size(){
		// The constant 5 is the leading count byte plus one type-tag byte for each of the four
		// fields. The rest is the packer's own encoded size of each value.
		return 5 + MessagePacker.stringSize(name_) + MessagePacker.stringSize(mimeType_) + MessagePacker.stringSize(hashval_) + MessagePacker.longSize(fileSize_);
	}

	@Override
	public void packData(MessagePacker packer){
		// The field count comes first so a reader can reject a short message and skip trailing
		// fields it does not know.
		packer.putByte((byte)4);

		packer.putByte((byte)3);
		packer.putString(name_);

		packer.putByte((byte)3);
		packer.putString(mimeType_);

		packer.putByte((byte)3);
		packer.putString(hashval_);

		packer.putByte((byte)2);
		packer.putLong(fileSize_);
	}

	@Override
	public void unpackData(MessagePacker packer) throws PackException{
		byte count = packer.getByte();
		int leftCount = count;
		// Fewer than four fields means a required value is absent, so decoding stops with error
		// code 3 before any field is assigned.
		if(count < 4){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		leftCount--;
		if(!MessagePacker.matchType(packer.getField().baseType, (byte)3)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name_ = packer.getString();

		leftCount--;
		if(!MessagePacker.matchType(packer.getField().baseType, (byte)3)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		mimeType_ = packer.getString();

		leftCount--;
		if(!MessagePacker.matchType(packer.getField().baseType, (byte)3)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		hashval_ = packer.getString();

		leftCount--;
		if(!MessagePacker.matchType(packer.getField().baseType, (byte)2)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		fileSize_ = packer.getLong();

		// skip fields unknown to this version
		while(leftCount-- > 0){
			// With a count of 6, leftCount is 2 after the four reads, so two trailing fields are
			// skipped and the packer ends up past this struct.
			packer.skipField();
		}
	}
};
