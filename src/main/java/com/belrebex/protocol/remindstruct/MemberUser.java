/*
 * Holds a member's uid, name and status code and converts them to and from the packer's tagged
 * format. The three fields go out in the order uid, name, status, each behind its tag, and
 * unpackData reads them back in the same order, rejecting a wrong tag with PACK_TYPEMATCH_ERROR.
 * size() mirrors packData, so the output length can be computed exactly before packing.
 */
package com.belrebex.protocol.remindstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A member user as the remindstruct service sends it, with the member's answer (3: refused).
 */
public class MemberUser implements Packable {

    protected String uid_;
    protected String name_;
    /**
     * Passed through as a plain int; no value is checked here.
     */
    protected int status_;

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

    public int getStatus() {
        return status_;
    }

    public void setStatus(int v) {
        status_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 4;
        // The strings are sized from their current content, so size() reflects the setters called
        // before it and must be taken after the last change, right before packing.
        size += MessagePacker.sizeOfString(uid_);
        size += MessagePacker.sizeOfString(name_);
        size += MessagePacker.sizeOfInt(status_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // Field count 3; tag 3 before each string and tag 2 before the int.
        packer.putByte((byte) 3);
        packer.putByte((byte) 3);
        packer.putString(uid_);
        packer.putByte((byte) 3);
        packer.putString(name_);
        packer.putByte((byte) 2);
        packer.putInt(status_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // count is a signed byte read first; any value below 3 means a required field is absent.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Fields are assigned as they are read, so a failure on a later field leaves the earlier
        // ones already overwritten.
        uid_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // The status arrives as a plain int behind tag 2 and is stored unchecked.
        status_ = packer.getInt();
        // Skips the fourth field and later ones; with count 3 nothing is skipped.
        for (int i = 3; i < count; i++) {
            packer.skipField();
        }
    }
}
