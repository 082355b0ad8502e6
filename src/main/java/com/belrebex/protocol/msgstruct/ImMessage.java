/*
 * Holds one chat message and converts it to and from the packer's tagged-field format in the fixed
 * order type, seqId, userName, message, extdata. size() returns exactly the bytes packData writes.
 * unpackData requires all five fields, checks each tag before reading the value, and skips any
 * extra fields a sender appends.
 */
package com.belrebex.protocol.msgstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * One chat message as it travels inside a send: its type, the sender's sequence id and name, and the
 * content and extra data as bytes (encrypted with the organisation key where the organisation has one).
 */
public class ImMessage implements Packable {

    protected int type_;
    protected long seqId_;
    protected String userName_;
    protected byte[] message_;
    protected byte[] extdata_;

    public int getType() {
        return type_;
    }

    public void setType(int v) {
        type_ = v;
    }

    public long getSeqId() {
        return seqId_;
    }

    public void setSeqId(long v) {
        seqId_ = v;
    }

    public String getUserName() {
        return userName_;
    }

    public void setUserName(String v) {
        userName_ = v;
    }

    public byte[] getMessage() {
        return message_;
    }

    public void setMessage(byte[] v) {
        message_ = v;
    }

    public byte[] getExtdata() {
        return extdata_;
    }

    public void setExtdata(byte[] v) {
        extdata_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 6;
        // The base of 6 is the count byte plus five tag bytes, and each value's length comes from
        // the packer's sizeOf method for its kind.
        size += MessagePacker.sizeOfInt(type_);
        size += MessagePacker.sizeOfLong(seqId_);
        size += MessagePacker.sizeOfString(userName_);
        size += MessagePacker.sizeOfBytes(message_);
        size += MessagePacker.sizeOfBytes(extdata_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // The count of 5 must match the tagged fields written below. A field added here also
        // changes size()'s base, unpackData's minimum and the start of its skip loop.
        packer.putByte((byte) 5);
        packer.putByte((byte) 2);
        packer.putInt(type_);
        // seqId is a long but carries tag 2, the same as the int type field, so the tag alone does
        // not give a value's width.
        packer.putByte((byte) 2);
        packer.putLong(seqId_);
        packer.putByte((byte) 3);
        packer.putString(userName_);
        packer.putByte((byte) 8);
        packer.putBytes(message_);
        packer.putByte((byte) 8);
        packer.putBytes(extdata_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 5) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A failed check throws after earlier fields have already been assigned, so a bad input
        // can leave this object partly overwritten.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        type_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        seqId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        userName_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 8)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        message_ = packer.getBytes();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 8)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        extdata_ = packer.getBytes();
        // With a count of 6, one trailing field is skipped. With a count of 5, the loop does
        // nothing.
        for (int i = 5; i < count; i++) {
            packer.skipField();
        }
    }
}
