package com.belrebex.core.eventbus;

/**
 * Posted when the customised (advert) content of a place changed.
 */
public class EventCustomize {

    private int type;

    public EventCustomize(int type) {
        this.type = type;
    }
}
