/*
 * Carries the result of a login across the wire as a tagged record. packData writes a field-count
 * byte of 11, then each field as a type tag byte followed by its value, and unpackData reads the
 * fields back in that same fixed order, checking each tag. size() adds up the same bytes packData
 * writes, so any field added to one of the three methods must be added to the other two at the
 * same position. The tags seen here are 3 before each String, 2 before each long or int, 1 before
 * the boolean and 4 before each list. Each list also carries an element-type byte, then its count
 * and its elements written one after another.
 */
package com.belrebex.protocol.imlogin;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * What a successful login returns: the session's tokens, the user's identity, the server time and
 * the user's organisations.
 */
public class LoginStruct implements Packable {

    protected String loginToken_;
    protected String userId_;
    protected String userName_;
    protected long timestamp_;
    /**
     * May be null. packData then writes a single 0 byte in place of the count, but a successful
     * unpackData always leaves a new list here.
     */
    protected ArrayList<Long> orgIds_;
    protected long privateGroupVersion_;
    protected String businessToken_;
    protected int mobileType_;
    protected String areaCode_;
    protected boolean isFirstLogin_;
    /**
     * Same null handling as orgIds_. Each element writes and reads its own nested record.
     */
    protected ArrayList<OrgStruct> orgStructs_;

    public String getLoginToken() {
        return loginToken_;
    }

    public void setLoginToken(String v) {
        loginToken_ = v;
    }

    public String getUserId() {
        return userId_;
    }

    public void setUserId(String v) {
        userId_ = v;
    }

    public String getUserName() {
        return userName_;
    }

    public void setUserName(String v) {
        userName_ = v;
    }

    public long getTimestamp() {
        return timestamp_;
    }

    public void setTimestamp(long v) {
        timestamp_ = v;
    }

    public ArrayList<Long> getOrgIds() {
        return orgIds_;
    }

    public void setOrgIds(ArrayList<Long> v) {
        orgIds_ = v;
    }

    public long getPrivateGroupVersion() {
        return privateGroupVersion_;
    }

    public void setPrivateGroupVersion(long v) {
        privateGroupVersion_ = v;
    }

    public String getBusinessToken() {
        return businessToken_;
    }

    public void setBusinessToken(String v) {
        businessToken_ = v;
    }

    public int getMobileType() {
        return mobileType_;
    }

    public void setMobileType(int v) {
        mobileType_ = v;
    }

    public String getAreaCode() {
        return areaCode_;
    }

    public void setAreaCode(String v) {
        areaCode_ = v;
    }

    public boolean getIsFirstLogin() {
        return isFirstLogin_;
    }

    public void setIsFirstLogin(boolean v) {
        isFirstLogin_ = v;
    }

    public ArrayList<OrgStruct> getOrgStructs() {
        return orgStructs_;
    }

    public void setOrgStructs(ArrayList<OrgStruct> v) {
        orgStructs_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 12;
        size += MessagePacker.sizeOfString(loginToken_);
        size += MessagePacker.sizeOfString(userId_);
        size += MessagePacker.sizeOfString(userName_);
        size += MessagePacker.sizeOfLong(timestamp_);
        size += 1; // element tag
        // A null list costs one byte, matching the single 0 byte packData writes for it. Otherwise
        // it costs the encoded count plus each element.
        if (orgIds_ == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(orgIds_.size());
            for (int i = 0; i < orgIds_.size(); i++) {
                size += MessagePacker.sizeOfLong(orgIds_.get(i));
            }
        }
        size += MessagePacker.sizeOfLong(privateGroupVersion_);
        size += MessagePacker.sizeOfString(businessToken_);
        size += MessagePacker.sizeOfInt(mobileType_);
        size += MessagePacker.sizeOfString(areaCode_);
        // The isFirstLogin_ boolean takes one byte.
        size += 1;
        size += 1; // element tag
        if (orgStructs_ == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(orgStructs_.size());
            for (int i = 0; i < orgStructs_.size(); i++) {
                // Each OrgStruct sizes itself, including its own count byte and tag bytes, which
                // its size() starts from.
                size += orgStructs_.get(i).size();
            }
        }
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // The field count. The reader rejects anything under 11.
        packer.putByte((byte) 11);
        packer.putByte((byte) 3);
        packer.putString(loginToken_);
        packer.putByte((byte) 3);
        packer.putString(userId_);
        packer.putByte((byte) 3);
        packer.putString(userName_);
        packer.putByte((byte) 2);
        packer.putLong(timestamp_);
        // The list tag, followed by element tag 2 to match the long elements.
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        if (orgIds_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(orgIds_.size());
            for (int i = 0; i < orgIds_.size(); i++) {
                packer.putLong(orgIds_.get(i));
            }
        }
        packer.putByte((byte) 2);
        packer.putLong(privateGroupVersion_);
        packer.putByte((byte) 3);
        packer.putString(businessToken_);
        packer.putByte((byte) 2);
        packer.putInt(mobileType_);
        packer.putByte((byte) 3);
        packer.putString(areaCode_);
        // Tag 1 marks the boolean.
        packer.putByte((byte) 1);
        packer.putBoolean(isFirstLogin_);
        // The list tag, followed by element tag 6, the tag that precedes a nested record here.
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        if (orgStructs_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(orgStructs_.size());
            for (int i = 0; i < orgStructs_.size(); i++) {
                // Each element writes its own count byte and tagged fields, so no byte length is
                // written for it.
                orgStructs_.get(i).packData(packer);
            }
        }
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // count is a signed byte, so a value over 127 arrives negative and fails the check below
        // like a short record.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 11) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Each field's tag must match the type it is read as. A mismatch aborts the unpack, and
        // the fields read before it stay overwritten, so the object may be left partly updated.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        loginToken_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        userId_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        userName_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        timestamp_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // The list length is read after the list tag. A negative length, or one above 10485760, is
        // rejected before a list with that capacity is allocated.
        int orgIdsSize = packer.getInt();
        if (orgIdsSize > 10485760 || orgIdsSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A fresh list replaces whatever the field held before, so elements never accumulate
        // across unpacks.
        orgIds_ = new ArrayList<Long>(orgIdsSize);
        for (int i = 0; i < orgIdsSize; i++) {
            orgIds_.add(packer.getLong());
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        privateGroupVersion_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        businessToken_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        mobileType_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        areaCode_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isFirstLogin_ = packer.getBoolean();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int orgStructsSize = packer.getInt();
        if (orgStructsSize > 10485760 || orgStructsSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        orgStructs_ = new ArrayList<OrgStruct>(orgStructsSize);
        for (int i = 0; i < orgStructsSize; i++) {
            // Each element is read by its own unpackData, which throws on a short or mistyped
            // record and so stops this whole unpack.
            OrgStruct item = new OrgStruct();
            item.unpackData(packer);
            orgStructs_.add(item);
        }
        // Fields past the 11 known ones are skipped one at a time. With count 13 the loop skips
        // two, leaving the packer at the end of this record so that an enclosing reader stays in
        // step.
        for (int i = 11; i < count; i++) {
            packer.skipField();
        }
    }
}
