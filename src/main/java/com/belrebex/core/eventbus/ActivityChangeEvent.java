package com.belrebex.core.eventbus;

/**
 * Posted when an activity (an event the organisation runs) changes; refresh asks its detail page to reload.
 */
public class ActivityChangeEvent {

    public boolean refresh;

    public ActivityChangeEvent() {
    }

    public ActivityChangeEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
