package com.belrebex.core.eventbus;

/**
 * Posted when the user's avatar changed.
 */
public class EventHeadChange {
}
