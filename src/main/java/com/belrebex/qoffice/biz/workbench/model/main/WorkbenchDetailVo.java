/*
 * Plain holder that WorkbenchMapper fills from stored rows and protocol details and turns back
 * into rows. Some fields can only be read, such as approveStatus, conflictStates and travelVO,
 * while readStatus and updateStatus can only be written. belongMe is its one piece of logic: it
 * parses fromUser on each call and compares the creator with the logged-in user.
 */
package com.belrebex.qoffice.biz.workbench.model.main;

import android.text.TextUtils;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.protocol.remindstruct.CreateUser;
import com.belrebex.qoffice.biz.login.data.AccountManager;

/**
 * An item of the workbench (a reminder, meeting, schedule, calendar event, trip ...): its kind
 * (workbenchType), times, states, and who sent it (fromUser, JSON of a CreateUser).
 */
public class WorkbenchDetailVo {

    private boolean allDay;
    private int approveStatus;
    /**
     * The item's id; the mapper copies it to and from the stored row and from the protocol
     * detail's id.
     */
    private long bid;
    private int cancelStatus;
    private int conflictStates;
    private int contentType;
    /**
     * dbToVo fills this from the row's event end, and voToDb writes it back as the event end.
     */
    private long endTime;
    /**
     * dbToVo sets this and startTime to the same row value, but voToDb stores only startTime; a
     * change made to just this field is lost on save.
     */
    private long eventStartTime;
    private String extendedData;
    private String extra;
    private String fromUser;
    private int fromSource;
    private int readStatus;
    /**
     * aceToVos sets it equal to the begin time; stored rows keep their own remind time.
     */
    private long remindTime;
    private long startTime;
    private int timeType;
    private String title;
    /**
     * Its class alone picks the travel list row type: hotel 1, flight 2, train 3.
     */
    private TravelVO travelVO;
    private int updateStatus;
    /**
     * Kept as is from the row's type or the protocol's type; WorkbenchMapper groups by start time
     * when this is 3 and by remind time otherwise.
     */
    private int workbenchType;

    public boolean getAllDay() {
        return allDay;
    }

    public int getApproveStatus() {
        return approveStatus;
    }

    public long getBid() {
        return bid;
    }

    public int getCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(int cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public int getConflictStates() {
        return conflictStates;
    }

    public int getContentType() {
        return contentType;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEventStartTime() {
        return eventStartTime;
    }

    public String getExtendedData() {
        return extendedData;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getFromSource() {
        return fromSource;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getTimeType() {
        return timeType;
    }

    public String getTitle() {
        return title;
    }

    public TravelVO getTravelVO() {
        return travelVO;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public int getWorkbenchType() {
        return workbenchType;
    }

    public void setWorkbenchType(int workbenchType) {
        this.workbenchType = workbenchType;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    /** Whether the current user created the item: fromUser holds its creator as JSON. */
    public boolean belongMe() {
        // An empty or null fromUser gives no creator, and so false, without any parsing.
        CreateUser creator = TextUtils.isEmpty(fromUser) ? null : AppUtils.fromJson2(fromUser, CreateUser.class);
        // The current user id is the receiver of equals, so a creator whose uid is null gives
        // false rather than an exception.
        return creator != null && AccountManager.getInstance().getUserId().equals(creator.getUid());
    }

    public void setBid(long bid) {
        this.bid = bid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setEventStartTime(long eventStartTime) {
        this.eventStartTime = eventStartTime;
    }

    public void setExtendedData(String extendedData) {
        this.extendedData = extendedData;
    }
}
