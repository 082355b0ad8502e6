/*
 * Holds one user's state in a meeting and converts it to and from the MessagePacker wire form. The
 * layout is a field-count byte, then a tag byte and a value for each field. The fields come in a
 * fixed order: mobile, role, connectStatus, isForbidden, and then uid only when uid is not empty.
 * size() computes the same byte count that packData writes, so the two must change together.
 * unpackData accepts a count of four or more and skips any trailing fields beyond the five it
 * knows.
 */
package com.belrebex.protocol.phonemeeting;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class UserMeetingStatus implements Packable {

    protected String  mobile_;

    protected int     role_;

    protected int     connectStatus_;

    protected boolean isForbidden_;

    /**
     * Empty means "omit from the wire". Any other value, including null, counts as present,
     * because "".equals(null) is false.
     */
    protected String  uid_ = "";

    public UserMeetingStatus() {
    }

    /**
     * Returns the wire field names in pack order, as a new list on each call.
     */
    public static ArrayList<String> names() {
        ArrayList<String> fieldNames = new ArrayList<String>(5);
        fieldNames.add("mobile");
        fieldNames.add("role");
        fieldNames.add("connectStatus");
        fieldNames.add("isForbidden");
        fieldNames.add("uid");
        return fieldNames;
    }

    public String getMobile() {
        return mobile_;
    }

    public void setMobile(String mobile_) {
        this.mobile_ = mobile_;
    }

    public int getRole() {
        return role_;
    }

    public void setRole(int role_) {
        this.role_ = role_;
    }

    public int getConnectStatus() {
        return connectStatus_;
    }

    public void setConnectStatus(int connectStatus_) {
        this.connectStatus_ = connectStatus_;
    }

    public boolean getIsForbidden() {
        return isForbidden_;
    }

    public void setIsForbidden(boolean isForbidden_) {
        this.isForbidden_ = isForbidden_;
    }

    public String getUid() {
        return uid_;
    }

    public void setUid(String uid_) {
        this.uid_ = uid_;
    }

    @Override
    public int size() {
        // Starts at the four fields that are always written and becomes five when uid is set,
        // mirroring the count logic in packData.
        byte paraNum = 4;

        if (!"".equals(uid_)) {
            paraNum++;
        }
        // One count byte, then a tag byte plus the encoded size for mobile, role and
        // connectStatus. The trailing 2 covers the isForbidden tag and its one-byte value as sized
        // here.
        int ret = 1 + 1 + MessagePacker.stringSize(mobile_) + 1 + MessagePacker.intSize(role_) + 1 + MessagePacker.intSize(connectStatus_) + 2;
        if (paraNum > 4) {
            // uid adds its tag byte and string size only when it will actually be packed.
            ret += 1 + MessagePacker.stringSize(uid_);
        }
        return ret;
    }

    @Override
    public void packData(MessagePacker mp) {
        byte paraNum = 4;

        if (!"".equals(uid_)) {
            paraNum++;
        }
        // The count goes first so the reader knows whether a uid field follows.
        mp.putByte(paraNum);

        mp.putByte((byte) 3);
        mp.putString(mobile_);

        mp.putByte((byte) 2);
        mp.putInt(role_);

        mp.putByte((byte) 2);
        mp.putInt(connectStatus_);

        mp.putByte((byte) 1);
        mp.putBoolean(isForbidden_);

        // uid is written last, so the first four fields keep the same positions whatever the
        // count.
        if (paraNum > 4) {
            mp.putByte((byte) 3);
            mp.putString(uid_);
        }
    }

    @Override
    public void unpackData(MessagePacker mp) throws PackException {
        byte paraNum = mp.getByte();

        // A count below four means required fields are absent, so decoding fails with code 3
        // before anything is read.
        if (paraNum < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        // Each field's tag is checked against the tag packData writes for it. A mismatch throws
        // code 5, and fields decoded before the failure stay overwritten.
        if (!MessagePacker.matchType(mp.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        mobile_ = mp.getString();

        if (!MessagePacker.matchType(mp.readFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        role_ = mp.getInt();

        if (!MessagePacker.matchType(mp.readFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        connectStatus_ = mp.getInt();

        if (!MessagePacker.matchType(mp.readFieldType().baseType, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isForbidden_ = mp.getBoolean();

        // uid is read only when the count exceeds four; otherwise uid_ keeps whatever value it
        // already had.
        if (paraNum > 4) {
            if (!MessagePacker.matchType(mp.readFieldType().baseType, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            uid_ = mp.getString();
        }

        // skip fields added by newer protocol versions
        for (byte i = 5; i < paraNum; i++) {
            // The loop starts at five because five fields are known. For example, a count of 7
            // skips two fields.
            mp.skipField();
        }

    }

}
