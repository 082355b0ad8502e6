/*
 * Holds one group message and converts it to and from a tagged binary form through a
 * MessagePacker. packData writes a field-count byte, then a tag byte and a value for each of the
 * eleven fields. size predicts the byte length of that output by adding the count and tag bytes to
 * the packer's per-value sizes. unpackData reads the same sequence back in the same order. The
 * three methods share one field list and order, so a new field has to go into all three, at the
 * end, with the count raised.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A group message as the group service returns it.
 */
public class GroupMsgInfo implements Packable {

    /**
     * messageId_ and msgId_ are both longs packed under the same tag, so only their position tells
     * them apart; changing their order in packData or unpackData alone would swap the two ids
     * without any error.
     */
    protected long messageId_;
    protected long msgId_;
    protected String fromUserId_;
    protected int type_;
    protected int msgType_;
    protected int status_;
    protected int count_;
    /**
     * The getter and setter pass this array by reference, so a caller that edits a supplied or
     * returned array changes what packData later writes.
     */
    protected byte[] message_;
    protected long sendTime_;
    protected boolean needBack_;
    protected boolean bida_;

    public long getMessageId() {
        return messageId_;
    }

    public void setMessageId(long v) {
        messageId_ = v;
    }

    public long getMsgId() {
        return msgId_;
    }

    public void setMsgId(long v) {
        msgId_ = v;
    }

    public String getFromUserId() {
        return fromUserId_;
    }

    public void setFromUserId(String v) {
        fromUserId_ = v;
    }

    public int getType() {
        return type_;
    }

    public void setType(int v) {
        type_ = v;
    }

    public int getMsgType() {
        return msgType_;
    }

    public void setMsgType(int v) {
        msgType_ = v;
    }

    public int getStatus() {
        return status_;
    }

    public void setStatus(int v) {
        status_ = v;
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

    public long getSendTime() {
        return sendTime_;
    }

    public void setSendTime(long v) {
        sendTime_ = v;
    }

    public boolean getNeedBack() {
        return needBack_;
    }

    public void setNeedBack(boolean v) {
        needBack_ = v;
    }

    public boolean getIsBida() {
        return bida_;
    }

    public void setIsBida(boolean v) {
        bida_ = v;
    }

    /**
     * The result must match the bytes packData writes: 12 is the count byte plus eleven tag bytes,
     * and each sizeOf call covers one value in packData's order.
     */
    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 12;
        size += MessagePacker.sizeOfLong(messageId_);
        size += MessagePacker.sizeOfLong(msgId_);
        size += MessagePacker.sizeOfString(fromUserId_);
        size += MessagePacker.sizeOfInt(type_);
        size += MessagePacker.sizeOfInt(msgType_);
        size += MessagePacker.sizeOfInt(status_);
        size += MessagePacker.sizeOfInt(count_);
        size += MessagePacker.sizeOfBytes(message_);
        size += MessagePacker.sizeOfLong(sendTime_);
        size += 2; // needBack, bida
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // The count 11 is the number of tag-and-value pairs that follow; unpackData requires at
        // least this many and skips anything past the eleventh, so it must change together with
        // size's base of 12.
        packer.putByte((byte) 11);
        // In this class tag 2 precedes each long and int, 3 the string, 8 the byte array and 1
        // each boolean; unpackData checks for the same tags in the same positions.
        packer.putByte((byte) 2);
        packer.putLong(messageId_);
        packer.putByte((byte) 2);
        packer.putLong(msgId_);
        packer.putByte((byte) 3);
        packer.putString(fromUserId_);
        packer.putByte((byte) 2);
        packer.putInt(type_);
        packer.putByte((byte) 2);
        packer.putInt(msgType_);
        packer.putByte((byte) 2);
        packer.putInt(status_);
        packer.putByte((byte) 2);
        packer.putInt(count_);
        packer.putByte((byte) 8);
        packer.putBytes(message_);
        packer.putByte((byte) 2);
        packer.putLong(sendTime_);
        packer.putByte((byte) 1);
        packer.putBoolean(needBack_);
        packer.putByte((byte) 1);
        packer.putBoolean(bida_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 11) {
            // A count below 11 fails with code 3 before any field is read, so the object keeps all
            // its previous values.
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Each check compares the next field's tag with the one packData writes and throws code 5
        // on a mismatch; since fields are assigned as they are read, a mismatch further down
        // leaves the earlier fields already overwritten.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        messageId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        msgId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        fromUserId_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        type_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        msgType_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        status_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        count_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 8)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        message_ = packer.getBytes();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        sendTime_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        needBack_ = packer.getBoolean();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        bida_ = packer.getBoolean();
        // Example: a count of 13 gives two skipField calls, leaving the packer past this message's
        // last field so the next read stays aligned.
        for (int i = 11; i < count; i++) {
            packer.skipField();
        }
    }
}
