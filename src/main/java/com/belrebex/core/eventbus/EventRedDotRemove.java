package com.belrebex.core.eventbus;

/**
 * Posted when a red dot was cleared.
 */
public class EventRedDotRemove {
}
