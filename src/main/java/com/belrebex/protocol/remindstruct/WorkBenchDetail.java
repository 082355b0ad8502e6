/*
 * Holds one entry of a day's list (type, id, title, begin and end times, and time type) and moves
 * it through the packer's tagged format. packData writes six tagged fields in a fixed order.
 * unpackData reads them back in that order, using the private number() helper for the five integer
 * fields and a direct tag check for the title. size() is a single expression that must match
 * packData byte for byte.
 */
package com.belrebex.protocol.remindstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * An entry of a day as the team schedule lists send it (TeamScheduleClient.getSchedules and
 * getSchedulesByUser): its type (7 a team schedule), its id, its text, its begin and end and its
 * time type.
 */
public class WorkBenchDetail implements Packable {
    protected int type_;
    protected long id_;
    /**
     * Starts non-null, so a fresh object can be sized and packed before setTitle is called.
     */
    protected String title_ = "";
    protected long beginTime_;
    protected long endTime_;
    protected int timeType_;

    public int getType() {
        return type_;
    }

    public void setType(int v) {
        type_ = v;
    }

    public long getId() {
        return id_;
    }

    public void setId(long v) {
        id_ = v;
    }

    public String getTitle() {
        return title_;
    }

    public void setTitle(String v) {
        title_ = v;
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

    public int getTimeType() {
        return timeType_;
    }

    public void setTimeType(int v) {
        timeType_ = v;
    }

    @Override
    public int size() {
        // 7 = field-count byte plus six tags; each value adds its own size on top, and the sum
        // must match packData exactly.
        return 7 + MessagePacker.sizeOfInt(type_) + MessagePacker.sizeOfLong(id_) + MessagePacker.sizeOfString(title_)
                + MessagePacker.sizeOfLong(beginTime_) + MessagePacker.sizeOfLong(endTime_) + MessagePacker.sizeOfInt(timeType_);
    }

    @Override
    public void packData(MessagePacker packer) {
        // Field count 6; tag 3 before the title, and tag 2 before each of the five numbers, ints
        // and longs alike.
        packer.putByte((byte) 6);
        packer.putByte((byte) 2);
        packer.putInt(type_);
        packer.putByte((byte) 2);
        packer.putLong(id_);
        packer.putByte((byte) 3);
        packer.putString(title_);
        packer.putByte((byte) 2);
        packer.putLong(beginTime_);
        packer.putByte((byte) 2);
        packer.putLong(endTime_);
        packer.putByte((byte) 2);
        packer.putInt(timeType_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // All six fields are required; a shorter count fails before anything is assigned.
        if (count < 6) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // number() reads every integer field as a long; for the int fields the cast keeps the low
        // 32 bits.
        type_ = (int) number(packer);
        id_ = number(packer);
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // The title is the one non-numeric field, so it gets its own tag-3 check instead of
        // number().
        title_ = packer.getString();
        beginTime_ = number(packer);
        endTime_ = number(packer);
        timeType_ = (int) number(packer);
        // Fields 7 and later are skipped; a count of 6 skips none.
        for (int i = 6; i < count; i++) {
            packer.skipField();
        }
    }

    /**
     * Checks for tag 2 and then reads a long, the same check-then-read pair the other structs
     * write inline.
     */
    private static long number(MessagePacker packer) throws PackException {
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        return packer.getLong();
    }
}
