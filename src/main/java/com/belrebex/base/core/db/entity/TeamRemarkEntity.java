/*
 * Keeps one TEAM_REMARK_ENTITY row as mutable fields set by the eight-argument constructor and
 * read or replaced through getter and setter pairs with no checks. Unlike most sibling entities,
 * its key remarkId is a primitive long, so it can never be null and reads 0 when unset.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "TEAM_REMARK_ENTITY".
 */
public class TeamRemarkEntity {

    /**
     * A value of 0 here cannot be told apart from an unset key, since the no-arg constructor
     * leaves it at 0.
     */
    private long remarkId;
    private long teamId;
    private String content;
    private long showTime;
    private String creator;
    /**
     * Stored and returned as one String; this class never parses it.
     */
    private String leaders;
    /**
     * Just an int field with no bounds enforced, so negative values are kept as given.
     */
    private int index;
    private boolean isAllIn;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public TeamRemarkEntity() {
    }

    public TeamRemarkEntity(long remarkId, long teamId, String content, long showTime, String creator, String leaders, int index, boolean isAllIn) {
        this.remarkId = remarkId;
        this.teamId = teamId;
        this.content = content;
        this.showTime = showTime;
        this.creator = creator;
        this.leaders = leaders;
        this.index = index;
        this.isAllIn = isAllIn;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public long getRemarkId() {
        return remarkId;
    }

    public void setRemarkId(long remarkId) {
        this.remarkId = remarkId;
    }

    public long getTeamId() {
        return teamId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getLeaders() {
        return leaders;
    }

    public void setLeaders(String leaders) {
        this.leaders = leaders;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean getIsAllIn() {
        return isAllIn;
    }

    public void setIsAllIn(boolean isAllIn) {
        this.isAllIn = isAllIn;
    }

}
