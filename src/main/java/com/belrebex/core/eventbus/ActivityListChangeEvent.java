package com.belrebex.core.eventbus;

/**
 * Posted when the list of activities has changed.
 */
public class ActivityListChangeEvent {
}
