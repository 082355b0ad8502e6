/*
 * Moves one attachment through the packer's tagged format: a field-count byte of 4, then name and
 * address under tag 3, then size and source under tag 2. packData, size and unpackData must keep
 * this same field order. unpackData rejects fewer than four fields or a mismatched tag, then skips
 * any extra fields.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A meeting attachment as the meetinginvite service sends it: its name, uploaded address, size
 * and source (1 a picture, 2 a file).
 */
public class MeetingAttachment implements Packable {

    /**
     * The two strings have no default and stay null until set or unpacked, unlike the empty-string
     * fields of the other structs here.
     */
    protected String name_;
    protected String originalUrl_;
    protected long fileSize_;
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

    public long getFileSize() {
        return fileSize_;
    }

    public void setFileSize(long v) {
        fileSize_ = v;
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
        return 5 + MessagePacker.sizeOfString(name_) + MessagePacker.sizeOfString(originalUrl_)
                + MessagePacker.sizeOfLong(fileSize_) + MessagePacker.sizeOfInt(source_);
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
        packer.putString(name_);
        packer.putByte((byte) 3);
        packer.putString(originalUrl_);
        // Tag 2 is written before both the long size and the int source, so both numbers share one
        // tag on the wire.
        packer.putByte((byte) 2);
        packer.putLong(fileSize_);
        packer.putByte((byte) 2);
        packer.putInt(source_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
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
        // The reads must follow the written order exactly; in any other order the fields would be
        // assigned to the wrong members or fail the tag check.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        fileSize_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        source_ = packer.getInt();
        // Starts at 4, the number of fields already read, so the packer is left past this
        // attachment when the sender adds more.
        for (int i = 4; i < count; i++) {
            packer.skipField();
        }
    }
}
