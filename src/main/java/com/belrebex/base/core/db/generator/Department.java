/*
 * Holds one row of the DEPARTMENT table as a mutable object: a nullable Long id that becomes the
 * row key, three long ids, two nullable strings, an int, a long, a nullable string and an int.
 * DepartmentDao builds instances through the ten-argument constructor when reading a cursor, and
 * through the no-argument constructor plus setters when refreshing one. It also writes a session
 * reference into each instance it attaches.
 */
package com.belrebex.base.core.db.generator;

/**
 * Entity mapped to table "DEPARTMENT".
 */
public class Department {

    /**
     * Null until the row is inserted; DepartmentDao leaves a null id unbound so the database picks
     * the key, then sets this field from the SQLite row id.
     */
    private Long id;
    private long departmentId;
    private long orgId;
    private long parentId;
    private String name;
    private String parentIds;
    private int sequence;
    private long version;
    private String avatar;
    private int type;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Department() {
    }

    /**
     * Argument order matches column ordinals 0 to 9 as read by DepartmentDao.readEntity, so adding
     * or moving a field means changing both together.
     */
    public Department(Long id, long departmentId, long orgId, long parentId, String name, String parentIds, int sequence, long version, String avatar, int type) {
        this.id = id;
        this.departmentId = departmentId;
        this.orgId = orgId;
        this.parentId = parentId;
        this.name = name;
        this.parentIds = parentIds;
        this.sequence = sequence;
        this.version = version;
        this.avatar = avatar;
        this.type = type;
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

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentIds() {
        return parentIds;
    }

    public void setParentIds(String parentIds) {
        this.parentIds = parentIds;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
