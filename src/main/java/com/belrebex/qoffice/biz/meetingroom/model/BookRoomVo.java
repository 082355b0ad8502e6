package com.belrebex.qoffice.biz.meetingroom.model;

public class BookRoomVo implements java.io.Serializable {

    private String beginTime;
    private long bid;
    private String endTime;
    private long orgId;

    public String getBeginTime() {
        return beginTime;
    }

    public long getBid() {
        return bid;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getOrgId() {
        return orgId;
    }

}
