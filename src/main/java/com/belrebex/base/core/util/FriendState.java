package com.belrebex.base.core.util;

/**
 * Where a contact stands as a friend: may be added, already added, asked (sent), or asking to be
 * accepted.
 */
public class FriendState {
    public static final int ADD = 0;
    public static final int ADDED = 1;
    public static final int SENDED = 2;
    public static final int ACCEPT = 3;
}
