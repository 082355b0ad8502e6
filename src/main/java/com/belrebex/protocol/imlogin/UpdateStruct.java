/*
 * Describes an available app update as a tagged record of five fields: the status and the app size
 * as ints under tag 2, and three strings under tag 3. packData writes a count byte of 5 and then
 * the fields in one fixed order. size() adds up those same bytes, and unpackData reads them back
 * in that order, checking each tag. The int fields sit first and last, so the tag sequence is 2,
 * 3, 3, 3, 2.
 */
package com.belrebex.protocol.imlogin;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * The newest app version for this client; status 0 means no update is needed.
 */
public class UpdateStruct implements Packable {

    protected int status_;
    protected String appUrl_;
    protected String descript_;
    protected String updateToVersion_;
    protected int appSize_;

    public int getStatus() {
        return status_;
    }

    public void setStatus(int v) {
        status_ = v;
    }

    public String getAppUrl() {
        return appUrl_;
    }

    public void setAppUrl(String v) {
        appUrl_ = v;
    }

    public String getDescript() {
        return descript_;
    }

    public void setDescript(String v) {
        descript_ = v;
    }

    public String getUpdateToVersion() {
        return updateToVersion_;
    }

    public void setUpdateToVersion(String v) {
        updateToVersion_ = v;
    }

    public int getAppSize() {
        return appSize_;
    }

    public void setAppSize(int v) {
        appSize_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 6;
        // The encoded size of each value is added in packData's order, so a reordering must be
        // done in both places.
        size += MessagePacker.sizeOfInt(status_);
        size += MessagePacker.sizeOfString(appUrl_);
        size += MessagePacker.sizeOfString(descript_);
        size += MessagePacker.sizeOfString(updateToVersion_);
        size += MessagePacker.sizeOfInt(appSize_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // The field count. The reader rejects fewer than 5.
        packer.putByte((byte) 5);
        packer.putByte((byte) 2);
        packer.putInt(status_);
        packer.putByte((byte) 3);
        packer.putString(appUrl_);
        packer.putByte((byte) 3);
        packer.putString(descript_);
        packer.putByte((byte) 3);
        packer.putString(updateToVersion_);
        packer.putByte((byte) 2);
        packer.putInt(appSize_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // count is a signed byte, so a value over 127 reads negative and fails the check below.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 5) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A mismatch on any tag aborts the unpack with the fields before it already overwritten,
        // so a failed unpack can leave this object partly updated.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        status_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        appUrl_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        descript_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        updateToVersion_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        appSize_ = packer.getInt();
        // Trailing fields beyond the five known ones are skipped. A count of 7 skips two, keeping
        // the packer at the end of this record.
        for (int i = 5; i < count; i++) {
            packer.skipField();
        }
    }
}
