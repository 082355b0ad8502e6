/*
 * Holds four remaining-balance strings and converts them to and from the packer's field format.
 * The format is a count byte of 4, then each string behind type byte 3, in the order flow, money,
 * sms, tel. size(), packData and unpackData must agree on that order. The type checks are written
 * out inline, since MeetingRoom's expect helper is package-private in another package and cannot
 * be reached from here.
 */
package com.belrebex.protocol.modem;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * What is left of a mobile plan.
 */
public class CtResource implements Packable {

    /**
     * These fields have no initializer, so they are null until set or unpacked.
     */
    protected String remainFlow_;
    protected String remainMoney_;
    protected String remainSms_;
    protected String remainTel_;

    public String getRemainFlow() {
        return remainFlow_;
    }

    public void setRemainFlow(String v) {
        remainFlow_ = v;
    }

    public String getRemainMoney() {
        return remainMoney_;
    }

    public void setRemainMoney(String v) {
        remainMoney_ = v;
    }

    public String getRemainSms() {
        return remainSms_;
    }

    public void setRemainSms(String v) {
        remainSms_ = v;
    }

    public String getRemainTel() {
        return remainTel_;
    }

    public void setRemainTel(String v) {
        remainTel_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 5;
        size += MessagePacker.sizeOfString(remainFlow_);
        size += MessagePacker.sizeOfString(remainMoney_);
        size += MessagePacker.sizeOfString(remainSms_);
        size += MessagePacker.sizeOfString(remainTel_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
        packer.putString(remainFlow_);
        packer.putByte((byte) 3);
        packer.putString(remainMoney_);
        packer.putByte((byte) 3);
        packer.putString(remainSms_);
        packer.putByte((byte) 3);
        packer.putString(remainTel_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 4) {
            // The check runs before any field is assigned, so a short struct leaves the old values
            // in place.
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Each check reads a field's type byte and throws PackException code 5 unless it matches
        // string type 3, before the value is read.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        remainFlow_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        remainMoney_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        remainSms_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        remainTel_ = packer.getString();
        // A count of 6 reads the four strings above and skips two fields, leaving the packer after
        // this struct.
        for (int i = 4; i < count; i++) {
            packer.skipField();
        }
    }
}
