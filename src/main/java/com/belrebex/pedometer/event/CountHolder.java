/*
 * Wraps a single step count as an int; this class gives no accessor for it.
 */
package com.belrebex.pedometer.event;

/**
 * describe ：步数
 */
public class CountHolder {

    private int value;

    public CountHolder(int value) {
        this.value = value;
    }
}
