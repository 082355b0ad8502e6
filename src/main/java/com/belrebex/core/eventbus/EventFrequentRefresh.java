package com.belrebex.core.eventbus;

/**
 * Posted when the frequent contacts changed.
 */
public class EventFrequentRefresh {
}
