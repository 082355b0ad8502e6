package com.belrebex.qoffice.biz.friends.data;

/**
 * Where a matched phone contact stands as a friend: not invited yet, request sent, or added.
 */
public enum FriendStatus {
    UnInvited, Sended, Added
}
