/*
 * Packs two strings, code and key, as a count byte of 2 followed by a type byte 3 and a value for
 * each, and decodes the same layout. Both fields share type byte 3, so unpackData can detect a
 * wrong type but not a swapped pair; packData fixes the order.
 */
package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 请求入参
 */
public class VerifySmsCodeRequest implements Packable {

	/**code*/
	protected String code_;
	/**key*/
	protected String key_;

	public static ArrayList<String> names() {
		ArrayList<String> retval = new ArrayList<String>(2);
		retval.add("code");
		retval.add("key");
		return retval;
	}

	public String getCode() {
		return code_;
	}

	public void setCode(String code) {
		this.code_ = code;
	}

	public String getKey() {
		return key_;
	}

	public void setKey(String key) {
		this.key_ = key;
	}

	@Override
	public int size() {
		// One count byte and two type bytes make 3.
		int size = 3;
		size += MessagePacker.sizeOfString(code_);
		size += MessagePacker.sizeOfString(key_);
		return size;
	}

	@Override
	public void packData(MessagePacker packer) {
		byte[] pheader = new byte[2];
		// This count is checked against the minimum of 2 on the receiving side.
		pheader[1] = 2;
		packer.putByte(pheader[1]);
		pheader[1] = 3;
		packer.putByte(pheader[1]);
		packer.putString(code_);
		pheader[1] = 3;
		packer.putByte(pheader[1]);
		packer.putString(key_);
	}

	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		byte cnt = packer.getByte();
		if (cnt < 2) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}
		// The first field must carry type byte 3 before getString reads it into code_.
		if (!MessagePacker.matchType(packer.readFieldHeader().byte_value_, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		code_ = packer.getString();
		if (!MessagePacker.matchType(packer.readFieldHeader().byte_value_, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		key_ = packer.getString();
		// Trailing fields after the two known strings are skipped, one per pass of the loop.
		for (int i = 2; i < cnt; ++i) {
			packer.skipField();
		}
	}
}
