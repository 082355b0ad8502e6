package com.belrebex.qoffice.biz.meetingroom;

import android.content.Context;

/**
 * The rooms of an organization for one who manages them.
 */
public class RoomManagerActivity extends RoomIndexActivity {

    public static void start(Context context, long orgId) {
        context.startActivity(createIntent(context, RoomManagerActivity.class, orgId));
    }
}
