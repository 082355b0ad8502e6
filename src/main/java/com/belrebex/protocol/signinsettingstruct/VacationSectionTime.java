/*
 * Holds one vacation section's settings and converts them to and from the packer's binary format.
 * names() lists the six fields in the order packData writes them, size() predicts how many bytes
 * that output takes, and unpackData reads it back. The three methods must change together. Each
 * writes or expects a field-count byte, then a one-byte type tag and a value for each field, in
 * the fixed order hasSetting, sectionTime, preciseStartTime, preciseEndTime, dayTimes,
 * dayInfoList.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class VacationSectionTime implements Packable {
    protected boolean hasSetting_;

    protected double sectionTime_;

    protected long preciseStartTime_;

    protected long preciseEndTime_;

    protected double dayTimes_;

    /**
     * Nested VacDayInfo records; null is allowed and packs as a single zero byte instead of a
     * count.
     */
    protected ArrayList<VacDayInfo> dayInfoList_;

    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>(6);
        names.add("hasSetting");
        names.add("sectionTime");
        names.add("preciseStartTime");
        names.add("preciseEndTime");
        names.add("dayTimes");
        names.add("dayInfoList");
        return names;
    }

    public boolean getHasSetting() {
        return this.hasSetting_;
    }

    public void setHasSetting(boolean _hasSetting_) {
        this.hasSetting_ = _hasSetting_;
    }

    public double getSectionTime() {
        return this.sectionTime_;
    }

    public void setSectionTime(double _sectionTime_) {
        this.sectionTime_ = _sectionTime_;
    }

    public long getPreciseStartTime() {
        return this.preciseStartTime_;
    }

    public void setPreciseStartTime(long _preciseStartTime_) {
        this.preciseStartTime_ = _preciseStartTime_;
    }

    public long getPreciseEndTime() {
        return this.preciseEndTime_;
    }

    public void setPreciseEndTime(long _preciseEndTime_) {
        this.preciseEndTime_ = _preciseEndTime_;
    }

    public double getDayTimes() {
        return this.dayTimes_;
    }

    public void setDayTimes(double _dayTimes_) {
        this.dayTimes_ = _dayTimes_;
    }

    public ArrayList<VacDayInfo> getDayInfoList() {
        return this.dayInfoList_;
    }

    public void setDayInfoList(ArrayList<VacDayInfo> _dayInfoList_) {
        this.dayInfoList_ = _dayInfoList_;
    }

    @Override
    public int size() {
        int totalSize = 0;
        // Nine single bytes that have no sizeOf helper: the eight putByte calls and the putBoolean
        // call in packData, counted at one byte each.
        totalSize += 9;
        totalSize += MessagePacker.sizeOfDouble(this.sectionTime_);
        totalSize += MessagePacker.sizeOfLong(this.preciseStartTime_);
        totalSize += MessagePacker.sizeOfLong(this.preciseEndTime_);
        totalSize += MessagePacker.sizeOfDouble(this.dayTimes_);
        // A null list costs one byte, matching the zero byte packData writes; otherwise the
        // count's size plus each element's own size().
        if (this.dayInfoList_ == null) {
            totalSize += 1;
        } else {
            totalSize += MessagePacker.sizeOfInt(this.dayInfoList_.size());
            for (int i0 = 0; i0 < this.dayInfoList_.size(); ++i0) {
                totalSize += this.dayInfoList_.get(i0).size();
            }
        }
        return totalSize;
    }

    @Override
    public void packData(MessagePacker _os_) {
        _os_.putByte((byte) 6);
        _os_.putByte((byte) 1);
        _os_.putBoolean(this.hasSetting_);
        _os_.putByte((byte) 7);
        _os_.putDouble(this.sectionTime_);
        _os_.putByte((byte) 2);
        _os_.putLong(this.preciseStartTime_);
        _os_.putByte((byte) 2);
        _os_.putLong(this.preciseEndTime_);
        _os_.putByte((byte) 7);
        _os_.putDouble(this.dayTimes_);
        // The list tag is followed by one more byte before the count, and that byte is part of
        // size()'s fixed 9.
        _os_.putByte((byte) 4);
        _os_.putByte((byte) 6);
        if (this.dayInfoList_ == null) {
            _os_.putByte((byte) 0);
        } else {
            _os_.putInt(this.dayInfoList_.size());
            for (int i0 = 0; i0 < this.dayInfoList_.size(); ++i0) {
                // Each element packs its own field count and tags; unpackData reads them back in
                // the same order through VacDayInfo.unpackData.
                this.dayInfoList_.get(i0).packData(_os_);
            }
        }
    }

    @Override
    public void unpackData(MessagePacker _os_) throws PackException {
        // Fewer than six fields fails with code 3; more than six is accepted, and the extras are
        // skipped at the end so records with added trailing fields still read.
        byte _fieldcount_ = _os_.getByte();
        if (_fieldcount_ < 6) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Each tag must match the one packData writes for that field, else code 5 is thrown and
        // fields already read stay assigned.
        if (!MessagePacker.matchType(_os_.getFieldType().type, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.hasSetting_ = _os_.getBoolean();
        if (!MessagePacker.matchType(_os_.getFieldType().type, (byte) 7)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.sectionTime_ = _os_.getDouble();
        if (!MessagePacker.matchType(_os_.getFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.preciseStartTime_ = _os_.getLong();
        if (!MessagePacker.matchType(_os_.getFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.preciseEndTime_ = _os_.getLong();
        if (!MessagePacker.matchType(_os_.getFieldType().type, (byte) 7)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.dayTimes_ = _os_.getDouble();
        if (!MessagePacker.matchType(_os_.getFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int length = _os_.getInt();
        // Rejects negative counts and counts above 10485760 (10 × 1024 × 1024) before anything is
        // allocated.
        if (length > 10485760 || length < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A new list is created only for a positive count; with zero, dayInfoList_ keeps the value
        // it had before.
        if (length > 0) {
            dayInfoList_ = new ArrayList<VacDayInfo>(length);
        }
        for (int i0 = 0; i0 < length; ++i0) {
            VacDayInfo info = new VacDayInfo();
            info.unpackData(_os_);
            dayInfoList_.add(info);
        }
        // Skips fields seven onward; for example, a field count of 8 skips two fields, which keeps
        // the stream aligned for what follows.
        for (int i1 = 6; i1 < _fieldcount_; ++i1) {
            _os_.skipField();
        }
    }
}
