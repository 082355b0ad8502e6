package com.belrebex.core.eventbus;

/**
 * Posted when the shared organisations were loaded.
 */
public class EventShareOrgLoaded {
}
