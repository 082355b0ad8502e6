/*
 * Holds a message revocation and converts it to and from the packer's tagged-field format in the
 * fixed order msgId, senderId, senderName, userName, fileId. size() returns exactly the bytes
 * packData writes. unpackData requires all five fields, checks each tag before its value and skips
 * any extra fields.
 */
package com.belrebex.protocol.msgstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * The revocation of a sent message, with who revoked it.
 */
public class RevokeMessage implements Packable {

    protected long msgId_;
    protected String senderId_;
    protected String senderName_;
    protected String userName_;
    protected long fileId_;

    public long getMsgId() {
        return msgId_;
    }

    public void setMsgId(long v) {
        msgId_ = v;
    }

    public String getSenderId() {
        return senderId_;
    }

    public void setSenderId(String v) {
        senderId_ = v;
    }

    public String getSenderName() {
        return senderName_;
    }

    public void setSenderName(String v) {
        senderName_ = v;
    }

    public String getUserName() {
        return userName_;
    }

    public void setUserName(String v) {
        userName_ = v;
    }

    public long getFileId() {
        return fileId_;
    }

    public void setFileId(long v) {
        fileId_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 6;
        // Each value adds its own packed length from the packer, on top of the base of 6 for the
        // count byte and five tags.
        size += MessagePacker.sizeOfLong(msgId_);
        size += MessagePacker.sizeOfString(senderId_);
        size += MessagePacker.sizeOfString(senderName_);
        size += MessagePacker.sizeOfString(userName_);
        size += MessagePacker.sizeOfLong(fileId_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // The count of 5 must stay equal to the tagged fields below and to unpackData's minimum
        // and skip start.
        packer.putByte((byte) 5);
        // Both longs, msgId first and fileId last, carry tag 2. The three strings between them
        // carry tag 3.
        packer.putByte((byte) 2);
        packer.putLong(msgId_);
        packer.putByte((byte) 3);
        packer.putString(senderId_);
        packer.putByte((byte) 3);
        packer.putString(senderName_);
        packer.putByte((byte) 3);
        packer.putString(userName_);
        packer.putByte((byte) 2);
        packer.putLong(fileId_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 5) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // The checks must mirror packData's order. If one fails, the fields assigned before it
        // stay overwritten.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        msgId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // The three strings are read back in write order: senderId, senderName, userName.
        senderId_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        senderName_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        userName_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        fileId_ = packer.getLong();
        // The loop starts at 5, so a count of 6 skips one appended field and a count of 5 skips
        // none.
        for (int i = 5; i < count; i++) {
            packer.skipField();
        }
    }
}
