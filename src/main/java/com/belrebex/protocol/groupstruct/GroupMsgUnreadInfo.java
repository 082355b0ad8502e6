/*
 * Carries a message id, an unread count and a byte payload, packed as a count byte of 3 followed
 * by tag-and-value pairs in that order. size adds the count byte and three tag bytes to the value
 * sizes so it equals what packData writes. unpackData reads the same order back and rejects a
 * short count or a wrong tag.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * The unread count of a group up to one message.
 */
public class GroupMsgUnreadInfo implements Packable {

    protected long msgId_;
    protected int count_;
    protected byte[] message_;

    public long getMsgId() {
        return msgId_;
    }

    public void setMsgId(long v) {
        msgId_ = v;
    }

    public int getCount() {
        return count_;
    }

    public void setCount(int v) {
        count_ = v;
    }

    public byte[] getMessage() {
        return message_;
    }

    public void setMessage(byte[] v) {
        message_ = v;
    }

    /**
     * Example: the base of 4 is one count byte plus three tag bytes; the long, the int and the
     * byte array then add their own sizes.
     */
    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 4;
        size += MessagePacker.sizeOfLong(msgId_);
        size += MessagePacker.sizeOfInt(count_);
        size += MessagePacker.sizeOfBytes(message_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(msgId_);
        packer.putByte((byte) 2);
        packer.putInt(count_);
        packer.putByte((byte) 8);
        packer.putBytes(message_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // A count under 3 throws code 3 before any field changes; a tag mismatch throws code 5
        // after the earlier fields have already been assigned.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        msgId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        count_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 8)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        message_ = packer.getBytes();
        for (int i = 3; i < count; i++) {
            packer.skipField();
        }
    }
}
