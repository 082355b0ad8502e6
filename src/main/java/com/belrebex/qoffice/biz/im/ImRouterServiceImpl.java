/*
 * Implements the router-exposed push service for instant messaging. It turns a push notification
 * into an Intent for MainActivity and starts that activity, shares a step-count URL into a chat,
 * and returns fixed constants. Push data arrives either as a JSON string through the public
 * getPushIntent or as separate values through startPushActivity, and both end in the private
 * overload, which maps the numeric notify type to a set of extras. Type 0 yields no intent, which
 * startPushActivity replaces with a plain MainActivity intent.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sankuai.waimai.router.annotation.RouterService;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.StepVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.router.service.ImPushService;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@RouterService
public class ImRouterServiceImpl implements ImPushService {

    @Override
    public void pedometerShareToIm(String shareUrl, String inputDesc, Context context) {
        // The step card carries the current account's name and id along with the share URL. The
        // user's text and message type 24 go on the forward message, which SelectChatActivity then
        // sends to a chat the user picks.
        StepVo stepVo = new StepVo();
        stepVo.setName(AccountManager.getInstance().getUserName());
        stepVo.setUid(AccountManager.getInstance().getUserId());
        stepVo.setUrl(shareUrl);
        ForwardMessageVo forwardMessageVo = new ForwardMessageVo();
        forwardMessageVo.setContent(inputDesc);
        forwardMessageVo.setType(24);
        forwardMessageVo.setStepVo(stepVo);
        SelectChatActivity.startForSend(context, forwardMessageVo, false);
    }

    public Intent getPushIntent(Context context, String messageData) {
        String from = "";
        String fromNick = "";
        String extra = "";
        int notifyType = 0;
        try {
            LogUtils.logVerbose("-------",messageData);
            JSONObject jsonObject = new JSONObject(messageData);
            // optInt and optString return 0 and empty strings for missing keys, and a parse
            // failure leaves the same defaults, so bad data ends as type 0 and a null intent.
            notifyType = jsonObject.optInt("type");
            from = jsonObject.optString("from");
            fromNick = jsonObject.optString("name");
            extra = jsonObject.optString("extra");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getPushIntent(context, notifyType, from, fromNick, extra);
    }

    @Override
    public void startPushActivity(Context context, int notifyType, String from, String fromNick, String extra) {
        Intent intent = getPushIntent(context, notifyType, from, fromNick, extra);
        if (intent == null) {
            // Built here because type 0 makes the overload return null; it matches that overload's
            // default intent.
            intent = new Intent(context, MainActivity.class);
            intent.setAction(UUID.randomUUID().toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    private Intent getPushIntent(Context context, int notifyType, String from, String fromNick, String extra) {
        Intent intent = new Intent(context, MainActivity.class);
        // A random action makes every intent distinct under Intent.filterEquals, so intents for
        // the same activity are not treated as one. NEW_TASK allows starting from a non-activity
        // context, and CLEAR_TOP clears any activities above a running MainActivity.
        intent.setAction(UUID.randomUUID().toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        switch (notifyType) {
            case 0:
                return null;
            case 1:
            case 14:
                //单聊
                intent.putExtra("cid", from);
                intent.putExtra("type", 1);
                intent.putExtra("chatname", fromNick);
                intent.putExtra("launch_type", 1);
                return intent;
            case 17:
                //单聊
                intent.putExtra("cid", from);
                intent.putExtra("type", 1);
                intent.putExtra("chatname", fromNick);
                intent.putExtra("jump", true);
                intent.putExtra("launch_type", 1);
                // The action is copied only when extra parses as JSON and holds a non-empty
                // action; any failure keeps the intent without it.
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    String action = jsonObject.optString("action");
                    if (!TextUtils.isEmpty(action)) {
                        intent.putExtra("action", action);
                    }
                } catch (Exception e) {
                }

                return intent;
            case 16:
                // Unlike the single-chat types, no chat name is passed.
                intent.putExtra("cid", from);
                intent.putExtra("type", 3);
                intent.putExtra("launch_type", 1);
                return intent;
            case 3:
            case 26:
                intent.putExtra("cid", from);
                intent.putExtra("type", 2);
                intent.putExtra("launch_type", 1);
                return intent;
            case 8:
                try {
                    // Example: an extra of {"errorCode":"200"} sets launch_type 9, while any other
                    // code or a missing one sets 10; an extra that is not JSON adds no
                    // launch_type.
                    JSONObject jo = new JSONObject(new String(extra));
                    String objCode = jo.optString("errorCode");
                    if ("200".equals(objCode)) {
                        notifyType = 9;
                    } else {
                        notifyType = 10;
                    }
                    intent.putExtra("launch_type", notifyType);
                } catch (JSONException e) {
                }

                return intent;
            default:
                return intent;
        }
    }

    @Override
    public int MAX_GROUP_NUMBER_NUM() {
        return 1000;
    }

    @Override
    public int TYPE_P2P() {
        return 1;
    }

    @Override
    public int MESSAGE_STATUS_FAIL() {
        return 2;
    }
}
