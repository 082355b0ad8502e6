/*
 * Holds one administrator record and converts it to and from the tagged binary form read and
 * written through MessagePacker. size() reports the exact byte count that packData writes, and
 * packers size their buffers from it before the fields are written. On the wire the record is a
 * field-count byte followed by six tagged fields in fixed order: three strings, an int list, a
 * long list and a string. unpackData reads them back in the same order and replaces every field.
 */
package com.belrebex.protocol.orgadmin;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * An administrator of an organisation with their roles and departments.
 */
public class AdminCacheInfo implements Packable {

    /**
     * Packed first; the order of the fields here matches the wire order in packData and
     * unpackData.
     */
    protected String uid_;
    protected String username_;
    protected String mobile_;
    /**
     * The stored list itself is returned and packed, so changes a caller makes through getRoles
     * affect later packing.
     */
    protected ArrayList<Integer> roles_;
    /**
     * Same sharing as roles_: the getter and setter hand over the list itself.
     */
    protected ArrayList<Long> deptIds_;
    protected String createUser_;

    public String getUid() {
        return uid_;
    }

    public void setUid(String v) {
        uid_ = v;
    }

    public String getUsername() {
        return username_;
    }

    public void setUsername(String v) {
        username_ = v;
    }

    public String getMobile() {
        return mobile_;
    }

    public void setMobile(String v) {
        mobile_ = v;
    }

    public ArrayList<Integer> getRoles() {
        return roles_;
    }

    public void setRoles(ArrayList<Integer> v) {
        roles_ = v;
    }

    public ArrayList<Long> getDeptIds() {
        return deptIds_;
    }

    public void setDeptIds(ArrayList<Long> v) {
        deptIds_ = v;
    }

    public String getCreateUser() {
        return createUser_;
    }

    public void setCreateUser(String v) {
        createUser_ = v;
    }

    /**
     * Must stay in step with packData byte for byte, because outer packers allocate exactly this
     * many bytes.
     */
    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 7;
        size += MessagePacker.sizeOfString(uid_);
        size += MessagePacker.sizeOfString(username_);
        size += MessagePacker.sizeOfString(mobile_);
        // Extra byte for the element-type tag that packData writes after the list tag.
        size += 1; // element tag
        if (roles_ == null) {
            // A null list is written as a single zero byte, so it is counted as one byte here.
            size += 1;
        } else {
            // The length prefix is sized from the element count, then each element is sized by its
            // own value.
            size += MessagePacker.sizeOfInt(roles_.size());
            for (int i = 0; i < roles_.size(); i++) {
                size += MessagePacker.sizeOfInt(roles_.get(i));
            }
        }
        size += 1; // element tag
        if (deptIds_ == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(deptIds_.size());
            for (int i = 0; i < deptIds_.size(); i++) {
                // Each department id is sized as a long, matching putLong in packData.
                size += MessagePacker.sizeOfLong(deptIds_.get(i));
            }
        }
        size += MessagePacker.sizeOfString(createUser_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // Field count of 6, read back by unpackData as count.
        packer.putByte((byte) 6);
        packer.putByte((byte) 3);
        packer.putString(uid_);
        packer.putByte((byte) 3);
        packer.putString(username_);
        packer.putByte((byte) 3);
        packer.putString(mobile_);
        // List tag followed by the element-type tag; both lists use element tag 2, and both bytes
        // are counted in size().
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        if (roles_ == null) {
            // Same single zero byte that size() counts for a null list.
            packer.putByte((byte) 0);
        } else {
            packer.putInt(roles_.size());
            for (int i = 0; i < roles_.size(); i++) {
                packer.putInt(roles_.get(i));
            }
        }
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        if (deptIds_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(deptIds_.size());
            for (int i = 0; i < deptIds_.size(); i++) {
                packer.putLong(deptIds_.get(i));
            }
        }
        packer.putByte((byte) 3);
        packer.putString(createUser_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // A signed byte, so a sender declaring more than 127 fields would read as negative and
        // fail the check below.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 6) {
            // Fields are assigned as they are read, so a failure part-way leaves the earlier
            // fields already overwritten.
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        username_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        mobile_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int rolesSize = packer.getInt();
        // Rejects negative or oversized counts (limit 10485760) before the list is allocated with
        // that capacity.
        if (rolesSize > 10485760 || rolesSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A new list is always created, replacing any list set earlier.
        roles_ = new ArrayList<Integer>(rolesSize);
        for (int i = 0; i < rolesSize; i++) {
            roles_.add(packer.getInt());
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int deptIdsSize = packer.getInt();
        if (deptIdsSize > 10485760 || deptIdsSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        deptIds_ = new ArrayList<Long>(deptIdsSize);
        for (int i = 0; i < deptIdsSize; i++) {
            deptIds_.add(packer.getLong());
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        createUser_ = packer.getString();
        // Extra fields beyond the six known ones are skipped in order, so the packer ends
        // positioned after this record.
        for (int i = 6; i < count; i++) {
            packer.skipField();
        }
    }
}
