package com.belrebex.protocol.salarynote;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A pay slip in the list: its id and organisation (what the detail is asked by), title, type (the
 * kind of slip, shown as text) and whether the user has read it.
 */
public class SalaryListCo implements Packable {

    protected long id_;
    protected long orgId_;
    protected String title_;
    protected String type_;
    protected boolean isRead_;

    public long getId() {
        return id_;
    }

    public void setId(long v) {
        id_ = v;
    }

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long v) {
        orgId_ = v;
    }

    public String getTitle() {
        return title_;
    }

    public void setTitle(String v) {
        title_ = v;
    }

    public String getType() {
        return type_;
    }

    public void setType(String v) {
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
        int size = 6;
        size += MessagePacker.sizeOfLong(id_);
        size += MessagePacker.sizeOfLong(orgId_);
        size += MessagePacker.sizeOfString(title_);
        size += MessagePacker.sizeOfString(type_);
        size += 1;
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 5);
        packer.putByte((byte) 2);
        packer.putLong(id_);
        packer.putByte((byte) 2);
        packer.putLong(orgId_);
        packer.putByte((byte) 3);
        packer.putString(title_);
        packer.putByte((byte) 3);
        packer.putString(type_);
        packer.putByte((byte) 1);
        packer.putBoolean(isRead_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 5) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        expect(packer, 2);
        id_ = packer.getLong();
        expect(packer, 2);
        orgId_ = packer.getLong();
        expect(packer, 3);
        title_ = packer.getString();
        expect(packer, 3);
        type_ = packer.getString();
        expect(packer, 1);
        isRead_ = packer.getBoolean();
        for (int i = 5; i < count; i++) {
            packer.skipField();
        }
    }

    private static void expect(MessagePacker packer, int type) throws PackException {
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) type)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
    }
}
