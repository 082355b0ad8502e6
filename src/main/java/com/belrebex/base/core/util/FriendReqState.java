package com.belrebex.base.core.util;

/**
 * The states of a stored friend request or recommendation.
 */
public class FriendReqState {
    public static final Integer RECEIVED = 0;
    public static final Integer ADDED = 1;
    public static final Integer SENT = 3;
    public static final Integer RECOMMENDED = 4;
}
