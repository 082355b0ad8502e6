package com.belrebex.router.model;

/**
 * Anything that stands for a member: a user id and a name.
 */
public interface MemberAble {

    String getUid();

    String getName();
}
