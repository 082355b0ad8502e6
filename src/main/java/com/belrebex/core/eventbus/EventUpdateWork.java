package com.belrebex.core.eventbus;

/**
 * Posted when the work tab's content changed.
 */
public class EventUpdateWork {
}
