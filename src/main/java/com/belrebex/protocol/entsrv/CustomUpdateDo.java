/*
 * Carries an int id, a name, a value and an editable flag. It packs them as four tagged fields and
 * reads them back in the same order, checking the type of each. EntSrvClient builds a list of
 * these for each organisation from the getCustomUpdate reply.
 */
package com.belrebex.protocol.entsrv;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * One field of a member's profile in an organisation: its id, its name, the member's value and
 * whether the member may change it.
 */
public class CustomUpdateDo implements Packable {

    protected int id_;
    protected String name_;
    protected String value_;
    protected boolean editable_;

    public int getId() {
        return id_;
    }

    public void setId(int v) {
        id_ = v;
    }

    public String getName() {
        return name_;
    }

    public void setName(String v) {
        name_ = v;
    }

    public String getValue() {
        return value_;
    }

    public void setValue(String v) {
        value_ = v;
    }

    public boolean isEditable() {
        return editable_;
    }

    public void setEditable(boolean v) {
        editable_ = v;
    }

    /**
     * Base 5 is the count byte plus four tag bytes, and the trailing 1 is the boolean's value
     * byte. So the total is 6 plus the id, name and value sizes. Callers allocate exactly this
     * many bytes, so it must keep pace with packData.
     */
    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 5;
        size += MessagePacker.sizeOfInt(id_);
        size += MessagePacker.sizeOfString(name_);
        size += MessagePacker.sizeOfString(value_);
        size += 1;
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        packer.putInt(id_);
        packer.putByte((byte) 3);
        packer.putString(name_);
        packer.putByte((byte) 3);
        packer.putString(value_);
        packer.putByte((byte) 1);
        packer.putBoolean(editable_);
    }

    /**
     * A count below 4 fails before any field is touched; a PackException after that leaves the
     * earlier fields already replaced. Extra trailing fields from a longer sender are skipped one
     * by one, so the next item in a list starts at the right place.
     */
    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        id_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        value_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        editable_ = packer.getBoolean();
        for (int i = 4; i < count; i++) {
            packer.skipField();
        }
    }
}
