/*
 * Activity opened with the string extras type, from, name and extra, which forwards them to the
 * routed ImPushService. OPPO notification taps therefore reach the same startPushActivity call as
 * the other receivers.
 */
package com.belrebex.push;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.belrebex.base.core.util.LogUtils;
import com.belrebex.router.service.ImPushService;
import com.sankuai.waimai.router.Router;

public class OppoPushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // An absent extras bundle is replaced, so the reads below return null instead of throwing.
        if (bundle == null) bundle = new Bundle();
        String msgType = bundle.getString("type");
        String from = bundle.getString("from");
        String name = bundle.getString("name");
        String extra = bundle.getString("extra");
        LogUtils.logVerbose("-------", "msgType=" + msgType + "--from=" + from + "--name=" + name + "--extra=" + extra);
        // Stays 0 when type is empty or not an integer: "7" gives 7, while "abc" hits the catch
        // and keeps 0.
        int type = 0;
        if (!TextUtils.isEmpty(msgType)) {
            try {
                type = Integer.valueOf(msgType);
            } catch (Throwable ignore) {
            }
        }
        ImPushService pushServiceProvider = Router.getService(ImPushService.class, "");
        if (pushServiceProvider != null) {
            pushServiceProvider.startPushActivity(this, type, from, name, extra);
        }
    }
}
