/*
 * Holds one long that a caller passes in and reads back after the call; every setter and onResult
 * overwrite the same field, and every getter, getResult included, returns it.
 */
package com.belrebex.base.component.aace.holder;

/**
 * Holds a long that a call unpacks from its reply.
 */
public class LongResultListener {

    private long value;

    public LongResultListener() {
        // A new holder reads 0 until a result is written.
        this(0L);
    }

    public LongResultListener(long value) {
        this.value = value;
    }

    public long get() {
        return value;
    }

    public void set(long value) {
        this.value = value;
    }

    public long getResult() {
        return value;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public void onResult(long value) {
        this.value = value;
    }
}
