/*
 * Describes a file registered for upload (its id, size, name, MIME type, hash string and upload
 * URL) and converts it to and from the packer's byte stream. It carries the fields of
 * FileUploadBaseInfo plus fileId and uploadUrl, but in a different order with the two longs first,
 * so bytes packed by one cannot be read as the other. size(), packData and unpackData walk the
 * fields in the order names() returns, and each must change together with the others.
 */
package com.belrebex.protocol.fileoptstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class FileUploadInfo implements Packable {

	/**
	 * Returns a fresh list on each call, so callers may change it.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> __fieldset = new ArrayList<String>(6);
		__fieldset.add("fileId");
		__fieldset.add("fileSize");
		__fieldset.add("name");
		__fieldset.add("mimeType");
		__fieldset.add("hashval");
		__fieldset.add("uploadUrl");
		return __fieldset;
	}

	protected long fileId_;
	protected long fileSize_;
	protected String name_;
	protected String mimeType_;
	protected String hashval_;
	protected String uploadUrl_;

	public long getFileId() {
		return fileId_;
	}

	public void setFileId(long fileId_) {
		this.fileId_ = fileId_;
	}

	public long getFileSize() {
		return fileSize_;
	}

	public void setFileSize(long fileSize_) {
		this.fileSize_ = fileSize_;
	}

	public String getName() {
		return name_;
	}

	public void setName(String name_) {
		this.name_ = name_;
	}

	public String getMimeType() {
		return mimeType_;
	}

	public void setMimeType(String mimeType_) {
		this.mimeType_ = mimeType_;
	}

	public String getHashval() {
		return hashval_;
	}

	public void setHashval(String hashval_) {
		this.hashval_ = hashval_;
	}

	public String getUploadUrl() {
		return uploadUrl_;
	}

	public void setUploadUrl(String uploadUrl_) {
		this.uploadUrl_ = uploadUrl_;
	}

	/**
	 * Counts seven fixed bytes, one count byte and six type bytes, before the variable parts sized
	 * by longSize and stringSize from the current values.
	 */
	@Override
	public int size() {
		int __value = 0;
		__value += 7;

		__value += MessagePacker.longSize(fileId_);

		__value += MessagePacker.longSize(fileSize_);

		__value += MessagePacker.stringSize(name_);

		__value += MessagePacker.stringSize(mimeType_);

		__value += MessagePacker.stringSize(hashval_);

		__value += MessagePacker.stringSize(uploadUrl_);

		return __value;
	}

	@Override
	public void packData(MessagePacker __pk) {
		__pk.putByte((byte) 6);

		__pk.putByte((byte) 2);
		__pk.putLong(fileId_);

		__pk.putByte((byte) 2);
		__pk.putLong(fileSize_);

		__pk.putByte((byte) 3);
		__pk.putString(name_);

		__pk.putByte((byte) 3);
		__pk.putString(mimeType_);

		__pk.putByte((byte) 3);
		__pk.putString(hashval_);

		__pk.putByte((byte) 3);
		__pk.putString(uploadUrl_);
	}

	@Override
	public void unpackData(MessagePacker __pk) throws PackException {
		// Six fields are known; the count byte read next is the sender's, so a count of 8 reads
		// six fields and skips two, while 5 throws before any field is read.
		int __pohst = 6;
		byte __pklen = __pk.readByte();
		if (__pklen < 6) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		// A mismatched type byte throws at once; fields set by earlier steps keep their new
		// values, so a failed read can leave the object half updated.
		if (MessagePacker.matchType(__pk.readFieldType().baseType, (byte) 2)) {
			long __tval = __pk.readLong();
			fileId_ = __tval;
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (MessagePacker.matchType(__pk.readFieldType().baseType, (byte) 2)) {
			long __tval = __pk.readLong();
			fileSize_ = __tval;
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (MessagePacker.matchType(__pk.readFieldType().baseType, (byte) 3)) {
			name_ = __pk.readString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (MessagePacker.matchType(__pk.readFieldType().baseType, (byte) 3)) {
			mimeType_ = __pk.readString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (MessagePacker.matchType(__pk.readFieldType().baseType, (byte) 3)) {
			hashval_ = __pk.readString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (MessagePacker.matchType(__pk.readFieldType().baseType, (byte) 3)) {
			uploadUrl_ = __pk.readString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		// skip fields unknown to this version
		for (; __pohst < __pklen; __pohst++) {
			__pk.skipField();
		}
	}
}
