package com.belrebex.core.eventbus;

/**
 * Posted when the common tools were edited.
 */
public class EventCommonToolEdit {
}
