/*
 * Carries an organisation's profile fields and moves them through the packer's tagged binary form.
 * packData writes a count byte of 12 and then each field as a tag byte and value in one fixed
 * order. unpackData reads them back in that same order, checking each tag with matchType before
 * reading its value. size() adds up the same bytes ahead of packing. All twelve fields must be
 * present when reading, and any fields beyond them are skipped.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * The profile of an organisation shared with this user's organisations.
 */
public class OrgBaseInfo implements Packable {

    protected long id_;
    protected String name_;
    protected String avatarPrefix_;
    protected long userType_;
    protected String customerManager_;
    protected String customerManagerPhone_;
    protected long userVersion_;
    protected boolean isAuth_;
    protected String address_;
    protected String logo_;
    protected boolean modifyInfo_;
    protected int industryType_;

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

    public String getAvatarPrefix() {
        return avatarPrefix_;
    }

    public void setAvatarPrefix(String v) {
        avatarPrefix_ = v;
    }

    public long getUserType() {
        return userType_;
    }

    public void setUserType(long v) {
        userType_ = v;
    }

    public String getCustomerManager() {
        return customerManager_;
    }

    public void setCustomerManager(String v) {
        customerManager_ = v;
    }

    public String getCustomerManagerPhone() {
        return customerManagerPhone_;
    }

    public void setCustomerManagerPhone(String v) {
        customerManagerPhone_ = v;
    }

    public long getUserVersion() {
        return userVersion_;
    }

    public void setUserVersion(long v) {
        userVersion_ = v;
    }

    public boolean getIsAuth() {
        return isAuth_;
    }

    public void setIsAuth(boolean v) {
        isAuth_ = v;
    }

    public String getAddress() {
        return address_;
    }

    public void setAddress(String v) {
        address_ = v;
    }

    public String getLogo() {
        return logo_;
    }

    public void setLogo(String v) {
        logo_ = v;
    }

    public boolean getModifyInfo() {
        return modifyInfo_;
    }

    public void setModifyInfo(boolean v) {
        modifyInfo_ = v;
    }

    public int getIndustryType() {
        return industryType_;
    }

    public void setIndustryType(int v) {
        industryType_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 13;
        // Terms follow the field order of packData, which makes the sum easy to check against it
        // when a field is added.
        size += MessagePacker.sizeOfLong(id_);
        size += MessagePacker.sizeOfString(name_);
        size += MessagePacker.sizeOfString(avatarPrefix_);
        size += MessagePacker.sizeOfLong(userType_);
        size += MessagePacker.sizeOfString(customerManager_);
        size += MessagePacker.sizeOfString(customerManagerPhone_);
        size += MessagePacker.sizeOfLong(userVersion_);
        // The single byte here is for isAuth_; booleans are counted as one fixed byte rather than
        // through a sizeOf helper.
        size += 1;
        size += MessagePacker.sizeOfString(address_);
        size += MessagePacker.sizeOfString(logo_);
        // Likewise one byte for modifyInfo_.
        size += 1;
        size += MessagePacker.sizeOfInt(industryType_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // Twelve is the number of tag-value pairs written below. Changing the field list means
        // updating this count, the base of 13 in size(), the minimum in unpackData and the start
        // of its skip loop together.
        packer.putByte((byte) 12);
        // The tag written before each value is what unpackData checks: the longs and the int field
        // share tag 2, strings use 3 and booleans 1.
        packer.putByte((byte) 2);
        packer.putLong(id_);
        packer.putByte((byte) 3);
        packer.putString(name_);
        packer.putByte((byte) 3);
        packer.putString(avatarPrefix_);
        packer.putByte((byte) 2);
        packer.putLong(userType_);
        packer.putByte((byte) 3);
        packer.putString(customerManager_);
        packer.putByte((byte) 3);
        packer.putString(customerManagerPhone_);
        packer.putByte((byte) 2);
        packer.putLong(userVersion_);
        // isAuth_ and modifyInfo_ are the only boolean fields and both take tag 1.
        packer.putByte((byte) 1);
        packer.putBoolean(isAuth_);
        packer.putByte((byte) 3);
        packer.putString(address_);
        packer.putByte((byte) 3);
        packer.putString(logo_);
        packer.putByte((byte) 1);
        packer.putBoolean(modifyInfo_);
        packer.putByte((byte) 2);
        packer.putInt(industryType_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 12) {
            // Thrown before any field is assigned, so a short record leaves the object as it was.
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A tag mismatch throws a type error after the fields before it have already been
        // assigned, so the object can be left partly updated.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        id_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        avatarPrefix_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        userType_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        customerManager_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        customerManagerPhone_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        userVersion_ = packer.getLong();
        // The boolean is read with getBoolean only after the tag check confirms tag 1.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isAuth_ = packer.getBoolean();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        address_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        logo_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        modifyInfo_ = packer.getBoolean();
        // industryType_ is packed as an int, so it is read with getInt even though its tag is the
        // same 2 as the long fields.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        industryType_ = packer.getInt();
        // Starts at 12 so only fields beyond the known ones are skipped; for example, a count of
        // 14 skips two. This keeps the packer aligned for whatever follows.
        for (int i = 12; i < count; i++) {
            packer.skipField();
        }
    }
}
