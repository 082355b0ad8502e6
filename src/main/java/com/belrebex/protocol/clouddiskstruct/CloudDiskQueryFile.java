/*
 * Carries a file lookup key as three numbers: a long file id, a long share id and an int share
 * type. size() adds the fixed count and tag bytes to each value's packed size, packData writes
 * those values behind their tags, and unpackData reads them back in that order. The three methods
 * must be changed together whenever a field is added or reordered.
 */
package com.belrebex.protocol.clouddiskstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A file to look up, by its id and share.
 */
public class CloudDiskQueryFile implements Packable {

    protected long fileId_;
    protected long shareId_;
    protected int shareType_;

    public long getFileId() {
        return fileId_;
    }

    public void setFileId(long v) {
        fileId_ = v;
    }

    public long getShareId() {
        return shareId_;
    }

    public void setShareId(long v) {
        shareId_ = v;
    }

    public int getShareType() {
        return shareType_;
    }

    public void setShareType(int v) {
        shareType_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 4;
        size += MessagePacker.sizeOfLong(fileId_);
        size += MessagePacker.sizeOfLong(shareId_);
        size += MessagePacker.sizeOfInt(shareType_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // Field count 3, then each value follows its tag; shareType_ goes out with putInt, while
        // the two ids use putLong, and unpackData reads each one back with the matching getter.
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(fileId_);
        packer.putByte((byte) 2);
        packer.putLong(shareId_);
        packer.putByte((byte) 2);
        packer.putInt(shareType_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Each tag is checked before its value is read. A mismatch throws, but fields already read
        // stay overwritten, so a failed unpack can leave the object half updated.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        fileId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        shareId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        shareType_ = packer.getInt();
        for (int i = 3; i < count; i++) {
            packer.skipField();
        }
    }
}
