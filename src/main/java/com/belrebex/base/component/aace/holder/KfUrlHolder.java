/*
 * Holds one string that a caller passes in and reads back after the call; every setter and
 * onResult overwrite the same field, and every getter, getUrl included, returns it.
 */
package com.belrebex.base.component.aace.holder;

/**
 * Holds a string that a call unpacks from its reply.
 */
public class KfUrlHolder {

    private String value;

    public KfUrlHolder() {
        // A new holder returns null until a result is written.
        this(null);
    }

    public KfUrlHolder(String value) {
        this.value = value;
    }

    public String get() {
        return value;
    }

    public void set(String value) {
        this.value = value;
    }

    public String getUrl() {
        return value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void onResult(String value) {
        this.value = value;
    }
}
