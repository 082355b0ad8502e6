/*
 * Holds a department id, a version and its member list, and converts them through the packer's
 * tagged binary form. Each member is a User packed inline by its own packData and measured by its
 * own size(), so a member's bytes include its own count byte and tags. unpackData reads the three
 * fields in order, builds each User as a fresh instance, and skips any extra fields.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * The members of one department at a version.
 */
public class OrgDepartmentUser implements Packable {

    protected long id_;
    protected long version_;
    /**
     * Packed with element tag 6 and read back as a new list; a null list goes out as the single
     * byte 0.
     */
    protected ArrayList<User> users_;

    public long getId() {
        return id_;
    }

    public void setId(long v) {
        id_ = v;
    }

    public long getVersion() {
        return version_;
    }

    public void setVersion(long v) {
        version_ = v;
    }

    public ArrayList<User> getUsers() {
        return users_;
    }

    public void setUsers(ArrayList<User> v) {
        users_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 4;
        size += MessagePacker.sizeOfLong(id_);
        size += MessagePacker.sizeOfLong(version_);
        size += 1; // element tag
        if (users_ == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(users_.size());
            for (int i = 0; i < users_.size(); i++) {
                // Each user's size() is its full packed length, matching the direct packData call
                // made for it in packData.
                size += users_.get(i).size();
            }
        }
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // Three pairs follow; keep this in step with the base of 4 in size() and the skip loop's
        // start of 3.
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(id_);
        packer.putByte((byte) 2);
        packer.putLong(version_);
        packer.putByte((byte) 4);
        // Element tag 6 is used here for the nested User records, where the lists of longs in this
        // package use 2.
        packer.putByte((byte) 6);
        if (users_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(users_.size());
            for (int i = 0; i < users_.size(); i++) {
                users_.get(i).packData(packer);
            }
        }
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 3) {
            // Thrown before any field is assigned, so the object keeps its previous state.
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        id_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        version_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int usersSize = packer.getInt();
        // The count is bounded before the list is allocated, refusing negatives and anything above
        // 10485760.
        if (usersSize > 10485760 || usersSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        users_ = new ArrayList<User>(usersSize);
        for (int i = 0; i < usersSize; i++) {
            // A new User per element; an exception from its unpackData propagates and leaves
            // users_ partly filled.
            User item = new User();
            item.unpackData(packer);
            users_.add(item);
        }
        // Skips fields past the user list; for example, a count of 5 skips two.
        for (int i = 3; i < count; i++) {
            packer.skipField();
        }
    }
}
