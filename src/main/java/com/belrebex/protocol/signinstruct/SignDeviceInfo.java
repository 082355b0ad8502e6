/*
 * Holds the location and device details of a sign-in (longitude, latitude, device id and name,
 * short and long place names) and encodes them with MessagePacker. Trailing fields that still hold
 * their defaults are dropped. size and packData both compute the same trimmed field count and stop
 * at it. unpackData reads only as many fields as the count byte says and leaves the rest at their
 * initializers. Because an absent field decodes to its initializer, the defaults (0.0 and the
 * empty string) must stay in step with the trimming checks.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class SignDeviceInfo implements Packable {

    /**
     * Names follow the wire order; trimming removes fields from the end of this list first.
     */
    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>(6);
        names.add("longtitude");
        names.add("latitude");
        names.add("deviceId");
        names.add("deviceName");
        names.add("shortPlaceName");
        names.add("longPlaceName");
        return names;
    }

    public SignDeviceInfo() {
    }

    protected double longtitude_ = 0.0;

    public double getLongtitude() {
        return longtitude_;
    }

    public void setLongtitude(double v) {
        longtitude_ = v;
    }

    protected double latitude_ = 0.0;

    public double getLatitude() {
        return latitude_;
    }

    public void setLatitude(double v) {
        latitude_ = v;
    }

    // 设备id
    protected String deviceId_ = "";

    public String getDeviceId() {
        return deviceId_;
    }

    public void setDeviceId(String v) {
        deviceId_ = v;
    }

    // 设备名称
    protected String deviceName_ = "";

    public String getDeviceName() {
        return deviceName_;
    }

    public void setDeviceName(String v) {
        deviceName_ = v;
    }

    // 签到位置简称
    protected String shortPlaceName_ = "";

    public String getShortPlaceName() {
        return shortPlaceName_;
    }

    public void setShortPlaceName(String v) {
        shortPlaceName_ = v;
    }

    // 签到详细位置
    protected String longPlaceName_ = "";

    public String getLongPlaceName() {
        return longPlaceName_;
    }

    public void setLongPlaceName(String v) {
        longPlaceName_ = v;
    }

    /**
     * Repeats packData's trimming so the byte total matches what is written. It counts 1 for the
     * count byte, then a tag byte plus value size for each kept field, and returns as soon as the
     * kept count is reached.
     */
    @Override
    public int size() {
        int __size = 0;
        // 末尾取默认值的字段不打包
        byte fieldnum = 6;
        // Trimming walks back from the last field and stops at the first non-default one, so a
        // default in the middle is still sent. Example: with only deviceName_ set, fieldnum is 4,
        // and the empty deviceId_ and both zero coordinates are written before it. A null string
        // is not equal to the empty string and so counts as set. -0.0 == 0 is true, so a negative
        // zero counts as default.
        if ("".equals(longPlaceName_)) {
            fieldnum--;
            if ("".equals(shortPlaceName_)) {
                fieldnum--;
                if ("".equals(deviceName_)) {
                    fieldnum--;
                    if ("".equals(deviceId_)) {
                        fieldnum--;
                        if (latitude_ == 0) {
                            fieldnum--;
                            if (longtitude_ == 0) {
                                fieldnum--;
                            }
                        }
                    }
                }
            }
        }

        __size += 1;
        if (fieldnum == 0)
            return __size;
        __size += 1 + MessagePacker.sizeOfDouble(longtitude_);
        if (fieldnum == 1)
            return __size;
        __size += 1 + MessagePacker.sizeOfDouble(latitude_);
        if (fieldnum == 2)
            return __size;
        __size += 1 + MessagePacker.sizeOfString(deviceId_);
        if (fieldnum == 3)
            return __size;
        __size += 1 + MessagePacker.sizeOfString(deviceName_);
        if (fieldnum == 4)
            return __size;
        __size += 1 + MessagePacker.sizeOfString(shortPlaceName_);
        if (fieldnum == 5)
            return __size;
        __size += 1 + MessagePacker.sizeOfString(longPlaceName_);

        return __size;
    }

    @Override
    public void packData(MessagePacker o) {
        // 末尾取默认值的字段不打包
        byte fieldnum = 6;
        // Example: with only longtitude_ nonzero and everything else default, fieldnum is 1, and
        // just the count byte, tag 7 and the double are written.
        if ("".equals(longPlaceName_)) {
            fieldnum--;
            if ("".equals(shortPlaceName_)) {
                fieldnum--;
                if ("".equals(deviceName_)) {
                    fieldnum--;
                    if ("".equals(deviceId_)) {
                        fieldnum--;
                        if (latitude_ == 0) {
                            fieldnum--;
                            if (longtitude_ == 0) {
                                fieldnum--;
                            }
                        }
                    }
                }
            }
        }

        // The count byte is written even when it is 0, so an all-default object packs to one byte.
        o.putByte(fieldnum);
        if (fieldnum == 0)
            return;
        o.putByte((byte) 7);
        o.putDouble(longtitude_);
        if (fieldnum == 1)
            return;
        o.putByte((byte) 7);
        o.putDouble(latitude_);
        if (fieldnum == 2)
            return;
        o.putByte((byte) 3);
        o.putString(deviceId_);
        if (fieldnum == 3)
            return;
        o.putByte((byte) 3);
        o.putString(deviceName_);
        if (fieldnum == 4)
            return;
        o.putByte((byte) 3);
        o.putString(shortPlaceName_);
        if (fieldnum == 5)
            return;
        o.putByte((byte) 3);
        o.putString(longPlaceName_);

    }

    @Override
    public void unpackData(MessagePacker o) throws PackException {
        // Unlike the other structs here, no minimum count is required. Each field is read only if
        // the count covers it, and a return leaves every later field untouched, which on a new
        // object means its initializer.
        int cmdcnt = o.getByte();

        if (cmdcnt < 1)
            return;
        byte flag = o.readFieldType().baseType;
        if (!MessagePacker.matchType(flag, (byte) 7))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        longtitude_ = o.getDouble();

        if (cmdcnt < 2)
            return;
        flag = o.readFieldType().baseType;
        if (!MessagePacker.matchType(flag, (byte) 7))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        latitude_ = o.getDouble();

        if (cmdcnt < 3)
            return;
        flag = o.readFieldType().baseType;
        if (!MessagePacker.matchType(flag, (byte) 3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        deviceId_ = o.getString();

        if (cmdcnt < 4)
            return;
        flag = o.readFieldType().baseType;
        if (!MessagePacker.matchType(flag, (byte) 3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        deviceName_ = o.getString();

        if (cmdcnt < 5)
            return;
        flag = o.readFieldType().baseType;
        if (!MessagePacker.matchType(flag, (byte) 3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        shortPlaceName_ = o.getString();

        if (cmdcnt < 6)
            return;
        flag = o.readFieldType().baseType;
        if (!MessagePacker.matchType(flag, (byte) 3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        longPlaceName_ = o.getString();

        // 跳过多出的未知字段
        for (int i = 6; i < cmdcnt; i++) {
            // Fields beyond the sixth are skipped so a longer layout from the sender still
            // decodes.
            o.skipField();
        }
    }
}
