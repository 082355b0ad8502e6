package com.belrebex.protocol.userlabelstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * An impression label as the userlabel service sends it: its text, and the id of that person's label.
 */
public class Label implements Packable {

    protected String name_;
    protected long labelId_;

    public String getName() {
        return name_;
    }

    public void setName(String v) {
        name_ = v;
    }

    public long getLabelId() {
        return labelId_;
    }

    public void setLabelId(long v) {
        labelId_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 3;
        size += MessagePacker.sizeOfString(name_);
        size += MessagePacker.sizeOfLong(labelId_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 2);
        packer.putByte((byte) 3);
        packer.putString(name_);
        packer.putByte((byte) 2);
        packer.putLong(labelId_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        labelId_ = packer.getLong();
        for (int i = 2; i < count; i++) {
            packer.skipField();
        }
    }
}
