/*
 * Wraps a single int pay type for the MessagePacker protocol, written as a count byte of 1, then
 * type byte 2 and the int. unpackData reverses this and throws PackException when the count is
 * below 1 or the type byte is not 2.
 */
package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 获取绑定用户标识接口
 */
public class UserBindAccountRequest implements Packable {

	/**支付类型*/
	protected int payType_;

	public UserBindAccountRequest() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> retval = new ArrayList<String>(1);
		retval.add("payType");
		return retval;
	}

	public int getPayType() {
		return payType_;
	}

	public void setPayType(int payType) {
		this.payType_ = payType;
	}

	@Override
	public int size() {
		// Two header bytes, the count and the single type byte, plus the int's encoded size.
		int size = 2;
		size += MessagePacker.sizeOfInt(payType_);
		return size;
	}

	@Override
	public void packData(MessagePacker packer) {
		byte[] pheader = new byte[2];
		pheader[1] = 1;
		packer.putByte(pheader[1]);
		pheader[1] = 2;
		packer.putByte(pheader[1]);
		packer.putInt(payType_);
	}

	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		byte cnt = packer.getByte();
		if (cnt < 1) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}
		if (!MessagePacker.matchType(packer.readFieldHeader().byte_value_, (byte) 2)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		payType_ = packer.getInt();
		// Any fields after the first are skipped; with cnt 1 the loop does not run.
		for (int i = 1; i < cnt; ++i) {
			packer.skipField();
		}
	}
}
