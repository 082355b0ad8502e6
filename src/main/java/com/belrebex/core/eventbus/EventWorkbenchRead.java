package com.belrebex.core.eventbus;

/**
 * Posted when a workbench item (by id) was read.
 */
public class EventWorkbenchRead {

    private long id;

    public EventWorkbenchRead(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
