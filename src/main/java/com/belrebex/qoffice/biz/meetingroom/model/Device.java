package com.belrebex.qoffice.biz.meetingroom.model;

/**
 * A device that an organisation offers for its meetings, or that a meeting needs.
 */
public class Device {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
