package com.belrebex.core.eventbus;

/**
 * Posted when the app comes to the foreground, without saving state.
 */
public class EventEntryForegroundNotSave {
}
