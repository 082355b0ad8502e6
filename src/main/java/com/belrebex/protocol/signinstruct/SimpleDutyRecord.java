/*
 * Holds a duty record: an update flag, three ints (index, status and type) and a time string. It
 * packs them with MessagePacker as a fixed count of 5 followed by tagged values. size() adds up
 * those same bytes, and unpackData() checks the same tags in the same order. unpackData() rejects
 * counts below 5 and skips fields beyond the fifth.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class SimpleDutyRecord implements Packable {
    protected boolean isUpdateSign_;
    protected int dutyIndex_;
    protected int status_;
    protected int dutyType_;
    protected String dutyTime_;

    public static ArrayList<String> names() {
        ArrayList<String> _names = new ArrayList<String>(5);
        _names.add("isUpdateSign");
        _names.add("dutyIndex");
        _names.add("status");
        _names.add("dutyType");
        _names.add("dutyTime");
        return _names;
    }

    public boolean getIsUpdateSign() {
        return this.isUpdateSign_;
    }

    public void setIsUpdateSign(boolean _isUpdateSign) {
        this.isUpdateSign_ = _isUpdateSign;
    }

    public int getDutyIndex() {
        return this.dutyIndex_;
    }

    public void setDutyIndex(int _dutyIndex) {
        this.dutyIndex_ = _dutyIndex;
    }

    public int getStatus() {
        return this.status_;
    }

    public void setStatus(int _status) {
        this.status_ = _status;
    }

    public int getDutyType() {
        return this.dutyType_;
    }

    public void setDutyType(int _dutyType) {
        this.dutyType_ = _dutyType;
    }

    public String getDutyTime() {
        return this.dutyTime_;
    }

    public void setDutyTime(String _dutyTime) {
        this.dutyTime_ = _dutyTime;
    }

    @Override
    public int size() {
        int _size_ = 0;
        _size_ += 1;
        // The boolean's tag byte and value byte, added together. The line before covers the count
        // byte.
        _size_ += 2;
        _size_ += 1;
        // The int size comes from the packer, so it may depend on the value and is not a fixed
        // width.
        _size_ += MessagePacker.sizeOfInt(this.dutyIndex_);
        _size_ += 1;
        _size_ += MessagePacker.sizeOfInt(this.status_);
        _size_ += 1;
        _size_ += MessagePacker.sizeOfInt(this.dutyType_);
        _size_ += 1;
        _size_ += MessagePacker.sizeOfString(this.dutyTime_);
        return _size_;
    }

    @Override
    public void packData(MessagePacker _packer_) {
        // Always 5, because every field is sent whatever its value.
        byte _n_ = 5;
        _packer_.putByte(_n_);
        // Tag 1 comes before the boolean, 2 before each int and 3 before the string. unpackData()
        // expects this order.
        _packer_.putByte((byte) 1);
        _packer_.putBoolean(this.isUpdateSign_);
        _packer_.putByte((byte) 2);
        _packer_.putInt(this.dutyIndex_);
        _packer_.putByte((byte) 2);
        _packer_.putInt(this.status_);
        _packer_.putByte((byte) 2);
        _packer_.putInt(this.dutyType_);
        _packer_.putByte((byte) 3);
        _packer_.putString(this.dutyTime_);
    }

    @Override
    public void unpackData(MessagePacker _packer_) throws PackException {
        byte _n_ = _packer_.getByte();
        // A count under 5 cannot hold the required fields and is rejected with code 3.
        if (_n_ < 5) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A wrong tag throws code 5, and fields already read stay assigned.
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 1)) {
            this.isUpdateSign_ = _packer_.getBoolean();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 2)) {
            this.dutyIndex_ = _packer_.getInt();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 2)) {
            this.status_ = _packer_.getInt();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 2)) {
            this.dutyType_ = _packer_.getInt();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 3)) {
            this.dutyTime_ = _packer_.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // skip fields this version does not know
        int _i_ = 5;
        // Skips fields after the fifth so the packer ends up past this record.
        while (_i_ < _n_) {
            _packer_.skipField();
            _i_++;
        }
    }
}
