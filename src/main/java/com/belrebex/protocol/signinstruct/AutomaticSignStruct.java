/*
 * Carries a long id, two doubles and four strings, which are always written, followed by four
 * optional fields. The optional fields are written only up to the last one not at its default.
 * size() and packData each derive the same field count f_ by walking back from isMalware_ through
 * autoSignMode_, allOrgIds_ and isCoverRemind_, stopping at the first non-default value, and then
 * emit fields up to f_. unpackData requires at least seven fields, reads each optional field only
 * when the declared count reaches it, and skips fields beyond the eleventh.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class AutomaticSignStruct implements Packable {

    /**
     * Field names in wire order. Positions 0 to 6 are required and 7 to 10 are optional.
     */
    public static ArrayList<String> names() {
        ArrayList<String> ret = new ArrayList<String>(11);
        ret.add("orgId");
        ret.add("longitude");
        ret.add("latitude");
        ret.add("deviceId");
        ret.add("placeName");
        ret.add("shortPlace");
        ret.add("wifiMacAddr");
        ret.add("isCoverRemind");
        ret.add("allOrgIds");
        ret.add("autoSignMode");
        ret.add("isMalware");
        return ret;
    }

    /**
     * 组织ID
     */
    protected long orgId_;

    /**
     * 经度
     */
    protected double longitude_;

    /**
     * 纬度
     */
    protected double latitude_;

    /**
     * 设备ID
     */
    protected String deviceId_;

    /**
     * 地点名称
     */
    protected String placeName_;

    /**
     * 短地点名称
     */
    protected String shortPlace_;

    /**
     * WiFi Mac地址
     */
    protected String wifiMacAddr_;

    /**
     * 是否可以内容覆盖提醒
     */
    protected boolean isCoverRemind_ = false;

    /**
     * 所有组织
     */
    protected ArrayList<Long> allOrgIds_;

    /**
     * 自动签到模式
     */
    protected int autoSignMode_ = 0;

    /**
     * Eleventh and last field, packed only when true.
     */
    protected boolean isMalware_ = false;

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long v_) {
        this.orgId_ = v_;
    }

    public double getLongitude() {
        return longitude_;
    }

    public void setLongitude(double v_) {
        this.longitude_ = v_;
    }

    public double getLatitude() {
        return latitude_;
    }

    public void setLatitude(double v_) {
        this.latitude_ = v_;
    }

    public String getDeviceId() {
        return deviceId_;
    }

    public void setDeviceId(String v_) {
        this.deviceId_ = v_;
    }

    public String getPlaceName() {
        return placeName_;
    }

    public void setPlaceName(String v_) {
        this.placeName_ = v_;
    }

    public String getShortPlace() {
        return shortPlace_;
    }

    public void setShortPlace(String v_) {
        this.shortPlace_ = v_;
    }

    public String getWifiMacAddr() {
        return wifiMacAddr_;
    }

    public void setWifiMacAddr(String v_) {
        this.wifiMacAddr_ = v_;
    }

    public boolean getIsCoverRemind() {
        return isCoverRemind_;
    }

    public void setIsCoverRemind(boolean v_) {
        this.isCoverRemind_ = v_;
    }

    public ArrayList<Long> getAllOrgIds() {
        return allOrgIds_;
    }

    public void setAllOrgIds(ArrayList<Long> v_) {
        this.allOrgIds_ = v_;
    }

    public int getAutoSignMode() {
        return autoSignMode_;
    }

    public void setAutoSignMode(int v_) {
        this.autoSignMode_ = v_;
    }

    public boolean getIsMalware() {
        return isMalware_;
    }

    public void setIsMalware(boolean v_) {
        this.isMalware_ = v_;
    }

    @Override
    public int size() {
        // f_ starts at 11 and drops by one for each trailing default, stopping at the first field
        // that differs: isMalware_ false gives 10, then autoSignMode_ 0 gives 9, allOrgIds_ null
        // gives 8, and isCoverRemind_ false gives 7. Example: isMalware_ false with autoSignMode_
        // 2 yields 10, so allOrgIds_ and isCoverRemind_ are still written even if null or false.
        byte f_ = 11;
        if (isMalware_ == false) {
            f_ = 10;
            if (autoSignMode_ == 0) {
                f_ = 9;
                if (allOrgIds_ == null) {
                    f_ = 8;
                    if (isCoverRemind_ == false) {
                        f_ = 7;
                    }
                }
            }
        }
        // One byte for the field count; each +1 that follows is a field's header byte.
        int size_ = (byte) 1;// field count
        size_ += 1;// fid, type
        size_ += MessagePacker.longSize(orgId_);
        size_ += 1;// fid, type
        size_ += MessagePacker.doubleSize(longitude_);
        size_ += 1;// fid, type
        size_ += MessagePacker.doubleSize(latitude_);
        size_ += 1;// fid, type
        size_ += MessagePacker.stringSize(deviceId_);
        size_ += 1;// fid, type
        size_ += MessagePacker.stringSize(placeName_);
        size_ += 1;// fid, type
        size_ += MessagePacker.stringSize(shortPlace_);
        size_ += 1;// fid, type
        size_ += MessagePacker.stringSize(wifiMacAddr_);

        // With seven fields only the required block is counted.
        if (f_ == 7) {
            return size_;
        }
        size_ += 1;// fid, type
        // isCoverRemind_ counted as a one-byte boolean.
        size_ += 1;

        if (f_ == 8) {
            return size_;
        }
        size_ += 1;// fid, type
        // Element-type byte of the vector; a null list then costs one more byte for its zero
        // count.
        size_ += 1;
        if (allOrgIds_ == null) {
            size_ += 1;
        } else {
            size_ += MessagePacker.intSize(allOrgIds_.size());
            for (int i_ = 0; i_ < allOrgIds_.size(); i_++) {
                size_ += MessagePacker.longSize(allOrgIds_.get(i_));
            }
        }

        if (f_ == 9) {
            return size_;
        }
        // autoSignMode_ is reached only when f_ is 10 or 11.
        size_ += 1;// fid, type
        size_ += MessagePacker.intSize(autoSignMode_);

        if (f_ == 10) {
            return size_;
        }
        size_ += 1;// fid, type
        // isMalware_ counted as a one-byte boolean.
        size_ += 1;

        return size_;
    }

    @Override
    public void packData(MessagePacker minaPacker) {
        // Must match the f_ computed in size(), or the reserved size and the bytes written will
        // disagree.
        byte f_ = 11;
        if (isMalware_ == false) {
            f_ = 10;
            if (autoSignMode_ == 0) {
                f_ = 9;
                if (allOrgIds_ == null) {
                    f_ = 8;
                    if (isCoverRemind_ == false) {
                        f_ = 7;
                    }
                }
            }
        }
        // Header bytes below: 2 before long and int values, 7 before doubles, 3 before strings, 1
        // before booleans, and 4 before the vector.
        minaPacker.putByte(f_);
        minaPacker.putByte((byte) 2);
        minaPacker.putLong(orgId_);
        minaPacker.putByte((byte) 7);
        minaPacker.putDouble(longitude_);
        minaPacker.putByte((byte) 7);
        minaPacker.putDouble(latitude_);
        minaPacker.putByte((byte) 3);
        minaPacker.putString(deviceId_);
        minaPacker.putByte((byte) 3);
        minaPacker.putString(placeName_);
        minaPacker.putByte((byte) 3);
        minaPacker.putString(shortPlace_);
        minaPacker.putByte((byte) 3);
        minaPacker.putString(wifiMacAddr_);

        if (f_ == 7) {
            return;
        }
        minaPacker.putByte((byte) 1);
        minaPacker.putBoolean(isCoverRemind_);

        if (f_ == 8) {
            return;
        }
        minaPacker.putByte((byte) 4);
        minaPacker.putByte((byte) 2);
        // A null allOrgIds_ is written as a single zero byte. This happens when a later field,
        // autoSignMode_ or isMalware_, pushed f_ past 8.
        if (allOrgIds_ == null) {
            minaPacker.putByte((byte) 0);
        } else {
            minaPacker.putInt(allOrgIds_.size());
            for (int i_ = 0; i_ < allOrgIds_.size(); i_++) {
                Long t_ = this.allOrgIds_.get(i_);
                minaPacker.putLong(t_);
            }
        }

        if (f_ == 9) {
            return;
        }
        minaPacker.putByte((byte) 2);
        minaPacker.putInt(autoSignMode_);

        if (f_ == 10) {
            return;
        }
        minaPacker.putByte((byte) 1);
        minaPacker.putBoolean(isMalware_);

    }

    @Override
    public void unpackData(MessagePacker minaPacker) throws PackException {
        int structSize = minaPacker.getByte();
        // Fewer than seven declared fields means the required block is incomplete.
        if (structSize < 7)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        if (!MessagePacker.matchType(minaPacker.readFieldHeader().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        orgId_ = minaPacker.getLong();
        if (!MessagePacker.matchType(minaPacker.readFieldHeader().type, (byte) 7)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        longitude_ = minaPacker.getDouble();
        if (!MessagePacker.matchType(minaPacker.readFieldHeader().type, (byte) 7)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        latitude_ = minaPacker.getDouble();
        if (!MessagePacker.matchType(minaPacker.readFieldHeader().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        deviceId_ = minaPacker.getString();
        if (!MessagePacker.matchType(minaPacker.readFieldHeader().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        placeName_ = minaPacker.getString();
        if (!MessagePacker.matchType(minaPacker.readFieldHeader().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        shortPlace_ = minaPacker.getString();
        if (!MessagePacker.matchType(minaPacker.readFieldHeader().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        wifiMacAddr_ = minaPacker.getString();

        // Each optional field is read only if the declared count covers it. Missing ones keep
        // their current values: false, null, 0 and false on a fresh object.
        if (structSize < 8)
            return;
        if (!MessagePacker.matchType(minaPacker.readFieldHeader().type, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isCoverRemind_ = minaPacker.getBoolean();

        if (structSize < 9)
            return;
        if (!MessagePacker.matchType(minaPacker.readFieldHeader().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int size = minaPacker.getInt();
        // Counts outside 0..10485760 are rejected before any allocation.
        if (size > 10485760 || size < 0)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        // A zero count creates no list, so an empty allOrgIds_ unpacks as null on a fresh object.
        if (size > 0)
            allOrgIds_ = new ArrayList<Long>(size);
        for (int i_ = 0; i_ < size; i_++) {
            Long t_ = new Long(minaPacker.getLong());
            allOrgIds_.add(t_);
        }

        if (structSize < 10)
            return;
        if (!MessagePacker.matchType(minaPacker.readFieldHeader().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        autoSignMode_ = minaPacker.getInt();

        if (structSize < 11)
            return;
        if (!MessagePacker.matchType(minaPacker.readFieldHeader().type, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isMalware_ = minaPacker.getBoolean();

        // Reached only with eleven or more fields; later ones are skipped to keep the stream
        // aligned.
        for (int i_ = 11; i_ < structSize; i_++)
            minaPacker.skipField();
    }
}
