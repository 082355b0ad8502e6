/*
 * Carries a phone sign-in request (organisation id, coordinates, device and place text, client
 * address, optional Wi-Fi details, a URL list and two flags) and turns it to and from a tagged
 * binary form through MessagePacker. The stream starts with a field count, followed by each field
 * as a type tag and a value. size() and packData() each work out the same count, so optional
 * trailing fields still at their defaults are not sent, and size() must add up exactly the bytes
 * packData() writes. unpackData() reads the required eight fields, reads optional ones only if the
 * count covers them, and skips any fields beyond the fourteen it knows.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class SignInWithPhoneStruct implements Packable {
    protected boolean isWifiSignIn_;
    protected long orgId_;
    protected double longitude_;
    protected double latitude_;
    protected String deviceId_;
    protected String deviceName_;
    protected String placeName_;
    protected String clientIp_;
    /**
     * These empty-string and false defaults are the values size() and packData() test for when
     * trimming trailing fields, so a fresh instance sends only the first eight fields.
     */
    protected String shortPlace_ = "";
    protected String wifiMacAddr_ = "";
    protected String wifiSSID_ = "";
    protected boolean isCoverRemind_ = false;
    /**
     * A null list is treated as absent when counting fields, and is written as a single zero byte
     * if a later field forces it out.
     */
    protected ArrayList<String> urls_;
    protected boolean isMalware_ = false;

    /**
     * Returns a new list on every call, with the field names in the same order packData() writes
     * the fields.
     */
    public static ArrayList<String> names() {
        ArrayList<String> _names = new ArrayList<String>(14);
        _names.add("isWifiSignIn");
        _names.add("orgId");
        _names.add("longitude");
        _names.add("latitude");
        _names.add("deviceId");
        _names.add("deviceName");
        _names.add("placeName");
        _names.add("clientIp");
        _names.add("shortPlace");
        _names.add("wifiMacAddr");
        _names.add("wifiSSID");
        _names.add("isCoverRemind");
        _names.add("urls");
        _names.add("isMalware");
        return _names;
    }

    public boolean getIsWifiSignIn() {
        return this.isWifiSignIn_;
    }

    public void setIsWifiSignIn(boolean _isWifiSignIn) {
        this.isWifiSignIn_ = _isWifiSignIn;
    }

    public long getOrgId() {
        return this.orgId_;
    }

    public void setOrgId(long _orgId) {
        this.orgId_ = _orgId;
    }

    public double getLongitude() {
        return this.longitude_;
    }

    public void setLongitude(double _longitude) {
        this.longitude_ = _longitude;
    }

    public double getLatitude() {
        return this.latitude_;
    }

    public void setLatitude(double _latitude) {
        this.latitude_ = _latitude;
    }

    public String getDeviceId() {
        return this.deviceId_;
    }

    public void setDeviceId(String _deviceId) {
        this.deviceId_ = _deviceId;
    }

    public String getDeviceName() {
        return this.deviceName_;
    }

    public void setDeviceName(String _deviceName) {
        this.deviceName_ = _deviceName;
    }

    public String getPlaceName() {
        return this.placeName_;
    }

    public void setPlaceName(String _placeName) {
        this.placeName_ = _placeName;
    }

    public String getClientIp() {
        return this.clientIp_;
    }

    public void setClientIp(String _clientIp) {
        this.clientIp_ = _clientIp;
    }

    public String getShortPlace() {
        return this.shortPlace_;
    }

    public void setShortPlace(String _shortPlace) {
        this.shortPlace_ = _shortPlace;
    }

    public String getWifiMacAddr() {
        return this.wifiMacAddr_;
    }

    public void setWifiMacAddr(String _wifiMacAddr) {
        this.wifiMacAddr_ = _wifiMacAddr;
    }

    public String getWifiSSID() {
        return this.wifiSSID_;
    }

    public void setWifiSSID(String _wifiSSID) {
        this.wifiSSID_ = _wifiSSID;
    }

    public boolean getIsCoverRemind() {
        return this.isCoverRemind_;
    }

    public void setIsCoverRemind(boolean _isCoverRemind) {
        this.isCoverRemind_ = _isCoverRemind;
    }

    public ArrayList<String> getUrls() {
        return this.urls_;
    }

    public void setUrls(ArrayList<String> _urls) {
        this.urls_ = _urls;
    }

    public boolean getIsMalware() {
        return this.isMalware_;
    }

    public void setIsMalware(boolean _isMalware) {
        this.isMalware_ = _isMalware;
    }

    @Override
    public int size() {
        // trailing fields still at their defaults are left out
        byte _n_;
        // Trailing fields are dropped only while every later field is also at its default. For
        // example, if isMalware is false, urls is null and isCoverRemind is true, the count stops
        // at 12 and isCoverRemind is the last field sent. If isMalware is true, all 14 are sent,
        // whatever the others hold.
        if (this.isMalware_ == false) {
            _n_ = 13;
            if (this.urls_ == null) {
                _n_--;
                if (this.isCoverRemind_ == false) {
                    _n_--;
                    // "".equals(null) is false, so a null string here counts as set, ends the
                    // trimming and keeps this field in the count.
                    if ("".equals(this.wifiSSID_)) {
                        _n_--;
                        if ("".equals(this.wifiMacAddr_)) {
                            _n_--;
                            if ("".equals(this.shortPlace_)) {
                                _n_--;
                            }
                        }
                    }
                }
            }
        } else {
            _n_ = 14;
        }
        int _size_ = 0;
        // The one byte for the field count written first by packData().
        _size_ += 1;
        // The boolean's tag byte plus one byte for its value, added together.
        _size_ += 2;
        _size_ += 1;
        _size_ += MessagePacker.sizeOfLong(this.orgId_);
        _size_ += 1;
        _size_ += MessagePacker.sizeOfDouble(this.longitude_);
        _size_ += 1;
        _size_ += MessagePacker.sizeOfDouble(this.latitude_);
        _size_ += 1;
        _size_ += MessagePacker.sizeOfString(this.deviceId_);
        _size_ += 1;
        _size_ += MessagePacker.sizeOfString(this.deviceName_);
        _size_ += 1;
        _size_ += MessagePacker.sizeOfString(this.placeName_);
        _size_ += 1;
        _size_ += MessagePacker.sizeOfString(this.clientIp_);
        // Each nesting level adds one more field, mirroring the branches in packData(), so the
        // total stays equal to the bytes actually written.
        if (_n_ != 8) {
            _size_ += 1;
            _size_ += MessagePacker.sizeOfString(this.shortPlace_);
            if (_n_ != 9) {
                _size_ += 1;
                _size_ += MessagePacker.sizeOfString(this.wifiMacAddr_);
                if (_n_ != 10) {
                    _size_ += 1;
                    _size_ += MessagePacker.sizeOfString(this.wifiSSID_);
                    if (_n_ != 11) {
                        _size_ += 1;
                        _size_ += 1;
                        if (_n_ != 12) {
                            // The list tag plus the element-type tag that packData() writes before
                            // the list body.
                            _size_ += 2;
                            if (this.urls_ == null) {
                                // Matches the single zero byte packData() writes for a null list.
                                _size_++;
                            } else {
                                // A non-null list costs its size prefix plus each string, so an
                                // empty list costs only the prefix.
                                _size_ += MessagePacker.sizeOfInt(this.urls_.size());
                                for (int _i_ = 0; _i_ < this.urls_.size(); _i_++) {
                                    _size_ += MessagePacker.sizeOfString(this.urls_.get(_i_));
                                }
                            }
                            if (_n_ != 13) {
                                _size_ += 1;
                                _size_ += 1;
                            }
                        }
                    }
                }
            }
        }
        return _size_;
    }

    @Override
    public void packData(MessagePacker _packer_) {
        // Must give the same count as the block in size(). If the two differ, the buffer size will
        // not match the bytes written.
        byte _n_;
        if (this.isMalware_ == false) {
            _n_ = 13;
            if (this.urls_ == null) {
                _n_--;
                if (this.isCoverRemind_ == false) {
                    _n_--;
                    if ("".equals(this.wifiSSID_)) {
                        _n_--;
                        if ("".equals(this.wifiMacAddr_)) {
                            _n_--;
                            if ("".equals(this.shortPlace_)) {
                                _n_--;
                            }
                        }
                    }
                }
            }
        } else {
            _n_ = 14;
        }
        // The count goes first so the reader knows how many tag-and-value pairs follow.
        _packer_.putByte(_n_);
        // Tag 1 comes before each boolean in this file, 2 before the long, 7 before each double
        // and 3 before each string. unpackData() checks these same tags in the same order.
        _packer_.putByte((byte) 1);
        _packer_.putBoolean(this.isWifiSignIn_);
        _packer_.putByte((byte) 2);
        _packer_.putLong(this.orgId_);
        _packer_.putByte((byte) 7);
        _packer_.putDouble(this.longitude_);
        _packer_.putByte((byte) 7);
        _packer_.putDouble(this.latitude_);
        _packer_.putByte((byte) 3);
        _packer_.putString(this.deviceId_);
        _packer_.putByte((byte) 3);
        _packer_.putString(this.deviceName_);
        _packer_.putByte((byte) 3);
        _packer_.putString(this.placeName_);
        _packer_.putByte((byte) 3);
        _packer_.putString(this.clientIp_);
        if (_n_ != 8) {
            _packer_.putByte((byte) 3);
            _packer_.putString(this.shortPlace_);
            if (_n_ != 9) {
                _packer_.putByte((byte) 3);
                _packer_.putString(this.wifiMacAddr_);
                if (_n_ != 10) {
                    _packer_.putByte((byte) 3);
                    _packer_.putString(this.wifiSSID_);
                    if (_n_ != 11) {
                        _packer_.putByte((byte) 1);
                        _packer_.putBoolean(this.isCoverRemind_);
                        if (_n_ != 12) {
                            // A list is written as tag 4, then the element tag 3, then a size
                            // prefix and the strings.
                            _packer_.putByte((byte) 4);
                            _packer_.putByte((byte) 3);
                            if (this.urls_ == null) {
                                // A null list goes out as a lone zero byte, so the reader sees a
                                // size of zero.
                                _packer_.putByte((byte) 0);
                            } else {
                                _packer_.putInt(this.urls_.size());
                                for (int _i_ = 0; _i_ < this.urls_.size(); _i_++) {
                                    _packer_.putString(this.urls_.get(_i_));
                                }
                            }
                            if (_n_ != 13) {
                                _packer_.putByte((byte) 1);
                                _packer_.putBoolean(this.isMalware_);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void unpackData(MessagePacker _packer_) throws PackException {
        // The sender's field count. It controls how many optional fields are read and how many
        // unknown ones are skipped.
        byte _n_ = _packer_.getByte();
        // A count under 8 cannot hold the required fields, so it is rejected with code 3.
        if (_n_ < 8) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Each field reads a tag and checks it with matchType before reading the value. On a
        // mismatch it throws code 5, and fields already read stay assigned on this object.
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 1)) {
            this.isWifiSignIn_ = _packer_.getBoolean();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 2)) {
            this.orgId_ = _packer_.getLong();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 7)) {
            this.longitude_ = _packer_.getDouble();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 7)) {
            this.latitude_ = _packer_.getDouble();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 3)) {
            this.deviceId_ = _packer_.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 3)) {
            this.deviceName_ = _packer_.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 3)) {
            this.placeName_ = _packer_.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 3)) {
            this.clientIp_ = _packer_.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Optional fields are read only when the count reaches them. Fields not sent keep whatever
        // value the object already held, such as the empty-string defaults on a new instance.
        if (_n_ >= 9) {
            if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 3)) {
                this.shortPlace_ = _packer_.getString();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            if (_n_ >= 10) {
                if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 3)) {
                    this.wifiMacAddr_ = _packer_.getString();
                } else {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                if (_n_ >= 11) {
                    if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 3)) {
                        this.wifiSSID_ = _packer_.getString();
                    } else {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                    if (_n_ >= 12) {
                        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 1)) {
                            this.isCoverRemind_ = _packer_.getBoolean();
                        } else {
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        }
                        if (_n_ >= 13) {
                            if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 4)) {
                                int _val_ = _packer_.getInt();
                                // The size is bounds-checked before any allocation. A negative
                                // value or one above 10485760 is rejected as a length error.
                                if (_val_ > 10485760 || _val_ < 0) {
                                    throw new PackException(3, "PACK_LENGTH_ERROR");
                                }
                                // A size of zero allocates nothing, so urls_ keeps its previous
                                // value. On a fresh object that is null, so an empty list that was
                                // sent comes back as null.
                                if (_val_ > 0) this.urls_ = new ArrayList<String>(_val_);
                                for (int _i_ = 0; _i_ < _val_; _i_++) {
                                    String _elem_ = _packer_.getString();
                                    this.urls_.add(_elem_);
                                }
                            } else {
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                            }
                            if (_n_ >= 14) {
                                if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 1)) {
                                    this.isMalware_ = _packer_.getBoolean();
                                } else {
                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                }
                            }
                        }
                    }
                }
            }
        }
        // skip fields this version does not know
        int _i_ = 14;
        // Consumes fields beyond the fourteen known ones so the packer ends up past this struct.
        // For example, a count of 16 skips two fields.
        while (_i_ < _n_) {
            _packer_.skipField();
            _i_++;
        }
    }
}
