/*
 * Holds the reply to a sign-in (whether attendance settings exist, status, overtime hours, sign-in
 * date, absence date, error code and last organization name) and encodes it with MessagePacker.
 * The first four fields are always written. The last three are dropped from the end while they
 * hold their defaults, and size and packData compute that count the same way. unpackData requires
 * the four fixed fields and reads the optional ones only when the count byte includes them.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

//签到返回消息

public class SignInResult implements Packable {

    protected boolean hasSetting_;//是否有考勤设置

    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>(7);
        names.add("hasSetting");
        names.add("status");
        names.add("workOverTime");
        names.add("signInTime");
        names.add("absentDay");
        names.add("errCode");
        names.add("lastSignOrgName");
        return names;
    }

    /**
     * Starts the three optional fields at the same defaults the trimming checks test for, so
     * decoding a message that omitted them yields the values the sender had.
     */
    public SignInResult() {
        absentDay_ = "";
        errCode_ = 0;
        lastSignOrgName_ = "";
    }

    public boolean getHasSetting() {
        return hasSetting_;
    }

    public void setHasSetting(boolean v) {
        hasSetting_ = v;
    }

    protected int status_;//状态

    public int getStatus() {
        return status_;
    }

    public void setStatus(int v) {
        status_ = v;
    }

    protected int workOverTime_;//加班小时

    public int getWorkOverTime() {
        return workOverTime_;
    }

    public void setWorkOverTime(int v) {
        workOverTime_ = v;
    }

    protected String signInTime_;//签到日期

    public String getSignInTime() {
        return signInTime_;
    }

    public void setSignInTime(String v) {
        signInTime_ = v;
    }

    protected String absentDay_;//旷工日期

    public String getAbsentDay() {
        return absentDay_;
    }

    public void setAbsentDay(String v) {
        absentDay_ = v;
    }

    protected int errCode_;//错误码

    public int getErrCode() {
        return errCode_;
    }

    public void setErrCode(int v) {
        errCode_ = v;
    }

    protected String lastSignOrgName_;

    public String getLastSignOrgName() {
        return lastSignOrgName_;
    }

    public void setLastSignOrgName(String v) {
        lastSignOrgName_ = v;
    }

    /**
     * Counts 1 byte for the field count and 2 for the boolean's tag and value. It then adds a tag
     * plus value for status, overtime and date, and each optional field up to fieldnum.
     */
    @Override
    public int size() {
        int __size = 0;
        // 末尾取默认值的字段不打包
        byte fieldnum = 7;
        // Only the last three fields can be trimmed, so fieldnum ends between 4 and 7. Example:
        // errCode_ 5 with lastSignOrgName_ empty gives 6, and absentDay_ is sent even when empty
        // because a set field follows it.
        if ("".equals(lastSignOrgName_)) {
            fieldnum--;
            if (errCode_ == 0) {
                fieldnum--;
                if ("".equals(absentDay_)) {
                    fieldnum--;
                }
            }
        }

        __size += 1;
        __size += 1 + 1;
        __size += 1 + MessagePacker.sizeOfInt(status_);
        __size += 1 + MessagePacker.sizeOfInt(workOverTime_);
        __size += 1 + MessagePacker.sizeOfString(signInTime_);
        if (fieldnum == 4)
            return __size;
        __size += 1 + MessagePacker.sizeOfString(absentDay_);
        if (fieldnum == 5)
            return __size;
        __size += 1 + MessagePacker.sizeOfInt(errCode_);
        if (fieldnum == 6)
            return __size;
        __size += 1 + MessagePacker.sizeOfString(lastSignOrgName_);

        return __size;
    }

    @Override
    public void packData(MessagePacker o) {
        // 末尾取默认值的字段不打包
        byte fieldnum = 7;
        if ("".equals(lastSignOrgName_)) {
            fieldnum--;
            if (errCode_ == 0) {
                fieldnum--;
                if ("".equals(absentDay_)) {
                    fieldnum--;
                }
            }
        }

        // Boolean fields use tag 1, ints tag 2 and strings tag 3, matching the types unpackData
        // checks at each position.
        o.putByte(fieldnum);
        o.putByte((byte) 1);
        o.putBoolean(hasSetting_);
        o.putByte((byte) 2);
        o.putInt(status_);
        o.putByte((byte) 2);
        o.putInt(workOverTime_);
        o.putByte((byte) 3);
        o.putString(signInTime_);
        if (fieldnum == 4)
            return;
        o.putByte((byte) 3);
        o.putString(absentDay_);
        if (fieldnum == 5)
            return;
        o.putByte((byte) 2);
        o.putInt(errCode_);
        if (fieldnum == 6)
            return;
        o.putByte((byte) 3);
        o.putString(lastSignOrgName_);

    }

    @Override
    public void unpackData(MessagePacker o) throws PackException {
        int cmdcnt = o.getByte();
        // Fewer than four fields means a required field is absent, which fails with a length
        // error.
        if (cmdcnt < 4)
            throw new PackException(3, "PACK_LENGTH_ERROR");

        byte flag = o.readFieldType().baseType;
        if (!MessagePacker.matchType(flag, (byte) 1))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        hasSetting_ = o.getBoolean();

        flag = o.readFieldType().baseType;
        if (!MessagePacker.matchType(flag, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        status_ = o.getInt();

        flag = o.readFieldType().baseType;
        if (!MessagePacker.matchType(flag, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        workOverTime_ = o.getInt();

        flag = o.readFieldType().baseType;
        if (!MessagePacker.matchType(flag, (byte) 3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        signInTime_ = o.getString();

        // Each optional field is read only when the count covers it; an early return keeps the
        // constructor's default for that field and all later ones.
        if (cmdcnt < 5)
            return;
        flag = o.readFieldType().baseType;
        if (!MessagePacker.matchType(flag, (byte) 3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        absentDay_ = o.getString();

        if (cmdcnt < 6)
            return;
        flag = o.readFieldType().baseType;
        if (!MessagePacker.matchType(flag, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        errCode_ = o.getInt();

        if (cmdcnt < 7)
            return;
        flag = o.readFieldType().baseType;
        if (!MessagePacker.matchType(flag, (byte) 3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        lastSignOrgName_ = o.getString();

        // 跳过多出的未知字段
        for (int i = 7; i < cmdcnt; i++) {
            // Fields beyond the seventh are skipped so a longer layout still decodes.
            o.skipField();
        }
    }
}
