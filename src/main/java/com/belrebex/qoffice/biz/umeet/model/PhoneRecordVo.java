/*
 * Holds one call record, built either from a server UserCallRecord or from a stored PhoneRecord
 * row through setFromDb, and written back with getFromDb. Participants live in two forms: the
 * umeetMembers list and the memberJson string loaded from the database. transformMembers turns the
 * JSON into the list the first time a member accessor needs it. A digest of the participants'
 * numbers (MD5Tag) is computed when the record comes from the server. Records order newest first
 * and are equal by meeting id.
 */
package com.belrebex.qoffice.biz.umeet.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belrebex.base.core.db.generator.PhoneRecord;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.UserSession;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.protocol.phonemeeting.CallUser;
import com.belrebex.protocol.usercallrecord.UserCallRecord;
import com.belrebex.router.model.IPhoneMemberVo;
import com.belrebex.router.model.IPhoneRecordVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PhoneRecordVo implements IPhoneRecordVo, Serializable, Comparable<PhoneRecordVo> {
    public long seqId;//通话序列号
    public String meetId;//通话会议号
    public String createId;//主叫用户id
    public int type;//会议类型
    private ArrayList<PhoneMemberVo> umeetMembers;//通话参与人
    private String memberJson;//通话参与人json
    private String MD5Tag;//参会人号码md5
    public int duration;//通话时长
    public long time;//通话时间
    public String date;//通话日期
    private String topic;//会议主题

    public int count;
    public String department = "";//部门

    public PhoneRecordVo() {
    }

    public PhoneRecordVo(UserCallRecord userCallRecord) {
        this.seqId = userCallRecord.getSeqId();
        this.meetId = userCallRecord.getMeetingId();
        this.createId = userCallRecord.getPromoterUid();
        this.type = userCallRecord.getCallType();
        this.duration = userCallRecord.getDuration();
        // The start time is multiplied by 1000, turning seconds into milliseconds for Calendar and
        // compareTo.
        this.time = userCallRecord.getStartTime() * 1000L;

        if (userCallRecord.getMeetingUser() != null) {//通话参与人
            this.umeetMembers = new ArrayList<>(userCallRecord.getMeetingUser().size());
            for (CallUser callUser : userCallRecord.getMeetingUser()) {
                // Participants without a mobile number are dropped before the list is stored and
                // hashed.
                if (TextUtils.isEmpty(callUser.getMobile())) {
                    continue;
                }
                this.umeetMembers.add(new PhoneMemberVo(callUser));
            }
            MD5Tag = getMemberPhoneMD5(this.umeetMembers);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar months are zero-based, hence the +1; parts are not zero-padded, so the fifth of
        // March gives a string ending in "-3-5".
        date = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" +
                calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Needs at least two members; otherwise it returns "". The first member's phone is added as
     * text, then the sorted numeric values of the others. For example, phones "138", "200" and
     * "150" give the array [0,200,150], sorted to [0,150,200], so "1380150200" is hashed. Only the
     * first member's position affects the result. A null digest becomes "".
     */
    private String getMemberPhoneMD5(ArrayList<PhoneMemberVo> members) {
        String md5 = "";
        if (members != null && members.size() >= 2) {
            StringBuilder sb = new StringBuilder();
            String phone = members.get(0).getPhone();
            if (!TextUtils.isEmpty(phone)) {
                sb.append(phone);
            }

            long[] sortMember = sortMemberByPhone(members);
            for (int i = 0; i < sortMember.length; i++) {
                sb.append(sortMember[i]);
            }

            md5 = EncryptUtils.md5(sb.toString());
            if (md5 == null) md5 = "";
        }
        return md5;
    }

    /**
     * Index 0 is never filled and stays 0, so the returned array always holds one zero besides the
     * parsed numbers.
     */
    private long[] sortMemberByPhone(ArrayList<PhoneMemberVo> members) {
        long[] arr = new long[members.size()];
        for (int i = 1; i < members.size(); i++) {
            try {
                // Uses the virtual cell phone when the phone is empty; a value that cannot be
                // parsed, or a null one, is stored as 0.
                arr[i] = Long.parseLong(!TextUtils.isEmpty(members.get(i).getPhone()) ?
                        members.get(i).getPhone() : members.get(i).getVirtualCellPhone());
            } catch (Exception e) {
                arr[i] = 0;
            }
        }

        arr = bubbleSort(arr);
        return arr;
    }

    /**
     * Sorts ascending in place and returns the same array.
     */
    private long[] bubbleSort(long a[]) {
        for (int i = 0; i < a.length - 1; i++) {
            for (int j = 0; j < a.length - 1 - i; j++) {
                if (a[j] > a[j + 1]) {
                    long temp = a[j];
                    a[j] = a[j + 1];
                    a[j + 1] = temp;
                }
            }
        }
        return a;
    }

    /**
     * Builds a database row from the fields. Members are serialized from the list when it exists;
     * otherwise the stored JSON is passed through unchanged.
     */
    public PhoneRecord getFromDb() {
        PhoneRecord phoneRecord = new PhoneRecord();
        phoneRecord.setTime(time);
        phoneRecord.setType(type);
        phoneRecord.setMeetId(meetId);
        phoneRecord.setDuration(duration);
        phoneRecord.setNumTag(MD5Tag);
        phoneRecord.setDate(date);
        phoneRecord.setTopic(topic);
        phoneRecord.setDepartment(department);
        //把member转化为json
        if (umeetMembers != null) {
            phoneRecord.setMembers(AppUtils.toJson2(umeetMembers));
        } else {
            phoneRecord.setMembers(memberJson);
        }

        phoneRecord.setCreateId(createId);
        phoneRecord.setSeqId(seqId);

        return phoneRecord;
    }

    /**
     * Keeps members as raw JSON in memberJson; the list is parsed only when a member accessor
     * calls transformMembers. If umeetMembers is already set, it is kept and the JSON is not
     * parsed.
     */
    public void setFromDb(PhoneRecord phoneRecord) {
        this.meetId = phoneRecord.getMeetId();
        this.seqId = phoneRecord.getSeqId();
        this.createId = phoneRecord.getCreateId();
        type = phoneRecord.getType();
        time = phoneRecord.getTime();
        duration = phoneRecord.getDuration();
        MD5Tag = phoneRecord.getNumTag();
        date = phoneRecord.getDate();
        topic = phoneRecord.getTopic();
        department = phoneRecord.getDepartment();
        memberJson = phoneRecord.getMembers();
    }

    @Override
    public boolean isSingleMeeting() {
        return 3 == type;
    }

    @Override
    public boolean isGroupCall() {
        return 2 == type;
    }

    @Override
    public boolean isNormalCall() {
        return 4 == type;
    }

    /**
     * Needs at least two members and a non-empty createId, or returns null. When the current user
     * created the call, the second entry is returned; otherwise the first.
     */
    public PhoneMemberVo getP2pMember() {
        transformMembers();

        if (umeetMembers == null || umeetMembers.size() < 2 || TextUtils.isEmpty(createId)) {
            return null;
        }

        if (createId.equals(UserSession.instance().getUid())) {
            return umeetMembers.get(1);
        } else {
            return umeetMembers.get(0);
        }
    }

    @Override
    public IPhoneMemberVo getP2pMember2() {
        return getP2pMember();
    }

    /**
     * Joins display names with "、" and no trailing separator, e.g. three members give "A、B、C".
     * Returns "" when there is no list.
     */
    public String getMembersName() {
        transformMembers();

        if (umeetMembers == null) return "";

        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (PhoneMemberVo memberVo : umeetMembers) {
            sb.append(memberVo.getDisplayName());
            i++;
            if (i < umeetMembers.size()) {
                sb.append("、");
            }
        }
        return sb.toString();
    }

    @Override
    public int compareTo(PhoneRecordVo o) {
        // The arguments are swapped, so sorting puts later times first.
        return Long.compare(o.time, time);
    }

    /**
     * A call of the normal type is never unread. Any other call is unread when someone else
     * started it and its duration is zero or less.
     */
    public boolean isUnread() {
        if (isNormalCall()) return false;

        String uid = UserSession.instance().getUid();
        return !TextUtils.equals(createId, uid) && duration <= 0;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    @Override
    public String getMeetId() {
        return meetId;
    }

    public void setMeetId(String meetId) {
        this.meetId = meetId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public ArrayList<PhoneMemberVo> getUmeetMembers() {
        transformMembers();
        return umeetMembers;
    }

    /**
     * Copies the list into the interface type. Returns null, not an empty list, when there are no
     * members.
     */
    @Override
    public ArrayList<IPhoneMemberVo> getUmeetMembers2() {
        ArrayList<PhoneMemberVo> members = getUmeetMembers();
        if (CollectionUtils.isNotEmpty(members)) {
            return new ArrayList<IPhoneMemberVo>(members);
        }

        return null;
    }

    /**
     * Parses only while the list is null and the JSON is non-empty, so later calls reuse the same
     * list. The anonymous TypeToken keeps the generic element type for the parser.
     */
    private void transformMembers() {
        if (umeetMembers == null && !TextUtils.isEmpty(memberJson)) {
            umeetMembers = AppUtils.fromJsonType(memberJson, new TypeToken<ArrayList<PhoneMemberVo>>() {
            });
        }
    }

    /**
     * Clears memberJson so the new list, not stale JSON, is what getFromDb writes.
     */
    public void setUmeetMembers(ArrayList<PhoneMemberVo> umeetMembers) {
        this.memberJson = "";
        this.umeetMembers = umeetMembers;
    }

    public String getMD5Tag() {
        return MD5Tag == null ? "" : MD5Tag;
    }

    public void setMD5Tag(String md5Tag) {
        MD5Tag = md5Tag;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public long getTime() {
        return time;
    }

    /**
     * Goes through getUmeetMembers, so a record loaded from the database is parsed before the
     * count is checked.
     */
    @Override
    public boolean hasMember() {
        List<PhoneMemberVo> list = getUmeetMembers();
        return list != null && list.size() > 0;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    /**
     * Only meetId is compared, matching hashCode below; seqId, time and members are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhoneRecordVo that = (PhoneRecordVo) o;

        return meetId != null ? meetId.equals(that.meetId) : that.meetId == null;

    }

    @Override
    public int hashCode() {
        return meetId != null ? meetId.hashCode() : 0;
    }
}
