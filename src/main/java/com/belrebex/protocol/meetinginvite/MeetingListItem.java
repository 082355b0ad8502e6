/*
 * Holds one meeting from a listing and converts it to and from the service's tagged wire form.
 * packData writes a count of 6, then a tag byte and value for id, subject, begin time, end time,
 * cancel status and caller in that order, and unpackData must read them in the same order. The
 * four numeric fields come back through number, which checks the tag and reads a long. The two
 * strings have their tags checked inline.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A meeting as the meetinginvite service lists it (getMyMeetingListLastMonth): its id, subject
 * and times, what the schedule tab's meeting page shows of it, 1 once its caller cancelled it, and
 * its caller's uid.
 */
public class MeetingListItem implements Packable {

    protected long meetingId_;
    /**
     * content_ and creator_ start as null, unlike the empty-string defaults of the other message
     * types here.
     */
    protected String content_;
    protected long beginTime_;
    protected long endTime_;
    protected int cancelStatus_;
    protected String creator_;

    public long getMeetingId() {
        return meetingId_;
    }

    public void setMeetingId(long v) {
        meetingId_ = v;
    }

    public String getContent() {
        return content_;
    }

    public void setContent(String v) {
        content_ = v;
    }

    public long getBeginTime() {
        return beginTime_;
    }

    public void setBeginTime(long v) {
        beginTime_ = v;
    }

    public int getCancelStatus() {
        return cancelStatus_;
    }

    public void setCancelStatus(int v) {
        cancelStatus_ = v;
    }

    public String getCreator() {
        return creator_;
    }

    public void setCreator(String v) {
        creator_ = v;
    }

    public long getEndTime() {
        return endTime_;
    }

    public void setEndTime(long v) {
        endTime_ = v;
    }

    /**
     * The 7 fixed bytes are the field count plus six tags. The accessors list endTime last, but on
     * the wire it follows beginTime.
     */
    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        return 7 + MessagePacker.sizeOfLong(meetingId_) + MessagePacker.sizeOfString(content_)
                + MessagePacker.sizeOfLong(beginTime_) + MessagePacker.sizeOfLong(endTime_) + MessagePacker.sizeOfInt(cancelStatus_)
                + MessagePacker.sizeOfString(creator_);
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 6);
        packer.putByte((byte) 2);
        packer.putLong(meetingId_);
        packer.putByte((byte) 3);
        packer.putString(content_);
        packer.putByte((byte) 2);
        packer.putLong(beginTime_);
        packer.putByte((byte) 2);
        packer.putLong(endTime_);
        packer.putByte((byte) 2);
        packer.putInt(cancelStatus_);
        packer.putByte((byte) 3);
        packer.putString(creator_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 6) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        meetingId_ = number(packer);
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        content_ = packer.getString();
        beginTime_ = number(packer);
        endTime_ = number(packer);
        // cancelStatus_ goes through the same long reader, and the cast keeps only the low 32 bits
        // of the value read.
        cancelStatus_ = (int) number(packer);
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        creator_ = packer.getString();
        // Fields past the sixth are skipped; for example, a count of 7 skips one.
        for (int i = 6; i < count; i++) {
            packer.skipField();
        }
    }

    /**
     * Shared reader for the numeric fields: it throws PackException code 5 unless the next tag
     * matches 2, and otherwise returns getLong's value.
     */
    private static long number(MessagePacker packer) throws PackException {
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        return packer.getLong();
    }
}
