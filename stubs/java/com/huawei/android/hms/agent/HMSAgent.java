/*
 * Stand-in for the Huawei push SDK (com.huawei.hms / com.huawei.android.hms.agent, not served by
 * any registry). There is no Huawei push service on this host: getting a token answers with an
 * error code, and the receiver turns a broadcast with "token" or "event" extras into the matching
 * callback.
 */
package com.huawei.android.hms.agent;

import android.app.Application;

import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public class HMSAgent {

    /** The code a token request gets where no Huawei mobile services are installed. */
    public static final int NO_HMS = -1005;

    public static boolean init(Application application) {
        return false;
    }

    public static class Push {
        public static void getToken(GetTokenHandler handler) {
            handler.onResult(NO_HMS);
        }
    }
}
