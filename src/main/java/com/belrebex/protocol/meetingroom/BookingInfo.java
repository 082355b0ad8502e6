/*
 * Holds one booking's nine values and converts them to and from the packer's field format. The
 * format is a field-count byte, then each value behind a type byte: 2 before the three ids and the
 * two times, and 3 before the four strings. packData and unpackData walk the fields in the same
 * order, and size() counts the same bytes, so adding, removing or reordering a field means
 * changing all three together. Reading goes through the number helper from MeetingRoom and the
 * local string helper, which both check the type byte before taking the value.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import static com.belrebex.protocol.meetingroom.MeetingRoom.expect;
import static com.belrebex.protocol.meetingroom.MeetingRoom.number;

/**
 * A booking of a meeting room as the meetingroom service sends it: the booking, the room and its
 * organization, who booked it, what for, and from when to when.
 */
public class BookingInfo implements Packable {

    protected long bookingId_;
    protected long roomId_;
    protected long orgId_;
    /**
     * The strings start empty rather than null on a new instance.
     */
    protected String roomName_ = "";
    protected String uid_ = "";
    protected String userName_ = "";
    protected String subject_ = "";
    protected long beginTime_;
    protected long endTime_;

    public long getBookingId() {
        return bookingId_;
    }

    public void setBookingId(long v) {
        bookingId_ = v;
    }

    public long getRoomId() {
        return roomId_;
    }

    public void setRoomId(long v) {
        roomId_ = v;
    }

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long v) {
        orgId_ = v;
    }

    public String getRoomName() {
        return roomName_;
    }

    public void setRoomName(String v) {
        roomName_ = v;
    }

    public String getUid() {
        return uid_;
    }

    public void setUid(String v) {
        uid_ = v;
    }

    public String getUserName() {
        return userName_;
    }

    public void setUserName(String v) {
        userName_ = v;
    }

    public String getSubject() {
        return subject_;
    }

    public void setSubject(String v) {
        subject_ = v;
    }

    public long getBeginTime() {
        return beginTime_;
    }

    public void setBeginTime(long v) {
        beginTime_ = v;
    }

    public long getEndTime() {
        return endTime_;
    }

    public void setEndTime(long v) {
        endTime_ = v;
    }

    @Override
    public int size() {
        // 10 is the count byte plus one type byte for each of the nine fields; the rest is the
        // encoded size of each value as it stands now, so the result is only right for the field
        // values at the time of the call.
        return 10 + MessagePacker.sizeOfLong(bookingId_) + MessagePacker.sizeOfLong(roomId_) + MessagePacker.sizeOfLong(orgId_)
                + MessagePacker.sizeOfString(roomName_) + MessagePacker.sizeOfString(uid_) + MessagePacker.sizeOfString(userName_)
                + MessagePacker.sizeOfString(subject_) + MessagePacker.sizeOfLong(beginTime_) + MessagePacker.sizeOfLong(endTime_);
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 9);
        for (long v : new long[]{bookingId_, roomId_, orgId_}) {
            packer.putByte((byte) 2);
            packer.putLong(v);
        }
        for (String v : new String[]{roomName_, uid_, userName_, subject_}) {
            packer.putByte((byte) 3);
            packer.putString(v);
        }
        packer.putByte((byte) 2);
        packer.putLong(beginTime_);
        packer.putByte((byte) 2);
        packer.putLong(endTime_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Fewer than nine fields is an error, thrown before any field is overwritten, so the
        // object keeps its old values.
        if (count < 9) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        bookingId_ = number(packer);
        roomId_ = number(packer);
        orgId_ = number(packer);
        roomName_ = string(packer);
        uid_ = string(packer);
        userName_ = string(packer);
        subject_ = string(packer);
        beginTime_ = number(packer);
        endTime_ = number(packer);
        // Fields past the ninth are skipped: a count of 11 reads the nine known fields above and
        // skips two, leaving the packer after this struct.
        for (int i = 9; i < count; i++) {
            packer.skipField();
        }
    }

    /**
     * Checks for string type 3 through expect, which throws PackException code 5 on any other
     * type, then reads the string.
     */
    private static String string(MessagePacker packer) throws PackException {
        expect(packer, 3);
        return packer.getString();
    }
}
