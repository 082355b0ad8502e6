/*
 * Holds one share-group member as a uid, a name and an int type, and turns it to and from the
 * packer's counted, tagged field layout. size() predicts the exact number of bytes packData
 * writes, so a caller can allocate the output buffer first. unpackData reads the same layout back
 * in the same field order.
 */
package com.belrebex.protocol.clouddiskstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A member of a shared space, with the rights type it holds there.
 */
public class CloudDiskOrgShareGroupUser implements Packable {

    /**
     * uid_ and name_ start as empty strings rather than null, so an instance whose setters were
     * never called still has a value for each string field.
     */
    protected String uid_ = "";
    protected String name_ = "";
    protected int type_;

    public String getUid() {
        return uid_;
    }

    public void setUid(String v) {
        uid_ = v;
    }

    public String getName() {
        return name_;
    }

    public void setName(String v) {
        name_ = v;
    }

    public int getType() {
        return type_;
    }

    public void setType(int v) {
        type_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 4;
        size += MessagePacker.sizeOfString(uid_);
        size += MessagePacker.sizeOfString(name_);
        size += MessagePacker.sizeOfInt(type_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // The first byte is the field count, 3, which unpackData compares with its required
        // minimum.
        packer.putByte((byte) 3);
        packer.putByte((byte) 3);
        packer.putString(uid_);
        packer.putByte((byte) 3);
        packer.putString(name_);
        packer.putByte((byte) 2);
        packer.putInt(type_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // count is a signed Java byte, so a count byte of 0x80 or above reads as negative and
        // fails the length check below.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        type_ = packer.getInt();
        for (int i = 3; i < count; i++) {
            packer.skipField();
        }
    }
}
