/*
 * Holds the fields of one home page request and moves them to and from the packer's tagged wire
 * form. size() reports how many bytes packData() writes, so the two methods must list the same
 * fields in the same order. unpackData() reads the fields back in that order and checks each tag
 * before it reads the value. The role id list is the only part whose length varies: it is written
 * as a count followed by that many ints. A null list is written as a single zero byte.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.List;

/**
 * What the work tab asks the server for: who asks, from which client and organisation, with which roles,
 * and the home page version it already holds.
 */
public class HRequestVo implements Packable {

    protected String uid_;
    protected String moible_;
    protected long orgId_;
    protected int orgType_;
    protected int apiVer_;
    protected String hwToken_;
    protected String ecids_;
    protected String os_;
    protected String language_;
    protected String appVersion_;
    protected long hpVer_;
    /**
     * May be null when packing; unpackData always replaces it with a newly built list, so after
     * unpacking it is never null.
     */
    protected List<Integer> roleIds_;

    public String getUid() {
        return uid_;
    }

    public void setUid(String v) {
        uid_ = v;
    }

    public String getMoible() {
        return moible_;
    }

    public void setMoible(String v) {
        moible_ = v;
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

    public long getHpVer() {
        return hpVer_;
    }

    public void setHpVer(long v) {
        hpVer_ = v;
    }

    public List<Integer> getRoleIds() {
        return roleIds_;
    }

    public void setRoleIds(List<Integer> v) {
        roleIds_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 13;
        // With 12 fields the base is 1 + 12 = 13; each value's own size is then added in the order
        // packData writes it.
        size += MessagePacker.sizeOfString(uid_);
        size += MessagePacker.sizeOfString(moible_);
        size += MessagePacker.sizeOfLong(orgId_);
        size += MessagePacker.sizeOfInt(orgType_);
        size += MessagePacker.sizeOfInt(apiVer_);
        size += MessagePacker.sizeOfString(hwToken_);
        size += MessagePacker.sizeOfString(ecids_);
        size += MessagePacker.sizeOfString(os_);
        size += MessagePacker.sizeOfString(language_);
        size += MessagePacker.sizeOfString(appVersion_);
        size += MessagePacker.sizeOfLong(hpVer_);
        size += 1; // element tag
        // A null list costs one byte, matching the single zero byte packData writes for it.
        // Otherwise it costs the int size of the count plus each element; for [5, 7] that is
        // sizeOfInt(2) + sizeOfInt(5) + sizeOfInt(7).
        if (roleIds_ == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(roleIds_.size());
            for (int i = 0; i < roleIds_.size(); i++) {
                size += MessagePacker.sizeOfInt(roleIds_.get(i));
            }
        }
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // The leading 12 is the field count that unpackData compares with its minimum. Adding a
        // field means raising it here, in size()'s base and in unpackData.
        packer.putByte((byte) 12);
        packer.putByte((byte) 3);
        packer.putString(uid_);
        packer.putByte((byte) 3);
        packer.putString(moible_);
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
        packer.putByte((byte) 2);
        packer.putLong(hpVer_);
        // The list tag is followed by a second byte, the element tag, which is the extra 1 that
        // size() adds before sizing the list.
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        // The null case writes one zero byte where the count would go, so a null list and an empty
        // list can look alike on the wire.
        if (roleIds_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(roleIds_.size());
            for (int i = 0; i < roleIds_.size(); i++) {
                packer.putInt(roleIds_.get(i));
            }
        }
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // count is a signed byte read before any field, and it gives how many fields this struct
        // carries on the wire.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 12) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Each value is read only after its tag matches the tag packData writes at that position,
        // so a field that is reordered or retyped throws instead of being misread.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        moible_ = packer.getString();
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
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        hpVer_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int roleIdsSize = packer.getInt();
        // The count is checked before it is used as the list's initial capacity, so a negative
        // count or one above 10485760 fails as a length error.
        if (roleIdsSize > 10485760 || roleIdsSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A new list replaces any previous one, so unpacking twice into the same object never
        // appends to the old roles.
        roleIds_ = new ArrayList<Integer>(roleIdsSize);
        for (int i = 0; i < roleIdsSize; i++) {
            roleIds_.add(packer.getInt());
        }
        // With count 14, for example, this skips the two trailing fields a newer sender added,
        // leaving the packer just past this struct for whatever the caller reads next.
        for (int i = 12; i < count; i++) {
            packer.skipField();
        }
    }
}
