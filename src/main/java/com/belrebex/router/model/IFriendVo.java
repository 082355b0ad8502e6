package com.belrebex.router.model;

/**
 * A friend of the user, as other modules see it.
 */
public interface IFriendVo {
}
