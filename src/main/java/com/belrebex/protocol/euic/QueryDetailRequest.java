/*
 * Holds a query of one int and four strings, and packs it so that trailing empty strings are left
 * off the wire. size and packData each work out how many fields to send, then account for or write
 * a count byte followed by that many tagged fields in a fixed order. unpackData reads as many
 * fields as the count says and leaves the rest at their current values. size and packData must
 * count fields the same way, because size has to equal the bytes packData writes.
 */
package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class QueryDetailRequest implements Packable {

	protected int payType_; // 支付类型
	protected String id_; // ID
	protected String requestId_; // 请求ID
	protected String thirdId_; // 第三方ID
	protected String thirdRequestId_; // 第三方请求ID

	/**
	 * Strings start empty rather than null so that the trailing-empty check in size and packData
	 * can drop them; payType keeps Java's default of 0.
	 */
	public QueryDetailRequest() {
		id_ = "";
		requestId_ = "";
		thirdId_ = "";
		thirdRequestId_ = "";
	}

	public static ArrayList<String> names() {
		ArrayList<String> fieldList = new ArrayList<String>(5);
		fieldList.add("payType");
		fieldList.add("id");
		fieldList.add("requestId");
		fieldList.add("thirdId");
		fieldList.add("thirdRequestId");
		return fieldList;
	}

	public int getPayType() {
		return payType_;
	}

	public void setPayType(int payType) {
		this.payType_ = payType;
	}

	public String getId() {
		return id_;
	}

	public void setId(String id) {
		this.id_ = id;
	}

	public String getRequestId() {
		return requestId_;
	}

	public void setRequestId(String requestId) {
		this.requestId_ = requestId;
	}

	public String getThirdId() {
		return thirdId_;
	}

	public void setThirdId(String thirdId) {
		this.thirdId_ = thirdId;
	}

	public String getThirdRequestId() {
		return thirdRequestId_;
	}

	public void setThirdRequestId(String thirdRequestId) {
		this.thirdRequestId_ = thirdRequestId;
	}

	@Override
	public int size() {

		// trailing empty optional fields are left out
		byte _Head = 5;
		// _Head drops by one only for each empty string at the end, so an empty id is still sent
		// when requestId is not empty. "".equals(null) is false, so a null field counts as
		// present. For example, id "a" with the rest empty gives _Head 2.
		if ("".equals(thirdRequestId_)) {
			_Head--;
			if ("".equals(thirdId_)) {
				_Head--;
				if ("".equals(requestId_)) {
					_Head--;
					if ("".equals(id_)) {
						_Head--;
					}
				}
			}
		}
		// This is one count byte, one tag byte and payType, which is always sent. Each later field
		// adds a tag byte plus its string size, so _Head 2 gives 2 + intSize(payType) + 1 +
		// stringSize(id).
		int _Result = 1 + 1 + MessagePacker.intSize(payType_);
		if (_Head == 1) {
			return _Result;
		}
		_Result += 1 + MessagePacker.stringSize(id_);
		if (_Head == 2) {
			return _Result;
		}
		_Result += 1 + MessagePacker.stringSize(requestId_);
		if (_Head == 3) {
			return _Result;
		}
		_Result += 1 + MessagePacker.stringSize(thirdId_);
		if (_Head == 4) {
			return _Result;
		}
		_Result += 1 + MessagePacker.stringSize(thirdRequestId_);
		return _Result;
	}

	@Override
	public void packData(MessagePacker packer) {
		byte _Head = 5;
		if ("".equals(thirdRequestId_)) {
			_Head--;
			if ("".equals(thirdId_)) {
				_Head--;
				if ("".equals(requestId_)) {
					_Head--;
					if ("".equals(id_)) {
						_Head--;
					}
				}
			}
		}
		// This count tells the reader how many fields follow, from 1 (payType only) up to 5.
		packer.putByte(_Head);
		packer.putByte((byte) 2);
		packer.putInt(payType_);
		if (_Head == 1) {
			return;
		}
		packer.putByte((byte) 3);
		packer.putString(id_);
		if (_Head == 2) {
			return;
		}
		packer.putByte((byte) 3);
		packer.putString(requestId_);
		if (_Head == 3) {
			return;
		}
		packer.putByte((byte) 3);
		packer.putString(thirdId_);
		if (_Head == 4) {
			return;
		}
		packer.putByte((byte) 3);
		packer.putString(thirdRequestId_);
	}

	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		byte _Length = packer.getByte();
		int i;
		if (_Length < 1) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2))) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		payType_ = packer.getInt();
		// Each further field is read only if the count reaches it. A shorter message leaves the
		// remaining strings as they were, which on a new object is "".
		if (_Length >= 2) {
			if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3))) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			id_ = packer.getString();
			if (_Length >= 3) {
				if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3))) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				requestId_ = packer.getString();
				if (_Length >= 4) {
					if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3))) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					thirdId_ = packer.getString();
					if (_Length >= 5) {
						if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3))) {
							throw new PackException(5, "PACK_TYPEMATCH_ERROR");
						}
						thirdRequestId_ = packer.getString();
					}
				}
			}
		}
		// Fields beyond the fifth are skipped; for a count of 5 or less the loop does not run.
		for (i = 5; i < _Length; i++) {
			packer.skipField();
		}
	}
}
