/*
 * Carries one need choice in the packer's tagged format: a field-count byte, then tag 2 with the
 * long id, then tag 3 with the string content. packData writes exactly that order, size counts the
 * same bytes, and unpackData expects that order, rejecting fewer than two fields or a wrong tag.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A need choice of a meeting (or of an organisation, under its id) as the meetinginvite service
 * sends it: its id and its text, such as a device's name.
 */
public class MeetNeedSelectInfo implements Packable {

    protected long selectId_;
    /**
     * Starts as an empty string, so a new object sizes and packs an empty text.
     */
    protected String content_ = "";

    public long getSelectId() {
        return selectId_;
    }

    public void setSelectId(long v) {
        selectId_ = v;
    }

    public String getContent() {
        return content_;
    }

    public void setContent(String v) {
        content_ = v;
    }

    @Override
    public int size() {
        // 3 is the field-count byte plus one tag byte for each of the two fields.
        return 3 + MessagePacker.sizeOfLong(selectId_) + MessagePacker.sizeOfString(content_);
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(selectId_);
        packer.putByte((byte) 3);
        packer.putString(content_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        if (count < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        selectId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        content_ = packer.getString();
        // Starts at 2 because two fields have been read; any further fields are skipped so the
        // packer ends past this object.
        for (int i = 2; i < count; i++) {
            packer.skipField();
        }
    }
}
