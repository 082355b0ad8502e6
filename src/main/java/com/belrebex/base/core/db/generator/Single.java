/*
 * Plain data holder for one row of the SINGLE table: a nullable Long key, a chat background string
 * and two nullable Boolean flags, filled either through the all-fields constructor or through the
 * setters.
 */
package com.belrebex.base.core.db.generator;

/**
 * Entity mapped to table "SINGLE".
 */
public class Single {

    private Long id;
    private String chatBackgroud;
    /**
     * Boxed Booleans, so each flag may be null as well as true or false; callers unboxing them
     * must check for null first.
     */
    private Boolean isNotification;
    private Boolean isToReceive;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Single() {
    }

    public Single(Long id, String chatBackgroud, Boolean isNotification, Boolean isToReceive) {
        this.id = id;
        this.chatBackgroud = chatBackgroud;
        this.isNotification = isNotification;
        this.isToReceive = isToReceive;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Stores the session this entity uses to resolve relations; the field is transient, so
        // Java serialization does not keep it.
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChatBackgroud() {
        return chatBackgroud;
    }

    public void setChatBackgroud(String chatBackgroud) {
        this.chatBackgroud = chatBackgroud;
    }

    public Boolean getIsNotification() {
        return isNotification;
    }

    public void setIsNotification(Boolean isNotification) {
        this.isNotification = isNotification;
    }

    public Boolean getIsToReceive() {
        return isToReceive;
    }

    public void setIsToReceive(Boolean isToReceive) {
        this.isToReceive = isToReceive;
    }

}
