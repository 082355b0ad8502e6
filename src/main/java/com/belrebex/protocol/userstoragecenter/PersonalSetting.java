/*
 * Holds a uid and the flag for showing organisation info, and packs or unpacks them as a two-field
 * struct. UserStorageCenterClient embeds one in the get and set requests and replies, and uses
 * fresh ones as map values in the batch reply.
 */
package com.belrebex.protocol.userstoragecenter;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * The user's own display settings.
 */
public class PersonalSetting implements Packable {

    protected String uid_;
    protected boolean ifDisplayOrgInfo_;

    public String getUid() {
        return uid_;
    }

    public void setUid(String v) {
        uid_ = v;
    }

    public boolean getIfDisplayOrgInfo() {
        return ifDisplayOrgInfo_;
    }

    public void setIfDisplayOrgInfo(boolean v) {
        ifDisplayOrgInfo_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 3;
        size += MessagePacker.sizeOfString(uid_);
        // The boolean value is counted as a single byte here rather than through a sizeOf helper.
        size += 1;
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 2);
        packer.putByte((byte) 3);
        packer.putString(uid_);
        // Tag 1 goes before the boolean, and unpackData demands the same tag back.
        packer.putByte((byte) 1);
        packer.putBoolean(ifDisplayOrgInfo_);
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
        uid_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        ifDisplayOrgInfo_ = packer.getBoolean();
        // With a count of exactly 2 this loop does nothing; a larger count skips the extra fields
        // so the packer ends just past this struct.
        for (int i = 2; i < count; i++) {
            packer.skipField();
        }
    }
}
