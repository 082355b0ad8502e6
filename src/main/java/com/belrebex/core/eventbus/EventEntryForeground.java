package com.belrebex.core.eventbus;

/**
 * Posted when the app comes to the foreground.
 */
public class EventEntryForeground {
}
