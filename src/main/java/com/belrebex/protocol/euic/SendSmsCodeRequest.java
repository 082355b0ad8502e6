/*
 * Carries an int code type and a string key. packData writes a field count of 2, then type byte 2
 * with the int, then type byte 3 with the string. unpackData expects that same order, rejects
 * counts under 2 or wrong type bytes with PackException, and skips any trailing fields.
 */
package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 请求入参
 */
public class SendSmsCodeRequest implements Packable {

	/**短信类型*/
	protected int codeType_;
	/**key*/
	protected String key_;

	public static ArrayList<String> names() {
		ArrayList<String> retval = new ArrayList<String>(2);
		retval.add("codeType");
		retval.add("key");
		return retval;
	}

	public int getCodeType() {
		return codeType_;
	}

	public void setCodeType(int codeType) {
		this.codeType_ = codeType;
	}

	public String getKey() {
		return key_;
	}

	public void setKey(String key) {
		this.key_ = key;
	}

	@Override
	public int size() {
		// Three header bytes: the count, plus one type byte for each of the two fields.
		int size = 3;
		size += MessagePacker.sizeOfInt(codeType_);
		size += MessagePacker.sizeOfString(key_);
		return size;
	}

	@Override
	public void packData(MessagePacker packer) {
		byte[] pheader = new byte[2];
		pheader[1] = 2;
		packer.putByte(pheader[1]);
		pheader[1] = 2;
		packer.putByte(pheader[1]);
		packer.putInt(codeType_);
		pheader[1] = 3;
		packer.putByte(pheader[1]);
		packer.putString(key_);
	}

	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		byte cnt = packer.getByte();
		// A count under 2 means a required field is absent, so decoding stops with code 3 before
		// any value is read.
		if (cnt < 2) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}
		if (!MessagePacker.matchType(packer.readFieldHeader().byte_value_, (byte) 2)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		codeType_ = packer.getInt();
		if (!MessagePacker.matchType(packer.readFieldHeader().byte_value_, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		key_ = packer.getString();
		// With cnt 3, one extra field is skipped after the two known ones.
		for (int i = 2; i < cnt; ++i) {
			packer.skipField();
		}
	}
}
