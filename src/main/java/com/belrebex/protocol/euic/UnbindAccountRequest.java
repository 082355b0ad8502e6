/*
 * Holds an int pay type and two strings, code and key, for encoding with MessagePacker. packData
 * writes count 3, then type byte 2 with the int, then type byte 3 before each string. unpackData
 * reads them in that order. Because code and key share one type byte, they are told apart by
 * position alone.
 */
package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 解绑接口
 */
public class UnbindAccountRequest implements Packable {

	/**支付类型*/
	protected int payType_;
	/**code*/
	protected String code_;
	/**key*/
	protected String key_;

	public static ArrayList<String> names() {
		ArrayList<String> retval = new ArrayList<String>(3);
		retval.add("payType");
		retval.add("code");
		retval.add("key");
		return retval;
	}

	public int getPayType() {
		return payType_;
	}

	public void setPayType(int payType) {
		this.payType_ = payType;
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
		// Four header bytes: one count byte and one type byte per field, 1 + 3.
		int size = 4;
		size += MessagePacker.sizeOfInt(payType_);
		size += MessagePacker.sizeOfString(code_);
		size += MessagePacker.sizeOfString(key_);
		return size;
	}

	@Override
	public void packData(MessagePacker packer) {
		byte[] pheader = new byte[2];
		// The count written here must match the number of fields that follow and the minimum
		// checked in unpackData.
		pheader[1] = 3;
		packer.putByte(pheader[1]);
		pheader[1] = 2;
		packer.putByte(pheader[1]);
		packer.putInt(payType_);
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
		// Fewer than 3 fields means a required value is absent, so decoding stops with code 3.
		if (cnt < 3) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}
		if (!MessagePacker.matchType(packer.readFieldHeader().byte_value_, (byte) 2)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		payType_ = packer.getInt();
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
		// The loop starts at 3, the number of fields already read, so cnt 5 skips two.
		for (int i = 3; i < cnt; ++i) {
			packer.skipField();
		}
	}
}
