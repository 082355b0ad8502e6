/*
 * Holds one group of 33 setting values with plain accessors, and turns them into bytes and back
 * through a MessagePacker. packData writes a count byte and then each value behind a one-byte type
 * tag, in a fixed order. It leaves off a trailing run of values that pass a per-field default
 * test. size runs the same count test and adds up the bytes packData will write, so the two must
 * change together. unpackData reads the count, checks each tag, fills fields in the same order,
 * leaves fields past the count as they were, and skips fields beyond the 33 it knows. names
 * returns the field names in that same wire order.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * Packable is implemented by hand here, so the field order in packData, size, unpackData and names
 * must be identical. The 13 values from settingId_ through signinName_ are written for every
 * message. The other 20 are optional and are written only as a contiguous prefix whose length is
 * set by the count byte.
 */
public class SignInSettingInfo implements Packable {

    /**
     * Builds a new list on each call, so callers may change it freely. Entry i is the (i+1)th
     * value on the wire. For example, "creator" sits at index 13 and is present only in messages
     * whose count byte is 14 or more; the first 13 names are always present.
     */
    public static ArrayList<String> names() {
        // The capacity of 33 equals the number of names added below, so the list never has to
        // grow.
        ArrayList<String> nameList = new ArrayList<String>(33);

        nameList.add("settingId");
        nameList.add("signinType");
        nameList.add("lateTime");
        nameList.add("leaveEarlyTime");
        nameList.add("isOpenFlexibleTime");
        nameList.add("onDutyRemindTime");
        nameList.add("validRange");
        nameList.add("cycleDays");
        nameList.add("isForAll");
        nameList.add("syncHoliday");
        nameList.add("signInNotify");
        nameList.add("workDay");
        nameList.add("signinName");
        nameList.add("creator");
        nameList.add("creatorName");

        // From "deptList" on, each name maps to one level of the nested count checks in size,
        // packData and unpackData. A new field would have to be appended here and to each of those
        // chains in the same position.
        nameList.add("deptList");
        nameList.add("userList");
        nameList.add("notInUserList");
        nameList.add("signAddrList");
        nameList.add("signWifiList");
        nameList.add("dutyTimeList");
        nameList.add("flexibleTimeList");
        nameList.add("mustSignInList");
        nameList.add("notSignInList");
        nameList.add("isOpenRestTime");
        nameList.add("restTime");
        nameList.add("offDutyNeedSign");
        nameList.add("isOpenLateOffLateOn");
        nameList.add("isOpenSignLimit");
        nameList.add("isAllowSignAddressExc");
        nameList.add("offDutyRemindTime");
        nameList.add("settingAdmins");
        nameList.add("isAttendDuty");
        return nameList;
    }

    /**
     * Written with putLong under tag 2, the same tag the int fields use, and measured in size with
     * sizeOfLong rather than sizeOfInt.
     */
    protected long settingId_; //设置id
    /**
     * Has no initializer, so it is 0 until set or unpacked. Like every field down to signinName_,
     * it is written whatever the count.
     */
    protected int signinType_; //签到类型
    /**
     * lateTime_ through cycleDays_ are among the 13 values always written, so their zero defaults
     * never shorten a message. They only matter as the values a fresh object holds before
     * unpackData overwrites them.
     */
    protected int lateTime_ = 0; //规定迟到时间(分钟)
    protected int leaveEarlyTime_ = 0; //规定早退时间(分钟)
    protected int isOpenFlexibleTime_ = 0; //是否打开坐班时间,0表示no,1表示yes
    protected int onDutyRemindTime_ = 0; //上班提醒时间，0从不提醒
    protected int validRange_ = 0; //设置日期(天)
    protected int cycleDays_ = 0; //考勤周期(天):按月2号--下月1号，则次字段为0
    /**
     * isForAll_, syncHoliday_ and signInNotify_ are the three booleans that are always written. In
     * size, their value bytes are folded into the fixed 17 instead of being added one by one.
     */
    protected boolean isForAll_ = false; //是否全员设置考勤
    protected boolean syncHoliday_ = true;  //是否同步更新法定假日
    protected boolean signInNotify_ = true;  //定点签到提醒开关
    /**
     * The default has seven characters. Neither setWorkDay nor unpackData checks the length or
     * content, so any string received is stored as it is.
     */
    protected String workDay_ = "0111110";  //每周工作日信息：1表示该天是工作日，0表示该天不是工作日
    /**
     * Has no initializer, so it stays null until set or unpacked, yet it is one of the values
     * written for every count.
     */
    protected String signinName_; //考勤组名称
    /**
     * The trimming chain compares with "".equals, so only an exact empty string lets the count
     * fall to 13. A null creator_ stops the trim and is passed to putString.
     */
    protected String creator_ = ""; //设置考勤组管理员
    /**
     * Same rule as creator_: only an empty string allows trimming. creatorName_ must be trimmed
     * before creator_ can be, since it comes later on the wire.
     */
    protected String creatorName_ = ""; //设置考勤组管理员名字
    /**
     * All nine lists from here to notSignInList_ start as null, and null is what lets the count
     * drop past them. An empty list instead stops the trim and is written with a count of zero.
     */
    protected ArrayList<DeptIdName> deptList_; //考勤部门列表
    protected ArrayList<UserIdName> userList_; //考勤人员列表
    /**
     * Unlike userList_, its elements are UserDept, so the two lists are packed and unpacked
     * through different element classes.
     */
    protected ArrayList<UserDept> notInUserList_; //例外人员列表
    protected ArrayList<SignInAddr> signAddrList_;  //允许签到地址段
    protected ArrayList<WifiInfo> signWifiList_;  //允许签到的wifi段
    protected ArrayList<DutyTime> dutyTimeList_; //规定上下班时间段
    protected ArrayList<FlexibleTime> flexibleTimeList_; //弹性上下班时间段
    /**
     * mustSignInList_ and notSignInList_ share the SpecialSignInDate element type but are separate
     * lists, each allocated on its own in unpackData.
     */
    protected ArrayList<SpecialSignInDate> mustSignInList_; //必须签到日期列表
    protected ArrayList<SpecialSignInDate> notSignInList_; //不必签到日期列表

    /**
     * Trimmed only when false. Because the checks are nested, whenever restTime_ is written this
     * flag, as field 25, is written just before it.
     */
    protected boolean isOpenRestTime_ = false; //是否打开午间休息时间
    /**
     * Starts as a fresh non-null TimeFrame, while its trim test is restTime_ == null, so a default
     * object never trims past it. With every later field at its default, the count stops at 26.
     * Assigning null lets the count drop further.
     */
    protected TimeFrame restTime_ = new TimeFrame(); //午间休息时间区间
    /**
     * Defaults to true and is trimmed only while true. Setting it false keeps the count at 27 or
     * more.
     */
    protected boolean offDutyNeedSign_ = true;     //下班是否需要签到
    /**
     * isOpenLateOffLateOn_ and isOpenSignLimit_ default to false and are trimmed only while false.
     */
    protected boolean isOpenLateOffLateOn_ = false;     //是否打开晚到晚走
    protected boolean isOpenSignLimit_ = false;     //是否打开监督签到
    /**
     * Defaults to true and is trimmed only while true. False keeps the count at 30 or more.
     */
    protected boolean isAllowSignAddressExc_ = true;     //是否允许签到地址例外
    /**
     * Trimmed only when exactly 0. Any other value, negative ones included, keeps the count at 31
     * or more.
     */
    protected int offDutyRemindTime_ = 0;  //下班提醒时间，0从不提醒
    /**
     * Null lets the count drop below 32. An empty list keeps it at 32 and is written as a list
     * with a count of 0.
     */
    protected ArrayList<UserIdName> settingAdmins_;      //管理员列表
    /**
     * Last field on the wire. True forces the count to 33, so every field is written. False is
     * never written at all, so a receiver keeps its own value for it.
     */
    protected boolean isAttendDuty_ = false;

    public long getSettingId() {
        return settingId_;
    }

    public void setSettingId(long _settingId) {
        settingId_ = _settingId;
    }

    public int getSigninType() {
        return signinType_;
    }

    public void setSigninType(int _signinType) {
        signinType_ = _signinType;
    }

    public int getLateTime() {
        return lateTime_;
    }

    public void setLateTime(int _lateTime) {
        lateTime_ = _lateTime;
    }

    public int getLeaveEarlyTime() {
        return leaveEarlyTime_;
    }

    public void setLeaveEarlyTime(int _leaveEarlyTime) {
        leaveEarlyTime_ = _leaveEarlyTime;
    }

    /**
     * Returns the raw int. Nothing in this class limits it to 0 or 1, and any int that is set or
     * unpacked is kept.
     */
    public int getIsOpenFlexibleTime() {
        return isOpenFlexibleTime_;
    }

    public void setIsOpenFlexibleTime(int _isOpenFlexibleTime) {
        isOpenFlexibleTime_ = _isOpenFlexibleTime;
    }

    public int getOnDutyRemindTime() {
        return onDutyRemindTime_;
    }

    public void setOnDutyRemindTime(int _onDutyRemindTime) {
        onDutyRemindTime_ = _onDutyRemindTime;
    }

    public int getValidRange() {
        return validRange_;
    }

    public void setValidRange(int _validRange) {
        validRange_ = _validRange;
    }

    public int getCycleDays() {
        return cycleDays_;
    }

    public void setCycleDays(int _cycleDays) {
        cycleDays_ = _cycleDays;
    }

    public boolean getIsForAll() {
        return isForAll_;
    }

    public void setIsForAll(boolean _isForAll) {
        isForAll_ = _isForAll;
    }

    public boolean getSyncHoliday() {
        return syncHoliday_;
    }

    public void setSyncHoliday(boolean _syncHoliday) {
        syncHoliday_ = _syncHoliday;
    }

    public boolean getSignInNotify() {
        return signInNotify_;
    }

    public void setSignInNotify(boolean signInNotify) {
        signInNotify_ = signInNotify;
    }

    public String getWorkDay() {
        return workDay_;
    }

    /**
     * Stores the string as given. The value is written for every count, so a null stored here
     * reaches putString.
     */
    public void setWorkDay(String _workDay) {
        workDay_ = _workDay;
    }

    public String getSigninName() {
        return signinName_;
    }

    /**
     * signinName_ has no default, and whatever is stored here, null included, is written for every
     * count.
     */
    public void setSigninName(String _signinName) {
        signinName_ = _signinName;
    }

    public String getCreator() {
        return creator_;
    }

    /**
     * An empty string lets the trim remove this field, but null does not, because the chain
     * compares with "".equals.
     */
    public void setCreator(String _creator) {
        creator_ = _creator;
    }

    public String getCreatorName() {
        return creatorName_;
    }

    public void setCreatorName(String _creatorName) {
        creatorName_ = _creatorName;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change what size and
     * packData see.
     */
    public ArrayList<DeptIdName> getDeptList() {
        return deptList_;
    }

    /**
     * Keeps the caller's list reference. The list must not change between a size call and the
     * matching packData call, or the measured length will differ from the bytes written.
     */
    public void setDeptList(ArrayList<DeptIdName> _deptList) {
        deptList_ = _deptList;
    }

    public ArrayList<UserIdName> getUserList() {
        return userList_;
    }

    public void setUserList(ArrayList<UserIdName> _userList) {
        userList_ = _userList;
    }

    /**
     * The element type is UserDept, not the UserIdName used by userList_.
     */
    public ArrayList<UserDept> getNotInUserList() {
        return notInUserList_;
    }

    public void setNotInUserList(ArrayList<UserDept> _notInUserList) {
        notInUserList_ = _notInUserList;
    }

    public ArrayList<SignInAddr> getSignAddrList() {
        return signAddrList_;
    }

    public void setSignAddrList(ArrayList<SignInAddr> signAddrList) {
        signAddrList_ = signAddrList;
    }

    public ArrayList<WifiInfo> getSignWifiList() {
        return signWifiList_;
    }

    public void setSignWifiList(ArrayList<WifiInfo> signWifiList) {
        signWifiList_ = signWifiList;
    }

    public ArrayList<DutyTime> getDutyTimeList() {
        return dutyTimeList_;
    }

    public void setDutyTimeList(ArrayList<DutyTime> dutyTimeList) {
        dutyTimeList_ = dutyTimeList;
    }

    public ArrayList<FlexibleTime> getFlexibleTimeList() {
        return flexibleTimeList_;
    }

    public void setFlexibleTimeList(ArrayList<FlexibleTime> flexibleTimeList) {
        flexibleTimeList_ = flexibleTimeList;
    }

    public ArrayList<SpecialSignInDate> getMustSignInList() {
        return mustSignInList_;
    }

    public void setMustSignInList(ArrayList<SpecialSignInDate> mustSignInList) {
        mustSignInList_ = mustSignInList;
    }

    public ArrayList<SpecialSignInDate> getNotSignInList() {
        return notSignInList_;
    }

    public void setNotSignInList(ArrayList<SpecialSignInDate> notSignInList) {
        notSignInList_ = notSignInList;
    }

    public boolean getIsOpenRestTime() {
        return isOpenRestTime_;
    }

    public void setIsOpenRestTime(boolean _isOpenRestTime) {
        isOpenRestTime_ = _isOpenRestTime;
    }

    /**
     * Returns the live TimeFrame. unpackData fills an existing restTime_ in place, so a reference
     * obtained here sees values unpacked later.
     */
    public TimeFrame getRestTime() {
        return restTime_;
    }

    /**
     * The argument replaces the default instance. Null lets the count fall below 26 when the flags
     * after it also hold their defaults.
     */
    public void setRestTime(TimeFrame _restTime) {
        restTime_ = _restTime;
    }

    public boolean getOffDutyNeedSign() {
        return offDutyNeedSign_;
    }

    /**
     * False stops the trim, keeping the count at 27 or more, so this flag and every field before
     * it are written.
     */
    public void setOffDutyNeedSign(boolean _offDutyNeedSign) {
        offDutyNeedSign_ = _offDutyNeedSign;
    }

    public boolean getIsOpenLateOffLateOn() {
        return isOpenLateOffLateOn_;
    }

    public void setIsOpenLateOffLateOn(boolean _isOpenLateOffLateOn) {
        isOpenLateOffLateOn_ = _isOpenLateOffLateOn;
    }

    public boolean getIsOpenSignLimit() {
        return isOpenSignLimit_;
    }

    public void setIsOpenSignLimit(boolean _isOpenSignLimit) {
        isOpenSignLimit_ = _isOpenSignLimit;
    }

    public boolean getIsAllowSignAddressExc() {
        return isAllowSignAddressExc_;
    }

    /**
     * False keeps the count at 30 or more, so this flag and all earlier fields go on the wire.
     */
    public void setIsAllowSignAddressExc(boolean _isAllowSignAddressExc_) {
        isAllowSignAddressExc_ = _isAllowSignAddressExc_;
    }

    public int getOffDutyRemindTime() {
        return offDutyRemindTime_;
    }

    /**
     * Any nonzero value keeps the count at 31 or more, so offDutyRemindTime_ and all earlier
     * fields are written.
     */
    public void setOffDutyRemindTime(int _offDutyRemindTime_) {
        offDutyRemindTime_ = _offDutyRemindTime_;
    }

    public ArrayList<UserIdName> getSettingAdmins() {
        return settingAdmins_;
    }

    /**
     * Null lets the trim drop this list. An empty list keeps the count at 32 and is written with a
     * count of 0.
     */
    public void setSettingAdmins(ArrayList<UserIdName> settingAdmins) {
        this.settingAdmins_ = settingAdmins;
    }

    public boolean getIsAttendDuty() {
        return isAttendDuty_;
    }

    /**
     * True forces all 33 fields into every message. False lets the count calculation start at 32
     * and trim from there.
     */
    public void setIsAttendDuty(boolean isAttendDuty) {
        isAttendDuty_ = isAttendDuty;
    }

    /**
     * Returns the number of bytes packData will write for the current state, adding each value's
     * encoded length in the same nested order. It repeats the count calculation rather than
     * sharing it, so both copies must stay identical or the length will not match the output.
     */
    @Override
    public int size() {
        // trailing fields still holding their defaults are left out of the field count
        byte fields = 33;
        // A true isAttendDuty_ puts all 33 fields on the wire, so nothing is trimmed.
        if (isAttendDuty_) {
            fields = 33;
        } else {
            // Starting from 32, each nested test looks at one field, walking backward from
            // settingAdmins_, and subtracts one only if every later field was already dropped. The
            // first field that fails its test ends the trim. For example, a fresh object has a
            // non-null restTime_, so the count goes 32, 31, 30, 29, 28, 27, 26 and stops there.
            fields = 32;
            if (settingAdmins_ == null) { fields--;
                if (offDutyRemindTime_ == 0) { fields--;
                    if (isAllowSignAddressExc_) { fields--;
                        if (!isOpenSignLimit_) { fields--;
                            if (!isOpenLateOffLateOn_) { fields--;
                                if (offDutyNeedSign_) { fields--;
                                    if (restTime_ == null) { fields--;
                                        if (!isOpenRestTime_) { fields--;
                                            if (notSignInList_ == null) { fields--;
                                                if (mustSignInList_ == null) { fields--;
                                                    if (flexibleTimeList_ == null) { fields--;
                                                        if (dutyTimeList_ == null) { fields--;
                                                            if (signWifiList_ == null) { fields--;
                                                                if (signAddrList_ == null) { fields--;
                                                                    if (notInUserList_ == null) { fields--;
                                                                        if (userList_ == null) { fields--;
                                                                            if (deptList_ == null) { fields--;
                                                                                // The innermost tests are the two strings. If both
                                                                                // are empty, the count reaches its floor of 13, the
                                                                                // number of fields that are always written.
                                                                                if ("".equals(creatorName_)) { fields--;
                                                                                    if ("".equals(creator_)) { fields--; } } } } } } } } } } } } } } } } } } }
        }

        // 17 covers the count byte, the 13 tag bytes of the always-written fields, and the three
        // always-written booleans at one byte each. The "+= 2" steps for booleans below assume the
        // same one byte per boolean.
        int size = 17;
        // Each sizeOf call receives the value itself, so the length it adds follows the value
        // rather than a fixed width.
        size += MessagePacker.sizeOfLong(settingId_);
        size += MessagePacker.sizeOfInt(signinType_);
        size += MessagePacker.sizeOfInt(lateTime_);
        size += MessagePacker.sizeOfInt(leaveEarlyTime_);
        size += MessagePacker.sizeOfInt(isOpenFlexibleTime_);
        size += MessagePacker.sizeOfInt(onDutyRemindTime_);
        size += MessagePacker.sizeOfInt(validRange_);
        size += MessagePacker.sizeOfInt(cycleDays_);
        size += MessagePacker.sizeOfString(workDay_);
        size += MessagePacker.sizeOfString(signinName_);
        // Each "fields != N" test guards field N+1. With a count of 13 nothing below is added;
        // with 14, only creator_'s tag and string are.
        if (fields != 13) {
            size += 1;
            size += MessagePacker.sizeOfString(creator_);
            if (fields != 14) {
                size += 1;
                size += MessagePacker.sizeOfString(creatorName_);
                if (fields != 15) {
                    // 2 is the list tag byte plus the element tag byte that packData writes before
                    // every list.
                    size += 2;
                    // A null list is written as one zero byte. Otherwise a count goes first, sized
                    // with sizeOfInt, then each element's own size, so the element classes' size
                    // methods must also match their packData output.
                    if (deptList_ == null) size += 1;
                    else {
                        size += MessagePacker.sizeOfInt(deptList_.size());
                        for (int i = 0; i < deptList_.size(); i++) { size += deptList_.get(i).size(); } }
                    // userList_ and each list after it use this same pattern; only the element
                    // type changes.
                    if (fields != 16) {
                        size += 2;
                        if (userList_ == null) size += 1;
                        else {
                            size += MessagePacker.sizeOfInt(userList_.size());
                            for (int i = 0; i < userList_.size(); i++) { size += userList_.get(i).size(); } }
                        if (fields != 17) {
                            size += 2;
                            if (notInUserList_ == null) size += 1;
                            else {
                                size += MessagePacker.sizeOfInt(notInUserList_.size());
                                for (int i = 0; i < notInUserList_.size(); i++) { size += notInUserList_.get(i).size(); } }
                            if (fields != 18) {
                                size += 2;
                                if (signAddrList_ == null) size += 1;
                                else {
                                    size += MessagePacker.sizeOfInt(signAddrList_.size());
                                    for (int i = 0; i < signAddrList_.size(); i++) { size += signAddrList_.get(i).size(); } }
                                if (fields != 19) {
                                    size += 2;
                                    if (signWifiList_ == null) size += 1;
                                    else {
                                        size += MessagePacker.sizeOfInt(signWifiList_.size());
                                        for (int i = 0; i < signWifiList_.size(); i++) { size += signWifiList_.get(i).size(); } }
                                    if (fields != 20) {
                                        size += 2;
                                        if (dutyTimeList_ == null) size += 1;
                                        else {
                                            size += MessagePacker.sizeOfInt(dutyTimeList_.size());
                                            for (int i = 0; i < dutyTimeList_.size(); i++) { size += dutyTimeList_.get(i).size(); } }
                                        if (fields != 21) {
                                            size += 2;
                                            if (flexibleTimeList_ == null) size += 1;
                                            else {
                                                size += MessagePacker.sizeOfInt(flexibleTimeList_.size());
                                                for (int i = 0; i < flexibleTimeList_.size(); i++) { size += flexibleTimeList_.get(i).size(); } }
                                            if (fields != 22) {
                                                size += 2;
                                                if (mustSignInList_ == null) size += 1;
                                                else {
                                                    size += MessagePacker.sizeOfInt(mustSignInList_.size());
                                                    for (int i = 0; i < mustSignInList_.size(); i++) { size += mustSignInList_.get(i).size(); } }
                                                if (fields != 23) {
                                                    size += 2;
                                                    if (notSignInList_ == null) size += 1;
                                                    else {
                                                        size += MessagePacker.sizeOfInt(notSignInList_.size());
                                                        for (int i = 0; i < notSignInList_.size(); i++) { size += notSignInList_.get(i).size(); } }
                                                    // 2 bytes for isOpenRestTime_'s tag and its boolean.
                                                    if (fields != 24) {
                                                        size += 2;
                                                        if (fields != 25) {
                                                            // restTime_ has one tag byte and no element byte,
                                                            // then whatever TimeFrame.size reports. restTime_ is
                                                            // read directly, and only when the count passes 25.
                                                            size += 1;
                                                            size += restTime_.size();
                                                            if (fields != 26) {
                                                                // offDutyNeedSign_, isOpenLateOffLateOn_,
                                                                // isOpenSignLimit_ and isAllowSignAddressExc_ each
                                                                // cost a tag and a boolean, two bytes. They are
                                                                // added at counts above 26, 27, 28 and 29 in turn.
                                                                size += 2;
                                                                if (fields != 27) {
                                                                    size += 2;
                                                                    if (fields != 28) {
                                                                        size += 2;
                                                                        if (fields != 29) {
                                                                            size += 2;
                                                                            if (fields != 30) {
                                                                                // One tag byte plus offDutyRemindTime_'s encoded
                                                                                // int.
                                                                                size += 1;
                                                                                size += MessagePacker.sizeOfInt(offDutyRemindTime_);
                                                                                if (fields != 31) {
                                                                                    // settingAdmins_ is sized like the earlier lists:
                                                                                    // two tag bytes, then a zero byte if null, or else a
                                                                                    // count and its UserIdName elements.
                                                                                    size += 2;
                                                                                    if (settingAdmins_ == null) size += 1;
                                                                                    else {
                                                                                        size += MessagePacker.sizeOfInt(settingAdmins_.size());
                                                                                        for (int i = 0; i < settingAdmins_.size(); i++) { size += settingAdmins_.get(i).size(); } }
                                                                                    if (fields != 32) {
                                                                                        // isAttendDuty_'s two bytes are counted only at 33,
                                                                                        // which requires isAttendDuty_ to be true.
                                                                                        size += 2;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with the count at 26 and all nine lists null, the fixed bytes are 17, plus 2
        // for the creator_ and creatorName_ tags, 27 for the nine null lists, 2 for
        // isOpenRestTime_ and 1 for restTime_'s tag. That is 49 in all, plus the encoded long,
        // seven ints, four strings and TimeFrame.size.
        return size;
    }

    /**
     * Writes the count byte and then, for each field in names order, a one-byte type tag followed
     * by the value. Fields past the count are left out, and the output length equals what size
     * returns for the same state.
     */
    @Override
    public void packData(MessagePacker packer) {
        // trailing fields still holding their defaults are left out of the field count
        byte fields = 33;
        // Must produce the same count as size does for the same state, since the receiver reads
        // exactly this many fields.
        if (isAttendDuty_) {
            fields = 33;
        } else {
            fields = 32;
            if (settingAdmins_ == null) { fields--;
                if (offDutyRemindTime_ == 0) { fields--;
                    if (isAllowSignAddressExc_) { fields--;
                        if (!isOpenSignLimit_) { fields--;
                            if (!isOpenLateOffLateOn_) { fields--;
                                if (offDutyNeedSign_) { fields--;
                                    if (restTime_ == null) { fields--;
                                        if (!isOpenRestTime_) { fields--;
                                            if (notSignInList_ == null) { fields--;
                                                if (mustSignInList_ == null) { fields--;
                                                    if (flexibleTimeList_ == null) { fields--;
                                                        if (dutyTimeList_ == null) { fields--;
                                                            if (signWifiList_ == null) { fields--;
                                                                if (signAddrList_ == null) { fields--;
                                                                    if (notInUserList_ == null) { fields--;
                                                                        if (userList_ == null) { fields--;
                                                                            if (deptList_ == null) { fields--;
                                                                                if ("".equals(creatorName_)) { fields--;
                                                                                    if ("".equals(creator_)) { fields--; } } } } } } } } } } } } } } } } } } }
        }

        // The count goes first, so unpackData knows how many fields follow before it reads any
        // tag.
        packer.putByte(fields);
        // Tag 2 precedes both the long settingId_ and the int fields below.
        packer.putByte((byte) (2));
        packer.putLong(settingId_);

        packer.putByte((byte) (2));
        packer.putInt(signinType_);

        packer.putByte((byte) (2));
        packer.putInt(lateTime_);

        packer.putByte((byte) (2));
        packer.putInt(leaveEarlyTime_);

        packer.putByte((byte) (2));
        packer.putInt(isOpenFlexibleTime_);

        packer.putByte((byte) (2));
        packer.putInt(onDutyRemindTime_);

        packer.putByte((byte) (2));
        packer.putInt(validRange_);

        packer.putByte((byte) (2));
        packer.putInt(cycleDays_);

        // Tag 1 marks a boolean value.
        packer.putByte((byte) (1));
        packer.putBoolean(isForAll_);

        packer.putByte((byte) (1));
        packer.putBoolean(syncHoliday_);

        packer.putByte((byte) (1));
        packer.putBoolean(signInNotify_);

        // Tag 3 marks a string. workDay_ and signinName_ end the 13 fields written for every
        // count.
        packer.putByte((byte) (3));
        packer.putString(workDay_);

        packer.putByte((byte) (3));
        packer.putString(signinName_);

        // Each level writes the next field only if the count is above that field's position, and
        // every later level sits inside it. So the fields written always form an unbroken prefix
        // of the names list.
        if (fields != 13) {
            packer.putByte((byte) (3));
            packer.putString(creator_);
            if (fields != 14) {
                packer.putByte((byte) (3));
                packer.putString(creatorName_);
                if (fields != 15) {
                    // A list gets tag 4, then 6 for its elements. Null is written as a lone zero
                    // byte with no count. Otherwise putInt writes the count and each element
                    // writes itself through its own packData, with no tag per element.
                    packer.putByte((byte) (4));
                    packer.putByte((byte) (6));
                    if (deptList_ == null) packer.putByte((byte) 0);
                    else {
                        packer.putInt(deptList_.size());
                        for (int i = 0; i < deptList_.size(); i++) { deptList_.get(i).packData(packer); } }
                    if (fields != 16) {
                        // userList_ uses the same list layout, here as field 17.
                        packer.putByte((byte) (4));
                        packer.putByte((byte) (6));
                        if (userList_ == null) packer.putByte((byte) 0);
                        else {
                            packer.putInt(userList_.size());
                            for (int i = 0; i < userList_.size(); i++) { userList_.get(i).packData(packer); } }
                        if (fields != 17) {
                            packer.putByte((byte) (4));
                            packer.putByte((byte) (6));
                            if (notInUserList_ == null) packer.putByte((byte) 0);
                            else {
                                packer.putInt(notInUserList_.size());
                                for (int i = 0; i < notInUserList_.size(); i++) { notInUserList_.get(i).packData(packer); } }
                            if (fields != 18) {
                                packer.putByte((byte) (4));
                                packer.putByte((byte) (6));
                                if (signAddrList_ == null) packer.putByte((byte) 0);
                                else {
                                    packer.putInt(signAddrList_.size());
                                    for (int i = 0; i < signAddrList_.size(); i++) { signAddrList_.get(i).packData(packer); } }
                                if (fields != 19) {
                                    packer.putByte((byte) (4));
                                    packer.putByte((byte) (6));
                                    if (signWifiList_ == null) packer.putByte((byte) 0);
                                    else {
                                        packer.putInt(signWifiList_.size());
                                        for (int i = 0; i < signWifiList_.size(); i++) { signWifiList_.get(i).packData(packer); } }
                                    if (fields != 20) {
                                        packer.putByte((byte) (4));
                                        packer.putByte((byte) (6));
                                        if (dutyTimeList_ == null) packer.putByte((byte) 0);
                                        else {
                                            packer.putInt(dutyTimeList_.size());
                                            for (int i = 0; i < dutyTimeList_.size(); i++) { dutyTimeList_.get(i).packData(packer); } }
                                        if (fields != 21) {
                                            packer.putByte((byte) (4));
                                            packer.putByte((byte) (6));
                                            if (flexibleTimeList_ == null) packer.putByte((byte) 0);
                                            else {
                                                packer.putInt(flexibleTimeList_.size());
                                                for (int i = 0; i < flexibleTimeList_.size(); i++) { flexibleTimeList_.get(i).packData(packer); } }
                                            if (fields != 22) {
                                                packer.putByte((byte) (4));
                                                packer.putByte((byte) (6));
                                                if (mustSignInList_ == null) packer.putByte((byte) 0);
                                                else {
                                                    packer.putInt(mustSignInList_.size());
                                                    for (int i = 0; i < mustSignInList_.size(); i++) { mustSignInList_.get(i).packData(packer); } }
                                                if (fields != 23) {
                                                    packer.putByte((byte) (4));
                                                    packer.putByte((byte) (6));
                                                    if (notSignInList_ == null) packer.putByte((byte) 0);
                                                    else {
                                                        packer.putInt(notSignInList_.size());
                                                        for (int i = 0; i < notSignInList_.size(); i++) { notSignInList_.get(i).packData(packer); } }
                                                    // isOpenRestTime_ is field 25 and is written at
                                                    // counts of 25 or more.
                                                    if (fields != 24) {
                                                        packer.putByte((byte) (1));
                                                        packer.putBoolean(isOpenRestTime_);
                                                        if (fields != 25) {
                                                            // A single struct under tag 6 has no list tag and no
                                                            // count. TimeFrame writes its own content right
                                                            // after the tag.
                                                            packer.putByte((byte) (6));
                                                            restTime_.packData(packer);
                                                            if (fields != 26) {
                                                                // Fields 27 to 30 are booleans, each written after
                                                                // its own tag 1.
                                                                packer.putByte((byte) (1));
                                                                packer.putBoolean(offDutyNeedSign_);
                                                                if (fields != 27) {
                                                                    packer.putByte((byte) (1));
                                                                    packer.putBoolean(isOpenLateOffLateOn_);
                                                                    if (fields != 28) {
                                                                        packer.putByte((byte) (1));
                                                                        packer.putBoolean(isOpenSignLimit_);
                                                                        if (fields != 29) {
                                                                            packer.putByte((byte) (1));
                                                                            packer.putBoolean(isAllowSignAddressExc_);
                                                                            if (fields != 30) {
                                                                                // Field 31 is an int under tag 2.
                                                                                packer.putByte((byte) (2));
                                                                                packer.putInt(offDutyRemindTime_);
                                                                                if (fields != 31) {
                                                                                    // Field 32 uses the same list layout as the earlier
                                                                                    // lists, with UserIdName elements.
                                                                                    packer.putByte((byte) (4));
                                                                                    packer.putByte((byte) (6));
                                                                                    if (settingAdmins_ == null) packer.putByte((byte) 0);
                                                                                    else {
                                                                                        packer.putInt(settingAdmins_.size());
                                                                                        for (int i = 0; i < settingAdmins_.size(); i++) { settingAdmins_.get(i).packData(packer); } }
                                                                                    if (fields != 32) {
                                                                                        // Reached only at a count of 33, which is computed
                                                                                        // only when isAttendDuty_ is true, so the boolean
                                                                                        // written here is always true.
                                                                                        packer.putByte((byte) (1));
                                                                                        packer.putBoolean(isAttendDuty_);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads a message written by packData into this object. It takes the count, checks each
     * field's type tag before reading its value, assigns fields in names order and stops at the
     * count. Fields beyond the count keep whatever this object held, and a PackException leaves
     * the fields already read in place, so reusing one object for several messages can mix their
     * values.
     */
    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // Read as a signed byte, so a count byte of 128 or more comes out negative and fails the
        // check below.
        byte fields = packer.getByte();
        // The 13 leading fields are read without any count check, so a smaller count cannot be
        // valid. Code 3 marks a length error here and for the list counts below.
        if (fields < 13) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        // unpackFieldType reads the next field's type, and matchType compares its base type with
        // the expected tag. On a mismatch, code 5 is thrown before the value is read.
        if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (2))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Read with getLong under tag 2, matching putLong in packData.
        settingId_ = packer.getLong();

        if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (2))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        signinType_ = packer.getInt();

        if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (2))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        lateTime_ = packer.getInt();

        if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (2))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        leaveEarlyTime_ = packer.getInt();

        if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (2))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isOpenFlexibleTime_ = packer.getInt();

        if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (2))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        onDutyRemindTime_ = packer.getInt();

        if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (2))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        validRange_ = packer.getInt();

        if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (2))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        cycleDays_ = packer.getInt();

        // The three booleans are checked against tag 1.
        if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (1))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isForAll_ = packer.getBoolean();

        if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (1))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        syncHoliday_ = packer.getBoolean();

        if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (1))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        signInNotify_ = packer.getBoolean();

        // Strings are checked against tag 3.
        if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (3))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        workDay_ = packer.getString();

        if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (3))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        signinName_ = packer.getString();

        // Optional fields start here. When the count is 13, creator_ and everything after it are
        // left untouched, so a fresh object keeps "" and the other initial values.
        if(fields >= 14) {
            if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (3))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            creator_ = packer.getString();

            if(fields >= 15) {
                if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (3))) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                creatorName_ = packer.getString();

                if(fields >= 16) {
                    if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (4))) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                    // The element count comes next. It must lie between 0 and 10485760, or code 3
                    // is thrown before any list is created.
                    int size = packer.getInt();
                    if (size > 10485760 || size < 0) {
                        throw new PackException(3, "PACK_LENGTH_ERROR");
                    }

                    // A list is created only for a positive count, so a count of 0 assigns
                    // nothing. deptList_ stays null on a fresh object, and if it already held,
                    // say, two entries, those two remain.
                    if (size > 0) {
                        deptList_ = new ArrayList<DeptIdName>(size);
                    }
                    for (int i = 0; i < size; i++) {
                        // Each element is a new DeptIdName filled by its own unpackData. An
                        // exception there leaves deptList_ holding the elements read so far.
                        DeptIdName structObj = new DeptIdName();
                        structObj.unpackData(packer);
                        deptList_.add(structObj);
                    }

                    // userList_ follows the same tag check, bounds check and positive-count
                    // allocation rule, with size2 as its count.
                    if(fields >= 17) {
                        if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (4))) {
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        }
                        int size2 = packer.getInt();
                        if (size2 > 10485760 || size2 < 0) {
                            throw new PackException(3, "PACK_LENGTH_ERROR");
                        }

                        if (size2 > 0) {
                            userList_ = new ArrayList<UserIdName>(size2);
                        }
                        for (int i = 0; i < size2; i++) {
                            UserIdName structObj = new UserIdName();
                            structObj.unpackData(packer);
                            userList_.add(structObj);
                        }

                        // notInUserList_ is read the same way, into UserDept elements.
                        if(fields >= 18) {
                            if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (4))) {
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                            }
                            int size3 = packer.getInt();
                            if (size3 > 10485760 || size3 < 0) {
                                throw new PackException(3, "PACK_LENGTH_ERROR");
                            }

                            if (size3 > 0) {
                                notInUserList_ = new ArrayList<UserDept>(size3);
                            }
                            for (int i = 0; i < size3; i++) {
                                UserDept structObj = new UserDept();
                                structObj.unpackData(packer);
                                notInUserList_.add(structObj);
                            }

                            // signAddrList_, signWifiList_, dutyTimeList_ and flexibleTimeList_
                            // repeat these steps with their own element classes and the counts
                            // size4 to size7.
                            if(fields >= 19) {
                                if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (4))) {
                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                }
                                int size4 = packer.getInt();
                                if (size4 > 10485760 || size4 < 0) {
                                    throw new PackException(3, "PACK_LENGTH_ERROR");
                                }

                                if (size4 > 0) {
                                    signAddrList_ = new ArrayList<SignInAddr>(size4);
                                }
                                for (int i = 0; i < size4; i++) {
                                    SignInAddr structObj = new SignInAddr();
                                    structObj.unpackData(packer);
                                    signAddrList_.add(structObj);
                                }

                                if(fields >= 20) {
                                    if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (4))) {
                                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                    }
                                    int size5 = packer.getInt();
                                    if (size5 > 10485760 || size5 < 0) {
                                        throw new PackException(3, "PACK_LENGTH_ERROR");
                                    }

                                    if (size5 > 0) {
                                        signWifiList_ = new ArrayList<WifiInfo>(size5);
                                    }
                                    for (int i = 0; i < size5; i++) {
                                        WifiInfo structObj = new WifiInfo();
                                        structObj.unpackData(packer);
                                        signWifiList_.add(structObj);
                                    }

                                    if(fields >= 21) {
                                        if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (4))) {
                                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                        }
                                        int size6 = packer.getInt();
                                        if (size6 > 10485760 || size6 < 0) {
                                            throw new PackException(3, "PACK_LENGTH_ERROR");
                                        }

                                        if (size6 > 0) {
                                            dutyTimeList_ = new ArrayList<DutyTime>(size6);
                                        }
                                        for (int i = 0; i < size6; i++) {
                                            DutyTime structObj = new DutyTime();
                                            structObj.unpackData(packer);
                                            dutyTimeList_.add(structObj);
                                        }

                                        if(fields >= 22) {
                                            if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (4))) {
                                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                            }
                                            int size7 = packer.getInt();
                                            if (size7 > 10485760 || size7 < 0) {
                                                throw new PackException(3, "PACK_LENGTH_ERROR");
                                            }

                                            if (size7 > 0) {
                                                flexibleTimeList_ = new ArrayList<FlexibleTime>(size7);
                                            }
                                            for (int i = 0; i < size7; i++) {
                                                FlexibleTime structObj = new FlexibleTime();
                                                structObj.unpackData(packer);
                                                flexibleTimeList_.add(structObj);
                                            }

                                            // mustSignInList_ and notSignInList_ each get a new
                                            // SpecialSignInDate list when their count is positive,
                                            // so they never share an instance.
                                            if(fields >= 23) {
                                                if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (4))) {
                                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                }
                                                int size8 = packer.getInt();
                                                if (size8 > 10485760 || size8 < 0) {
                                                    throw new PackException(3, "PACK_LENGTH_ERROR");
                                                }

                                                if (size8 > 0) {
                                                    mustSignInList_ = new ArrayList<SpecialSignInDate>(size8);
                                                }
                                                for (int i = 0; i < size8; i++) {
                                                    SpecialSignInDate structObj = new SpecialSignInDate();
                                                    structObj.unpackData(packer);
                                                    mustSignInList_.add(structObj);
                                                }

                                                if(fields >= 24) {
                                                    if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (4))) {
                                                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                    }
                                                    int size9 = packer.getInt();
                                                    if (size9 > 10485760 || size9 < 0) {
                                                        throw new PackException(3, "PACK_LENGTH_ERROR");
                                                    }

                                                    if (size9 > 0) {
                                                        notSignInList_ = new ArrayList<SpecialSignInDate>(size9);
                                                    }
                                                    for (int i = 0; i < size9; i++) {
                                                        SpecialSignInDate structObj = new SpecialSignInDate();
                                                        structObj.unpackData(packer);
                                                        notSignInList_.add(structObj);
                                                    }

                                                    // isOpenRestTime_ is field 25, a boolean under tag
                                                    // 1.
                                                    if(fields >= 25) {
                                                        if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (1))) {
                                                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                        }
                                                        isOpenRestTime_ = packer.getBoolean();

                                                        if(fields >= 26) {
                                                            // A struct is checked against tag 6 and has no
                                                            // count.
                                                            if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (6))) {
                                                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                            }
                                                            // An existing restTime_, such as the one set by the
                                                            // field initializer, is filled in place. A new
                                                            // TimeFrame is created only if restTime_ had been
                                                            // set to null.
                                                            if(restTime_ == null) restTime_ = new TimeFrame();
                                                            restTime_.unpackData(packer);

                                                            if(fields >= 27) {
                                                                if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (1))) {
                                                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                }
                                                                // Fields 27 to 30 are booleans, read in the same
                                                                // order packData writes them.
                                                                offDutyNeedSign_ = packer.getBoolean();

                                                                if(fields >= 28) {
                                                                    if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (1))) {
                                                                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                    }
                                                                    isOpenLateOffLateOn_ = packer.getBoolean();

                                                                    if(fields >= 29) {
                                                                        if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (1))) {
                                                                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                        }
                                                                        isOpenSignLimit_ = packer.getBoolean();

                                                                        if(fields >= 30) {
                                                                            if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (1))) {
                                                                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                            }
                                                                            isAllowSignAddressExc_ = packer.getBoolean();

                                                                            if(fields >= 31) {
                                                                                if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (2))) {
                                                                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                                }
                                                                                // Field 31 is an int read under tag 2.
                                                                                offDutyRemindTime_ = packer.getInt();

                                                                                if(fields >= 32) {
                                                                                    if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (4))) {
                                                                                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                                    }
                                                                                    // Field 32 is read with the same bounds check and
                                                                                    // zero-count rule as the other lists, into
                                                                                    // UserIdName elements.
                                                                                    int size31 = packer.getInt();
                                                                                    if (size31 > 10485760 || size31 < 0) {
                                                                                        throw new PackException(3, "PACK_LENGTH_ERROR");
                                                                                    }

                                                                                    if (size31 > 0) {
                                                                                        settingAdmins_ = new ArrayList<UserIdName>(size31);
                                                                                    }
                                                                                    for (int i = 0; i < size31; i++) {
                                                                                        UserIdName structObj = new UserIdName();
                                                                                        structObj.unpackData(packer);
                                                                                        settingAdmins_.add(structObj);
                                                                                    }

                                                                                    if(fields >= 33) {
                                                                                        if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) (1))) {
                                                                                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                                        }
                                                                                        // Read only at a count of 33 or more; for shorter
                                                                                        // messages isAttendDuty_ keeps its current value.
                                                                                        isAttendDuty_ = packer.getBoolean();

                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // skip trailing fields this version does not know
        for (int i = 33; i < fields; i++) {
            // Each count above 33 means one more field to pass over; for example, a count of 35
            // makes two skipField calls. The signed byte count caps this at 94 calls.
            packer.skipField();
        }
    }
}
