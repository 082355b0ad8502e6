/*
 * Holds three values set once in the constructor, a type, a sign time and a URL, each read back
 * through its getter; nothing checks or converts them.
 */
package com.belrebex.core.eventbus;

/**
 * Posted after an automatic sign-in succeeded.
 */
public class EventAutoSignSuccess {

    private int type;
    private long signTime;
    private String jumpUrl;

    public EventAutoSignSuccess(int type, long signTime, String jumpUrl) {
        this.type = type;
        this.signTime = signTime;
        this.jumpUrl = jumpUrl;
    }

    public int getType() {
        return type;
    }

    public long getSignTime() {
        return signTime;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
