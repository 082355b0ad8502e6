/*
 * Carries a contact's eighteen fields and packs them in one fixed order shared by size(), packData
 * and unpackData. The fields are thirteen strings, two long ids, a login flag and two ints. A
 * reader matches fields by position and tag, not by name, so reordering them or inserting one in
 * the middle breaks decoding; the optional sequence_ sits last. unpackData demands the first
 * seventeen fields and reads sequence_ only when the sender's count says it is present.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A member of an organisation, as the contacts list shows them.
 */
public class User implements Packable {

    protected String uid_;
    protected String name_;
    protected String mobile_;
    protected String email_;
    protected String title_;
    /**
     * orgId_ and departmentId_ use the same tag byte (2) as the int fields type_ and sequence_.
     * The tag alone does not tell long from int; the reader must know which is expected at each
     * position.
     */
    protected long orgId_;
    protected String orgName_;
    protected long departmentId_;
    protected String shortNum_;
    protected String shortNum2_;
    protected String workPhone_;
    protected String workPhone2_;
    protected String homePhone_;
    protected String fax_;
    protected String customField_;
    /**
     * isLogin_ is the only boolean. size() counts its value as a single byte rather than calling a
     * sizeOf helper.
     */
    protected boolean isLogin_;
    /** What the member is in a school (2: a student). */
    protected int type_;
    /** The member's place in the department, sent by a newer sender only. */
    protected int sequence_;

    public String getUid() {
        return uid_;
    }

    public void setUid(String v) {
        uid_ = v;
    }

    public String getName() {
        return name_;
    }

    public void setName(String v) {
        name_ = v;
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

    public long getDepartmentId() {
        return departmentId_;
    }

    public void setDepartmentId(long v) {
        departmentId_ = v;
    }

    public String getShortNum() {
        return shortNum_;
    }

    public void setShortNum(String v) {
        shortNum_ = v;
    }

    public String getShortNum2() {
        return shortNum2_;
    }

    public void setShortNum2(String v) {
        shortNum2_ = v;
    }

    public String getWorkPhone() {
        return workPhone_;
    }

    public void setWorkPhone(String v) {
        workPhone_ = v;
    }

    public String getWorkPhone2() {
        return workPhone2_;
    }

    public void setWorkPhone2(String v) {
        workPhone2_ = v;
    }

    public String getHomePhone() {
        return homePhone_;
    }

    public void setHomePhone(String v) {
        homePhone_ = v;
    }

    public String getFax() {
        return fax_;
    }

    public void setFax(String v) {
        fax_ = v;
    }

    public String getCustomField() {
        return customField_;
    }

    public void setCustomField(String v) {
        customField_ = v;
    }

    public boolean getIsLogin() {
        return isLogin_;
    }

    public void setIsLogin(boolean v) {
        isLogin_ = v;
    }

    public int getType() {
        return type_;
    }

    public void setType(int v) {
        type_ = v;
    }

    public int getSequence() {
        return sequence_;
    }

    public void setSequence(int v) {
        sequence_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 19;
        // 19 is one count byte plus eighteen tags. For example, with every string null, the total
        // is 19 plus the packed sizes of thirteen null strings, two longs, two ints and the 1
        // boolean byte. A field added to packData must raise both the 19 and this sum, or size()
        // stops matching what is written.
        size += MessagePacker.sizeOfString(uid_);
        size += MessagePacker.sizeOfString(name_);
        size += MessagePacker.sizeOfString(mobile_);
        size += MessagePacker.sizeOfString(email_);
        size += MessagePacker.sizeOfString(title_);
        size += MessagePacker.sizeOfLong(orgId_);
        size += MessagePacker.sizeOfString(orgName_);
        size += MessagePacker.sizeOfLong(departmentId_);
        size += MessagePacker.sizeOfString(shortNum_);
        size += MessagePacker.sizeOfString(shortNum2_);
        size += MessagePacker.sizeOfString(workPhone_);
        size += MessagePacker.sizeOfString(workPhone2_);
        size += MessagePacker.sizeOfString(homePhone_);
        size += MessagePacker.sizeOfString(fax_);
        size += MessagePacker.sizeOfString(customField_);
        // The isLogin_ value, written by putBoolean.
        size += 1;
        size += MessagePacker.sizeOfInt(type_);
        size += MessagePacker.sizeOfInt(sequence_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // Always writes 18, so this class always sends sequence_. A reader that uses the skip loop
        // in unpackData ignores any field beyond those it knows.
        packer.putByte((byte) 18);
        packer.putByte((byte) 3);
        packer.putString(uid_);
        packer.putByte((byte) 3);
        packer.putString(name_);
        packer.putByte((byte) 3);
        packer.putString(mobile_);
        packer.putByte((byte) 3);
        packer.putString(email_);
        packer.putByte((byte) 3);
        packer.putString(title_);
        packer.putByte((byte) 2);
        packer.putLong(orgId_);
        packer.putByte((byte) 3);
        packer.putString(orgName_);
        packer.putByte((byte) 2);
        packer.putLong(departmentId_);
        packer.putByte((byte) 3);
        packer.putString(shortNum_);
        packer.putByte((byte) 3);
        packer.putString(shortNum2_);
        packer.putByte((byte) 3);
        packer.putString(workPhone_);
        packer.putByte((byte) 3);
        packer.putString(workPhone2_);
        packer.putByte((byte) 3);
        packer.putString(homePhone_);
        packer.putByte((byte) 3);
        packer.putString(fax_);
        packer.putByte((byte) 3);
        packer.putString(customField_);
        // Tag 1 is written only before the boolean isLogin_.
        packer.putByte((byte) 1);
        packer.putBoolean(isLogin_);
        packer.putByte((byte) 2);
        packer.putInt(type_);
        packer.putByte((byte) 2);
        packer.putInt(sequence_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // count is a signed Java byte, so a count byte above 127 on the wire reads as negative and
        // fails the check below.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 17) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Seventeen fields, uid_ through type_, are required regardless of the comment above. A
        // tag mismatch at any of them throws code 5: fields already read stay overwritten and the
        // rest keep their previous values.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = packer.getString();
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
        // Here and at departmentId_, a long is expected at this position.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        orgId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        orgName_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        departmentId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        shortNum_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        shortNum2_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        workPhone_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        workPhone2_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        homePhone_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        fax_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        customField_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isLogin_ = packer.getBoolean();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        type_ = packer.getInt();
        // sequence_ is read only when the sender sent more than seventeen fields. At a count of
        // exactly 17 it keeps its current value, which is 0 on a freshly constructed User.
        if (count > 17) {
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            sequence_ = packer.getInt();
        }
        // Starts at 18 because eighteen fields have been consumed whenever count exceeds 17. A
        // count of 20 skips two fields; counts of 17 or 18 skip none.
        for (int i = 18; i < count; i++) {
            packer.skipField();
        }
    }
}
