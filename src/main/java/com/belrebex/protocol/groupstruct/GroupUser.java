/*
 * Pairs a member's id and name and packs them as a count byte of 2 followed by two string fields,
 * each preceded by tag 3. size, packData and unpackData all walk the fields in the same order: id
 * first, then name.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A group member shown on the group's avatar.
 */
public class GroupUser implements Packable {

    protected String userId_;
    protected String userName_;

    public String getUserId() {
        return userId_;
    }

    public void setUserId(String v) {
        userId_ = v;
    }

    public String getUserName() {
        return userName_;
    }

    public void setUserName(String v) {
        userName_ = v;
    }

    /**
     * The base of 3 is the count byte plus one tag byte for each of the two strings.
     */
    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 3;
        size += MessagePacker.sizeOfString(userId_);
        size += MessagePacker.sizeOfString(userName_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 2);
        packer.putByte((byte) 3);
        packer.putString(userId_);
        packer.putByte((byte) 3);
        packer.putString(userName_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // Because both fields share tag 3, the tag checks cannot catch the id and name arriving
        // swapped; only their order separates them.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        userId_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        userName_ = packer.getString();
        // Any fields past the second are skipped so the packer ends after this member.
        for (int i = 2; i < count; i++) {
            packer.skipField();
        }
    }
}
