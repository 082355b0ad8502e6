/*
 * Carries one user's login flag as a two-field tagged record: a count byte of 2, a string uid
 * under tag 3, then a boolean under tag 1. size(), packData and unpackData all keep that order,
 * and the reader checks each tag before reading the value.
 */
package com.belrebex.protocol.imlogin;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * Whether a user has ever logged in.
 */
public class UserLoginStatus implements Packable {

    protected String uid_;
    protected boolean hasLogin_;

    public String getUid() {
        return uid_;
    }

    public void setUid(String v) {
        uid_ = v;
    }

    public boolean getHasLogin() {
        return hasLogin_;
    }

    public void setHasLogin(boolean v) {
        hasLogin_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 3;
        size += MessagePacker.sizeOfString(uid_);
        // The boolean takes one byte.
        size += 1;
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 2);
        packer.putByte((byte) 3);
        packer.putString(uid_);
        packer.putByte((byte) 1);
        packer.putBoolean(hasLogin_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // count is a signed byte, so a value over 127 reads negative and fails as too short.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        hasLogin_ = packer.getBoolean();
        // Unknown trailing fields are skipped, so a run of these records stays aligned when a
        // sender adds fields.
        for (int i = 2; i < count; i++) {
            packer.skipField();
        }
    }
}
