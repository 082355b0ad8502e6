/*
 * Carries a list of department ids, a department name and an int setting, and turns them into
 * tagged binary fields on a MessagePacker and back. packData writes a field count, then each
 * field's type tag and value in a fixed order: the id list, the name, then the int. unpackData
 * reads them back in that same order, and size must count the bytes packData writes.
 */
package com.belrebex.protocol.entsrv;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * The departments whose mobile numbers are hidden.
 */
public class MobileType implements Packable {

    /**
     * May be null. It is then packed as a single zero byte where the element count would otherwise
     * go.
     */
    protected ArrayList<Long> deptId_;
    protected String deptName_;
    protected int setMobileType_;

    public ArrayList<Long> getDeptId() {
        return deptId_;
    }

    public void setDeptId(ArrayList<Long> v) {
        deptId_ = v;
    }

    public String getDeptName() {
        return deptName_;
    }

    public void setDeptName(String v) {
        deptName_ = v;
    }

    public int getSetMobileType() {
        return setMobileType_;
    }

    public void setSetMobileType(int v) {
        setMobileType_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 4;
        // With the field count and the three field tags, this makes five header bytes. For two
        // ids, size is 5 + sizeOfInt(2) + two sizeOfLong values + the name and int sizes.
        size += 1; // element tag
        // Counts the one zero byte that packData writes for a null list.
        if (deptId_ == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(deptId_.size());
            for (int i = 0; i < deptId_.size(); i++) {
                size += MessagePacker.sizeOfLong(deptId_.get(i));
            }
        }
        size += MessagePacker.sizeOfString(deptName_);
        size += MessagePacker.sizeOfInt(setMobileType_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // Field count. A reader that receives more than three fields skips the extras after the
        // known ones.
        packer.putByte((byte) 3);
        // List field tag, followed by the tag for its long elements.
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        if (deptId_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(deptId_.size());
            for (int i = 0; i < deptId_.size(); i++) {
                packer.putLong(deptId_.get(i));
            }
        }
        packer.putByte((byte) 3);
        packer.putString(deptName_);
        packer.putByte((byte) 2);
        packer.putInt(setMobileType_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int deptIdSize = packer.getInt();
        // Rejects a negative length or one above 10485760 before it is used as the list's initial
        // capacity.
        if (deptIdSize > 10485760 || deptIdSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        deptId_ = new ArrayList<Long>(deptIdSize);
        for (int i = 0; i < deptIdSize; i++) {
            deptId_.add(packer.getLong());
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        deptName_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        setMobileType_ = packer.getInt();
        // Fields past the third are consumed unread, so the packer ends up positioned after this
        // whole message.
        for (int i = 3; i < count; i++) {
            packer.skipField();
        }
    }
}
