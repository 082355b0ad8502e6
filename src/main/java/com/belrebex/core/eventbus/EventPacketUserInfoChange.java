package com.belrebex.core.eventbus;

/**
 * Posted when the red-packet user information changed; from tells which page asked.
 */
public class EventPacketUserInfoChange {

    public int from;

    public EventPacketUserInfoChange() {
    }

    public EventPacketUserInfoChange(int from) {
        this.from = from;
    }
}
