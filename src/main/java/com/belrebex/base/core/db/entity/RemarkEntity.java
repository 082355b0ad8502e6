/*
 * Holds one remark row: a nullable id, a uid, an org id and the remark text. These are private
 * fields behind getter/setter pairs with no checks. The row is built empty or with all four values
 * in field order, and __setDaoSession attaches a session reference apart from the row values.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "REMARK_ENTITY".
 */
public class RemarkEntity {

    private Long id;
    private String uid;
    /**
     * orgId is a primitive long here, unlike the nullable Long orgId in OrgKeyEntity, so an unset
     * value reads 0 instead of null.
     */
    private long orgId;
    private String remarkStr;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public RemarkEntity() {
    }

    /**
     * uid and remarkStr are both Strings but are separated by the long orgId, so swapping them
     * fails only if the types line up.
     */
    public RemarkEntity(Long id, String uid, long orgId, String remarkStr) {
        this.id = id;
        this.uid = uid;
        this.orgId = orgId;
        this.remarkStr = remarkStr;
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

    public String getRemarkStr() {
        return remarkStr;
    }

    public void setRemarkStr(String remarkStr) {
        this.remarkStr = remarkStr;
    }

}
