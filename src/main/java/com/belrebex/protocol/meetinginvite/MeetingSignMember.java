package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A meeting's member as the meetinginvite service lists who signed in and who has not: the
 * member's uid and name. Fields that a newer sender appends are skipped on unpacking.
 */
public class MeetingSignMember implements Packable {

    protected String uid_ = "";
    protected String name_ = "";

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

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        return 3 + MessagePacker.sizeOfString(uid_) + MessagePacker.sizeOfString(name_);
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 2);
        packer.putByte((byte) 3);
        packer.putString(uid_);
        packer.putByte((byte) 3);
        packer.putString(name_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        if (count < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        expect(packer, 3);
        uid_ = packer.getString();
        expect(packer, 3);
        name_ = packer.getString();
        for (int i = 2; i < count; i++) {
            packer.skipField();
        }
    }

    private static void expect(MessagePacker packer, int type) throws PackException {
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) type)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
    }
}
