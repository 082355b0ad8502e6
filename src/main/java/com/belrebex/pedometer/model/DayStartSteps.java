/*
 * Pairs a step reading with its time. Both are 0 until their setters run.
 */
package com.belrebex.pedometer.model;

/**
 * describe ：计步器在某一时刻的读数
 */
public class DayStartSteps {

    private int steps;

    private long time;

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
