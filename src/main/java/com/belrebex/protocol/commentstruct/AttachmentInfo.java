/*
 * Describes one comment attachment through a name, two URLs and an int source, and converts it to
 * and from the packer's counted, tagged layout. CommentInfo packs a list of these, calling size()
 * on each to size the enclosing buffer and packData for each entry. It builds a fresh instance for
 * every element it unpacks.
 */
package com.belrebex.protocol.commentstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A file or picture attached to a comment; source 1 is a picture, 2 a file.
 */
public class AttachmentInfo implements Packable {

    protected String name_;
    protected String originalUrl_;
    protected String smallUrl_;
    protected int source_;

    public String getName() {
        return name_;
    }

    public void setName(String v) {
        name_ = v;
    }

    public String getOriginalUrl() {
        return originalUrl_;
    }

    public void setOriginalUrl(String v) {
        originalUrl_ = v;
    }

    public String getSmallUrl() {
        return smallUrl_;
    }

    public void setSmallUrl(String v) {
        smallUrl_ = v;
    }

    public int getSource() {
        return source_;
    }

    public void setSource(int v) {
        source_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 5;
        size += MessagePacker.sizeOfString(name_);
        size += MessagePacker.sizeOfString(originalUrl_);
        size += MessagePacker.sizeOfString(smallUrl_);
        size += MessagePacker.sizeOfInt(source_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // Field count 4, then name_, originalUrl_ and smallUrl_ as strings and source_ last as an
        // int; unpackData checks the tags in this same order.
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
        packer.putString(name_);
        packer.putByte((byte) 3);
        packer.putString(originalUrl_);
        packer.putByte((byte) 3);
        packer.putString(smallUrl_);
        packer.putByte((byte) 2);
        packer.putInt(source_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // A count of 4 reads all fields and skips none, and a count of 5 reads them and skips one
        // trailing field. A count below 4 throws before anything is read.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        originalUrl_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        smallUrl_ = packer.getString();
        // If matchType rejects the tag for source_, PACK_TYPEMATCH_ERROR is thrown after the three
        // strings have already been replaced.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        source_ = packer.getInt();
        for (int i = 4; i < count; i++) {
            packer.skipField();
        }
    }
}
