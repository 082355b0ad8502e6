/*
 * Packs an organisation id and a list of department ids, with size(), packData and unpackData
 * agreeing field by field. The list goes out as a list tag, an element tag, then either the
 * element count followed by each id or, for a null list, one zero byte. unpackData always builds a
 * new ArrayList, so a received object never holds null departments.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * The departments of an organisation that the user uses most.
 */
public class UserOrgDepartment implements Packable {

    protected long orgId_;
    protected ArrayList<Long> departments_;

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long v) {
        orgId_ = v;
    }

    public ArrayList<Long> getDepartments() {
        return departments_;
    }

    public void setDepartments(ArrayList<Long> v) {
        departments_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 3;
        size += MessagePacker.sizeOfLong(orgId_);
        size += 1; // element tag
        // A null list costs one byte, matching the single zero byte packData writes for it. A list
        // of 3 ids costs sizeOfInt(3) plus three sizeOfLong values.
        if (departments_ == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(departments_.size());
            for (int i = 0; i < departments_.size(); i++) {
                size += MessagePacker.sizeOfLong(departments_.get(i));
            }
        }
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(orgId_);
        // Tag 4 opens the list; the following 2 is the tag of its long elements.
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        if (departments_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(departments_.size());
            for (int i = 0; i < departments_.size(); i++) {
                packer.putLong(departments_.get(i));
            }
        }
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        orgId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int departmentsSize = packer.getInt();
        // The count comes from the wire, so counts above 10485760 or below zero are rejected
        // before an ArrayList is allocated with that capacity.
        if (departmentsSize > 10485760 || departmentsSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Replaces any list set earlier instead of appending to it.
        departments_ = new ArrayList<Long>(departmentsSize);
        for (int i = 0; i < departmentsSize; i++) {
            departments_.add(packer.getLong());
        }
        for (int i = 2; i < count; i++) {
            packer.skipField();
        }
    }
}
