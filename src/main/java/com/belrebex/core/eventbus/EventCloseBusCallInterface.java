package com.belrebex.core.eventbus;

/**
 * Asks the business-call screen to close.
 */
public class EventCloseBusCallInterface {
}
