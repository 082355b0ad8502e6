/*
 * Holds a reminder's start and end times and a nested RFrequency, and writes or reads them in the
 * packer's tagged format: a field-count byte, then a tag byte before each value. packData writes
 * the three fields in a fixed order and unpackData reads them back in that same order, checking
 * each tag, so the two must change together. size() must agree with packData byte for byte, and it
 * adds rfrequency_.size() for the nested part.
 */
package com.belrebex.protocol.remindstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A reminder's time span and repetition.
 */
public class ContentDetail implements Packable {

    protected long startTime_;
    protected long endTime_;
    /**
     * Null until it is set or unpacked; size() and packData() dereference it, so it must be set
     * before packing.
     */
    protected RFrequency rfrequency_;

    public long getStartTime() {
        return startTime_;
    }

    public void setStartTime(long v) {
        startTime_ = v;
    }

    public long getEndTime() {
        return endTime_;
    }

    public void setEndTime(long v) {
        endTime_ = v;
    }

    public RFrequency getRfrequency() {
        return rfrequency_;
    }

    public void setRfrequency(RFrequency v) {
        rfrequency_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 4;
        size += MessagePacker.sizeOfLong(startTime_);
        size += MessagePacker.sizeOfLong(endTime_);
        // The nested struct brings its own count and tag bytes; for an RFrequency that is 3 plus
        // its int and string.
        size += rfrequency_.size();
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(startTime_);
        packer.putByte((byte) 2);
        packer.putLong(endTime_);
        // Tag 6 marks a nested struct, whose own field count follows.
        packer.putByte((byte) 6);
        rfrequency_.packData(packer);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        startTime_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        endTime_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // A fresh RFrequency replaces the earlier one, so an object handed out earlier by
        // getRfrequency is not changed by a reread.
        rfrequency_ = new RFrequency();
        rfrequency_.unpackData(packer);
        // Skips fields 4 and up; with count 5, two trailing fields are skipped.
        for (int i = 3; i < count; i++) {
            packer.skipField();
        }
    }
}
