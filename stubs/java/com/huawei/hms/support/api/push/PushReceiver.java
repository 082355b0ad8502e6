/*
 * Stand-in for the Huawei push SDK (com.huawei.hms / com.huawei.android.hms.agent, not served by
 * any registry). There is no Huawei push service on this host: getting a token answers with an
 * error code, and the receiver turns a broadcast with "token" or "event" extras into the matching
 * callback.
 */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (intent.hasExtra("token")) {
            onToken(context, intent.getStringExtra("token"), extras);
        } else if (intent.hasExtra("event")) {
            onEvent(context, Event.valueOf(intent.getStringExtra("event")), extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
