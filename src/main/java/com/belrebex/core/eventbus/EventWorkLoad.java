package com.belrebex.core.eventbus;

/**
 * Posted when the work tab's data was loaded.
 */
public class EventWorkLoad {

    private int type;

    public EventWorkLoad(int type) {
        this.type = type;
    }
}
