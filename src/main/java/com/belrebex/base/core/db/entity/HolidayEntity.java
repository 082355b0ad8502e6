package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.HolidayEntityDao;

/**
 * Entity mapped to table "HOLIDAY_ENTITY".
 */
public class HolidayEntity {

    private Long holidayId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient HolidayEntityDao myDao;

    public HolidayEntity() {
    }

    public HolidayEntity(Long holidayId) {
        this.holidayId = holidayId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getHolidayEntityDao() : null;
    }

    public Long getHolidayId() {
        return holidayId;
    }

    public void setHolidayId(Long holidayId) {
        this.holidayId = holidayId;
    }

}
