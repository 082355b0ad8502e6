/*
 * Holds one order phone row: an order id, a meeting id, subject, creator and members text, begin,
 * creation and cancel times, two reminder values and a status. Each value is a private field
 * behind a getter/setter pair that stores it as given. The row is built empty and then filled, or
 * built with all eleven values in field order. __setDaoSession attaches a session reference apart
 * from the row values.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "ORDER_PHONE_ENTITY".
 */
public class OrderPhoneEntity {

    /**
     * orderId is the only nullable numeric field; the three times and the three ints read 0 when
     * unset.
     */
    private Long orderId;
    /**
     * meetingId here is a String, not a Long as in MeetingEntity, so moving an id between the two
     * classes needs an explicit conversion.
     */
    private String meetingId;
    private String subject;
    private String creator;
    /**
     * members holds all members as one String; nothing in this class splits or checks it.
     */
    private String members;
    private long beginTime;
    private long createTime;
    private long cancelTime;
    private int remindType;
    private int remindMin;
    private int status;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public OrderPhoneEntity() {
    }

    /**
     * beginTime, createTime and cancelTime are three adjacent longs, and remindType, remindMin and
     * status are three adjacent ints. Passing 1000, 2000 as beginTime and createTime in the wrong
     * order compiles and stores the begin time later than the creation time. Nothing here checks
     * their relative order.
     */
    public OrderPhoneEntity(Long orderId, String meetingId, String subject, String creator, String members, long beginTime, long createTime, long cancelTime, int remindType, int remindMin, int status) {
        this.orderId = orderId;
        this.meetingId = meetingId;
        this.subject = subject;
        this.creator = creator;
        this.members = members;
        this.beginTime = beginTime;
        this.createTime = createTime;
        this.cancelTime = cancelTime;
        this.remindType = remindType;
        this.remindMin = remindMin;
        this.status = status;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(long cancelTime) {
        this.cancelTime = cancelTime;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    /**
     * Returns remindMin exactly as stored. Nothing relates it to beginTime, so any reminder moment
     * is computed by the caller.
     */
    public int getRemindMin() {
        return remindMin;
    }

    public void setRemindMin(int remindMin) {
        this.remindMin = remindMin;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
