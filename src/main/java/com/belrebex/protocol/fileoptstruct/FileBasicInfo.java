/*
 * Pairs a file id with a check code string and converts the pair to and from the packer's byte
 * stream. size() predicts the exact bytes packData writes, and unpackData reads them back in the
 * same order.
 */
package com.belrebex.protocol.fileoptstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class FileBasicInfo implements Packable {

	public static ArrayList<String> names() {
		ArrayList<String> __fieldset = new ArrayList<String>(2);
		__fieldset.add("id");
		__fieldset.add("checkCode");
		return __fieldset;
	}

	protected long id_;
	protected String checkCode_;

	public long getId() {
		return id_;
	}

	public void setId(long id_) {
		this.id_ = id_;
	}

	public String getCheckCode() {
		return checkCode_;
	}

	public void setCheckCode(String checkCode_) {
		this.checkCode_ = checkCode_;
	}

	/**
	 * Counts three fixed bytes: the count byte and the two type bytes written before id_ and
	 * checkCode_.
	 */
	@Override
	public int size() {
		int __value = 0;
		__value += 3;

		__value += MessagePacker.longSize(id_);

		__value += MessagePacker.stringSize(checkCode_);

		return __value;
	}

	@Override
	public void packData(MessagePacker __pk) {
		__pk.putByte((byte) 2);

		__pk.putByte((byte) 2);
		__pk.putLong(id_);

		__pk.putByte((byte) 3);
		__pk.putString(checkCode_);
	}

	@Override
	public void unpackData(MessagePacker __pk) throws PackException {
		// Two fields are known; a count below two is rejected, and a higher count leaves extra
		// fields for the skip loop, e.g. a count of 4 skips two.
		int __pohst = 2;
		byte __pklen = __pk.readByte();
		if (__pklen < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if (MessagePacker.matchType(__pk.readFieldType().baseType, (byte) 2)) {
			long __tval = __pk.readLong();
			id_ = __tval;
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (MessagePacker.matchType(__pk.readFieldType().baseType, (byte) 3)) {
			checkCode_ = __pk.readString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		// skip fields unknown to this version
		for (; __pohst < __pklen; __pohst++) {
			__pk.skipField();
		}
	}
}
