/*
 * Creator record with three mandatory strings and two optional trailing fields, isDelete and
 * receiveStatus. packData writes a field count and then type-tagged values, dropping trailing
 * fields that hold their defaults. size predicts the exact length of that output, and unpackData
 * reads whichever fields the count announces. Fields are positional, so isDelete is still written
 * whenever receiveStatus is nonzero, even when isDelete is false.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class OrderCreator implements Packable {

	/**
	 * Field names in packing order.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> __names = new ArrayList<String>(5);
		__names.add("uid");
		__names.add("name");
		__names.add("mobile");
		__names.add("isDelete");
		__names.add("receiveStatus");
		return __names;
	}

	protected String uid_;

	public String getUid() {
		return uid_;
	}

	public void setUid(String __uid) {
		uid_ = __uid;
	}

	protected String name_;

	public String getName() {
		return name_;
	}

	public void setName(String __name) {
		name_ = __name;
	}

	protected String mobile_;

	public String getMobile() {
		return mobile_;
	}

	public void setMobile(String __mobile) {
		mobile_ = __mobile;
	}

	protected boolean isDelete_ = false;

	public boolean getIsDelete() {
		return isDelete_;
	}

	public void setIsDelete(boolean __isDelete) {
		isDelete_ = __isDelete;
	}

	protected int receiveStatus_ = 0;

	public int getReceiveStatus() {
		return receiveStatus_;
	}

	public void setReceiveStatus(int __receiveStatus) {
		receiveStatus_ = __receiveStatus;
	}

	@Override
	public int size() {
		// 4 is the count byte plus the three string type bytes.
		int __size = 4;
		// Same count choice as packData: 5 if receiveStatus_ is nonzero; otherwise 4 if isDelete_
		// is true, else 3. Example: receiveStatus_ 0 and isDelete_ true give 4, so isDelete is
		// counted but receiveStatus is not.
		byte __tag = 5;
		if (receiveStatus_ == 0) {
			__tag = 0x04;
			if (isDelete_ == false) {
				__tag--;
			}
		}

		__size += MessagePacker.stringSize(uid_);
		__size += MessagePacker.stringSize(name_);
		__size += MessagePacker.stringSize(mobile_);
		if (__tag != 3) {
			// The isDelete type byte plus one byte for the boolean value, counted directly rather
			// than through a size helper.
			__size += 2;
			if (__tag != 4) {
				// Type byte for receiveStatus, then the encoded size of its int.
				__size += 1;
				__size += MessagePacker.intSize(receiveStatus_);
			}
		}
		return __size;
	}

	@Override
	public void packData(MessagePacker __packer) {

		byte __tag = 5;
		if (receiveStatus_ == 0) {
			__tag = 0x04;
			if (isDelete_ == false) {
				__tag--;
			}
		}
		__packer.putByte(__tag);

		__packer.putByte((byte) 3);
		__packer.putString(uid_);
		__packer.putByte((byte) 3);
		__packer.putString(name_);
		__packer.putByte((byte) 3);
		__packer.putString(mobile_);
		if (__tag != 3) {
			// 1 is the boolean type byte; 2 precedes the int.
			__packer.putByte((byte) 1);
			__packer.putBoolean(isDelete_);
			if (__tag != 4) {
				__packer.putByte((byte) 2);
				__packer.putInt(receiveStatus_);
			}
		}
	}

	@Override
	public void unpackData(MessagePacker __packer) throws PackException {
		byte __tag = __packer.getByte();
		// Only the three strings are mandatory; a count below 3 is rejected with code 3.
		if (__tag < 3) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}

		boolean __match;
		__match = MessagePacker.matchType(__packer.readFieldType().baseType, (byte) 3);
		if (!__match) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		uid_ = __packer.getString();
		__match = MessagePacker.matchType(__packer.readFieldType().baseType, (byte) 3);
		if (!__match) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		name_ = __packer.getString();
		__match = MessagePacker.matchType(__packer.readFieldType().baseType, (byte) 3);
		if (!__match) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		mobile_ = __packer.getString();
		// Optional fields are read only when the count covers them; otherwise they keep their
		// prior values, false and 0 on a fresh object.
		if (__tag > 3) {

			__match = MessagePacker.matchType(__packer.readFieldType().baseType, (byte) 1);
			if (!__match) {
				throw new PackException(5,
						"PACK_TYPEMATCH_ERROR");
			}
			isDelete_ = __packer.getBoolean();
			if (__tag > 4) {

				__match = MessagePacker.matchType(__packer.readFieldType().baseType, (byte) 2);
				if (!__match) {
					throw new PackException(5,
							"PACK_TYPEMATCH_ERROR");
				}
				receiveStatus_ = __packer.getInt();
			}
		}
		// skip other fields and types
		for (int i = 5; i < __tag; ++i) {
			// Fields past the fifth are skipped; for example, a count of 7 skips 2.
			__packer.skipField();
		}

	}
}
