/*
 * Carries an organisation's profile together with its departments and users, converting them to
 * and from the packer's tagged binary form. The first twelve fields are packed in the same order
 * and with the same tags as in OrgBaseInfo. Two lists of nested records follow, DepartmentVo then
 * User, each element packed inline by its own packData. size() totals the same bytes, taking each
 * nested record's length from its own size(). unpackData requires all fourteen fields, builds
 * every nested record as a new instance read by its own unpackData, then skips any fields a sender
 * appended.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * An organisation with its profile, the member version, and (for a related organisation) its departments and
 * members.
 */
public class OrgVo implements Packable {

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
    /**
     * Packed with element tag 6; each DepartmentVo writes its own count byte, so a nested record
     * can carry its optional sequence field or extra fields.
     */
    protected ArrayList<DepartmentVo> departments_;
    /**
     * Packed after departments_, also with element tag 6; both lists come back from unpackData as
     * new lists.
     */
    protected ArrayList<User> users_;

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

    public ArrayList<DepartmentVo> getDepartments() {
        return departments_;
    }

    public void setDepartments(ArrayList<DepartmentVo> v) {
        departments_ = v;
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
        int size = 15;
        size += MessagePacker.sizeOfLong(id_);
        size += MessagePacker.sizeOfString(name_);
        size += MessagePacker.sizeOfString(avatarPrefix_);
        size += MessagePacker.sizeOfLong(userType_);
        size += MessagePacker.sizeOfString(customerManager_);
        size += MessagePacker.sizeOfString(customerManagerPhone_);
        size += MessagePacker.sizeOfLong(userVersion_);
        // One fixed byte for isAuth_.
        size += 1;
        size += MessagePacker.sizeOfString(address_);
        size += MessagePacker.sizeOfString(logo_);
        // One fixed byte for modifyInfo_.
        size += 1;
        size += MessagePacker.sizeOfInt(industryType_);
        // Element tag for departments_, added to the list's own field tag that is counted in the
        // base of 15.
        size += 1; // element tag
        if (departments_ == null) {
            // A null list is written as the single byte 0.
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(departments_.size());
            for (int i = 0; i < departments_.size(); i++) {
                // Each department's size() includes its own count byte, tags and parent ids,
                // matching the nested packData call.
                size += departments_.get(i).size();
            }
        }
        // Same layout for users_: its element tag, then either one byte for null or the count plus
        // each user's full size.
        size += 1; // element tag
        if (users_ == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(users_.size());
            for (int i = 0; i < users_.size(); i++) {
                size += users_.get(i).size();
            }
        }
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // Fourteen pairs follow. This count, the base of 15 in size(), the minimum in unpackData
        // and the skip loop's start must move together when a field is added.
        packer.putByte((byte) 14);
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
        // The list tag, then element tag 6; after them come the count and each department packed
        // in place.
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        if (departments_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(departments_.size());
            for (int i = 0; i < departments_.size(); i++) {
                departments_.get(i).packData(packer);
            }
        }
        // The user list uses the same tag pair as the department list.
        packer.putByte((byte) 4);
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
        if (count < 14) {
            // Thrown before any field is assigned, so a short record leaves the object as it was.
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A mismatch here or later throws after earlier fields are set, leaving the object partly
        // updated.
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
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        industryType_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int departmentsSize = packer.getInt();
        // Negative counts and counts above 10485760 are refused before allocation; the same bound
        // guards the user count below.
        if (departmentsSize > 10485760 || departmentsSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        departments_ = new ArrayList<DepartmentVo>(departmentsSize);
        for (int i = 0; i < departmentsSize; i++) {
            // Each department reads its own count byte, so a four-field department is accepted
            // here, with sequence_ left at 0 on the new instance.
            DepartmentVo item = new DepartmentVo();
            item.unpackData(packer);
            departments_.add(item);
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Read straight after the last department's bytes, so it relies on each DepartmentVo
        // consuming exactly its own record, extra fields included.
        int usersSize = packer.getInt();
        if (usersSize > 10485760 || usersSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        users_ = new ArrayList<User>(usersSize);
        for (int i = 0; i < usersSize; i++) {
            User item = new User();
            // An exception from a User propagates out and leaves users_ partly filled.
            item.unpackData(packer);
            users_.add(item);
        }
        // Skips fields past the fourteenth; for example, a count of 16 skips two, so the packer
        // ends at the end of this record.
        for (int i = 14; i < count; i++) {
            packer.skipField();
        }
    }
}
