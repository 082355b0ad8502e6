/*
 * Carries the four values of a conflict check over the packer's field format: a count byte of 4,
 * then each long behind type byte 2. The order is roomId, beginTime, endTime, bookingId, and
 * packData, unpackData and size() must agree on that order and on the byte count. unpackData reads
 * each value through MeetingRoom's number helper, which checks the type byte first.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import static com.belrebex.protocol.meetingroom.MeetingRoom.number;

/**
 * A room and a time window asked about (checkIsApplicationConflicting), and the booking that is
 * being changed, if any (0 for a new one), which does not clash with itself.
 */
public class BookingParam implements Packable {

    protected long roomId_;
    protected long beginTime_;
    protected long endTime_;
    protected long bookingId_;

    public long getRoomId() {
        return roomId_;
    }

    public void setRoomId(long v) {
        roomId_ = v;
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

    public long getBookingId() {
        return bookingId_;
    }

    public void setBookingId(long v) {
        bookingId_ = v;
    }

    @Override
    public int size() {
        // 5 is the count byte plus the four type bytes.
        return 5 + MessagePacker.sizeOfLong(roomId_) + MessagePacker.sizeOfLong(beginTime_)
                + MessagePacker.sizeOfLong(endTime_) + MessagePacker.sizeOfLong(bookingId_);
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 4);
        // The array only fixes the wire order, which has to match the reads in unpackData.
        for (long v : new long[]{roomId_, beginTime_, endTime_, bookingId_}) {
            packer.putByte((byte) 2);
            packer.putLong(v);
        }
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Fewer than four fields throws before any value is overwritten; fields past the fourth
        // are skipped by the loop below.
        if (count < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        roomId_ = number(packer);
        beginTime_ = number(packer);
        endTime_ = number(packer);
        bookingId_ = number(packer);
        for (int i = 4; i < count; i++) {
            packer.skipField();
        }
    }
}
