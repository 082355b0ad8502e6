package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.MemberUser;

/**
 * A meeting as the meetinginvite service sends it (getMeetingInviteDetail): its id, its caller,
 * what was sent, and its sign-in (the code while sign-in is open, empty otherwise).
 */
public class MeetingInviteInfo implements Packable {

    protected long meetingId_;
    protected MemberUser creator_ = new MemberUser();
    protected MeetingInviteDetail detail_ = new MeetingInviteDetail();
    protected String signCode_ = "";

    public long getMeetingId() {
        return meetingId_;
    }

    public void setMeetingId(long v) {
        meetingId_ = v;
    }

    public MemberUser getCreator() {
        return creator_;
    }

    public void setCreator(MemberUser v) {
        creator_ = v;
    }

    public MeetingInviteDetail getDetail() {
        return detail_;
    }

    public void setDetail(MeetingInviteDetail v) {
        detail_ = v;
    }

    public String getSignCode() {
        return signCode_;
    }

    public void setSignCode(String v) {
        signCode_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        return 5 + MessagePacker.sizeOfLong(meetingId_) + creator_.size() + detail_.size() + MessagePacker.sizeOfString(signCode_);
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        packer.putLong(meetingId_);
        packer.putByte((byte) 6);
        creator_.packData(packer);
        packer.putByte((byte) 6);
        detail_.packData(packer);
        packer.putByte((byte) 3);
        packer.putString(signCode_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        expect(packer, 2);
        meetingId_ = packer.getLong();
        expect(packer, 6);
        creator_ = new MemberUser();
        creator_.unpackData(packer);
        expect(packer, 6);
        detail_ = new MeetingInviteDetail();
        detail_.unpackData(packer);
        expect(packer, 3);
        signCode_ = packer.getString();
        for (int i = 4; i < count; i++) {
            packer.skipField();
        }
    }

    private static void expect(MessagePacker packer, int type) throws PackException {
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) type)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
    }
}
