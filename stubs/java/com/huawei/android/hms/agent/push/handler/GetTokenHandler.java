/*
 * Stand-in for the Huawei push SDK (com.huawei.hms / com.huawei.android.hms.agent, not served by
 * any registry). There is no Huawei push service on this host: getting a token answers with an
 * error code, and the receiver turns a broadcast with "token" or "event" extras into the matching
 * callback.
 */
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rtnCode);
}
