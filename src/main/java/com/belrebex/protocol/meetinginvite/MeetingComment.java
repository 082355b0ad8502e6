/*
 * Moves one comment through the packer's tagged format: a field-count byte of 4, then tag 2 and
 * the long id, tag 3 and the text, tag 6 and the writer as a nested MemberUser, and tag 2 and the
 * long time. size, packData and unpackData all follow this order. The writer's own bytes come from
 * MemberUser's size, packData and unpackData.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.MemberUser;

/**
 * A meeting comment as the meetinginvite service sends it: its id, its text, its writer and when
 * it was written; the fields after them are skipped on unpacking.
 */
public class MeetingComment implements Packable {

    protected long commentId_;
    protected String content_ = "";
    /**
     * Starts as a new MemberUser so size and packData have an object to call on a fresh comment.
     */
    protected MemberUser creator_ = new MemberUser();
    protected long createTime_;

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

    /**
     * Returns the held object itself, so changes made through it change this comment.
     */
    public MemberUser getCreator() {
        return creator_;
    }

    public void setCreator(MemberUser v) {
        creator_ = v;
    }

    public long getCreateTime() {
        return createTime_;
    }

    public void setCreateTime(long v) {
        createTime_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 5;
        // creator_.size() adds the nested writer's whole encoding, which the 5 bytes counted here
        // do not include.
        size += MessagePacker.sizeOfLong(commentId_) + MessagePacker.sizeOfString(content_) + creator_.size() + MessagePacker.sizeOfLong(createTime_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        packer.putLong(commentId_);
        packer.putByte((byte) 3);
        packer.putString(content_);
        packer.putByte((byte) 6);
        creator_.packData(packer);
        packer.putByte((byte) 2);
        packer.putLong(createTime_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        if (count < 4) {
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
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // A new MemberUser is made before unpacking, so an object earlier passed to setCreator or
        // got from getCreator is not overwritten.
        creator_ = new MemberUser();
        creator_.unpackData(packer);
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        createTime_ = packer.getLong();
        // Fields after the fourth are skipped so the packer ends past this comment.
        for (int i = 4; i < count; i++) {
            packer.skipField();
        }
    }
}
