package com.belrebex.base.core.util;

/**
 * The kinds of friend messages; a request to be friends is 1.
 */
public class FriendMsgType {
    public static final short REQUEST = 1;
}
