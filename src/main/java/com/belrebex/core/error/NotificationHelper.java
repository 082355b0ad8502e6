/*
 * Turns push events, mail send results, identification results, new friends, group joins and plain
 * text into system notifications that reopen MainActivity. Every public notify method posts its
 * work to the main thread and builds a launch intent whose extras tell the activity what to open.
 * It then hands off to postNotification, which wraps the intent and shows it together with the
 * unread total from getUnreadTotal. Chat notifications keep one id per conversation in a shared
 * map, so newer messages replace older ones and a read event can cancel them. Other cases use
 * fixed ids near Integer.MAX_VALUE or ids from nextNotifyId.
 */
package com.belrebex.core.error;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.belrebex.base.core.NotificationUtils;
import com.belrebex.base.core.db.entity.JoinGroupEntity;
import com.belrebex.base.core.db.generator.Single;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.core.eventbus.EventPushMessage;
import com.belrebex.didi.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;
import com.belrebex.qoffice.biz.im.model.AssistantMessageVo;
import com.belrebex.qoffice.biz.im.model.AssistantVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.main.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationHelper {
    /**
     * Last id handed out by nextNotifyId; it starts at 0, so the first id is 1.
     */
    private static int notifyId;

    /**
     * Maps a conversation id to the notification id it is shown under. Entries are added when a
     * chat notification is posted and removed when a clearCid event cancels it.
     */
    private static Map<String, Integer> notifyIdByCid = new HashMap<>();

    /**
     * Sums unread counts over all conversations. This total goes to
     * NotificationUtils.showNotification with every posted notification.
     */
    public static int getUnreadTotal() {
        List<ChatConversation> allConversation = DataRegistry.getInstance().getImRepository().getAllConversations();
        int unreadTotal = 0;
        if (allConversation != null && allConversation.size() > 0) {
            for (MessageDataSource item : allConversation) {
                // 会话"6"仅在其最后一条消息自身没有未读数时计入
                if (item.getDraft().equals("6")) {
                    if (item.getLastMessage() == null || item.getLastMessage().getUnreadCount() <= 0) {
                        unreadTotal += item.getUnreadCount();
                    }
                    continue;
                }

                // Other conversations count only when they have unread messages, are not muted and
                // their draft is not "250". For example, an unmuted conversation with 3 unread
                // adds 3, while a muted one with 5 adds nothing.
                if (item.getUnreadCount() > 0 && !item.isMuted() && !item.getDraft().equals("250")) {
                    unreadTotal += item.getUnreadCount();
                }
            }
        }
        return unreadTotal;
    }

    /**
     * Runs its work on the main thread. Each filter below returns early, so a notification is
     * posted only if the event passes all of them in this order.
     */
    public static void notifyMessage(final EventPushMessage event) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
                // A clear event only cancels and forgets the conversation's notification. It never
                // posts, even if a message is attached.
                if (!TextUtils.isEmpty(event.clearCid)) {//会话已经读取，清楚通知
                    if (notifyIdByCid.containsKey(event.clearCid)) {
                        NotificationUtils.getNotificationManager().cancel(notifyIdByCid.get(event.clearCid));
                        notifyIdByCid.remove(event.clearCid);
                    }
                    return;
                }
                final MessageVo msgVo = event.messageVo;
                if (msgVo == null) {
                    return;
                }
                // Types 9 and 38 go on only when their status is 91.
                if ((msgVo.type == 9 || msgVo.type == 38) && msgVo.getStatus() != 91) {
                    return;
                }
                if (msgVo.cid.equals("19999")) {
                    return;
                }
                // A missing NewMsgAlert key means alerts are on; only a stored false stops here.
                if (preferenceHelper.contains("NewMsgAlert")) {
                    if (!preferenceHelper.getBooleanOrFalse("NewMsgAlert")) {
                        return;
                    }
                }

                // While the web client is logged in, posting goes ahead only if its notify flag is on.
                if (DataRegistry.getInstance().getLoginRepository().isWebLogin()) {
                    if (!DataRegistry.getInstance().getLoginRepository().getNotifyState()) {
                        return;
                    }
                }

                // Computed before the mute checks because it both exempts type-2 senders from
                // muting and is passed to postNotification.
                boolean isSpecialMessage = DataRegistry.getInstance().getEspeciallyRepository().isEspecially(msgVo.sendId);
                MessageDataSource local = DataRegistry.getInstance().getImRepository().getConversation(msgVo.cid);
                // For a conversation known locally, muting suppresses the message unless it is
                // bida. For type 2, a sender that isEspecially also gets through.
                if (local != null) {
                    if (event.conversationType == 2) {
                        if (local.isMuted() && !msgVo.isBida && !isSpecialMessage) {
                            return;
                        }
                    } else if (event.conversationType == 1) {
                        if (local.isMuted() && !msgVo.isBida) {
                            return;
                        }
                    }
                } else {
                    // With no local conversation, the per-contact or per-group notification flag
                    // from the repositories acts as the mute. For type 2 the cid must parse as a
                    // long.
                    if (event.conversationType == 1) {
                        Single single = DataRegistry.getInstance().getImRepository().getSingle(msgVo.cid);
                        if (single != null && single.getIsNotification() != null && single.getIsNotification() && !msgVo.isBida) {
                            return;
                        }
                    } else if (event.conversationType == 2) {
                        GroupVo groupVo = DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.valueOf(msgVo.cid));
                        if (groupVo != null && groupVo.isNotification && !msgVo.isBida
                                && !DataRegistry.getInstance().getEspeciallyRepository().isEspecially(msgVo.sendId)) {
                            return;
                        }
                    }
                }

                int iId = 0;

                Intent intent = createLaunchIntent();
                String title = event.title;
                // When NewMsgDetail is stored as false, a single summary notification under id
                // Integer.MAX_VALUE - 1 replaces per-conversation ones.
                if (preferenceHelper.contains("NewMsgDetail")) {
                    if (!preferenceHelper.getBooleanOrFalse("NewMsgDetail")) {
                        iId = Integer.MAX_VALUE - 1;
                        String content = "";
                        List<ChatConversation> allConversation = DataRegistry.getInstance().getImRepository().getConversations();
                        int count = 0;
                        int conCount = 0;
                        if (allConversation != null && allConversation.size() > 0) {
                            // Counts unmuted conversations with unread messages and their total.
                            // For example, two such conversations with 3 and 4 unread give
                            // conCount 2 and count 7.
                            for (MessageDataSource item : allConversation) {
                                if (item.isMuted() || item.getUnreadCount() <= 0) {
                                    continue;
                                }
                                conCount++;
                                count += item.getUnreadCount();
                            }
                            event.title = title = AppContext.getContext().getString(R.string.app_name);
                        }

                        // No summary is posted when nothing unread remains.
                        if (count == 0 || conCount == 0) {
                            return;
                        }
                        content = AppContext.getContext().getString(com.belrebex.base.R.string.notification_text, conCount, count);
                        intent.putExtra("launch_type", 3);
                        postNotification(intent, "chat", iId, title, content, true, isSpecialMessage);
                        return;
                    }
                }

                // Reuses the conversation's existing id so a new message replaces its previous
                // notification; a first message gets a fresh id from nextNotifyId.
                Integer integer = notifyIdByCid.get(msgVo.cid);
                iId = integer == null ? nextNotifyId() : integer;
                notifyIdByCid.put(msgVo.cid, iId);
                String content = "";
                // Security events show only the app name and a generic text, never the message
                // summary.
                if (event.isSecurity) {
                    title = AppContext.getContext().getString(R.string.app_name);
                    content = AppContext.getContext().getString(com.belrebex.base.R.string.notification_new_one);
                } else {
                    content = AppHelper.getPushSummary(msgVo);
                    // Prefixes stack in this order: bida marker, then sender name for type 2, then
                    // the at or reply marker outermost.
                    if (msgVo.isBida) {
                        content = AppContext.getContext().getString(com.belrebex.base.R.string.message_bida) + content;
                    }
                    if (event.conversationType == 2) {
                        content = msgVo.name + ": " + content;
                    }
                    if (event.isAt) {
                        content = AppContext.getContext().getString(com.belrebex.base.R.string.at_you) + content;
                    } else if (event.isReply) {
                        content = AppContext.getContext().getString(com.belrebex.base.R.string.reply_you) + content;
                    }
                }
                // The count suffix changes only the displayed title; the "chatname" extra below
                // still carries the unmodified event.title.
                if (event.unreadCount > 1) {
                    title = title + "(" + AppContext.getContext().getString(com.belrebex.base.R.string.chat_new_count, String.valueOf(event.unreadCount)) + ")";
                }
                intent.putExtra("cid", msgVo.cid);
                intent.putExtra("type", event.conversationType);
                intent.putExtra("chatname", event.title);

                // Jump extras are added only for assistant messages flagged isJump whose action is
                // non-empty.
                if (msgVo instanceof AssistantMessageVo) {
                    if (msgVo.isJump) {
                        AssistantVo assistantVo = ((AssistantMessageVo) msgVo).assistantVo;
                        if (assistantVo != null && !TextUtils.isEmpty(assistantVo.getAction())) {
                            intent.putExtra("jump", true);
                            intent.putExtra("action", assistantVo.getAction());
                        }
                    }
                }
                // For cid "10107" the action extra is set from any non-null assistantVo, even an
                // empty action and without isJump.
                if (msgVo.cid.equals("10107") && msgVo instanceof AssistantMessageVo) {
                    AssistantVo assistantVo = ((AssistantMessageVo) msgVo).assistantVo;
                    if (assistantVo != null) {
                        intent.putExtra("action", assistantVo.getAction());
                    }
                }

                if (event.isSecurity) {
                    intent.putExtra("launch_type", 5);
                } else {
                    intent.putExtra("launch_type", 1);
                }

                postNotification(intent, "chat", iId, title, content, true, isSpecialMessage);
            }
        });
    }

    /**
     * Only statuses 7, 8, 4 and 9 post; any other value returns without a notification. Status 4
     * is the only emergency one.
     */
    public static void notifySendStatus(final int sStatus) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                boolean isEmergency = false;
                Intent intent = createLaunchIntent();
                intent.putExtra("launch_type", 12);
                String content = "";
                switch (sStatus) {
                    case 7:
                        isEmergency = false;
                        content = AppContext.getContext().getString(com.belrebex.base.R.string.mail_send_success);
                        break;
                    case 4:
                        isEmergency = true;
                        content = AppContext.getContext().getString(com.belrebex.base.R.string.send_failure_subject);
                        break;
                    case 8:
                        isEmergency = false;
                        content = AppContext.getContext().getString(com.belrebex.base.R.string.mail_send_success);
                        break;
                    case 9:
                        isEmergency = false;
                        content = AppContext.getContext().getString(com.belrebex.base.R.string.notification_bg_send_title);
                        break;
                    default:
                        return;
                }
                // The fixed id 2147483642 makes each send-status notification replace the previous
                // one.
                postNotification(intent, "chat", 2147483642, "", content, isEmergency);
            }
        });
    }

    public static void notifyIdentifyResult(final String resultCode) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = createLaunchIntent();
                // Only the exact code "200" counts as success. Success and failure use separate
                // fixed ids, so one result does not replace the other.
                if (resultCode.equals("200")) {
                    intent.putExtra("launch_type", 9);
                    postNotification(intent, "chat", 2147483644, "",
                            AppContext.getContext().getString(com.belrebex.base.R.string.identification_succeed));
                } else {
                    intent.putExtra("launch_type", 10);
                    postNotification(intent, "chat", 2147483643, "",
                            AppContext.getContext().getString(com.belrebex.base.R.string.identification_failure));
                }
            }
        });
    }

    /**
     * A fresh id per call means each new-friend notification stays separate rather than replacing
     * earlier ones.
     */
    public static void notifyNewFriend(final String uid) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = createLaunchIntent();
                intent.putExtra("launch_type", 13);
                postNotification(intent, "chat", nextNotifyId(),
                        AppContext.getContext().getString(com.belrebex.base.R.string.my_new_friend), uid);
            }
        });
    }

    public static void notifyGroupJoin(final JoinGroupEntity joinGroup) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = createLaunchIntent();
                intent.putExtra("launch_type", 14);
                postNotification(intent, "chat", nextNotifyId(),
                        AppContext.getContext().getString(com.belrebex.base.R.string.group_join_msg), AppHelper.getJoinGroupMessage(joinGroup));
            }
        });
    }

    public static void notifyText(final String text) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = createLaunchIntent();
                intent.putExtra("launch_type", 5);
                postNotification(intent, "chat", nextNotifyId(), "", text);
            }
        });
    }

    /**
     * Posts without the special-message flag.
     */
    private static void postNotification(Intent intent, String channel, int i, String title, String contentText, boolean emergency) {
        postNotification(intent, channel, i, title, contentText, emergency, false);
    }

    /**
     * The ticker is the content text, and an empty or null title falls back to the app name. Note
     * that the title is passed to buildNotification twice.
     */
    private static void postNotification(Intent intent, String channel, int i, String title, String contentText, boolean emergency, boolean isSpecialMessage) {
        String ticker = contentText;
        if (TextUtils.isEmpty(title)) {
            title = AppContext.getContext().getString(R.string.app_name);
        }
        // All notifications share request code 1 with FLAG_UPDATE_CURRENT. Only the unique action
        // from createLaunchIntent keeps their PendingIntents apart, so one notification's extras
        // don't overwrite another's.
        PendingIntent contentIntent = PendingIntent.getActivity(AppContext.getContext(), REQUEST_CODE_CLICK,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = NotificationUtils.buildNotification(contentIntent, channel, R.mipmap.logo, null, title, title, ticker, emergency, isSpecialMessage);
        NotificationUtils.showNotification(i, notification, getUnreadTotal());
    }

    /**
     * Posts as an emergency notification without the special-message flag.
     */
    private static void postNotification(Intent intent, String channel, int i, String title, String contentText) {
        postNotification(intent, channel, i, title, contentText, true);
    }

    public static final int REQUEST_CODE_CLICK = 1;

    private static Intent createLaunchIntent() {
        Intent intent = new Intent(AppContext.getContext(), MainActivity.class);
        // A random action makes every launch intent distinct under Intent.filterEquals, which
        // PendingIntent matching relies on.
        intent.setAction(java.util.UUID.randomUUID().toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Ids wrap before reaching the fixed ids above. When notifyId reaches 2147483547 it resets to
     * 100, so the next id is 101 and the highest ever returned is 2147483547.
     */
    public static int nextNotifyId() {
        if (notifyId >= 2147483547) {
            notifyId = 100;
        }
        return ++notifyId;
    }

}
