/*
 * Holds three strings and converts them to and from the MessagePacker layout: a field-count byte,
 * then a header byte and a value for each field. size() must stay in step with packData.
 * unpackData reads the fields in the same fixed order, rejects a wrong type and skips any fields
 * past the third.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class AppModelInfo implements Packable {

    /**
     * Field names in packing order; index i names the i-th field written by packData.
     */
    public static ArrayList<String> names() {
        ArrayList<String> ret = new ArrayList<String>(3);
        ret.add("platform");
        ret.add("model");
        ret.add("appVersion");
        return ret;
    }

    /**
     * 平台
     */
    protected String platform_;

    /**
     * 设备型号
     */
    protected String model_;

    /**
     * app版本
     */
    protected String appVersion_;

    public String getPlatform() {
        return platform_;
    }

    public void setPlatform(String v_) {
        this.platform_ = v_;
    }

    public String getModel() {
        return model_;
    }

    public void setModel(String v_) {
        this.model_ = v_;
    }

    public String getAppVersion() {
        return appVersion_;
    }

    public void setAppVersion(String v_) {
        this.appVersion_ = v_;
    }

    @Override
    public int size() {
        // One byte for the field count plus one header byte per field gives 1 + 3 = 4 bytes of
        // overhead before the string sizes.
        int size_ = (byte) 1;// field count
        size_ += 1;// fid, type
        size_ += MessagePacker.stringSize(platform_);
        size_ += 1;// fid, type
        size_ += MessagePacker.stringSize(model_);
        size_ += 1;// fid, type
        size_ += MessagePacker.stringSize(appVersion_);
        return size_;
    }

    @Override
    public void packData(MessagePacker minaPacker) {
        // Field count of 3, then each string behind a header byte of 3, the code written before
        // every string in these structs.
        minaPacker.putByte((byte) 3);
        minaPacker.putByte((byte) 3);
        minaPacker.putString(platform_);
        minaPacker.putByte((byte) 3);
        minaPacker.putString(model_);
        minaPacker.putByte((byte) 3);
        minaPacker.putString(appVersion_);
    }

    @Override
    public void unpackData(MessagePacker minaPacker) throws PackException {
        int structSize = minaPacker.getByte();
        // Fewer than three declared fields means a required field is missing.
        if (structSize < 3)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        if (!MessagePacker.matchType(minaPacker.readFieldHeader().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        platform_ = minaPacker.getString();
        if (!MessagePacker.matchType(minaPacker.readFieldHeader().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        model_ = minaPacker.getString();
        if (!MessagePacker.matchType(minaPacker.readFieldHeader().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        appVersion_ = minaPacker.getString();
        // Fields past the third, sent in a longer layout, are skipped so the stream stays aligned
        // for whatever follows this struct.
        for (int i_ = 3; i_ < structSize; i_++)
            minaPacker.skipField();
    }
}
