package com.belrebex.core.widget.calendar;

/**
 * A span of time in epoch milliseconds, both ends included.
 */
public class TimeRange {

    public long startTime;
    public long endTime;
}
