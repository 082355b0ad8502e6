/*
 * Holds one workbench row as a mutable bean: thirteen values that the full constructor fills, a
 * title that only setTitle writes, and a transient DaoSession set through __setDaoSession. Each
 * setter writes just its own field with no checks. Times, types and team fields can therefore
 * change independently, and nothing keeps eventStartTime before eventEndTime.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "WORKBENCH_ENTITY".
 */
public class WorkbenchEntity {

    /**
     * The only boxed field, so only it can be null; bid and teamId are primitives and read 0 when
     * unset.
     */
    private Long id;
    private long bid;
    private int workbenchType;
    private long remindTime;
    private int timeType;
    /**
     * One string for the team's joiners; this class does no parsing or splitting of it.
     */
    private String teamJoiners;
    private long teamId;
    private boolean isCreatorJoiner;
    private int largeType;
    private boolean isAllIn;
    private long eventStartTime;
    private long eventEndTime;
    /**
     * Free-form string that this class neither reads nor validates.
     */
    private String extendedData;
    /**
     * Not a constructor parameter, so an entity built by either constructor has a null title until
     * setTitle is called.
     */
    private String title;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public WorkbenchEntity() {
    }

    /**
     * Takes thirteen values in field declaration order, from id through extendedData. Title is
     * absent and stays null, and daoSession stays null until __setDaoSession runs.
     */
    public WorkbenchEntity(Long id, long bid, int workbenchType, long remindTime, int timeType, String teamJoiners, long teamId, boolean isCreatorJoiner, int largeType, boolean isAllIn, long eventStartTime, long eventEndTime, String extendedData) {
        this.id = id;
        this.bid = bid;
        this.workbenchType = workbenchType;
        this.remindTime = remindTime;
        this.timeType = timeType;
        this.teamJoiners = teamJoiners;
        this.teamId = teamId;
        this.isCreatorJoiner = isCreatorJoiner;
        this.largeType = largeType;
        this.isAllIn = isAllIn;
        this.eventStartTime = eventStartTime;
        this.eventEndTime = eventEndTime;
        this.extendedData = extendedData;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // The field is transient, so serialization drops it and a deserialized entity holds null
        // here.
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getBid() {
        return bid;
    }

    public void setBid(long bid) {
        this.bid = bid;
    }

    public int getWorkbenchType() {
        return workbenchType;
    }

    public void setWorkbenchType(int workbenchType) {
        this.workbenchType = workbenchType;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getTeamJoiners() {
        return teamJoiners;
    }

    public void setTeamJoiners(String teamJoiners) {
        this.teamJoiners = teamJoiners;
    }

    public long getTeamId() {
        return teamId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public boolean getIsCreatorJoiner() {
        return isCreatorJoiner;
    }

    public void setIsCreatorJoiner(boolean isCreatorJoiner) {
        this.isCreatorJoiner = isCreatorJoiner;
    }

    public int getLargeType() {
        return largeType;
    }

    public void setLargeType(int largeType) {
        this.largeType = largeType;
    }

    public boolean getIsAllIn() {
        return isAllIn;
    }

    public void setIsAllIn(boolean isAllIn) {
        this.isAllIn = isAllIn;
    }

    public long getEventStartTime() {
        return eventStartTime;
    }

    public void setEventStartTime(long eventStartTime) {
        this.eventStartTime = eventStartTime;
    }

    public long getEventEndTime() {
        return eventEndTime;
    }

    public void setEventEndTime(long eventEndTime) {
        this.eventEndTime = eventEndTime;
    }

    public String getExtendedData() {
        return extendedData;
    }

    public void setExtendedData(String extendedData) {
        this.extendedData = extendedData;
    }


    /** The line that the schedule lists show for the entry. */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
