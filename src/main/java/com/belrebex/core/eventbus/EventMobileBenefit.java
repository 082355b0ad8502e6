package com.belrebex.core.eventbus;

/**
 * Posted with the unread count of a mobile-benefit shortcut for a user; also cached as it is.
 */
public class EventMobileBenefit {

    private long shortcutId;
    private String userId;
    private int msgCount;

    public void setShortcutId(long shortcutId) {
        this.shortcutId = shortcutId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }
}
