package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "CALENDAR_ENTITY".
 */
public class CalendarEntity {

    private Long calendarId;
    private boolean isWholeDay;
    private String attachments;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public CalendarEntity() {
    }

    public CalendarEntity(Long calendarId, boolean isWholeDay, String attachments) {
        this.calendarId = calendarId;
        this.isWholeDay = isWholeDay;
        this.attachments = attachments;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(Long calendarId) {
        this.calendarId = calendarId;
    }

    public boolean getIsWholeDay() {
        return isWholeDay;
    }

    public void setIsWholeDay(boolean isWholeDay) {
        this.isWholeDay = isWholeDay;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

}
