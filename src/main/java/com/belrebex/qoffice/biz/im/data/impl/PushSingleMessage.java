/*
 * Receives pushed single-chat packets, acknowledges each one that has a positive id, and
 * dispatches it by its numeric type. Chat-bearing types become MessageVo objects through
 * getMessageVo and setMessageVo. handleNormalMsg then finds or builds the ChatConversation on the
 * main handler and passes it to setConversation, which adjusts unread counts, notifies, posts
 * events and persists both the message and the conversation. Other types delete, revoke or
 * acknowledge stored messages, set mute, pin or remind flags, or forward payloads to mail, call,
 * ad and EventBus listeners. Conversation state lives in the repository reached through
 * DataRegistry; the only field kept here is the static callingMap.
 */
package com.belrebex.qoffice.biz.im.data.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sankuai.waimai.router.Router;
import com.belrebex.base.R;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.core.model.NoticeBean;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.component.AppContext;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.NotificationHelper;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventDidiStatus;
import com.belrebex.core.eventbus.EventMessageBox;
import com.belrebex.core.eventbus.EventMobileBenefit;
import com.belrebex.core.eventbus.EventPushMessage;
import com.belrebex.core.eventbus.EventShowAd;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.entpay.CurrentCarOrderVO;
import com.belrebex.protocol.msgcenter.SingleChatClient;
import com.belrebex.protocol.msgcenter.SingleChatInterface;
import com.belrebex.protocol.msgstruct.AckMessage;
import com.belrebex.protocol.msgstruct.DelMessage;
import com.belrebex.protocol.msgstruct.EncMessage;
import com.belrebex.protocol.msgstruct.ImMessage;
import com.belrebex.protocol.msgstruct.OptMessage;
import com.belrebex.protocol.msgstruct.RevokeMessage;
import com.belrebex.protocol.offlinemsg.GetSingleChatNameCallback;
import com.belrebex.protocol.offlinemsg.OfflineMsgClient;
import com.belrebex.qoffice.ForegroundTracker;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.StrongRemindActivity;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.model.AppMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.NewSystemMessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;
import com.belrebex.qoffice.biz.qrcode.QrcodeLoginActivity;
import com.belrebex.qoffice.biz.umeet.model.CallDiplayVO;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.router.service.CallbackService;
import com.belrebex.router.service.MailService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the SingleChatInterface callbacks shown, only notifyMsg does any work; the two input-status
 * callbacks are empty.
 */
public class PushSingleMessage extends SingleChatInterface {
    @Override
    protected void notifyMsg(final String cid, final int msgType, byte[] message, boolean needBack, final long messageId,
                             final long sendTime, final boolean isBida) {
        // The receipt with status 1 is sent before the payload is even unpacked, so it also goes
        // out when unpacking fails or the type is unhandled. A messageId of 0 or below gets no
        // receipt.
        if (messageId > 0) {
            // 发送已接收回执
            final AckMessage ackMessage = new AckMessage();
            ackMessage.setMsgId(messageId);
            ackMessage.setStatus(1);
            SingleChatClient.get().async_sendMsg(cid, 2, MessagePacker.pack(ackMessage),
                    needBack, isBida, null);
        }
        // Each case unpacks its own structure from the raw bytes. A failed unpack leaves that case
        // without effect, and unknown types fall to default.
        switch (msgType) {
            case 27: {
                DelMessage delMessage = new DelMessage();
                if (MessagePacker.unpack(message, delMessage)) {
                    // A chat uid names the conversation; without one, the group id as a string is
                    // used as the key instead.
                    String uid = delMessage.getChatUid();
                    if (StringUtils.isEmpty(uid)) {
                        uid = String.valueOf(delMessage.getGroupId());
                    }
                    if (TextUtils.isEmpty(uid)) {
                        return;
                    }
                    // Only a conversation the repository already holds is changed. isClear wipes
                    // the whole conversation, otherwise only the listed message ids are removed.
                    MessageDataSource data = DataRegistry.getInstance().getImRepository().openChat(uid);
                    if (data != null) {
                        if (delMessage.getIsClear()) {
                            ConversationDataImpl dataImpl = (ConversationDataImpl) DataRegistry.getInstance().getImRepository();
                            ConversationDataImpl.clearConversation(((ChatConversation) data), true);
                        } else {
                            ((ChatConversation) data).removeLocalMessages(delMessage.getMsgIds(), true);
                        }
                    }
                }
            }
            break;
            case 11:
                handleEmail(message);
                break;
            case 2:
                handleFeedback(cid, message);
                break;
            case 6:
                handleRevoke(cid, message);
                break;
            case 8:
                handleRelodex(message);
                break;
            case 22:
                DataRegistry.getInstance().getImRepository().refreshConversation(cid);
                break;
            case 1:
            case 14:
            case 16:
            case 17:
            case 18:
            case 20:
                // For type 20, or for any of these types on cid "19999", the sender becomes the
                // current user, so setConversation treats the message as one this account sent
                // (except on "19999"). Otherwise the cid itself is the sender.
                MessageVo messageVo = getMessageVo(cid, msgType == 20 || cid.equals("19999")
                                ? AccountManager.getInstance().getUserId() : cid,
                        message, needBack, messageId, sendTime, isBida);
                handleNormalMsg(messageVo, msgType);
                break;
            case 21:
                EncMessage encMessage = new EncMessage();
                if (MessagePacker.unpack(message, encMessage)) {
                    // The decoder fills map with keys and integer lists that are handed to the
                    // contacts sync repository. Entries whose list is null or empty are skipped.
                    Map<Long, List<Integer>> map = new HashMap<>();
                    MessageVo messageVoTmp = MessageVo.getMessageVo(encMessage, map);
                    if (map.size() > 0) {
                        for (Map.Entry<Long, List<Integer>> entry : map.entrySet()) {
                            if (entry.getValue() != null && entry.getValue().size() > 0)
                                DataRegistry.getInstance().getContactsSyncRepository().sync(entry.getKey(), entry.getValue());
                        }
                    }
                    if (messageVoTmp != null) {
                        // Here the sender is always the cid, unlike the type 20 and "19999" rule
                        // used for the other chat types.
                        setMessageVo(messageVoTmp, cid, cid, needBack, messageId, sendTime, isBida);
                        handleNormalMsg(messageVoTmp, msgType);
                    }
                }
                break;
            case 23:
                ImMessage systemTipsMessage = new ImMessage();
                if (MessagePacker.unpack(message, systemTipsMessage)) {
                    byte[] extData = systemTipsMessage.getExtdata();
                    if (extData != null && extData.length > 0) {
                        try {
                            // The bytes are decoded with the platform default charset. Malformed
                            // JSON is caught, so only the ad event is lost.
                            String extStr = new String(extData);
                            JSONObject object = new JSONObject(extStr);
                            String imgUrl = object.optString("image");
                            String jumpUrl = object.optString("action");
                            // Posted as sticky, so a subscriber that registers later still
                            // receives the last ad.
                            EventBus.getDefault().postSticky(new EventShowAd(imgUrl, jumpUrl));
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            case 24:
                OptMessage optMessage = new OptMessage();
                if (MessagePacker.unpack(message, optMessage)) {
                    ConversationDataImpl dataImpl = (ConversationDataImpl) DataRegistry.getInstance().getImRepository();
                    // Type 2 sets mute (status 2 means muted), type 1 pins (status 2 means pinned), and type 3 sets remind
                    // (status 1 means on). A chat uid takes precedence over a group id, and a
                    // group id of 0 or less is ignored.
                    if (optMessage.getType() == 2) {
                        if (!TextUtils.isEmpty(optMessage.getChatUid())) {
                            dataImpl.setSingleChatMute(optMessage.getChatUid(), optMessage.getChatName(),
                                    optMessage.getStatus() == 2);
                        } else if (optMessage.getGroupId() > 0) {
                            dataImpl.setGroupChatMute(String.valueOf(optMessage.getGroupId()),
                                    optMessage.getStatus() == 2);
                        }
                    } else if (optMessage.getType() == 1) {
                        if (!TextUtils.isEmpty(optMessage.getChatUid())) {
                            dataImpl.setTop(optMessage.getChatUid(), optMessage.getStatus() == 2);
                        } else if (optMessage.getGroupId() > 0) {
                            dataImpl.setTop(String.valueOf(optMessage.getGroupId()), optMessage.getStatus() == 2);
                        }
                    } else if (optMessage.getType() == 3) {
                        if (!TextUtils.isEmpty(optMessage.getChatUid())) {
                            dataImpl.setStrongRemind(optMessage.getChatUid(), optMessage.getStatus() == 1);
                        } else if (optMessage.getGroupId() > 0) {
                            dataImpl.setStrongRemind(String.valueOf(optMessage.getGroupId()), optMessage.getStatus() == 1);
                        }
                    }
                }
                break;
            case 25: {
                ImMessage msgNew = new ImMessage();
                if (MessagePacker.unpack(message, msgNew)) {
                    // Subtype 100 starts the QR login screen on the UI thread with mode 2, because
                    // starting an activity belongs there.
                    if (msgNew.getType() == 100) {
                        MainThread.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                QrcodeLoginActivity.start(AppContext.getContext(), 2);
                            }
                        });
                    } else if (msgNew.getType() == 101) {
                        String extStr = new String(msgNew.getMessage());
                        try {
                            JSONObject object = new JSONObject(extStr);
                            // A missing id yields 0, so the notice then goes to conversation "0".
                            long orgId = object.optLong("id");
                            String orgName = object.optString("name");
                            int type = object.optInt("type");
                            String jdInfo = object.optString("content");
                            MessageVo systemMessageVo = MessageVo.getSystemMsg(String.valueOf(orgId), jdInfo,
                                    messageId, sendTime);
                            // A JSON type of 2 routes the notice through PushGroupMessage's group
                            // handling; any other type is handled as a single-chat message titled
                            // with the JSON name.
                            if (type == 2) {
                                PushGroupMessage.handleConversation(orgId, systemMessageVo);
                            } else {
                                systemMessageVo.name = orgName;
                                handleNormalMsg(systemMessageVo, msgType);
                            }
                        } catch (Throwable e1) {
                        }
                    } else if (msgNew.getType() == 102) {
                        String extStr = new String(msgNew.getMessage());
                        try {
                            JSONObject object = new JSONObject(extStr);
                            String action = object.optString("action");
                            int count = object.optInt("count");
                            String title = object.optString("title");
                            // The action, count and title are copied into a CurrentCarOrderVO and
                            // posted once to EventBus; nothing is stored.
                            CurrentCarOrderVO carOrderVO = new CurrentCarOrderVO();
                            carOrderVO.setAction(action);
                            carOrderVO.setCount(count);
                            carOrderVO.setTitle(title);
                            EventBus.getDefault().post(new EventDidiStatus(carOrderVO));
                        } catch (Throwable e1) {
                        }
                    } else if (msgNew.getType() == 103) {
                        // Unlike subtypes 101 and 102, this one reads its JSON from the ext data,
                        // not the message body.
                        String extStr = new String(msgNew.getExtdata());
                        try {
                            JSONObject object = new JSONObject(extStr);
                            long shortcutId = object.optLong("exclusiveId");
                            int count = object.optInt("unReadCount");
                            String uid = AccountManager.getInstance().getUserId();
                            EventMobileBenefit benefit = new EventMobileBenefit();
                            benefit.setShortcutId(shortcutId);
                            benefit.setUserId(uid);
                            benefit.setMsgCount(count);

                            EventBus.getDefault().post(benefit);
                            PreferenceHelper pre = PreferenceHelper.getInstance();
                            // The count is also kept under a key that ends with the user id, so
                            // each account on the device holds its own value.
                            pre.putObject("service_unread_count" + uid, benefit);
                        } catch (Throwable e1) {
                        }
                    } else if (msgNew.getType() == 104) {
                        // This only runs in the partner edition, and only when a CallbackService
                        // is registered under "yunshixun"; the message body string is passed to it
                        // as the refresh key.
                        if (AppUtils.isPartnerEdition()) {
                            CallbackService callbackService = Router.getService(CallbackService.class, "yunshixun");
                            if (callbackService != null) {
                                String info = new String(msgNew.getMessage());
                                callbackService.refreshByKey(info);
                            }
                        }
                    } else if (msgNew.getType() < 100) {
                        // Subtypes below 100 are ordinary chat messages decoded from the whole
                        // packet. Subtypes above 104 fall through every branch and are dropped.
                        MessageVo legacyMessageVo = getMessageVo(cid, cid, message, needBack, messageId, sendTime, isBida);
                        handleNormalMsg(legacyMessageVo, msgType);
                    }
                }
                break;
            }
            case 12:
                handleCall(message);
                break;
            default:
                break;
        }
    }

    /**
     * Decoding and stamping are split so that case 21 can stamp a MessageVo it decoded itself. A
     * null result is skipped by both setMessageVo and handleNormalMsg.
     */
    private MessageVo getMessageVo(String cid, String sendId, byte[] message, boolean needBack, long messageId,
                                   long sendTime, boolean isBida) {
        MessageVo messageVo = MessageVo.getMessageVo(message);
        setMessageVo(messageVo, cid, sendId, needBack, messageId, sendTime, isBida);
        return messageVo;
    }

    private void setMessageVo(MessageVo messageVo, String cid, String sendId, boolean isNeedBack, long messageId,
                              long sendTime, boolean isBida) {
        if (messageVo != null) {
            // The routing fields are assigned before handleMessage runs, so it sees the final cid,
            // ids and flags.
            messageVo.cid = cid;
            messageVo.isNeedBack = isNeedBack;
            messageVo.isBida = isBida;
            messageVo.messageId = messageId;
            messageVo.sendId = sendId;
            messageVo.sendTime = sendTime;
            MessageVo.handleMessage(messageVo);
            // A receipt-requesting or bida message sent by this account starts with unreadCount 1.
            // A later status-2 ack in handleFeedback sets it back to 0.
            if ((messageVo.isBida || messageVo.isNeedBack) && sendId.equals(AccountManager.getInstance().getUserId())) {
                messageVo.unreadCount = 1;
            }
        }
    }

    private void handleNormalMsg(final MessageVo messageVo, final int msgType) {
        if (messageVo != null) {
            // The send time of type 16 is recorded before the type 90 check, so a type 90 message
            // still updates last_assistant_time.
            if (msgType == 16) {
                PreferenceHelper.getInstance().putLong2("last_assistant_time", messageVo.sendTime);
            }
            // A message of type 90 only refreshes the system notice repository and never reaches a
            // conversation.
            if (messageVo.getType() == 90) {
                DataRegistry.getInstance().getSystemNoticeRepository().refresh();
                return;
            }
            // Conversation lookup, creation and update run on the main handler, and the current
            // session id is read when the Runnable runs, not when the packet arrived.
            ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    ConversationDataImpl dataImpl = (ConversationDataImpl) DataRegistry.getInstance().getImRepository();
                    String currentSessionId = dataImpl.getCurrentSessionId();
                    //读取chat
                    final ChatConversation chatConversation = (ChatConversation) dataImpl.openChat(messageVo.cid);
                    ChatConversation tmp = chatConversation;
                    if (tmp == null) {
                        // 如果会话不存在并且是服务群消息
                        if (msgType == 16 || msgType == 18) {
                            OpenAccountVo open = DataRegistry.getInstance().getOpenAccountRepository().getOpenAccount(messageVo.cid);
                            if (open == null) {
                                if (msgType == 18) {
                                    ArrayList<String> list = new ArrayList<>();
                                    list.add(messageVo.cid);
                                    DataRegistry.getInstance().getOpenAccountRepository().loadOpenAccounts(list,
                                            new DataCallback<List<OpenAccountVo>>() {
                                                @Override
                                                public void onDataReceived(List<OpenAccountVo> cards) {
                                                    if (cards != null && cards.size() > 0) {
                                                        final OpenAccountVo temp = cards.get(0);
                                                        ChatConversation tmp = new ChatConversation();
                                                        tmp.fromOpenAccount(temp);
                                                        // Function bit 0x20 of the fetched account pins the
                                                        // new conversation.
                                                        if ((temp.function & 0x20) == 32) {
                                                            tmp.setTop(true);
                                                        }
                                                        setConversation(tmp, msgType, messageVo, currentSessionId, dataImpl);
                                                    }
                                                }

                                                @Override
                                                public void onException(int errno, String reason) {
                                                }
                                            });
                                }
                                // The message is handled only by the callback above, if it ever
                                // returns a card. When the fetch fails or returns no cards, the
                                // message is lost.
                                return;
                            } else if (open.isMute) {
                                return;
                            } else {
                                tmp = new ChatConversation();
                                tmp.fromOpenAccount(open);
                            }
                        } else {
                            tmp = new ChatConversation(messageVo.cid, 1);
                        }
                    }
                    // A muted conversation of type 3 swallows the message: nothing is saved,
                    // counted or notified.
                    if (tmp.getConversationType() == 3 && tmp.isMuted()) {
                        return;
                    }
                    final ChatConversation finalConversation = tmp;
                    //接口获取关联人
                    boolean sendFromMe = !TextUtils.isEmpty(messageVo.sendId) &&
                            messageVo.sendId.equals(AccountManager.getInstance().getUserId()) && !finalConversation
                                    .getCid().equals("19999");
                    if (sendFromMe) {
                        if (TextUtils.isEmpty(finalConversation.getName())) {
                            try {
                                // The cid is treated as a numeric user id. A non-numeric cid
                                // throws in parseLong, the catch skips naming, and setConversation
                                // still runs below.
                                UserVo userVo = CoreManager.getInstance().getContactsManager().getUserById(Long.parseLong(messageVo.cid));
                                if (userVo == null) {
                                    ArrayList<String> list = new ArrayList<>();
                                    list.add(messageVo.cid);
                                    // The conversation is updated on the UI thread once the
                                    // lookup answers. The name is applied only when one comes back
                                    // non-empty.
                                    OfflineMsgClient.get().async_getSingleChatName(list, new GetSingleChatNameCallback() {
                                        @Override
                                        protected void process(int code, TreeMap<String, String> obj) {
                                            final String name = code == 0 && obj != null ? obj.get(messageVo.cid) : null;
                                            MainThread.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (!TextUtils.isEmpty(name)) {
                                                        finalConversation.setName(name);
                                                    }
                                                    setConversation(finalConversation, msgType, messageVo,
                                                            currentSessionId, dataImpl);
                                                }
                                            });
                                        }
                                    });
                                    return;
                                } else {
                                    finalConversation.setName(userVo.getName());
                                }
                            } catch (Throwable e) {
                            }
                        }
                    }
                    setConversation(finalConversation, msgType, messageVo, currentSessionId, dataImpl);
                }
            });
        }
    }

    private void setConversation(ChatConversation tmp, int msgType, MessageVo messageVo, String currentSessionId,
                                 ConversationDataImpl dataImpl) {
        // setConversation is also entered from the asynchronous callbacks, so it recomputes
        // sendFromMe instead of receiving it, and it tries the contact cache once more for a
        // missing name.
        boolean sendFromMe = !TextUtils.isEmpty(messageVo.sendId) &&
                messageVo.sendId.equals(AccountManager.getInstance().getUserId()) &&
                !tmp.getCid().equals("19999");
        if (sendFromMe) {
            if (TextUtils.isEmpty(tmp.getName())) {
                try {
                    UserVo userVo = CoreManager.getInstance().getContactsManager().getUserById(Long.parseLong(messageVo.cid));
                    if (userVo != null) {
                        tmp.setName(userVo.getName());
                    }
                } catch (Throwable e) {

                }
            }
        } else {
            // Incoming messages rename the conversation from messageVo.name when that is present;
            // cid "19999" always takes the web_file_assistant string instead.
            if (tmp.getCid().equals("19999")) {
                tmp.setName(AppContext.getContext().getString(R.string.web_file_assistant));
            } else if (!TextUtils.isEmpty(messageVo.name)) {
                tmp.setName(messageVo.name);
            }
        }
        tmp.setLastMessage(messageVo);
        boolean needSaveMessage;
        // When this chat is not on screen, the message is stored and counted. For example, an
        // unread count of 3 becomes 4 for an incoming message, but is reset to 0 when this account
        // sent it. When the chat is on screen, the message is only put into the visible list and
        // the unread count stays unchanged.
        if (TextUtils.isEmpty(currentSessionId) || !currentSessionId.equals(messageVo.cid)) {
            needSaveMessage = true;
            if (sendFromMe) {
                tmp.setUnreadCount(0);
            } else {
                tmp.setUnreadCount(tmp.getUnreadCount() + 1);
            }
            tmp.saveMessage(messageVo);
            if (messageVo.isBida) {
                AppHelper.addBidaMessage(messageVo, 1);
            }
            // A type 25 NewSystemMessageVo whose system dialog type is 1 is also handed to
            // addChangePhoneMessage.
            if (messageVo.type == 25 && messageVo instanceof NewSystemMessageVo) {
                NewSystemMessageVo newSystemMessageVo = (NewSystemMessageVo) messageVo;
                if (newSystemMessageVo.systemVo != null && newSystemMessageVo.systemVo.getDialogType() == 1) {
                    AppHelper.addChangePhoneMessage(newSystemMessageVo);
                }
            }
        } else {
            needSaveMessage = false;
            tmp.putMessage(false, messageVo);
        }
        boolean isCompanyNotice = false;
        // On cid "10108", a type 18 app message whose user id is empty or belongs to someone else
        // is offered to showCompanyNotice. A true result suppresses the regular notification
        // below.
        if (tmp.getCid().equals("10108") && messageVo.getType() == 18
                && messageVo instanceof AppMessageVo) {
            AppMessageVo msg = (AppMessageVo) messageVo;
            if (msg.appMsgVo != null && (TextUtils.isEmpty(msg.appMsgVo.getUserId()) ||
                    !msg.appMsgVo.getUserId().equals(AccountManager.getInstance().getUserId()))) {
                isCompanyNotice = AppUtils.showCompanyNotice(new NoticeBean(msg.appMsgVo.getTitle(),
                        msg.appMsgVo.getDescript(), msg.appMsgVo.getAction()));
            }
        }
        dataImpl.updateConversation(tmp, new EventConversationChange(tmp.getCid()));
        // Incoming messages notify when they were counted as unread, or at any time while the app
        // is in the background, unless a company notice already showed.
        if (!sendFromMe && (needSaveMessage || !ForegroundTracker.isForeground) && !isCompanyNotice) {
            EventPushMessage eventPushMessage = new EventPushMessage();
            eventPushMessage.conversationType = tmp.getConversationType();
            eventPushMessage.messageVo = messageVo;
            eventPushMessage.title = tmp.getName();
            eventPushMessage.unreadCount = tmp.getUnreadCount();
            eventPushMessage.isAt = tmp.isAtMe();
            eventPushMessage.isReply = tmp.hasReplyFlag();
            // eventPushMessage shares the same MessageVo, so setting isJump (true only for type
            // 17) also changes the message saved below.
            eventPushMessage.messageVo.isJump = msgType == 17;
            NotificationHelper.notifyMessage(eventPushMessage);
        }

        // Strong remind fires once: the activity opens for a message from someone else, and the
        // flag is cleared straight away, so the next message does not reopen it.
        if (DataRegistry.getInstance().getImRepository().hasStrongRemind(messageVo.cid) && !messageVo.sendId.equals(AccountManager
                .getInstance().getUserId())) {
            StrongRemindActivity.start(YbApplication.getInstance(), messageVo.cid, messageVo.name);
            DataRegistry.getInstance().getImRepository().setStrongRemind(messageVo.cid, false);
        }

        EventBus.getDefault().post(new EventMessageBox(messageVo));

        // The message and the conversation are persisted last, so the stored copies include the
        // name, unread count and isJump set above.
        CoreManager.getInstance().getMessageStore().saveMessage(messageVo);
        ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).save(tmp);
    }

    /**
     * Status 2 sets a message's unreadCount to 0 and status 3 sets its SMS-sent flag; any other
     * status changes nothing.
     */
    private void handleFeedback(String cid, byte[] message) {
        AckMessage ackMessage = new AckMessage();
        if (MessagePacker.unpack(message, ackMessage)) {
            ConversationDataImpl dataImpl = (ConversationDataImpl) DataRegistry.getInstance().getImRepository();
            String currentSessionId = dataImpl.getCurrentSessionId();
            boolean needSave = true;
            // If the acknowledged chat is the open one and is loaded, only the in-memory
            // conversation is changed and nothing is written here.
            if (!TextUtils.isEmpty(currentSessionId) && currentSessionId.equals(cid)) {
                ChatConversation conversation = (ChatConversation) dataImpl.openChat(cid);
                if (conversation != null) {
                    if (ackMessage.getStatus() == 2) {
                        conversation.setMessageUnreadCount(ackMessage.getMsgId(), 0);
                    } else if (ackMessage.getStatus() == 3) {
                        conversation.markSmsSent(ackMessage.getMsgId());
                    }
                    needSave = false;
                }
            }
            if (needSave) {
                // Otherwise the stored copy is loaded by id, changed and saved back. An id that is
                // not in the store is ignored.
                MessageVo tmpMessage = CoreManager.getInstance().getMessageStore().getMessage(ackMessage.getMsgId());
                if (tmpMessage != null) {
                    if (ackMessage.getStatus() == 2) {
                        tmpMessage.unreadCount = 0;
                    } else if (ackMessage.getStatus() == 3) {
                        tmpMessage.isMsmSend = true;
                    }
                    CoreManager.getInstance().getMessageStore().saveMessage(tmpMessage);
                }
            }
        }
    }

    /**
     * The revoked message is looked up in the loaded conversation first, then in the message
     * store. If neither has it, the revoke is dropped, and only a loaded conversation is updated.
     */
    static void handleRevoke(String cid, byte[] message) {
        RevokeMessage revokeMsg = new RevokeMessage();
        if (MessagePacker.unpack(message, revokeMsg)) {
            ConversationDataImpl dataImpl = (ConversationDataImpl) DataRegistry.getInstance().getImRepository();
            MessageVo messageVo;
            ChatConversation conversation = (ChatConversation) dataImpl.openChat(cid);
            if (conversation != null) {
                messageVo = conversation.findMessage(revokeMsg.getMsgId());
            } else {
                messageVo = CoreManager.getInstance().getMessageStore().getMessage(revokeMsg.getMsgId());
            }
            if (messageVo == null) {
                return;
            }

            if (conversation != null) {
                conversation.applyRevoke(messageVo, messageVo.sendId, revokeMsg.getUserName());
                // The revoked message becomes the last message when the conversation has none, or
                // when it was already the last one by messageId, so the preview reflects the
                // revoke.
                if (conversation.getLastMessage() == null) {
                    conversation.setLastMessage(messageVo);
                } else if (conversation.getLastMessage().messageId == messageVo.messageId) {
                    conversation.setLastMessage(messageVo);
                }
                dataImpl.updateConversation(conversation, new EventConversationChange(conversation.getCid()));
                ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).save(conversation);

                String currentSessionId = dataImpl.getCurrentSessionId();
                // The visible list is refreshed only when this chat is the current session.
                if (!TextUtils.isEmpty(currentSessionId) && currentSessionId.equals(messageVo.cid)) {
                    conversation.putMessage(true, messageVo);
                }
            }
        }
    }

    private void handleRelodex(byte[] message) {
        ImMessage imMessage = new ImMessage();
        if (MessagePacker.unpack(message, imMessage)) {
            try {
                byte[] extData = imMessage.getExtdata();
                // Missing ext data ends quietly. A missing errorCode field reaches
                // notifyIdentifyResult as an empty string, because optString returns that.
                if (extData == null) {
                    return;
                }
                String extStr = new String(extData);
                JSONObject object = new JSONObject(extStr);
                String errorCode = object.optString("errorCode");
                NotificationHelper.notifyIdentifyResult(errorCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * handleCall puts an entry here, creator mobile keyed by display number, for each call whose
     * isCreate is 1. Nothing in this class removes entries, and a later call with the same number
     * overwrites the earlier one.
     */
    public static Map<String, String> callingMap = new HashMap<>(1);

    private void handleEmail(byte[] message) {
        ImMessage imMessage = new ImMessage();
        if (MessagePacker.unpack(message, imMessage)) {
            byte[] bodyData = imMessage.getMessage();
            // The body is decoded with the default charset and handed to the MailService
            // registered as "mail"; nothing happens when no such service is found.
            String body = new String(bodyData);
            MailService mailService = Router.getService(MailService.class, "mail");
            if (mailService != null) {
                mailService.handleEmail(body);
            }
        }
    }

    private void handleCall(byte[] message) {
        ImMessage imMessage = new ImMessage();
        if (MessagePacker.unpack(message, imMessage)) {
            byte[] bodyData = imMessage.getMessage();
            String body = new String(bodyData);
            // The text notification is shown before the ext data is parsed, so a Gson or null
            // failure below only skips the map update.
            NotificationHelper.notifyText(body);
            try {
                byte[] dataContent = imMessage.getExtdata();
                String extStr = new String(dataContent);
                Gson gson = new Gson();
                CallDiplayVO callDiplayVO = gson.fromJson(extStr, CallDiplayVO.class);
                if (callDiplayVO.getIsCreate() == 1) {
                    //初呼
                    callingMap.put(callDiplayVO.getDisNum(), callDiplayVO.getCreatorMobile());
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Typing status is neither handled on receipt nor sent for single chats, because both
     * callbacks are empty.
     */
    @Override
    protected void notifyInputStatus(String s, int i) {

    }

    @Override
    protected void sendInputStatus(String cid, int status) {

    }
}
