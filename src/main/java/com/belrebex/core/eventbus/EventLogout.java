package com.belrebex.core.eventbus;

/**
 * Posted when the user is logged out; isFinish closes the screen, errorMsg says why.
 */
public class EventLogout {

    public boolean isFinish;
    public String errorMsg;
}
