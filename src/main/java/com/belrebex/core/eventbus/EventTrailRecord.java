package com.belrebex.core.eventbus;

/**
 * Posted when the trail record started or stopped.
 */
public class EventTrailRecord {
}
