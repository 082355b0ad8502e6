/*
 * Converts an encrypted message to and from the packer's count-prefixed tagged-field format.
 * msgType, content, keyId and orgId are always written, and extraData is written as a fifth field
 * only when it is non-null. size() predicts exactly what packData writes, so a caller can allocate
 * the buffer first. unpackData reads the same order and accepts both four-field and five-field
 * input.
 */
package com.belrebex.protocol.msgstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A message encrypted with an organisation key: the inner message type, the packed inner ImMessage, and
 * the key's id and organisation; optionally the inner message's extra data, encrypted the same
 * way (sent only when set).
 */
public class EncMessage implements Packable {

    protected int msgType_;
    protected byte[] content_;
    protected int keyId_;
    protected long orgId_;
    protected byte[] extraData_;

    public int getMsgType() {
        return msgType_;
    }

    public void setMsgType(int v) {
        msgType_ = v;
    }

    public byte[] getContent() {
        return content_;
    }

    public void setContent(byte[] v) {
        content_ = v;
    }

    public int getKeyId() {
        return keyId_;
    }

    public void setKeyId(int v) {
        keyId_ = v;
    }

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long v) {
        orgId_ = v;
    }

    public byte[] getExtraData() {
        return extraData_;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 5;
        // The base of 5 covers only the count byte and the four required tags. With extraData
        // null, the size is 5 plus the four value sizes.
        size += MessagePacker.sizeOfInt(msgType_);
        size += MessagePacker.sizeOfBytes(content_);
        size += MessagePacker.sizeOfInt(keyId_);
        size += MessagePacker.sizeOfLong(orgId_);
        if (extraData_ != null) {
            // The extra field's tag byte is counted here with its value. This null test must agree
            // with the ones in packData.
            size += 1 + MessagePacker.sizeOfBytes(extraData_);
        }
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // The count tells the reader whether extraData follows: 4 means it does not, 5 means it
        // does.
        packer.putByte((byte) (extraData_ == null ? 4 : 5));
        packer.putByte((byte) 2);
        packer.putInt(msgType_);
        packer.putByte((byte) 8);
        packer.putBytes(content_);
        packer.putByte((byte) 2);
        packer.putInt(keyId_);
        packer.putByte((byte) 2);
        packer.putLong(orgId_);
        if (extraData_ != null) {
            packer.putByte((byte) 8);
            packer.putBytes(extraData_);
        }
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // The first four fields are required, the extra data optional; fields that a newer sender
        // appends are skipped.
        if (count < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Each readFieldType consumes a tag before the matching getter reads the value, so the
        // checks must keep packData's order exactly.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        msgType_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 8)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        content_ = packer.getBytes();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        keyId_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        orgId_ = packer.getLong();
        // A count of 5 or more means the fifth field is extraData. With a count of 4, extraData_
        // keeps whatever value it held before this call.
        if (count >= 5) {
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 8)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            extraData_ = packer.getBytes();
        }
        // The loop starts at 5 because up to five fields have been consumed. A count of 7 skips
        // two fields, and a count of 4 or 5 skips none.
        for (int i = 5; i < count; i++) {
            packer.skipField();
        }
    }
}
