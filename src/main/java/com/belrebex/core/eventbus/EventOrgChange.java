package com.belrebex.core.eventbus;

/**
 * Posted when the current organisation was switched.
 */
public class EventOrgChange {
}
