package com.belrebex.core.eventbus;

/**
 * Posted when a meeting invitation is dropped while choosing a room.
 */
public class DropMeetInviteEvent {
}
