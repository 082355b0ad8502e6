package com.belrebex.qoffice.biz.im.data.impl;

import android.text.TextUtils;

import com.belrebex.component.ComponentManager;
import com.belrebex.core.error.NotificationHelper;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventMessageBox;
import com.belrebex.core.eventbus.EventPushMessage;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.ForegroundTracker;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;

import com.belrebex.protocol.groupchat.GroupChatInterface;
import com.belrebex.protocol.groupstruct.GroupMsgInfo;

import de.greenrobot.event.EventBus;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Group message pushes: each GroupChat.notifyMsg goes into its group's conversation, a recall (type
 * 6) as a single chat's does, a member's read of a receipt message (type 2) as its count. A group
 * the app does not know yet (one the user was just added to) is fetched with the group list first.
 */
public class PushGroupMessage extends GroupChatInterface {

    @Override
    protected void notifyMsg(final long gid, GroupMsgInfo msg) {
        if (msg.getMsgType() == 6) {
            PushSingleMessage.handleRevoke(String.valueOf(gid), msg.getMessage());
            return;
        }
        if (msg.getMsgType() == 2) {
            handleFeedback(gid, msg);
            return;
        }
        final MessageVo messageVo = OfflineMessageLoader.convertGroupMessage(String.valueOf(gid), msg,
                new ArrayList<MessageVo>(), null, null);
        if (messageVo == null) {
            return;
        }
        if (DataRegistry.getInstance().getContactsGroupRepository().getGroupById(gid) != null) {
            handleConversation(gid, messageVo);
        } else {
            DataRegistry.getInstance().getContactsGroupRepository().fetchGroupsOnline(false)
                    .subscribeOn(Schedulers.io())
                    .subscribe(groups -> handleConversation(gid, messageVo), error -> { });
        }
    }

    /**
     * A member read the user's receipt message (type 2): the message of its msgId, shown or stored,
     * now counts the members who have not read it yet (count).
     */
    private static void handleFeedback(long gid, GroupMsgInfo msg) {
        ComponentManager.getInstance().getMainHandler().post(() -> {
            ChatConversation conversation = (ChatConversation) DataRegistry.getInstance().getImRepository()
                    .openChat(String.valueOf(gid));
            if (conversation != null) {
                conversation.updateMessageUnreadCount(msg.getMsgId(), msg.getCount());
            }
        });
    }

    /**
     * Puts messageVo into the group conversation of orgId on the main handler. A group that is
     * neither open nor known locally drops the message. Unread grows only while the user is not
     * in that conversation; the open one shows the message.
     */
    public static void handleConversation(final long orgId, final MessageVo messageVo) {
        if (messageVo == null) {
            return;
        }
        ComponentManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                String cid = String.valueOf(orgId);
                ConversationDataImpl dataImpl = (ConversationDataImpl) DataRegistry.getInstance().getImRepository();
                ChatConversation conversation = (ChatConversation) dataImpl.openChat(cid);
                if (conversation == null) {
                    GroupVo groupVo = DataRegistry.getInstance().getContactsGroupRepository().getGroupById(orgId);
                    if (groupVo == null) {
                        return;
                    }
                    conversation = new ChatConversation();
                    conversation.fromGroup(groupVo);
                }
                conversation.setLastMessage(messageVo);
                String currentSessionId = dataImpl.getCurrentSessionId();
                boolean elsewhere = TextUtils.isEmpty(currentSessionId) || !currentSessionId.equals(cid);
                // One of the user's own (sent for him, as a red packet) leaves nothing unread.
                boolean mine = AccountManager.getInstance().getUserId().equals(messageVo.sendId);
                if (elsewhere) {
                    conversation.setUnreadCount(mine ? 0 : conversation.getUnreadCount() + 1);
                    // An @ of her, an @所有人 or a reply to her marks the chat, as the login's pull marks it.
                    conversation.handleMentions(messageVo);
                } else {
                    // The open chat shows it at once, as a single chat's push does.
                    conversation.putMessage(false, messageVo);
                }
                conversation.saveMessage(messageVo);
                dataImpl.updateConversation(conversation, new EventConversationChange(cid));
                // A member's message is notified as PushSingleMessage notifies a one-to-one one.
                if (!mine && (elsewhere || !ForegroundTracker.isForeground)) {
                    EventPushMessage event = new EventPushMessage();
                    event.conversationType = conversation.getConversationType();
                    event.messageVo = messageVo;
                    event.title = conversation.getName();
                    event.unreadCount = conversation.getUnreadCount();
                    event.isAt = conversation.isAtMe();
                    event.isReply = conversation.hasReplyFlag();
                    NotificationHelper.notifyMessage(event);
                }
                EventBus.getDefault().post(new EventMessageBox(messageVo));
                ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).save(conversation);
            }
        });
    }
}
