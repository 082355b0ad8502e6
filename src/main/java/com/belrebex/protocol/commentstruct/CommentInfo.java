/*
 * Models one comment as a long id, its text, a long time, two nested user structs and a list of
 * AttachmentInfo, packed and unpacked in that order. Nested structs are written after a tag and
 * then pack themselves, so size() adds their own size() results. The list is written as a tag, an
 * element tag, a count and then the elements. unpackData always builds new nested objects and a
 * new list, replacing whatever the instance held.
 */
package com.belrebex.protocol.commentstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * A comment on a target, with its author, the user it replies to and its attachments.
 */
public class CommentInfo implements Packable {

    protected long commentId_;
    protected String content_;
    protected long commentTime_;
    protected CommentUser fromUser_;
    protected CommentToUser toUser_;
    protected ArrayList<AttachmentInfo> files_;

    public long getCommentId() {
        return commentId_;
    }

    public void setCommentId(long v) {
        commentId_ = v;
    }

    public String getContent() {
        return content_;
    }

    public void setContent(String v) {
        content_ = v;
    }

    public long getCommentTime() {
        return commentTime_;
    }

    public void setCommentTime(long v) {
        commentTime_ = v;
    }

    public CommentUser getFromUser() {
        return fromUser_;
    }

    public void setFromUser(CommentUser v) {
        fromUser_ = v;
    }

    public CommentToUser getToUser() {
        return toUser_;
    }

    public void setToUser(CommentToUser v) {
        toUser_ = v;
    }

    public ArrayList<AttachmentInfo> getFiles() {
        return files_;
    }

    public void setFiles(ArrayList<AttachmentInfo> v) {
        files_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 7;
        size += MessagePacker.sizeOfLong(commentId_);
        size += MessagePacker.sizeOfString(content_);
        size += MessagePacker.sizeOfLong(commentTime_);
        // fromUser_ and toUser_ must be non-null here and in packData, since both are dereferenced
        // directly.
        size += fromUser_.size();
        size += toUser_.size();
        size += 1; // element tag
        // A null list costs one byte: the single zero byte that packData writes instead of a
        // count.
        if (files_ == null) {
            size += 1;
        } else {
            // Otherwise this adds the packed count plus each attachment's own size; for two
            // attachments of 20 bytes each, it adds sizeOfInt(2) + 40.
            size += MessagePacker.sizeOfInt(files_.size());
            for (int i = 0; i < files_.size(); i++) {
                size += files_.get(i).size();
            }
        }
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 6);
        packer.putByte((byte) 2);
        packer.putLong(commentId_);
        packer.putByte((byte) 3);
        packer.putString(content_);
        packer.putByte((byte) 2);
        packer.putLong(commentTime_);
        packer.putByte((byte) 6);
        fromUser_.packData(packer);
        packer.putByte((byte) 6);
        toUser_.packData(packer);
        // Tag 4 opens the list, and the next byte, 6, is the tag of its elements; unpackData later
        // reads the count with getInt.
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        // An empty list and a null list differ on the wire: an empty list writes an int count of
        // 0, while a null list writes one zero byte.
        if (files_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(files_.size());
            for (int i = 0; i < files_.size(); i++) {
                files_.get(i).packData(packer);
            }
        }
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // At least six fields are needed; the last required one is the attachment list.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 6) {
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
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        commentTime_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // A fresh CommentUser replaces any previous one, so a failure inside its unpackData leaves
        // fromUser_ pointing at a partly filled object.
        fromUser_ = new CommentUser();
        fromUser_.unpackData(packer);
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        toUser_ = new CommentToUser();
        toUser_.unpackData(packer);
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int filesSize = packer.getInt();
        // The count is checked before new ArrayList(filesSize) runs, so a huge or negative count
        // gives PACK_LENGTH_ERROR instead of a large allocation or an IllegalArgumentException.
        if (filesSize > 10485760 || filesSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        files_ = new ArrayList<AttachmentInfo>(filesSize);
        for (int i = 0; i < filesSize; i++) {
            AttachmentInfo item = new AttachmentInfo();
            item.unpackData(packer);
            files_.add(item);
        }
        // Skipping begins at index 6, after the six known fields; a sender with seven fields has
        // one field skipped here.
        for (int i = 6; i < count; i++) {
            packer.skipField();
        }
    }
}
