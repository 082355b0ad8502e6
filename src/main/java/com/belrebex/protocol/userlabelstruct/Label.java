package com.belrebex.protocol.userlabelstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * An impression label as the userlabel service sends it: its text.
 */
public class Label implements Packable {

    protected String name_;

    public String getName() {
        return name_;
    }

    public void setName(String v) {
        name_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 2;
        size += MessagePacker.sizeOfString(name_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 1);
        packer.putByte((byte) 3);
        packer.putString(name_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 1) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = packer.getString();
        for (int i = 1; i < count; i++) {
            packer.skipField();
        }
    }
}
