package com.belrebex.core.eventbus;

/**
 * Posted when the friends list was updated.
 */
public class EventFriendUpdate {
}
