package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A meeting comment as the meetinginvite service sends it: the app reads its id, the paging key
 * of the next page; the fields after it are skipped on unpacking.
 */
public class MeetingComment implements Packable {

    protected long commentId_;

    public long getCommentId() {
        return commentId_;
    }

    public void setCommentId(long v) {
        commentId_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 2;
        size += MessagePacker.sizeOfLong(commentId_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putLong(commentId_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        if (count < 1) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        commentId_ = packer.getLong();
        for (int i = 1; i < count; i++) {
            packer.skipField();
        }
    }
}
