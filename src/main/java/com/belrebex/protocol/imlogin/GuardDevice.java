/*
 * Holds one trusted device's identifier, model and last login time, and moves it through the
 * packer's tagged form. IMLoginClient nests it under tag 6 in several requests and reads lists of
 * it from getGuardDevice replies. size(), packData() and unpackData() share one field order, and
 * the byte count size() gives must equal what packData() writes.
 */
package com.belrebex.protocol.imlogin;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A device trusted to log in to the account; lastLoginTime is in seconds.
 */
public class GuardDevice implements Packable {

    protected String imei_;
    protected String model_;
    protected long lastLoginTime_;

    public String getImei() {
        return imei_;
    }

    public void setImei(String v) {
        imei_ = v;
    }

    public String getModel() {
        return model_;
    }

    public void setModel(String v) {
        model_ = v;
    }

    public long getLastLoginTime() {
        return lastLoginTime_;
    }

    public void setLastLoginTime(long v) {
        lastLoginTime_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 4;
        // The base is 1 + 3: the count byte and one tag for each of the three fields, before the
        // values are added.
        size += MessagePacker.sizeOfString(imei_);
        size += MessagePacker.sizeOfString(model_);
        size += MessagePacker.sizeOfLong(lastLoginTime_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // The count 3 written here is the minimum unpackData requires, so adding a field means
        // raising both.
        packer.putByte((byte) 3);
        packer.putByte((byte) 3);
        packer.putString(imei_);
        packer.putByte((byte) 3);
        packer.putString(model_);
        // The long timestamp uses tag 2, the same tag this protocol writes before ints.
        packer.putByte((byte) 2);
        packer.putLong(lastLoginTime_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // A failed tag check leaves the fields read so far already overwritten, so a partly
        // unpacked device can mix old and new values.
        imei_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        model_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        lastLoginTime_ = packer.getLong();
        // Extra fields a newer sender appends are skipped, so each device in a list ends exactly
        // where the next begins.
        for (int i = 3; i < count; i++) {
            packer.skipField();
        }
    }
}
