package com.belrebex.base.core.db.generator;

/**
 * Entity mapped to table "RECENT_MAIL_CONTACT".
 */
public class RecentMailContact {

    private Long id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public RecentMailContact() {
    }

    public RecentMailContact(Long id) {
        this.id = id;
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

}
