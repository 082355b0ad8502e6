/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk, not served by any registry). There is
 * no Xiaomi push service on this host: registering reaches nothing, and the receiver turns a
 * broadcast that carries the message in its extras into the matching callback.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
