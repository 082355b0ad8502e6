/*
 * Holds a repeat type and a remind-time string and moves them through the packer's tagged format:
 * field count 2, then tag 2 with the type, then tag 3 with the time. ContentDetail embeds it as a
 * nested field and adds its size() to its own. unpackData reads the fields in the same order
 * packData writes them.
 */
package com.belrebex.protocol.remindstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * How often a reminder repeats (type 0 once) and when it fires.
 */
public class RFrequency implements Packable {

    /**
     * Plain int; no range is checked.
     */
    protected int type_;
    /**
     * A string as sent; its format is not parsed here.
     */
    protected String remindTime_;

    public int getType() {
        return type_;
    }

    public void setType(int v) {
        type_ = v;
    }

    public String getRemindTime() {
        return remindTime_;
    }

    public void setRemindTime(String v) {
        remindTime_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 3;
        // Both values are sized from their current content, on top of the 3 count and tag bytes.
        size += MessagePacker.sizeOfInt(type_);
        size += MessagePacker.sizeOfString(remindTime_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // The field count written first must equal the number of tagged fields that follow,
        // because the reader checks it before reading.
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putInt(type_);
        packer.putByte((byte) 3);
        packer.putString(remindTime_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Read behind tag 2, the same tag packData writes before the int.
        type_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        remindTime_ = packer.getString();
        // Fields beyond the two known ones are skipped; a count of 2 skips nothing.
        for (int i = 2; i < count; i++) {
            packer.skipField();
        }
    }
}
