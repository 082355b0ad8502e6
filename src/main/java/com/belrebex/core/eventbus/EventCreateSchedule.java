package com.belrebex.core.eventbus;

/**
 * Asks the workbench to create a schedule item of a type.
 */
public class EventCreateSchedule {

    private int type;

    public EventCreateSchedule(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
