package com.belrebex.core.eventbus;

/**
 * Posted when the frequent departments changed.
 */
public class EventFreqDepart {
}
