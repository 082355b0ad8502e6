/*
 * Holds one meeting room row: an id, a disabled flag, and the uid, name and reason recorded with
 * the disabling. Each is a private field behind a getter/setter pair with no checks. The row is
 * built empty or with all five values in field order, and __setDaoSession attaches a session
 * reference apart from the row values.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "MEETING_ROOM_ENTITY".
 */
public class MeetingRoomEntity {

    /**
     * id is a nullable Long; it is null after the empty constructor until setId runs.
     */
    private Long id;
    /**
     * isDisabled and the three disable_ Strings are independent fields. Setting isDisabled to
     * false leaves the uid, name and reason as they were.
     */
    private boolean isDisabled;
    private String disable_uid;
    private String disable_name;
    private String disable_reason;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public MeetingRoomEntity() {
    }

    /**
     * disable_uid, disable_name and disable_reason are three Strings in a row, so a misordered
     * call compiles and stores the reason as a name or uid.
     */
    public MeetingRoomEntity(Long id, boolean isDisabled, String disable_uid, String disable_name, String disable_reason) {
        this.id = id;
        this.isDisabled = isDisabled;
        this.disable_uid = disable_uid;
        this.disable_name = disable_name;
        this.disable_reason = disable_reason;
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

    /**
     * The accessor names keep the underscore from the field names, as in getDisable_uid, so
     * callers must use these exact names.
     */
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

}
