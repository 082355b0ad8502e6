package com.belrebex.protocol.worknum;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A to-do item of the work tab.
 */
public class BacklogInfo implements Packable {

    protected long time_;

    public long getTime() {
        return time_;
    }

    public void setTime(long v) {
        time_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 2;
        size += MessagePacker.sizeOfLong(time_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putLong(time_);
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
        time_ = packer.getLong();
        for (int i = 1; i < count; i++) {
            packer.skipField();
        }
    }
}
