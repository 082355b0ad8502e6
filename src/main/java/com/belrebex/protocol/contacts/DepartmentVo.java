/*
 * Holds one department record and converts it to and from the packer's tagged binary form: a
 * field-count byte, then for each field a tag byte followed by its value. size() predicts the byte
 * length that packData writes, so the two must change together. unpackData reads the fields back
 * in the same order and accepts a record without the trailing sequence field. The parent list goes
 * out as a count followed by each id.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * A department of an organisation: its parents from the top down, the version of its members, and
 * its order among its parent's departments (an optional fifth field).
 */
public class DepartmentVo implements Packable {

    protected long id_;
    protected String name_;
    /**
     * Ids are packed in list order, and unpackData replaces this reference with a freshly built
     * list on every successful read.
     */
    protected ArrayList<Long> parentIdList_;
    protected long version_;
    /**
     * Keeps its current value (0 on a new object) when an incoming record carries only four
     * fields.
     */
    protected int sequence_;

    public long getId() {
        return id_;
    }

    public void setId(long v) {
        id_ = v;
    }

    public String getName() {
        return name_;
    }

    public void setName(String v) {
        name_ = v;
    }

    public ArrayList<Long> getParentIdList() {
        return parentIdList_;
    }

    public void setParentIdList(ArrayList<Long> v) {
        parentIdList_ = v;
    }

    public long getVersion() {
        return version_;
    }

    public void setVersion(long v) {
        version_ = v;
    }

    public int getSequence() {
        return sequence_;
    }

    public void setSequence(int v) {
        sequence_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 6;
        size += MessagePacker.sizeOfLong(id_);
        size += MessagePacker.sizeOfString(name_);
        // The list's element tag comes on top of the list's own field tag, which is already in the
        // base of six.
        size += 1; // element tag
        if (parentIdList_ == null) {
            // A null list is written as the single byte 0, so it adds exactly one byte here.
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(parentIdList_.size());
            for (int i = 0; i < parentIdList_.size(); i++) {
                size += MessagePacker.sizeOfLong(parentIdList_.get(i));
            }
        }
        size += MessagePacker.sizeOfLong(version_);
        size += MessagePacker.sizeOfInt(sequence_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // The count 5 must match the number of tag-value pairs written below and the base of 6 in
        // size().
        packer.putByte((byte) 5);
        packer.putByte((byte) 2);
        packer.putLong(id_);
        packer.putByte((byte) 3);
        packer.putString(name_);
        packer.putByte((byte) 4);
        // Element tag 2, written after the list tag and before the count and the ids.
        packer.putByte((byte) 2);
        if (parentIdList_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(parentIdList_.size());
            for (int i = 0; i < parentIdList_.size(); i++) {
                packer.putLong(parentIdList_.get(i));
            }
        }
        packer.putByte((byte) 2);
        packer.putLong(version_);
        packer.putByte((byte) 2);
        packer.putInt(sequence_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        id_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int parentIdListSize = packer.getInt();
        // The ArrayList is never sized from a negative count or one above 10485760; those are
        // refused as a length error before allocation.
        if (parentIdListSize > 10485760 || parentIdListSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        parentIdList_ = new ArrayList<Long>(parentIdListSize);
        for (int i = 0; i < parentIdListSize; i++) {
            parentIdList_.add(packer.getLong());
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        version_ = packer.getLong();
        // Example: a count of 4 leaves sequence_ untouched, while 5 or more reads it.
        if (count > 4) {
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            sequence_ = packer.getInt();
        }
        // With a count of 7 the loop runs for i = 5 and 6, skipping two unknown fields so the
        // packer ends past this record; this matters when the record sits inside a list.
        for (int i = 5; i < count; i++) {
            packer.skipField();
        }
    }
}
