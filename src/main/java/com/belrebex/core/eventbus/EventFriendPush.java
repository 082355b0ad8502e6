package com.belrebex.core.eventbus;

/**
 * Posted when a friend request or change was pushed.
 */
public class EventFriendPush {
}
