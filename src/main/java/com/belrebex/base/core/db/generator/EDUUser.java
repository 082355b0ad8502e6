/*
 * Plain data holder for one row of the EDUUSER table: nine persisted fields plus a session
 * reference. EDUUserDao builds instances with the all-fields constructor when reading. It reads
 * them through the getters when binding insert statements, and writes the new row id back with
 * setId after an insert.
 */
package com.belrebex.base.core.db.generator;

/**
 * Entity mapped to table "EDUUSER".
 */
public class EDUUser {

    /**
     * Boxed so it can be null. A null id means the row has not been inserted yet, and EDUUserDao
     * then leaves the key for the database to assign.
     */
    private Long id;
    private String uid;
    /**
     * Each primitive field here maps to a NOT NULL column and holds 0 on an object built with the
     * empty constructor until it is set.
     */
    private long orgId;
    private String orgName;
    private long departmentId;
    private String name;
    private String mobile;
    private int sequence;
    private int type;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public EDUUser() {
    }

    /**
     * Argument order follows the column order, which is also the order in which
     * EDUUserDao.readEntity passes the cursor values.
     */
    public EDUUser(Long id, String uid, long orgId, String orgName, long departmentId, String name, String mobile, int sequence, int type) {
        this.id = id;
        this.uid = uid;
        this.orgId = orgId;
        this.orgName = orgName;
        this.departmentId = departmentId;
        this.name = name;
        this.mobile = mobile;
        this.sequence = sequence;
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
