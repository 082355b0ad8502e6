/*
 * Holds one member's status record (uid, status code, begin time, end time and description) and
 * converts it to and from the packer's tagged form. size() has to equal the byte count that
 * packData() writes, because a caller that sizes its buffer from size() allocates exactly that
 * much. unpackData() reads the five fields in the same order and throws on any short count or tag
 * mismatch. UserStatusClient builds one of these per list entry when it unpacks a
 * checkOrgUserStatus reply.
 */
package com.belrebex.protocol.userstatus;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A member's status in an organisation.
 */
public class USInfo implements Packable {

    protected String uid_;
    protected int status_;
    protected long beginTime_;
    protected long endTime_;
    protected String desc_;

    public String getUid() {
        return uid_;
    }

    public void setUid(String v) {
        uid_ = v;
    }

    public int getStatus() {
        return status_;
    }

    public void setStatus(int v) {
        status_ = v;
    }

    public long getBeginTime() {
        return beginTime_;
    }

    public void setBeginTime(long v) {
        beginTime_ = v;
    }

    public long getEndTime() {
        return endTime_;
    }

    public void setEndTime(long v) {
        endTime_ = v;
    }

    public String getDesc() {
        return desc_;
    }

    public void setDesc(String v) {
        desc_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 6;
        size += MessagePacker.sizeOfString(uid_);
        size += MessagePacker.sizeOfInt(status_);
        size += MessagePacker.sizeOfLong(beginTime_);
        size += MessagePacker.sizeOfLong(endTime_);
        size += MessagePacker.sizeOfString(desc_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 5);
        packer.putByte((byte) 3);
        packer.putString(uid_);
        // status_ is an int, yet it goes out under the same tag 2 as the two longs; unpackData
        // reads it back with getInt, so the order of the fields fixes each value's width, not the
        // tag.
        packer.putByte((byte) 2);
        packer.putInt(status_);
        packer.putByte((byte) 2);
        packer.putLong(beginTime_);
        packer.putByte((byte) 2);
        packer.putLong(endTime_);
        packer.putByte((byte) 3);
        packer.putString(desc_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // count is a signed byte, so a count byte above 127 reads as a negative number and fails
        // the check below.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 5) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        status_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        beginTime_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        endTime_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        desc_ = packer.getString();
        // Fields beyond the first five are skipped one by one, so the next entry in a list starts
        // at the right byte.
        for (int i = 5; i < count; i++) {
            packer.skipField();
        }
    }
}
