/*
 * Contract for IM push screens and pedometer sharing. Constants are exposed as int methods, so
 * callers read them through the interface.
 */
package com.belrebex.router.service;

import android.content.Context;

public interface ImPushService {
    void startPushActivity(Context context, int type, String groupId, String p2pId, String title);

    int MAX_GROUP_NUMBER_NUM();

    int TYPE_P2P();
    int MESSAGE_STATUS_FAIL();
    void pedometerShareToIm(String data, String shareName, Context context);
}
