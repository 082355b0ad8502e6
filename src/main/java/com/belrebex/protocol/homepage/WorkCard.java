/*
 * Pairs a DataCard with a ShortCutGroup and moves both through the packer as two nested structs,
 * each written after its own tag. Each nested object sizes, packs and unpacks itself, so this
 * class only adds the count and tag bytes around them.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A work card as the homepage service sends it.
 */
public class WorkCard implements Packable {

    /**
     * Both fields must be set before size() or packData() is called, since both methods
     * dereference them without a null check.
     */
    protected DataCard datacard_;
    protected ShortCutGroup group_;

    public DataCard getDatacard() {
        return datacard_;
    }

    public void setDatacard(DataCard v) {
        datacard_ = v;
    }

    public ShortCutGroup getGroup() {
        return group_;
    }

    public void setGroup(ShortCutGroup v) {
        group_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 3;
        // The nested sizes already include each struct's own field count and tags, so only the
        // outer 1 + 2 bytes come from the base.
        size += datacard_.size();
        size += group_.size();
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 2);
        // Tag 6 precedes each nested struct, and unpackData expects that same tag before it
        // delegates.
        packer.putByte((byte) 6);
        datacard_.packData(packer);
        packer.putByte((byte) 6);
        group_.packData(packer);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Fresh objects are created on each unpack, so earlier references the caller kept are not
        // changed.
        datacard_ = new DataCard();
        datacard_.unpackData(packer);
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        group_ = new ShortCutGroup();
        group_.unpackData(packer);
        // Fields beyond the two known ones are skipped whole, so a newer sender's extra cards do
        // not shift later reads.
        for (int i = 2; i < count; i++) {
            packer.skipField();
        }
    }
}
