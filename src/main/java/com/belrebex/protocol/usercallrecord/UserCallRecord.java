/*
 * Holds one call record and serializes it with MessagePacker as a field-count byte followed, for
 * each field, by type bytes and the value. size counts the same bytes packData writes, because
 * both apply one rule: isDelete and inviteId are appended only while they differ from their
 * defaults of false and -1. unpackData reads the fields in the same fixed order, requires at least
 * eight, stops at the count it was given, and skips any fields past the ten it knows.
 */
package com.belrebex.protocol.usercallrecord;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;
import com.belrebex.protocol.phonemeeting.CallUser;

import java.util.ArrayList;

public class UserCallRecord implements Packable {

    protected int duration_;
    protected int callType_;
    protected long orgId_;
    protected long startTime_;
    protected long seqId_;
    protected String meetingId_;
    protected String promoterUid_;
    protected ArrayList<CallUser> meetingUser_;
    /**
     * Together with inviteId_ this default decides how many trailing fields are written.
     */
    protected boolean isDelete_ = false;
    /**
     * -1 marks the field as not set; while it holds -1, packData does not write it.
     */
    protected long inviteId_ = -1;

    /**
     * Names come in the same order in which packData writes the fields and unpackData reads them.
     */
    public static ArrayList<String> names() {
        ArrayList<String> __fieldNames = new ArrayList<String>(10);
        __fieldNames.add("duration");
        __fieldNames.add("callType");
        __fieldNames.add("orgId");
        __fieldNames.add("startTime");
        __fieldNames.add("seqId");
        __fieldNames.add("meetingId");
        __fieldNames.add("promoterUid");
        __fieldNames.add("meetingUser");
        __fieldNames.add("isDelete");
        __fieldNames.add("inviteId");
        return __fieldNames;
    }

    public UserCallRecord() {
    }

    public int getDuration() {
        return duration_;
    }

    public void setDuration(int duration_) {
        this.duration_ = duration_;
    }

    public int getCallType() {
        return callType_;
    }

    public void setCallType(int callType_) {
        this.callType_ = callType_;
    }

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long orgId_) {
        this.orgId_ = orgId_;
    }

    public long getStartTime() {
        return startTime_;
    }

    public void setStartTime(long startTime_) {
        this.startTime_ = startTime_;
    }

    public long getSeqId() {
        return seqId_;
    }

    public void setSeqId(long seqId_) {
        this.seqId_ = seqId_;
    }

    public String getMeetingId() {
        return meetingId_;
    }

    public void setMeetingId(String meetingId_) {
        this.meetingId_ = meetingId_;
    }

    public String getPromoterUid() {
        return promoterUid_;
    }

    public void setPromoterUid(String promoterUid_) {
        this.promoterUid_ = promoterUid_;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this record; the setter
     * likewise keeps the reference it is given.
     */
    public ArrayList<CallUser> getMeetingUser() {
        return meetingUser_;
    }

    public void setMeetingUser(ArrayList<CallUser> meetingUser_) {
        this.meetingUser_ = meetingUser_;
    }

    public boolean getIsDelete() {
        return isDelete_;
    }

    public void setIsDelete(boolean isDelete_) {
        this.isDelete_ = isDelete_;
    }

    public long getInviteId() {
        return inviteId_;
    }

    public void setInviteId(long inviteId_) {
        this.inviteId_ = inviteId_;
    }

    @Override
    public int size() {
        int index = 0;
        // Starts at 10 fixed bytes: one field-count byte, one type byte for each of the first
        // seven fields, and the two type bytes 4 and 6 written before the meetingUser list.
        int size = 10;

        // trailing optional fields are left out while they still hold their defaults
        byte len = 10;
        // isDelete can be dropped only when inviteId is dropped too, because fields are
        // positional. For example, inviteId -1 with isDelete true gives 9, and with isDelete false
        // gives 8. Any other inviteId gives 10, even when isDelete is false.
        if (inviteId_ == -1) {
            len--;
            if (!isDelete_)
                len--;
        }
        size += MessagePacker.sizeOfInt(duration_);
        size += MessagePacker.sizeOfInt(callType_);
        size += MessagePacker.sizeOfLong(orgId_);
        size += MessagePacker.sizeOfLong(startTime_);
        size += MessagePacker.sizeOfLong(seqId_);
        size += MessagePacker.sizeOfString(meetingId_);
        size += MessagePacker.sizeOfString(promoterUid_);
        // A null list costs one byte, matching the single 0 byte packData writes; an empty list
        // instead costs sizeOfInt(0).
        if (meetingUser_ == null)
            size++;
        else {
            size += MessagePacker.sizeOfInt(meetingUser_.size());
            for (index = 0; index < meetingUser_.size(); ++index)
                size += meetingUser_.get(index).size();
        }

        // With len 9 this adds 2 bytes (type byte and boolean). With len 10 it adds 3 bytes (two
        // type bytes and the boolean) plus the long.
        switch (len) {
            case 8:
                break;
            case 9:
                size += 2;
                break;
            default:
                size += 3;
                size += MessagePacker.sizeOfLong(inviteId_);
        }

        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        int index = 0;

        // trailing optional fields are left out while they still hold their defaults
        byte len = 10;
        if (inviteId_ == -1) {
            len--;
            if (!isDelete_)
                len--;
        }
        // The count goes first so that unpackData knows how many fields to read and whether the
        // optional ones follow.
        packer.putByte(len);
        packer.putByte((byte) 2);
        packer.putInt(duration_);
        packer.putByte((byte) 2);
        packer.putInt(callType_);
        packer.putByte((byte) 2);
        packer.putLong(orgId_);
        packer.putByte((byte) 2);
        packer.putLong(startTime_);
        packer.putByte((byte) 2);
        packer.putLong(seqId_);
        packer.putByte((byte) 3);
        packer.putString(meetingId_);
        packer.putByte((byte) 3);
        packer.putString(promoterUid_);
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        // A null list is written as one zero byte in place of the element count.
        if (meetingUser_ == null)
            packer.putByte((byte) 0);
        else {
            packer.putInt(meetingUser_.size());
            for (index = 0; index < meetingUser_.size(); ++index)
                meetingUser_.get(index).packData(packer);
        }

        // Cases must stay in step with the switch in size, or the reported size will differ from
        // the bytes written.
        switch (len) {
            case 8:
                break;
            case 9:
                packer.putByte((byte) 1);
                packer.putBoolean(isDelete_);
                break;
            default:
                packer.putByte((byte) 1);
                packer.putBoolean(isDelete_);
                packer.putByte((byte) 2);
                packer.putLong(inviteId_);
        }

    }

    @Override
    public void unpackData(MessagePacker unpacker) throws PackException {
        byte fieldsLen = unpacker.getByte();
        // The first eight fields are always written, so a smaller count is rejected with error
        // code 3.
        if (fieldsLen < 8)
            throw new PackException(3, "PACK_LENGTH_ERROR");

        // Each field's type byte is checked before its value is read; a mismatch aborts with error
        // code 5.
        if (!MessagePacker.matchType(unpacker.getFieldType().type, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        duration_ = unpacker.getInt();

        if (!MessagePacker.matchType(unpacker.getFieldType().type, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        callType_ = unpacker.getInt();

        if (!MessagePacker.matchType(unpacker.getFieldType().type, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        orgId_ = unpacker.getLong();

        if (!MessagePacker.matchType(unpacker.getFieldType().type, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        startTime_ = unpacker.getLong();

        if (!MessagePacker.matchType(unpacker.getFieldType().type, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        seqId_ = unpacker.getLong();

        if (!MessagePacker.matchType(unpacker.getFieldType().type, (byte) 3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        meetingId_ = unpacker.getString();

        if (!MessagePacker.matchType(unpacker.getFieldType().type, (byte) 3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        promoterUid_ = unpacker.getString();

        if (!MessagePacker.matchType(unpacker.getFieldType().type, (byte) 4))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        int count = unpacker.getInt();
        // The element count is bounded before anything is allocated, so a negative or huge count
        // fails with error code 3 instead of creating a list.
        if (count > 10485760 || count < 0)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        else if (count > 0) {
            meetingUser_ = new ArrayList<>(count);
        }
        for (int i = 0; i < count; ++i) {
            CallUser tmp7 = new CallUser();
            tmp7.unpackData(unpacker);

            // Elements are appended in wire order; this list is only created when count is
            // positive, so it exists whenever the loop runs.
            meetingUser_.add(tmp7);
        }
        // With eight fields, isDelete_ and inviteId_ keep their current values, which are false
        // and -1 on a new object.
        if (8 == fieldsLen)
            return;

        if (!MessagePacker.matchType(unpacker.getFieldType().type, (byte) 1))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        isDelete_ = unpacker.getBoolean();
        // With nine fields, inviteId_ stays at its current value, -1 on a new object.
        if (9 == fieldsLen)
            return;

        if (!MessagePacker.matchType(unpacker.getFieldType().type, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        inviteId_ = unpacker.getLong();
        // A count of exactly ten ends here; any larger count falls through to the loop below,
        // which skips one unknown field per step.
        if (10 == fieldsLen)
            return;

        // skip fields unknown to this version
        for (int fe = 10; fe < fieldsLen; ++fe)
            unpacker.skipField();
    }
}
