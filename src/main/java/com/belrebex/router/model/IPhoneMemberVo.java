package com.belrebex.router.model;

/**
 * A member of a phone call or phone meeting.
 */
public interface IPhoneMemberVo {

    String getUserId();

    String getPhone();

    String getName();

    String getDisplayName();
}
