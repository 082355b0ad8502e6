/*
 * Pulls offline chat state from the server and merges it into the local conversation list, the
 * message stores and the notifications. loadConversations fetches the chat list, refreshing groups
 * first when the group version changed. It then builds one ChatConversation per normal record,
 * pulls each group's unread messages and all unread single-chat messages, and finally saves the
 * conversations and posts notifications. loadAssistantMessages, loadGroupUnread and
 * syncDeletedMessages are separate Rx pipelines for assistant-channel records, group unread counts
 * and server-side deletions; their preference cursors are written only after a server call returns
 * 0. The static converters turn packed records into MessageVo objects, and applyRevokes and
 * applyAcks patch them afterwards, so a batch must be fully converted before its revokes and acks
 * are applied.
 */
package com.belrebex.qoffice.biz.im.data.impl;

import android.text.TextUtils;

import com.belrebex.base.R;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.db.generator.GroupMessage;
import com.belrebex.base.core.model.NoticeBean;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.NotificationHelper;
import com.belrebex.core.eventbus.EventMessageBox;
import com.belrebex.core.eventbus.EventPushMessage;
import com.belrebex.core.eventbus.EventShowBida;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.groupchat.GroupChatClient;
import com.belrebex.protocol.groupstruct.GroupMsgInfo;
import com.belrebex.protocol.groupstruct.GroupMsgUnreadInfo;
import com.belrebex.protocol.groupstruct.ModifyGroupTypeMsg;
import com.belrebex.protocol.msgcenter.ClearUnreadMsgCountCallback;
import com.belrebex.protocol.msgcenter.SingleChatClient;
import com.belrebex.protocol.msgstruct.AckMessage;
import com.belrebex.protocol.msgstruct.ChatRecord;
import com.belrebex.protocol.msgstruct.DelMessage;
import com.belrebex.protocol.msgstruct.EncMessage;
import com.belrebex.protocol.msgstruct.ImMessage;
import com.belrebex.protocol.msgstruct.OfflineMsgRecord;
import com.belrebex.protocol.msgstruct.RevokeMessage;
import com.belrebex.protocol.offlinemsg.OfflineMsgClient;
import com.belrebex.qoffice.ForegroundTracker;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.StrongRemindActivity;
import com.belrebex.qoffice.biz.im.model.AppMessageVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.NewSystemMessageVo;
import com.belrebex.qoffice.biz.im.model.RevokeMessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;
import com.belrebex.qoffice.biz.qrcode.QrcodeLoginActivity;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineMessageLoader extends BaseService {
    /**
     * Shared instance, created on the first getInstance call and returned by every later call.
     */
    public static OfflineMessageLoader instance;

    private OfflineMessageLoader() {
    }

    /**
     * Lazily creates the single loader; the constructor is private, so this is the only way to
     * obtain one.
     */
    public static OfflineMessageLoader getInstance() {
        if (instance == null) {
            instance = new OfflineMessageLoader();
        }
        return instance;
    }

    /**
     * ver is the group version the caller has; it is compared with the stored "group_version_new"
     * but not written back here.
     */
    public void loadConversations(final long ver) {
        final long localVer = PreferenceHelper.getInstance().getLong("group_version_new");
        // Any mismatch, higher or lower, triggers a group refresh: stored 5 and ver 6 refetches,
        // while stored 6 and ver 6 goes straight to the chat list.
        final boolean refetchGroups = localVer != ver;

        // 获取会话数据
        Observable<List<ChatRecord>> observable;
        // Groups must be loaded before chat records, because buildConversation looks up unknown
        // groups by id and drops the record when no GroupVo is found.
        if (refetchGroups) {
            // 有更新, 拉取完群组信息才能拉取聊天记录
            observable = DataRegistry.getInstance()
                    .getContactsGroupRepository()
                    .loadGroups(false)
                    .flatMap(new Function<List<GroupVo>, ObservableSource<List<ChatRecord>>>() {
                        @Override
                        public ObservableSource<List<ChatRecord>> apply(List<GroupVo> groupVos) throws Exception {
                            // The loaded group list is only a trigger; the chat records come from
                            // a fresh chatRecordsObservable subscribed after loadGroups emits.
                            return chatRecordsObservable();
                        }
                    });
        } else {
            // Without a version change, the cached groups are used as they are and the chat list
            // is fetched directly.
            observable = chatRecordsObservable();
        }

        // Null and empty record lists stop here, so the map step and the save in onNext run only
        // when the server returned at least one record.
        observable
                .filter((Predicate<List<ChatRecord>>) records -> hasItems(records))
                .map(new Function<List<ChatRecord>, List<ChatConversation>>() {
                    @Override
                    public List<ChatConversation> apply(List<ChatRecord> records) throws Exception {
                        // Everything below runs inside one map call: conversations are built,
                        // unread messages pulled and stored, notifications posted, and the list is
                        // passed on for saving.
                        List<ChatConversation> conversations = new ArrayList<>();
                        List<MessageVo> groupMessages = new ArrayList<>();
                        List<MessageVo> bidaVo = null;
                        List<NewSystemMessageVo> bindPhoneVo = null;
                        // Id of the chat the user has open, or empty; it decides whether messages
                        // are delivered live and whether a notification is suppressed.
                        String currentCid = DataRegistry.getInstance().getImRepository().getCurrentSessionId();
                        // Index by cid used later for single-chat unread delivery and for the
                        // notification pass; a later record with the same cid replaces the earlier
                        // entry.
                        Map<String, ChatConversation> cidConversations = new HashMap<>();
                        // Cids whose record carries a positive show count; they are notified only
                        // after all messages are stored.
                        List<String> hasShowCountCids = new ArrayList<>();
                        List<String> deleteCids = new ArrayList<>();

                        // Filled by MessageVo.getMessageVo for encrypted (type 21) last messages,
                        // keyed by a long id with a list of ints, then passed to saveGroupMembers.
                        Map<Long, List<Integer>> offlineRevokeMap = new HashMap<>();
                        // Sum of unread counts over single-chat records; only whether it is
                        // positive matters.
                        int loadSingle = 0;

                        for (ChatRecord record : records) {
                            // Only status 0 records become conversations; every other status sends
                            // the cid to deleteCids.
                            if (record.getStatus() == 0) {
                                MessageVo lastMessage = null;
                                if (record.getMessage() != null) {
                                    OfflineMsgRecord offlineMsgRecord = new OfflineMsgRecord();
                                    // The record's message field is itself a packed
                                    // OfflineMsgRecord that holds the conversation's last message.
                                    boolean unpacked = MessagePacker.unpack(record.getMessage(), offlineMsgRecord);
                                    if (unpacked) {
                                        // An empty cid keeps whatever cid setFromOffline or the
                                        // converter assigned, instead of overriding it.
                                        lastMessage = convertRecord("", offlineMsgRecord, offlineRevokeMap);
                                        // For group chats (type 2) the cid is forced to the group
                                        // id, because the offline record's own ids identify users.
                                        if (lastMessage != null && record.getChatType() == 2) {
                                            lastMessage.cid = String.valueOf(record.getGroupId());
                                        }
                                    }
                                }

                                // A null result means the record could not be matched to a known
                                // group, open account or chat type and is skipped entirely.
                                ChatConversation conversation = buildConversation(record, lastMessage);
                                if (conversation != null) {
                                    conversations.add(conversation);
                                    if (record.getChatType() == 2) {
                                        // Group unread messages are fetched per group right away
                                        // and appended to groupMessages for one bulk save below.
                                        applyGroupRecord(record, conversation, groupMessages,
                                                currentCid, lastMessage);
                                    } else {
                                        // Single chats are not fetched per record; a positive
                                        // total triggers one batched loadSingleUnread after the
                                        // loop.
                                        loadSingle += record.getUnreadCount();
                                    }
                                    if (record.getShowCount() > 0) {
                                        hasShowCountCids.add(conversation.getCid());
                                    }
                                    // Registered only after applyGroupRecord, so the map holds the
                                    // updated conversation object used by later steps.
                                    cidConversations.put(conversation.getCid(), conversation);
                                }
                            } else {
                                // 状态非正常的会话需删除
                                if (record.getChatType() == 2) {
                                    deleteCids.add(String.valueOf(record.getGroupId()));
                                } else {
                                    deleteCids.add(record.getUid());
                                }
                            }
                        }

                        // Runs after the loop so that cidConversations holds every conversation
                        // that a single unread message or revoke may target.
                        if (loadSingle > 0) {
                            // 有未读单聊消息
                            loadSingleUnread(currentCid, cidConversations);
                        }

                        // Sessions whose server status is not 0 are removed locally in one call.
                        if (deleteCids.size() > 0) {
                            DataRegistry.getInstance().getImRepository().deleteSessions(deleteCids);
                        }

                        // Group messages from all groups are scanned once for special handling and
                        // then saved together to the group message store.
                        if (groupMessages.size() > 0) {
                            for (MessageVo messageVo : groupMessages) {
                                // Bida-flagged group messages go to AppHelper with 2 as the second
                                // argument; the single-chat path passes 1.
                                if (messageVo.isBida) {
                                    if (bidaVo == null) {
                                        bidaVo = new ArrayList<>();
                                    }
                                    bidaVo.add(messageVo);
                                }
                                // Type 25 system messages whose dialog type is 1 are collected
                                // separately for AppHelper.addChangePhoneMessages.
                                if (messageVo.type == 25 &&
                                        messageVo instanceof NewSystemMessageVo) {
                                    NewSystemMessageVo systemMessageVo = (NewSystemMessageVo) messageVo;
                                    if (systemMessageVo.systemVo != null && systemMessageVo.systemVo.getDialogType
                                            () == 1) {
                                        if (bindPhoneVo == null) {
                                            bindPhoneVo = new ArrayList<>();
                                        }
                                        bindPhoneVo.add(systemMessageVo);
                                    }
                                }
                            }
                            if (null != bidaVo) {
                                AppHelper.addBidaMessages(bidaVo, 2);
                            }
                            if (null != bindPhoneVo) {
                                AppHelper.addChangePhoneMessages(bindPhoneVo);
                            }
                            // Saved after the AppHelper calls, with the whole list including the
                            // bida and system messages.
                            CoreManager.getInstance().getGroupMessageStore().saveMessages(groupMessages);
                        }

                        // Member lists decoded from encrypted last messages are persisted per key;
                        // null or empty lists are skipped.
                        if (offlineRevokeMap.size() > 0) {
                            for (Map.Entry<Long, List<Integer>> en : offlineRevokeMap.entrySet()) {
                                if (en.getValue() != null && en.getValue().size() > 0) {
                                    DataRegistry.getInstance().getContactsSyncRepository()
                                            .saveGroupMembers(en.getKey(), en.getValue());
                                }
                            }
                        }

                        // Notifications are posted last, after every store write, so each
                        // notification reflects the final unread count and last message.
                        for (String cid : hasShowCountCids) {
                            ChatConversation conversation = cidConversations.get(cid);
                            if (conversation != null) {
                                // A notification is skipped only when this conversation is the
                                // open one and the app is in the foreground; for example, open cid
                                // "42" in the background still notifies.
                                if (TextUtils.isEmpty(currentCid) || !currentCid.equals(conversation.getCid()) ||
                                        !ForegroundTracker.isForeground) {
                                    // 通知
                                    pushConversation(conversation);
                                }
                            }
                        }

                        // Posted once per non-empty batch, whether or not any bida message was
                        // found.
                        EventBus.getDefault().post(new EventShowBida());

                        return conversations;
                    }
                })
                .compose(RxSchedulers.io())
                .subscribeWith(new DisposableObserver<List<ChatConversation>>() {
                    // Receives the built list after the map step and persists it.
                    @Override
                    public void onNext(List<ChatConversation> conversations) {
                        handleConversations(conversations);
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Errors from the fetch or the map step end the stream with no further
                    // handling.
                    @Override
                    public void onError(Throwable throwable) {
                    }

                    // Saves the built conversations to the in-memory repository and to the session
                    // store, dropping at most one entry first.
                    public void handleConversations(List<ChatConversation> conversations) {
                        final ConversationDataImpl repository = (ConversationDataImpl) DataRegistry.getInstance()
                                .getImRepository();
                        if (conversations != null && conversations.size() > 0) {
                            for (ChatConversation chatConversation : conversations) {
                                // Only the first conversation with cid "11100" is removed;
                                // breaking right after remove keeps the for-each loop from
                                // advancing its iterator over the modified list.
                                if (chatConversation.getCid().equals("11100")) {
                                    conversations.remove(chatConversation);
                                    break;
                                }
                            }
                            // The same list goes to both stores, so both see the same set of
                            // conversations.
                            repository.saveConversations(conversations);
                            CoreManager.getInstance().getSessionStore().saveSessions(conversations);
                        }
                    }
                });

    }


    /**
     * Raw List so it serves the Rx filter for any element type.
     */
    private static boolean hasItems(List list) throws Exception {
        return list != null && list.size() > 0;
    }

    /**
     * Finds or creates the conversation for one chat-list record, then overlays the server values:
     * last message, unread count, name, pin state and last message id.
     */
    private ChatConversation buildConversation(ChatRecord record, MessageVo lastMessage) {
        ChatConversation conversation = null;
        // Group records (chat type 2) reuse an open conversation by group id, or create one from
        // the cached GroupVo.
        if (record.getChatType() == 2) {
            conversation = (ChatConversation) DataRegistry.getInstance().getImRepository()
                    .openChat(String.valueOf(record.getGroupId()));
            if (conversation == null) {
                GroupVo groupVo = DataRegistry.getInstance()
                        .getContactsGroupRepository()
                        .getGroupById(record.getGroupId());
                // An unknown group yields null so the record is skipped; this is why groups are
                // refreshed first when the version changes.
                if (groupVo == null) {
                    return null;
                }
                conversation = new ChatConversation();
                conversation.fromGroup(groupVo);
            }
        } else if (record.getChatType() == 1) {
            // Single-chat records (type 1) need a uid; with an empty uid no conversation is looked
            // up or created.
            if (!TextUtils.isEmpty(record.getUid())) {
                conversation = (ChatConversation) DataRegistry.getInstance()
                        .getImRepository().openChat(record.getUid());
                if (conversation == null) {
                    // Sub type 3 or a uid starting with "oa" is treated as an open account, and it
                    // needs a cached OpenAccountVo or the record is dropped.
                    if (record.getSubType() == 3 || record.getUid().startsWith("oa")) {
                        //为订阅号
                        OpenAccountVo openAccountVo = DataRegistry.getInstance()
                                .getOpenAccountRepository()
                                .getOpenAccount(record.getUid());
                        if (openAccountVo == null) {
                            return null;
                        }
                        conversation = new ChatConversation();
                        conversation.fromOpenAccount(openAccountVo);
                    } else {
                        // Any other uid becomes a plain single chat of conversation type 1.
                        conversation = new ChatConversation(record.getUid(), 1);
                    }
                }
            }
        } else {
            // Chat types other than 1 and 2 are ignored.
            return null;
        }

        if (lastMessage != null) {
            // Mentions are only evaluated when the server reports messages to show.
            if (record.getShowCount() > 0) {
                conversation.handleMentions(lastMessage);
            }

            // A revoke as last message does not replace the shown message; it only moves lastMid
            // forward, so lastMid never decreases.
            if (lastMessage instanceof RevokeMessageVo) {
                if (lastMessage.messageId > conversation.lastMid) {
                    conversation.lastMid = lastMessage.messageId;
                }
            } else {
                conversation.setLastMessage(lastMessage);
            }

            // Type 9 with status 87 is a group type change; the nested payload is unpacked again
            // (record, then ImMessage, then ModifyGroupTypeMsg) to read the new type and org id.
            if (lastMessage.type == 9 && lastMessage.status == 87) {
                // 群类型变更
                OfflineMsgRecord offlineMsgRecord = new OfflineMsgRecord();
                boolean unpacked = MessagePacker.unpack(record.getMessage(), offlineMsgRecord);
                if (unpacked) {
                    ImMessage im = new ImMessage();
                    boolean unpacked2 = MessagePacker.unpack(offlineMsgRecord.getMessage(), im);
                    if (unpacked2) {
                        ModifyGroupTypeMsg modifyGroupTypeMsg = new ModifyGroupTypeMsg();
                        boolean unpacked3 = MessagePacker.unpack(im.getMessage(), modifyGroupTypeMsg);
                        if (unpacked3) {
                            conversation.setGroupType(modifyGroupTypeMsg.getType());

                            // The new type and org id are also written to the stored group; a
                            // non-numeric cid or any other failure here is ignored.
                            try {
                                GroupVo groupVo = DataRegistry.getInstance()
                                        .getContactsGroupRepository()
                                        .getGroupById(Long.valueOf(conversation.getCid()));
                                if (groupVo != null) {
                                    groupVo.type = modifyGroupTypeMsg.getType();
                                    groupVo.orgId = modifyGroupTypeMsg.getOrgId();
                                    CoreManager.getInstance().getGroupStore().saveGroup(groupVo);
                                }
                            } catch (Throwable e) {
                                // ignore
                            }
                        }
                    }
                }
            }
        }
        // The server's show count replaces, not adds to, any local unread count.
        conversation.setUnreadCount(record.getShowCount());
        conversation.setName(record.getName());
        // Top 2 pins and top 1 unpins; any other value leaves the current pin state as it is.
        if (record.getTop() == 2) {
            conversation.setTop(true);
        } else if (record.getTop() == 1) {
            conversation.setTop(false);
        }

        // 文件助手会话使用本地化名称
        if (record.getChatType() == 1 && record.getUid().equals("19999")) {
            conversation.setName(AppContext.getContext().getString(R.string.web_file_assistant));
        }

        // Same max rule as for revokes: with lastMid 120 and a record lastMsgId of 100, lastMid
        // stays 120.
        if (record.getLastMsgId() > 0) {
            if (record.getLastMsgId() > conversation.lastMid) {
                conversation.lastMid = record.getLastMsgId();
            }
        }
        return conversation;
    }

    /**
     * Pulls a group's unread messages from the server, converts them, updates the conversation,
     * persists member data, applies revokes in the batch and appends the results to groupMessage.
     */
    public void applyGroupRecord(ChatRecord record, ChatConversation conversation,
                                 List<MessageVo> groupMessage, String currenCid, MessageVo lastMessage) {
        // Message id to object for every message in this batch, so revokes can patch the same
        // instances that are later saved.
        Map<Long, MessageVo> oldMessageVoMap = new HashMap<>();
        List<RevokeMessageVo> revokeMessageVoList = new ArrayList<>();
        List<MessageVo> messages = new ArrayList<>();
        Map<Long, List<Integer>> groupMemberMap = new HashMap<>();

        // The chat-list last message joins the batch: a revoke is queued for applyRevokes, any
        // other message is queued for saving, and both are indexed by id.
        if (lastMessage != null) {
            if (lastMessage instanceof RevokeMessageVo) {
                revokeMessageVoList.add((RevokeMessageVo) lastMessage);
            } else {
                messages.add(lastMessage);
            }
            oldMessageVoMap.put(lastMessage.messageId, lastMessage);
        }

        // Nothing is fetched when the unread count is 0; the method then only handles the last
        // message.
        if (record.getUnreadCount() > 0) {
            ArrayList<GroupMsgInfo> list = new ArrayList<>();
            NumberResultListener msgIdListener = new NumberResultListener();
            // Requests unreadCount messages relative to lastMsgId, passing the conversation's
            // group type and token.
            int result = GroupChatClient.get().getMsgByDesc(record.getGroupId(),
                    record.getLastMsgId(), record.getUnreadCount(),
                    conversation.getGroupType(), conversation.getGroupToken(),
                    list, msgIdListener);
            // A non-zero result or an empty list skips conversion; revokes of the last message are
            // still applied below.
            if (result == 0 && list.size() > 0) {
                boolean hasLock = false;
                // Only the first showCount - 1 positions get mention handling. Example: showCount
                // 3 gives lockCount 2, so positions 0 and 1 qualify; if position 1 is a skipped
                // join-restriction message, lockCount becomes 3 and position 2 qualifies instead.
                int lockCount = record.getShowCount() - 1;
                for (int i = 0; i < list.size(); i++) {
                    GroupMsgInfo info = list.get(i);
                    try {
                        // Revokes (type 6) come back as null and go into revokeMessageVoList;
                        // other messages are also appended to messages by the converter.
                        MessageVo messageVo = convertGroupMessage(conversation.getCid(), info, messages,
                                revokeMessageVoList, groupMemberMap);
                        // Null covers revokes, unsupported types and failed unpacking.
                        if (messageVo == null) {
                            continue;
                        }

                        // 入群限制消息：当前用户不是群创建者时跳过
                        if (messageVo.getType() == 9 && messageVo.getStatus() == 68) {
                            try {
                                GroupVo groupVo =
                                        DataRegistry.getInstance().getContactsGroupRepository().getGroupById(Long
                                                .valueOf(conversation.getCid()));
                                // Uses the stored group's creator id; if the lookup fails, the
                                // exception is swallowed and the message is kept.
                                if (!groupVo.createId.equals(AccountManager.getInstance().getUserId())) {
                                    lockCount++;
                                    continue;
                                }
                            } catch (Throwable e) {
                                // ignore
                            }
                        }

                        // 检查群类型变更消息并保存到 conversation
                        if (!hasLock && messageVo.getType() == 9 && messageVo
                                .getStatus() == 87) {
                            // Only the first type-change message in the batch is applied, and not
                            // when the conversation's current last message is already a type
                            // change.
                            hasLock = true;
                            // 群类型变更
                            if (conversation.getLastMessage() == null || (conversation.getLastMessage
                                    () != null && (conversation.getLastMessage().getType() != 9
                                    || conversation.getLastMessage().getStatus() != 87))) {
                                // 最后一条消息不是群类型变更消息时处理
                                ImMessage im = new ImMessage();
                                boolean unpacked = MessagePacker.unpack(info.getMessage(), im);
                                if (unpacked) {
                                    ModifyGroupTypeMsg modifyGroupTypeMsg = new ModifyGroupTypeMsg();
                                    boolean unpacked3 = MessagePacker.unpack(im.getMessage(),
                                            modifyGroupTypeMsg);
                                    if (unpacked3) {
                                        conversation.setGroupType(modifyGroupTypeMsg.getType());

                                        try {
                                            GroupVo groupVo =
                                                    DataRegistry.getInstance().getContactsGroupRepository()
                                                            .getGroupById(
                                                                    Long.valueOf(conversation.getCid()));
                                            if (groupVo != null) {
                                                groupVo.type = modifyGroupTypeMsg.getType();
                                                groupVo.orgId = modifyGroupTypeMsg.getOrgId();
                                                CoreManager.getInstance().getGroupStore().saveGroup(groupVo);
                                            }
                                        } catch (Throwable e) {
                                            // ignore
                                        }
                                    }
                                }
                            }
                        }

                        // Position i counts the raw server list, including skipped entries.
                        if (i < lockCount) {
                            conversation.handleMentions(messageVo);
                        }

                        // Each kept message becomes the last message in turn, so the final kept
                        // entry in list order wins.
                        conversation.setLastMessage(messageVo);
                        // Indexed after conversion so that later revokes in the same batch can
                        // find it.
                        oldMessageVoMap.put(messageVo.getMessageId(), messageVo);
                    } catch (Throwable e) {

                    }
                }
            }
        }

        // Member data decoded from encrypted messages is saved per key, skipping null or empty
        // lists.
        if (groupMemberMap.size() > 0) {
            for (Map.Entry<Long, List<Integer>> en : groupMemberMap.entrySet()) {
                if (en.getValue() != null && en.getValue().size() > 0) {
                    DataRegistry.getInstance().getContactsSyncRepository()
                            .saveGroupMembers(en.getKey(), en.getValue());
                }
            }
        }

        // Revokes are applied only after the whole batch is converted, so a revoke can target a
        // message that arrived in the same batch.
        if (revokeMessageVoList.size() > 0) {
            applyRevokes(conversation, revokeMessageVoList, messages, oldMessageVoMap);
        }

        // The caller saves these together with other groups' messages; revoked entries were
        // changed in place and are saved with type 9.
        if (messages.size() > 0) {
            groupMessage.addAll(messages);
        }

        // When this group is open, the batch is also delivered live to its conversation.
        if (!TextUtils.isEmpty(currenCid) && currenCid.equals(conversation.getCid())) {
            conversation.onReceiveMessages(conversation.getCid(), messages);
        }
    }

    /**
     * Fetches every unread single-chat message in one call, converts them, applies acks and
     * revokes, and then saves, delivers and notifies; conversationMap must hold the conversations
     * built from the chat list.
     */
    public void loadSingleUnread(String currenCid, Map<String, ChatConversation> conversationMap) {
        ArrayList<OfflineMsgRecord> list = new ArrayList<>();
        // Nothing happens on a non-zero result or an empty list.
        if (OfflineMsgClient.get().getSingleUnreadMsg(list) == 0 && list.size() > 0) {
            List<MessageVo> messages = new ArrayList<>();
            List<MessageVo> currentMessages = new ArrayList<>();
            Map<Long, AckMessage> ackMessageMap = new HashMap<>();
            Map<String, List<RevokeMessageVo>> revokeMessageMap = new HashMap<>();
            Map<Long, MessageVo> oldMessageVoMap = new HashMap<>();
            // Set when a type 25 record from "11100" is seen; its unread count is cleared on the
            // server after processing.
            boolean logout = false;
            Iterator<OfflineMsgRecord> offlineMsgRecordIterator = list.iterator();
            List<MessageVo> needPushMessageList = new ArrayList<>();
            while (offlineMsgRecordIterator.hasNext()) {
                OfflineMsgRecord record = offlineMsgRecordIterator.next();
                // getFromUserId is checked for emptiness first so the equals call never runs on an
                // empty id.
                if (record.getMsgType() == 25 && !TextUtils.isEmpty
                        (record.getFromUserId
                                ()) && record.getFromUserId().equals("11100")) {
                    logout = true;
                }

                // Regular messages go to messages, login-related ones to currentMessages, acks to
                // ackMessageMap and revokes to revokeMessageMap keyed by sender.
                MessageVo messageVo = convertOfflineMessage("", record, messages,
                        ackMessageMap, revokeMessageMap, currentMessages);
                if (messageVo != null) {
                    // Open-account or app messages (types 16 and 18) with no conversation from the
                    // chat list are passed to pushOpenAccountMessages to create one.
                    if (conversationMap.get(messageVo.cid) == null && (record.getMsgType() == 16
                            || record.getMsgType() == 18)) {
                        needPushMessageList.add(messageVo);
                    }
                    // Every converted message is indexed by id for the ack and revoke passes
                    // below.
                    oldMessageVoMap.put(messageVo.getMessageId(), messageVo);
                }
            }

            // Acks run before revokes; acks that hit stored messages append them to messages so
            // they are saved again.
            if (ackMessageMap.size() > 0) {
                applyAcks(ackMessageMap, messages, oldMessageVoMap);
            }

            if (revokeMessageMap.size() > 0) {
                for (Map.Entry<String, List<RevokeMessageVo>> entry : revokeMessageMap.entrySet()) {
                    // Revokes are grouped by sender uid, which is also the single-chat cid; a uid
                    // without a conversation is skipped by applyRevokes.
                    ChatConversation cacheConversation = conversationMap.get(entry.getKey());
                    applyRevokes(cacheConversation, entry.getValue(), messages, oldMessageVoMap);
                }
            }

            // The open-account lookup is asynchronous; its callback saves its own messages and
            // conversations.
            if (needPushMessageList.size() > 0) {
                pushOpenAccountMessages(needPushMessageList, currenCid);
            }

            // Collects messages for the open chat from both lists and hands them to that
            // conversation in one call.
            if (!TextUtils.isEmpty(currenCid)) {
                List<MessageVo> current = new ArrayList<>();
                for (MessageVo messageVo : messages) {
                    if (currenCid.equals(messageVo.getCid())) {
                        current.add(messageVo);
                    }
                }
                for (MessageVo messageVo : currentMessages) {
                    if (currenCid.equals(messageVo.getCid())) {
                        current.add(messageVo);
                    }
                }
                if (current.size() > 0) {
                    // Every entry in current matches currenCid, so the first entry's cid is the
                    // open chat's id.
                    String cid = current.get(0).cid;
                    if (conversationMap.get(cid) != null) {
                        conversationMap.get(cid).onReceiveMessages(cid, current);
                    }
                }
            }

            // 30秒内的登录确认消息需要弹出登录确认页
            boolean newLogin = false;
            // Type 100 entries only drive the login check and are never saved; the rest of
            // currentMessages go to the group message store.
            if (currentMessages.size() > 0) {
                List<MessageVo> saveMessages = null;
                for (MessageVo messageVo : currentMessages) {
                    if (messageVo.getType() == 100) {
                        long currentTime = AccountManager.getInstance().getServerTime();
                        // Server time is used, not device time. Example: server time 1,000,000 and
                        // send time 975,000 give 25,000 < 30,000, so the page opens; a send time
                        // of 960,000 gives 40,000 and does not.
                        if (currentTime - messageVo.sendTime < 30 * 1000) {
                            newLogin = true;
                        }
                    } else {
                        if (saveMessages == null) {
                            saveMessages = new ArrayList<>();
                        }
                        saveMessages.add(messageVo);
                    }
                }
                if (saveMessages != null) {
                    CoreManager.getInstance().getGroupMessageStore().saveMessages(saveMessages);
                }
            }

            // 打开登录确认页
            if (newLogin) {
                // Posted through MainThread so the activity is started from the main thread; at
                // most one page is opened per batch.
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        QrcodeLoginActivity.start(AppContext.getContext(), 2);
                    }
                });
            }

            // The clear request is asynchronous; only success is logged and a failure is silently
            // ignored.
            if (logout) {
                SingleChatClient.get().async_clearUnreadMsgCount("11100", 0L,
                        new ClearUnreadMsgCountCallback() {
                            @Override
                            protected void process(int result) {
                                if (result == 0) {
                                    LogUtils.logWarning("tag", "clear single success");
                                }
                            }
                        });
            }

            // Regular messages get bida and dialog-type-1 system handling, a locked-group check,
            // then one bulk save and one event.
            if (messages.size() > 0) {
                List<MessageVo> bidas = null;
                List<NewSystemMessageVo> bindPhoneVo = null;
                for (MessageVo messageVo : messages) {
                    if (messageVo.isBida) {
                        if (bidas == null) {
                            bidas = new ArrayList<>();
                        }
                        bidas.add(messageVo);
                    }
                    if (messageVo.type == 25 && messageVo instanceof
                            NewSystemMessageVo) {
                        NewSystemMessageVo systemMessageVo = (NewSystemMessageVo) messageVo;
                        if (systemMessageVo.systemVo != null && systemMessageVo.systemVo.getDialogType() == 1) {
                            if (bindPhoneVo == null) {
                                bindPhoneVo = new ArrayList<>();
                            }
                            bindPhoneVo.add(systemMessageVo);
                        }
                    }

                    // For a locked group, each message from another user opens the strong reminder
                    // page and unpins the session.
                    if (DataRegistry.getInstance().getImRepository().isGroupLocked(messageVo.cid)) {
                        if (!messageVo.sendId.equals(AccountManager.getInstance().getUserId())) {
                            // 非本人发送的消息
                            StrongRemindActivity.start(YbApplication.getInstance(), messageVo.cid,
                                    messageVo.name);
                            //取消置顶
                            DataRegistry.getInstance().getImRepository().setSessionTop(messageVo.cid, false);
                        }
                    }
                }
                if (null != bidas) {
                    // Second argument 1 here, where the conversation path passes 2.
                    AppHelper.addBidaMessages(bidas, 1);
                }
                if (null != bindPhoneVo) {
                    AppHelper.addChangePhoneMessages(bindPhoneVo);
                }
                CoreManager.getInstance().getMessageStore().saveMessages(messages);
                // Posted after the save, with the same list that was stored.
                EventBus.getDefault().post(new EventMessageBox(messages));
            }
        }
    }

    /**
     * Converts a chat-list last message by its type; a revoke (type 6) is returned as a
     * RevokeMessageVo rather than queued, and buildConversation treats it specially.
     */
    private MessageVo convertRecord(String cid, OfflineMsgRecord record, Map<Long, List<Integer>>
            offlineRevokeMap) {
        MessageVo messageVo = null;
        int msgType = record.getMsgType();
        // Types 1, 3, 14, 16, 17, 18, 20 and 26 all go through convertBasicMessage; types without
        // a case give null.
        switch (msgType) {
            case 1:
            case 3:
            case 14:
            case 16:
            case 17:
            case 18:
                messageVo = convertBasicMessage(cid, record);
                break;
            case 6:
                RevokeMessage revokeMessage = new RevokeMessage();
                boolean unpacked5 = MessagePacker.unpack(record.getMessage(), revokeMessage);
                if (unpacked5) {
                    // Carries the revoked message id and both names so that revoke text can be
                    // built later.
                    messageVo = new RevokeMessageVo();
                    ((RevokeMessageVo) messageVo).revokeId = revokeMessage.getMsgId();
                    ((RevokeMessageVo) messageVo).revokeName = revokeMessage.getUserName();
                    ((RevokeMessageVo) messageVo).sendRevokeId = revokeMessage.getSenderId();
                    ((RevokeMessageVo) messageVo).sendRevokeName = revokeMessage.getSenderName();
                    ((RevokeMessageVo) messageVo).setFromOffline(record);
                }
                break;
            // Encrypted messages may add entries to offlineRevokeMap while converting.
            case 21: {
                EncMessage encMessage = new EncMessage();
                boolean unpacked6 = MessagePacker.unpack(record.getMessage(), encMessage);
                if (unpacked6) {
                    messageVo = MessageVo.getMessageVo(encMessage, offlineRevokeMap);
                    if (messageVo != null) {
                        messageVo.setFromOffline(record);
                    }
                }
                break;
            }
            case 20:
                messageVo = convertBasicMessage(cid, record);
                break;
            case 26:
                messageVo = convertBasicMessage(cid, record);
                break;
            default:
                messageVo = null;
        }
        return messageVo;
    }

    /**
     * Converts one fetched group message; only non-revoke messages are returned, appended to
     * messages, and stamped with the group cid and message fields.
     */
    public static MessageVo convertGroupMessage(String cid, GroupMsgInfo msg, List<MessageVo> messages,
                                                  List<RevokeMessageVo> revokeMessageVoList, Map<Long, List<Integer>>
                                                                                       offlineRevokeMap) {
        MessageVo messageVo = null;
        int msgType = msg.getMsgType();
        switch (msgType) {
            // Types 1, 7 and 26 decode directly from the payload bytes; type 3 unwraps an
            // ImMessage first.
            case 1:
            case 7:
            case 26:
                messageVo = MessageVo.getMessageVo(msg.getMessage());
                if (messageVo != null) {
                    // Fills a missing sender name from the user store; a non-numeric sender id
                    // throws and is ignored, leaving the name empty.
                    if (TextUtils.isEmpty(messageVo.name)) {
                        try {
                            UserVo user =
                                    CoreManager.getInstance().getUserStore()
                                            .getUserById(Long.parseLong(msg.getFromUserId()));
                            if (user != null) {
                                messageVo.name = user.getName();
                            }
                        } catch (Throwable e) {
                            // ignore
                        }
                    }
                    messages.add(messageVo);
                }
                break;
            case 3: {
                ImMessage message = new ImMessage();
                boolean unpackImMessage = MessagePacker.unpack(msg.getMessage(), message);
                if (unpackImMessage) {
                    messageVo = MessageVo.getMsgByType(message);
                    if (messageVo != null) {
                        messages.add(messageVo);
                    }
                }
                break;
            }
            // Revokes are stamped here and only added to revokeMessageVoList; messageVo stays
            // null, so the caller skips them.
            case 6:
                RevokeMessage revokeMessage = new RevokeMessage();
                boolean unpacked5 = MessagePacker.unpack(msg.getMessage(), revokeMessage);
                if (unpacked5) {
                    RevokeMessageVo vo = new RevokeMessageVo();
                    vo.revokeId = revokeMessage.getMsgId();
                    vo.revokeName = revokeMessage.getUserName();
                    vo.sendRevokeId = revokeMessage.getSenderId();
                    vo.sendRevokeName = revokeMessage.getSenderName();
                    vo.setGroupMessage(msg, cid);
                    if (revokeMessageVoList != null) {
                        revokeMessageVoList.add(vo);
                    }
                }
                break;
            case 21: {
                EncMessage encMessage = new EncMessage();
                boolean unpacked6 = MessagePacker.unpack(msg.getMessage(), encMessage);
                // Encrypted messages are converted only when a member map is supplied, because the
                // decoder writes into it.
                if (unpacked6 && offlineRevokeMap != null) {
                    messageVo = MessageVo.getMessageVo(encMessage, offlineRevokeMap);
                    if (messageVo != null) {
                        messages.add(messageVo);
                    }
                }
                break;
            }
            default:
                messageVo = null;
                break;
        }

        // Every returned message is stamped with the group cid and server fields after conversion,
        // overriding what the decoder set.
        if (messageVo != null) {
            messageVo.setGroupMessage(msg, cid);
        }
        return messageVo;
    }

    /**
     * Turns each revoke into a type 9 message with generated text, looking the target up in the
     * current batch, then the conversation's cache, then the message store.
     */
    public static void applyRevokes(ChatConversation cacheConversation,
                                    List<RevokeMessageVo> list, List<MessageVo> runMessages,
                                    Map<Long, MessageVo> oldMessageVoMap) {
        // Without a conversation no revoke is applied, including any from a sender that had no
        // chat-list entry.
        if (cacheConversation == null) {
            return;
        }

        if (list.size() > 0) {
            // currenCid here holds the current user's id, used to detect someone else revoking a
            // message the user sent.
            String currenCid = AccountManager.getInstance().getUserId();
            for (RevokeMessageVo vo : list) {
                // Text comes from the revoker id, revoked-by name and original sender fields.
                String content = MessageVo.getRevokeContent(vo.sendId, vo.revokeName,
                        vo.sendRevokeId, vo.sendRevokeName);
                // A hit in the batch map means the message is already queued for saving, so it is
                // changed in place and not added to runMessages.
                MessageVo messageVo = oldMessageVoMap.get(vo.revokeId);
                if (messageVo != null) {
                    // A message already of type 9 is skipped, so a duplicate revoke is applied
                    // only once.
                    if (messageVo.type == 9) {
                        continue;
                    }
                    messageVo.type = 9;
                    messageVo.content = content;

                    // The conversation's cached copy is a separate object and is changed too, so
                    // open views match the saved data.
                    MessageVo old = cacheConversation.findMessage(vo.revokeId);
                    if (old != null) {
                        old.type = 9;
                        old.content = content;
                        // Status flag 8 is set only when another user revoked a message that the
                        // current user sent.
                        if (!TextUtils.isEmpty(vo.sendId) && !vo.sendId.equals(currenCid) &&
                                !TextUtils.isEmpty(old.sendId) && old.sendId.equals(currenCid)) {
                            cacheConversation.setStatusFlag(8);
                        }
                    }
                } else {
                    // Outside the batch, a cached copy is changed and added to runMessages so the
                    // caller's bulk save rewrites it.
                    MessageVo old = cacheConversation.findMessage(vo.revokeId);
                    if (old != null) {
                        if (old.type == 9) {
                            continue;
                        }
                        old.type = 9;
                        old.content = content;
                        runMessages.add(old);
                    } else {
                        // With neither a batch copy nor a cached copy, the message is read from
                        // the group store for conversation type 2 and from the single store
                        // otherwise, then saved through the conversation.
                        old = cacheConversation.getConversationType() == 2
                                ? CoreManager.getInstance().getGroupMessageStore().getMessage(vo.revokeId)
                                : CoreManager.getInstance().getMessageStore().getMessage(vo.revokeId);
                        if (old != null) {
                            if (old.type == 9) {
                                continue;
                            }
                            old.type = 9;
                            old.content = content;
                            cacheConversation.saveMessage(old);
                        }
                    }
                    // Only for messages found outside the batch: the flag check is repeated and
                    // the last message may be replaced.
                    if (old != null) {
                        if (!TextUtils.isEmpty(vo.sendId) && !vo.sendId.equals(currenCid) &&
                                !TextUtils.isEmpty(old.sendId) && old.sendId.equals(currenCid)) {
                            cacheConversation.setStatusFlag(8);
                        }
                        MessageVo lastMessage = cacheConversation.getLastMessage();
                        if (lastMessage == null) {
                            cacheConversation.setLastMessage(old);
                        } else {
                            // Equal or newer ids win. Example: last message id 500 and revoked id
                            // 480 keep the current last message; a revoked id of 500 replaces it
                            // with the revoke text.
                            if (lastMessage.messageId <= old.messageId) {
                                cacheConversation.setLastMessage(old);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies read (status 2) and SMS (status 3) acks, preferring the batch copy of a message over
     * the stored one; other statuses are ignored.
     */
    public static void applyAcks(Map<Long, AckMessage> ackMessageMap, List<MessageVo>
            messages, Map<Long, MessageVo> oldMessageVoList) {
        for (AckMessage ackMessage : ackMessageMap.values()) {
            // Batch copies are already in messages, so they are changed in place only.
            MessageVo vo = oldMessageVoList.get(ackMessage.getMsgId());
            boolean cache = true;
            // Stored copies are loaded from the single-chat store and, once changed, appended so
            // the caller saves them again.
            if (vo == null) {
                vo = CoreManager.getInstance().getMessageStore().getMessage(ackMessage.getMsgId());
                cache = false;
            }
            if (vo != null) {
                // Status 2 sets the unread count to 0; status 3 marks the message as sent by SMS.
                if (ackMessage.getStatus() == 2) {
                    vo.unreadCount = 0;
                    if (!cache) {
                        messages.add(vo);
                    }
                } else if (ackMessage.getStatus() == 3) {
                    vo.isMsmSend = true;
                    if (!cache) {
                        messages.add(vo);
                    }
                }
            }
        }
    }

    /**
     * Wraps fetchChatRecords so the request runs only when subscribed; it emits at most one list
     * and then completes.
     */
    private Observable<List<ChatRecord>> chatRecordsObservable() {
        return Observable.create((ObservableOnSubscribe<List<ChatRecord>>) emitter -> fetchChatRecords(emitter));
    }

    /**
     * Fetches up to 20 chat records newer than the stored chat version and advances that version.
     */
    private void fetchChatRecords(ObservableEmitter<List<ChatRecord>> emitter) throws Exception {
        // With no connection the stream completes without emitting and the version is left
        // unchanged.
        if (isThereInternetConnection()) {
            final long localVersion =
                    PreferenceHelper.getInstance().getLong("lastest_chat_version");
            final ArrayList<ChatRecord> chatRecords = new ArrayList<>();
            LongResultListener chatVersionListener = new LongResultListener();
            int result =
                    OfflineMsgClient.get().getChatList(localVersion, 20, chatRecords, chatVersionListener);
            // Any result other than 0 leaves the version unchanged so the next call retries from
            // the same point.
            if (result == 0) {
                // 保存服务端版本号
                long serviceVersion = chatVersionListener.getValue();
                PreferenceHelper.getInstance()
                        .putLong2("lastest_chat_version", serviceVersion);

                if (chatRecords.size() > 0) {
                    emitter.onNext(chatRecords);
                }
            }
        }
        // Always completes, so downstream onComplete runs whether or not a list was emitted.
        emitter.onComplete();
    }

    /**
     * forceUpdate is passed to the server call; results and errors are ignored by the subscriber
     * because all effects happen inside the async body.
     */
    public void loadAssistantMessages(final boolean forceUpdate) {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> loadAssistantMessagesAsync(forceUpdate, emitter))
                .compose(RxSchedulers.io()).subscribe(o -> {
                }, throwable -> {
                });
    }

    /**
     * Fetches assistant-channel records newer than the stored timestamp, routes each through
     * dispatchAssistantRecord, checks for a company notice, advances the timestamp and saves and
     * notifies.
     */
    private void loadAssistantMessagesAsync(boolean forceUpdate, ObservableEmitter<Object> emitter) throws Exception {
        final long timestamp =
                PreferenceHelper.getInstance().getLong("last_assistant_time");
        ArrayList<OfflineMsgRecord> list = new ArrayList<>();
        ArrayList<Long> orgIds = new ArrayList<>();
        // The user's org ids are copied into an ArrayList, empty when there are none.
        List<Long> organizations = AccountManager.getInstance().getOrgIds();
        if (organizations != null && organizations.size() > 0) {
            orgIds.addAll(organizations);
        }
        // Region code, area code and login service scope the request together with the org ids.
        int result = OfflineMsgClient.get().getAsstMsg(timestamp,
                UrlConfig.regionCode,
                AccountManager.getInstance().getAreaCode(),
                AccountManager.getInstance().getLoginService(), orgIds, forceUpdate, list);
        if (result == 0) {
            if (list.size() > 0) {
                List<MessageVo> messageVoList = new ArrayList<>();
                ArrayList<MessageVo> openAccountPushMessageList = new ArrayList<>();
                HashMap<String, ChatConversation> cacheConversationMap = new HashMap<>();
                ConversationDataImpl repository = (ConversationDataImpl) DataRegistry.getInstance().getImRepository();
                List<MessageVo> soonTempMessages = new ArrayList<>();
                String currenCid = repository.getCurrentSessionId();
                // Tracks the newest send time in this batch; it starts at the stored value so the
                // cursor never moves back.
                long latestTimestamp = timestamp;
                boolean showNotice = false;
                for (OfflineMsgRecord record : list) {
                    // Records strictly older than the cursor are skipped; equal ones are processed
                    // again. Example: cursor 1000 and records at 900, 1000 and 1200 keep the last
                    // two and move the cursor to 1200.
                    if (record.getSendTime() < timestamp) {
                        continue;
                    }
                    if (record.getSendTime() > latestTimestamp) {
                        latestTimestamp = record.getSendTime();
                    }
                    // Fills the conversation cache, the message list, the open-chat list and the
                    // open-account list as side effects.
                    dispatchAssistantRecord(record, currenCid, cacheConversationMap, repository,
                            messageVoList, soonTempMessages, openAccountPushMessageList);
                }

                // 检查公告显示
                if (timestamp > 0 && messageVoList.size() > 0) {
                    // Skipped on the first fetch (timestamp 0); only the first "10108" type 18 app
                    // message with app data is considered.
                    for (MessageVo messageVo : messageVoList) {
                        if (messageVo.getCid().equals("10108") && messageVo.getType() == 18
                                && messageVo instanceof AppMessageVo) {
                            AppMessageVo appMessageVo = ((AppMessageVo) messageVo);
                            if (appMessageVo.appMsgVo != null) {
                                String title = appMessageVo.appMsgVo.getTitle();
                                String desc = appMessageVo.appMsgVo.getDescript();
                                String action = appMessageVo.appMsgVo.getAction();
                                NoticeBean noticeBean = new NoticeBean(title, desc, action);
                                // The result later suppresses the normal notification for "10108"
                                // so it does not also appear as a chat notification.
                                showNotice = AppUtils.showCompanyNotice(noticeBean);
                                break;
                            }
                        }
                    }
                }

                // 记录时间戳
                PreferenceHelper.getInstance()
                        .putLong2("last_assistant_time", latestTimestamp);
                // The cursor is stored before saving, so a failure while saving does not refetch
                // these records.
                pushAssistantResult(currenCid, cacheConversationMap, repository, messageVoList, soonTempMessages, showNotice);
                // Reads the current session id again from the repository instead of reusing
                // currenCid.
                pushOpenAccountMessages(openAccountPushMessageList, repository.getCurrentSessionId());
            }
        }
        emitter.onComplete();
    }

    /**
     * Converts one single-chat offline record, adding regular messages to messageVoList and login
     * messages to loginMessage; revokes and acks go only into their maps and return null.
     */
    public static MessageVo convertOfflineMessage(String uid, OfflineMsgRecord record, List<MessageVo> messageVoList,
                                                  Map<Long, AckMessage> ackMap,
                                                  Map<String, List<RevokeMessageVo>> revokeMessageMap,
                                                  List<MessageVo> loginMessage) {
        MessageVo messageVo = null;
        AckMessage ackMessage;
        // Types without a case (including 3, 20 and 26, which convertRecord accepts) return null.
        switch (record.getMsgType()) {
            // 单聊信息
            case 1:
            case 14:
            case 16:
            case 17:
            case 18:
                messageVo = convertBasicMessage(uid, record);
                if (null != messageVo) {
                    messageVoList.add(messageVo);
                }
                break;
            // Revokes are grouped by sender id; the grouping is skipped when no map is passed.
            case 6:
                RevokeMessage revokeMessage = new RevokeMessage();
                boolean unpacked5 = MessagePacker.unpack(record.getMessage(), revokeMessage);
                if (unpacked5) {
                    RevokeMessageVo revokeMessageVo = new RevokeMessageVo();
                    revokeMessageVo.revokeId = revokeMessage.getMsgId();
                    revokeMessageVo.revokeName = revokeMessage.getUserName();
                    revokeMessageVo.sendRevokeId = revokeMessage.getSenderId();
                    revokeMessageVo.sendRevokeName = revokeMessage.getSenderName();
                    revokeMessageVo.setFromOffline(record);
                    if (revokeMessageMap != null) {
                        List<RevokeMessageVo> list = revokeMessageMap.get(record.getFromUserId());
                        if (list == null) {
                            list = new ArrayList<>();
                            revokeMessageMap.put(record.getFromUserId(), list);
                        }
                        list.add(revokeMessageVo);
                    }
                }
                break;
            // Acks are only collected here; applyAcks runs after the whole batch so an ack can
            // reach a message in the same batch.
            case 2:
                ackMessage = new AckMessage();
                boolean unpack = MessagePacker.unpack(record.getMessage(), ackMessage);
                if (unpack) {
                    if (ackMap != null) {
                        // Records come oldest first, so a later ack for the same message
                        // replaces the earlier one (an SMS notice, then the read).
                        ackMap.put(ackMessage.getMsgId(), ackMessage);
                    }
                }
                break;
            // Type 25 wraps an ImMessage: inner type 100 is a login message, 101 carries JSON,
            // types below 100 are converted as basic messages, and types above 101 give null.
            case 25: {
                ImMessage imMessage = new ImMessage();
                boolean unpacked2 = MessagePacker.unpack(record.getMessage(), imMessage);
                if (unpacked2) {
                    // Only type, cid (the sender id) and send time are set; loadSingleUnread reads
                    // just these for its 30-second check.
                    if (imMessage.getType() == 100) {
                        messageVo = new MessageVo();
                        messageVo.setType(imMessage.getType());
                        messageVo.setCid(record.getFromUserId());
                        messageVo.sendTime = record.getSendTime();
                        loginMessage.add(messageVo);
                    } else if (imMessage.getType() == 101) {
                        // The payload bytes are decoded with the platform default charset before
                        // parsing.
                        String data = new String(imMessage.getMessage());
                        try {
                            JSONObject object = new JSONObject(data);
                            // optLong, optInt and optString give 0 or an empty string for missing
                            // keys; malformed JSON is caught and leaves messageVo null.
                            long id = object.optLong("id");
                            int type = object.optInt("type");
                            String name = object.optString("name");
                            String content = object.optString("content");

                            messageVo =
                                    MessageVo.getSystemMsg(String.valueOf(id), content, record.getMsgId(), record
                                            .getSendTime());

                            // JSON type 2 goes to the login list and any other type to the regular
                            // list with the JSON name.
                            if (type == 2) {
                                if (loginMessage != null) {
                                    loginMessage.add(messageVo);
                                }
                            } else {
                                messageVo.name = name;
                                messageVoList.add(messageVo);
                            }
                        } catch (JSONException e) {
                        }
                    } else if (imMessage.getType() < 100) {
                        // 基础信息 系统消息除外
                        messageVo = convertBasicMessage(uid, record);
                        if (null != messageVo) {
                            messageVoList.add(messageVo);
                        }
                    }
                }
                break;
            }
        }
        return messageVo;
    }

    /**
     * Applies one assistant record to the conversation cache and output lists; basic messages may
     * create conversations, while revokes and acks only patch existing messages.
     */
    private void dispatchAssistantRecord(OfflineMsgRecord record, String currenCid, Map<String, ChatConversation>
            cacheConversationMap, ConversationDataImpl repository,
                                         List<MessageVo> messageVoList, List<MessageVo> soonTempMessages,
                                         List<MessageVo> openAccountPushMessageList) {
        ChatConversation cacheConversation;
        MessageVo messageVo;
        // The sender id serves both as cache key and as conversation id.
        String uid = record.getFromUserId();
        switch (record.getMsgType()) {
            case 1:
            case 14:
            case 16:
            case 17:
            case 18:
                // 普通消息
                cacheConversation = cacheConversationMap.get(uid);
                // The local cache is checked before the repository, so earlier records in the
                // batch see the updates already made.
                if (cacheConversation == null) {
                    cacheConversation = (ChatConversation) repository.openChat(uid);
                }
                // The sender id is forced as cid, so cache key and message cid match.
                messageVo = convertBasicMessage(uid, record);
                if (messageVo == null) {
                    return;
                }
                // App messages (type 18) already stored are dropped, which stops re-sent records
                // at the cursor time from being counted twice.
                if (record.getMsgType() == 18 &&
                        CoreManager.getInstance().getMessageStore().hasMessage(messageVo.messageId)) {
                    // 忽略已存在消息
                    return;
                }

                // Types 16 and 18 need an open account; other types start a plain single chat.
                if (cacheConversation == null) {
                    if (record.getMsgType() == 16 || record.getMsgType() == 18) {
                        OpenAccountVo openAccountVo = DataRegistry.getInstance().getOpenAccountRepository()
                                .getOpenAccount(uid);
                        // An unknown account drops the message, but type 18 is first queued for
                        // pushOpenAccountMessages to fetch the account.
                        if (openAccountVo == null) {
                            if (record.getMsgType() == 18) {
                                // 新的应用号，加入列表
                                openAccountPushMessageList.add(messageVo);
                            }
                            return;
                        } else if (openAccountVo.isMute) {
                            // 免打扰
                            return;
                        }
                        // A muted account drops the message before any conversation is created.
                        cacheConversation = new ChatConversation();
                        cacheConversation.fromOpenAccount(openAccountVo);
                    } else {
                        cacheConversation = new ChatConversation(uid, 1);
                    }
                }

                // Conversation type 3 with notification set drops the message, so the unread count
                // and last message stay unchanged.
                if (cacheConversation.getConversationType() == 3 && cacheConversation
                        .isNotification()) {
                    // 应用消息免打扰
                    return;
                }

                // Equal or newer ids replace the last message, so with equal ids the later record
                // in the batch wins.
                if (cacheConversation.getLastMessage() == null) {
                    cacheConversation.setLastMessage(messageVo);
                } else {
                    if (cacheConversation.getLastMessage().messageId <= messageVo.messageId) {
                        cacheConversation.setLastMessage(messageVo);
                    }
                }
                if (TextUtils.isEmpty(cacheConversation.getTitle())) {
                    cacheConversation.setName(messageVo.name);
                }
                // Messages for the open chat are delivered live and not counted as unread; others
                // add 1 and may set mention flags.
                if (!TextUtils.isEmpty(currenCid) && currenCid.equals(messageVo.cid)) {
                    // 当前会话 不叠加未读数
                    soonTempMessages.add(messageVo);
                } else {
                    cacheConversation.setUnreadCount(cacheConversation.getUnreadCount() + 1);
                    cacheConversation.handleMentions(messageVo);
                }

                // Stored under the sender id so pushAssistantResult saves and notifies it once.
                cacheConversationMap.put(uid, cacheConversation);
                messageVoList.add(messageVo);
                break;
            // Revokes change the target message in place and treat it like a new message for last
            // message and unread count, but without mention handling.
            case 6:
                RevokeMessage revokeMessage = new RevokeMessage();
                boolean unpacked5 = MessagePacker.unpack(record.getMessage(), revokeMessage);
                if (unpacked5) {
                    cacheConversation = cacheConversationMap.get(uid);
                    if (cacheConversation == null) {
                        cacheConversation = (ChatConversation) repository.openChat(uid);
                    }
                    // With a conversation only its cache is searched; the message store is used
                    // only when there is no conversation.
                    if (cacheConversation != null) {
                        messageVo = cacheConversation.findMessage(revokeMessage.getMsgId());
                    } else {
                        messageVo = CoreManager.getInstance().getMessageStore().getMessage(revokeMessage.getMsgId());
                    }
                    // A target that is not found is ignored.
                    if (messageVo != null) {
                        messageVo.type = 9;
                        messageVo.content = MessageVo.getRevokeContent(record.getFromUserId(),
                                revokeMessage.getUserName(), revokeMessage.getSenderId(),
                                revokeMessage.getSenderName());
                        messageVoList.add(messageVo);
                        if (cacheConversation != null) {
                            if (cacheConversation.getLastMessage() == null) {
                                cacheConversation.setLastMessage(messageVo);
                            } else {
                                if (cacheConversation.getLastMessage().messageId <= messageVo.messageId) {
                                    cacheConversation.setLastMessage(messageVo);
                                }
                            }
                            if (TextUtils.isEmpty(cacheConversation.getTitle())) {
                                cacheConversation.setName(messageVo.name);
                            }
                            // Same current-session rule as for basic messages: the open chat gets
                            // live delivery and no extra unread count.
                            if (!TextUtils.isEmpty(currenCid) && currenCid.equals(messageVo.cid)) {
                                // 当前会话 不叠加未读数
                                soonTempMessages.add(messageVo);
                            } else {
                                cacheConversation.setUnreadCount(cacheConversation.getUnreadCount() + 1);
                            }
                            cacheConversationMap.put(uid, cacheConversation);
                        }
                    }
                }
                break;
            // Acks read the target from the message store and queue it for saving again; unlike
            // applyAcks there is no batch lookup.
            case 2:
                AckMessage ackMessage = new AckMessage();
                boolean unpack = MessagePacker.unpack(record.getMessage(), ackMessage);
                if (unpack) {
                    if (ackMessage.getStatus() == 2) {
                        MessageVo vo = CoreManager.getInstance().getMessageStore().getMessage(ackMessage.getMsgId());
                        if (vo != null) {
                            vo.unreadCount = 0;
                            messageVoList.add(vo);
                        }
                    } else if (ackMessage.getStatus() == 3) {
                        MessageVo vo = CoreManager.getInstance().getMessageStore().getMessage(ackMessage.getMsgId());
                        if (null != vo) {
                            vo.isMsmSend = true;
                            messageVoList.add(vo);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Fetches open accounts for messages whose sender had no conversation, then asynchronously
     * builds conversations, attaches the messages, notifies, and saves messages and conversations.
     */
    private void pushOpenAccountMessages(List<MessageVo> messages, String currenCid) {
        // 新的应用号，加入列表
        if (messages.size() > 0) {
            // Each cid is requested once even if many messages share it.
            ArrayList<String> uids = new ArrayList<>();
            for (MessageVo vo : messages) {
                if (!uids.contains(vo.cid)) {
                    uids.add(vo.cid);
                }
            }
            // Everything after this call happens in the callback; failures reach onException and
            // are dropped.
            DataRegistry.getInstance().getOpenAccountRepository().getOpenAccounts(uids, new DataCallback() {
                @Override
                public void onException(int code, String msg) {

                }

                @Override
                public void onDataReceived(Object dataObject) {
                    handleOpenAccounts((List<OpenAccountVo>) dataObject);
                }

                // A null or empty account list stops here, so the messages are never saved.
                public void handleOpenAccounts(List<OpenAccountVo> openAccounts) {
                    if (openAccounts != null && openAccounts.size() > 0) {
                        List<ChatConversation> conversations = new ArrayList<>();
                        List<MessageVo> messageVos = new ArrayList<>();

                        // Each returned account gets a new conversation; bit value 32 in function
                        // pins it, so for example function 37 pins and 5 does not.
                        for (OpenAccountVo openAccountVo : openAccounts) {
                            ChatConversation chatConversation = new ChatConversation();
                            chatConversation.fromOpenAccount(openAccountVo);
                            // 置顶
                            if ((openAccountVo.function & 32) == 32) {
                                chatConversation.setTop(true);
                            }

                            conversations.add(chatConversation);
                        }

                        // Messages are matched to conversations by cid; a message without a
                        // returned account is not counted or saved.
                        for (MessageVo messageVo : messages) {
                            // 遍历conversations
                            ChatConversation cacheConversation = null;
                            for (ChatConversation conversation : conversations) {
                                if (conversation.getCid().equals(messageVo.getCid())) {
                                    cacheConversation = conversation;
                                    break;
                                }
                            }
                            if (cacheConversation != null) {
                                if (cacheConversation.getLastMessage() == null) {
                                    cacheConversation.setLastMessage(messageVo);
                                } else {
                                    if (cacheConversation.getLastMessage().messageId <= messageVo.messageId) {
                                        cacheConversation.setLastMessage(messageVo);
                                    }
                                }
                                if (TextUtils.isEmpty(cacheConversation.getTitle())) {
                                    cacheConversation.setName(messageVo.name);
                                }
                                // Each matched message adds 1, so three messages from one new
                                // account give an unread count of 3.
                                cacheConversation.setUnreadCount(cacheConversation.getUnreadCount() + 1);
                                messageVos.add(messageVo);
                            }
                        }
                        // Every built conversation is notified unless it is the open one and the
                        // app is in the foreground, including accounts that got no message.
                        for (ChatConversation conversation : conversations) {
                            // 当前会话
                            if (TextUtils.isEmpty(currenCid) || !currenCid.equals(conversation
                                    .getCid()) || !ForegroundTracker.isForeground) {
                                pushConversation(conversation);
                            }
                        }
                        // Only matched messages are saved, to the single-chat message store.
                        if (messageVos.size() > 0) {
                            CoreManager.getInstance().getMessageStore().saveMessages(messageVos);
                        }
                        if (conversations.size() > 0) {
                            ConversationDataImpl repository = (ConversationDataImpl) DataRegistry.getInstance()
                                    .getImRepository();
                            repository.saveConversations(conversations);
                        }
                    }
                }
            });
        }
    }

    /**
     * Finishes an assistant batch: saves messages, delivers the open chat's messages, notifies
     * each cached conversation and saves them all.
     */
    private void pushAssistantResult(String currenCid,
                                     Map<String, ChatConversation> cacheMap, ConversationDataImpl repository,
                                     List<MessageVo> messageVos, List<MessageVo> currentMessages, boolean showCompanyNotice) {
        // Messages are saved before the conversations that point to them.
        if (messageVos.size() > 0) {
            CoreManager.getInstance().getMessageStore().saveMessages(messageVos);
        }
        // Messages only land in currentMessages after their conversation was cached under the
        // sender id, which basic messages also use as cid, so the lookup uses the open chat's id.
        if (currentMessages.size() > 0) {
            cacheMap.get(currenCid).onReceiveMessages(currenCid, currentMessages);
        }

        // Conversations are saved even when none was notified.
        if (cacheMap.size() > 0) {
            List<ChatConversation> conversations = new ArrayList<>(cacheMap.size());
            for (ChatConversation conversation : cacheMap.values()) {
                conversations.add(conversation);
                if (TextUtils.isEmpty(currenCid) || !currenCid.equals(conversation
                        .getCid()) || !ForegroundTracker.isForeground) {
                    // The "10108" conversation is not notified when the company notice was just
                    // shown, but it is still saved.
                    if (conversation.getCid().equals("10108") && showCompanyNotice) {
                        continue;
                    }
                    pushConversation(conversation);
                }
            }
            repository.saveConversations(conversations);
        }
    }

    /**
     * Builds the notification payload from the conversation's current state, so callers must
     * finish updating the unread count and last message first.
     */
    private void pushConversation(ChatConversation chatConversation) {
        EventPushMessage pushMessage = new EventPushMessage();
        pushMessage.conversationType = chatConversation.getConversationType();
        pushMessage.messageVo = chatConversation.getLastMessage();
        pushMessage.title = chatConversation.getTitle();
        pushMessage.unreadCount = chatConversation.getUnreadCount();
        pushMessage.isAt = chatConversation.isAtMe();
        pushMessage.isReply = chatConversation.hasReplyFlag();
        NotificationHelper.notifyMessage(pushMessage);
    }

    /**
     * Unpacks an ImMessage from an offline record and maps it by type; uid, when non-empty,
     * overrides the cid, and a missing name is looked up from the user store.
     */
    public static MessageVo convertBasicMessage(String uid, OfflineMsgRecord record) {
        ImMessage message = new ImMessage();
        boolean unpack = MessagePacker.unpack(record.getMessage(), message);
        MessageVo messageVo = null;
        if (unpack) {
            messageVo = MessageVo.getMsgByType(message);
            if (messageVo != null) {
                messageVo.setFromOffline(record);
                // Type 90 messages are dropped after the offline fields are applied, so every
                // caller skips them.
                if (messageVo.getType() == 90) {
                    return null;
                }
                // Callers that pass an empty uid keep the cid set by setFromOffline.
                if (!TextUtils.isEmpty(uid)) {
                    messageVo.cid = uid;
                }
                // A non-numeric sendId throws inside the lookup and leaves the name empty.
                if (TextUtils.isEmpty(messageVo.getName())) {
                    try {
                        UserVo user = CoreManager.getInstance().getUserStore()
                                .getUserById(Long.parseLong(messageVo.sendId));
                        if (user != null) {
                            messageVo.name = user.getName();
                        }
                    } catch (Throwable e) {
                        // ignore
                    }
                }
            }
        }
        return messageVo;
    }

    /**
     * Refreshes unread counts of stored group messages from server data; results are saved in
     * onNext and errors are dropped.
     */
    public void loadGroupUnread() {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> fetchGroupUnreadData(emitter))
                .compose(RxSchedulers.io()).subscribeWith(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object dataObject) {
                // Receives database rows, not MessageVo objects, and writes them back in one call.
                handleGroupMessages((List<GroupMessage>) dataObject);
            }

            public void handleGroupMessages(List<GroupMessage> groupMessages) {
                CoreManager.getInstance().getGroupMessageStore().saveGroupMessages(groupMessages);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    /**
     * Reads server unread counts per message id, applies them to stored group messages and emits
     * the rows to save.
     */
    private static void fetchGroupUnreadData(ObservableEmitter<Object> emitter) throws Exception {
        final ArrayList<GroupMsgUnreadInfo> list = new ArrayList<>();
        int result = GroupChatClient.get().getUserOfflineUnreadData(list);
        if (result == 0 && list.size() > 0) {
            List<MessageVo> groupMessages = new ArrayList<>();
            // Ids with no stored message are skipped; the server count replaces the stored one.
            for (GroupMsgUnreadInfo info : list) {
                MessageVo vo =
                        CoreManager.getInstance().getGroupMessageStore().getMessage(info.getMsgId());
                if (vo != null) {
                    vo.unreadCount = info.getCount();
                    groupMessages.add(vo);
                }
            }
            if (groupMessages.size() > 0) {
                List<GroupMessage> groupData = new ArrayList<>();
                for (MessageVo messageVo : groupMessages) {
                    groupData.add(messageVo.getGroupFromDb());
                }
                // Emits once, and only when at least one stored message matched.
                emitter.onNext(groupData);
            }
        }
        emitter.onComplete();
    }

    /**
     * Removes messages deleted on the server from local caches and stores; deletions found since
     * the stored time are applied in onNext.
     */
    public void syncDeletedMessages() {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> fetchDeletedMessages(emitter))
                .compose(RxSchedulers.io()).subscribeWith(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object dataObject) {
                handleDeletedMessages((List<DelMessage>) dataObject);
            }

            public void handleDeletedMessages(List<DelMessage> delMessages) {
                // Entries with no ids are skipped; a positive group id selects the group path,
                // otherwise a non-empty chat uid selects the single path, and entries with neither
                // are ignored.
                for (DelMessage m : delMessages) {
                    if (m.getMsgIds() != null && m.getMsgIds().size() > 0) {
                        // An open conversation removes the messages from its cache and storage;
                        // otherwise the matching store deletes by id.
                        if (m.getGroupId() > 0) {
                            ChatConversation conversation =
                                    (ChatConversation) DataRegistry.getInstance().getImRepository()
                                            .openChat(String.valueOf(m.getGroupId()));
                            if (conversation != null) {
                                conversation.removeLocalMessages(m.getMsgIds(), true);
                            } else {
                                CoreManager.getInstance().getGroupMessageStore().deleteByMids(m.getMsgIds(), true);
                            }
                        } else if (!TextUtils.isEmpty(m.getChatUid())) {
                            ChatConversation conversation = (ChatConversation) DataRegistry.getInstance()
                                    .getImRepository().openChat(m.getChatUid());
                            if (conversation != null) {
                                conversation.removeLocalMessages(m.getMsgIds(), true);
                            } else {
                                CoreManager.getInstance().getMessageStore().deleteByMids(m.getMsgIds(), true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    /**
     * Asks the server for deletions since the stored time and stores the returned time as the new
     * cursor.
     */
    private static void fetchDeletedMessages(ObservableEmitter<Object> emitter) throws Exception {
        long lastTime = PreferenceHelper.getInstance().getLong("del_msg_lasttime");
        LongResultListener longResultListener = new LongResultListener();
        ArrayList<DelMessage> delMessageList = new ArrayList<>();
        int result = OfflineMsgClient.get().checkDelData(lastTime, longResultListener, delMessageList);
        // The cursor advances on any 0 result, even when no deletions came back; on failure it
        // stays so the next call retries.
        if (result == 0) {
            lastTime = longResultListener.getValue();
            // Stored before the deletions are applied, so a failure in the handler does not fetch
            // them again.
            PreferenceHelper.getInstance().putLong2("del_msg_lasttime", lastTime);
            if (delMessageList.size() > 0) {
                emitter.onNext(delMessageList);
            }
        }
        emitter.onComplete();
    }
}
