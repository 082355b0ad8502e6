/*
 * Packs and unpacks a record of a group id, a message id and a user id using the same layout as
 * the other records: a count byte, then a tag byte and a value for each field. unpackData reads
 * the fields in packData's order and skips any extra fields. size() counts the same bytes.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A read receipt for a group message.
 */
public class AckGroupMsg implements Packable {

    protected long groupId_;
    protected long msgId_;
    /**
     * Has no initial value, so it stays null until it is set or unpacked.
     */
    protected String userId_;

    public long getGroupId() {
        return groupId_;
    }

    public void setGroupId(long v) {
        groupId_ = v;
    }

    public long getMsgId() {
        return msgId_;
    }

    public void setMsgId(long v) {
        msgId_ = v;
    }

    public String getUserId() {
        return userId_;
    }

    public void setUserId(String v) {
        userId_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 4;
        size += MessagePacker.sizeOfLong(groupId_);
        size += MessagePacker.sizeOfLong(msgId_);
        size += MessagePacker.sizeOfString(userId_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // The count 3 must match the pairs written below, because unpackData requires at least 3
        // and skips any beyond that.
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(groupId_);
        packer.putByte((byte) 2);
        packer.putLong(msgId_);
        packer.putByte((byte) 3);
        packer.putString(userId_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // Java bytes are signed, so a count above 127 reads as negative and fails the check below.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A mismatch throws after any earlier fields have already been overwritten.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        groupId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        msgId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        userId_ = packer.getString();
        // A count of 5 from a newer sender skips fields 3 and 4.
        for (int i = 3; i < count; i++) {
            packer.skipField();
        }
    }
}
