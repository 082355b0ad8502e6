package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.VoteEntityDao;

/**
 * Entity mapped to table "VOTE_ENTITY".
 */
public class VoteEntity {

    private Long id;
    private int optType;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VoteEntityDao myDao;

    public VoteEntity() {
    }

    public VoteEntity(Long id, int optType) {
        this.id = id;
        this.optType = optType;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getVoteEntityDao() : null;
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
