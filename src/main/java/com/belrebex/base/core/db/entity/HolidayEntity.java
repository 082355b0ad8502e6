package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "HOLIDAY_ENTITY".
 */
public class HolidayEntity {

    private Long holidayId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public HolidayEntity() {
    }

    public HolidayEntity(Long holidayId) {
        this.holidayId = holidayId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getHolidayId() {
        return holidayId;
    }

    public void setHolidayId(Long holidayId) {
        this.holidayId = holidayId;
    }

}
