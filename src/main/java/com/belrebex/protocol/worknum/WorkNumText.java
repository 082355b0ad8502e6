package com.belrebex.protocol.worknum;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * The count shown on a work tab entry, as text, with its label.
 */
public class WorkNumText implements Packable {

    protected String num_;
    protected String text_;

    public String getNum() {
        return num_;
    }

    public void setNum(String v) {
        num_ = v;
    }

    public String getText() {
        return text_;
    }

    public void setText(String v) {
        text_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 3;
        size += MessagePacker.sizeOfString(num_);
        size += MessagePacker.sizeOfString(text_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 2);
        packer.putByte((byte) 3);
        packer.putString(num_);
        packer.putByte((byte) 3);
        packer.putString(text_);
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
        num_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        text_ = packer.getString();
        for (int i = 2; i < count; i++) {
            packer.skipField();
        }
    }
}
