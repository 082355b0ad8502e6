/*
 * Holds one double that a caller passes in and reads back after the call; every setter, onResult
 * included, overwrites the same field, and every getter returns it.
 */
package com.belrebex.base.component.aace.holder;

/**
 * Holds a double that a call unpacks from its reply.
 */
public class DoubleResultListener {

    private double value;

    public DoubleResultListener() {
        // A new holder reads 0.0 until a result is written.
        this(0.0);
    }

    public DoubleResultListener(double value) {
        this.value = value;
    }

    public double get() {
        return value;
    }

    public void set(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void onResult(double value) {
        this.value = value;
    }
}
