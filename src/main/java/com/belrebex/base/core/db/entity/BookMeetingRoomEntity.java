/*
 * One row of BOOK_MEETING_ROOM_ENTITY: a Long id, a disabled flag with a uid, a name and a reason
 * for it, a purpose text and a meeting invite id. The accessors are plain getters and setters with
 * no checks; the no-arg constructor leaves fields at their defaults for the setters to fill.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "BOOK_MEETING_ROOM_ENTITY".
 */
public class BookMeetingRoomEntity {

    /**
     * This is the only boxed field, so id alone can be null, as it is after the no-arg
     * constructor; unboxing a null from getId() into a long throws NullPointerException.
     */
    private Long id;
    private boolean isDisabled;
    /**
     * The snake-case names carry into the accessors, for example getDisable_uid.
     */
    private String disable_uid;
    private String disable_name;
    private String disable_reason;
    private String purpose;
    /**
     * A primitive long, so it reads 0 until it is set.
     */
    private long meetingInviteId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public BookMeetingRoomEntity() {
    }

    /**
     * The four Strings sit side by side, so swapped arguments compile and land in the wrong
     * columns.
     */
    public BookMeetingRoomEntity(Long id, boolean isDisabled, String disable_uid, String disable_name, String disable_reason, String purpose, long meetingInviteId) {
        this.id = id;
        this.isDisabled = isDisabled;
        this.disable_uid = disable_uid;
        this.disable_name = disable_name;
        this.disable_reason = disable_reason;
        this.purpose = purpose;
        this.meetingInviteId = meetingInviteId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public String getDisable_uid() {
        return disable_uid;
    }

    public void setDisable_uid(String disable_uid) {
        this.disable_uid = disable_uid;
    }

    public String getDisable_name() {
        return disable_name;
    }

    public void setDisable_name(String disable_name) {
        this.disable_name = disable_name;
    }

    public String getDisable_reason() {
        return disable_reason;
    }

    public void setDisable_reason(String disable_reason) {
        this.disable_reason = disable_reason;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public long getMeetingInviteId() {
        return meetingInviteId;
    }

    public void setMeetingInviteId(long meetingInviteId) {
        this.meetingInviteId = meetingInviteId;
    }

}
