package com.belrebex.core.eventbus;

/**
 * Asks the web view to refresh, or to load url.
 */
public class EventRefresh {

    public String url;
}
