/*
 * One row of CALENDAR_ENTITY: a Long calendarId, a whole-day flag, attachments as text and a
 * detail string. There are two constructors: the three-argument one leaves detail null, and the
 * four-argument one chains to it and then sets detail.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "CALENDAR_ENTITY".
 */
public class CalendarEntity {

    /**
     * A boxed Long, so it is null after the no-arg constructor until setCalendarId runs.
     */
    private Long calendarId;
    private boolean isWholeDay;
    private String attachments;
    private String detail;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public CalendarEntity() {
    }

    /**
     * detail stays null here, so getDetail returns null for an entity built this way until
     * setDetail is called.
     */
    public CalendarEntity(Long calendarId, boolean isWholeDay, String attachments) {
        this.calendarId = calendarId;
        this.isWholeDay = isWholeDay;
        this.attachments = attachments;
    }

    public CalendarEntity(Long calendarId, boolean isWholeDay, String attachments, String detail) {
        // Chaining keeps the three shared assignments in one place; only detail is set afterwards.
        this(calendarId, isWholeDay, attachments);
        this.detail = detail;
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


    /** The event's other fields (content, times, address, members, reminds), as JSON. */
    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
