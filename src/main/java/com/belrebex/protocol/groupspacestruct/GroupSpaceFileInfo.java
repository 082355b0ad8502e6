/*
 * Carries one file record of a group file space through the packed wire format: id, parent id,
 * name, file size, MIME type, hashval, uid and time. packData writes a count byte and then each
 * field as a tag byte followed by its value. unpackData reads the fields back in the same order,
 * rejects a wrong tag and skips trailing fields it does not know. size() adds up the same pieces,
 * so a new field means changing the count, the size constant, packData and unpackData together.
 */
package com.belrebex.protocol.groupspacestruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A file of a group's file space as the service lists it.
 */
public class GroupSpaceFileInfo implements Packable {

    /**
     * The eight fields are listed in wire order: four longs written with tag 2 (id, parent id,
     * file size, time) and four strings written with tag 3, which start empty.
     */
    protected long id_;
    protected long parentId_;
    protected String name_ = "";
    protected long fileSize_;
    protected String mimeType_ = "";
    protected String hashval_ = "";
    protected String uid_ = "";
    protected long time_;

    public long getId() {
        return id_;
    }

    public void setId(long v) {
        id_ = v;
    }

    public long getParentId() {
        return parentId_;
    }

    public void setParentId(long v) {
        parentId_ = v;
    }

    public String getName() {
        return name_;
    }

    public void setName(String v) {
        name_ = v;
    }

    public long getFileSize() {
        return fileSize_;
    }

    public void setFileSize(long v) {
        fileSize_ = v;
    }

    public String getMimeType() {
        return mimeType_;
    }

    public void setMimeType(String v) {
        mimeType_ = v;
    }

    public String getHashval() {
        return hashval_;
    }

    public void setHashval(String v) {
        hashval_ = v;
    }

    public String getUid() {
        return uid_;
    }

    public void setUid(String v) {
        uid_ = v;
    }

    public long getTime() {
        return time_;
    }

    public void setTime(long v) {
        time_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 9;
        // The starting 9 is 1 count byte plus 8 tags; each value then adds whatever sizeOfLong or
        // sizeOfString gives for its current content.
        size += MessagePacker.sizeOfLong(id_);
        size += MessagePacker.sizeOfLong(parentId_);
        size += MessagePacker.sizeOfString(name_);
        size += MessagePacker.sizeOfLong(fileSize_);
        size += MessagePacker.sizeOfString(mimeType_);
        size += MessagePacker.sizeOfString(hashval_);
        size += MessagePacker.sizeOfString(uid_);
        size += MessagePacker.sizeOfLong(time_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // This count must stay 8 and equal the tag-and-value pairs below, since unpackData both
        // checks it and uses it to skip extra fields.
        packer.putByte((byte) 8);
        // This order is the wire order: here time comes last, after uid, whereas the folder record
        // writes time before uid.
        packer.putByte((byte) 2);
        packer.putLong(id_);
        packer.putByte((byte) 2);
        packer.putLong(parentId_);
        packer.putByte((byte) 3);
        packer.putString(name_);
        packer.putByte((byte) 2);
        packer.putLong(fileSize_);
        packer.putByte((byte) 3);
        packer.putString(mimeType_);
        packer.putByte((byte) 3);
        packer.putString(hashval_);
        packer.putByte((byte) 3);
        packer.putString(uid_);
        packer.putByte((byte) 2);
        packer.putLong(time_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // Java bytes are signed, so a count above 127 arrives negative and is rejected as a length
        // error.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 8) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Each tag is checked before its value is read; if a later tag fails, the fields read
        // before it keep their new values and the rest keep their old ones.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        id_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        parentId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        fileSize_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        mimeType_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        hashval_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        time_ = packer.getLong();
        // A count of 10 from a newer sender, for example, skips fields 8 and 9.
        for (int i = 8; i < count; i++) {
            packer.skipField();
        }
    }
}
