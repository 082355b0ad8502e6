/*
 * A plain Serializable holder for one booking, so it can travel in a Bundle or Intent extra.
 * MeetingRoomRepositoryImpl.toVo fills it from a BookingInfo, and BookRoomManager keeps the result
 * as lastBooking.
 */
package com.belrebex.qoffice.biz.meetingroom.model;

/**
 * A booking of a room (bid 0 for a window not yet booked): the room, who booked it, what for, and
 * its times in milliseconds.
 */
public class BookRoomVo implements java.io.Serializable {

    /**
     * BookRoomManager formats the begin time with DateUtils.formatDate to check that a booking is
     * still on the day given.
     */
    private long beginTime;
    private long bid;
    private long endTime;
    private long orgId;
    private long roomId;
    /**
     * Display text copied from the server's booking, not looked up again.
     */
    private String roomName;
    private String userName;
    private String subject;

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getBid() {
        return bid;
    }

    public void setBid(long bid) {
        this.bid = bid;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
