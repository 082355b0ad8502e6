/*
 * Holds basic file details (an id, a size, a name, a MIME type and a hash string) and packs them
 * into, or reads them from, the packer's byte stream. The layout is a field count byte followed by
 * a type byte and its value for each field, in the order names() lists. size() must give exactly
 * the bytes packData writes.
 */
package com.belrebex.protocol.fileoptstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class FileBaseInfo implements Packable {

	public static ArrayList<String> names() {
		ArrayList<String> __fieldset = new ArrayList<String>(5);
		__fieldset.add("id");
		__fieldset.add("fileSize");
		__fieldset.add("name");
		__fieldset.add("mimeType");
		__fieldset.add("hashval");
		return __fieldset;
	}

	protected long id_;
	protected long fileSize_;
	protected String name_;
	protected String mimeType_;
	protected String hashval_;

	public long getId() {
		return id_;
	}

	public void setId(long id_) {
		this.id_ = id_;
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

	/**
	 * Counts six fixed bytes, the count plus five type bytes; longSize and stringSize are given
	 * the values, so the total may vary with them.
	 */
	@Override
	public int size() {
		int __value = 0;
		__value += 6;

		__value += MessagePacker.longSize(id_);

		__value += MessagePacker.longSize(fileSize_);

		__value += MessagePacker.stringSize(name_);

		__value += MessagePacker.stringSize(mimeType_);

		__value += MessagePacker.stringSize(hashval_);

		return __value;
	}

	@Override
	public void packData(MessagePacker __pk) {
		__pk.putByte((byte) 5);

		__pk.putByte((byte) 2);
		__pk.putLong(id_);

		__pk.putByte((byte) 2);
		__pk.putLong(fileSize_);

		__pk.putByte((byte) 3);
		__pk.putString(name_);

		__pk.putByte((byte) 3);
		__pk.putString(mimeType_);

		__pk.putByte((byte) 3);
		__pk.putString(hashval_);
	}

	@Override
	public void unpackData(MessagePacker __pk) throws PackException {
		// Five fields are known; a stream claiming fewer is rejected, and one claiming more has
		// its extra fields skipped after hashval.
		int __pohst = 5;
		byte __pklen = __pk.readByte();
		if (__pklen < 5) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		// Fields must arrive in packing order; an unexpected type byte aborts the read, leaving
		// the fields already read set to their new values.
		if (MessagePacker.matchType(__pk.readFieldType().baseType, (byte) 2)) {
			long __tval = __pk.readLong();
			id_ = __tval;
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

		// skip fields unknown to this version
		for (; __pohst < __pklen; __pohst++) {
			// With a count of 7, two unknown fields are skipped here.
			__pk.skipField();
		}
	}
}
