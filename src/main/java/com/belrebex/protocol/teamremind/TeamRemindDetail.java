package com.belrebex.protocol.teamremind;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A team reminder as it is created or changed; type 5 is the newer kind.
 */
public class TeamRemindDetail implements Packable {

    protected int type_;

    public int getType() {
        return type_;
    }

    public void setType(int v) {
        type_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 2;
        size += MessagePacker.sizeOfInt(type_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putInt(type_);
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
        type_ = packer.getInt();
        for (int i = 1; i < count; i++) {
            packer.skipField();
        }
    }
}
