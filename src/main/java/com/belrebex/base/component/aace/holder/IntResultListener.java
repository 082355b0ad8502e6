/*
 * Holds one int that a caller passes in and reads back after the call; every setter, onResult and
 * setResult included, overwrites the same field, and every getter returns it.
 */
package com.belrebex.base.component.aace.holder;

/**
 * Holds an int that a call unpacks from its reply.
 */
public class IntResultListener {

    private int value;

    public IntResultListener() {
        // A new holder reads 0 until a result is written.
        this(0);
    }

    public IntResultListener(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void onResult(int value) {
        this.value = value;
    }

    public int getResult() {
        return value;
    }

    public void setResult(int value) {
        this.value = value;
    }
}
