/*
 * Holds a longitude and a latitude as two doubles and packs them as a two-field struct: a count
 * byte, then header byte 7 and the value for each. size() counts exactly those bytes. unpackData
 * reads them in the same order, so longitude must stay first.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class Coordinate implements Packable {

    /**
     * Field names in packing order, longitude first.
     */
    public static ArrayList<String> names() {
        ArrayList<String> ret = new ArrayList<String>(2);
        ret.add("longitude");
        ret.add("latitude");
        return ret;
    }

    /**
     * 经度
     */
    protected double longitude_;

    /**
     * 纬度
     */
    protected double latitude_;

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

    @Override
    public int size() {
        // The count byte plus one header per field adds 1 + 1 + 1 = 3 bytes beyond the two double
        // sizes.
        int size_ = (byte) 1;// field count
        size_ += 1;// fid, type
        size_ += MessagePacker.doubleSize(longitude_);
        size_ += 1;// fid, type
        size_ += MessagePacker.doubleSize(latitude_);
        return size_;
    }

    @Override
    public void packData(MessagePacker minaPacker) {
        // Field count 2, then each double behind header byte 7.
        minaPacker.putByte((byte) 2);
        minaPacker.putByte((byte) 7);
        minaPacker.putDouble(longitude_);
        minaPacker.putByte((byte) 7);
        minaPacker.putDouble(latitude_);
    }

    @Override
    public void unpackData(MessagePacker minaPacker) throws PackException {
        int structSize = minaPacker.getByte();
        // Both fields are required; a declared count below 2 fails with PACK_LENGTH_ERROR.
        if (structSize < 2)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        if (!MessagePacker.matchType(minaPacker.readFieldHeader().type, (byte) 7)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        longitude_ = minaPacker.getDouble();
        if (!MessagePacker.matchType(minaPacker.readFieldHeader().type, (byte) 7)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        latitude_ = minaPacker.getDouble();
        // Extra fields after latitude are skipped, so the packer ends up past the whole struct.
        for (int i_ = 2; i_ < structSize; i_++)
            minaPacker.skipField();
    }
}
