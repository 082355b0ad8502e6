/*
 * Serializes a location as two doubles and an address string, leaving off trailing fields that
 * still hold their defaults. size and packData run the same trimming so that they agree on the
 * field count. packData writes that count and then each kept field as a type byte plus its value,
 * and unpackData reads only as many fields as were sent.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class LocationInfo implements Packable {
    protected double x_;
    protected double y_;
    protected String address_;

    public static ArrayList<String> names() {
        ArrayList<String> fieldNames = new ArrayList<String>(3);
        fieldNames.add("x");
        fieldNames.add("y");
        fieldNames.add("address");
        return fieldNames;
    }

    public double getX() {
        return x_;
    }

    public void setX(double x) {
        this.x_ = x;
    }

    public double getY() {
        return y_;
    }

    public void setY(double y) {
        this.y_ = y;
    }

    public String getAddress() {
        return address_;
    }

    public void setAddress(String address) {
        this.address_ = address;
    }

    /**
     * These defaults are what size and packData compare against when trimming, so changing them
     * changes which fields get written.
     */
    public LocationInfo() {
        this.x_ = 0d;
        this.y_ = 0d;
        this.address_ = "";
    }

    @Override
    public int size() {
        // The 1 is the field count byte; each kept field below adds its own type byte plus its
        // value size.
        int _size = 1;
        // trailing fields that hold default values are not written
        byte __fieldNum = 3;
        // Trimming works from the end and stops at the first non-default field: with x=0, y=2 and
        // address "" the count is 2, so x is still written although it is zero. Since -0.0 == 0d
        // holds, a negative zero also counts as default.
        if ("".equals(this.address_)) {
            __fieldNum--;
            if (this.y_ == 0d) {
                __fieldNum--;
                if (this.x_ == 0d) {
                    __fieldNum--;
                }
            }
        }
        if (__fieldNum != 0) {
            _size += 1 + MessagePacker.doubleSize(this.x_);
            if (__fieldNum != 1) {
                _size += 1 + MessagePacker.doubleSize(this.y_);
                if (__fieldNum != 2) {
                    _size += 1 + MessagePacker.stringSize(this.address_);
                }
            }
        }
        return _size;
    }

    @Override
    public void packData(MessagePacker _packer) {
        byte __fieldNum = 3;
        if ("".equals(this.address_)) {
            __fieldNum--;
            if (this.y_ == 0d) {
                __fieldNum--;
                if (this.x_ == 0d) {
                    __fieldNum--;
                }
            }
        }
        // The count byte is written even when it is zero, so an all-default location encodes as
        // that single byte.
        _packer.putByte(__fieldNum);
        if (__fieldNum != 0) {
            _packer.putByte((byte) 7);
            _packer.putDouble(this.x_);
            if (__fieldNum != 1) {
                _packer.putByte((byte) 7);
                _packer.putDouble(this.y_);
                if (__fieldNum != 2) {
                    _packer.putByte((byte) 3);
                    _packer.putString(this.address_);
                }
            }
        }
    }

    @Override
    public void unpackData(MessagePacker _packer) throws PackException {
        final int fieldCount = _packer.getByte();
        // Fields past the received count are not assigned and keep their current values, which
        // mirrors the trimming in packData.
        if (fieldCount >= 1) {
            if (!MessagePacker.matchType(_packer.getFieldUnit().type, (byte) 7)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            this.x_ = _packer.getDouble();
            if (fieldCount >= 2) {
                if (!MessagePacker.matchType(_packer.getFieldUnit().type, (byte) 7)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                this.y_ = _packer.getDouble();
                if (fieldCount >= 3) {
                    if (!MessagePacker.matchType(_packer.getFieldUnit().type, (byte) 3)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                    this.address_ = _packer.getString();
                }
            }
        }
        // skip any extra fields
        for (int i = 3; i < fieldCount; i++) {
            _packer.skipField();
        }
    }
}
