/*
 * Packs a user's id and name together with one organisation's id and name. size() must equal what
 * packData writes: a count of 4, then a tag and value for uid_, userName_, orgId_ and orgName_ in
 * that order. unpackData checks each tag against the expected one and reads the values back in the
 * same sequence.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A user's name in one organisation.
 */
public class UserOrgName implements Packable {

    protected String uid_;
    protected String userName_;
    protected long orgId_;
    protected String orgName_;

    public String getUid() {
        return uid_;
    }

    public void setUid(String v) {
        uid_ = v;
    }

    public String getUserName() {
        return userName_;
    }

    public void setUserName(String v) {
        userName_ = v;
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

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 5;
        // The base 5 is one count byte and four tags. The three strings each add sizeOfString and
        // orgId_ adds sizeOfLong.
        size += MessagePacker.sizeOfString(uid_);
        size += MessagePacker.sizeOfString(userName_);
        size += MessagePacker.sizeOfLong(orgId_);
        size += MessagePacker.sizeOfString(orgName_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
        packer.putString(uid_);
        packer.putByte((byte) 3);
        packer.putString(userName_);
        // The third field is a long, so its tag differs from the string tags around it; moving it
        // changes the position a reader checks.
        packer.putByte((byte) 2);
        packer.putLong(orgId_);
        packer.putByte((byte) 3);
        packer.putString(orgName_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A wrong tag at any position throws code 5 before that value is read. Fields read earlier
        // stay overwritten.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        userName_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        orgId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        orgName_ = packer.getString();
        // Starts at 4, so a count of 5 skips one unknown trailing field and a count of 4 skips
        // none.
        for (int i = 4; i < count; i++) {
            packer.skipField();
        }
    }
}
