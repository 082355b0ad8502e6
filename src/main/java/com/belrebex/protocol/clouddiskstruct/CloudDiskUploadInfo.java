/*
 * Carries upload details plus the file id and upload URL, encoded with MessagePacker as a count
 * byte and six type-tagged fields in the order fileId, fileSize, name, mimeType, hashval,
 * uploadUrl. That wire order, not the order the fields are declared in, is what size, packData,
 * unpackData and names() share, so all four must be edited together.
 */
package com.belrebex.protocol.clouddiskstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class CloudDiskUploadInfo implements Packable
{
	public static ArrayList<String> names(){
		ArrayList<String> list = new ArrayList<String>(6);
		list.add("fileId");
		list.add("fileSize");
		list.add("name");
		list.add("mimeType");
		list.add("hashval");
		list.add("uploadUrl");
		return list;
	}

	protected long fileId_;

	public long getFileId(){
		return fileId_;
	}

	public void setFileId(long value){
		this.fileId_ = value;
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

	protected String uploadUrl_;

	public String getUploadUrl(){
		return uploadUrl_;
	}

	public void setUploadUrl(String value){
		this.uploadUrl_ = value;
	}

	public CloudDiskUploadInfo(){
	}

	@Override
	public int size(){
		// 7 is one count byte plus a one-byte tag for each of the six fields. The rest is each
		// value's encoded size as MessagePacker computes it.
		return 7 + MessagePacker.longSize(fileId_) + MessagePacker.longSize(fileSize_) + MessagePacker.stringSize(name_) + MessagePacker.stringSize(mimeType_) + MessagePacker.stringSize(hashval_) + MessagePacker.stringSize(uploadUrl_);
	}

	@Override
	public void packData(MessagePacker packer){
		// The count is written first so a reader can check that all six fields are present and
		// skip any it does not expect.
		packer.putByte((byte)6);

		// Tag 2 marks the two long fields and tag 3 marks the four strings. unpackData checks each
		// tag in this same order.
		packer.putByte((byte)2);
		packer.putLong(fileId_);

		packer.putByte((byte)2);
		packer.putLong(fileSize_);

		packer.putByte((byte)3);
		packer.putString(name_);

		packer.putByte((byte)3);
		packer.putString(mimeType_);

		packer.putByte((byte)3);
		packer.putString(hashval_);

		packer.putByte((byte)3);
		packer.putString(uploadUrl_);
	}

	@Override
	public void unpackData(MessagePacker packer) throws PackException{
		byte count = packer.getByte();
		int leftCount = count;
		// A message with fewer than six fields is rejected with length error 3. A mismatched tag
		// at any position fails with code 5, and the fields read before it stay overwritten.
		if(count < 6){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		leftCount--;
		if(!MessagePacker.matchType(packer.getField().baseType, (byte)2)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		fileId_ = packer.getLong();

		leftCount--;
		if(!MessagePacker.matchType(packer.getField().baseType, (byte)2)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		fileSize_ = packer.getLong();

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
		if(!MessagePacker.matchType(packer.getField().baseType, (byte)3)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		uploadUrl_ = packer.getString();

		// skip fields unknown to this version
		while(leftCount-- > 0){
			// For a count of 8, leftCount is 2 after the six reads, so two extra fields are
			// skipped.
			packer.skipField();
		}
	}
};
