/*
 * Serializes a five-field refund request to and from the packer's tagged format. packData writes a
 * count byte, then a type tag byte and a value for each field in a fixed order, and unpackData
 * reads them back in that same order. size() predicts how many bytes packData will write, so
 * size(), packData, unpackData and names() must all list the fields in the same order; reordering
 * one of them breaks decoding of every field after it. Decoding rejects a message that announces
 * fewer than five fields or carries a wrong tag, and it skips any extra trailing fields.
 */
package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class RefundRedEnvelopesRequest implements Packable {

    protected long amount_;

    protected int payType_;

    protected String refundRedEnvelopeRequestId_;

    protected String remark_;

    protected String thirdRedEnvelopesId_;

    /**
     * Builds a new list of the wire field names in packing order, which differs from the order in
     * which the fields are declared.
     */
    public static ArrayList<String> names() {
        ArrayList<String> __fieldName = new ArrayList<String>(5);

        __fieldName.add("payType");
        __fieldName.add("thirdRedEnvelopesId");
        __fieldName.add("refundRedEnvelopeRequestId");
        __fieldName.add("amount");
        __fieldName.add("remark");

        return __fieldName;
    }

    public int getPayType() {
        return payType_;
    }

    public void setPayType(int v_) {
        payType_ = v_;
    }

    public String getThirdRedEnvelopesId() {
        return thirdRedEnvelopesId_;
    }

    public void setThirdRedEnvelopesId(String v_) {
        thirdRedEnvelopesId_ = v_;
    }

    public String getRefundRedEnvelopeRequestId() {
        return refundRedEnvelopeRequestId_;
    }

    public void setRefundRedEnvelopeRequestId(String v_) {
        refundRedEnvelopeRequestId_ = v_;
    }

    public long getAmount() {
        return amount_;
    }

    public void setAmount(long v_) {
        amount_ = v_;
    }

    public String getRemark() {
        return remark_;
    }

    public void setRemark(String v_) {
        remark_ = v_;
    }

    /**
     * Adds each value's encoded size in the same order, using the same encoder kind that packData
     * uses, on top of the six fixed bytes; the two methods must change together.
     */
    @Override
    public int size() {
        // field count byte plus one type byte per field
        int __len = 6;

        // field: payType
        __len += MessagePacker.intSize(payType_);

        // field: thirdRedEnvelopesId
        __len += MessagePacker.stringSize(thirdRedEnvelopesId_);

        // field: refundRedEnvelopeRequestId
        __len += MessagePacker.stringSize(refundRedEnvelopeRequestId_);

        // field: amount
        __len += MessagePacker.longSize(amount_);

        // field: remark
        __len += MessagePacker.stringSize(remark_);

        return __len;
    }

    @Override
    public void packData(MessagePacker __p) {
        // The count must equal the number of tag/value pairs that follow; tag 2 marks both the int
        // field and the long field, and tag 3 marks the strings.
        __p.putByte((byte)5);

        __p.putByte((byte)2);
        __p.putInt(payType_);

        __p.putByte((byte)3);
        __p.putString(thirdRedEnvelopesId_);

        __p.putByte((byte)3);
        __p.putString(refundRedEnvelopeRequestId_);

        __p.putByte((byte)2);
        __p.putLong(amount_);

        __p.putByte((byte)3);
        __p.putString(remark_);
        return;

    }

    @Override
    public void unpackData(MessagePacker __p)
            throws PackException {

        // __n is the sender's field count and __j counts the fields consumed; a count byte above
        // 127 reads as negative and so fails the length check.
        byte __n = __p.getByte();
        byte __j = 0;

        // The do/while(false) body runs exactly once and only groups the fixed reads ahead of the
        // skip loop.
        do {

            // A sender may append fields after these five but may not drop any, so a count under
            // five is reported as error code 3.
            if (__n < 5) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // field: payType
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)2)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            // The value is read only after its tag passes; each later field gets the same check
            // before its read.
            payType_ = __p.getInt();

            __j++;

            // field: thirdRedEnvelopesId
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)3)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            thirdRedEnvelopesId_ = __p.getString();

            __j++;

            // field: refundRedEnvelopeRequestId
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)3)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            refundRedEnvelopeRequestId_ = __p.getString();

            __j++;

            // field: amount
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)2)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            amount_ = __p.getLong();

            __j++;

            // field: remark
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)3)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            remark_ = __p.getString();

            __j++;

        } while (false);

        // Skips whatever the sender appended beyond the known fields; for example, a count of 7
        // leaves __j at 5, so two fields are skipped.
        for (; __j < __n; ++__j) {
            __p.skipField();
        }

        return;
    }
}
