package com.belrebex.core.common.jsbridge.model;

/**
 * A menu item that a web page gives its title bar: the action it runs and its unread count.
 */
public class WebMenu {

    private String action;
    private int unreadCount;

    public String getAction() {
        return action;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
