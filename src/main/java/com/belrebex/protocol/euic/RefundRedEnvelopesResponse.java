/*
 * Carries a sixteen-field refund result in the same tagged packing scheme: a count byte, then a
 * type tag and a value per field, in the order names() gives. packData writes strings under tag 3
 * and both ints and longs under tag 2. size() adds up the same encodings on top of seventeen fixed
 * bytes, and unpackData reads the fields back in exactly that sequence. A decoded message must
 * announce at least sixteen fields and match every tag, and surplus trailing fields are skipped.
 * All four members must change together whenever a field is added, removed or reordered.
 */
package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * A plain mutable holder: no setter checks its argument, and the values are packed as they stand.
 */
public class RefundRedEnvelopesResponse implements Packable {

    /**
     * amount_ travels fifth on the wire, while refundAmount_ is a separate long sent last.
     */
    protected long amount_;

    protected String buyerAccountId_;

    protected String buyerAccount_;

    /**
     * createTime_ and successTime_ are longs packed under tag 2 in positions fourteen and fifteen;
     * this class does not interpret them.
     */
    protected long createTime_;

    /**
     * operationType_ and status_ are ints but share tag 2 with the longs, so on decode only the
     * choice of getInt or getLong separates the two widths.
     */
    protected int operationType_;

    protected long refundAmount_;

    protected String refundRedEnvelopeId_;

    protected String refundRedEnvelopeRequestId_;

    protected String remark_;

    protected String sellerAccountId_;

    protected String sellerAccount_;

    protected int status_;

    protected long successTime_;

    protected String thirdRefundRedEnvelopeId_;

    protected String thirdRefundRedEnvelopeRequestId_;

    protected String title_;

    /**
     * Lists the names in wire order, the order packData writes and unpackData expects, not
     * declaration order; the list is built fresh on each call.
     */
    public static ArrayList<String> names() {
        ArrayList<String> __fieldName = new ArrayList<String>(16);

        __fieldName.add("refundRedEnvelopeId");
        __fieldName.add("refundRedEnvelopeRequestId");
        __fieldName.add("thirdRefundRedEnvelopeId");
        __fieldName.add("thirdRefundRedEnvelopeRequestId");
        __fieldName.add("amount");
        __fieldName.add("title");
        __fieldName.add("operationType");
        __fieldName.add("status");
        __fieldName.add("remark");
        __fieldName.add("buyerAccountId");
        __fieldName.add("buyerAccount");
        __fieldName.add("sellerAccountId");
        __fieldName.add("sellerAccount");
        __fieldName.add("createTime");
        __fieldName.add("successTime");
        __fieldName.add("refundAmount");

        return __fieldName;
    }

    public String getRefundRedEnvelopeId() {
        return refundRedEnvelopeId_;
    }

    public void setRefundRedEnvelopeId(String v_) {
        refundRedEnvelopeId_ = v_;
    }

    public String getRefundRedEnvelopeRequestId() {
        return refundRedEnvelopeRequestId_;
    }

    public void setRefundRedEnvelopeRequestId(String v_) {
        refundRedEnvelopeRequestId_ = v_;
    }

    public String getThirdRefundRedEnvelopeId() {
        return thirdRefundRedEnvelopeId_;
    }

    public void setThirdRefundRedEnvelopeId(String v_) {
        thirdRefundRedEnvelopeId_ = v_;
    }

    public String getThirdRefundRedEnvelopeRequestId() {
        return thirdRefundRedEnvelopeRequestId_;
    }

    public void setThirdRefundRedEnvelopeRequestId(String v_) {
        thirdRefundRedEnvelopeRequestId_ = v_;
    }

    public long getAmount() {
        return amount_;
    }

    public void setAmount(long v_) {
        amount_ = v_;
    }

    public String getTitle() {
        return title_;
    }

    public void setTitle(String v_) {
        title_ = v_;
    }

    public int getOperationType() {
        return operationType_;
    }

    public void setOperationType(int v_) {
        operationType_ = v_;
    }

    public int getStatus() {
        return status_;
    }

    public void setStatus(int v_) {
        status_ = v_;
    }

    public String getRemark() {
        return remark_;
    }

    public void setRemark(String v_) {
        remark_ = v_;
    }

    public String getBuyerAccountId() {
        return buyerAccountId_;
    }

    public void setBuyerAccountId(String v_) {
        buyerAccountId_ = v_;
    }

    public String getBuyerAccount() {
        return buyerAccount_;
    }

    public void setBuyerAccount(String v_) {
        buyerAccount_ = v_;
    }

    public String getSellerAccountId() {
        return sellerAccountId_;
    }

    public void setSellerAccountId(String v_) {
        sellerAccountId_ = v_;
    }

    public String getSellerAccount() {
        return sellerAccount_;
    }

    public void setSellerAccount(String v_) {
        sellerAccount_ = v_;
    }

    public long getCreateTime() {
        return createTime_;
    }

    public void setCreateTime(long v_) {
        createTime_ = v_;
    }

    public long getSuccessTime() {
        return successTime_;
    }

    public void setSuccessTime(long v_) {
        successTime_ = v_;
    }

    public long getRefundAmount() {
        return refundAmount_;
    }

    public void setRefundAmount(long v_) {
        refundAmount_ = v_;
    }

    /**
     * Sums seventeen fixed bytes (one count plus sixteen tags) with the encoded size of each
     * value; packData must write exactly what this reports, so a field added here without a
     * matching put, or the reverse, puts the length out of step.
     */
    @Override
    public int size() {
        // field count byte plus one type byte per field
        int __len = 17;

        // field: refundRedEnvelopeId
        __len += MessagePacker.stringSize(refundRedEnvelopeId_);

        // field: refundRedEnvelopeRequestId
        __len += MessagePacker.stringSize(refundRedEnvelopeRequestId_);

        // field: thirdRefundRedEnvelopeId
        __len += MessagePacker.stringSize(thirdRefundRedEnvelopeId_);

        // field: thirdRefundRedEnvelopeRequestId
        __len += MessagePacker.stringSize(thirdRefundRedEnvelopeRequestId_);

        // field: amount
        __len += MessagePacker.longSize(amount_);

        // field: title
        __len += MessagePacker.stringSize(title_);

        // field: operationType
        __len += MessagePacker.intSize(operationType_);

        // field: status
        __len += MessagePacker.intSize(status_);

        // field: remark
        __len += MessagePacker.stringSize(remark_);

        // field: buyerAccountId
        __len += MessagePacker.stringSize(buyerAccountId_);

        // field: buyerAccount
        __len += MessagePacker.stringSize(buyerAccount_);

        // field: sellerAccountId
        __len += MessagePacker.stringSize(sellerAccountId_);

        // field: sellerAccount
        __len += MessagePacker.stringSize(sellerAccount_);

        // field: createTime
        __len += MessagePacker.longSize(createTime_);

        // field: successTime
        __len += MessagePacker.longSize(successTime_);

        // field: refundAmount
        __len += MessagePacker.longSize(refundAmount_);

        return __len;
    }

    @Override
    public void packData(MessagePacker __p) {
        // The count of 16 must match the number of tag/value pairs below and the minimum that
        // unpackData checks.
        __p.putByte((byte)16);

        __p.putByte((byte)3);
        __p.putString(refundRedEnvelopeId_);

        __p.putByte((byte)3);
        __p.putString(refundRedEnvelopeRequestId_);

        __p.putByte((byte)3);
        __p.putString(thirdRefundRedEnvelopeId_);

        __p.putByte((byte)3);
        __p.putString(thirdRefundRedEnvelopeRequestId_);

        __p.putByte((byte)2);
        __p.putLong(amount_);

        __p.putByte((byte)3);
        __p.putString(title_);

        // operationType and status go out as ints between longs and must be read back with getInt
        // in these same positions.
        __p.putByte((byte)2);
        __p.putInt(operationType_);

        __p.putByte((byte)2);
        __p.putInt(status_);

        __p.putByte((byte)3);
        __p.putString(remark_);

        __p.putByte((byte)3);
        __p.putString(buyerAccountId_);

        __p.putByte((byte)3);
        __p.putString(buyerAccount_);

        __p.putByte((byte)3);
        __p.putString(sellerAccountId_);

        __p.putByte((byte)3);
        __p.putString(sellerAccount_);

        // The three trailing longs close the message; a new field belongs after refundAmount, so
        // that a reader expecting sixteen fields skips it instead of misreading the fields that
        // follow.
        __p.putByte((byte)2);
        __p.putLong(createTime_);

        __p.putByte((byte)2);
        __p.putLong(successTime_);

        __p.putByte((byte)2);
        __p.putLong(refundAmount_);
        return;

    }

    @Override
    public void unpackData(MessagePacker __p)
            throws PackException {

        // __n is the announced field count and __j the number of fields consumed; after the fixed
        // reads their difference gives how many surplus fields to skip.
        byte __n = __p.getByte();
        byte __j = 0;

        do {

            // A count under sixteen means a required field is absent; it is reported as error code
            // 3 before anything is read.
            if (__n < 16) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // field: refundRedEnvelopeId
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)3)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            // Each field is assigned only after its tag check, so a mismatch partway through
            // leaves the earlier fields set from this message and the later ones holding their
            // previous values.
            refundRedEnvelopeId_ = __p.getString();

            __j++;

            // field: refundRedEnvelopeRequestId
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)3)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            refundRedEnvelopeRequestId_ = __p.getString();

            __j++;

            // field: thirdRefundRedEnvelopeId
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)3)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            thirdRefundRedEnvelopeId_ = __p.getString();

            __j++;

            // field: thirdRefundRedEnvelopeRequestId
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)3)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            thirdRefundRedEnvelopeRequestId_ = __p.getString();

            __j++;

            // field: amount
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)2)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            // amount arrives as a long under tag 2; because ints use the same tag, this check
            // cannot tell the two widths apart.
            amount_ = __p.getLong();

            __j++;

            // field: title
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)3)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            title_ = __p.getString();

            __j++;

            // field: operationType
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)2)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            // Read with getInt to mirror the putInt in packData; status below is read the same
            // way.
            operationType_ = __p.getInt();

            __j++;

            // field: status
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)2)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            status_ = __p.getInt();

            __j++;

            // field: remark
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)3)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            remark_ = __p.getString();

            __j++;

            // field: buyerAccountId
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)3)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            buyerAccountId_ = __p.getString();

            __j++;

            // field: buyerAccount
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)3)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            buyerAccount_ = __p.getString();

            __j++;

            // field: sellerAccountId
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)3)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            sellerAccountId_ = __p.getString();

            __j++;

            // field: sellerAccount
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)3)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            sellerAccount_ = __p.getString();

            __j++;

            // field: createTime
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)2)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            createTime_ = __p.getLong();

            __j++;

            // field: successTime
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)2)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            successTime_ = __p.getLong();

            __j++;

            // field: refundAmount
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)2)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            // refundAmount is the last required field; once it is read, __j equals sixteen.
            refundAmount_ = __p.getLong();

            __j++;

        } while (false);

        // With a count of 18 the loop runs for __j of 16 and 17 and skips two unknown fields; with
        // exactly 16 it does nothing.
        for (; __j < __n; ++__j) {
            __p.skipField();
        }

        return;
    }
}
