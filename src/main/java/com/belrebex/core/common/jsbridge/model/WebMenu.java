package com.belrebex.core.common.jsbridge.model;

/**
 * A menu item that a web page gives its title bar: its name, the action it runs and its unread
 * count.
 */
public class WebMenu {

    private String name;
    private String action;
    private int unreadCount;

    public String getName() {
        return name;
    }

    public String getAction() {
        return action;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
