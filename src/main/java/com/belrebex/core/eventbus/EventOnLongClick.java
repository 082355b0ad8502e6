package com.belrebex.core.eventbus;

/**
 * Posted when a tool was long-pressed (starts editing).
 */
public class EventOnLongClick {
}
