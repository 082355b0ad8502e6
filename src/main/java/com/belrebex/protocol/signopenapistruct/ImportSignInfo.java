/*
 * Holds one sign record to import, made of an int sign type, four strings and a nested SignDevice,
 * and converts it to and from MessagePacker form. packData writes a field count of six, then each
 * field behind its tag, with the device packing itself after tag 6. size() counts the same bytes.
 * unpackData reads the fields back in order, checks each tag, and lets the device read its own
 * data.
 */
package com.belrebex.protocol.signopenapistruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class ImportSignInfo implements Packable {
    protected int signType_;
    protected String signTime_;
    protected String uid_;
    protected String externalId_;
    protected String extData_;
    /**
     * size() and packData call into this field directly, so it must not be null when either of
     * them runs.
     */
    protected SignDevice dev_;

    public static ArrayList<String> names() {
        ArrayList<String> container = new ArrayList<String>(6);
        container.add("signType");
        container.add("signTime");
        container.add("uid");
        container.add("externalId");
        container.add("extData");
        container.add("dev");
        return container;
    }

    /**
     * Starts with an empty device, so a new object can be sized and packed without setting one
     * first.
     */
    public ImportSignInfo() {
        dev_ = new SignDevice();
    }

    public int getSignType() {
        return signType_;
    }

    public void setSignType(int signType) {
        signType_ = signType;
    }

    public String getSignTime() {
        return signTime_;
    }

    public void setSignTime(String signTime) {
        signTime_ = signTime;
    }

    public String getUid() {
        return uid_;
    }

    public void setUid(String uid) {
        uid_ = uid;
    }

    public String getExternalId() {
        return externalId_;
    }

    public void setExternalId(String externalId) {
        externalId_ = externalId;
    }

    public String getExtData() {
        return extData_;
    }

    public void setExtData(String extData) {
        extData_ = extData;
    }

    public SignDevice getDev() {
        return dev_;
    }

    public void setDev(SignDevice dev) {
        dev_ = dev;
    }

    @Override
    public int size() {
        // Seven fixed bytes: the count byte plus one tag for each of the six fields; the device
        // then adds its own size().
        int size = 7;
        size += MessagePacker.sizeOfInt(signType_);
        size += MessagePacker.sizeOfString(signTime_);
        size += MessagePacker.sizeOfString(uid_);
        size += MessagePacker.sizeOfString(externalId_);
        size += MessagePacker.sizeOfString(extData_);
        size += dev_.size();
        return size;
    }

    @Override
    public void packData(MessagePacker msgPacker) {
        msgPacker.putByte((byte) 6);
        msgPacker.putByte((byte) 2);
        msgPacker.putInt(signType_);
        msgPacker.putByte((byte) 3);
        msgPacker.putString(signTime_);
        msgPacker.putByte((byte) 3);
        msgPacker.putString(uid_);
        msgPacker.putByte((byte) 3);
        msgPacker.putString(externalId_);
        msgPacker.putByte((byte) 3);
        msgPacker.putString(extData_);
        // Tag 6 precedes the nested device, whose packData writes its own count and fields.
        msgPacker.putByte((byte) 6);
        dev_.packData(msgPacker);
    }

    @Override
    public void unpackData(MessagePacker msgPacker) throws PackException {
        int fields = 0;
        fields = msgPacker.readByte();
        if (fields < 6) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        signType_ = msgPacker.readInt();
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        signTime_ = msgPacker.readString();
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = msgPacker.readString();
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        externalId_ = msgPacker.readString();
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        extData_ = msgPacker.readString();
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // A device that was set to null is replaced before reading, so the nested data has an
        // object to fill.
        if (dev_ == null) {
            dev_ = new SignDevice();
        }
        dev_.unpackData(msgPacker);
        // Fields past the sixth are skipped; a count under six already raised PACK_LENGTH_ERROR.
        for (int i = 6; i < fields; i++) {
            msgPacker.skipField();
        }
    }
}
