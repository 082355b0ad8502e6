/*
 * Holds one ROLODEX_GROUP_ENTITY row as plain mutable fields. The constructors fill them, and the
 * getters and setters read and overwrite them with no checks. The session reference set through
 * __setDaoSession is kept apart from the row data and has no getter.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "ROLODEX_GROUP_ENTITY".
 */
public class RolodexGroupEntity {

    /**
     * Boxed, so it can be null, unlike groupId, which stays 0 after the no-arg constructor.
     */
    private Long id;
    private long groupId;
    private String groupName;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public RolodexGroupEntity() {
    }

    public RolodexGroupEntity(Long id, long groupId, String groupName) {
        this.id = id;
        this.groupId = groupId;
        this.groupName = groupName;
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

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

}
