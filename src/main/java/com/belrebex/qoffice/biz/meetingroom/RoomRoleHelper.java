package com.belrebex.qoffice.biz.meetingroom;

import com.belrebex.qoffice.biz.login.data.AccountManager;

/**
 * The meeting-room role of the current user in an organization: 1 for its admin, 2 for a member.
 */
public class RoomRoleHelper {

    public static int getRoleType(long orgId) {
        AccountManager account = AccountManager.getInstance();
        return account.isOrgAdmin(orgId, account.getUserId()) ? 1 : 2;
    }
}
