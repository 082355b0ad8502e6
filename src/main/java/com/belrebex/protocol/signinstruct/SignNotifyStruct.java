/*
 * Carries a sign-in notification (organisation, user id, day string, time, type, status, duty
 * index, rest flag and an optional SignDeviceInfo) and converts it with MessagePacker as a field
 * count followed by tag-and-value pairs. size() and packData() both set the count to 8 or 9,
 * depending on whether deviceInfo_ is null. size() has to match the bytes packData() writes,
 * nested struct included. unpackData() requires eight fields, reads the nested device info if a
 * ninth is present, and skips any extra fields.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class SignNotifyStruct implements Packable {
    protected long orgId_;
    protected String uid_;
    protected String signinDay_;
    protected long signinTime_;
    protected int type_;
    protected int status_;
    protected int dutyIndex_;
    protected boolean isRest_;
    /**
     * Starts as a new SignDeviceInfo, so the ninth field is sent unless a caller sets it to null.
     */
    protected SignDeviceInfo deviceInfo_ = new SignDeviceInfo();

    public static ArrayList<String> names() {
        ArrayList<String> _names = new ArrayList<String>(9);
        _names.add("orgId");
        _names.add("uid");
        _names.add("signinDay");
        _names.add("signinTime");
        _names.add("type");
        _names.add("status");
        _names.add("dutyIndex");
        _names.add("isRest");
        _names.add("deviceInfo");
        return _names;
    }

    public long getOrgId() {
        return this.orgId_;
    }

    public void setOrgId(long _orgId) {
        this.orgId_ = _orgId;
    }

    public String getUid() {
        return this.uid_;
    }

    public void setUid(String _uid) {
        this.uid_ = _uid;
    }

    public String getSigninDay() {
        return this.signinDay_;
    }

    public void setSigninDay(String _signinDay) {
        this.signinDay_ = _signinDay;
    }

    public long getSigninTime() {
        return this.signinTime_;
    }

    public void setSigninTime(long _signinTime) {
        this.signinTime_ = _signinTime;
    }

    public int getType() {
        return this.type_;
    }

    public void setType(int _type) {
        this.type_ = _type;
    }

    public int getStatus() {
        return this.status_;
    }

    public void setStatus(int _status) {
        this.status_ = _status;
    }

    public int getDutyIndex() {
        return this.dutyIndex_;
    }

    public void setDutyIndex(int _dutyIndex) {
        this.dutyIndex_ = _dutyIndex;
    }

    public boolean getIsRest() {
        return this.isRest_;
    }

    public void setIsRest(boolean _isRest) {
        this.isRest_ = _isRest;
    }

    public SignDeviceInfo getDeviceInfo() {
        return this.deviceInfo_;
    }

    public void setDeviceInfo(SignDeviceInfo _deviceInfo) {
        this.deviceInfo_ = _deviceInfo;
    }

    @Override
    public int size() {
        // deviceInfo is only sent when present
        byte _n_;
        // Only a null deviceInfo_ drops the count to 8. Every other field is always sent.
        if (this.deviceInfo_ == null) {
            _n_ = 8;
        } else {
            _n_ = 9;
        }
        int _size_ = 0;
        // The count byte. Each pair below is a one-byte tag plus the size of the value.
        _size_ += 1;
        _size_ += 1;
        _size_ += MessagePacker.sizeOfLong(this.orgId_);
        _size_ += 1;
        _size_ += MessagePacker.sizeOfString(this.uid_);
        _size_ += 1;
        _size_ += MessagePacker.sizeOfString(this.signinDay_);
        _size_ += 1;
        _size_ += MessagePacker.sizeOfLong(this.signinTime_);
        _size_ += 1;
        // The ints share tag 2 with the longs in packData(), so only the value sizes differ.
        _size_ += MessagePacker.sizeOfInt(this.type_);
        _size_ += 1;
        _size_ += MessagePacker.sizeOfInt(this.status_);
        _size_ += 1;
        _size_ += MessagePacker.sizeOfInt(this.dutyIndex_);
        // The tag byte and the boolean byte for isRest.
        _size_ += 1;
        _size_ += 1;
        if (_n_ != 8) {
            _size_ += 1;
            // One byte for the nested-struct tag, plus whatever the nested struct reports as its
            // own size.
            _size_ += this.deviceInfo_.size();
        }
        return _size_;
    }

    @Override
    public void packData(MessagePacker _packer_) {
        byte _n_;
        if (this.deviceInfo_ == null) {
            _n_ = 8;
        } else {
            _n_ = 9;
        }
        // The count must match the value size() used, or the buffer size will disagree with the
        // bytes written.
        _packer_.putByte(_n_);
        _packer_.putByte((byte) 2);
        _packer_.putLong(this.orgId_);
        _packer_.putByte((byte) 3);
        _packer_.putString(this.uid_);
        _packer_.putByte((byte) 3);
        _packer_.putString(this.signinDay_);
        _packer_.putByte((byte) 2);
        _packer_.putLong(this.signinTime_);
        _packer_.putByte((byte) 2);
        _packer_.putInt(this.type_);
        _packer_.putByte((byte) 2);
        _packer_.putInt(this.status_);
        _packer_.putByte((byte) 2);
        _packer_.putInt(this.dutyIndex_);
        _packer_.putByte((byte) 1);
        _packer_.putBoolean(this.isRest_);
        if (_n_ != 8) {
            // Tag 6 marks a nested struct. Its bytes follow straight on, written by its own
            // packData().
            _packer_.putByte((byte) 6);
            this.deviceInfo_.packData(_packer_);
        }
    }

    @Override
    public void unpackData(MessagePacker _packer_) throws PackException {
        byte _n_ = _packer_.getByte();
        // Fewer than 8 fields means required data is missing, so it is rejected with code 3.
        if (_n_ < 8) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // The order of checks must match packData(). A wrong tag throws code 5 and leaves earlier
        // fields already set.
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 2)) {
            this.orgId_ = _packer_.getLong();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 3)) {
            this.uid_ = _packer_.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 3)) {
            this.signinDay_ = _packer_.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 2)) {
            this.signinTime_ = _packer_.getLong();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 2)) {
            this.type_ = _packer_.getInt();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 2)) {
            this.status_ = _packer_.getInt();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 2)) {
            this.dutyIndex_ = _packer_.getInt();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 1)) {
            this.isRest_ = _packer_.getBoolean();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // If the sender sent only eight fields, deviceInfo_ keeps its current object untouched.
        if (_n_ >= 9) {
            if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 6)) {
                // Reuses the existing instance when there is one and creates one only after a
                // null, so unpacking always has a target.
                if (this.deviceInfo_ == null) this.deviceInfo_ = new SignDeviceInfo();
                this.deviceInfo_.unpackData(_packer_);
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
        }
        // skip fields this version does not know
        int _i_ = 9;
        // Skips fields after the ninth so the packer is left at the end of this struct.
        while (_i_ < _n_) {
            _packer_.skipField();
            _i_++;
        }
    }
}
