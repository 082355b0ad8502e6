/*
 * Holds a uid, a department id and a key string, and converts them to and from the packer's tagged
 * form in that fixed order. EntSrvClient reads a list of these from the checkUserDept reply.
 */
package com.belrebex.protocol.entsrv;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A member already in a department, found by mobile number.
 */
public class ClientUserKey implements Packable {

    protected String uid_;
    protected long deptId_;
    protected String userKey_;

    public String getUid() {
        return uid_;
    }

    public void setUid(String v) {
        uid_ = v;
    }

    public long getDeptId() {
        return deptId_;
    }

    public void setDeptId(long v) {
        deptId_ = v;
    }

    public String getUserKey() {
        return userKey_;
    }

    public void setUserKey(String v) {
        userKey_ = v;
    }

    /**
     * Base 4 is one count byte plus one tag byte for each of the three fields. It must equal what
     * packData writes, because callers size their buffers from it.
     */
    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 4;
        size += MessagePacker.sizeOfString(uid_);
        size += MessagePacker.sizeOfLong(deptId_);
        size += MessagePacker.sizeOfString(userKey_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 3);
        packer.putByte((byte) 3);
        packer.putString(uid_);
        packer.putByte((byte) 2);
        packer.putLong(deptId_);
        packer.putByte((byte) 3);
        packer.putString(userKey_);
    }

    /**
     * Values are read straight into this object, so a failed unpack can leave uid replaced and the
     * rest unchanged. Any fields after the third are skipped, so the packer ends just past this
     * struct and the next key in a list starts in the right place.
     */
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
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        deptId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        userKey_ = packer.getString();
        for (int i = 3; i < count; i++) {
            packer.skipField();
        }
    }
}
