/*
 * Holds one chat's stored summary (name, flags, last message, unread count) together with an
 * in-memory message cache, and carries out the loading, sending, deleting, revoking and read
 * acknowledgement for that chat. Messages come from the local message stores and from the offline
 * and group servers into messageMap; postMessageEvent then rebuilds the sorted messageList from
 * that map on the main thread and posts it on EventBus for the chat screen. An outgoing message
 * gets a local id from nextLocalMessageId and is filled, cached, saved and shown before any media
 * upload. It is then packed, optionally encrypted with an organisation key, and sent, after which
 * onSendResult or pushMessageSync swaps the local id for the server's. fromConversation and
 * toConversation convert to and from the stored Conversation row, and the interface methods at the
 * end forward to the members above under the names their callers use.
 */
package com.belrebex.qoffice.biz.im.data.impl;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;
import com.belrebex.base.R;
import com.belrebex.base.component.aace.crypto.CryptoUtils;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.core.db.entity.CustomSmileEntity;
import com.belrebex.base.core.db.generator.Conversation;
import com.belrebex.base.core.db.generator.Single;
import com.belrebex.base.core.db.generator.User;
import com.belrebex.base.core.model.DiskVo;
import com.belrebex.router.AccountUtils;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.NetworkUtils;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.AppContext;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.core.error.ErrorCodeHelper;
import com.belrebex.core.error.ImageHelper;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventReceiveMessage;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.groupchat.GetMsgByTypeCallback;
import com.belrebex.protocol.groupchat.GroupChatClient;
import com.belrebex.protocol.groupstruct.AckGroupMsg;
import com.belrebex.protocol.groupstruct.GroupMsgInfo;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.protocol.msgcenter.AckReadMsgCallback;
import com.belrebex.protocol.msgcenter.SendMsgCallback;
import com.belrebex.protocol.msgcenter.SingleChatClient;
import com.belrebex.protocol.msgstruct.AckMessage;
import com.belrebex.protocol.msgstruct.AckSingleMsg;
import com.belrebex.protocol.msgstruct.EncMessage;
import com.belrebex.protocol.msgstruct.ImMessage;
import com.belrebex.protocol.msgstruct.OfflineMsgRecord;
import com.belrebex.protocol.msgstruct.RevokeMessage;
import com.belrebex.protocol.offlinemsg.DelGroupMsgCallback;
import com.belrebex.protocol.offlinemsg.DelSingleMsgCallback;
import com.belrebex.protocol.offlinemsg.GetSingleMsgByTypeCallback;
import com.belrebex.protocol.offlinemsg.OfflineMsgClient;
import com.belrebex.protocol.onlinesrv.OnlineSrvClient;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.clouddisk.model.BaseFileInfo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskUploadVo;
import com.belrebex.qoffice.biz.contacts.model.OrgKeyVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.file.model.GroupSpaceFileVo;
import com.belrebex.qoffice.biz.im.file.repository.FileSourceImpl;
import com.belrebex.qoffice.biz.im.file.repository.GroupFileRepositoryImpl;
import com.belrebex.qoffice.biz.im.mention.MentionSpan;
import com.belrebex.qoffice.biz.im.model.AddGroupMessageVo;
import com.belrebex.qoffice.biz.im.model.AppMessageVo;
import com.belrebex.qoffice.biz.im.model.ApproveMessageVo;
import com.belrebex.qoffice.biz.im.model.AssistantMessageVo;
import com.belrebex.qoffice.biz.im.model.AudioMessageVo;
import com.belrebex.qoffice.biz.im.model.AudioVo;
import com.belrebex.qoffice.biz.im.model.BirthCardMessageVo;
import com.belrebex.qoffice.biz.im.model.CardMessageVo;
import com.belrebex.qoffice.biz.im.model.CardVo;
import com.belrebex.qoffice.biz.im.model.CustomSmileMessageVo;
import com.belrebex.qoffice.biz.im.model.CustomSmileVo;
import com.belrebex.qoffice.biz.im.model.DiskMessageVo;
import com.belrebex.qoffice.biz.im.model.EncMessageVo;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.ImVoteVo;
import com.belrebex.qoffice.biz.im.model.ImageMessageVo;
import com.belrebex.qoffice.biz.im.model.LogMessageVo;
import com.belrebex.qoffice.biz.im.model.MailMessageVo;
import com.belrebex.qoffice.biz.im.model.MailVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.MultiImageTxtMessage;
import com.belrebex.qoffice.biz.im.model.MultiMessageVo;
import com.belrebex.qoffice.biz.im.model.NewSystemMessageVo;
import com.belrebex.qoffice.biz.im.model.PersonalCardMessageVo;
import com.belrebex.qoffice.biz.im.model.PersonalCardVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.im.model.PositionMessageVo;
import com.belrebex.qoffice.biz.im.model.PositionVo;
import com.belrebex.qoffice.biz.im.model.RedpacketMessageVo;
import com.belrebex.qoffice.biz.im.model.ReplyVo;
import com.belrebex.qoffice.biz.im.model.RevokeMessageVo;
import com.belrebex.qoffice.biz.im.model.ScheduleMessageVo;
import com.belrebex.qoffice.biz.im.model.SmileMessageVo;
import com.belrebex.qoffice.biz.im.model.SmileVo;
import com.belrebex.qoffice.biz.im.model.StepMessageVo;
import com.belrebex.qoffice.biz.im.model.TextMessageVo;
import com.belrebex.qoffice.biz.im.model.TextVo;
import com.belrebex.qoffice.biz.im.model.TrailMessageVo;
import com.belrebex.qoffice.biz.im.model.VedioMessageVo;
import com.belrebex.qoffice.biz.im.model.VedioVo;
import com.belrebex.qoffice.biz.im.model.VoteMessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;
import com.belrebex.qoffice.biz.selector.support.MultiItem;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Ordered for the conversation list by compareWith; equals compares only the cid.
 */
public class ChatConversation implements MessageDataSource, Comparable {

    /**
     * The conversation key: the peer's uid in a single chat, the group id for a group, or the open
     * account id. Group paths parse it with Long.valueOf, so a group cid has to be numeric.
     */
    private String cid;
    private String name;
    /**
     * The kept draft text, set by updateDraft, read back through getNickname and persisted with
     * the row; setDraft does not touch it.
     */
    private String draft;
    /**
     * 1 single, 2 group, 3 open account. It selects the message store, the server client and the
     * file space used by the send, load, save and delete paths.
     */
    private int conversationType;
    /**
     * Token passed with group server calls; fromOpenAccount stores the account's logo url here
     * instead.
     */
    private String groupToken;
    /**
     * Group type from fromGroup or the stored row; isSecure treats types 1 and 3 as secure.
     */
    private int groupType;
    /**
     * Summary shown in the conversation list. setLastMessage only moves it forward in sendTime,
     * while the delete and revoke paths also assign it directly.
     */
    private MessageVo lastMessage;
    /**
     * Unread badge; fetchMessagesInto reads it to size the first page and markMessagesRead clears
     * it.
     */
    private int unreadCount;
    /**
     * Set by setNotifyAll when an incoming message mentions everyone or this user; cleared by
     * markMessagesRead.
     */
    private boolean atMe;
    /**
     * Notification flag, copied from the Single record, the group, the open account's isMute or
     * the stored row; isMuted returns it.
     */
    private boolean notification;
    /**
     * Pin flag; compareWith sorts pinned chats ahead of others and isLoading returns it.
     */
    private boolean top;
    /**
     * Sort key for the conversation list, set to the sendTime of each message that setLastMessage
     * accepts.
     */
    private long lastModifyTime;
    /**
     * Only carried through fromConversation and toConversation in this class.
     */
    private boolean openState;
    /** Left out of the chat pickers (GroupDataSource.hideSession); kept in memory only. */
    private boolean hidden;
    /**
     * Bit flags ORed in by setStatusFlag: 1 for a bida message from another user and 4 for a reply
     * quoting this user; markMessagesRead resets them to 0.
     */
    private int messageType;
    private String chatBackground;
    /**
     * Secure flag from the group or the stored row; isSecure also counts group types 1 and 3 as
     * secure.
     */
    private boolean secure;
    /**
     * Group members, persisted as JSON in the row's url list column.
     */
    private List<GroupUser> members;

    /**
     * Largest message id ever passed to setLastMessage, whether or not that message was accepted;
     * persisted with the row and returned by getLastMid and getGroupId.
     */
    public long lastMid;
    /**
     * Persisted with the row but neither read nor changed elsewhere in this class.
     */
    public long lastPullMid;

    /**
     * Cache of the messages currently loaded for the chat, keyed by message id. Background
     * loaders, upload callbacks and main-thread runnables all write it, and it is a
     * ConcurrentHashMap shared by those threads. Local ids from nextLocalMessageId are swapped for
     * server ids when a send succeeds.
     */
    private Map<Long, MessageVo> messageMap = new ConcurrentHashMap<>();
    /**
     * Sorted snapshot of messageMap, rebuilt by postMessageEvent and handed to subscribers as the
     * event's list; removeLocalMessage and removeLocalMessages read it to pick a new last message.
     */
    private List<MessageVo> messageList = new ArrayList<>();


    public ChatConversation() {
    }

    /**
     * For a local conversation or a single chat, copies the notification flag from the stored
     * Single record; a missing record or a null flag leaves it false.
     */
    public ChatConversation(String cid, int conversationType) {
        this.cid = cid;
        this.conversationType = conversationType;
        if (DataRegistry.getInstance().getImRepository().isLocalConversation(cid) || conversationType == 1) {
            Single single = DataRegistry.getInstance().getImRepository().getSingle(cid);
            if (single != null && single.getIsNotification() != null) {
                setNotification(single.getIsNotification().booleanValue());
            }
        }
    }

    /**
     * Sets only cid and name. The type stays 0 until setConversationType or setChatType changes
     * it, and pushMessage sends nothing for type 0.
     */
    public ChatConversation(String cid, String name) {
        this.cid = cid;
        this.name = name;
    }

    /**
     * Emits one list on the io scheduler: the latest page when olderThanMid is 0 or less,
     * otherwise the stored messages before that id. The cache is replaced by what is loaded.
     */
    @Override
    public Observable loadMessages(long olderThanMid) {
        return Observable.<List<MessageVo>>create(e -> fetchMessagesInto(olderThanMid, e)).compose(RxSchedulers.io());
    }

    /**
     * Reads the group store for type 2 and the single store otherwise. It then marks stale sending
     * messages failed, drops type 9 status 68 messages in groups this user did not create,
     * decrypts encrypted messages, saves the decrypted forms back to the store and sorts.
     */
    private void fetchMessagesInto(long olderThanMid, ObservableEmitter<List<MessageVo>> e) throws Exception {
        List<MessageVo> messages = new ArrayList<>();
        // The first page covers the unread messages plus 20 more when they are few: 5 unread gives
        // 25, while 30 unread gives exactly 30.
        int num = unreadCount >= 20? unreadCount : unreadCount + 20;
        // The cache is cleared before loading, so a load replaces the messages the next rebuild
        // shows rather than adding to them.
        messageMap.clear();
        if (conversationType == 2) {
            if (olderThanMid > 0) {
                List<MessageVo> tmp = CoreManager.getInstance().getGroupMessageStore().getMessagesBefore(cid, olderThanMid);
                if (tmp != null) messages.addAll(tmp);
            } else {
                List<MessageVo> tmp = CoreManager.getInstance().getGroupMessageStore().getLatestMessages(cid, num);
                if (tmp != null) messages.addAll(tmp);
            }
        } else {
            if (olderThanMid > 0) {
                List<MessageVo> tmp = CoreManager.getInstance().getMessageStore().getMessagesBefore(cid, olderThanMid);
                if (tmp != null) messages.addAll(tmp);
            } else {
                List<MessageVo> tmp = CoreManager.getInstance().getMessageStore().getLatestMessages(cid, num);
                if (tmp != null) messages.addAll(tmp);
            }
        }
        if (messages.size() > 0) {
            int len = messages.size();
            List<MessageVo> saveList = null;
            for (int i = 0; i < len; ++i) {
                MessageVo tmp = messages.get(i);
                // a message still sending after 15 seconds is treated as failed
                if (tmp.status == 1 && tmp.sendTime > 0) {
                    // Example: a message sent at 1000, read when the server time is 17000, is
                    // 16000 ms old, which is over 15000, so its status 1 becomes 2.
                    if (AccountManager.getInstance().getServerTime() - tmp.sendTime > 15 * 1000) {
                        tmp.status = 2;
                    }
                }
                // A failed group lookup, a non-numeric cid or a null creator id throws into the
                // catch, and the message then stays visible.
                if (conversationType == 2 &&
                        tmp.getType() == 9 && tmp.getStatus() == 68) {//本地组系统消息，屏蔽权限
                    try {
                        GroupVo groupVo = DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.valueOf(cid));
                        if (groupVo != null && (!groupVo.createId.equals(AccountManager.getInstance().getUserId()))) {
                            continue;
                        }
                    } catch (Throwable e1) {
                    }
                }
                // decryptMessage returns null for plain messages, which are cached unchanged. A
                // decrypted message replaces its list entry, is cached under the original id and
                // is queued for saving, so the store keeps the decrypted form.
                MessageVo result = decryptMessage(tmp);
                if (result != null) {
                    if (saveList == null) saveList = new ArrayList<>();
                    messages.set(i, result);
                    messageMap.put(tmp.messageId, result);
                    saveList.add(result);
                } else {
                    messageMap.put(tmp.messageId, tmp);
                }
            }
            // The decrypted messages are written in one batch after the loop, and only when at
            // least one was decrypted.
            if (saveList != null) saveMessages(saveList);
            Collections.sort(messages);
        }
        // An empty list is emitted when nothing is stored, never null.
        e.onNext(messages);
        e.onComplete();
    }


    /**
     * On a background thread, optionally pulls the newest offline page, merges it into the cache,
     * fills any gap between it and the shown messages from the store, then clears the unread state
     * and posts an init event that rebuilds the list.
     */
    @Override
    public void markMessagesRead(List<MessageVo> showMsgs, long maxMid) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<MessageVo> offLines = new ArrayList<>();
                // The server pull runs only with a network, when maxMid is 0, and when nothing is
                // shown yet or fewer than 20 messages are unread; otherwise only the local unread
                // state is cleared.
                if (NetworkUtils.isNetworkAvailable(AppContext.getContext()) &&
                        (showMsgs.size() == 0 || unreadCount < 20) && maxMid == 0) {
                    switch (conversationType) {
                        case 1:
                            fetchOfflineSingle(offLines, 0);
                            break;
                        case 2:
                            fetchOfflineGroup(offLines, 0);
                            break;
                        default:
                            break;
                    }
                }
                // An empty pull leaves the cache as the earlier load left it.
                if (offLines.size() > 0) {
                    // timeMin ends as the oldest sendTime in the pulled batch. Pulled messages
                    // already cached keep the cached copy, and new ones are cached decrypted when
                    // possible.
                    long timeMin = offLines.get(0).sendTime;
                    for (MessageVo msg : offLines) {
                        if (msg.sendTime < timeMin) timeMin = msg.sendTime;
                        if (!messageMap.containsKey(msg.getMessageId())) {
                            MessageVo result = decryptMessage(msg);
                            if (result != null) {
                                messageMap.put(result.messageId, result);
                            } else {
                                messageMap.put(msg.messageId, msg);
                            }
                        }
                    }
                    //拉取的最小时间里如果发现消息没有拉取到，需判断是否是未确认已读消息，如果是移除缓存
                    if (showMsgs.size() > 0) {
                        for (MessageVo msg : showMsgs) {
                            if (msg.sendTime < timeMin && msg.status == 0) {
                                messageMap.remove(msg.messageId);
                            }
                        }
                    }
                    // Example: the pulled batch reaches back to time 100 while the first shown
                    // message is at 300, so the stored messages between 100 and 300 are cached to
                    // close the gap.
                    if (showMsgs.size() > 0 && timeMin < showMsgs.get(0).sendTime) {
                        List<MessageVo> tmp;
                        if (conversationType == 2) {
                            tmp = CoreManager.getInstance().getGroupMessageStore().getMessagesBetween(cid, timeMin, showMsgs.get(0).sendTime);
                        } else {
                            tmp = CoreManager.getInstance().getMessageStore().getMessagesBetween(cid, timeMin, showMsgs.get(0).sendTime);
                        }
                        if (tmp != null && tmp.size() > 0) {
                            for (MessageVo msg : tmp) {
                                if (!messageMap.containsKey(msg.messageId)) {
                                    messageMap.put(msg.messageId, msg);
                                }
                            }
                        }
                    }
                    // The batch's first element replaces the last message when there is none or
                    // its id is larger. setLastMessage still rejects it if its sendTime is older
                    // than the current last message.
                    MessageVo newer = offLines.get(0);
                    if (lastMessage == null || lastMessage.messageId < newer.messageId) {
                        setLastMessage(newer);
                        ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).putConversation(ChatConversation.this, new EventConversationChange(cid));
                    }
                }
                // The unread count, the mention flag and the status flags are cleared in memory
                // whether or not the pull ran.
                if (unreadCount > 0) {
                    unreadCount = 0;
                }
                atMe = false;
                messageType = 0;
                // The change is posted and the row saved only when openChat returns a
                // conversation; cids starting with kf post through ConversationDataImpl instead of
                // EventBus directly.
                if (DataRegistry.getInstance().getImRepository().openChat(cid) != null) {
                    if (cid.startsWith("kf")) {
                        ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).postConversationChange(new EventConversationChange(cid));
                    } else {
                        EventBus.getDefault().post(new EventConversationChange(cid));
                    }
                    ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).save(ChatConversation.this);
                }
                // The init event is posted in every case and triggers the rebuild of messageList
                // from the merged cache.
                EventReceiveMessage event = new EventReceiveMessage();
                event.isInit = true;
                postMessageEvent(event);
            }
        });
    }

    /**
     * Reverses encryptMessage. The org key is found by orgId and keyId, the URL-safe Base64
     * content is decoded and decrypted, MessageVo.getMessageVo picks the class for the inner
     * message type, and decrypted extra data that is present and non-empty is applied with
     * handleExtra. A plain message, a missing key, content or class, or any exception gives null,
     * and callers then keep the original message.
     */
    public static MessageVo decryptMessage(MessageVo tmp) {
        if (tmp instanceof EncMessageVo) {
            EncMessageVo encVo = (EncMessageVo) tmp;
            try {
                if (encVo.encVo != null) {
                    long orgId = encVo.encVo.getOrgId();
                    byte[] key = AccountManager.getInstance().getOrgKey(orgId, encVo.encVo.getKeyId());
                    if (key != null) {
                        byte[] content = encVo.encVo.getContent();
                        if (content != null) {
                            byte[] result = CryptoUtils.decrypt(Base64.decode(content, Base64.URL_SAFE), key);
                            if (result != null) {
                                MessageVo msgVo = MessageVo.getMessageVo(encVo.encVo.getMsgType());
                                if (msgVo != null) {
                                    msgVo.setFromMessageVo(tmp, encVo.encVo.getMsgType(), new String(result));
                                    content = encVo.encVo.getExtraData();
                                    if (content != null) {
                                        result = CryptoUtils.decrypt(Base64.decode(content, Base64.URL_SAFE), key);
                                        if (result != null && result.length > 0) {
                                            msgVo.handleExtra(new String(result));
                                        }
                                    }
                                    return msgVo;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }
        return null;
    }


    /**
     * Synchronously pulls up to 20 offline single-chat records starting at mid (0 for the newest)
     * and appends the converted messages to offLines. Acks found in the batch are applied before
     * revokes.
     */
    private void fetchOfflineSingle(List<MessageVo> offLines, long mid) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) return;
        ArrayList<OfflineMsgRecord> uiMsgs = new ArrayList<>();
        NumberResultListener listener = new NumberResultListener();
        List<MessageVo> retList = new ArrayList<>();

        int res = -1;
        // cid 10003 is read through OnlineSrvClient, whose call takes no cid, and its messages are
        // later handed over without being synced into the store.
        if (cid.equals("10003")) {
            res = OnlineSrvClient.get().getSingleMsg(mid, 20, uiMsgs, listener);
        } else {
            res = OfflineMsgClient.get().getSingleMsg(cid, mid, 20, false, uiMsgs, listener);
        }
        // A non-zero result or an empty batch leaves offLines unchanged.
        if (res == 0 && uiMsgs.size() > 0) {
            Map<Long, AckMessage> ackMaps = new HashMap<>();
            Map<String, List<RevokeMessageVo>> revokeMaps = new HashMap<>();
            Map<Long, MessageVo> parsedMsgs = new HashMap<>();
            for (OfflineMsgRecord record : uiMsgs) {
                // convertOfflineMessage adds displayable messages to retList and collects acks and
                // revokes into the maps; its return value is indexed by id and passed to applyAcks
                // and applyRevokes together with retList.
                MessageVo msg = OfflineMessageLoader.convertOfflineMessage(cid, record, retList, ackMaps, revokeMaps, null);
                if (msg != null) {
                    parsedMsgs.put(msg.getMessageId(), msg);
                }
            }
            if (ackMaps.size() > 0) {
                OfflineMessageLoader.applyAcks(ackMaps, retList, parsedMsgs);
            }
            if (revokeMaps.size() > 0) {
                // Only revokes collected under this cid are applied.
                List<RevokeMessageVo> lists = revokeMaps.get(cid);
                if (lists != null && lists.size() > 0) {
                    OfflineMessageLoader.applyRevokes(this, lists, retList, parsedMsgs);
                }
            }
            if (retList.size() > 0) {
                if (cid.equals("10003")) {
                    offLines.addAll(retList);
                } else {
                    // syncMessages(retList, false) stores the batch, and the list it returns is
                    // what offLines receives; null or empty adds nothing.
                    List<MessageVo> tmp = CoreManager.getInstance().getMessageStore().syncMessages(retList, false);
                    if (tmp != null && tmp.size() > 0) {
                        offLines.addAll(tmp);
                    }
                }
            }
        }
    }

    /**
     * Asks the server for up to 20 messages of msgType around sendTime (direction argument 1),
     * converts them, syncs them into the matching store with the true flag and delivers the stored
     * result on the main thread. When checkGroupResult returns false for the status, no data is
     * delivered.
     */
    @Override
    public void loadMessagePage(long sendTime, int msgType, DataCallback<List<MessageVo>> callback) {
        if (conversationType == 2) {
            long gid = Long.valueOf(cid);
            GroupChatClient.get().async_getMsgByType(gid, sendTime, 1,
                    msgType, 20, groupToken, new GetMsgByTypeCallback() {
                        @Override
                        protected void process(int status, ArrayList<GroupMsgInfo> msgInfos, boolean hasNext) {
                            if (ErrorCodeHelper.checkGroupResult(status, callback)) {
                                List<MessageVo> retList = new ArrayList<>();
                                if (msgInfos != null) {
                                    for (GroupMsgInfo msg : msgInfos) {
                                        // A record that fails to convert is skipped and the rest
                                        // of the page still converts.
                                        try {
                                            OfflineMessageLoader.convertGroupMessage(cid, msg, retList, null, null);
                                        } catch (Throwable e) {
                                        }
                                    }
                                }
                                if (retList.size() > 0) {
                                    List<MessageVo> tmp = CoreManager.getInstance().getGroupMessageStore().syncMessages(retList, true);
                                    // retList is cleared and refilled so the callback gets the
                                    // store's version; a null or empty result from the store
                                    // delivers an empty list.
                                    retList.clear();
                                    if (tmp != null && tmp.size() > 0) {
                                        retList.addAll(tmp);
                                    }
                                }
                                MainThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onDataReceived(retList);
                                    }
                                });
                            }
                        }
                    });
        } else {
            OfflineMsgClient.get().async_getSingleMsgByType(cid, sendTime, 1, msgType, 20, new GetSingleMsgByTypeCallback() {
                @Override
                protected void process(int status, ArrayList<OfflineMsgRecord> data, boolean hasNext) {
                    if (ErrorCodeHelper.checkGroupResult(status, callback)) {
                        List<MessageVo> retList = new ArrayList<>();
                        if (data != null) {
                            for (OfflineMsgRecord record : data) {
                                OfflineMessageLoader.convertOfflineMessage(cid, record, retList, null, null, null);
                            }
                        }
                        // cid 10003 is delivered as converted, without syncing into the store.
                        if (retList.size() > 0 && !cid.equals("10003")) {
                            List<MessageVo> tmp = CoreManager.getInstance().getMessageStore().syncMessages(retList, true);
                            retList.clear();
                            if (tmp != null && tmp.size() > 0) {
                                retList.addAll(tmp);
                            }
                        }
                        MainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDataReceived(retList);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Synchronously pulls up to 20 group messages going back from seqId (0 for the newest) with
     * getMsgByDesc, converts them, applies revokes and emoji updates, syncs them into the group
     * store and replaces offLines with the stored result.
     */
    private void fetchOfflineGroup(List<MessageVo> offLines, long seqId) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) return;
        ArrayList<GroupMsgInfo> uiMsgsInfo = new ArrayList<>();
        NumberResultListener listener = new NumberResultListener();
        long fromMsgId = seqId;
        // a short id is a local one, so look for a server id instead
        if (seqId != 0 && String.valueOf(seqId).length() < 15) {
            fromMsgId = 0;
            List<MessageVo> list = new ArrayList<>();
            // The first message in the rebuilt list with an id of 15 digits or more becomes the
            // start point; if there is none the pull starts from 0. Example: a local id taken from
            // a millisecond clock has 13 digits and is skipped.
            if (messageList.size() > 0) {
                list.addAll(messageList);
                for (MessageVo msg : list) {
                    if (String.valueOf(msg.messageId).length() < 15) continue;
                    else {
                        fromMsgId = msg.messageId;
                        break;
                    }
                }
            }
        }
        // Only a result of 0 with a non-empty batch changes offLines.
        int res = GroupChatClient.get().getMsgByDesc(Long.valueOf(cid), fromMsgId, 20, groupType, groupToken, uiMsgsInfo, listener);
        int size = uiMsgsInfo.size();
        if (res == 0 && size > 0) {
            List<MessageVo> retList = new ArrayList<>();
            List<RevokeMessageVo> revokes = new ArrayList<>();
            Map<Long, MessageVo> parsedMsgs = new HashMap<>();
            Map<Long, List<Integer>> emojis = new HashMap<>();
            for (int i = 0; i < size; ++i) {
                GroupMsgInfo msgInfo = uiMsgsInfo.get(i);
                try {
                    MessageVo msg = OfflineMessageLoader.convertGroupMessage(cid, msgInfo, retList, revokes, emojis);
                    if (msg != null) {
                        parsedMsgs.put(msg.messageId, msg);
                    }
                } catch (Throwable e) {
                }
            }
            if (revokes.size() > 0) {
                OfflineMessageLoader.applyRevokes(this, revokes, retList, parsedMsgs);
            }
            // Emoji lists from the batch go to the emoji manager per message id; empty or null
            // lists are skipped.
            if (emojis.size() > 0) {
                for (Map.Entry<Long, List<Integer>> entry : emojis.entrySet()) {
                    if (entry.getValue() != null && entry.getValue().size() > 0) {
                        DataRegistry.getInstance().getMessageEmojiManager().updateEmojis(entry.getKey(), entry.getValue());
                    }
                }
            }
            if (retList.size() > 0) {
                List<MessageVo> tmp = CoreManager.getInstance().getGroupMessageStore().syncMessages(retList, false);
                if (tmp != null && tmp.size() > 0) {
                    // Unlike fetchOfflineSingle, offLines is cleared before the stored batch is
                    // added, and it is left as it was when the store returns nothing.
                    offLines.clear();
                    offLines.addAll(tmp);
                }
            }
        }
    }


    /**
     * Loads history anchored at msg on a background thread and sends nothing: stored messages from
     * msg's sendTime are read, the server page starting at msg's id is pulled, the two are merged
     * into the cache, and an add event carrying the merged count is posted. A null msg anchors at
     * 0.
     */
    @Override
    public void resendMessage(MessageVo msg, DataCallback<Void> callback) {
        final MessageVo oldest = msg;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final long createTime = oldest != null ? oldest.sendTime : 0;
                List<MessageVo> dbMsgs = new ArrayList<>();
                if (conversationType == 1) {
                    List<MessageVo> tmp = CoreManager.getInstance().getMessageStore().getMessagesFrom(cid, createTime);
                    if (tmp != null) dbMsgs.addAll(tmp);
                } else {
                    List<MessageVo> tmp = CoreManager.getInstance().getGroupMessageStore().getMessagesFrom(cid, createTime);
                    if (tmp != null) dbMsgs.addAll(tmp);
                }
                List<MessageVo> offLines = new ArrayList<>();
                // Without a network only the stored messages are used.
                if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                    long seqId = oldest!=null ? oldest.messageId : 0;//暂时用消息id
                    switch (conversationType) {
                        case 1:
                            fetchOfflineSingle(offLines, seqId);
                            break;
                        case 2:
                            fetchOfflineGroup(offLines, seqId);
                            break;
                        default:
                            break;
                    }
                }
                // Server messages take priority: a stored message is added only when it is newer
                // than the last server entry and its id was not pulled. With no server result, the
                // stored messages are used alone.
                if (offLines.size() > 0) {
                    Set<Long> msgIds = new HashSet<>();
                    for (MessageVo msg : offLines) {
                        msgIds.add(msg.messageId);
                    }
                    // Example: the server entries end at sendTime 500, so stored messages at 600
                    // with new ids are added and those at 400 are not.
                    long timeMax = offLines.get(offLines.size() - 1).sendTime;
                    for (MessageVo msg : dbMsgs) {
                        if (msg.sendTime > timeMax && !msgIds.contains(msg.getMessageId())) {
                            offLines.add(msg);
                        }
                    }
                } else {
                    offLines.addAll(dbMsgs);
                }
                // The message with the largest id becomes the last message, but only when the
                // conversation has none yet.
                if (offLines.size() > 0) {
                    MessageVo newer = offLines.get(0);
                    for (MessageVo msg : offLines) {
                        if (msg.messageId > newer.messageId) newer = msg;
                        messageMap.put(msg.messageId, msg);
                    }
                    if (lastMessage == null) {
                        setLastMessage(newer);
                        ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).putConversation(ChatConversation.this, new EventConversationChange(cid));
                    }
                    // addOldCounts is the merged count, stored messages included.
                    EventReceiveMessage event = new EventReceiveMessage();
                    event.isAdd = true;
                    event.addOldCounts = offLines.size();
                    postMessageEvent(event);
                }
                // A non-null callback gets null on the main handler after the cache update, even
                // when nothing was found.
                if (null != callback) {
                    ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(null);
                        }
                    });
                }
            }
        });
    }

    /**
     * Raises the conversation's attention flags for a message from another user: a mention of
     * everyone or of this user's uid sets atMe, a reply quoting this user sets flag 4, and a bida
     * message sets flag 1. Messages this user sent change nothing. setStatusFlag skips the bits
     * while this chat is open, but atMe is set regardless.
     */
    public void handleMentions(MessageVo msg) {
        if (msg instanceof TextMessageVo && msg != null) {
            TextMessageVo tmp = (TextMessageVo) msg;
            String uid = AccountManager.getInstance().getUserId();
            if (tmp.textVo != null) {
                if (!tmp.sendId.equals(uid)) {
                    if (tmp.textVo.isAtAll()) {
                        setNotifyAll(true);
                    } else {
                        List<String> mentions = tmp.textVo.getAtList();
                        if (mentions != null && mentions.size() > 0) {
                            for (String to : mentions) {
                                if (to.equals(uid)) {
                                    setNotifyAll(true);
                                }
                            }
                        }
                    }
                    // A reply to this user raises flag 4 even when the same message also mentions
                    // them.
                    if (tmp.textVo.getReply() != null &&
                            tmp.textVo.getReply().getUid().equals(uid)) {
                        setStatusFlag(4);
                    }
                }
            }
        }
        // This check applies to every message type, not only text.
        if (msg.isBida && !msg.sendId.equals(AccountManager.getInstance().getUserId())) {
            setStatusFlag(1);
        }
    }

    /**
     * On the main thread, rebuilds messageList from the cached messages with the same group
     * visibility filter and decryption as fetchMessagesInto, then sorts it and posts the event
     * carrying the list and the cid.
     */
    public void postMessageEvent(final EventReceiveMessage event) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                // The list is rebuilt from scratch each time, so anything put into messageMap
                // before this runnable runs appears in the list.
                messageList.clear();
                List<MessageVo> saveList = null;
                if (messageMap.size() > 0) {
                    for (MessageVo msg : messageMap.values()) {
                        if (conversationType == 2 &&
                                msg.getType() == 9 && msg.getStatus() == 68) {//本地组系统消息，屏蔽权限
                            try {
                                GroupVo groupVo = DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.valueOf(cid));
                                if (groupVo != null && (!groupVo.createId.equals(AccountManager.getInstance().getUserId()))) {
                                    continue;
                                }
                            } catch (Throwable e) {
                            }
                        }
                        MessageVo result = decryptMessage(msg);
                        if (result != null) {
                            if (saveList == null) {
                                saveList = new ArrayList<>();
                            }
                            saveList.add(result);
                            messageList.add(result);
                        } else {
                            messageList.add(msg);
                        }
                    }
                    // Decrypted forms replace the encrypted ones in the cache, so the next rebuild
                    // no longer needs to decrypt them, and they are saved to the store.
                    if (saveList != null) {
                        for(MessageVo vo : saveList){
                            messageMap.put(vo.getMessageId(),vo);
                        }
                        saveMessages(saveList);
                    }
                    Collections.sort(messageList);
                }
                // Subscribers receive this same list object, which the next rebuild clears and
                // refills.
                event.list = messageList;
                event.cid = cid;
                // When the last message has type 999 and the newest cached message has the same id
                // but another type, that cached copy replaces it, the row is saved and a change is
                // posted.
                if (messageList.size() > 0 && lastMessage != null && lastMessage.type == 999) {
                    MessageVo msg = messageList.get(messageList.size() - 1);
                    if (msg.type != 999 && msg.messageId == lastMessage.messageId) {
                        lastMessage = msg;
                        ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).save(ChatConversation.this);
                        EventBus.getDefault().post(new EventConversationChange(cid));
                    }
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Delegates to compareWith; an argument that is not a ChatConversation throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object that) {
        return this.compareWith((ChatConversation) that);
    }

    /**
     * Replaces the cached copy with vo and rebuilds only when that id is already cached; vo is
     * saved to the store in both cases.
     */
    @Override
    public void revokeMessage(MessageVo vo) {
        if (messageMap.containsKey(vo.getMessageId())) {
            messageMap.remove(vo.getMessageId());
            messageMap.put(vo.getMessageId(), vo);
            postMessageEvent(new EventReceiveMessage());
        }
        saveMessage(vo);
    }

    /**
     * Builds a text message with an optional quoted reply and mention lists, shows and saves it
     * locally, then packs and sends it. A bida message always sets isNeedBack.
     */
    @Override
    public void sendReply(String txt, boolean atAll, List<MentionSpan> mentions, ReplyVo replyVo, boolean isAlarm, boolean isBida) {
        final long mid = nextLocalMessageId();
        TextMessageVo vo = new TextMessageVo();
        isAlarm = isBida ? isBida : isAlarm;
        if (replyVo != null) {
            vo.textVo = new TextVo();
            vo.textVo.setReply(replyVo);
        }
        // The atAll flag is recorded only when a mention list is passed; with null mentions it is
        // dropped.
        if (mentions != null) {
            if (vo.textVo == null) vo.textVo = new TextVo();
            List<String> atList = new ArrayList<>();
            List<String> atNameList = new ArrayList<>();
            String name;
            for (MentionSpan span : mentions) {
                atList.add(span.uid);
                name = span.text.trim();
                // The @ test runs on the untrimmed span text. Example: "@abc " trims to "@abc" and
                // becomes "abc", while " @abc" trims to "@abc" but keeps its @ because the
                // untrimmed text starts with a space.
                if (span.text.startsWith("@") && span.text.length() > 1) {
                    name = name.substring(1, name.length());
                }
                atNameList.add(name);
            }
            vo.textVo.setAtList(atList);
            vo.textVo.setAtNameList(atNameList);
            vo.textVo.setAtAll(atAll);
        }
        // fillMessage assigns the ids and the sender before saveAndNotify caches and shows the
        // message, and only then is it sent, so onSendResult can re-key it from its local id.
        fillMessage(vo, mid, txt, 1, isAlarm, isBida);
        saveAndNotify(vo);
        pushMessage(vo);
    }

    /**
     * Sends tip as a type 4 message through the same local-then-send path as sendEmoji.
     */
    @Override
    public void setEditing(String tip, boolean isAlarm) {
        final long mid = nextLocalMessageId();
        MessageVo vo = new MessageVo();
        fillMessage(vo, mid, tip, 4, isAlarm, false);
        saveAndNotify(vo);
        pushMessage(vo);
    }


    /**
     * Sends the given DiskVo as a type 43 message directly, without the copy step of
     * sendDiskMessage.
     */
    @Override
    public void sendDiskFile(String txt, DiskVo disk, boolean isAlarm) {
        final long mid = nextLocalMessageId();
        DiskMessageVo vo = new DiskMessageVo();
        fillMessage(vo, mid, txt, 43, isAlarm, false);
        vo.disk = disk;
        saveAndNotify(vo);
        pushMessage(vo);
    }

    /**
     * Sends a mail card as type 16 with no upload step.
     */
    @Override
    public void sendMail(String txt, MailVo mailVo, boolean isAlarm) {
        final long mid = nextLocalMessageId();
        MailMessageVo vo = new MailMessageVo();
        fillMessage(vo, mid, txt, 16, isAlarm, false);
        vo.mMailVo = mailVo;
        saveAndNotify(vo);
        pushMessage(vo);
    }


    /**
     * Adds two local messages and sends nothing: a type 9 notice whose text depends on whether a
     * user list exists for the cid, and a type 1 message shown as coming from the peer (sendId is
     * the cid) holding draft or, when draft is empty, a greeting with the conversation name. Both
     * are cached, saved and shown. Long.parseLong needs a numeric cid.
     */
    @Override
    public void setDraft(String draft) {
        String content, txt;
        List<UserVo> userList = CoreManager.getInstance().getUserDao().getUserList(Long.parseLong(cid));
        if (userList != null && userList.size() > 0) {
            content = AppContext.getContext().getString(R.string.mate_message);
            txt = AppContext.getContext().getString(R.string.mate_hello, name);
        } else {
            content = AppContext.getContext().getString(R.string.unmate_message);
            txt = AppContext.getContext().getString(R.string.unmate_hello, name);
        }
        String message = TextUtils.isEmpty(draft) ? txt : draft;
        List<MessageVo> list = new ArrayList<>();
        MessageVo msg = new MessageVo();
        long time = nextLocalMessageId();
        msg.cid = cid;
        msg.seqId = time;
        msg.messageId = time;
        msg.content = content;
        msg.type = 9;
        msg.sendTime = time;
        list.add(msg);
        messageMap.put(msg.getMessageId(), msg);
        MessageVo txtMsg = new MessageVo();
        // Each message takes a fresh local id used as seqId, messageId and sendTime. If the server
        // time has not moved, the notice takes T and the greeting T+1, so the greeting sorts after
        // it.
        time = nextLocalMessageId();
        txtMsg.cid = cid;
        txtMsg.seqId = time;
        txtMsg.messageId = time;
        txtMsg.content = message;
        txtMsg.name = name;
        txtMsg.sendId = cid;
        txtMsg.type = 1;
        txtMsg.sendTime = time;
        list.add(txtMsg);
        messageMap.put(txtMsg.getMessageId(), txtMsg);
        // The greeting, the newer of the two, becomes the last message before the row is stored
        // and announced.
        setLastMessage(txtMsg);
        saveMessages(list);
        ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).putConversation(ChatConversation.this, new EventConversationChange(cid));
        ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).save(ChatConversation.this);
        postMessageEvent(new EventReceiveMessage());
    }

    /**
     * Type 6 vote message carrying the ImVoteVo, sent with no upload step.
     */
    @Override
    public void sendVote(String txt, ImVoteVo voteVo, boolean isAlarm) {
        final long mid = nextLocalMessageId();
        VoteMessageVo vo = new VoteMessageVo();
        fillMessage(vo, mid, txt, 6, isAlarm, false);
        vo.imVoteVo = voteVo;
        saveAndNotify(vo);
        pushMessage(vo);
    }

    /**
     * Type 7 card message carrying the CardVo, sent with no upload step.
     */
    @Override
    public void sendCard(String txt, CardVo cardVo, boolean isAlarm) {
        final long mid = nextLocalMessageId();
        CardMessageVo vo = new CardMessageVo();
        fillMessage(vo, mid, txt, 7, isAlarm, false);
        vo.cardVo = cardVo;
        saveAndNotify(vo);
        pushMessage(vo);
    }


    /**
     * Type 40 personal card message carrying the PersonalCardVo, sent with no upload step.
     */
    @Override
    public void sendPersonalCard(String txt, PersonalCardVo cardVo, boolean isAlarm) {
        final long mid = nextLocalMessageId();
        PersonalCardMessageVo vo = new PersonalCardMessageVo();
        fillMessage(vo, mid, txt, 40, isAlarm, false);
        vo.cardVo = cardVo;
        saveAndNotify(vo);
        pushMessage(vo);
    }

    /** A big emoji (type 4): the emoji's key is the content. */
    @Override
    public void sendEmoji(String emoji, boolean isAlarm) {
        final long mid = nextLocalMessageId();
        MessageVo msg = new MessageVo();
        fillMessage(msg, mid, emoji, 4, isAlarm, false);
        saveAndNotify(msg);
        pushMessage(msg);
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /** The chat screen's name for fillMessage. */
    public void addMessage(MessageVo vo, long seqId, String content, int type, boolean isNeedBack, boolean isBida) {
        fillMessage(vo, seqId, content, type, isNeedBack, isBida);
    }

    /**
     * Type 12 smile message carrying the SmileVo, sent with no upload step.
     */
    @Override
    public void sendSmileMessage(String txt, SmileVo vo, boolean isAlarm) {
        final long mid = nextLocalMessageId();
        SmileMessageVo msg = new SmileMessageVo();
        fillMessage(msg, mid, txt, 12, isAlarm, false);
        msg.smileVo = vo;
        saveAndNotify(msg);
        pushMessage(msg);
    }

    /**
     * Forwards one message. Under bida, a disk file (type 43 or 37) is sent as type 43 through
     * sendDiskMessage, so the file is copied into this chat first; anything else goes through
     * sendForwardMessage with both bida flags false.
     */
    @Override
    public void forwardMessage(long srcGroupId, ForwardMessageVo messageVo, boolean bida) {
        if(messageVo!=null){
            if (bida && (messageVo.getType() == 43 || messageVo.getType() == 37)) {
                messageVo.setType(43);
                sendDiskMessage(srcGroupId, buildMessage(messageVo, false, messageVo.isBida()), RxSchedulers.io());
            } else {
                sendForwardMessage(messageVo, false, false);
            }
        }
    }

    /** The contact pickers' name for sendForwardMessage. */
    public void forwardMessage(ForwardMessageVo messageVo, boolean bida, boolean bidaUser) {
        sendForwardMessage(messageVo, bida, bidaUser);
    }

    /**
     * Chooses the path by what the forward still lacks: local paths are compressed and sent as
     * pictures (type 2) or uploaded as files (type 5), a picture or position without a url is
     * uploaded first, and anything else is built and sent as it is. bida is passed as the alarm
     * flag of the picture, file and position sends.
     */
    @Override
    public void sendForwardMessage(ForwardMessageVo messageVo, boolean bida, final boolean bidaUser) {
       if(messageVo!=null){
           String[] paths = messageVo.getPaths();
           if(paths!=null&&paths.length>0){
               if(messageVo.getType()==2){
                   ImageHelper.compress(paths, true, false, new DataCallback<List<PictureVo>>() {
                       @Override
                       public void onDataReceived(List<PictureVo> list) {
                           if (list != null && list.size() > 0) {
                               sendPictures(list, bida);
                           }
                       }

                       // Compression errors are ignored, so nothing is shown or sent when
                       // compression fails.
                       @Override
                       public void onException(int code, String reason) {
                       }
                   });
               }else if(messageVo.getType()==5) {
                   // Local paths with a type other than 2 or 5 are dropped without sending.
                   sendFiles(paths, bida);
               }
           } else if (messageVo.getType() == 2 && messageVo.getPicture() != null
                   && TextUtils.isEmpty(messageVo.getPicture().getUrl())) {
               sendPicture(messageVo.getPicture(), bida);
           } else if (messageVo.getType() == 26 && messageVo.getPositionVo() != null
                   && TextUtils.isEmpty(messageVo.getPositionVo().getUrl())) {
               sendPosition(messageVo.getPositionVo(), bida);
           } else {
               pushMessage(buildMessage(messageVo, bida, bidaUser));
           }
       }
    }

    /**
     * Uses 0 as the source group, so disk forwards fall back to each disk's own source group.
     */
    @Override
    public void forwardMessages(List<ForwardMessageVo> list) {
        forwardMessages(0L, list);
    }

    /**
     * On a background thread, sends non-disk forwards one by one in list order with
     * pushMessageSync and passes disk forwards (43, 37) to sendDiskMessage without a transformer.
     * Each buildMessage call already shows and saves its message; afterwards one rebuild is posted
     * and the last synchronously sent message becomes the last message. An exception ends the loop
     * without reporting.
     */
    @Override
    public void forwardMessages(long srcGroupId, List<ForwardMessageVo> forwards) {
        if (CollectionUtils.isEmpty(forwards)) {
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<MessageVo> sent = new ArrayList<>();
                    for (ForwardMessageVo forward : forwards) {
                        if (forward.getType() != 43 && forward.getType() != 37) {
                            MessageVo msg = buildMessage(forward, false, forward.isBida());
                            pushMessageSync(msg);
                            sent.add(msg);
                            continue;
                        }
                        MessageVo msg = buildMessage(forward, false, forward.isBida());
                        // Disk forwards finish asynchronously and are not counted in sent.
                        sendDiskMessage(srcGroupId, msg, null);
                    }
                    if (CollectionUtils.isNotEmpty(sent)) {
                        postMessageEvent(new EventReceiveMessage());
                        setLastMessage(sent.get(sent.size() - 1));
                        ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).save(ChatConversation.this);
                        EventBus.getDefault().post(new EventConversationChange(cid));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * The message must be a DiskMessageVo. The file is first copied into this conversation's
     * storage, and only the copy's code or file id is sent. If the disk is null, the source type
     * or a group file's source group is unknown or the conversation is neither single nor group,
     * nothing is sent and nothing is marked failed.
     */
    public void sendDiskMessage(long srcGroupId, MessageVo msg, io.reactivex.ObservableTransformer transformer) {
        DiskMessageVo diskMessage = (DiskMessageVo) msg;
        DiskVo disk = diskMessage.getDisk();
        Observable<DiskMessageVo> observable = null;
        if (disk != null) {
            // Single chat: the file is copied into the sender's personal disk, yielding a share
            // code. Type 1 copies a personal file, type 2 a group-space file of the resolved
            // source group, and type -2 a file named by org, share type and share id.
            if (conversationType == 1) {
                Observable<String> codeObservable;
                if (disk.getType() == 1) {
                    codeObservable = new FileSourceImpl().copyFileAgain(disk.getUserId(), disk.getCode());
                } else if (disk.getType() == 2) {
                    // An explicit srcGroupId wins; 0 falls back to the group recorded on the disk.
                    GroupVo group = DataRegistry.getInstance().getContactsGroupRepository()
                            .getGroup(srcGroupId != 0L ? srcGroupId : disk.getSrcGroupId());
                    codeObservable = group == null ? null
                            : new FileSourceImpl().copyGSpaceFile(group.cid, group.groupToken, disk.getLongFileId());
                } else if (disk.getType() == -2) {
                    codeObservable = new FileSourceImpl()
                            .copyCDiskFile(disk.getLongOrgId(), disk.getSrcShareType(), disk.getSrcShareId(), disk.getLongFileId());
                } else {
                    codeObservable = null;
                }
                if (codeObservable != null) {
                    // The code becomes a new type 1 DiskVo, see buildDiskVo, which replaces the
                    // message's disk before it is sent.
                    observable = codeObservable.map(code -> buildDiskVo(code, 0L, disk)).map(newDisk -> {
                        diskMessage.setDisk(newDisk);
                        return diskMessage;
                    });
                }
            } else if (conversationType == 2) {
                long groupId = Long.valueOf(cid);
                Observable<Long> fileIdObservable;
                if (disk.getType() == 1) {
                    fileIdObservable = new FileSourceImpl()
                            .copyFileToGSpace(groupId, getGroupToken(), 0L, disk.getCode(), disk.getFileName());
                } else if (disk.getType() == 2) {
                    GroupVo group = DataRegistry.getInstance().getContactsGroupRepository()
                            .getGroup(srcGroupId != 0L ? srcGroupId : disk.getSrcGroupId());
                    if (group != null) {
                        diskMessage.getDisk().setSrcGroupId(group.cid);
                    }
                    fileIdObservable = group == null ? null : new GroupFileRepositoryImpl()
                            .copyGroupFileToGroup(groupId, getGroupToken(), 0L, disk.getLongFileId(), group.cid, group.groupToken);
                } else if (disk.getType() == -2) {
                    fileIdObservable = new FileSourceImpl()
                            .copyCDiskFileToGSpace(groupId, getGroupToken(), 0L, disk.getLongFileId(), disk.getLongOrgId(),
                                    disk.getSrcShareType(), disk.getSrcShareId());
                } else {
                    fileIdObservable = null;
                }
                if (fileIdObservable != null) {
                    // The file id becomes a new type 2 DiskVo that replaces the message's disk.
                    observable = fileIdObservable.map(fileId -> buildDiskVo("", fileId.longValue(), disk)).map(newDisk -> {
                        diskMessage.setDisk(newDisk);
                        return diskMessage;
                    });
                }
            }
        }
        // Each copied result is sent with pushMessage; a copy error marks the message failed,
        // saves it and refreshes the list.
        io.reactivex.observers.DisposableObserver<DiskMessageVo> observer = new io.reactivex.observers.DisposableObserver<DiskMessageVo>() {
            @Override
            public void onNext(DiskMessageVo message) {
                pushMessage(message);
            }

            @Override
            public void onError(Throwable e) {
                markSendFailed(diskMessage);
            }

            @Override
            public void onComplete() {
            }
        };
        // A transformer, when given, sets the threads; forwardMessages passes null and already
        // runs in the background.
        if (observable != null) {
            if (transformer != null) {
                observable.compose(transformer).subscribeWith(observer);
            } else {
                observable.subscribeWith(observer);
            }
        }
    }

    /**
     * Turns a cloud file into a type 43 forward and sends it through sendDiskMessage on the io
     * scheduler. Org disk files become source type -2 with org and share ids, and group space
     * files become source type 2 with their group; the file's hashval is the md5.
     */
    @Override
    public void sendCloudFile(BaseFileInfo info) {
        DiskVo disk = new DiskVo();
        disk.setFileSize(info.fileSize);
        disk.setFileName(info.name);
        disk.setMd5(info.hashval);
        disk.setFileId(info.getId());
        ForwardMessageVo forward = new ForwardMessageVo();
        forward.setContent(disk.getFileName());
        forward.setType(43);
        forward.setDisk(disk);
        // buildMessage shows and saves the message before the source type is filled in below.
        DiskMessageVo msg = (DiskMessageVo) buildMessage(forward, false, false);
        if (info instanceof DiskFileInfoVo) {
            DiskFileInfoVo fileInfo = (DiskFileInfoVo) info;
            disk.setType(-2);
            disk.setOrgId(fileInfo.getOrgId());
            disk.setSrcShareId(fileInfo.getShareId());
            disk.setSrcShareType(fileInfo.getShareType());
        } else if (info instanceof GroupSpaceFileVo) {
            GroupSpaceFileVo fileInfo = (GroupSpaceFileVo) info;
            disk.setType(2);
            disk.setSrcGroupId(fileInfo.getGroupId());
        }
        sendDiskMessage(disk.getSrcGroupId(), msg, RxSchedulers.io());
    }

    /**
     * A non-empty code yields a type 1 disk owned by the current user, otherwise a type 2 disk
     * holding fileId. Name and size are copied, and a missing md5 becomes the md5 of name plus
     * size: name "a.txt" with size 12 hashes "a.txt12".
     */
    private DiskVo buildDiskVo(String code, long fileId, DiskVo source) {
        DiskVo disk = new DiskVo();
        if (!TextUtils.isEmpty(code)) {
            disk.setCode(code);
            disk.setUserId(AccountManager.getInstance().getUserId());
            disk.setType(1);
        } else {
            disk.setFileId(String.valueOf(fileId));
            disk.setType(2);
        }
        String md5 = source.getMd5();
        disk.setMd5(TextUtils.isEmpty(md5) ? EncryptUtils.md5(source.getFileName() + source.getFileSize()) : md5);
        disk.setFileName(source.getFileName());
        disk.setFileSize(source.getFileSize());
        return disk;
    }

    /**
     * Creates the MessageVo subclass for the forward's type, copies the matching payload, fills
     * ids and sender, and shows and saves the message before returning it unsent. Types 5, 37 and
     * 43 all become disk messages, and an unlisted type becomes a plain MessageVo carrying only
     * content.
     */
    private MessageVo buildMessage(ForwardMessageVo forward, boolean isAlarm, boolean isBida) {
        long mid = nextLocalMessageId();
        MessageVo msg;
        switch (forward.getType()) {
            case 1:
                msg = new TextMessageVo();
                break;
            case 2:
                msg = new ImageMessageVo();
                ((ImageMessageVo) msg).picture = forward.getPicture();
                break;
            case 3:
                msg = new AudioMessageVo();
                ((AudioMessageVo) msg).audio = forward.getAudio();
                break;
            case 5:
            case 37:
            case 43:
                msg = new DiskMessageVo();
                ((DiskMessageVo) msg).disk = forward.getDisk();
                break;
            case 6:
                msg = new VoteMessageVo();
                ((VoteMessageVo) msg).imVoteVo = forward.getVote();
                break;
            case 7:
                msg = new CardMessageVo();
                ((CardMessageVo) msg).cardVo = forward.getCard();
                break;
            case 8:
            case 10:
            case 11:
                msg = new AssistantMessageVo();
                ((AssistantMessageVo) msg).assistantVo = forward.getAssistant();
                break;
            case 12:
                msg = new SmileMessageVo();
                ((SmileMessageVo) msg).smileVo = forward.getSmile();
                break;
            case 16:
                msg = new MailMessageVo();
                ((MailMessageVo) msg).mMailVo = forward.getMailVo();
                break;
            case 17:
            case 27:
                msg = new ScheduleMessageVo();
                ((ScheduleMessageVo) msg).scheduleVo = forward.getScheduleVo();
                break;
            case 19:
                msg = new MultiImageTxtMessage();
                ((MultiImageTxtMessage) msg).imageTxtVo = forward.getMultiImageTxtVo();
                break;
            case 22:
                msg = new LogMessageVo();
                ((LogMessageVo) msg).logVo = forward.getLogVo();
                break;
            case 24:
                msg = new StepMessageVo();
                ((StepMessageVo) msg).mStepVo = forward.getStepVo();
                break;
            case 26:
                msg = new PositionMessageVo();
                ((PositionMessageVo) msg).positionVo = forward.getPositionVo();
                break;
            case 29:
                msg = new TrailMessageVo();
                ((TrailMessageVo) msg).mImTrailVo = forward.getTrailVo();
                break;
            case 30:
                msg = new CustomSmileMessageVo();
                ((CustomSmileMessageVo) msg).customSmileVo = forward.getCustomSmileVo();
                break;
            case 31:
                msg = new MultiMessageVo();
                ((MultiMessageVo) msg).list = MultiMessageVo.getList(forward.getMultijson());
                break;
            case 35:
                msg = new VedioMessageVo();
                ((VedioMessageVo) msg).vedioVo = forward.getVedioVo();
                break;
            case 40:
                msg = new PersonalCardMessageVo();
                ((PersonalCardMessageVo) msg).cardVo = forward.getPersonalCardVo();
                break;
            case 41:
            case 42:
                msg = new BirthCardMessageVo();
                ((BirthCardMessageVo) msg).cardVo = forward.getBirthCardVo();
                break;
            default:
                msg = new MessageVo();
                break;
        }
        // Type 11 is sent as type 10 and always sets isNeedBack; other types keep their type and
        // set it when isBida or isAlarm is true.
        if (forward.getType() == 11) {
            fillMessage(msg, mid, forward.getContent(), 10, true, isBida);
        } else {
            fillMessage(msg, mid, forward.getContent(), forward.getType(), isBida ? true : isAlarm, isBida);
        }
        saveAndNotify(msg);
        return msg;
    }

    /**
     * Resumes from the step that did not finish. Type 5 re-uploads when it has no url and no file
     * id. Type 35 uploads the missing picture and/or video. Type 43 repeats the upload or the copy. Types 2 and
     * 3 re-upload while content is empty. Anything else is simply sent again.
     */
    @Override
    public void retrySend(MessageVo message) {
        int type = message.type;
        if (type == 5) {
            if (message instanceof DiskMessageVo) {
                DiskMessageVo diskMessage = (DiskMessageVo) message;
                // A type 5 disk that already has a url or a file id falls through to a plain
                // resend.
                if (diskMessage.disk != null && TextUtils.isEmpty(diskMessage.disk.getDownloadUrl())
                        && TextUtils.isEmpty(diskMessage.disk.getFileId())) {
                    uploadDiskMessage(diskMessage);
                    return;
                }
            }
        } else if (type == 35) {
            if (message instanceof VedioMessageVo) {
                VedioMessageVo videoMessage = (VedioMessageVo) message;
                if (videoMessage.vedioVo != null) {
                    VedioVo video = videoMessage.vedioVo;
                    // With no picture url, the picture is uploaded and then the video; with only
                    // the video url missing, just the video. With both urls set the message is
                    // resent as it is.
                    if (TextUtils.isEmpty(videoMessage.vedioVo.getPictureUrl())) {
                        uploadFile(video.getPicturePath(), new DataCallback<String>() {
                            @Override
                            public void onDataReceived(String pictureUrl) {
                                video.setPictureUrl(pictureUrl);
                                uploadFile(video.getVedioPath(), new DataCallback<String>() {
                                    @Override
                                    public void onDataReceived(String videoUrl) {
                                        video.setVedioUrl(videoUrl);
                                        saveMessage(message);
                                        pushMessage(message);
                                    }

                                    @Override
                                    public void onException(int code, String reason) {
                                        markSendFailed(message);
                                    }
                                });
                            }

                            @Override
                            public void onException(int code, String reason) {
                                markSendFailed(message);
                            }
                        });
                        return;
                    }
                    if (TextUtils.isEmpty(videoMessage.vedioVo.getVedioUrl())) {
                        uploadFile(video.getVedioPath(), new DataCallback<String>() {
                            @Override
                            public void onDataReceived(String videoUrl) {
                                video.setVedioUrl(videoUrl);
                                saveMessage(message);
                                pushMessage(message);
                            }

                            @Override
                            public void onException(int code, String reason) {
                                markSendFailed(message);
                            }
                        });
                        return;
                    }
                }
            }
        } else if (type == 43) {
            if (message instanceof DiskMessageVo) {
                DiskMessageVo diskMessage = (DiskMessageVo) message;
                if (diskMessage.disk != null) {
                    // A local file whose upload never finished has no url, code or file id yet.
                    if (!TextUtils.isEmpty(diskMessage.disk.getFilePath()) && TextUtils.isEmpty(diskMessage.disk.getDownloadUrl())
                            && TextUtils.isEmpty(diskMessage.disk.getCode()) && TextUtils.isEmpty(diskMessage.disk.getFileId())) {
                        uploadDiskMessage(diskMessage);
                        return;
                    }
                    // Any other type 43 disk repeats sendDiskMessage with the source group
                    // recorded on the disk, which covers the copy step.
                    sendDiskMessage(diskMessage.getDisk().getSrcGroupId(), diskMessage, RxSchedulers.io());
                    return;
                }
            }
        } else if (type == 2) {
            if (TextUtils.isEmpty(message.content)) {
                uploadImage((ImageMessageVo) message);
                return;
            }
        } else if (type == 3) {
            if (TextUtils.isEmpty(message.content)) {
                uploadAudio((AudioMessageVo) message);
                return;
            }
        }
        // Also reached for types 5, 35 and 43 when none of their checks applies, for example a
        // type 43 message whose disk is null.
        pushMessage(message);
    }

    /**
     * Asynchronously sends a message that is already filled. Encrypted groups wrap it with
     * encryptMessage as type 21 and fall back to plain packing as type 1 when no org key exists.
     * Types 1 and 3 go to SingleChatClient, 2 to GroupChatClient, and any other conversation type
     * sends nothing; the result arrives in onSendResult.
     */
    private void pushMessage(MessageVo vo) {
        // Type 0 messages are never sent.
        if (vo.type == 0) {
            return;
        }
        boolean encrypted = false;
        byte[] data = null;
        // The group is looked up again for its org id; isEncryptGroup only returns true when the
        // lookup found it.
        if (isEncryptGroup()) {
            data = encryptMessage(vo, DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.valueOf(cid).longValue()).orgId);
        }
        if (data == null) {
            data = MessagePacker.pack(buildImMessage(vo, null));
        } else {
            encrypted = true;
        }
        if (data != null) {
            // An open account (type 3) sends through the single-chat client with its account id as
            // target.
            if (conversationType != 1 && conversationType != 3) {
                if (conversationType == 2) {
                    sendGroup(cid, data, encrypted ? 21 : 1, vo, vo.isNeedBack, vo.isBida);
                }
            } else {
                sendSingle(cid, data, encrypted ? 21 : 1, vo, vo.isNeedBack, vo.isBida);
            }
        }
    }

    /**
     * True only for a type 2 conversation whose group is a department group with a positive org id
     * and whose org has message encryption turned on.
     */
    @Override
    public boolean isEncryptGroup() {
        if (conversationType == 2) {
            GroupVo group = DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.valueOf(cid).longValue());
            if (group != null && group.isDepartmentGroup() && group.orgId > 0L
                    && AccountManager.getInstance().isMsgEncryptOpen(group.orgId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Encrypts the inner ImMessage's content and extra data with the org's first key, packs it,
     * and wraps it in an EncMessage of type 21 with the key id and org id, which decryptMessage
     * uses to find the key again. Without a key it returns null.
     */
    private byte[] encryptMessage(MessageVo vo, long orgId) {
        EncMessage message = new EncMessage();
        message.setMsgType(21);
        OrgKeyVo orgKey = AccountManager.getInstance().getFirstOrgKey(orgId);
        if (orgKey != null && !TextUtils.isEmpty(orgKey.getKey())) {
            message.setContent(MessagePacker.pack(buildImMessage(vo, Base64.decode(orgKey.getKey(), Base64.URL_SAFE))));
            message.setKeyId(orgKey.getId());
            message.setOrgId(orgId);
            return MessagePacker.pack(message);
        }
        return null;
    }

    /**
     * Asynchronous single-chat send; the server status, id and time go to onSendResult.
     */
    private void sendSingle(String userId, byte[] data, int msgType, MessageVo message, boolean needBack, boolean bida) {
        SingleChatClient.get().async_sendMsg(userId, msgType, data, needBack, bida, new SendMsgCallback() {
            @Override
            protected void process(int status, long messageId, long sendTime) {
                onSendResult(message, status, messageId, sendTime);
            }
        });
    }

    /**
     * Asynchronous group send; the server status, id and time go to onSendResult.
     */
    private void sendGroup(String groupId, byte[] data, int msgType, MessageVo message, boolean needBack, boolean bida) {
        GroupChatClient.get()
                .async_sendMsg(Long.valueOf(groupId).longValue(), msgType, data, needBack, bida,
                new com.belrebex.protocol.groupchat.SendMsgCallback() {
            @Override
            protected void process(int status, long messageId, long sendTime) {
                onSendResult(message, status, messageId, sendTime);
            }
        });
    }

    /**
     * Caches the message before posting the rebuild so it appears at once in sending state, saves
     * it, makes it the last message, and stores and announces the conversation row. The
     * single-message sends call it before any upload or sending.
     */
    private void saveAndNotify(MessageVo vo) {
        messageMap.put(vo.getMessageId(), vo);
        postMessageEvent(new EventReceiveMessage());
        saveMessage(vo);
        setLastMessage(vo);
        ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).putConversation(this, new EventConversationChange(cid));
        ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).save(this);
    }

    /**
     * With a key, content and extra data are encrypted and URL-safe Base64 encoded; without one
     * they are the raw bytes of the strings in the platform charset. Null content is set to an
     * empty string on vo itself, and empty extra data is left out.
     */
    private ImMessage buildImMessage(MessageVo vo, byte[] key) {
        ImMessage message = new ImMessage();
        message.setSeqId(vo.seqId);
        if (vo.content == null) {
            vo.content = "";
        }
        if (key == null) {
            message.setMessage(vo.content.getBytes());
        } else {
            message.setMessage(Base64.encode(CryptoUtils.encrypt(vo.content.getBytes(), key), Base64.URL_SAFE));
        }
        message.setType(vo.type);
        // The message's own name wins; an empty one falls back to the account name.
        if (TextUtils.isEmpty(vo.getName())) {
            message.setUserName(AccountManager.getInstance().getName());
        } else {
            message.setUserName(vo.getName());
        }
        String extraData = vo.getExtraData(true);
        if (!TextUtils.isEmpty(extraData)) {
            if (key == null) {
                message.setExtdata(extraData.getBytes());
            } else {
                message.setExtdata(Base64.encode(CryptoUtils.encrypt(extraData.getBytes(), key), Base64.URL_SAFE));
            }
        }
        return message;
    }

    /**
     * Prepares an outgoing message: picks the sender name for this group, stamps seqId, messageId
     * and sendTime with the same local id, marks it sending (status 1) and, with isNeedBack, seeds
     * unreadCount with the number of recipients.
     */
    public void fillMessage(MessageVo vo, long seqId, String content, int type, boolean isNeedBack, boolean isBida) {
        String senderName = "";
        try {
            if (conversationType == 2) {
                GroupVo group = DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.valueOf(cid).longValue());
                if (group != null) {
                    // A group of type 4 that is not native uses the member's name in that group,
                    // and other non-native groups not of type 2 keep the default. Type 2 or native
                    // groups with an org use this user's name in the org, or the department's user
                    // record when a department is set.
                    if (group.type != 2 && !group.isNative()) {
                        if (group.type == 4) {
                            GroupMemberVo member = CoreManager.getInstance().getGroupMemberDao()
                                    .getMember(Long.valueOf(cid).longValue(),
                                    String.valueOf(AccountManager.getInstance().getUserId()));
                            if (member != null) {
                                senderName = member.name;
                            }
                        }
                    } else if (group.orgId > 0L) {
                        if (group.departmentId <= 0L) {
                            senderName = AccountUtils.getInstance().getNameInOrg(group.orgId);
                        } else {
                            User user = CoreManager.getInstance().getUserDao()
                                    .getUser(group.orgId, group.departmentId,
                                    Long.valueOf(AccountManager.getInstance().getUserId()).longValue());
                            if (user != null) {
                                senderName = user.getName();
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        // Lookup errors and empty names fall back to the account name.
        if (TextUtils.isEmpty(senderName)) {
            senderName = AccountManager.getInstance().getName();
            // For a cid ending in 10003 the account's phone number is appended in parentheses.
            if (cid.endsWith("10003")) {
                senderName = senderName + "(" + AccountManager.getInstance().getPhone() + ")";
            }
        }
        vo.seqId = seqId;
        vo.messageId = seqId;
        vo.content = content;
        vo.name = senderName;
        vo.sendId = AccountManager.getInstance().getUserId();
        vo.type = type;
        vo.status = 1;
        vo.sendTime = seqId;
        vo.cid = cid;
        vo.isNeedBack = isNeedBack;
        vo.isBida = isBida;
        // Example: a group of 10 members starts at 9 unread and a single chat at 1. An unknown
        // group leaves the count unchanged.
        if (isNeedBack) {
            if (conversationType == 1) {
                vo.unreadCount = 1;
            } else {
                GroupVo group = DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.valueOf(cid).longValue());
                if (group != null) {
                    vo.unreadCount = group.memberCount - 1;
                }
            }
        }
    }

    /**
     * On success, the server id and time replace the local ones, status becomes 0 and the cache
     * and store are re-keyed. On failure, status becomes 2, an event for this cid carries the
     * error code and the message is saved. In both cases setLastMessage is offered the message,
     * and the row is saved and announced.
     */
    private void onSendResult(MessageVo vo, int errorCode, long messageId, long sendTime) {
        long localMid = vo.messageId;
        // checkGroupResult gets no callback here, so only its boolean result is used.
        if (ErrorCodeHelper.checkGroupResult(errorCode, null)) {
            vo.messageId = messageId;
            vo.sendTime = sendTime;
            vo.status = 0;
            onMessageIdChanged(localMid, vo);
        } else {
            EventReceiveMessage event = new EventReceiveMessage(cid);
            vo.status = 2;
            event.errorCode = errorCode;
            EventBus.getDefault().post(event);
            saveMessage(vo);
        }
        // setLastMessage keeps a failed message too if it is not older than the current last
        // message.
        setLastMessage(vo);
        ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).save(this);
        EventBus.getDefault().post(new EventConversationChange(cid));
    }

    /**
     * The failure path shared by uploads and copies: status 2, save, rebuild the list and announce
     * the conversation.
     */
    private void markSendFailed(MessageVo vo) {
        vo.status = 2;
        saveMessage(vo);
        postMessageEvent(new EventReceiveMessage());
        EventBus.getDefault().post(new EventConversationChange(cid));
    }

    /**
     * A non-local single chat or a group is deleted on the server first, and locally only after
     * status 0; any other status shows a toast and keeps the message. Local single chats and open
     * accounts are deleted locally only.
     */
    @Override
    public void deleteMessage(long mid) {
        if (conversationType == 1 && !DataRegistry.getInstance().getImRepository().isLocalConversation(cid)) {
            ArrayList<Long> ids = new ArrayList<>();
            ids.add(Long.valueOf(mid));
            OfflineMsgClient.get().async_delSingleMsg(cid, name, ids, new DelSingleMsgCallback() {
                @Override
                protected void process(int status) {
                    if (status == 0) {
                        removeLocalMessage(mid);
                    } else {
                        ToastUtils.show(YbApplication.getInstance(), "\u5220\u9664\u5931\u8d25");
                    }
                }
            });
            return;
        }
        if (conversationType == 2) {
            ArrayList<Long> ids = new ArrayList<>();
            ids.add(Long.valueOf(mid));
            OfflineMsgClient.get().async_delGroupMsg(Long.valueOf(cid).longValue(), name, ids, new DelGroupMsgCallback() {
                @Override
                protected void process(int status) {
                    if (status == 0) {
                        removeLocalMessage(mid);
                    } else {
                        ToastUtils.show(YbApplication.getInstance(), "\u5220\u9664\u5931\u8d25");
                    }
                }
            });
            return;
        }
        removeLocalMessage(mid);
    }

    /**
     * When the deleted message is the last one, the second-to-last entry of messageList takes its
     * place. With one or no entries, the element at index 1 of the two latest stored messages is
     * used, or null when there are fewer than two. The message is then dropped from the cache, a
     * flat event carrying deleteMid is posted and the store marks it deleted.
     */
    private void removeLocalMessage(long deleteMid) {
        if (getLastMessage() != null && getLastMessage().messageId == deleteMid) {
            // This takes messageList as sorted with the last message at its end.
            if (messageList.size() > 1) {
                lastMessage = messageList.get(messageList.size() - 2);
            } else {
                List<MessageVo> list;
                if (conversationType != 1 && conversationType != 3) {
                    list = CoreManager.getInstance().getGroupMessageStore().getLatestMessages(cid, 2);
                } else {
                    list = CoreManager.getInstance().getMessageStore().getLatestMessages(cid, 2);
                }
                if (list != null && list.size() > 1) {
                    lastMessage = list.get(1);
                } else {
                    lastMessage = null;
                }
            }
            ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).save(this);
            EventBus.getDefault().post(new EventConversationChange(cid));
        }
        // The cache removal comes after the lookup; messageList itself only changes at the next
        // rebuild.
        messageMap.remove(Long.valueOf(deleteMid));
        EventReceiveMessage event = new EventReceiveMessage();
        event.isFlat = true;
        event.deleteMid = deleteMid;
        event.cid = cid;
        postMessageEvent(event);
        switch (conversationType) {
            case 1:
            case 3:
                CoreManager.getInstance().getMessageStore().markDeleted(deleteMid);
                break;
            case 2:
                CoreManager.getInstance().getGroupMessageStore().markDeleted(deleteMid);
                break;
            default:
                break;
        }
    }

    /**
     * Batch form of deleteMessage. synced tells the store whether the server already removed the
     * ids: true after a server delete, false for local-only chats.
     */
    @Override
    public void deleteMessages(List<MessageVo> list) {
        ArrayList<Long> ids = new ArrayList<>();
        for (MessageVo vo : list) {
            ids.add(Long.valueOf(vo.messageId));
        }
        if (conversationType == 1 && !DataRegistry.getInstance().getImRepository().isLocalConversation(cid)) {
            OfflineMsgClient.get().async_delSingleMsg(cid, name, ids, new DelSingleMsgCallback() {
                @Override
                protected void process(int status) {
                    if (status == 0) {
                        removeLocalMessages(ids, true);
                    } else {
                        ToastUtils.show(YbApplication.getInstance(), "\u5220\u9664\u5931\u8d25");
                    }
                }
            });
            return;
        }
        if (conversationType == 2) {
            OfflineMsgClient.get().async_delGroupMsg(Long.valueOf(cid).longValue(), name, ids, new DelGroupMsgCallback() {
                @Override
                protected void process(int status) {
                    if (status == 0) {
                        removeLocalMessages(ids, true);
                    } else {
                        ToastUtils.show(YbApplication.getInstance(), "\u5220\u9664\u5931\u8d25");
                    }
                }
            });
            return;
        }
        removeLocalMessages(ids, false);
    }

    /**
     * Drops each id from the cache. If one of them is the last message, the newest entry of
     * messageList not in ids becomes the last message, or null when every entry is deleted. One
     * flat event is posted and the ids are deleted from the store of the conversation type.
     */
    public void removeLocalMessages(List<Long> ids, boolean synced) {
        List<Long> deleteIds = new ArrayList<>();
        boolean found = false;
        boolean lastDeleted = false;
        // ids are walked from the end, so deleteIds comes out in reverse order.
        for (int i = ids.size() - 1; i >= 0; i--) {
            long mid = ids.get(i).longValue();
            deleteIds.add(Long.valueOf(mid));
            if (getLastMessage() != null && getLastMessage().messageId == mid) {
                lastDeleted = true;
            }
            messageMap.remove(Long.valueOf(mid));
        }
        if (lastDeleted) {
            for (int i = messageList.size() - 1; i >= 0; i--) {
                MessageVo vo = messageList.get(i);
                if (!ids.contains(vo.messageId)) {
                    lastMessage = vo;
                    found = true;
                    break;
                }
            }
            if (!found) {
                lastMessage = null;
            }
            ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).save(this);
            EventBus.getDefault().post(new EventConversationChange(cid));
        }
        EventReceiveMessage event = new EventReceiveMessage();
        event.isFlat = true;
        postMessageEvent(event);
        switch (conversationType) {
            case 1:
            case 3:
                CoreManager.getInstance().getMessageStore().deleteByMids(deleteIds, synced);
                break;
            case 2:
                CoreManager.getInstance().getGroupMessageStore().deleteByMids(deleteIds, synced);
                break;
            default:
                break;
        }
    }

    /**
     * Cache lookup only; findMessage also falls back to the store.
     */
    public MessageVo getCachedMessage(long mid) {
        return messageMap.get(mid);
    }

    /**
     * Shows the picture message with empty content; uploadImage then fills in the url and sends
     * it, or marks it failed.
     */
    @Override
    public void sendPicture(PictureVo picture, boolean isAlarm) {
        ImageMessageVo vo = new ImageMessageVo();
        fillMessage(vo, nextLocalMessageId(), "", 2, isAlarm, false);
        vo.picture = picture;
        saveAndNotify(vo);
        uploadImage(vo);
    }

    /**
     * Shows the video message first, then uploads the cover picture and, after it, the video. Both
     * urls must arrive before the message is saved and sent; a failure at either step marks it
     * failed, and retrySend can resume from the missing url.
     */
    @Override
    public void sendVideo(VedioVo video, boolean isAlarm) {
        VedioMessageVo message = new VedioMessageVo();
        fillMessage(message, nextLocalMessageId(), "", 35, isAlarm, false);
        message.vedioVo = video;
        saveAndNotify(message);
        uploadFile(video.getPicturePath(), new DataCallback<String>() {
            @Override
            public void onDataReceived(String pictureUrl) {
                video.setPictureUrl(pictureUrl);
                uploadFile(video.getVedioPath(), new DataCallback<String>() {
                    @Override
                    public void onDataReceived(String videoUrl) {
                        video.setVedioUrl(videoUrl);
                        saveMessage(message);
                        pushMessage(message);
                    }

                    @Override
                    public void onException(int code, String reason) {
                        markSendFailed(message);
                    }
                });
            }

            @Override
            public void onException(int code, String reason) {
                markSendFailed(message);
            }
        });
    }

    /**
     * Uploads a file as non-original and passes the url or the error unchanged to callback.
     */
    private void uploadFile(String path, DataCallback<String> callback) {
        DataRegistry.getInstance().getFileRepository().upload(path, false, new DataCallback<String>() {
            @Override
            public void onDataReceived(String url) {
                callback.onDataReceived(url);
            }

            @Override
            public void onException(int code, String reason) {
                callback.onException(code, reason);
            }
        });
    }

    /**
     * Blocking send used by the batch paths. It packs like pushMessage and waits for the server;
     * on success it re-keys the cache and store from the local id to the server id without posting
     * any event, leaving callers to post one rebuild after the batch. On failure status 2 is
     * saved.
     */
    private void pushMessageSync(MessageVo vo) {
        boolean encrypted = false;
        byte[] data = null;
        // encrypted is set before it is known whether a key exists, and reset below when packing
        // falls back to plain.
        if (isEncryptGroup()) {
            data = encryptMessage(vo, DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.valueOf(cid).longValue()).orgId);
            encrypted = true;
        }
        if (data == null) {
            data = MessagePacker.pack(buildImMessage(vo, null));
            encrypted = false;
        }
        if (data != null) {
            // The listeners receive the server's message id and send time.
            LongResultListener midResult = new LongResultListener();
            LongResultListener timeResult = new LongResultListener();
            int result = -1;
            if (conversationType != 1 && conversationType != 3) {
                if (conversationType == 2) {
                    result = GroupChatClient.get()
                            .sendMsg(Long.valueOf(cid).longValue(), encrypted ? 21 : 1, data, vo.isNeedBack, vo.isBida,
                            midResult, timeResult);
                }
            } else {
                result = SingleChatClient.get().sendMsg(cid, encrypted ? 21 : 1, data, vo.isNeedBack, vo.isBida,
                        midResult, timeResult);
            }
            // Example: local id 1000 sent as server id 5000 removes cache key 1000, adds key 5000
            // and replaces the store row saved under 1000.
            long localMid = vo.messageId;
            if (ErrorCodeHelper.checkGroupResult(result, null)) {
                vo.messageId = midResult.getValue();
                vo.sendTime = timeResult.getValue();
                vo.status = 0;
                messageMap.remove(Long.valueOf(localMid));
                messageMap.put(vo.messageId, vo);
                if (conversationType == 2) {
                    CoreManager.getInstance().getGroupMessageStore().replaceMessage(localMid, vo);
                } else {
                    CoreManager.getInstance().getMessageStore().replaceMessage(localMid, vo);
                }
            } else {
                vo.status = 2;
                saveMessage(vo);
            }
        }
    }

    /**
     * Builds one video or image message per item with a path, caches and shows them all, saves
     * them in one batch, then MediaSendTask uploads and sends them one after another. Items with
     * an empty path are skipped.
     */
    @Override
    public void sendMediaItems(List<MultiItem> items, boolean isAlarm) {
        List<MessageVo> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            MultiItem item = items.get(i);
            if (!TextUtils.isEmpty(item.path)) {
                MessageVo vo;
                if (item.video) {
                    vo = new VedioMessageVo();
                    VedioVo video = new VedioVo();
                    // Durations are milliseconds cut to whole seconds: 4500 becomes 4.
                    video.setDuration(item.getDuration() / 1000L);
                    video.setHeight(item.height);
                    video.setWidth(item.width);
                    // The item's path is the video's cover picture and its original path is the
                    // video file.
                    video.setPicturePath(item.path);
                    video.setSize(item.getSize());
                    video.setVedioPath(item.getOriginalPath());
                    ((VedioMessageVo) vo).vedioVo = video;
                    fillMessage(vo, nextLocalMessageId(), "", 35, isAlarm, false);
                } else {
                    vo = new ImageMessageVo();
                    PictureVo picture = new PictureVo();
                    picture.setHeight(item.height);
                    picture.setIsGif(item.isGif);
                    picture.setIsOrigin(item.isOrigin);
                    picture.setOriginPath(item.getOriginalPath());
                    picture.setPath(item.path);
                    picture.setSize(item.getSize());
                    picture.setWidth(item.width);
                    ((ImageMessageVo) vo).picture = picture;
                    fillMessage(vo, nextLocalMessageId(), "", 2, isAlarm, false);
                }
                // Each item becomes the last message in turn, so the final item ends up last.
                messageMap.put(vo.getMessageId(), vo);
                setLastMessage(vo);
                list.add(vo);
            }
        }
        int size = list.size();
        MessageVo[] messages = new MessageVo[size];
        for (int i = 0; i < size; i++) {
            messages[i] = list.get(i);
        }
        // The messages are shown before anything uploads, all in sending state.
        postMessageEvent(new EventReceiveMessage());
        ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).putConversation(this, new EventConversationChange(cid));
        saveMessages(list);
        ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).save(this);
        // An empty array goes straight to MediaSendTask's finishing step, which sets the last
        // message to null.
        new MediaSendTask(messages).next();
    }

    /**
     * Uploads the media of one message for MediaSendTask: an image uploads its original file when
     * isOrigin is set, and a video uploads its cover and then its video. The last url becomes
     * content, the message is saved and callback gets null; any error goes to
     * callback.onException.
     */
    private void uploadMedia(MessageVo message, DataCallback<Void> callback) {
        if (message instanceof ImageMessageVo) {
            PictureVo picture = ((ImageMessageVo) message).picture;
            String path = picture.getPath();
            boolean isOrigin;
            if (picture.isOrigin()) {
                path = picture.getOriginPath();
                isOrigin = true;
            } else {
                isOrigin = false;
            }
            DataRegistry.getInstance().getFileRepository().upload(path, isOrigin, new DataCallback<String>() {
                @Override
                public void onDataReceived(String content) {
                    message.content = content;
                    picture.setUrl(content);
                    saveMessage(message);
                    callback.onDataReceived(null);
                }

                @Override
                public void onException(int code, String reason) {
                    callback.onException(code, reason);
                }
            });
        } else {
            VedioVo vedioVo = ((VedioMessageVo) message).vedioVo;
            uploadFile(vedioVo.getPicturePath(), new DataCallback<String>() {
                @Override
                public void onDataReceived(String pictureUrl) {
                    vedioVo.setPictureUrl(pictureUrl);
                    uploadFile(vedioVo.getVedioPath(), new DataCallback<String>() {
                        @Override
                        public void onDataReceived(String content) {
                            message.content = content;
                            vedioVo.setVedioUrl(content);
                            saveMessage(message);
                            callback.onDataReceived(null);
                        }

                        @Override
                        public void onException(int code, String reason) {
                            callback.onException(code, reason);
                        }
                    });
                }

                @Override
                public void onException(int code, String reason) {
                    callback.onException(code, reason);
                }
            });
        }
    }

    /**
     * Every picture message is created, shown and saved first. The uploads then run in parallel,
     * and a background waiter, released once each upload has succeeded or failed, sends the
     * successful ones synchronously in order, rebuilds once and makes the last picture the last
     * message.
     */
    @Override
    public void sendPictures(List<PictureVo> pictures, boolean isAlarm) {
        int size = pictures.size();
        ImageMessageVo[] messages = new ImageMessageVo[size];
        List<MessageVo> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ImageMessageVo vo = new ImageMessageVo();
            fillMessage(vo, nextLocalMessageId(), "", 2, isAlarm, false);
            vo.picture = pictures.get(i);
            messages[i] = vo;
            messageMap.put(vo.getMessageId(), vo);
            setLastMessage(vo);
            list.add(vo);
        }
        postMessageEvent(new EventReceiveMessage());
        ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).putConversation(this, new EventConversationChange(cid));
        saveMessages(list);
        ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).save(this);
        // One count per picture; each upload callback counts down exactly once, on success or on
        // failure.
        CountDownLatch latch = new CountDownLatch(size);
        // send all pictures once every upload has finished
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    latch.await();
                    for (ImageMessageVo vo : messages) {
                        // Failed uploads keep the empty content set by fillMessage and are
                        // skipped; markSendFailed already flagged them.
                        if (!TextUtils.isEmpty(vo.content)) {
                            pushMessageSync(vo);
                        }
                    }
                    postMessageEvent(new EventReceiveMessage());
                    setLastMessage(messages[messages.length - 1]);
                    ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).save(ChatConversation.this);
                    EventBus.getDefault().post(new EventConversationChange(cid));
                } catch (InterruptedException e) {
                }
            }
        });
        // The uploads start after the waiter is queued, and the waiter blocks a background thread
        // until all of them finish.
        for (ImageMessageVo vo : messages) {
            String path = vo.picture.getPath();
            if (vo.picture.isOrigin()) {
                path = vo.picture.getOriginPath();
            }
            DataRegistry.getInstance().getFileRepository().upload(path, vo.picture.isOrigin(), new DataCallback<String>() {
                @Override
                public void onDataReceived(String content) {
                    vo.content = content;
                    vo.picture.setUrl(content);
                    saveMessage(vo);
                    latch.countDown();
                }

                // A failed picture is flagged at once, before the batch is sent.
                @Override
                public void onException(int code, String reason) {
                    markSendFailed(vo);
                    latch.countDown();
                }
            });
        }
    }

    /**
     * Works like sendPictures for local files: each existing file becomes a type 43 disk message
     * named after its path, all are shown and saved, the uploads run in parallel, and once every
     * upload has finished the files that got a url, code or file id are sent synchronously.
     */
    @Override
    public void sendFiles(String[] paths, boolean isAlarm) {
        List<DiskMessageVo> diskMessages = new ArrayList<>();
        List<MessageVo> list = new ArrayList<>();
        for (int i = 0; i < paths.length; i++) {
            if (!TextUtils.isEmpty(paths[i])) {
                File file = new File(paths[i]);
                if (file.exists()) {
                    DiskMessageVo vo = new DiskMessageVo();
                    String fileName = paths[i];
                    // Example: "/sdcard/a.txt" is named "a.txt", while "/a.txt", whose only
                    // separator sits at index 0, keeps its full text.
                    int lastIndexOf = paths[i].lastIndexOf(File.separator);
                    if (lastIndexOf > 0) {
                        fileName = paths[i].substring(lastIndexOf + 1, paths[i].length());
                    }
                    fillMessage(vo, nextLocalMessageId(), fileName, 43, isAlarm, false);
                    DiskVo disk = new DiskVo();
                    disk.setFilePath(paths[i]);
                    disk.setFileSize(file.length());
                    disk.setFileName(vo.content);
                    vo.disk = disk;
                    diskMessages.add(vo);
                    messageMap.put(vo.getMessageId(), vo);
                    setLastMessage(vo);
                    list.add(vo);
                }
            }
        }
        // Nothing is shown when no path names an existing file.
        if (diskMessages.size() == 0) {
            return;
        }
        postMessageEvent(new EventReceiveMessage());
        ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).putConversation(this, new EventConversationChange(cid));
        saveMessages(list);
        ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).save(this);
        CountDownLatch latch = new CountDownLatch(diskMessages.size());
        // send all files once every upload has finished
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    latch.await();
                    for (DiskMessageVo vo : diskMessages) {
                        // Files whose upload failed have no url, code or file id and are skipped
                        // here.
                        if (TextUtils.isEmpty(vo.disk.getDownloadUrl()) && TextUtils.isEmpty(vo.disk.getCode())
                                && TextUtils.isEmpty(vo.disk.getFileId())) {
                            continue;
                        }
                        pushMessageSync(vo);
                    }
                    postMessageEvent(new EventReceiveMessage());
                    setLastMessage(diskMessages.get(diskMessages.size() - 1));
                    ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).save(ChatConversation.this);
                    EventBus.getDefault().post(new EventConversationChange(cid));
                } catch (InterruptedException e) {
                }
            }
        });
        for (DiskMessageVo vo : diskMessages) {
            uploadDiskFile(vo.disk.getFilePath(), vo, latch);
        }
    }

    /**
     * Uploads to the personal disk; the returned code, hash and type 1 are stored on the disk and
     * the message is saved. On error the message is marked failed and any latch is still released.
     */
    private void uploadToDisk(String path, DiskMessageVo vo, CountDownLatch latch) {
        new FileSourceImpl().uploadDiskFile(path).compose(RxSchedulers.io()).subscribe((DiskUploadVo uploadVo) -> {
            vo.disk.setCode(uploadVo.fileCode);
            vo.disk.setMd5(uploadVo.hashval);
            vo.disk.setType(1);
            saveMessage(vo);
            // In a batch the latch is released and the batch sends later; on its own the message
            // is sent at once.
            if (latch != null) {
                latch.countDown();
            } else {
                pushMessage(vo);
            }
        }, (Throwable e) -> {
            markSendFailed(vo);
            if (latch != null) {
                latch.countDown();
            }
        });
    }

    /**
     * Works like uploadToDisk for the group space, storing the file id and type 2. An empty cid
     * does nothing, and a non-numeric cid marks the message failed.
     */
    private void uploadToGroupSpace(String path, DiskMessageVo vo, CountDownLatch latch) {
        if (!TextUtils.isEmpty(cid)) {
            try {
                long groupId = Long.valueOf(cid);
                new GroupFileRepositoryImpl().upload(groupId, getGroupToken(), path).compose(RxSchedulers.io()).subscribe((DiskUploadVo uploadVo) -> {
                    vo.disk.setFileId(uploadVo.fileId);
                    vo.disk.setMd5(uploadVo.hashval);
                    vo.disk.setType(2);
                    saveMessage(vo);
                    if (latch != null) {
                        latch.countDown();
                    } else {
                        pushMessage(vo);
                    }
                }, (Throwable e) -> {
                    markSendFailed(vo);
                    if (latch != null) {
                        latch.countDown();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                markSendFailed(vo);
                if (latch != null) {
                    latch.countDown();
                }
            }
        }
    }

    /**
     * A single chat uploads to the personal disk and a group uploads to the group space. Other
     * conversation types upload nothing, and the message is marked failed.
     */
    private void uploadDiskFile(String path, DiskMessageVo vo, CountDownLatch latch) {
        // Single chats use the personal disk and groups the group space.
        if (conversationType == 1) {
            uploadToDisk(path, vo, latch);
        } else if (conversationType == 2) {
            uploadToGroupSpace(path, vo, latch);
        } else {
            markSendFailed(vo);
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    /**
     * Single-file upload used by retrySend; with no latch, the message is sent as soon as its
     * upload succeeds.
     */
    private void uploadDiskMessage(DiskMessageVo vo) {
        uploadDiskFile(vo.disk.getFilePath(), vo, null);
    }

    /**
     * Sends an image already hosted at url without uploading: content is set to the url, so the
     * message is pushed at once.
     */
    @Override
    public void sendPictureUrl(String url, int width, int height, boolean isAlarm) {
        ImageMessageVo vo = new ImageMessageVo();
        fillMessage(vo, nextLocalMessageId(), "", 2, isAlarm, false);
        PictureVo picture = new PictureVo();
        picture.setHeight(height);
        picture.setUrl(url);
        picture.setWidth(width);
        // The check runs on the url text: ".../a.gif" is flagged as a gif, ".../a.png" is not.
        if (url.endsWith("gif")) {
            picture.setIsGif(true);
        }
        vo.picture = picture;
        vo.content = url;
        saveAndNotify(vo);
        pushMessage(vo);
    }

    // local ids start at the server time and must be unique within the cache
    private long nextLocalMessageId() {
        // Example: with server time 1000 and ids 1000 and 1001 already cached, the loop returns
        // 1002.
        long id;
        for (id = AccountManager.getInstance().getServerTime(); messageMap.containsKey(id); id += 1L) {
        }
        return id;
    }

    /**
     * Moves a pending card (state 0) of the six handled kinds to state 1, saves it and posts an
     * EventReceiveMessage for this cid; other states and types stay unchanged and no rebuild is
     * posted.
     */
    @Override
    public void markHandled(MessageVo vo) {
        EventReceiveMessage event = new EventReceiveMessage(cid);
        if (vo instanceof AssistantMessageVo) {
            AssistantMessageVo msg = (AssistantMessageVo) vo;
            if (msg.assistantVo != null && msg.assistantVo.getState() == 0) {
                msg.assistantVo.setState(1);
                saveMessage(vo);
                EventBus.getDefault().post(event);
            }
        }
        if (vo instanceof ApproveMessageVo) {
            ApproveMessageVo msg = (ApproveMessageVo) vo;
            if (msg.approveVo != null && msg.approveVo.getState() == 0) {
                msg.approveVo.setState(1);
                saveMessage(vo);
                EventBus.getDefault().post(event);
            }
        }
        if (vo instanceof AppMessageVo) {
            AppMessageVo msg = (AppMessageVo) vo;
            if (msg.appMsgVo != null && msg.appMsgVo.getState() == 0) {
                msg.appMsgVo.setState(1);
                saveMessage(vo);
                EventBus.getDefault().post(event);
            }
        }
        if (vo instanceof RedpacketMessageVo) {
            RedpacketMessageVo msg = (RedpacketMessageVo) vo;
            if (msg.redPacketVo != null && msg.redPacketVo.getState() == 0) {
                msg.redPacketVo.setState(1);
                saveMessage(vo);
                EventBus.getDefault().post(event);
            }
        }
        if (vo instanceof NewSystemMessageVo) {
            NewSystemMessageVo msg = (NewSystemMessageVo) vo;
            if (msg.systemVo != null && msg.systemVo.getState() == 0) {
                msg.systemVo.setState(1);
                saveMessage(vo);
                EventBus.getDefault().post(event);
            }
        }
        if (vo instanceof AddGroupMessageVo) {
            AddGroupMessageVo msg = (AddGroupMessageVo) vo;
            if (msg.addGroupVo != null && msg.addGroupVo.getState() == 0) {
                msg.addGroupVo.setState(1);
                saveMessage(vo);
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Shows the position message, then uploads the file at positionVo's path; its url becomes both
     * the content and the position's url before the message is sent.
     */
    @Override
    public void sendPosition(PositionVo positionVo, boolean isAlarm) {
        long mid = nextLocalMessageId();
        PositionMessageVo message = new PositionMessageVo();
        fillMessage(message, mid, "", 26, isAlarm, false);
        message.positionVo = positionVo;
        saveAndNotify(message);
        DataRegistry.getInstance().getFileRepository().upload(positionVo.getPath(), false, new DataCallback<String>() {
            @Override
            public void onDataReceived(String content) {
                message.content = content;
                message.positionVo.setUrl(content);
                saveMessage(message);
                pushMessage(message);
            }

            @Override
            public void onException(int code, String reason) {
                markSendFailed(message);
            }
        });
    }

    /**
     * A custom smile is already hosted, so its url is the content and the message is sent without
     * upload.
     */
    @Override
    public void sendCustomSmile(CustomSmileEntity entity, boolean isAlarm) {
        long mid = nextLocalMessageId();
        CustomSmileMessageVo vo = new CustomSmileMessageVo();
        CustomSmileVo smile = new CustomSmileVo();
        smile.setWidth(entity.getWidth());
        smile.setHeight(entity.getHeight());
        smile.setUrl(entity.getUrl());
        smile.setGif(entity.getIsGif());
        smile.setIconId(entity.getIconId());
        vo.customSmileVo = smile;
        fillMessage(vo, mid, entity.getUrl(), 30, isAlarm, false);
        saveAndNotify(vo);
        pushMessage(vo);
    }

    /**
     * Uploads the original file when isOrigin is set, else the normal path; the url becomes
     * content and picture url, then the message is saved and sent.
     */
    private void uploadImage(ImageMessageVo message) {
        String path = message.picture.getPath();
        String uploadPath = message.picture.isOrigin() ? message.picture.getOriginPath() : path;
        DataRegistry.getInstance().getFileRepository().upload(uploadPath, message.picture.isOrigin(), new DataCallback<String>() {
            @Override
            public void onDataReceived(String content) {
                message.content = content;
                message.picture.setUrl(content);
                saveMessage(message);
                pushMessage(message);
            }

            @Override
            public void onException(int code, String reason) {
                markSendFailed(message);
            }
        });
    }

    /**
     * isBida forces isNeedBack on, as in sendReply.
     */
    @Override
    public void sendAudio(AudioVo audio, boolean isAlarm, boolean isBida) {
        AudioMessageVo vo = new AudioMessageVo();
        boolean needBack = isBida ? isBida : isAlarm;
        fillMessage(vo, nextLocalMessageId(), "", 3, needBack, isBida);
        vo.audio = audio;
        saveAndNotify(vo);
        uploadAudio(vo);
    }

    /**
     * After the upload the url becomes content and audio url, and the local recording is renamed
     * into the audio directory. The message is saved and sent whether or not the rename succeeds.
     */
    private void uploadAudio(AudioMessageVo message) {
        DataRegistry.getInstance().getFileRepository().upload(message.audio.getPath(), false, new DataCallback<String>() {
            @Override
            public void onDataReceived(String content) {
                message.content = content;
                message.audio.setUrl(content);
                File file = new File(message.audio.getPath());
                if (file.exists()) {
                    // keep the local audio under a name derived from its url
                    File renamed = new File(FileUtils.getAudioDir(AppContext.getContext()), EncryptUtils.md5(content));
                    // A failed rename keeps the old path.
                    if (file.renameTo(renamed)) {
                        message.audio.setPath(renamed.getAbsolutePath());
                    }
                }
                saveMessage(message);
                pushMessage(message);
            }

            @Override
            public void onException(int code, String reason) {
                markSendFailed(message);
            }
        });
    }

    /**
     * Sends a revoke packet as message type 6 with needBack and bida false. Unless force is set, a
     * message more than 60000 ms old is refused through callback: sent at 10000 and revoked at
     * 71000 is 61000 ms, so it is refused. Success calls onRevoked.
     */
    @Override
    public void recallMessage(MessageVo message, boolean force, DataCallback<Void> callback) {
        if (!force && AccountManager.getInstance().getServerTime() - message.sendTime > 60000L) {
            callback.onException(-1, AppContext.getContext().getString(R.string.revoke_time_fail));
            return;
        }
        RevokeMessage revoke = new RevokeMessage();
        revoke.setMsgId(message.messageId);
        revoke.setUserName(AccountManager.getInstance().getName());
        revoke.setSenderId(message.sendId);
        revoke.setSenderName(message.name);
        // Single chats revoke through SingleChatClient to the peer cid; every other type is
        // revoked as a group message with a numeric cid.
        if (conversationType == 1) {
            SingleChatClient.get()
                    .async_sendMsg(cid, 6, MessagePacker.pack(revoke), false, false,
                    new SendMsgCallback() {
                @Override
                protected void process(int status, long messageId, long sendTime) {
                    if (ErrorCodeHelper.checkGroupResult(status, callback)) {
                        onRevoked(message.messageId, callback);
                    }
                }
            });
        } else {
            // A group disk message also carries its file id; a missing disk or an id that fails to
            // parse is only logged.
            if (message.getType() == 43) {
                try {
                    revoke.setFileId(((DiskMessageVo) message).disk.getLongFileId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            GroupChatClient.get()
                    .async_sendMsg(Long.valueOf(cid).longValue(), 6,
                    MessagePacker.pack(revoke), false, false,
                    new com.belrebex.protocol.groupchat.SendMsgCallback() {
                @Override
                protected void process(int status, long messageId, long sendTime) {
                    if (ErrorCodeHelper.checkGroupResult(status, callback)) {
                        onRevoked(message.messageId, callback);
                    }
                }
            });
        }
    }

    /**
     * Turns the local copy into a revoke notice: a text message keeps its original text and the
     * revoke time in textVo, applyRevoke rewrites type and content, and a matching last message is
     * refreshed. The list is rebuilt, and a non-null callback gets null on the main handler even
     * when the message was not found.
     */
    private void onRevoked(long mid, DataCallback<Void> callback) {
        MessageVo vo = findMessage(mid);
        if (vo != null) {
            String content = vo.content;
            if (vo instanceof TextMessageVo) {
                TextMessageVo text = (TextMessageVo) vo;
                if (text.textVo == null) {
                    text.textVo = new TextVo();
                }
                text.textVo.setRevokeTime(AccountManager.getInstance().getServerTime());
                text.textVo.setRevokeText(content);
            }
            applyRevoke(vo, AccountUtils.getInstance().getUserId(), AccountUtils.getInstance().getUserName());
            // The notice keeps its sendTime, so setLastMessage accepts it in place of the old
            // summary.
            if (lastMessage != null && lastMessage.messageId == mid) {
                setLastMessage(vo);
                ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).save(this);
                EventBus.getDefault().post(new EventConversationChange(cid));
            }
        }
        postMessageEvent(new EventReceiveMessage());
        ComponentManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDataReceived(null);
                }
            }
        });
    }

    /**
     * Checks the cache first, then the group store for type 2 or the single store otherwise; null
     * when neither has it.
     */
    public MessageVo findMessage(long mid) {
        MessageVo vo = messageMap.get(mid);
        if (vo == null) {
            if (conversationType == 2) {
                vo = CoreManager.getInstance().getGroupMessageStore().getMessage(mid);
            } else {
                vo = CoreManager.getInstance().getMessageStore().getMessage(mid);
            }
        }
        return vo;
    }

    /**
     * Sets type 9 and content from getRevokeContent and saves to the store; it posts no rebuild,
     * which callers do.
     */
    public void applyRevoke(MessageVo vo, String revokerId, String revokerName) {
        vo.type = 9;
        vo.content = MessageVo.getRevokeContent(revokerId, revokerName, vo.sendId, vo.name);
        saveMessage(vo);
    }

    /**
     * Caches or replaces one message and rebuilds; flat sets the event's isFlat.
     */
    public void putMessage(boolean flat, MessageVo vo) {
        EventReceiveMessage event = new EventReceiveMessage();
        if (flat) {
            event.isFlat = true;
        }
        messageMap.put(vo.getMessageId(), vo);
        postMessageEvent(event);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<GroupUser> getMembers() {
        return members;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public MessageVo getLastMessage() {
        return lastMessage;
    }

    @Override
    public long getLastModifyTime() {
        return lastModifyTime;
    }

    @Override
    public int getConversationType() {
        return conversationType;
    }

    @Override
    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public void setMembers(List<GroupUser> members) {
        this.members = members;
    }

    @Override
    public boolean isNotification() {
        return notification;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Accepts a message only when it is visible and not older than the current last message by
     * sendTime, while lastMid still follows the largest id of any message passed in. Null clears
     * the last message.
     */
    public void setLastMessage(MessageVo message) {
        if (message == null) {
            this.lastMessage = null;
        } else {
            boolean visible = true;
            // A type 9 status 68 message in a group is shown only to the group's creator; a failed
            // lookup leaves it visible.
            if (conversationType == 2 && message.getType() == 9 && message.getStatus() == 68) {
                try {
                    visible = DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.valueOf(cid).longValue()).createId
                            .equals(AccountManager.getInstance().getUserId());
                } catch (Throwable e) {
                }
            }
            // Example: with the current last message at 500, a message at 500 replaces it and one
            // at 499 does not.
            if (visible && (this.lastMessage == null || message.sendTime >= this.lastMessage.sendTime)) {
                // A red packet gets a summary text: the default resource string or one of three
                // fixed labels for sub-types 2, 3 and 4, followed by the title. This overwrites
                // the message's own content.
                if (message.getType() == 34 && message instanceof RedpacketMessageVo) {
                    RedpacketMessageVo redPacket = (RedpacketMessageVo) message;
                    String text = AppContext.getContext().getResources()
                            .getString(R.string.conversation_redpacket);
                    if (redPacket.redPacketVo != null) {
                        switch (redPacket.redPacketVo.getType()) {
                            case 2:
                                text = "[\u62fc\u624b\u6c14\u7ea2\u5305]";
                                break;
                            case 3:
                                text = "[\u4e13\u5c5e\u7ea2\u5305]";
                                break;
                            case 4:
                                text = "[\u4f4d\u7f6e\u7ea2\u5305]";
                                break;
                            default:
                                break;
                        }
                        text = text + redPacket.redPacketVo.getTitle();
                    }
                    message.setContent(text);
                }
                this.lastMessage = message;
                // lastModifyTime follows the accepted message and drives the ordering in
                // compareWith.
                setLastModifyTime(message.sendTime);
            }
            if (message.messageId > lastMid) {
                lastMid = message.messageId;
            }
        }
    }

    /**
     * cid 19999 keeps its count; resetUnreadCount sets it regardless of cid.
     */
    @Override
    public void setUnreadCount(int unreadCount) {
        if (cid.equals("19999")) {
            return;
        }
        this.unreadCount = unreadCount;
    }

    public void resetUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    @Override
    public boolean isAtMe() {
        return atMe;
    }

    /**
     * Example: flags 1 and 4 give 5, and 5 & 4 is 4, so the result is true.
     */
    public boolean hasReplyFlag() {
        return (messageType & 4) == 4;
    }

    @Override
    public int getMessageType() {
        return messageType;
    }

    /**
     * ORs flag into messageType unless this conversation is the one currently open, so an open
     * chat gains no flags.
     */
    public void setStatusFlag(int flag) {
        String currentCid = ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).getCurrentCid();
        // The skip applies only when both cids are non-empty and equal.
        if (!TextUtils.isEmpty(currentCid) && !TextUtils.isEmpty(cid) && currentCid.equals(cid)) {
            return;
        }
        messageType = flag | messageType;
    }

    @Override
    public boolean isSecure() {
        return groupType == 1 || groupType == 3 || secure;
    }

    @Override
    public long getLastMid() {
        return lastMid;
    }

    /**
     * Sets atMe; handleMentions calls it for mentions of everyone and of this user.
     */
    public void setNotifyAll(boolean atMe) {
        this.atMe = atMe;
    }

    /** The message tab and the chat screen read the conversation's cid under this name. */
    @Override
    public String getDraft() {
        return cid;
    }

    /**
     * Keeps the draft in memory for the next toConversation; getNickname reads it back.
     */
    public void updateDraft(String draft) {
        this.draft = draft;
    }

    /** Its callers read the secret-chat state under this name; the pin is isLoading. */
    @Override
    public boolean isTop() {
        return isSecure();
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    @Override
    public String getGroupToken() {
        return groupToken;
    }

    @Override
    public String getChatBackground() {
        return chatBackground;
    }

    @Override
    public int getGroupType() {
        return groupType;
    }

    public void setChatBackground(String chatBackground) {
        this.chatBackground = chatBackground;
    }

    /**
     * Restores the fields from a stored row. lastMessage is parsed as a plain MessageVo, so
     * payloads of its subclasses are not restored, and members come from the JSON url list when
     * present.
     */
    public void fromConversation(Conversation conversation) {
        // The row's cid starts with the type written by toConversation, and the leading character
        // is dropped: "2123" becomes "123".
        cid = conversation.getCid().substring(1, conversation.getCid().length());
        conversationType = conversation.getConversationType();
        notification = conversation.getIsNotification();
        lastModifyTime = conversation.getLastModifyTime();
        name = conversation.getName();
        unreadCount = conversation.getUnreadCount();
        String urlList = conversation.getUrlList();
        if (!TextUtils.isEmpty(urlList)) {
            // The raw List cast takes whatever Gson produced for List<GroupUser>.
            members = (List) JsonUtils.fromJson(urlList, new TypeToken<List<GroupUser>>() {}.getType());
        }
        String lastMessageJson = conversation.getLastMessage();
        if (!TextUtils.isEmpty(lastMessageJson)) {
            lastMessage = (MessageVo) JsonUtils.fromJson(lastMessageJson, new TypeToken<MessageVo>() {}.getType());
        }
        chatBackground = conversation.getChatBackgroud();
        top = conversation.getIsTop();
        groupToken = conversation.getGroupToken();
        atMe = conversation.getIsAt();
        messageType = conversation.getMessageType();
        draft = conversation.getDraft();
        secure = conversation.getIsSecurit();
        openState = conversation.getIsOpenState();
        groupType = conversation.getGroupType();
        lastMid = conversation.getLastMid();
        lastPullMid = conversation.getLastPullMid();
    }

    /**
     * Writes the row with the cid prefixed by the type, e.g. type 2 with cid 123 gives "2123". A
     * null last message is stored as an empty string, and members only when non-empty; hidden is
     * not stored.
     */
    public Conversation toConversation() {
        Conversation conversation = new Conversation();
        conversation.setCid(conversationType + cid);
        conversation.setConversationType(conversationType);
        conversation.setIsNotification(notification);
        if (lastMessage != null) {
            conversation.setLastMessage(JsonUtils.toJson(lastMessage));
        } else {
            conversation.setLastMessage("");
        }
        conversation.setLastModifyTime(lastModifyTime);
        conversation.setName(name);
        conversation.setUnreadCount(unreadCount);
        if (members != null && members.size() > 0) {
            conversation.setUrlList(JsonUtils.toJson(new ArrayList(members)));
        }
        conversation.setChatBackgroud(chatBackground);
        conversation.setGroupToken(groupToken);
        conversation.setIsTop(top);
        conversation.setIsAt(atMe);
        conversation.setMessageType(messageType);
        conversation.setDraft(draft);
        conversation.setIsSecurit(secure);
        conversation.setIsOpenState(openState);
        conversation.setGroupType(groupType);
        conversation.setLastMid(lastMid);
        conversation.setLastPullMid(lastPullMid);
        return conversation;
    }

    /**
     * Ignores a message whose seqId is already in the last rebuilt list or whose cid is another
     * conversation's. Otherwise caches it and rebuilds, with animationType 1 when
     * MessageVo.isShowBirthAnimation returns true.
     */
    void onReceiveMessage(MessageVo vo) {
        for (MessageVo msg : messageList) {
            if (msg.seqId == vo.seqId) {
                return;
            }
        }
        if (!vo.cid.equals(cid)) {
            return;
        }
        messageMap.put(vo.messageId, vo);
        EventReceiveMessage event = new EventReceiveMessage();
        if (MessageVo.isShowBirthAnimation(vo.type, vo.content)) {
            event.animationType = 1;
        }
        postMessageEvent(event);
    }

    /**
     * Batch form: only messages with this cid are cached, and one rebuild is posted; a targetCid
     * for another conversation does nothing.
     */
    public void onReceiveMessages(String targetCid, List<MessageVo> list) {
        if (!TextUtils.isEmpty(cid) && targetCid.equals(cid)) {
            EventReceiveMessage event = new EventReceiveMessage();
            for (MessageVo vo : list) {
                if (vo.cid.equals(cid)) {
                    if (MessageVo.isShowBirthAnimation(vo.type, vo.content)) {
                        event.animationType = 1;
                    }
                    messageMap.put(vo.messageId, vo);
                }
            }
            postMessageEvent(event);
        }
    }

    /**
     * Replaces the whole cache with the one message on the main handler, then queues a rebuild.
     */
    void resetWithMessage(MessageVo message) {
        ComponentManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                messageMap.clear();
                messageMap.put(message.messageId, message);
            }
        });
        postMessageEvent(new EventReceiveMessage());
    }

    /**
     * The store lookup uses the single store only for type 1 and the group store for every other
     * type; the rebuild is posted even when the message is not found.
     */
    void updateMessageUnreadCount(long mid, int unreadCount) {
        MessageVo vo = messageMap.get(mid);
        if (vo == null) {
            if (conversationType == 1) {
                vo = CoreManager.getInstance().getMessageStore().getMessage(mid);
            } else {
                vo = CoreManager.getInstance().getGroupMessageStore().getMessage(mid);
            }
        }
        if (vo != null) {
            vo.unreadCount = unreadCount;
            saveMessage(vo);
        }
        postMessageEvent(new EventReceiveMessage());
    }

    /**
     * Sets isMsmSend on the message found the same way as in updateMessageUnreadCount, saves it
     * and rebuilds.
     */
    void markSmsSent(long mid) {
        MessageVo vo = messageMap.get(mid);
        if (vo == null) {
            if (conversationType == 1) {
                vo = CoreManager.getInstance().getMessageStore().getMessage(mid);
            } else {
                vo = CoreManager.getInstance().getGroupMessageStore().getMessage(mid);
            }
        }
        if (vo != null) {
            vo.isMsmSend = true;
            saveMessage(vo);
        }
        postMessageEvent(new EventReceiveMessage());
    }

    /**
     * Fills the conversation from a group and forces type 2.
     */
    public void fromGroup(GroupVo group) {
        chatBackground = group.chatBackgroud;
        cid = String.valueOf(group.cid);
        name = group.name;
        groupToken = group.groupToken;
        notification = group.isNotification;
        members = group.members;
        conversationType = 2;
        secure = group.isSecurit;
        groupType = group.type;
    }

    /**
     * Forces type 3 and maps the mute flag to notification; the logo url is kept in groupToken.
     */
    public void fromOpenAccount(OpenAccountVo account) {
        cid = account.openId;
        name = account.name;
        notification = account.isMute;
        conversationType = 3;
        groupToken = account.logoUrl;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    /**
     * Open accounts and other types acknowledge nothing.
     */
    @Override
    public void ackRead(List<MessageVo> list) {
        if (conversationType == 1) {
            ackSingleRead(list);
        } else if (conversationType == 2) {
            ackGroupRead(list);
        }
    }

    /**
     * Marks the messages read at once and sends one ack per message with its sender. On the reply,
     * status 0 sets isReadSuccess and any other status reverts isRead; the list is saved in both
     * cases.
     */
    private void ackSingleRead(List<MessageVo> list) {
        if (list.size() == 0) {
            return;
        }
        ArrayList<AckSingleMsg> acks = new ArrayList<>();
        for (MessageVo vo : list) {
            AckSingleMsg ack = new AckSingleMsg();
            ack.setMsgId(vo.messageId);
            ack.setUserId(vo.sendId);
            acks.add(ack);
            // isRead is set before the server replies.
            vo.isRead = true;
        }
        SingleChatClient.get().async_ackReadMsg(acks, new AckReadMsgCallback() {
            @Override
            protected void process(int status) {
                if (status == 0) {
                    for (MessageVo vo : list) {
                        vo.isReadSuccess = true;
                    }
                } else {
                    for (MessageVo vo : list) {
                        vo.isRead = false;
                    }
                }
                saveMessages(list);
            }
        });
    }

    /**
     * Same as ackSingleRead with the group id added. On status 0 the success flags are set and
     * saved on the main handler, while any other status leaves isRead set and saves nothing;
     * failedIds is not read.
     */
    private void ackGroupRead(List<MessageVo> list) {
        if (list.size() == 0) {
            return;
        }
        ArrayList<AckGroupMsg> acks = new ArrayList<>();
        for (MessageVo vo : list) {
            AckGroupMsg ack = new AckGroupMsg();
            ack.setMsgId(vo.messageId);
            ack.setUserId(vo.sendId);
            ack.setGroupId(Long.valueOf(cid));
            acks.add(ack);
            vo.isRead = true;
        }
        GroupChatClient.get().async_ackReadMsg(acks, new com.belrebex.protocol.groupchat.AckReadMsgCallback() {
            @Override
            protected void process(int status, ArrayList<Long> failedIds) {
                if (status == 0) {
                    ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            for (MessageVo vo : list) {
                                vo.isReadSuccess = true;
                            }
                            saveMessages(list);
                        }
                    });
                }
            }
        });
    }

    /**
     * Two conversations are equal when their cids match.
     */
    @Override
    public boolean equals(Object that) {
        if (that != null) {
            ChatConversation other = (ChatConversation) that;
            return cid.equals(other.cid);
        }
        return false;
    }

    /**
     * Order for the conversation list, first to last: secure groups created by this user, then
     * pinned or secure chats, then chats with a modify time from newest to oldest, then chats with
     * a last message from newest sendTime. Secure chats look up their group by numeric cid.
     */
    public int compareWith(ChatConversation other) {
        boolean thisOwn = false;
        boolean otherOwn = false;
        if (isSecure()) {
            GroupVo group = DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.valueOf(cid).longValue());
            if (group != null) {
                String uid = AccountManager.getInstance().getUserId();
                if (!TextUtils.isEmpty(group.createId) && !TextUtils.isEmpty(uid) && group.createId.equals(uid)) {
                    thisOwn = true;
                }
            }
        }
        if (other.isSecure()) {
            GroupVo group = DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.valueOf(other.cid).longValue());
            if (group != null) {
                String uid = AccountManager.getInstance().getUserId();
                if (!TextUtils.isEmpty(group.createId) && !TextUtils.isEmpty(uid) && group.createId.equals(uid)) {
                    otherOwn = true;
                }
            }
        }
        if (thisOwn != otherOwn) {
            return thisOwn ? -1 : 1;
        }
        // A secure chat counts as pinned even when top is false.
        boolean thisFirst = top || isSecure();
        boolean otherFirst = other.top || other.isSecure();
        if (thisFirst && !otherFirst) {
            return -1;
        }
        if (!thisFirst && otherFirst) {
            return 1;
        }
        if (lastModifyTime != 0L && other.lastModifyTime == 0L) {
            return -1;
        }
        if (lastModifyTime == 0L && other.lastModifyTime != 0L) {
            return 1;
        }
        // Example: modify times 200 and 100 give Long.compare(100, 200) = -1, so the chat at 200
        // comes first.
        if (lastModifyTime != 0L && other.lastModifyTime != 0L) {
            return Long.compare(other.lastModifyTime, lastModifyTime);
        }
        // Reached only when both modify times are 0.
        if (lastMessage == null && other.lastMessage == null) {
            return 0;
        }
        if (lastMessage != null && other.lastMessage == null) {
            return -1;
        }
        if (lastMessage == null && other.lastMessage != null) {
            return 1;
        }
        if (lastMessage.sendTime == other.lastMessage.sendTime) {
            return 0;
        }
        return lastMessage.sendTime < other.lastMessage.sendTime ? 1 : -1;
    }

    /**
     * Empties both the cache and the list, then posts an empty rebuild.
     */
    public void clearAndRefresh() {
        clearCache();
        postMessageEvent(new EventReceiveMessage());
    }

    public void clearCache() {
        messageList.clear();
        messageMap.clear();
    }

    /**
     * Re-keys the cache from the local id to the server id, posts an event for this cid and
     * replaces the store row saved under the local id.
     */
    private void onMessageIdChanged(long localMid, MessageVo vo) {
        messageMap.remove(Long.valueOf(localMid));
        messageMap.put(vo.messageId, vo);
        EventReceiveMessage event = new EventReceiveMessage(cid);
        EventBus.getDefault().post(event);
        if (conversationType == 2) {
            CoreManager.getInstance().getGroupMessageStore().replaceMessage(localMid, vo);
        } else {
            CoreManager.getInstance().getMessageStore().replaceMessage(localMid, vo);
        }
    }

    /**
     * Group chats save to the group store and every other type to the single store; null is
     * ignored.
     */
    public void saveMessage(MessageVo vo) {
        if (vo == null) {
            return;
        }
        if (conversationType == 2) {
            CoreManager.getInstance().getGroupMessageStore().saveMessage(vo);
        } else {
            CoreManager.getInstance().getMessageStore().saveMessage(vo);
        }
    }

    /**
     * An empty or null list is ignored; otherwise the same store choice as saveMessage.
     */
    public void saveMessages(List<MessageVo> list) {
        if (list != null && list.size() != 0) {
            if (conversationType == 2) {
                CoreManager.getInstance().getGroupMessageStore().saveMessages(list);
            } else {
                CoreManager.getInstance().getMessageStore().saveMessages(list);
            }
        }
    }

    /**
     * A null notification flag counts as false.
     */
    public void applySingle(Single single) {
        chatBackground = single.getChatBackgroud();
        notification = single.getIsNotification() == null ? false : single.getIsNotification().booleanValue();
    }

    // uploads and sends the given media messages one after another
    class MediaSendTask implements DataCallback<Void> {
        /**
         * Index of the message whose upload is running; it moves on after each success or failure,
         * so one failure does not stop the rest.
         */
        int index = 0;
        public MessageVo[] messages;

        public MediaSendTask(MessageVo[] messages) {
            this.messages = messages;
        }

        /**
         * Once every message has been handled, the final message becomes the last message, or null
         * for an empty batch, and the row is saved and announced.
         */
        private void next() {
            if (index < messages.length) {
                uploadMedia(messages[index], this);
            } else {
                if (messages.length == 0) {
                    setLastMessage((MessageVo) null);
                } else {
                    setLastMessage(messages[messages.length - 1]);
                }
                ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).save(ChatConversation.this);
                EventBus.getDefault().post(new EventConversationChange(cid));
            }
        }

        /**
         * The upload finished: this message is sent asynchronously and the next upload starts
         * without waiting for the send result.
         */
        @Override
        public void onDataReceived(Void result) {
            pushMessage(messages[index]);
            index++;
            next();
        }

        @Override
        public void onException(int code, String reason) {
            markSendFailed(messages[index]);
            index++;
            next();
        }
    }

    // ---- MessageDataSource and callers' names for the members above ----

    @Override
    public boolean isEditable() {
        // Secure chats are not editable.
        return !isSecure();
    }

    /**
     * Counts the messages in the last rebuilt list.
     */
    @Override
    public int getPageSize() {
        return messageList.size();
    }

    @Override
    public boolean isLoading() {
        return top;
    }

    @Override
    public void setForwardMessages(List<ForwardMessageVo> messages) {
        forwardMessages(messages);
    }

    /**
     * Sends or resumes through retrySend, so a message still missing its upload is uploaded first.
     */
    @Override
    public void sendMessage(MessageVo vo) {
        retrySend(vo);
    }

    @Override
    public void sendMultiItems(List<MultiItem> msgs, boolean sync) {
        sendMediaItems(msgs, sync);
    }

    /**
     * Recalls vo; replace is the force flag that skips the 60-second limit.
     */
    @Override
    public void updateMessage(MessageVo vo, boolean replace, DataCallback<Void> callback) {
        recallMessage(vo, replace, callback);
    }

    /**
     * The chat type: 1 single, 2 group, 3 open account.
     */
    @Override
    public int getMessageCount() {
        return getConversationType();
    }

    /**
     * These paths go through sendFiles and are sent as type 43 files, not as pictures.
     */
    @Override
    public void sendPaths(String[] images, boolean sync) {
        sendFiles(images, sync);
    }

    @Override
    public String getSessionId() {
        return getName();
    }

    /**
     * The peer's uid in a single chat, 0 when the cid is not a uid.
     */
    @Override
    public long getUserId() {
        try {
            return Long.parseLong(cid);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Returns lastMid, the largest message id passed to setLastMessage.
     */
    @Override
    public long getGroupId() {
        return getLastMid();
    }

    /**
     * Marks a pending card handled; nothing is deleted.
     */
    @Override
    public void removeMessage(MessageVo messageVo) {
        markHandled(messageVo);
    }

    /**
     * Deletes on the server where the conversation type needs it, then locally.
     */
    @Override
    public void removeMessages(List<MessageVo> messages) {
        deleteMessages(messages);
    }

    @Override
    public void sendSmile(CustomSmileEntity vo, boolean sync) {
        sendCustomSmile(vo, sync);
    }

    /**
     * Each vo replaces its cached copy and is saved; nothing is sent to the server.
     */
    @Override
    public void revokeMessages(List<MessageVo> messages) {
        for (MessageVo vo : messages) {
            revokeMessage(vo);
        }
    }

    /**
     * Sets the unread count through setUnreadCount, not messageType, so cid 19999 keeps its count.
     */
    @Override
    public void setMessageType(int type) {
        setUnreadCount(type);
    }

    @Override
    public boolean isMuted() {
        // The notification flag is the do-not-disturb flag: an open account's isMute, and what
        // the offline loader skips app messages for.
        return isNotification();
    }

    /**
     * The parameters map onto sendPictureUrl: type is the width and mode the height.
     */
    @Override
    public void sendLink(String content, int type, int mode, boolean sync) {
        sendPictureUrl(content, type, mode, sync);
    }

    @Override
    public void sendFile(BaseFileInfo info) {
        sendCloudFile(info);
    }

    /**
     * True for encrypted department groups, as decided by isEncryptGroup.
     */
    @Override
    public boolean isEnabled() {
        return isEncryptGroup();
    }

    @Override
    public int getType() {
        return conversationType;
    }

    @Override
    public String getTitle() {
        return getName();
    }

    /**
     * Returns the chat background.
     */
    @Override
    public String getAvatar() {
        return getChatBackground();
    }

    /** The chat screen restores the kept draft (updateDraft) under this name. */
    @Override
    public String getNickname() {
        return draft;
    }

    @Override
    public int getType2() {
        return getGroupType();
    }

    public void setChatType(int chatType) {
        setConversationType(chatType);
    }

    public void setConversationId(String cid) {
        setCid(cid);
    }

    public void sendText(String txt, boolean atAll, List<MentionSpan> mentions, ReplyVo replyVo, boolean isAlarm, boolean isBida) {
        sendReply(txt, atAll, mentions, replyVo, isAlarm, isBida);
    }

    public void sendTextMessage(String txt, boolean atAll, List<MentionSpan> mentions, ReplyVo replyVo, boolean isAlarm, boolean isBida) {
        sendReply(txt, atAll, mentions, replyVo, isAlarm, isBida);
    }

    public String getConversation() {
        return getCid();
    }

    /**
     * Rebuilds the list into the given event and posts it.
     */
    public void onEvent(EventReceiveMessage event) {
        postMessageEvent(event);
    }

    /**
     * Sets how many members have not read the message mid yet, and shows it.
     */
    public void setMessageUnreadCount(long mid, int count) {
        // Found in the cache or the store; putMessage then caches it, so a message that was only
        // stored joins the cache. An unknown id changes nothing.
        MessageVo vo = findMessage(mid);
        if (vo != null) {
            vo.unreadCount = count;
            saveMessage(vo);
            putMessage(false, vo);
        }
    }
}
