/*
 * Holds a visitor's face status and photo URL and moves them to and from the packer's tagged wire
 * form: a field-count byte, then for each field a type tag and its value, in a fixed order. size
 * must match what packData writes, because callers size their buffer from it. unpackData reads the
 * same order back and throws PackException on short or mistagged input.
 */
package com.belrebex.protocol.visitsrvstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A visitor's face photo and its check status.
 */
public class VisitFaceInfo implements Packable {

    protected int visitFaceStatus_;
    protected String visitPhotoUrl_;

    public int getVisitFaceStatus() {
        return visitFaceStatus_;
    }

    public void setVisitFaceStatus(int v) {
        visitFaceStatus_ = v;
    }

    public String getVisitPhotoUrl() {
        return visitPhotoUrl_;
    }

    public void setVisitPhotoUrl(String v) {
        visitPhotoUrl_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 3;
        size += MessagePacker.sizeOfInt(visitFaceStatus_);
        size += MessagePacker.sizeOfString(visitPhotoUrl_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // The count written here is what a reader compares with its own minimum, so adding a field
        // means raising it, the size constant and the reading code together.
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putInt(visitFaceStatus_);
        packer.putByte((byte) 3);
        packer.putString(visitPhotoUrl_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Tag 2 is the one packData writes before the int status, so a mismatch means the stream
        // is out of step with this layout.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        visitFaceStatus_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        visitPhotoUrl_ = packer.getString();
        // Starting at 2 skips only fields beyond the two already read; when count is exactly 2 the
        // loop does nothing.
        for (int i = 2; i < count; i++) {
            packer.skipField();
        }
    }
}
