/*
 * Holds one member record of nineteen fields and converts it to and from the packer's tagged
 * binary form. size() predicts the exact number of bytes packData writes, so a caller can allocate
 * a buffer of that length before packing. unpackData reads the same nineteen fields back in the
 * same order and checks each tag. Privilege and the login flag are the only fields that may travel
 * as null fields, which lets a save leave the stored values alone; every other field is written
 * with its regular tag.
 */
package com.belrebex.protocol.entsrv;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * A member as the organisation's administrator edits them.
 */
public class ClientUser implements Packable {

    protected long id_;
    protected String uid_;
    protected long orgId_;
    protected String userName_;
    protected String mobile_;
    protected String email_;
    protected String title_;
    protected long deptId_;
    protected long oldDeptId_;
    /**
     * The list object itself is kept, not copied, so changes the caller makes after setDeptIds
     * show up in the next size() and packData. A successful unpackData replaces it with a new
     * list, so it is not null after one.
     */
    protected ArrayList<Long> deptIds_;
    protected String deptName_;
    protected int sequence_;
    protected String shortNum_;
    protected String workPhone_;
    protected String fax_;
    /** Null (sent as a null field) when the save carries no privilege: the stored one stays. */
    protected String privilege_;
    /** A member may log in unless the admin says otherwise; unset, the save keeps the stored flag. */
    protected Boolean isallowlogin_;
    protected String virtualCode_;
    protected String virtualCellPhone_;

    public long getId() {
        return id_;
    }

    public void setId(long v) {
        id_ = v;
    }

    public String getUid() {
        return uid_;
    }

    public void setUid(String v) {
        uid_ = v;
    }

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long v) {
        orgId_ = v;
    }

    public String getUserName() {
        return userName_;
    }

    public void setUserName(String v) {
        userName_ = v;
    }

    public String getMobile() {
        return mobile_;
    }

    public void setMobile(String v) {
        mobile_ = v;
    }

    public String getEmail() {
        return email_;
    }

    public void setEmail(String v) {
        email_ = v;
    }

    public String getTitle() {
        return title_;
    }

    public void setTitle(String v) {
        title_ = v;
    }

    public long getDeptId() {
        return deptId_;
    }

    public void setDeptId(long v) {
        deptId_ = v;
    }

    public long getOldDeptId() {
        return oldDeptId_;
    }

    public void setOldDeptId(long v) {
        oldDeptId_ = v;
    }

    public ArrayList<Long> getDeptIds() {
        return deptIds_;
    }

    public void setDeptIds(ArrayList<Long> v) {
        deptIds_ = v;
    }

    public String getDeptName() {
        return deptName_;
    }

    public void setDeptName(String v) {
        deptName_ = v;
    }

    public int getSequence() {
        return sequence_;
    }

    public void setSequence(int v) {
        sequence_ = v;
    }

    public String getShortNum() {
        return shortNum_;
    }

    public void setShortNum(String v) {
        shortNum_ = v;
    }

    public String getWorkPhone() {
        return workPhone_;
    }

    public void setWorkPhone(String v) {
        workPhone_ = v;
    }

    public String getFax() {
        return fax_;
    }

    public void setFax(String v) {
        fax_ = v;
    }

    public String getPrivilege() {
        return privilege_;
    }

    public void setPrivilege(String v) {
        privilege_ = v;
    }

    /**
     * A null flag short-circuits to true, so this never unboxes a null. It cannot tell an unset
     * flag from an explicit true; hasIsallowlogin is there for that.
     */
    public boolean getIsallowlogin() {
        return isallowlogin_ == null || isallowlogin_;
    }

    public boolean hasIsallowlogin() {
        return isallowlogin_ != null;
    }

    /**
     * Takes a primitive, so once set the flag cannot be returned to unset through a setter. Only
     * unpacking a null field puts it back to null.
     */
    public void setIsallowlogin(boolean v) {
        isallowlogin_ = v;
    }

    public String getVirtualCode() {
        return virtualCode_;
    }

    public void setVirtualCode(String v) {
        virtualCode_ = v;
    }

    public String getVirtualCellPhone() {
        return virtualCellPhone_;
    }

    public void setVirtualCellPhone(String v) {
        virtualCellPhone_ = v;
    }

    /**
     * Must match packData byte for byte, because the packing helpers in EntSrvClient allocate an
     * array of exactly this length. Worked count: 1 count byte plus 19 tag bytes gives the
     * starting 20. That includes the tags of privilege and the login flag, which are written even
     * when those fields are null.
     */
    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 20;
        size += MessagePacker.sizeOfLong(id_);
        size += MessagePacker.sizeOfString(uid_);
        size += MessagePacker.sizeOfLong(orgId_);
        size += MessagePacker.sizeOfString(userName_);
        size += MessagePacker.sizeOfString(mobile_);
        size += MessagePacker.sizeOfString(email_);
        size += MessagePacker.sizeOfString(title_);
        size += MessagePacker.sizeOfLong(deptId_);
        size += MessagePacker.sizeOfLong(oldDeptId_);
        size += 1; // element tag
        // A null list is written as a single 0 byte where the element count would go, so it is
        // sized as one byte.
        if (deptIds_ == null) {
            size += 1;
        } else {
            // Example: the ids [5, 8] cost sizeOfInt(2) + sizeOfLong(5) + sizeOfLong(8), on top of
            // the list tag in the base and the element tag just added.
            size += MessagePacker.sizeOfInt(deptIds_.size());
            for (int i = 0; i < deptIds_.size(); i++) {
                size += MessagePacker.sizeOfLong(deptIds_.get(i));
            }
        }
        size += MessagePacker.sizeOfString(deptName_);
        size += MessagePacker.sizeOfInt(sequence_);
        size += MessagePacker.sizeOfString(shortNum_);
        size += MessagePacker.sizeOfString(workPhone_);
        size += MessagePacker.sizeOfString(fax_);
        // A null privilege adds no value bytes, because its TYPE_NULL tag is already counted in
        // the base 20.
        size += privilege_ == null ? 0 : MessagePacker.sizeOfString(privilege_);
        // A set flag is counted as one value byte; an unset one adds nothing beyond its tag.
        size += isallowlogin_ == null ? 0 : 1;
        size += MessagePacker.sizeOfString(virtualCode_);
        size += MessagePacker.sizeOfString(virtualCellPhone_);
        return size;
    }

    /**
     * Writes the count 19, then each field's tag followed by its value in a fixed order.
     * unpackData relies on both the order and the tags: 2 before longs and ints, 3 before strings,
     * 4 before the list and 1 before the boolean.
     */
    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 19);
        packer.putByte((byte) 2);
        packer.putLong(id_);
        packer.putByte((byte) 3);
        packer.putString(uid_);
        packer.putByte((byte) 2);
        packer.putLong(orgId_);
        packer.putByte((byte) 3);
        packer.putString(userName_);
        packer.putByte((byte) 3);
        packer.putString(mobile_);
        packer.putByte((byte) 3);
        packer.putString(email_);
        packer.putByte((byte) 3);
        packer.putString(title_);
        packer.putByte((byte) 2);
        packer.putLong(deptId_);
        packer.putByte((byte) 2);
        packer.putLong(oldDeptId_);
        // The list goes as tag 4, then element tag 2, then the element count and the ids
        // themselves.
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
        packer.putString(deptName_);
        packer.putByte((byte) 2);
        packer.putInt(sequence_);
        packer.putByte((byte) 3);
        packer.putString(shortNum_);
        packer.putByte((byte) 3);
        packer.putString(workPhone_);
        packer.putByte((byte) 3);
        packer.putString(fax_);
        // An unset privilege or login flag goes as a null field (tag 0, no value).
        packer.putByte(privilege_ == null ? MessagePacker.TYPE_NULL : (byte) 3);
        if (privilege_ != null) packer.putString(privilege_);
        packer.putByte(isallowlogin_ == null ? MessagePacker.TYPE_NULL : (byte) 1);
        if (isallowlogin_ != null) packer.putBoolean(isallowlogin_);
        packer.putByte((byte) 3);
        packer.putString(virtualCode_);
        packer.putByte((byte) 3);
        packer.putString(virtualCellPhone_);
    }

    /**
     * Values are written straight into this object's fields as they are read. A PackException
     * part-way therefore leaves the earlier fields overwritten and the later ones as they were. 19
     * is the minimum count because every field, the nullable ones included, is always present with
     * some tag.
     */
    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 19) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        id_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        orgId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        userName_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        mobile_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        email_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        title_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        deptId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        oldDeptId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int deptIdsSize = packer.getInt();
        // A negative count, or one above 10485760, is rejected before the ArrayList is created, so
        // a corrupt count cannot request a huge allocation.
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
        deptName_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        sequence_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        shortNum_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        workPhone_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        fax_ = packer.getString();
        // Privilege and the login flag accept either TYPE_NULL or their normal tag. On TYPE_NULL
        // no value follows, so nothing more is read and the field becomes null.
        byte type = packer.readFieldType().type;
        if (type != MessagePacker.TYPE_NULL && !MessagePacker.matchType(type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        privilege_ = type == MessagePacker.TYPE_NULL ? null : packer.getString();
        type = packer.readFieldType().type;
        if (type != MessagePacker.TYPE_NULL && !MessagePacker.matchType(type, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isallowlogin_ = type == MessagePacker.TYPE_NULL ? null : packer.getBoolean();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        virtualCode_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        virtualCellPhone_ = packer.getString();
        // Example: if a sender packs 21 fields, the last two are skipped here. That leaves the
        // packer positioned just after this struct for whatever follows it in a list.
        for (int i = 19; i < count; i++) {
            packer.skipField();
        }
    }
}
