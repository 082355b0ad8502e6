/*
 * Stand-in for the OPPO push SDK (com.coloros.mcssdk, not served by any registry), under the short
 * names the app calls it by. There is no OPPO push service on this host: push is reported as not
 * supported, and a registration answers with an error code.
 */
package com.coloros.mcssdk;

import android.content.Context;

import com.coloros.mcssdk.d.b_2;

public class a_2 {

    /** The code a registration gets where the OPPO push service is missing. */
    public static final int NOT_SUPPORTED = -1;

    private static final a_2 INSTANCE = new a_2();

    /** Whether the device offers OPPO push. */
    public static boolean a(Context context) {
        return false;
    }

    public static a_2 c() {
        return INSTANCE;
    }

    /** Registers with the app's key and secret; the callback hears the code and the id. */
    public void a(Context context, String appKey, String appSecret, b_2 callback) {
        callback.a(NOT_SUPPORTED, (String) null);
    }
}
