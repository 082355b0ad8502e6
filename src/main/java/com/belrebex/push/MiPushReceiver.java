/*
 * Xiaomi push receiver that acts on two callbacks. A notification click parses the message content
 * as JSON and hands its type, from, name and extra fields to the routed ImPushService. A
 * successful "register" result saves the registration id under "xiaomi_push_regid". The
 * pass-through, arrival and command callbacks are empty, so those messages are ignored here.
 */
package com.belrebex.push;

import android.content.Context;

import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.router.service.ImPushService;
import com.sankuai.waimai.router.Router;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MiPushReceiver extends PushMessageReceiver {
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        // Null content becomes "", which fails JSON parsing and takes the fallback path below.
        String message = miPushMessage.getContent() != null ? miPushMessage.getContent() : "";
        LogUtils.logVerbose("MiPushReceiver", "onNotificationMessageClicked---" + message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            // optInt and optString do not throw on missing keys. A missing "type" yields 0 and a
            // missing string field yields "", so {"type":"2"} gives msgType 2 and from "".
            int msgType = jsonObject.optInt("type");
            String from = jsonObject.optString("from");
            String name = jsonObject.optString("name");
            String extra = jsonObject.optString("extra");
            // The router can return null when no implementation is registered, so the launch is
            // skipped instead of crashing.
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
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // The first command argument is taken as the id; with no arguments it is null, and that
        // null is what gets stored.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // Result code 0 means success; any other code only logs the reason and leaves the
            // stored id unchanged.
            if (miPushCommandMessage.getResultCode() == 0L) {
                PreferenceHelper.getCacheHelper().putString2("xiaomi_push_regid", cmdArg1);
                LogUtils.logVerbose("MiPushReceiver", "onReceiveRegisterResult register push xiaomi success---" + cmdArg1);
            } else {
                LogUtils.logVerbose("MiPushReceiver", "onReceiveRegisterResult register push xiaomi fail---" + miPushCommandMessage.getReason());
            }
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
    }
}
