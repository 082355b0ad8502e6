package com.belrebex.router.model;

import java.util.ArrayList;

/**
 * A record of a phone call or phone meeting.
 */
public interface IPhoneRecordVo {

    boolean isSingleMeeting();

    boolean isGroupCall();

    boolean isNormalCall();

    IPhoneMemberVo getP2pMember2();

    String getMeetId();

    ArrayList<IPhoneMemberVo> getUmeetMembers2();

    long getTime();

    boolean hasMember();
}
