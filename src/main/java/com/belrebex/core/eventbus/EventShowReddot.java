package com.belrebex.core.eventbus;

/**
 * Posted with the red-dot count of an app in an organisation.
 */
public class EventShowReddot {

    private String appId;
    private long orgId;
    private int count;

    public EventShowReddot(String appId, long orgId, int count) {
        this.appId = appId;
        this.orgId = orgId;
        this.count = count;
    }
}
