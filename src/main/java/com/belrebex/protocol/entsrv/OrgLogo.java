/*
 * Carries an organisation id and a logo address string, and packs or unpacks them as a count byte
 * followed by a tagged long and a tagged string. size() and packData must agree, and unpackData
 * accepts any count of two or more, discarding fields beyond the second.
 */
package com.belrebex.protocol.entsrv;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * An organisation's logo.
 */
public class OrgLogo implements Packable {

    protected long orgId_;
    protected String logoAddress_;

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long v) {
        orgId_ = v;
    }

    public String getLogoAddress() {
        return logoAddress_;
    }

    public void setLogoAddress(String v) {
        logoAddress_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 3;
        // 3 covers the count byte and two tag bytes. The value sizes come from the packer, so the
        // total tracks the actual id and address.
        size += MessagePacker.sizeOfLong(orgId_);
        size += MessagePacker.sizeOfString(logoAddress_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // Count 2, tag 2 with the id, then tag 3 with the address. Reordering these breaks
        // unpackData.
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(orgId_);
        packer.putByte((byte) 3);
        packer.putString(logoAddress_);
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
        // If the second tag check fails, orgId_ has already been overwritten while logoAddress_
        // keeps its old value.
        orgId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        logoAddress_ = packer.getString();
        // For a count of 3 this skips one field, leaving the packer positioned after the whole
        // structure.
        for (int i = 2; i < count; i++) {
            packer.skipField();
        }
    }
}
