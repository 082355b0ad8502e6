/*
 * Holds one organization share group record and converts it to and from MessagePacker's tagged
 * form. The layout is a field-count byte, then a tag and a value for the share id, name, operation
 * type, creator id and creator name, in that order. size() counts the bytes that packData writes,
 * and unpackData reads them back in the same order and checks each tag. A change to the fields
 * must be made the same way in all three methods.
 */
package com.belrebex.protocol.clouddiskstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A shared space of an organization (a share group): its id, name, the caller's rights in it and its creator.
 */
public class CloudDiskOrgShareGroupInfo implements Packable {

    protected long shareId_;
    /**
     * The strings start as empty text, so a record that was never filled still has a value for
     * every string field.
     */
    protected String name_ = "";
    protected int optType_;
    protected String creatorId_ = "";
    protected String creatorName_ = "";

    public long getShareId() {
        return shareId_;
    }

    public void setShareId(long v) {
        shareId_ = v;
    }

    public String getName() {
        return name_;
    }

    public void setName(String v) {
        name_ = v;
    }

    public int getOptType() {
        return optType_;
    }

    public void setOptType(int v) {
        optType_ = v;
    }

    public String getCreatorId() {
        return creatorId_;
    }

    public void setCreatorId(String v) {
        creatorId_ = v;
    }

    public String getCreatorName() {
        return creatorName_;
    }

    public void setCreatorName(String v) {
        creatorName_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 6;
        // There are five fields, so 1 + 5 = 6 bytes are counted before the values; there are no
        // boolean or list fields to add.
        size += MessagePacker.sizeOfLong(shareId_);
        size += MessagePacker.sizeOfString(name_);
        size += MessagePacker.sizeOfInt(optType_);
        size += MessagePacker.sizeOfString(creatorId_);
        size += MessagePacker.sizeOfString(creatorName_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // The count of 5 must match the pairs written below and the minimum accepted by
        // unpackData.
        packer.putByte((byte) 5);
        packer.putByte((byte) 2);
        packer.putLong(shareId_);
        packer.putByte((byte) 3);
        packer.putString(name_);
        packer.putByte((byte) 2);
        // optType_ is an int but is tagged 2, the same tag as the long share id.
        packer.putInt(optType_);
        packer.putByte((byte) 3);
        packer.putString(creatorId_);
        packer.putByte((byte) 3);
        packer.putString(creatorName_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // The count is checked before any field is read, so a short record throws code 3 and
        // leaves every field unchanged.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 5) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Each check consumes one tag byte; a mismatch throws code 5, and earlier fields keep the
        // values already read.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        shareId_ = packer.getLong();
        // Three string fields are tagged 3, so swapping any two of them would not be caught by
        // these checks.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        optType_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        creatorId_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        creatorName_ = packer.getString();
        // Extra fields from a longer record are skipped; for example, a count of 7 skips two
        // fields.
        for (int i = 5; i < count; i++) {
            packer.skipField();
        }
    }
}
