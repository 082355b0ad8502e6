package com.belrebex.qoffice.biz.meetingroom;

import android.content.Context;

import com.belrebex.qoffice.biz.login.data.AccountManager;

/**
 * The rooms of an organization for its admin; without an organization, the current one.
 */
public class RoomAdminManagerActivity extends RoomIndexActivity {

    public static void start(Context context) {
        start(context, AccountManager.getInstance().getCurrentOrgId());
    }

    public static void start(Context context, long orgId) {
        context.startActivity(createIntent(context, RoomAdminManagerActivity.class, orgId));
    }
}
