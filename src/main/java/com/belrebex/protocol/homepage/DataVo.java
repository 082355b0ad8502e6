/*
 * Holds an id and two strings and packs them as a count byte of 3, then an int under tag 2 and two
 * strings under tag 3, in the order dataId_, name_, target_. size adds the count and tag bytes to
 * each value's size so it matches packData's output. unpackData checks the count and each tag
 * while reading in the same order.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A data vo as the homepage service sends it.
 */
public class DataVo implements Packable {

    protected int dataId_;
    protected String name_;
    protected String target_;

    public int getDataId() {
        return dataId_;
    }

    public void setDataId(int v) {
        dataId_ = v;
    }

    public String getName() {
        return name_;
    }

    public void setName(String v) {
        name_ = v;
    }

    public String getTarget() {
        return target_;
    }

    public void setTarget(String v) {
        target_ = v;
    }

    /**
     * Example: base 4 is one count byte and three tag bytes; the int and the two strings add their
     * own sizes.
     */
    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 4;
        size += MessagePacker.sizeOfInt(dataId_);
        size += MessagePacker.sizeOfString(name_);
        size += MessagePacker.sizeOfString(target_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putInt(dataId_);
        packer.putByte((byte) 3);
        packer.putString(name_);
        packer.putByte((byte) 3);
        packer.putString(target_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        dataId_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // name_ and target_ share tag 3, so the tag check cannot tell them apart; their position
        // alone decides which string goes where.
        name_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        target_ = packer.getString();
        for (int i = 3; i < count; i++) {
            packer.skipField();
        }
    }
}
