/*
 * Represents one collected item as seven fields and serializes them in exactly this order: a
 * unique id, a uid, an int uid type, a name, the content, an int content type and a long collect
 * time. packData writes the count byte 7 and then a tag before each value. unpackData requires at
 * least seven fields, checks each tag before reading its value and skips any trailing fields.
 * size() mirrors packData byte for byte, and CollectClient relies on this when it allocates the
 * addCollect request buffer from it.
 */
package com.belrebex.protocol.collect;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A message or item the user has collected.
 */
public class CollectInfo implements Packable {

    protected String uniqueId_;
    protected String uid_;
    protected int uidType_;
    protected String name_;
    protected String content_;
    protected int contentType_;
    protected long collectTime_;

    public String getUniqueId() {
        return uniqueId_;
    }

    public void setUniqueId(String v) {
        uniqueId_ = v;
    }

    public String getUid() {
        return uid_;
    }

    public void setUid(String v) {
        uid_ = v;
    }

    public int getUidType() {
        return uidType_;
    }

    public void setUidType(int v) {
        uidType_ = v;
    }

    public String getName() {
        return name_;
    }

    public void setName(String v) {
        name_ = v;
    }

    public String getContent() {
        return content_;
    }

    public void setContent(String v) {
        content_ = v;
    }

    public int getContentType() {
        return contentType_;
    }

    public void setContentType(int v) {
        contentType_ = v;
    }

    public long getCollectTime() {
        return collectTime_;
    }

    public void setCollectTime(long v) {
        collectTime_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 8;
        size += MessagePacker.sizeOfString(uniqueId_);
        size += MessagePacker.sizeOfString(uid_);
        // uidType_ and contentType_ are counted as ints and collectTime_ as a long; each sizeOf
        // call must match the put call that packData uses for that field.
        size += MessagePacker.sizeOfInt(uidType_);
        size += MessagePacker.sizeOfString(name_);
        size += MessagePacker.sizeOfString(content_);
        size += MessagePacker.sizeOfInt(contentType_);
        size += MessagePacker.sizeOfLong(collectTime_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // Swapping two fields of the same type, such as name_ and content_, would still pass every
        // tag check in unpackData and silently exchange their values, so the order here and in
        // unpackData must match.
        packer.putByte((byte) 7);
        packer.putByte((byte) 3);
        packer.putString(uniqueId_);
        packer.putByte((byte) 3);
        packer.putString(uid_);
        packer.putByte((byte) 2);
        packer.putInt(uidType_);
        packer.putByte((byte) 3);
        packer.putString(name_);
        packer.putByte((byte) 3);
        packer.putString(content_);
        packer.putByte((byte) 2);
        packer.putInt(contentType_);
        packer.putByte((byte) 2);
        packer.putLong(collectTime_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // A sender with eight fields passes this check, and its eighth field is skipped at the
        // end. One with six fields fails with PACK_LENGTH_ERROR before any field is read.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 7) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uniqueId_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uidType_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        content_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        contentType_ = packer.getInt();
        // collectTime_ is the last required field; once it is read, any fields beyond seven are
        // passed to skipField one by one.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        collectTime_ = packer.getLong();
        for (int i = 7; i < count; i++) {
            packer.skipField();
        }
    }
}
