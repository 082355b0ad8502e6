/*
 * Serializes an int pay type and a nested QueryDetailResponse to and from a MessagePacker stream.
 * packData writes a field count of 2, then a type byte 2 before the int and a type byte 6 before
 * the nested object, which packs itself. unpackData reads the same layout back, checks each type
 * byte and throws PackException on a short count or a wrong type. size must agree with what
 * packData writes, so adding a field means changing names, size, packData and unpackData together.
 */
package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class SendRedEnvelopesThirdResponseCheckResponse implements Packable {

	protected int payType_;
	protected QueryDetailResponse result_;

	public SendRedEnvelopesThirdResponseCheckResponse() {
		result_ = new QueryDetailResponse();
	}

	public static ArrayList<String> names() {
		ArrayList<String> retval = new ArrayList<String>(2);
		retval.add("payType");
		retval.add("result");
		return retval;
	}

	public int getPayType() {
		return payType_;
	}

	public void setPayType(int payType) {
		this.payType_ = payType;
	}

	public QueryDetailResponse getResult() {
		return result_;
	}

	public void setResult(QueryDetailResponse result) {
		this.result_ = result;
	}

	@Override
	public int size() {
		// One byte for the field count plus one type byte per field gives 1 + 2 = 3, before the
		// encoded int and the nested object's own size are added.
		int size = 3;
		size += MessagePacker.sizeOfInt(payType_);
		size += result_.size();
		return size;
	}

	@Override
	public void packData(MessagePacker packer) {
		byte[] pheader = new byte[2];
		pheader[1] = 2;
		packer.putByte(pheader[1]);
		pheader[1] = 2;
		packer.putByte(pheader[1]);
		packer.putInt(payType_);
		pheader[1] = 6;
		packer.putByte(pheader[1]);
		result_.packData(packer);
	}

	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		byte cnt = packer.getByte();
		if (cnt < 2) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}
		if (!MessagePacker.matchType(packer.readFieldHeader().byte_value_, (byte) 2)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		payType_ = packer.getInt();
		if (!MessagePacker.matchType(packer.readFieldHeader().byte_value_, (byte) 6)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		// result_ becomes null if setResult(null) was called, so a fresh object is created to give
		// the nested unpack a target.
		if (null == result_) {
			result_ = new QueryDetailResponse();
		}
		result_.unpackData(packer);
		// Fields past the two known ones are skipped, so a message with cnt 4 still decodes, with
		// two skipField calls.
		for (int i = 2; i < cnt; ++i) {
			packer.skipField();
		}
	}
}
