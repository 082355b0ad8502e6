/*
 * Holds seventeen fields of a stored message or chat entry and converts them to and from the
 * packer's tagged-field format in declaration order. size() adds the count byte, seventeen tag
 * bytes and every value's length. packData writes a count of 17 and then each tag before its
 * value. unpackData requires at least seventeen fields, checks every tag and skips any extras. All
 * three methods depend on one shared field order, so a field that is added or moved must change in
 * all three.
 */
package com.belrebex.protocol.msgstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A stored message or chat summary as the message services return it.
 */
public class OfflineMsgRecord implements Packable {

    protected short chatType_;
    protected short status_;
    protected int unreadCount_;
    protected int showCount_;
    protected long lastMsgId_;
    protected byte[] message_;
    protected long groupId_;
    protected String uid_;
    protected String name_;
    protected short subType_;
    protected short top_;
    protected String fromUserId_;
    protected long msgId_;
    protected int msgType_;
    protected long sendTime_;
    protected boolean needBack_;
    protected boolean bida_;

    public short getChatType() {
        return chatType_;
    }

    public void setChatType(short v) {
        chatType_ = v;
    }

    public short getStatus() {
        return status_;
    }

    public void setStatus(short v) {
        status_ = v;
    }

    public int getUnreadCount() {
        return unreadCount_;
    }

    public void setUnreadCount(int v) {
        unreadCount_ = v;
    }

    public int getShowCount() {
        return showCount_;
    }

    public void setShowCount(int v) {
        showCount_ = v;
    }

    public long getLastMsgId() {
        return lastMsgId_;
    }

    public void setLastMsgId(long v) {
        lastMsgId_ = v;
    }

    public byte[] getMessage() {
        return message_;
    }

    public void setMessage(byte[] v) {
        message_ = v;
    }

    public long getGroupId() {
        return groupId_;
    }

    public void setGroupId(long v) {
        groupId_ = v;
    }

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

    public short getSubType() {
        return subType_;
    }

    public void setSubType(short v) {
        subType_ = v;
    }

    public short getTop() {
        return top_;
    }

    public void setTop(short v) {
        top_ = v;
    }

    public String getFromUserId() {
        return fromUserId_;
    }

    public void setFromUserId(String v) {
        fromUserId_ = v;
    }

    public long getMsgId() {
        return msgId_;
    }

    public void setMsgId(long v) {
        msgId_ = v;
    }

    public int getMsgType() {
        return msgType_;
    }

    public void setMsgType(int v) {
        msgType_ = v;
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

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 18;
        // The base of 18 is the count byte plus one tag byte for each of the seventeen fields.
        size += MessagePacker.sizeOfShort(chatType_);
        size += MessagePacker.sizeOfShort(status_);
        size += MessagePacker.sizeOfInt(unreadCount_);
        size += MessagePacker.sizeOfInt(showCount_);
        size += MessagePacker.sizeOfLong(lastMsgId_);
        size += MessagePacker.sizeOfBytes(message_);
        size += MessagePacker.sizeOfLong(groupId_);
        size += MessagePacker.sizeOfString(uid_);
        size += MessagePacker.sizeOfString(name_);
        size += MessagePacker.sizeOfShort(subType_);
        size += MessagePacker.sizeOfShort(top_);
        size += MessagePacker.sizeOfString(fromUserId_);
        size += MessagePacker.sizeOfLong(msgId_);
        size += MessagePacker.sizeOfInt(msgType_);
        size += MessagePacker.sizeOfLong(sendTime_);
        // The two booleans are counted as one byte each by hand, not through a sizeOf call.
        size += 2; // needBack, bida
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // 17 must equal the number of tagged fields written below and the minimum that unpackData
        // checks.
        packer.putByte((byte) 17);
        packer.putByte((byte) 2);
        // short, int and long values all carry tag 2 here. unpackData must call the getter of the
        // same width at the same position, because the tag does not record the width.
        packer.putShort(chatType_);
        packer.putByte((byte) 2);
        packer.putShort(status_);
        packer.putByte((byte) 2);
        packer.putInt(unreadCount_);
        packer.putByte((byte) 2);
        packer.putInt(showCount_);
        packer.putByte((byte) 2);
        packer.putLong(lastMsgId_);
        // Byte arrays carry tag 8 and strings carry tag 3, which is what unpackData checks for
        // message_ and for uid_, name_ and fromUserId_.
        packer.putByte((byte) 8);
        packer.putBytes(message_);
        packer.putByte((byte) 2);
        packer.putLong(groupId_);
        packer.putByte((byte) 3);
        packer.putString(uid_);
        packer.putByte((byte) 3);
        packer.putString(name_);
        packer.putByte((byte) 2);
        packer.putShort(subType_);
        packer.putByte((byte) 2);
        packer.putShort(top_);
        packer.putByte((byte) 3);
        packer.putString(fromUserId_);
        packer.putByte((byte) 2);
        packer.putLong(msgId_);
        packer.putByte((byte) 2);
        packer.putInt(msgType_);
        packer.putByte((byte) 2);
        packer.putLong(sendTime_);
        // Booleans carry tag 1, and these last two fields match the two bytes added by hand in
        // size().
        packer.putByte((byte) 1);
        packer.putBoolean(needBack_);
        packer.putByte((byte) 1);
        packer.putBoolean(bida_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 17) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Each check consumes a tag before the getter reads its value. If one fails, the fields
        // assigned before it keep their new values, and the rest keep their old ones.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        chatType_ = packer.getShort();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        status_ = packer.getShort();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        unreadCount_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        showCount_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        lastMsgId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 8)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // The message payload is read as raw bytes and stored without further decoding.
        message_ = packer.getBytes();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        groupId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        subType_ = packer.getShort();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        top_ = packer.getShort();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        fromUserId_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        msgId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        msgType_ = packer.getInt();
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
        // The loop starts at 17, the number of fields already consumed. A count of 19 skips two
        // fields.
        for (int i = 17; i < count; i++) {
            packer.skipField();
        }
    }
}
