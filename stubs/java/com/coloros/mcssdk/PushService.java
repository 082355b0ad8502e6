/*
 * Stand-in for the OPPO push SDK (com.coloros.mcssdk, not served by any registry), under the short
 * names the app calls it by. There is no OPPO push service on this host: push is reported as not
 * supported, and a registration answers with an error code.
 */
package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** The service the push messages reach, one a(...) for each kind of message. */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void a(Context context, com.coloros.mcssdk.e.b_2 message) {
    }

    public void a(Context context, com.coloros.mcssdk.e.a_2 message) {
    }

    public void a(Context context, com.coloros.mcssdk.e.d_2 message) {
    }
}
