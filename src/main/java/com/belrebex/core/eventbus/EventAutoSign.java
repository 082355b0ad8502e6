package com.belrebex.core.eventbus;

/**
 * Posted when automatic sign-in starts.
 */
public class EventAutoSign {
}
