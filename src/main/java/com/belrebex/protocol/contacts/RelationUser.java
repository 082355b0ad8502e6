/*
 * Holds four strings about a related person and converts them to and from the packer's tagged
 * format. packData writes a field count of 4 and then a tag byte before each value. size() must
 * equal exactly the bytes packData writes. unpackData reads the same fields back in the same
 * order: uid, name, mobile, relation. Because a reader matches fields by position and tag, not by
 * name, these three methods must change together.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A person related to a member (a parent of a student), with the relation's name.
 */
public class RelationUser implements Packable {

    protected String uid_;
    protected String name_;
    protected String mobile_;
    protected String relation_;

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

    public String getRelation() {
        return relation_;
    }

    public void setRelation(String v) {
        relation_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 5;
        // For an object with four strings, the total is 5 (one count byte and four tags) plus each
        // string's packed size. A field added to packData must add both its tag byte and its value
        // here.
        size += MessagePacker.sizeOfString(uid_);
        size += MessagePacker.sizeOfString(name_);
        size += MessagePacker.sizeOfString(mobile_);
        size += MessagePacker.sizeOfString(relation_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // Writing 4 lets unpackData check that all four fields are present and skip any fields
        // beyond the ones it knows.
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
        packer.putString(uid_);
        packer.putByte((byte) 3);
        packer.putString(name_);
        packer.putByte((byte) 3);
        packer.putString(mobile_);
        packer.putByte((byte) 3);
        packer.putString(relation_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // count is a signed Java byte, so a count byte above 127 on the wire reads as negative and
        // fails the length check.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Each tag is checked before its value is read. On a mismatch, PackException code 5 is
        // thrown with the object partly overwritten: fields read earlier hold their new values and
        // later ones keep their old values.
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
        relation_ = packer.getString();
        // Starts at 4 because four fields have been consumed. A count of 6 skips two fields; a
        // count of exactly 4 skips none.
        for (int i = 4; i < count; i++) {
            packer.skipField();
        }
    }
}
