/*
 * A cloud-disk search hit that packs into and out of a tagged binary format. size() gives the
 * exact number of bytes packData writes, so a caller can allocate the buffer first. unpackData
 * reads the same nine fields in the same order. packData and unpackData must keep the field order
 * and tags in step, because the reader checks each tag and stops at the first mismatch.
 */
package com.belrebex.protocol.yunpansearch;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A file found on the cloud disk, with the share it lies in.
 */
public class FileInfo implements Packable {

    protected long id_;
    protected long shareId_;
    protected int shareType_;
    /**
     * name and hashval start as empty strings, so a newly built instance has no null text to size
     * or pack; the other fields start at zero or false.
     */
    protected String name_ = "";
    protected boolean isDir_;
    protected long fileSize_;
    protected long parentId_;
    protected long time_;
    protected String hashval_ = "";

    public long getId() {
        return id_;
    }

    public void setId(long v) {
        id_ = v;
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

    public String getName() {
        return name_;
    }

    public void setName(String v) {
        name_ = v;
    }

    public boolean getIsDir() {
        return isDir_;
    }

    public void setIsDir(boolean v) {
        isDir_ = v;
    }

    public long getFileSize() {
        return fileSize_;
    }

    public void setFileSize(long v) {
        fileSize_ = v;
    }

    public long getParentId() {
        return parentId_;
    }

    public void setParentId(long v) {
        parentId_ = v;
    }

    public long getTime() {
        return time_;
    }

    public void setTime(long v) {
        time_ = v;
    }

    public String getHashval() {
        return hashval_;
    }

    public void setHashval(String v) {
        hashval_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 10;
        size += MessagePacker.sizeOfLong(id_);
        size += MessagePacker.sizeOfLong(shareId_);
        size += MessagePacker.sizeOfInt(shareType_);
        size += MessagePacker.sizeOfString(name_);
        // isDir is counted as a single byte, matching the one putBoolean call in packData.
        size += 1;
        size += MessagePacker.sizeOfLong(fileSize_);
        size += MessagePacker.sizeOfLong(parentId_);
        size += MessagePacker.sizeOfLong(time_);
        size += MessagePacker.sizeOfString(hashval_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // Writes the field count 9, then each field's tag followed by its value. The same tag
        // precedes the long fields and the int shareType.
        packer.putByte((byte) 9);
        packer.putByte((byte) 2);
        packer.putLong(id_);
        packer.putByte((byte) 2);
        packer.putLong(shareId_);
        packer.putByte((byte) 2);
        packer.putInt(shareType_);
        packer.putByte((byte) 3);
        packer.putString(name_);
        packer.putByte((byte) 1);
        packer.putBoolean(isDir_);
        packer.putByte((byte) 2);
        packer.putLong(fileSize_);
        packer.putByte((byte) 2);
        packer.putLong(parentId_);
        packer.putByte((byte) 2);
        packer.putLong(time_);
        packer.putByte((byte) 3);
        packer.putString(hashval_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // A count below 9 is rejected before any field is read. Fields are assigned one by one as
        // their tags pass, so a tag mismatch partway through leaves the earlier fields already
        // overwritten with new values.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 9) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        id_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        shareId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // shareType is checked against the same tag as the longs but read with getInt, the same
        // pairing packData writes.
        shareType_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isDir_ = packer.getBoolean();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        fileSize_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        parentId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        time_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        hashval_ = packer.getString();
        // Example: a count of 11 reads the nine known fields, then skips two more (i = 9 and i =
        // 10), leaving the packer at the value after this object.
        for (int i = 9; i < count; i++) {
            packer.skipField();
        }
    }
}
