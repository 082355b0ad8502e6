package com.belrebex.core.eventbus;

/**
 * Posted after the booked phone meetings changed.
 */
public class OrderPhoneListUpdateEvent {
}
