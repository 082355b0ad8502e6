/*
 * Holds a visitor's name, mobile number and identity card number, all strings, and converts them
 * to and from the count-then-tagged-fields wire form. Every field carries tag 3, so the order
 * name, mobile, identity card is the only thing that tells them apart. packData, size and
 * unpackData must keep that order in step.
 */
package com.belrebex.protocol.visitsrvstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A visitor.
 */
public class VisitUser implements Packable {

    protected String name_;
    protected String mobile_;
    protected String identifyCard_;

    public String getName() {
        return name_;
    }

    public void setName(String v) {
        name_ = v;
    }

    public String getMobile() {
        return mobile_;
    }

    public void setMobile(String v) {
        mobile_ = v;
    }

    public String getIdentifyCard() {
        return identifyCard_;
    }

    public void setIdentifyCard(String v) {
        identifyCard_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 4;
        // Three fields give 1 + 3 = 4 fixed bytes, and each string's packed size is added on top.
        size += MessagePacker.sizeOfString(name_);
        size += MessagePacker.sizeOfString(mobile_);
        size += MessagePacker.sizeOfString(identifyCard_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // Field count 3 matches the three tagged strings that follow and the minimum that
        // unpackData demands.
        packer.putByte((byte) 3);
        packer.putByte((byte) 3);
        packer.putString(name_);
        packer.putByte((byte) 3);
        packer.putString(mobile_);
        packer.putByte((byte) 3);
        packer.putString(identifyCard_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        mobile_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        identifyCard_ = packer.getString();
        // With count 3 nothing is skipped. With count 5 the two trailing fields are passed over,
        // so the stream stays aligned for whatever the caller reads next.
        for (int i = 3; i < count; i++) {
            packer.skipField();
        }
    }
}
