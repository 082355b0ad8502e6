/*
 * Holds one boolean. The pairs get/set, getValue/setValue, getResult/setResult and onResult all
 * read or write the same field, so a value written under one name is read back under any other.
 */
package com.belrebex.base.component.aace.result;

/**
 * Holds a boolean that a call unpacks from its reply.
 */
public class NumberResultListener {

    private boolean value;

    public NumberResultListener() {
        this(false);
    }

    public NumberResultListener(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public void onResult(boolean value) {
        this.value = value;
    }

    public boolean getResult() {
        return value;
    }

    public void setResult(boolean value) {
        this.value = value;
    }
}
