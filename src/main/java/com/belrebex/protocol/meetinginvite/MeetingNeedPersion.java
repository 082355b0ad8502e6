/*
 * Carries a list of members as a single tagged list field. packData writes a field count of 1, the
 * list's tag bytes, the member count and then each member packed in turn. unpackData reads that
 * back and skips any later fields.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.MemberUser;

import java.util.ArrayList;

/**
 * The staff that a meeting needs (setMeetingNeedPerson) as the meetinginvite service sends them.
 */
public class MeetingNeedPersion implements Packable {

    protected ArrayList<MemberUser> persions_ = new ArrayList<>();

    public ArrayList<MemberUser> getPersions() {
        return persions_;
    }

    public void setPersions(ArrayList<MemberUser> v) {
        persions_ = v;
    }

    @Override
    public int size() {
        // The 3 covers the field-count byte and the two tag bytes that packData writes before the
        // member count.
        int size = 3 + MessagePacker.sizeOfInt(persions_.size());
        for (MemberUser persion : persions_) {
            size += persion.size();
        }
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 1);
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        packer.putInt(persions_.size());
        for (MemberUser persion : persions_) {
            persion.packData(packer);
        }
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        if (count < 1) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int size = packer.getInt();
        // The member count is rejected when it is negative or above 1,048,576, before the list is
        // sized from it. For example, -1 fails here, while 0 yields an empty list and no members
        // are read.
        if (size > 1024 * 1024 || size < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        persions_ = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            MemberUser persion = new MemberUser();
            persion.unpackData(packer);
            persions_.add(persion);
        }
        for (int i = 1; i < count; i++) {
            packer.skipField();
        }
    }
}
