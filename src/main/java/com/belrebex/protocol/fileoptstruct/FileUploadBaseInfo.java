/*
 * Describes a file before upload by name, MIME type, hash string and size, and converts it to and
 * from the packer's byte stream. packData writes a count byte of 4, then a type byte and value per
 * field in names() order. unpackData expects that same order, and size() sums the same bytes so a
 * caller can size the buffer.
 */
package com.belrebex.protocol.fileoptstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class FileUploadBaseInfo implements Packable {

	public static ArrayList<String> names() {
		ArrayList<String> __fieldset = new ArrayList<String>(4);
		__fieldset.add("name");
		__fieldset.add("mimeType");
		__fieldset.add("hashval");
		__fieldset.add("fileSize");
		return __fieldset;
	}

	protected String name_;
	protected String mimeType_;
	protected String hashval_;
	protected long fileSize_;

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

	public long getFileSize() {
		return fileSize_;
	}

	public void setFileSize(long fileSize_) {
		this.fileSize_ = fileSize_;
	}

	/**
	 * Counts five fixed bytes, the count plus four type bytes; unlike the other file structs here
	 * the long comes last, so its type byte 2 is written after the three string ones.
	 */
	@Override
	public int size() {
		int __value = 0;
		__value += 5;

		__value += MessagePacker.stringSize(name_);

		__value += MessagePacker.stringSize(mimeType_);

		__value += MessagePacker.stringSize(hashval_);

		__value += MessagePacker.longSize(fileSize_);

		return __value;
	}

	@Override
	public void packData(MessagePacker __pk) {
		__pk.putByte((byte) 4);

		__pk.putByte((byte) 3);
		__pk.putString(name_);

		__pk.putByte((byte) 3);
		__pk.putString(mimeType_);

		__pk.putByte((byte) 3);
		__pk.putString(hashval_);

		__pk.putByte((byte) 2);
		__pk.putLong(fileSize_);
	}

	@Override
	public void unpackData(MessagePacker __pk) throws PackException {
		int __pohst = 4;
		byte __pklen = __pk.readByte();
		if (__pklen < 4) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		// Any field whose type byte differs from the packed one throws, so the fields here and in
		// packData must stay in the same order.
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

		if (MessagePacker.matchType(__pk.readFieldType().baseType, (byte) 2)) {
			long __tval = __pk.readLong();
			fileSize_ = __tval;
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		// skip fields unknown to this version
		for (; __pohst < __pklen; __pohst++) {
			// A count of 6 would skip the last two fields, which this class ignores.
			__pk.skipField();
		}
	}
}
