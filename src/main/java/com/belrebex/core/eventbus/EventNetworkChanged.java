package com.belrebex.core.eventbus;

/**
 * Posted when the network connection changed.
 */
public class EventNetworkChanged {
}
