/*
 * Carries a sixteen-field record (ids, amounts, type, status, accounts, times) and converts it to
 * and from the MessagePacker wire form. packData writes a field-count byte of 16, then each field
 * as a one-byte type tag followed by its value, in a fixed order. unpackData reads the fields back
 * in that same order and checks each tag, and size reports how many bytes packData will write.
 * names(), size, packData and unpackData all share one field order, so adding, removing or moving
 * a field in one of them means changing all four. Getters and setters read and write the fields
 * directly, with no checks.
 */
package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class GrabRedEnvelopeResponse implements Packable {

	/**
	 * With no constructor, every string field starts as null and every number as 0 until a setter
	 * or unpackData assigns it.
	 */
	protected String grabRedEnvelopeId_; // 领取ID
	protected String grabRedEnvelopeRequestId_; // 领取请求ID
	protected String thirdGrabRedEnvelopeId_; // 第三方领取ID
	protected String thirdGrabRedEnvelopeRequestId_; // 第三方领取请求ID
	protected long amount_; // 金额
	protected String title_; // 标题
	protected int operationType_; // 操作类型
	protected int status_; // 状态
	protected String remark_; // 备注
	protected String buyerAccountId_; // 付款方ID
	protected String buyerAccount_; // 付款方
	protected String sellerAccountId_; // 收款方ID
	protected String sellerAccount_; // 收款方
	protected long createTime_; // 创建时间
	protected long successTime_; // 完成时间
	protected long refundAmount_; // 退款金额

	/**
	 * Returns a new list of the wire field names in the exact order packData writes them and
	 * unpackData reads them; each call builds a fresh list, so a caller changing it affects
	 * nothing here.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> fieldList = new ArrayList<String>(16);
		fieldList.add("grabRedEnvelopeId");
		fieldList.add("grabRedEnvelopeRequestId");
		fieldList.add("thirdGrabRedEnvelopeId");
		fieldList.add("thirdGrabRedEnvelopeRequestId");
		fieldList.add("amount");
		fieldList.add("title");
		fieldList.add("operationType");
		fieldList.add("status");
		fieldList.add("remark");
		fieldList.add("buyerAccountId");
		fieldList.add("buyerAccount");
		fieldList.add("sellerAccountId");
		fieldList.add("sellerAccount");
		fieldList.add("createTime");
		fieldList.add("successTime");
		fieldList.add("refundAmount");
		return fieldList;
	}

	public String getGrabRedEnvelopeId() {
		return grabRedEnvelopeId_;
	}

	public void setGrabRedEnvelopeId(String grabRedEnvelopeId) {
		this.grabRedEnvelopeId_ = grabRedEnvelopeId;
	}

	public String getGrabRedEnvelopeRequestId() {
		return grabRedEnvelopeRequestId_;
	}

	public void setGrabRedEnvelopeRequestId(String grabRedEnvelopeRequestId) {
		this.grabRedEnvelopeRequestId_ = grabRedEnvelopeRequestId;
	}

	public String getThirdGrabRedEnvelopeId() {
		return thirdGrabRedEnvelopeId_;
	}

	public void setThirdGrabRedEnvelopeId(String thirdGrabRedEnvelopeId) {
		this.thirdGrabRedEnvelopeId_ = thirdGrabRedEnvelopeId;
	}

	public String getThirdGrabRedEnvelopeRequestId() {
		return thirdGrabRedEnvelopeRequestId_;
	}

	public void setThirdGrabRedEnvelopeRequestId(
			String thirdGrabRedEnvelopeRequestId) {
		this.thirdGrabRedEnvelopeRequestId_ = thirdGrabRedEnvelopeRequestId;
	}

	public long getAmount() {
		return amount_;
	}

	public void setAmount(long amount) {
		this.amount_ = amount;
	}

	public String getTitle() {
		return title_;
	}

	public void setTitle(String title) {
		this.title_ = title;
	}

	public int getOperationType() {
		return operationType_;
	}

	public void setOperationType(int operationType) {
		this.operationType_ = operationType;
	}

	public int getStatus() {
		return status_;
	}

	public void setStatus(int status) {
		this.status_ = status;
	}

	public String getRemark() {
		return remark_;
	}

	public void setRemark(String remark) {
		this.remark_ = remark;
	}

	public String getBuyerAccountId() {
		return buyerAccountId_;
	}

	public void setBuyerAccountId(String buyerAccountId) {
		this.buyerAccountId_ = buyerAccountId;
	}

	public String getBuyerAccount() {
		return buyerAccount_;
	}

	public void setBuyerAccount(String buyerAccount) {
		this.buyerAccount_ = buyerAccount;
	}

	public String getSellerAccountId() {
		return sellerAccountId_;
	}

	public void setSellerAccountId(String sellerAccountId) {
		this.sellerAccountId_ = sellerAccountId;
	}

	public String getSellerAccount() {
		return sellerAccount_;
	}

	public void setSellerAccount(String sellerAccount) {
		this.sellerAccount_ = sellerAccount;
	}

	public long getCreateTime() {
		return createTime_;
	}

	public void setCreateTime(long createTime) {
		this.createTime_ = createTime;
	}

	public long getSuccessTime() {
		return successTime_;
	}

	public void setSuccessTime(long successTime) {
		this.successTime_ = successTime;
	}

	public long getRefundAmount() {
		return refundAmount_;
	}

	public void setRefundAmount(long refundAmount) {
		this.refundAmount_ = refundAmount;
	}

	@Override
	public int size() {
		// The constant 17 covers the bytes packData writes with putByte: one field-count byte plus
		// one type tag for each of the 16 fields. The rest is the packer's own size for each
		// value. All 16 fields are counted every time, because packData never leaves one out,
		// whether it is empty or zero.
		return MessagePacker.stringSize(grabRedEnvelopeId_) + 17
				+ MessagePacker.stringSize(grabRedEnvelopeRequestId_)
				+ MessagePacker.stringSize(thirdGrabRedEnvelopeId_)
				+ MessagePacker.stringSize(thirdGrabRedEnvelopeRequestId_)
				+ MessagePacker.longSize(amount_) + MessagePacker.stringSize(title_)
				+ MessagePacker.intSize(operationType_) + MessagePacker.intSize(status_)
				+ MessagePacker.stringSize(remark_) + MessagePacker.stringSize(buyerAccountId_)
				+ MessagePacker.stringSize(buyerAccount_)
				+ MessagePacker.stringSize(sellerAccountId_)
				+ MessagePacker.stringSize(sellerAccount_) + MessagePacker.longSize(createTime_)
				+ MessagePacker.longSize(successTime_)
				+ MessagePacker.longSize(refundAmount_);
	}

	@Override
	public void packData(MessagePacker packer) {
		// The count is always 16 because none of this message's fields is optional; unpackData
		// rejects any count below this.
		packer.putByte((byte) 16);
		// Tag 3 comes before each string value and tag 2 before each int or long value, here and
		// in the checks in unpackData.
		packer.putByte((byte) 3);
		packer.putString(grabRedEnvelopeId_);
		packer.putByte((byte) 3);
		packer.putString(grabRedEnvelopeRequestId_);
		packer.putByte((byte) 3);
		packer.putString(thirdGrabRedEnvelopeId_);
		packer.putByte((byte) 3);
		packer.putString(thirdGrabRedEnvelopeRequestId_);
		packer.putByte((byte) 2);
		packer.putLong(amount_);
		packer.putByte((byte) 3);
		packer.putString(title_);
		packer.putByte((byte) 2);
		packer.putInt(operationType_);
		packer.putByte((byte) 2);
		packer.putInt(status_);
		packer.putByte((byte) 3);
		packer.putString(remark_);
		packer.putByte((byte) 3);
		packer.putString(buyerAccountId_);
		packer.putByte((byte) 3);
		packer.putString(buyerAccount_);
		packer.putByte((byte) 3);
		packer.putString(sellerAccountId_);
		packer.putByte((byte) 3);
		packer.putString(sellerAccount_);
		packer.putByte((byte) 2);
		packer.putLong(createTime_);
		packer.putByte((byte) 2);
		packer.putLong(successTime_);
		packer.putByte((byte) 2);
		packer.putLong(refundAmount_);
	}

	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		// _Length is the count byte that packData wrote. All 16 fields below are read without
		// condition, so a count below 16 is rejected with the length error before any field is
		// read.
		byte _Length = packer.getByte();
		int i;
		if (_Length < 16) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Each value is preceded by a type read from the stream. If MessagePacker.matchType
		// rejects it against the expected tag, decoding throws the type-match error; fields
		// assigned before that point keep their new values and later fields stay unchanged.
		if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3))) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		grabRedEnvelopeId_ = packer.getString();
		if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3))) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		grabRedEnvelopeRequestId_ = packer.getString();
		if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3))) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		thirdGrabRedEnvelopeId_ = packer.getString();
		if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3))) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		thirdGrabRedEnvelopeRequestId_ = packer.getString();
		if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2))) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		amount_ = packer.getLong();
		if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3))) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		title_ = packer.getString();
		if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2))) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		operationType_ = packer.getInt();
		if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2))) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		status_ = packer.getInt();
		if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3))) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		remark_ = packer.getString();
		if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3))) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		buyerAccountId_ = packer.getString();
		if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3))) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		buyerAccount_ = packer.getString();
		if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3))) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		sellerAccountId_ = packer.getString();
		if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3))) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		sellerAccount_ = packer.getString();
		if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2))) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		createTime_ = packer.getLong();
		if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2))) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		successTime_ = packer.getLong();
		if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2))) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		refundAmount_ = packer.getLong();
		// Fields past the sixteenth, as counted by _Length, are skipped one at a time so the
		// packer ends up past this whole message. For a count of 18 the loop runs for i = 16 and
		// 17 and skips two fields; for a count of 16 it does not run.
		for (i = 16; i < _Length; i++) {
			packer.skipField();
		}
	}
}
