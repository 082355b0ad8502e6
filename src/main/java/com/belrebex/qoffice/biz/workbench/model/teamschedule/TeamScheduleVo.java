/*
 * Holds one team schedule entry: its timing (begin, end and a time type), place, content, remark,
 * department, the people involved, and its reminder settings. Whether all leaders are included is
 * the allIn flag, which includeAllLeader also returns; the explicit leaders list is kept beside
 * it. The class is Serializable, so an instance can be passed whole as an Intent extra.
 */
package com.belrebex.qoffice.biz.workbench.model.teamschedule;

import com.belrebex.qoffice.biz.workbench.model.MemberVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A schedule of a team: when and where, its content and remark, for whom (leaders, members, the
 * creators it was made for) and its reminder.
 */
public class TeamScheduleVo implements Serializable {

    private String address;
    /**
     * Read through both isAllIn and includeAllLeader, which return the same value.
     */
    private boolean allIn;
    private long beginTime;
    private String content;
    private String creatorName;
    private String creatorUid;
    private String department;
    private long endTime;
    /**
     * A list of MemberVo, kept apart from the single creator given by creatorUid and creatorName.
     */
    private List<MemberVo> forCreators;
    private boolean isShow;
    /**
     * Typed as ArrayList, while members and forCreators are List, so setLeaders needs an
     * ArrayList.
     */
    private ArrayList<MemberVo> leaders;
    private List<MemberVo> members;
    private String remark;
    /**
     * Kept beside remindTime. The two are set separately and nothing here derives one from the
     * other, so a caller that changes one must update the other itself.
     */
    private int remindMin;
    private long remindTime;
    private int remindType;
    private long scheduleId;
    private long teamId;
    /**
     * An int code; this class gives its values no meaning.
     */
    private int timeType;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isAllIn() {
        return allIn;
    }

    public void setAllIn(boolean allIn) {
        this.allIn = allIn;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public List<MemberVo> getForCreators() {
        return forCreators;
    }

    public void setForCreators(List<MemberVo> forCreators) {
        this.forCreators = forCreators;
    }

    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public ArrayList<MemberVo> getLeaders() {
        return leaders;
    }

    public void setLeaders(ArrayList<MemberVo> leaders) {
        this.leaders = leaders;
    }

    public List<MemberVo> getMembers() {
        return members;
    }

    public void setMembers(List<MemberVo> members) {
        this.members = members;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getRemindMin() {
        return remindMin;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public long getTeamId() {
        return teamId;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    /** Whether the schedule is for all of the team's leaders, so no leader list is shown. */
    public boolean includeAllLeader() {
        // Returns the raw flag without looking at leaders. For example, allIn true with an empty
        // leaders list still returns true.
        return allIn;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public void setRemindMin(int remindMin) {
        this.remindMin = remindMin;
    }
}
