package com.belrebex.base.qoffice.biz.orderroom.model;

/**
 * A member of a team reminder: the same data as a meeting invitation's member (status, reminded,
 * removed, mail binding, reply).
 */
public class TeamRemindMemberVo extends MeetInviteMemberVo {

	public TeamRemindMemberVo() {
	}

	public TeamRemindMemberVo(String uid, String name) {
		super(uid, name);
	}
}
