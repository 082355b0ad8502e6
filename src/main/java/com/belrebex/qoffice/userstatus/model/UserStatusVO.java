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

    public void setStatus(int status) {
        this.status = status;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
