package com.belrebex.core.eventbus;

/**
 * Posted when the tools (shortcuts) changed.
 */
public class EventUpdateTools {
}
