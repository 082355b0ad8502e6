package com.belrebex.protocol.remindstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * The creator of a remind as the remindstruct service sends it: user id, name, and whether the creator is reminded too.
 */
public class CreateUser implements Packable {

    protected String uid_;
    protected String name_;
    protected boolean isRemind_;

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

    public boolean getIsRemind() {
        return isRemind_;
    }

    public void setIsRemind(boolean v) {
        isRemind_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 4;
        size += MessagePacker.sizeOfString(uid_);
        size += MessagePacker.sizeOfString(name_);
        size += 1;
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 3);
        packer.putByte((byte) 3);
        packer.putString(uid_);
        packer.putByte((byte) 3);
        packer.putString(name_);
        packer.putByte((byte) 1);
        packer.putBoolean(isRemind_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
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
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isRemind_ = packer.getBoolean();
        for (int i = 3; i < count; i++) {
            packer.skipField();
        }
    }
}
