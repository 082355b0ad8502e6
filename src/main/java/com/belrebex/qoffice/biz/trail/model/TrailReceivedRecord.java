/*
 * Holds a shared record's start, end and path points, its times, distance and close type, and a
 * uid and user name, all as plain properties.
 */
package com.belrebex.qoffice.biz.trail.model;

import com.amap.api.location.AMapLocation;

import java.util.List;

/**
 * A track record that another user shared with this one.
 */
public class TrailReceivedRecord {

    private int closeType;
    private float distance;
    /**
     * Start, end and path points are AMapLocation objects from the AMap location library, the same
     * type TrailRecord uses for its points.
     */
    private AMapLocation endPoint;
    private long endTime;
    /**
     * Only recordId identifies the record here, and there is no separate local id as TrailRecord
     * has.
     */
    private long recordId;
    private AMapLocation startPoint;
    private long startTime;
    private String uid;
    private String userName;
    /**
     * The path points can only be set, since this class has no getter for them.
     */
    private List<AMapLocation> pathPoints;

    public int getCloseType() {
        return closeType;
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public AMapLocation getEndPoint() {
        return endPoint;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public AMapLocation getStartPoint() {
        return startPoint;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPathPoints(List<AMapLocation> pathPoints) {
        this.pathPoints = pathPoints;
    }

    public void setStartPoint(AMapLocation startPoint) {
        this.startPoint = startPoint;
    }

    public void setEndPoint(AMapLocation endPoint) {
        this.endPoint = endPoint;
    }
}
