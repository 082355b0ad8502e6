/*
 * Packs an organisation id and a list of int roles in the same list layout as other list fields: a
 * list tag, an element tag, then the count and values, or a single zero byte for a null list. Both
 * fields carry Gson's @Expose, so a Gson configured to serialize only exposed fields includes
 * them. unpackData always replaces roles_ with a new, possibly empty, list.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * The user's roles in one organisation.
 */
public class UserOrgRoleInfo implements Packable {

    @Expose
    protected long orgId_;
    @Expose
    protected ArrayList<Integer> roles_;

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long v) {
        orgId_ = v;
    }

    public ArrayList<Integer> getRoles() {
        return roles_;
    }

    public void setRoles(ArrayList<Integer> v) {
        roles_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 3;
        size += MessagePacker.sizeOfLong(orgId_);
        size += 1; // element tag
        // A null list costs one byte, for the zero packData writes in place of the count. Two
        // roles cost sizeOfInt(2) plus two sizeOfInt values.
        if (roles_ == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(roles_.size());
            for (int i = 0; i < roles_.size(); i++) {
                size += MessagePacker.sizeOfInt(roles_.get(i));
            }
        }
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(orgId_);
        // List tag, then the element tag for int roles.
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        if (roles_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(roles_.size());
            for (int i = 0; i < roles_.size(); i++) {
                packer.putInt(roles_.get(i));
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
        int rolesSize = packer.getInt();
        // The count comes from the wire and is bounded to 0 through 10485760 before it sizes the
        // new ArrayList.
        if (rolesSize > 10485760 || rolesSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        roles_ = new ArrayList<Integer>(rolesSize);
        for (int i = 0; i < rolesSize; i++) {
            roles_.add(packer.getInt());
        }
        for (int i = 2; i < count; i++) {
            packer.skipField();
        }
    }
}
