package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "TEAM_SCHEDULE_ENTITY".
 */
public class TeamScheduleEntity {

    private Long scheduleId;
    private String address;
    private boolean isAllIn;
    private boolean isShow;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public TeamScheduleEntity() {
    }

    public TeamScheduleEntity(Long scheduleId, String address, boolean isAllIn, boolean isShow) {
        this.scheduleId = scheduleId;
        this.address = address;
        this.isAllIn = isAllIn;
        this.isShow = isShow;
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

    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

}
