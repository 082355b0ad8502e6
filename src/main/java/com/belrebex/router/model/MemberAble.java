package com.belrebex.router.model;

import java.io.Serializable;

/**
 * Anything that stands for a member: a user id and a name. Members travel inside a screen's
 * Serializable extra (a meeting's invitees to its sign status).
 */
public interface MemberAble extends Serializable {

    String getUid();

    String getName();
}
