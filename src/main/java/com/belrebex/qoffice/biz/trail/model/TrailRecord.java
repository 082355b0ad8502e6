/*
 * Mutable model of one track that TrailMapperImpl converts to and from a TrailRecordEntity. Points
 * are AMapLocation objects, tags are TimedAddress entries and the shared users are a list of uids.
 * The path can be set as a whole or grown one point at a time through add, which creates the list
 * on first use.
 */
package com.belrebex.qoffice.biz.trail.model;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * A track record: its points from the start to the current (or last) point, and its time and distance.
 */
public class TrailRecord {

    private int closeType;
    /**
     * Each tag carries its own address, coordinates and time, separate from the path points.
     */
    private List<TimedAddress> contrailTag;
    private String creatorUid;
    private AMapLocation currentPoint;
    private long currentTime;
    private String date;
    /**
     * Kept as a float, so the mapper casts the entity's distance to float when reading a record
     * back.
     */
    private float distance;
    private AMapLocation endPoint;
    private long endTime;
    /**
     * id and recordId are separate longs, and both stay 0 until set.
     */
    private long id;
    private List<AMapLocation> pathPoints;
    private long recordId;
    private boolean recording;
    /**
     * Two setter pairs write this one field, so whichever of setShareUids and setUids runs last
     * decides its value.
     */
    private List<String> shareUids;
    private AMapLocation startPoint;
    private long startTime;

    public int getCloseType() {
        return closeType;
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    public List<TimedAddress> getContrailTag() {
        return contrailTag;
    }

    public void setContrailTag(List<TimedAddress> contrailTag) {
        this.contrailTag = contrailTag;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public AMapLocation getCurrentPoint() {
        return currentPoint;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getDate() {
        return date;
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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<AMapLocation> getPathPoints() {
        return pathPoints;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public boolean isRecording() {
        return recording;
    }

    public List<String> getShareUids() {
        return shareUids;
    }

    public void setShareUids(List<String> shareUids) {
        this.shareUids = shareUids;
    }

    /** The share list under the name the trail mapper gives it. */
    public List<String> getUids() {
        return shareUids;
    }

    /**
     * setUids writes the same field as setShareUids.
     */
    public void setUids(List<String> uids) {
        this.shareUids = uids;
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

    public void setStartPoint(AMapLocation startPoint) {
        this.startPoint = startPoint;
    }

    public void setCurrentPoint(AMapLocation currentPoint) {
        this.currentPoint = currentPoint;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEndPoint(AMapLocation endPoint) {
        this.endPoint = endPoint;
    }

    public void setPathPoints(List<AMapLocation> pathPoints) {
        this.pathPoints = pathPoints;
    }

    /** Appends a point to the track's path. */
    public void add(AMapLocation location) {
        // Creating the list lazily lets add work on a record whose path was never set. A list
        // passed to setPathPoints is appended to in place, so the caller's list grows too.
        if (pathPoints == null) {
            pathPoints = new ArrayList<>();
        }
        pathPoints.add(location);
    }
}
