/*
 * Carries one organisation entry with its administrator's contact as a tagged record. After a
 * count byte of 4 come a long id under tag 2, then the name, admin name and admin mobile as
 * strings under tag 3. size(), packData and unpackData follow the same field order, so a change to
 * one must be mirrored in the other two.
 */
package com.belrebex.protocol.imlogin;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * An organisation that a mobile number belongs to, with its administrator.
 */
public class UidOrgInfo implements Packable {

    protected long orgId_;
    protected String orgName_;
    protected String adminName_;
    protected String adminMobile_;

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long v) {
        orgId_ = v;
    }

    public String getOrgName() {
        return orgName_;
    }

    public void setOrgName(String v) {
        orgName_ = v;
    }

    public String getAdminName() {
        return adminName_;
    }

    public void setAdminName(String v) {
        adminName_ = v;
    }

    public String getAdminMobile() {
        return adminMobile_;
    }

    public void setAdminMobile(String v) {
        adminMobile_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 5;
        // Each value's encoded size is added to the five header bytes counted at the start.
        size += MessagePacker.sizeOfLong(orgId_);
        size += MessagePacker.sizeOfString(orgName_);
        size += MessagePacker.sizeOfString(adminName_);
        size += MessagePacker.sizeOfString(adminMobile_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // The field count. The reader rejects anything under 4.
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        packer.putLong(orgId_);
        packer.putByte((byte) 3);
        packer.putString(orgName_);
        packer.putByte((byte) 3);
        packer.putString(adminName_);
        packer.putByte((byte) 3);
        packer.putString(adminMobile_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // A count under 4, including any negative value from a byte above 127, fails as a length
        // error.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Tags are checked in write order, 2 for the id and then 3 for each string. The first
        // mismatch throws, with the fields before it already stored.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        orgId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        orgName_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        adminName_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        adminMobile_ = packer.getString();
        // With count 6, the two unknown trailing fields are skipped, keeping the packer aligned
        // for whatever follows.
        for (int i = 4; i < count; i++) {
            packer.skipField();
        }
    }
}
