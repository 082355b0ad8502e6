/*
 * Describes one sign record made of a long id, six strings and a nested SignDevice, and converts
 * it to and from MessagePacker form. packData writes a count of eight, then each field behind its
 * tag: the id goes through putLong and the device through its own packData. size() must add up the
 * same bytes. unpackData reads the fields in the same order and checks each tag before reading. It
 * skips any fields beyond the eighth, so a longer record still decodes.
 */
package com.belrebex.protocol.signopenapistruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class OutSignInfo implements Packable {
    /**
     * Packed behind tag 2, the same tag the other types here use before putInt, but written with
     * putLong and read with readLong.
     */
    protected long id_;
    protected String uid_;
    protected String userName_;
    protected String mobile_;
    protected String jobCode_;
    protected String signTime_;
    protected String signDay_;
    /**
     * size() and packData use this field without a null check, so the constructor supplies an
     * empty device.
     */
    protected SignDevice signDevice_;

    /**
     * Returns the names of the eight fields in packing order.
     */
    public static ArrayList<String> names() {
        ArrayList<String> container = new ArrayList<String>(8);
        container.add("id");
        container.add("uid");
        container.add("userName");
        container.add("mobile");
        container.add("jobCode");
        container.add("signTime");
        container.add("signDay");
        container.add("signDevice");
        return container;
    }

    public OutSignInfo() {
        signDevice_ = new SignDevice();
    }

    public long getId() {
        return id_;
    }

    public void setId(long id) {
        id_ = id;
    }

    public String getUid() {
        return uid_;
    }

    public void setUid(String uid) {
        uid_ = uid;
    }

    public String getUserName() {
        return userName_;
    }

    public void setUserName(String userName) {
        userName_ = userName;
    }

    public String getMobile() {
        return mobile_;
    }

    public void setMobile(String mobile) {
        mobile_ = mobile;
    }

    public String getJobCode() {
        return jobCode_;
    }

    public void setJobCode(String jobCode) {
        jobCode_ = jobCode;
    }

    public String getSignTime() {
        return signTime_;
    }

    public void setSignTime(String signTime) {
        signTime_ = signTime;
    }

    public String getSignDay() {
        return signDay_;
    }

    public void setSignDay(String signDay) {
        signDay_ = signDay;
    }

    public SignDevice getSignDevice() {
        return signDevice_;
    }

    public void setSignDevice(SignDevice signDevice) {
        signDevice_ = signDevice;
    }

    @Override
    public int size() {
        // Nine fixed bytes: the count byte plus one tag for each of the eight fields. The id's
        // width comes from sizeOfLong and the device adds its own size().
        int size = 9;
        size += MessagePacker.sizeOfLong(id_);
        size += MessagePacker.sizeOfString(uid_);
        size += MessagePacker.sizeOfString(userName_);
        size += MessagePacker.sizeOfString(mobile_);
        size += MessagePacker.sizeOfString(jobCode_);
        size += MessagePacker.sizeOfString(signTime_);
        size += MessagePacker.sizeOfString(signDay_);
        size += signDevice_.size();
        return size;
    }

    @Override
    public void packData(MessagePacker msgPacker) {
        // The count byte 8 must equal the number of tagged fields that follow, or a reader would
        // consume the wrong number of fields.
        msgPacker.putByte((byte) 8);
        msgPacker.putByte((byte) 2);
        msgPacker.putLong(id_);
        msgPacker.putByte((byte) 3);
        msgPacker.putString(uid_);
        msgPacker.putByte((byte) 3);
        msgPacker.putString(userName_);
        msgPacker.putByte((byte) 3);
        msgPacker.putString(mobile_);
        msgPacker.putByte((byte) 3);
        msgPacker.putString(jobCode_);
        msgPacker.putByte((byte) 3);
        msgPacker.putString(signTime_);
        msgPacker.putByte((byte) 3);
        msgPacker.putString(signDay_);
        // Tag 6 marks the nested device, which is packed last.
        msgPacker.putByte((byte) 6);
        signDevice_.packData(msgPacker);
    }

    @Override
    public void unpackData(MessagePacker msgPacker) throws PackException {
        int fields = 0;
        fields = msgPacker.readByte();
        // A record with fewer than eight fields cannot fill every member, so it is rejected before
        // any field is read.
        if (fields < 8) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        id_ = msgPacker.readLong();
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = msgPacker.readString();
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        userName_ = msgPacker.readString();
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        mobile_ = msgPacker.readString();
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        jobCode_ = msgPacker.readString();
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        signTime_ = msgPacker.readString();
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        signDay_ = msgPacker.readString();
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // A device that was set to null is recreated so the nested fields have an object to read
        // into.
        if (signDevice_ == null) {
            signDevice_ = new SignDevice();
        }
        signDevice_.unpackData(msgPacker);
        // Trailing fields past the eighth are skipped to keep the stream aligned.
        for (int i = 8; i < fields; i++) {
            msgPacker.skipField();
        }
    }
}
