package com.belrebex.core.eventbus;

/**
 * Posted when the list of tags changed.
 */
public class EventTagListChange {
}
