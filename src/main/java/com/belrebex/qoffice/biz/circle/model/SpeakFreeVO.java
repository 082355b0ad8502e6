/*
 * Models a feed of type 1 on top of FeedBaseVO, adding a department id, a place, the users
 * reminded, and the scan users both as user objects and as uids.
 */
package com.belrebex.qoffice.biz.circle.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed that says something freely (feed type 1).
 */
public class SpeakFreeVO extends FeedBaseVO {

    /**
     * Fixes the feed type at 1, which getFeedType then reports.
     */
    public SpeakFreeVO() {
        super(1);
    }

    private long departmentId;
    private Location location;
    private List<SimpleUser> remindUsers;
    private ArrayList<String> scanUids;
    private List<SimpleUser> scanUsers;

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    /** A draft with no text and no picture. */
    public boolean isEmpty() {
        // Whitespace-only text counts as no text: content "  " with images null gives true, while
        // null content with one image gives false.
        return (getContent() == null || getContent().trim().isEmpty())
                && (getImages() == null || getImages().isEmpty());
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public List<SimpleUser> getRemindUsers() {
        return remindUsers;
    }

    public void setRemindUsers(List<SimpleUser> remindUsers) {
        this.remindUsers = remindUsers;
    }

    public ArrayList<String> getScanUids() {
        return scanUids;
    }

    public List<SimpleUser> getScanUsers() {
        return scanUsers;
    }

    public void setScanUsers(List<SimpleUser> scanUsers) {
        this.scanUsers = scanUsers;
    }
}
