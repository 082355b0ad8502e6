/*
 * Handles Huawei push callbacks. A non-empty token is saved in the cache preferences under
 * "huawei_push_regid". Each event bundle's "pushMsg" JSON is turned into a call to the routed
 * ImPushService.startPushActivity. The fields type, from, name and extra match the Xiaomi and vivo
 * receivers, so the same payload opens the same screen.
 */
package com.belrebex.push;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.router.service.ImPushService;
import com.sankuai.waimai.router.Router;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiPushRevicer extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);

        // Null or empty tokens are dropped, so any previously saved token is kept.
        if (!TextUtils.isEmpty(token)) {
            LogUtils.logVerbose("HuaweiPushRevicer", "onToken register push huawei success---" + token);
            PreferenceHelper.getCacheHelper().putString2("huawei_push_regid", token);
        }
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // The id defaults to 0 when the extras lack it, and the check below treats 0 as
            // nothing to cancel.
            int notifyId = extras.getInt("pushNotifyId", 0);
            LogUtils.logVerbose("HuaweiPushRevicer", "收到通知栏消息点击事件,notifyId:" + notifyId);
            if (notifyId != 0) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notifyId);
            }
        }

        // This runs for every event, not only clicks. A missing "pushMsg" gives "", which the
        // JSONObject constructor rejects, so the catch opens the push screen with type 0 and empty
        // strings.
        String message = extras.getString("pushMsg", "");
        LogUtils.logVerbose("HuaweiPushRevicer", "收到通知栏消息点击事件,message:" + message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            int msgType = jsonObject.optInt("type");
            String from = jsonObject.optString("from");
            String name = jsonObject.optString("name");
            String extra = jsonObject.optString("extra");
            ImPushService pushServiceProvider = Router.getService(ImPushService.class, "");
            if (pushServiceProvider != null) {
                pushServiceProvider.startPushActivity(context, msgType, from, name, extra);
            }
        } catch (JSONException e) {
            ImPushService pushServiceProvider = Router.getService(ImPushService.class, "");
            if (pushServiceProvider != null) {
                pushServiceProvider.startPushActivity(context, 0, "", "", "");
            }
            // The parent handler is reached only when the payload is not valid JSON.
            super.onEvent(context, event, extras);
        }
    }
}
