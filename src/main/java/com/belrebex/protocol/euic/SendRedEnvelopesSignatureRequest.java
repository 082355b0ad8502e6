/*
 * Packs a send request with six required fields plus an optional expireTime, which is written only
 * when it is nonzero, so the count byte is 6 or 7. size() and packData apply the same nonzero
 * test, and unpackData reads expireTime only when the count reaches seven, then skips anything
 * beyond it. Leaving expireTime at 0 therefore leaves it off the wire, and a new instance decodes
 * it back as 0.
 */
package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class SendRedEnvelopesSignatureRequest implements Packable {

    protected long amount_;

    /**
     * Zero means not set: a value of 0 is never sent and is simply left out.
     */
    protected long expireTime_ = 0L;

    protected int payType_;

    protected String redEnvelopesId_;

    protected String redEnvelopesRequestId_;

    protected String title_;

    protected long uid_;

    public static ArrayList<String> names() {
        ArrayList<String> __fieldName = new ArrayList<String>(7);

        __fieldName.add("uid");
        __fieldName.add("payType");
        __fieldName.add("amount");
        __fieldName.add("title");
        __fieldName.add("redEnvelopesId");
        __fieldName.add("redEnvelopesRequestId");
        __fieldName.add("expireTime");

        return __fieldName;
    }

    public long getUid() {
        return uid_;
    }

    public void setUid(long v_) {
        uid_ = v_;
    }

    public int getPayType() {
        return payType_;
    }

    public void setPayType(int v_) {
        payType_ = v_;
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

    public String getRedEnvelopesId() {
        return redEnvelopesId_;
    }

    public void setRedEnvelopesId(String v_) {
        redEnvelopesId_ = v_;
    }

    public String getRedEnvelopesRequestId() {
        return redEnvelopesRequestId_;
    }

    public void setRedEnvelopesRequestId(String v_) {
        redEnvelopesRequestId_ = v_;
    }

    public long getExpireTime() {
        return expireTime_;
    }

    public void setExpireTime(long v_) {
        expireTime_ = v_;
    }

    /**
     * The seven fixed bytes cover the count and the six required tags; expireTime's tag byte is
     * added only in the conditional below.
     */
    @Override
    public int size() {
        // field count byte plus one type byte per mandatory field
        int __len = 7;

        // field: uid
        __len += MessagePacker.longSize(uid_);

        // field: payType
        __len += MessagePacker.intSize(payType_);

        // field: amount
        __len += MessagePacker.longSize(amount_);

        // field: title
        __len += MessagePacker.stringSize(title_);

        // field: redEnvelopesId
        __len += MessagePacker.stringSize(redEnvelopesId_);

        // field: redEnvelopesRequestId
        __len += MessagePacker.stringSize(redEnvelopesRequestId_);

        // field: expireTime, only written when set
        if (expireTime_ != 0L){
            // One byte for expireTime's tag, then its value; with expireTime set, the fixed part
            // becomes eight bytes.
            __len++;
            __len += MessagePacker.longSize(expireTime_);
        }

        return __len;
    }

    @Override
    public void packData(MessagePacker __p) {
        // Starts at six required fields and becomes seven only when expireTime will be written,
        // which keeps the count equal to the pairs actually written.
        byte fieldNum = 6;
        if (expireTime_ != 0L) {
            fieldNum++;
        }
        __p.putByte(fieldNum);

        __p.putByte((byte)2);
        __p.putLong(uid_);

        __p.putByte((byte)2);
        __p.putInt(payType_);

        __p.putByte((byte)2);
        __p.putLong(amount_);

        __p.putByte((byte)3);
        __p.putString(title_);

        __p.putByte((byte)3);
        __p.putString(redEnvelopesId_);

        __p.putByte((byte)3);
        __p.putString(redEnvelopesRequestId_);

        // optional field: expireTime
        if (expireTime_ != 0L) {
            // This uses the same nonzero test as size(), so the predicted length and the bytes
            // written agree.
            __p.putByte((byte)2);
            __p.putLong(expireTime_);
        }
    }

    @Override
    public void unpackData(MessagePacker __p)
            throws PackException {

        // Unlike the other records, this one keeps no running field count; the skip loop below
        // starts past all seven known fields.
        byte __n = __p.getByte();

        do {
            // Six is the minimum because expireTime may be absent.
            if (__n < 6) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // field: uid
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)2)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            uid_ = __p.getLong();

            // field: payType
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)2)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            payType_ = __p.getInt();


            // field: amount
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)2)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            amount_ = __p.getLong();


            // field: title
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)3)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            title_ = __p.getString();


            // field: redEnvelopesId
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)3)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            redEnvelopesId_ = __p.getString();


            // field: redEnvelopesRequestId
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)3)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            redEnvelopesRequestId_ = __p.getString();

            // optional field: expireTime
            if (__n >= 7) {
                // Read only when the sender counted it; with a count of six, expireTime_ keeps its
                // previous value, which is 0 on a new instance.
                if (!MessagePacker.matchType(__p.getFieldType().type, (byte)2)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }

                expireTime_ = __p.getLong();
            }

        } while (false);

        // skip fields beyond the known ones
        byte __j = 7;
        // Starting at seven skips nothing for a count of six or seven; a count of nine skips two
        // trailing fields.
        for (; __j < __n; ++__j) {
            __p.skipField();
        }

        return;
    }
}
