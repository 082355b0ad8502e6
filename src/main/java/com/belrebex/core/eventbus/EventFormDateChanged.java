package com.belrebex.core.eventbus;

/**
 * Posted when the date of the daily form changed.
 */
public class EventFormDateChanged {

    private long date;

    public EventFormDateChanged(long date) {
        this.date = date;
    }

    public long getDate() {
        return date;
    }
}
