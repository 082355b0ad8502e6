/*
 * Serialises a typed group of MoneyCo entries in the packer's tagged format: a field-count byte,
 * then each field as a type tag followed by its value. size() must predict exactly the bytes
 * packData() writes, and unpackData() must read fields in the order packData() writes them, so a
 * new field has to change all three methods together.
 */
package com.belrebex.protocol.salarynote;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * A group of pay slip lines.
 */
public class MoneySet implements Packable {

    protected String type_;
    /**
     * Written as a tagged list; a null list is packed as the single byte 0 in place of the count,
     * while unpackData() always leaves a non-null list here.
     */
    protected ArrayList<MoneyCo> items_;

    public String getType() {
        return type_;
    }

    public void setType(String v) {
        type_ = v;
    }

    public ArrayList<MoneyCo> getItems() {
        return items_;
    }

    public void setItems(ArrayList<MoneyCo> v) {
        items_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 3;
        size += MessagePacker.sizeOfString(type_);
        size += 1; // element tag
        if (items_ == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(items_.size());
            for (int i = 0; i < items_.size(); i++) {
                size += items_.get(i).size();
            }
        }
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 2);
        packer.putByte((byte) 3);
        packer.putString(type_);
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        if (items_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(items_.size());
            for (int i = 0; i < items_.size(); i++) {
                items_.get(i).packData(packer);
            }
        }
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
        type_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int itemsSize = packer.getInt();
        // Counts are checked before the ArrayList is allocated, so a corrupt count such as -1 or
        // 20000000 fails with a length error instead of asking for a huge initial capacity.
        if (itemsSize > 10485760 || itemsSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        items_ = new ArrayList<MoneyCo>(itemsSize);
        for (int i = 0; i < itemsSize; i++) {
            MoneyCo item = new MoneyCo();
            // Each MoneyCo reads its own field count and fields, so a PackException thrown inside
            // it propagates and leaves items_ partly filled.
            item.unpackData(packer);
            items_.add(item);
        }
        for (int i = 2; i < count; i++) {
            packer.skipField();
        }
    }
}
