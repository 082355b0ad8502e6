/*
 * Pairs a file id with an upload URL and converts them to and from the packer's byte stream: a
 * count byte of 2, then a type byte and value for the long id and for the string.
 */
package com.belrebex.protocol.fileoptstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class FileUploadStat implements Packable {

	public static ArrayList<String> names() {
		ArrayList<String> __fieldset = new ArrayList<String>(2);
		__fieldset.add("fileId");
		__fieldset.add("uploadUrl");
		return __fieldset;
	}

	protected long fileId_;
	protected String uploadUrl_;

	public long getFileId() {
		return fileId_;
	}

	public void setFileId(long fileId_) {
		this.fileId_ = fileId_;
	}

	public String getUploadUrl() {
		return uploadUrl_;
	}

	public void setUploadUrl(String uploadUrl_) {
		this.uploadUrl_ = uploadUrl_;
	}

	/**
	 * Counts three fixed bytes (the count plus two type bytes) plus the value sizes; a caller
	 * sizing a buffer from this must get exactly what packData writes.
	 */
	@Override
	public int size() {
		int __value = 0;
		__value += 3;

		__value += MessagePacker.longSize(fileId_);

		__value += MessagePacker.stringSize(uploadUrl_);

		return __value;
	}

	@Override
	public void packData(MessagePacker __pk) {
		__pk.putByte((byte) 2);

		__pk.putByte((byte) 2);
		__pk.putLong(fileId_);

		__pk.putByte((byte) 3);
		__pk.putString(uploadUrl_);
	}

	@Override
	public void unpackData(MessagePacker __pk) throws PackException {
		// Two fields are known; counts below two throw, and any above two are skipped after
		// uploadUrl_ is read, e.g. a count of 3 skips one.
		int __pohst = 2;
		byte __pklen = __pk.readByte();
		if (__pklen < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if (MessagePacker.matchType(__pk.readFieldType().baseType, (byte) 2)) {
			long __tval = __pk.readLong();
			fileId_ = __tval;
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
