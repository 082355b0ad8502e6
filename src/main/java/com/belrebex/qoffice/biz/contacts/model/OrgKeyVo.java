/*
 * Holds an int id and a string key, each with a plain getter and setter.
 */
package com.belrebex.qoffice.biz.contacts.model;

/**
 * A key word of an organization.
 */
public class OrgKeyVo {

    private int id;
    private String key;

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
