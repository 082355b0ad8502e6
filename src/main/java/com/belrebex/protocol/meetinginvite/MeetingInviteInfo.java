/*
 * Holds one meeting's details and converts them to and from the service's tagged wire form.
 * packData writes a field count of 8 and then a tag byte before each of the eight values.
 * unpackData reads them back in that same order and checks each tag through expect, and size sums
 * the bytes packData writes. The creator and detail are nested objects whose own size, packData
 * and unpackData run at their place in the stream.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.MemberUser;

/**
 * A meeting as the meetinginvite service sends it (getMeetingInviteDetail): its id, its caller,
 * what was sent, its sign-in (the code while sign-in is open, empty otherwise), its status (2:
 * cancelled), whether the user asking is reminded of it, its sign-in's type (1 by code, 2 by
 * scan) and whether the user asking signed in.
 */
public class MeetingInviteInfo implements Packable {

    protected long meetingId_;
    /**
     * creator_ and detail_ must stay non-null because size and packData call into them directly;
     * the getters return these same objects, so edits made through them show in the next packing.
     */
    protected MemberUser creator_ = new MemberUser();
    protected MeetingInviteDetail detail_ = new MeetingInviteDetail();
    protected String signCode_ = "";
    protected int status_;
    protected boolean personRemind_;
    protected int signType_;
    protected boolean sign_;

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

    public int getStatus() {
        return status_;
    }

    public void setStatus(int v) {
        status_ = v;
    }

    public boolean getPersonRemind() {
        return personRemind_;
    }

    public void setPersonRemind(boolean v) {
        personRemind_ = v;
    }

    public int getSignType() {
        return signType_;
    }

    public void setSignType(int v) {
        signType_ = v;
    }

    public boolean getSign() {
        return sign_;
    }

    public void setSign(boolean v) {
        sign_ = v;
    }

    /**
     * The two trailing 1s are the booleans' value bytes. A field added to packData needs its tag
     * counted in the 9 and its value size added here.
     */
    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        return 9 + MessagePacker.sizeOfLong(meetingId_) + creator_.size() + detail_.size() + MessagePacker.sizeOfString(signCode_)
                + MessagePacker.sizeOfInt(status_) + 1 + MessagePacker.sizeOfInt(signType_) + 1;
    }

    @Override
    public void packData(MessagePacker packer) {
        // This count must match the tagged fields that follow, since unpackData rejects fewer than
        // 8 and skips anything past the eighth.
        packer.putByte((byte) 8);
        packer.putByte((byte) 2);
        packer.putLong(meetingId_);
        packer.putByte((byte) 6);
        creator_.packData(packer);
        packer.putByte((byte) 6);
        detail_.packData(packer);
        packer.putByte((byte) 3);
        packer.putString(signCode_);
        packer.putByte((byte) 2);
        packer.putInt(status_);
        packer.putByte((byte) 1);
        packer.putBoolean(personRemind_);
        packer.putByte((byte) 2);
        packer.putInt(signType_);
        packer.putByte((byte) 1);
        packer.putBoolean(sign_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 8) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        expect(packer, 2);
        meetingId_ = packer.getLong();
        expect(packer, 6);
        // A fresh object is made before each nested read, so nothing from an earlier unpack is
        // merged in; fields read before a failure keep their new values.
        creator_ = new MemberUser();
        creator_.unpackData(packer);
        expect(packer, 6);
        detail_ = new MeetingInviteDetail();
        detail_.unpackData(packer);
        expect(packer, 3);
        signCode_ = packer.getString();
        expect(packer, 2);
        status_ = packer.getInt();
        expect(packer, 1);
        personRemind_ = packer.getBoolean();
        expect(packer, 2);
        signType_ = packer.getInt();
        expect(packer, 1);
        sign_ = packer.getBoolean();
        // With a count of 10, for example, the loop runs for i = 8 and 9 and skips the two extra
        // fields.
        for (int i = 8; i < count; i++) {
            packer.skipField();
        }
    }

    /**
     * Reads the next field's type tag and throws PackException code 5 when matchType rejects it
     * against the expected tag; otherwise the value read next belongs to that field.
     */
    private static void expect(MessagePacker packer, int type) throws PackException {
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) type)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
    }
}
