package com.belrebex.protocol.homepage;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A short cut group as the homepage service sends it.
 */
public class ShortCutGroup implements Packable {

    protected long shortCutGroupId_;

    public long getShortCutGroupId() {
        return shortCutGroupId_;
    }

    public void setShortCutGroupId(long v) {
        shortCutGroupId_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 2;
        size += MessagePacker.sizeOfLong(shortCutGroupId_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putLong(shortCutGroupId_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 1) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        shortCutGroupId_ = packer.getLong();
        for (int i = 1; i < count; i++) {
            packer.skipField();
        }
    }
}
