/*
 * Models one TRAIL_RECORD_ENTITY row as mutable fields filled by the fourteen-argument constructor
 * in parameter order and read or replaced through getter and setter pairs with no checks. Two
 * boxed keys, id and recordId, can be null, while the times, closeType and distance are primitives
 * that read 0 when unset. Points, path, shared ids and date are kept as opaque Strings that this
 * class never parses.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "TRAIL_RECORD_ENTITY".
 */
public class TrailRecordEntity {

    /**
     * id and recordId are separate nullable Longs; setting one never changes the other.
     */
    private Long id;
    private Long recordId;
    /**
     * startTime, endTime and currentTime are independent longs with no ordering between them
     * enforced, and each reads 0 when unset.
     */
    private long startTime;
    private long endTime;
    private String contrailTag;
    private int closeType;
    /**
     * Replaced as a whole on each setCurrentPoint call; earlier values are not kept here.
     */
    private String currentPoint;
    private long currentTime;
    /**
     * A double, so repeated additions by callers can drift slightly; the class stores exactly what
     * it is given, including negatives or NaN.
     */
    private double distance;
    private String startPoint;
    private String endPoint;
    private String recordPath;
    private String shareUids;
    /**
     * Kept as a String separate from startTime; nothing here derives one from the other or keeps
     * them consistent.
     */
    private String date;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public TrailRecordEntity() {
    }

    /**
     * Seven String parameters are interleaved with the numbers, so a swapped pair such as
     * startPoint and endPoint compiles silently; each value goes to the field at its position.
     */
    public TrailRecordEntity(Long id, Long recordId, long startTime, long endTime, String contrailTag, int closeType, String currentPoint, long currentTime, double distance, String startPoint, String endPoint, String recordPath, String shareUids, String date) {
        this.id = id;
        this.recordId = recordId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.contrailTag = contrailTag;
        this.closeType = closeType;
        this.currentPoint = currentPoint;
        this.currentTime = currentTime;
        this.distance = distance;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.recordPath = recordPath;
        this.shareUids = shareUids;
        this.date = date;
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

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getContrailTag() {
        return contrailTag;
    }

    public void setContrailTag(String contrailTag) {
        this.contrailTag = contrailTag;
    }

    public int getCloseType() {
        return closeType;
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    public String getCurrentPoint() {
        return currentPoint;
    }

    public void setCurrentPoint(String currentPoint) {
        this.currentPoint = currentPoint;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public String getShareUids() {
        return shareUids;
    }

    public void setShareUids(String shareUids) {
        this.shareUids = shareUids;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
