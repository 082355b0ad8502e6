/*
 * Stand-in for the vivo push SDK (com.vivo.push, not served by any registry). There is no vivo
 * push service on this host; the receiver turns a broadcast with "regId" or "skipContent" extras
 * into the matching callback.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("regId")) {
            onReceiveRegId(context, intent.getStringExtra("regId"));
        } else if (intent.hasExtra("skipContent")) {
            onNotificationMessageClicked(context, new UPSNotificationMessage(intent.getStringExtra("skipContent")));
        }
    }

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    public abstract void onReceiveRegId(Context context, String regId);
}
