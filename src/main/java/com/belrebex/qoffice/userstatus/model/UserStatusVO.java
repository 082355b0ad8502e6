package com.belrebex.qoffice.userstatus.model;

/**
 * A member's status in an organisation: 0 no record, 1 leave, 2 out, 3 business trip, 4 vacation,
 * from beginTime to endTime, with its description.
 */
public class UserStatusVO {

    private String uid;
    private int status;
    private long beginTime;
    private long endTime;
    private String desc;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getDesc() {
        return desc;
    }
}
