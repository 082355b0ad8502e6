package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "VOTE_ENTITY".
 */
public class VoteEntity {

    private Long id;
    private int optType;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public VoteEntity() {
    }

    public VoteEntity(Long id, int optType) {
        this.id = id;
        this.optType = optType;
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

    public int getOptType() {
        return optType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

}
