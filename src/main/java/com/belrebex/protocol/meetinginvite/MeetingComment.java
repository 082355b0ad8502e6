package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A meeting comment as the meetinginvite service sends it: its id, the paging key of the next
 * page, and its text; the fields after them are skipped on unpacking.
 */
public class MeetingComment implements Packable {

    protected long commentId_;
    protected String content_ = "";

    public String getContent() {
        return content_;
    }

    public void setContent(String v) {
        content_ = v;
    }

    public long getCommentId() {
        return commentId_;
    }

    public void setCommentId(long v) {
        commentId_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 3;
        size += MessagePacker.sizeOfLong(commentId_) + MessagePacker.sizeOfString(content_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(commentId_);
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
        commentId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        content_ = packer.getString();
        for (int i = 2; i < count; i++) {
            packer.skipField();
        }
    }
}
