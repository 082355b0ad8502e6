/*
 * vivo push receiver that mirrors the Xiaomi and Huawei click handling. A clicked notification's
 * skip content is parsed as JSON, and its type, from, name and extra are passed to the routed
 * ImPushService. A non-empty registration id is saved under "vivo_push_regid".
 */
package com.belrebex.push;

import android.content.Context;
import android.text.TextUtils;

import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.router.service.ImPushService;
import com.sankuai.waimai.router.Router;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoMessageReceiverImpl extends OpenClientPushMessageReceiver {

    /**
     * 通知栏消息被点击
     *
     * @param context     应用上下文。
     * @param upsNotificationMessage 消息内容
     */
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        // Null skip content becomes "", which fails parsing and opens the push screen with type 0
        // and empty strings.
        String message = upsNotificationMessage.getSkipContent() != null ? upsNotificationMessage.getSkipContent() : "";
        LogUtils.logVerbose("VivoMessageReceiverImpl", message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            // Missing fields fall back to 0 or "", so {"from":"a"} opens with type 0, from "a",
            // and empty name and extra.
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
        }
    }


    @Override
    public void onReceiveRegId(Context context, String regId) {
        // Null or empty ids are ignored, so any previously stored id is kept.
        if (!TextUtils.isEmpty(regId)) {
            LogUtils.logVerbose("VivoMessageReceiverImpl", "register push vivo success---" + regId);
            PreferenceHelper.getCacheHelper().putString2("vivo_push_regid", regId);
        }
    }

}
