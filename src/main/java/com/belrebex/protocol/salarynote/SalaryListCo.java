package com.belrebex.protocol.salarynote;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A pay slip in the list.
 */
public class SalaryListCo implements Packable {

    protected String title_;
    protected int type_;
    protected boolean isRead_;

    public String getTitle() {
        return title_;
    }

    public void setTitle(String v) {
        title_ = v;
    }

    public int getType() {
        return type_;
    }

    public void setType(int v) {
        type_ = v;
    }

    public boolean getIsRead() {
        return isRead_;
    }

    public void setIsRead(boolean v) {
        isRead_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 4;
        size += MessagePacker.sizeOfString(title_);
        size += MessagePacker.sizeOfInt(type_);
        size += 1;
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 3);
        packer.putByte((byte) 3);
        packer.putString(title_);
        packer.putByte((byte) 2);
        packer.putInt(type_);
        packer.putByte((byte) 1);
        packer.putBoolean(isRead_);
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
        title_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        type_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isRead_ = packer.getBoolean();
        for (int i = 3; i < count; i++) {
            packer.skipField();
        }
    }
}
