/*
 * Holds one org key row: a nullable org id, a key id and the key string. These are private fields
 * behind getter/setter pairs that pass values unchanged, built empty or in one call, with a
 * session reference attached through __setDaoSession.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "ORG_KEY_ENTITY".
 */
public class OrgKeyEntity {

    private Long orgId;
    /**
     * keyId is a primitive long, so unset reads as 0, while orgId can be null.
     */
    private long keyId;
    private String key;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public OrgKeyEntity() {
    }

    /**
     * The key String is stored as passed, including null.
     */
    public OrgKeyEntity(Long orgId, long keyId, String key) {
        this.orgId = orgId;
        this.keyId = keyId;
        this.key = key;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public long getKeyId() {
        return keyId;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
