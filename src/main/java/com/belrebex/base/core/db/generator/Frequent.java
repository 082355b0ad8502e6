/*
 * Data holder for one FREQUENT row, keyed by the uid string rather than a numeric id; FrequentDao
 * builds it through the constructor and reads it through the getters.
 */
package com.belrebex.base.core.db.generator;

/**
 * Entity mapped to table "FREQUENT".
 */
public class Frequent {

    /**
     * uid is the primary key, and FrequentDao.hasKey reports no key while it is null.
     */
    public String uid;
    /**
     * Stored as an integer column, 1 for true and 0 for false.
     */
    public boolean isLogin;
    public int clickSize;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Frequent() {
    }

    public Frequent(String uid, boolean isLogin, int clickSize) {
        this.uid = uid;
        this.isLogin = isLogin;
        this.clickSize = clickSize;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public int getClickSize() {
        return clickSize;
    }

    public void setClickSize(int clickSize) {
        this.clickSize = clickSize;
    }

}
