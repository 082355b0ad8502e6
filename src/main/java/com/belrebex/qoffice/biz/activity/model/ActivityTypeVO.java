/*
 * A plain value pair for one activity type: a numeric id and a display name, each with a getter
 * and setter.
 */
package com.belrebex.qoffice.biz.activity.model;

public class ActivityTypeVO {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
