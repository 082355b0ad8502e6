package com.belrebex.core.eventbus;

/**
 * Posted when the web client logged in or out.
 */
public class EventWebLogin {

    public boolean isLogin;
}
