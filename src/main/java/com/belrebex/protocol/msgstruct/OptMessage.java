/*
 * Holds a chat option change and converts it to and from the packer's tagged-field format in the
 * fixed order type, status, chatUid, chatName, groupId. size(), packData and unpackData all follow
 * that order. unpackData requires all five fields and skips any that a sender appends after them.
 */
package com.belrebex.protocol.msgstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A chat option change (mute, remind) for a single chat or a group.
 */
public class OptMessage implements Packable {

    protected int type_;
    protected int status_;
    protected String chatUid_;
    protected String chatName_;
    protected long groupId_;

    public int getType() {
        return type_;
    }

    public void setType(int v) {
        type_ = v;
    }

    public int getStatus() {
        return status_;
    }

    public void setStatus(int v) {
        status_ = v;
    }

    public String getChatUid() {
        return chatUid_;
    }

    public void setChatUid(String v) {
        chatUid_ = v;
    }

    public String getChatName() {
        return chatName_;
    }

    public void setChatName(String v) {
        chatName_ = v;
    }

    public long getGroupId() {
        return groupId_;
    }

    public void setGroupId(long v) {
        groupId_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 6;
        // The base of 6 is the count byte plus five tag bytes. The two ints, two strings and one
        // long then add their own packed lengths.
        size += MessagePacker.sizeOfInt(type_);
        size += MessagePacker.sizeOfInt(status_);
        size += MessagePacker.sizeOfString(chatUid_);
        size += MessagePacker.sizeOfString(chatName_);
        size += MessagePacker.sizeOfLong(groupId_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // The count of 5 must match the five tagged fields below, unpackData's minimum and the
        // start of its skip loop.
        packer.putByte((byte) 5);
        packer.putByte((byte) 2);
        packer.putInt(type_);
        packer.putByte((byte) 2);
        packer.putInt(status_);
        packer.putByte((byte) 3);
        packer.putString(chatUid_);
        packer.putByte((byte) 3);
        packer.putString(chatName_);
        // groupId is a long but carries tag 2 like the two ints, so unpackData must read it with
        // getLong at this position.
        packer.putByte((byte) 2);
        packer.putLong(groupId_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 5) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A tag mismatch throws partway through, and any fields already assigned keep their new
        // values.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        type_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        status_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Both chat strings carry tag 3 and are read in the order they were written, chatUid
        // before chatName.
        chatUid_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        chatName_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        groupId_ = packer.getLong();
        // A count of 5 skips nothing, and each field beyond the fifth is skipped in turn.
        for (int i = 5; i < count; i++) {
            packer.skipField();
        }
    }
}
