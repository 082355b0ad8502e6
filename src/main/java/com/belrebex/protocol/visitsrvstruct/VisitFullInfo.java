/*
 * Carries a visit's id, type, verification code and nested VisitDetail, and converts them to and
 * from the same count-then-tagged-fields wire form as the other structs here. The nested detail is
 * written inline after tag 6 by its own packData, so its size is added to this one's. unpackData
 * always builds a fresh VisitDetail rather than filling the current one.
 */
package com.belrebex.protocol.visitsrvstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A visit with its visitor and verification code.
 */
public class VisitFullInfo implements Packable {

    protected long did_;
    protected int visitType_;
    protected String verificationCode_;
    protected VisitDetail detail_;

    public long getDid() {
        return did_;
    }

    public void setDid(long v) {
        did_ = v;
    }

    public int getVisitType() {
        return visitType_;
    }

    public void setVisitType(int v) {
        visitType_ = v;
    }

    public String getVerificationCode() {
        return verificationCode_;
    }

    public void setVerificationCode(String v) {
        verificationCode_ = v;
    }

    public VisitDetail getDetail() {
        return detail_;
    }

    public void setDetail(VisitDetail v) {
        detail_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 5;
        size += MessagePacker.sizeOfLong(did_);
        size += MessagePacker.sizeOfInt(visitType_);
        size += MessagePacker.sizeOfString(verificationCode_);
        // detail_ must be set before size or packData, since both call into it directly. Its own
        // size covers its inner field count and tags, so the 5 above only counts the tag 6 byte in
        // front of it.
        size += detail_.size();
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 4);
        // The long did_ and the int visitType_ both go out under tag 2, so the reader tells them
        // apart only by their position.
        packer.putByte((byte) 2);
        packer.putLong(did_);
        packer.putByte((byte) 2);
        packer.putInt(visitType_);
        packer.putByte((byte) 3);
        packer.putString(verificationCode_);
        packer.putByte((byte) 6);
        detail_.packData(packer);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        did_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        visitType_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        verificationCode_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // A new VisitDetail replaces any earlier one, so a struct reused for several replies never
        // carries old detail values over.
        detail_ = new VisitDetail();
        detail_.unpackData(packer);
        for (int i = 4; i < count; i++) {
            packer.skipField();
        }
    }
}
