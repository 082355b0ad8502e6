/*
 * Represents one TEAM_SCHEDULE_ENTITY row as mutable fields. A four-argument constructor sets only
 * the id, the address and the two flags. The eleven-argument constructor delegates to it before
 * filling the rest, so both paths share one place for those first four assignments. Getters and
 * setters read and replace single fields with no checks, and the transient session reference is
 * set only via __setDaoSession.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "TEAM_SCHEDULE_ENTITY".
 */
public class TeamScheduleEntity {

    /**
     * Boxed key, null until assigned.
     */
    private Long scheduleId;
    private String address;
    private boolean isAllIn;
    private boolean isShow;
    private long teamId;
    private String content;
    /**
     * beginTime and endTime are independent longs; nothing here checks that endTime is not before
     * beginTime.
     */
    private long beginTime;
    private long endTime;
    private int timeType;
    private String remark;
    private String creatorUid;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public TeamScheduleEntity() {
    }

    /**
     * Leaves teamId, beginTime, endTime and timeType at 0 and content, remark and creatorUid at
     * null; for example, new TeamScheduleEntity(1L, "x", true, false).getTeamId() returns 0.
     */
    public TeamScheduleEntity(Long scheduleId, String address, boolean isAllIn, boolean isShow) {
        this.scheduleId = scheduleId;
        this.address = address;
        this.isAllIn = isAllIn;
        this.isShow = isShow;
    }

    public TeamScheduleEntity(Long scheduleId, String address, boolean isAllIn, boolean isShow, long teamId, String content, long beginTime, long endTime, int timeType, String remark, String creatorUid) {
        // Must be the first statement, so the four shared fields are set before the remaining
        // seven, and the later assignments never overwrite them.
        this(scheduleId, address, isAllIn, isShow);
        this.teamId = teamId;
        this.content = content;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.timeType = timeType;
        this.remark = remark;
        this.creatorUid = creatorUid;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean getIsAllIn() {
        return isAllIn;
    }

    public void setIsAllIn(boolean isAllIn) {
        this.isAllIn = isAllIn;
    }

    /**
     * Returns the primitive flag, false when never set.
     */
    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public long getTeamId() {
        return teamId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

}
