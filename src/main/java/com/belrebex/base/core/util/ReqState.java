package com.belrebex.base.core.util;

/**
 * The states of a stored friend request, as FriendReqState names them from the other side: a
 * pending request is one received, an accepted one has been added.
 */
public class ReqState {
    public static final Integer STATE_PENDING = FriendReqState.RECEIVED;
    public static final Integer STATE_ACCEPTED = FriendReqState.ADDED;
    public static final Integer STATE_DONE = 2;
}
