package com.belrebex.core.eventbus;

/**
 * Posted when a meeting room booking changed.
 */
public class EventRoom {

    public int type;
    public long bId;
}
