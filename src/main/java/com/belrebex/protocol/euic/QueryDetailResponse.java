/*
 * Carries a sixteen-field detail record (ids, amount, title, type, status, remark, accounts,
 * times, refund) and converts it to and from the MessagePacker wire form. packData writes a count
 * byte of 16, then every field as a type tag and value in fixed order. unpackData reads them back
 * in the same order, checking each tag and skipping any extra trailing fields, and size gives the
 * exact byte count packData produces. names(), size, packData and unpackData depend on the same
 * field order, so any change to the fields must be made in all four.
 */
package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class QueryDetailResponse implements Packable {

	/**
	 * There is no constructor, so these strings stay null and the numbers stay 0 until a setter or
	 * unpackData fills them.
	 */
	protected String id_; // ID
	protected String requestId_; // 请求ID
	protected String thirdId_; // 第三方ID
	protected String thirdRequestId_; // 第三方请求ID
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
	 * Lists the wire names in the same order that packData writes the fields and unpackData reads
	 * them; a new list is built on every call.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> fieldList = new ArrayList<String>(16);
		fieldList.add("id");
		fieldList.add("requestId");
		fieldList.add("thirdId");
		fieldList.add("thirdRequestId");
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
		// The 17 is the byte count of packData's putByte calls: the leading count of 16 plus one
		// type tag for each of the 16 fields. To this are added the packer-reported sizes of the
		// ten strings, four longs and two ints. Nothing is left out for empty values, which
		// matches packData writing every field.
		return MessagePacker.stringSize(id_) + 17 + MessagePacker.stringSize(requestId_)
				+ MessagePacker.stringSize(thirdId_) + MessagePacker.stringSize(thirdRequestId_)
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
		// The count is fixed at 16, since every field is always written; unpackData rejects any
		// count lower than this.
		packer.putByte((byte) 16);
		// Tag 3 marks a string value and tag 2 marks an int or long value; unpackData expects the
		// same tag for each position.
		packer.putByte((byte) 3);
		packer.putString(id_);
		packer.putByte((byte) 3);
		packer.putString(requestId_);
		packer.putByte((byte) 3);
		packer.putString(thirdId_);
		packer.putByte((byte) 3);
		packer.putString(thirdRequestId_);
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
		// _Length holds the count byte. Because all 16 fields are then read unconditionally, any
		// count below 16 throws the length error before a field is touched.
		byte _Length = packer.getByte();
		int i;
		if (_Length < 16) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// The type read before each value must pass MessagePacker.matchType against the expected
		// tag, or the type-match error is thrown. Fields read before the failure stay assigned,
		// and later ones keep their old values.
		if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3))) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		id_ = packer.getString();
		if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3))) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		requestId_ = packer.getString();
		if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3))) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		thirdId_ = packer.getString();
		if (!(MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3))) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		thirdRequestId_ = packer.getString();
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
		// Any fields beyond the sixteenth that the count announces are skipped so the packer moves
		// past the whole message. With a count of 17 the loop skips one field; with a count of 16
		// it does nothing.
		for (i = 16; i < _Length; i++) {
			packer.skipField();
		}
	}
}
