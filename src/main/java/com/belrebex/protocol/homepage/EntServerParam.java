/*
 * Gathers ten request values and packs them as a count byte of 10 followed by ten tagged fields:
 * two strings, a long, two ints and five more strings. size adds the count byte and ten tag bytes
 * to each value's size so it equals the byte length packData writes. unpackData reads the fields
 * back in that order. All three methods rely on one field order: uid_, mobile_, orgId_, orgType_,
 * apiVer_, hwToken_, ecids_, os_, language_, appVersion_.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * What the enterprise services page asks the server for: who asks, from which client and organisation.
 */
public class EntServerParam implements Packable {

    /**
     * Seven of the ten fields are strings under the same tag 3, so a tag check cannot catch two of
     * them being read in swapped order; only position keeps them apart.
     */
    protected String uid_;
    protected String mobile_;
    /**
     * orgId_ is packed as a long while orgType_ and apiVer_ are ints, and all three use tag 2.
     * Changing one of them between long and int has to be done in size, packData and unpackData
     * together.
     */
    protected long orgId_;
    protected int orgType_;
    protected int apiVer_;
    protected String hwToken_;
    protected String ecids_;
    protected String os_;
    protected String language_;
    protected String appVersion_;

    public String getUid() {
        return uid_;
    }

    public void setUid(String v) {
        uid_ = v;
    }

    public String getMobile() {
        return mobile_;
    }

    public void setMobile(String v) {
        mobile_ = v;
    }

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long v) {
        orgId_ = v;
    }

    public int getOrgType() {
        return orgType_;
    }

    public void setOrgType(int v) {
        orgType_ = v;
    }

    public int getApiVer() {
        return apiVer_;
    }

    public void setApiVer(int v) {
        apiVer_ = v;
    }

    public String getHwToken() {
        return hwToken_;
    }

    public void setHwToken(String v) {
        hwToken_ = v;
    }

    public String getEcids() {
        return ecids_;
    }

    public void setEcids(String v) {
        ecids_ = v;
    }

    public String getOs() {
        return os_;
    }

    public void setOs(String v) {
        os_ = v;
    }

    public String getLanguage() {
        return language_;
    }

    public void setLanguage(String v) {
        language_ = v;
    }

    public String getAppVersion() {
        return appVersion_;
    }

    public void setAppVersion(String v) {
        appVersion_ = v;
    }

    /**
     * Example: 11 is one count byte plus ten tag bytes; the ten sizeOf calls add the value lengths
     * in packData's order.
     */
    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 11;
        size += MessagePacker.sizeOfString(uid_);
        size += MessagePacker.sizeOfString(mobile_);
        size += MessagePacker.sizeOfLong(orgId_);
        size += MessagePacker.sizeOfInt(orgType_);
        size += MessagePacker.sizeOfInt(apiVer_);
        size += MessagePacker.sizeOfString(hwToken_);
        size += MessagePacker.sizeOfString(ecids_);
        size += MessagePacker.sizeOfString(os_);
        size += MessagePacker.sizeOfString(language_);
        size += MessagePacker.sizeOfString(appVersion_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // This count must equal the ten pairs that follow, since unpackData rejects fewer than ten
        // and skips any beyond.
        packer.putByte((byte) 10);
        packer.putByte((byte) 3);
        packer.putString(uid_);
        packer.putByte((byte) 3);
        packer.putString(mobile_);
        packer.putByte((byte) 2);
        packer.putLong(orgId_);
        packer.putByte((byte) 2);
        packer.putInt(orgType_);
        packer.putByte((byte) 2);
        packer.putInt(apiVer_);
        packer.putByte((byte) 3);
        packer.putString(hwToken_);
        packer.putByte((byte) 3);
        packer.putString(ecids_);
        packer.putByte((byte) 3);
        packer.putString(os_);
        packer.putByte((byte) 3);
        packer.putString(language_);
        packer.putByte((byte) 3);
        packer.putString(appVersion_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // A count below 10 throws code 3 before any field changes; a tag mismatch throws code 5
        // after the earlier fields have already been replaced.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 10) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        mobile_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        orgId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        orgType_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        apiVer_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        hwToken_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        ecids_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        os_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        language_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        appVersion_ = packer.getString();
        // Example: a count of 12 leads to two skipField calls after appVersion_, consuming the
        // extra fields so later reads stay aligned.
        for (int i = 10; i < count; i++) {
            packer.skipField();
        }
    }
}
