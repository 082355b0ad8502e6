package com.belrebex.qoffice.biz.meetingroom.model;

public class Device {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
