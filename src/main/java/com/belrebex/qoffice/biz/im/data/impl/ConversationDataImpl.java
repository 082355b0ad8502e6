package com.belrebex.qoffice.biz.im.data.impl;

import android.text.TextUtils;

import com.belrebex.base.core.db.entity.JoinGroupEntity;
import com.belrebex.base.core.db.generator.Conversation;
import com.belrebex.base.core.db.generator.ConversationDao;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.FriendReqEntity;
import com.belrebex.base.core.db.generator.GroupMember;
import com.belrebex.base.core.db.generator.GroupMemberDao;
import com.belrebex.base.core.db.generator.Single;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.FriendMsgType;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.component.AppContext;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.ErrorCodeHelper;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.protocol.departmentgroup.CreateDepartmentGroupCallback;
import com.belrebex.protocol.departmentgroup.DepartmentGroupCenterClient;
import com.belrebex.protocol.groupchat.GroupChatClient;
import com.belrebex.protocol.groupstruct.AckGroupMsg;
import com.belrebex.protocol.groupstruct.GroupInfo;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.protocol.msgcenter.SingleChatClient;
import com.belrebex.protocol.offlinemsg.OfflineMsgClient;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.bean.GroupSessionInfo;
import com.belrebex.qoffice.biz.im.data.GroupDataSource;
import com.belrebex.qoffice.biz.im.data.MessageCache;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.router.model.IPhoneRecordVo;
import com.belrebex.router.model.IUserVo;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The conversation list of the logged-in account: the conversations held in memory by cid,
 * loaded from and written to the Conversation table, and the cid of the chat now open.
 * Each change is posted as an EventConversationChange for the screens that show the list.
 */
public class ConversationDataImpl implements GroupDataSource {

    private final Map<String, ChatConversation> conversationMap = new ConcurrentHashMap<>();

    private String currentCid;

    /** The conversation getConversation made for the chat now open, while it may still be empty. */
    private ChatConversation openedNew;

    /** The conversations as the message tab lists them, kept in order by postConversationChange. */
    private final List<ChatConversation> sessionList = new ArrayList<>();

    /** The chats whose next message from someone else is shown as a strong remind. */
    private final Set<String> strongRemindCids = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /**
     * Starts the list of the account that just logged in or was switched to: drops the previous
     * account's conversations and loads the stored ones.
     */
    public void init() {
        conversationMap.clear();
        currentCid = null;
        ConversationDao dao = getConversationDao();
        if (dao != null) {
            for (Conversation conversation : dao.loadAll()) {
                ChatConversation chatConversation = new ChatConversation();
                chatConversation.fromConversation(conversation);
                conversationMap.put(chatConversation.getCid(), chatConversation);
            }
        }
        refreshList();
    }

    public String getCurrentCid() {
        return currentCid;
    }

    @Override
    public String getCurrentSessionId() {
        return currentCid;
    }

    /**
     * The conversation held under chatId, or null when there is none.
     */
    @Override
    public MessageDataSource openChat(String chatId) {
        if (TextUtils.isEmpty(chatId)) {
            return null;
        }
        return conversationMap.get(chatId);
    }

    @Override
    public MessageDataSource getConversation(String cid) {
        return openChat(cid);
    }

    /**
     * Opens the chat screen's conversation: the one held under cid, else a new one, named by the
     * opener or else after its stored group, which then stays the current conversation until
     * closeConversation. A new one is held too, so that the pushes reach the screen's conversation.
     */
    @Override
    public MessageDataSource getConversation(String cid, String name, int chatType) {
        ChatConversation conversation = conversationMap.get(cid);
        if (conversation == null) {
            conversation = new ChatConversation(cid, chatType);
            GroupVo group = TextUtils.isEmpty(name) && chatType == 2 ? findGroup(cid) : null;
            conversation.setName(group != null ? group.name : name);
            conversationMap.put(cid, conversation);
            openedNew = conversation;
        }
        currentCid = cid;
        return conversation;
    }

    /** A new conversation that was left with no message and no draft leaves the list again. */
    public void closeConversation(String cid) {
        if (cid != null && cid.equals(currentCid)) {
            currentCid = null;
        }
        if (openedNew != null && openedNew == conversationMap.get(cid)) {
            if (openedNew.getLastMessage() == null && TextUtils.isEmpty(openedNew.getNickname())) {
                deleteConversation(cid);
            }
            openedNew = null;
        }
    }

    public String getCurrentConversationId() {
        return currentCid;
    }

    public List<ChatConversation> getConversations() {
        return getSessions();
    }

    public void clearUnread(String cid) {
        ChatConversation conversation = conversationMap.get(cid);
        if (conversation != null) {
            conversation.resetUnreadCount(0);
            updateConversation(conversation, new EventConversationChange(cid));
        }
    }

    /** Marks every conversation read. */
    @Override
    public Completable clearUnread() {
        return Completable.fromAction(() -> {
            for (String cid : conversationMap.keySet()) {
                clearUnread(cid);
            }
        });
    }

    public void deleteConversation(String cid) {
        deleteSessions(Collections.singletonList(cid));
    }

    public void deleteLocalSession(String cid) {
        deleteConversation(cid);
    }

    @Override
    public List<ChatConversation> getSessions() {
        List<ChatConversation> sessions = new ArrayList<>(conversationMap.values());
        Collections.sort(sessions);
        return sessions;
    }

    public void putConversation(ChatConversation conversation, EventConversationChange event) {
        conversationMap.put(conversation.getCid(), conversation);
        postConversationChange(event);
    }

    /** The list is brought up to date on the main thread, before the screens hear of the change. */
    public void postConversationChange(EventConversationChange event) {
        refreshList();
        EventBus.getDefault().post(event);
    }

    private void refreshList() {
        MainThread.runOnMain(() -> {
            List<ChatConversation> sessions = getSessions();
            sessionList.clear();
            sessionList.addAll(sessions);
        });
    }

    /**
     * Keeps the conversation in the list, stores it and tells the screens.
     */
    public void updateConversation(ChatConversation conversation, EventConversationChange event) {
        save(conversation);
        putConversation(conversation, event);
    }

    /**
     * Stores conversations that came from the server or from offline messages, replacing the
     * ones held under the same cid, and tells the screens once.
     */
    public void saveConversations(List<ChatConversation> conversations) {
        for (ChatConversation conversation : conversations) {
            save(conversation);
            conversationMap.put(conversation.getCid(), conversation);
        }
        postConversationChange(new EventConversationChange(""));
    }

    /**
     * Replaces the list held in memory with the given conversations.
     */
    public void refreshConversations(List<ChatConversation> conversations) {
        conversationMap.clear();
        saveConversations(conversations);
    }

    public void deleteSessions(List<String> cids) {
        for (String cid : cids) {
            ChatConversation conversation = conversationMap.remove(cid);
            if (conversation != null) {
                Conversation stored = findStored(conversation);
                if (stored != null) {
                    getConversationDao().delete(stored);
                }
            }
        }
        postConversationChange(new EventConversationChange(""));
    }

    public void setTop(String cid, boolean top) {
        ChatConversation conversation = conversationMap.get(cid);
        if (conversation != null) {
            conversation.setTop(top);
            updateConversation(conversation, new EventConversationChange(cid));
        }
    }

    @Override
    public void setSessionTop(String sessionId, boolean pinned) {
        setTop(sessionId, pinned);
    }

    /**
     * A muted chat is one whose notification (do-not-disturb) flag is set.
     */
    public void setSingleChatMute(String uid, String name, boolean muted) {
        ChatConversation conversation = conversationMap.get(uid);
        if (conversation == null) {
            conversation = new ChatConversation(uid, name);
        }
        conversation.setNotification(muted);
        updateConversation(conversation, new EventConversationChange(uid));
    }

    public void setGroupChatMute(String groupId, boolean muted) {
        ChatConversation conversation = conversationMap.get(groupId);
        if (conversation != null) {
            conversation.setNotification(muted);
            updateConversation(conversation, new EventConversationChange(groupId));
        }
    }

    /**
     * The message tab's "mark read": the chat (of the given chat type) is read up to its last
     * message, here and on the server.
     */
    @Override
    public void setSessionUnread(String sessionId, int chatType, long lastMid) {
        clearUnread(sessionId);
        if (chatType == 2) {
            ArrayList<AckGroupMsg> acks = new ArrayList<>();
            AckGroupMsg ack = new AckGroupMsg();
            ack.setGroupId(Long.parseLong(sessionId));
            ack.setMsgId(lastMid);
            ack.setUserId(AccountManager.getInstance().getUserId());
            acks.add(ack);
            GroupChatClient.get().async_ackReadMsg(acks, null);
        } else {
            SingleChatClient.get().async_clearUnreadMsgCount(sessionId, lastMid, null);
        }
    }

    /** The message tab's "delete": the conversation leaves the list and the store. */
    @Override
    public void markSessionRead(String sessionId) {
        deleteConversation(sessionId);
    }

    public void saveDraft(String cid, int chatType, String chatName, String draft) {
        ChatConversation conversation = conversationMap.get(cid);
        if (conversation == null) {
            if (TextUtils.isEmpty(draft)) {
                return;
            }
            conversation = new ChatConversation(cid, chatType);
            conversation.setName(chatName);
        }
        conversation.updateDraft(draft);
        updateConversation(conversation, new EventConversationChange(cid));
    }

    /**
     * Called at login after init() and the start of the syncs: keeps the chats that init() loaded
     * (a sync may be changing them) and reads only the stored ones that the list does not hold.
     */
    @Override
    public void initialize() {
        refresh(-1, false);
        refreshList();
    }

    @Override
    public void refresh() {
        refresh(-1, true);
    }

    /**
     * Reads the stored conversations that the list does not hold, keeping each held one as it is
     * (the open chat's among them; every change goes through it, and it may hold a change not yet
     * stored), and tells the screens when asked to.
     */
    @Override
    public void refresh(long version, boolean notify) {
        ConversationDao dao = getConversationDao();
        if (dao == null) {
            return;
        }
        for (Conversation row : dao.loadAll()) {
            ChatConversation conversation = new ChatConversation();
            conversation.fromConversation(row);
            conversationMap.putIfAbsent(conversation.getCid(), conversation);
        }
        if (notify) {
            postConversationChange(new EventConversationChange(""));
        }
    }

    @Override
    public void reset() {
        conversationMap.clear();
        refreshList();
    }

    @Override
    public void close() {
        conversationMap.clear();
        currentCid = null;
        refreshList();
    }

    @Override
    public void clearAll() {
        reset();
    }

    @Override
    public void onLogout() {
        close();
    }

    @Override
    public MessageDataSource getDataSource(String cid) {
        return openChat(cid);
    }

    @Override
    public MessageDataSource getMessageDataSource(String cid) {
        return openChat(cid);
    }

    @Override
    public List<ChatConversation> getAllConversations() {
        return getSessions();
    }

    @Override
    public List<ChatConversation> getAllSessions() {
        return getSessions();
    }

    /** The message tab's list: every conversation, in order, kept up to date as they change. */
    @Override
    public List<ChatConversation> getGroupList() {
        if (sessionList.isEmpty()) {
            sessionList.addAll(getSessions());
        }
        return sessionList;
    }

    @Override
    public boolean isSessionExists(String sessionId) {
        return sessionId != null && conversationMap.containsKey(sessionId);
    }

    /**
     * The chat screen closing: the conversation as it was left is stored and shown in the list.
     */
    @Override
    public void updateConversation(String cid, int chatType, long lastMid) {
        ChatConversation conversation = conversationMap.get(cid);
        if (conversation != null) {
            updateConversation(conversation, new EventConversationChange(cid));
        }
    }

    /**
     * Reads the stored row of the conversation again into the one held in the list.
     */
    @Override
    public Completable refreshConversation(String cid) {
        return Completable.fromAction(() -> {
            ChatConversation conversation = conversationMap.get(cid);
            if (conversation != null) {
                Conversation stored = findStored(conversation);
                if (stored != null) {
                    conversation.fromConversation(stored);
                    postConversationChange(new EventConversationChange(cid));
                }
            }
        });
    }

    @Override
    public void removeSession(String sessionId) {
        deleteConversation(sessionId);
    }

    @Override
    public void deleteSingleChat(String uid) {
        deleteConversation(uid);
    }

    @Override
    public void updateSessionName(String sessionId, String name) {
        ChatConversation conversation = conversationMap.get(sessionId);
        if (conversation != null) {
            conversation.setName(name);
            EventConversationChange event = new EventConversationChange(sessionId);
            event.isModifyName = true;
            updateConversation(conversation, event);
        }
    }

    /**
     * Empties every conversation and drops all stored chat messages.
     */
    @Override
    public void clearAllMessages() {
        for (ChatConversation conversation : conversationMap.values()) {
            clearConversation(conversation, false);
        }
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            session.getSingleMessageDao().deleteAll();
            session.getGroupMessageDao().deleteAll();
        }
        postConversationChange(new EventConversationChange(""));
    }

    /**
     * A conversation held in the list.
     */
    @Override
    public boolean isLocalConversation(String cid) {
        return isSessionExists(cid);
    }

    /**
     * The stored settings of the single chat with uid cid, or null.
     */
    @Override
    public Single getSingle(String cid) {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session == null || cid == null) {
            return null;
        }
        try {
            return session.getSingleDao().load(Long.valueOf(cid));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The chat's settings row; a chat never set yet gets one with no stored flags (the defaults). */
    @Override
    public Single findGroupBySession(String sessionId) {
        Single single = getSingle(sessionId);
        return single != null ? single : new Single(Long.valueOf(sessionId), null, null, null);
    }

    @Override
    public boolean isSelf(String uid) {
        return uid != null && uid.equals(AccountManager.getInstance().getUserId());
    }

    /**
     * Stores the background in the chat's settings row.
     */
    @Override
    public void setGroupBackground(String cid, String background) {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session == null) {
            return;
        }
        Single single = findGroupBySession(cid);
        single.setChatBackgroud(background);
        session.getSingleDao().insertOrReplace(single);
    }

    @Override
    public void setChatBackground(String cid, String background) {
        ChatConversation conversation = conversationMap.get(cid);
        if (conversation != null) {
            conversation.setChatBackground(background);
            // The group chat's screen reads the background from the group record.
            GroupVo group = DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.parseLong(cid));
            if (group != null) {
                group.chatBackgroud = background;
            }
            EventConversationChange event = new EventConversationChange(cid);
            event.backgrougChange = true;
            updateConversation(conversation, event);
        }
    }

    @Override
    public boolean hasStrongRemind(String cid) {
        return cid != null && strongRemindCids.contains(cid);
    }

    @Override
    public void setStrongRemind(String cid, boolean remind) {
        if (remind) {
            strongRemindCids.add(cid);
        } else {
            strongRemindCids.remove(cid);
        }
    }

    @Override
    public GroupVo getConversation(long groupId) {
        return DataRegistry.getInstance().getContactsGroupRepository().getGroup(groupId);
    }

    /**
     * Empties a conversation: its cached messages, last message and unread count.
     */
    public static void clearConversation(ChatConversation conversation, boolean notify) {
        conversation.clearCache();
        conversation.setLastMessage(null);
        conversation.resetUnreadCount(0);
        ConversationDataImpl dataImpl = (ConversationDataImpl) com.belrebex.qoffice.app.DataRegistry.getInstance().getImRepository();
        dataImpl.save(conversation);
        if (notify) {
            dataImpl.postConversationChange(new EventConversationChange(conversation.getCid()));
        }
    }

    public void save(ChatConversation conversation) {
        if (getConversationDao() == null) {
            return;
        }
        Conversation row = conversation.toConversation();
        Conversation stored = findStored(conversation);
        if (stored != null) {
            row.setId(stored.getId());
        }
        getConversationDao().insertOrReplace(row);
    }

    public void saveConversation(ChatConversation conversation) {
        save(conversation);
    }

    /** Stores the conversations without touching the list held in memory. */
    public void saveSessions(List<ChatConversation> conversations) {
        for (ChatConversation conversation : conversations) {
            save(conversation);
        }
    }

    // ---- The rest of GroupDataSource ----

    /** How many members a group list shows; kept for the screens that set it. */
    private int memberLimit;
    private JoinGroupStore joinGroupStore;

    @Override
    public void setMemberLimit(int limit) {
        memberLimit = limit;
    }

    /**
     * Whether work notices are gathered in the message center: the message list's menu offers
     * the other choice from the stored "app_work_message", and the list is redrawn.
     */
    @Override
    public void setShowAll(boolean showAll) {
        PreferenceHelper.getInstance().putBoolean2("app_work_message", showAll);
        postConversationChange(new EventConversationChange(""));
    }

    @Override
    public String buildGroupKey(String groupId, String sessionId) {
        return groupId + "_" + sessionId;
    }

    @Override
    public void loadSession(String sessionId) {
        refreshConversation(sessionId).subscribe(() -> { }, e -> { });
    }

    /** Chats with a service account (ids between 10000 and 20000, a few aside). */
    @Override
    public boolean isServiceChat(String cid) {
        return AppHelper.isCustomServiceId(cid);
    }

    /** The chats whose details are SystemDetailActivity: the service accounts, 10104 and 19999. */
    @Override
    public boolean isSystemConversation(String cid) {
        return AppHelper.isCustomServiceId(cid) || "10104".equals(cid) || "19999".equals(cid);
    }

    /** The customer service accounts. */
    @Override
    public boolean isSpecialConversation(String cid) {
        return AppHelper.isSpecialServiceId(cid);
    }

    @Override
    public boolean isRestricted(String cid) {
        return AppHelper.isSpecialServiceId(cid);
    }

    @Override
    public boolean isRestrictedChat(String cid) {
        return isRestricted(cid);
    }

    /** The service accounts whose notices the message box gathers; they take no replies. */
    @Override
    public boolean isInSingleBox(String cid) {
        return AppHelper.isCustomServiceId(cid) && !AppHelper.isSpecialServiceId(cid);
    }

    @Override
    public boolean isReadOnly(String cid) {
        return isInSingleBox(cid);
    }

    @Override
    public boolean isBlocked(String cid) {
        return isInSingleBox(cid);
    }

    @Override
    public boolean isBlockedChat(String cid) {
        return isInSingleBox(cid);
    }

    /** A group of an organization has the organization's step ranking. */
    @Override
    public boolean hasRank(String cid) {
        GroupVo group = findGroup(cid);
        return group != null && group.orgId > 0;
    }

    @Override
    public boolean isSameGroup(String sessionId1, String sessionId2) {
        return sessionId1 != null && sessionId1.equals(sessionId2);
    }

    @Override
    public boolean isGroupAdmin(String sessionId) {
        GroupVo group = findGroup(sessionId);
        return group != null && isSelf(group.createId);
    }

    /** The offline loader's name for hasStrongRemind. */
    @Override
    public boolean isGroupLocked(String sessionId) {
        return hasStrongRemind(sessionId);
    }

    /** The message list's name for isInSingleBox: such chats open in the message box. */
    @Override
    public boolean isSessionMuted(String sessionId) {
        return isInSingleBox(sessionId);
    }

    @Override
    public MessageDataSource openSession(String sessionId, String title, int style) {
        return getConversation(sessionId, title, style);
    }

    @Override
    public void hideSession(String sessionId) {
        ChatConversation conversation = conversationMap.get(sessionId);
        if (conversation != null) {
            conversation.setHidden(true);
        }
    }

    @Override
    public Observable<Boolean> setGroupHidden(long groupId, boolean hidden) {
        return Observable.fromCallable(() -> {
            ChatConversation conversation = conversationMap.get(String.valueOf(groupId));
            if (conversation != null) {
                conversation.setHidden(hidden);
            }
            return conversation != null;
        });
    }

    @Override
    public Observable<Boolean> setGroupPinned(long groupId, boolean pinned) {
        return Observable.fromCallable(() -> {
            setTop(String.valueOf(groupId), pinned);
            return true;
        });
    }

    @Override
    public void setTopGroup(long groupId, boolean topped, DataCallback<Void> callback) {
        setTop(String.valueOf(groupId), topped);
        callback.onDataReceived(null);
    }

    /** 群内禁言's 全员禁言, a setting of the group that its members get with the group list. */
    @Override
    public Observable<Boolean> setGroupMute(long groupId, boolean muted) {
        return groupSetting(groupId, GroupInfo.GAG, muted);
    }

    @Override
    public void setGroupNotify(long groupId, boolean enable, DataCallback<Void> callback) {
        setGroupChatMute(String.valueOf(groupId), !enable);
        callback.onDataReceived(null);
    }

    @Override
    public void setSessionMuted(String sessionId, boolean muted, DataCallback<Void> callback) {
        setGroupChatMute(sessionId, muted);
        callback.onDataReceived(null);
    }

    /** The message list's pin and unpin; the name the list passes along is not needed here. */
    @Override
    public void setGroupSetting(long groupId, String name, boolean top) {
        setTop(String.valueOf(groupId), top);
    }

    @Override
    public void setGroupSetting(String cid, String name, boolean top) {
        setTop(cid, top);
    }

    /** The pin switch of a one-to-one or service chat, kept on the server for the next login too. */
    @Override
    public void updateSessionFlag(String sessionId, String name, boolean top) {
        setTop(sessionId, top);
        OfflineMsgClient.get().async_setSingleTop(sessionId, name, top, null);
    }

    /**
     * A service account's 免打扰 (muted) and receive switches, kept in the chat's settings row that
     * its details screen and the notices read.
     */
    @Override
    public void updateSessionSettings(String sessionId, boolean muted, boolean toReceive, DataCallback<Void> callback) {
        setGroupChatMute(sessionId, muted);
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            Single single = findGroupBySession(sessionId);
            single.setIsNotification(muted);
            single.setIsToReceive(toReceive);
            session.getSingleDao().insertOrReplace(single);
        }
        callback.onDataReceived(null);
    }

    @Override
    public void setSessionStatus(String sessionId, int status, String key, String value) {
        setTop(sessionId, Boolean.parseBoolean(value));
    }

    @Override
    public void setSessionStatusAsync(String sessionId, int status, String key, String value, DataCallback<Void> callback) {
        setSessionStatus(sessionId, status, key, value);
        callback.onDataReceived(null);
    }

    @Override
    public Completable setNotifyAll(boolean notify) {
        return Completable.fromAction(() -> {
            for (ChatConversation conversation : conversationMap.values()) {
                conversation.setNotification(!notify);
                save(conversation);
            }
            postConversationChange(new EventConversationChange(""));
        });
    }

    @Override
    public void saveGroupSetting(String key, String value, String defaultValue) {
        PreferenceHelper.getInstance().putString2(key, TextUtils.isEmpty(value) ? defaultValue : value);
    }

    @Override
    public void updateSessions(List<String> sessionIds) {
        for (String cid : sessionIds) {
            refreshConversation(cid).subscribe(() -> { }, e -> { });
        }
    }


    @Override
    public void clearSession(String sessionId, DataCallback<Void> callback) {
        clearSessionMessages(sessionId).subscribe(() -> callback.onDataReceived(null),
                e -> callback.onException(-1, e.getMessage()));
    }

    /** Marks the chat's messages deleted and empties its last message. */
    @Override
    public Completable clearSessionMessages(String sessionId) {
        return Completable.fromAction(() -> {
            ChatConversation conversation = conversationMap.get(sessionId);
            if (conversation != null && conversation.getMessageCount() == 2) {
                List<MessageVo> list = CoreManager.getInstance().getGroupMessageStore().getMessagesFrom(sessionId, 0L);
                if (list != null) {
                    List<Long> mids = new ArrayList<>();
                    for (MessageVo vo : list) {
                        mids.add(vo.messageId);
                    }
                    CoreManager.getInstance().getGroupMessageStore().deleteByMids(mids, false);
                }
            } else {
                CoreManager.getInstance().getMessageStore().deleteByCid(sessionId, false);
            }
            if (conversation != null) {
                clearConversation(conversation, true);
            }
        });
    }

    /** A message goes to its conversation's store: the group one for a group chat. */
    @Override
    public void saveMessage(MessageVo messageVo) {
        ChatConversation conversation = conversationMap.get(messageVo.cid);
        if (conversation != null) {
            conversation.saveMessage(messageVo);
        } else {
            CoreManager.getInstance().getMessageStore().saveMessage(messageVo);
        }
    }

    @Override
    public Observable loadMessages(String sessionId) {
        return loadSessionMessages(sessionId);
    }

    @Override
    public Observable<List<MessageVo>> loadSessionMessages(String sessionId) {
        MessageDataSource conversation = openChat(sessionId);
        if (conversation == null) {
            return Observable.just(new ArrayList<>());
        }
        return conversation.loadMessages(0L);
    }

    /**
     * A page of 20 of the given chats' messages, newest first: the newest for 0, else those older
     * than that message id. A message the chat has loaded is answered as that same one.
     */
    @Override
    public Observable<List<MessageVo>> searchMessages(ArrayList<String> cids, long lastMid) {
        return Observable.fromCallable(() -> {
            MessageCache store = CoreManager.getInstance().getMessageStore();
            List<MessageVo> page = lastMid == 0 ? store.getLatestMessagesByCids(cids, 20) : store.getMessagesBeforeByCids(cids, lastMid);
            List<MessageVo> found = new ArrayList<>();
            for (MessageVo vo : page != null ? page : new ArrayList<MessageVo>()) {
                ChatConversation conversation = conversationMap.get(vo.cid);
                MessageVo loaded = conversation != null ? conversation.getCachedMessage(vo.messageId) : null;
                found.add(loaded != null ? loaded : vo);
            }
            return found;
        });
    }

    /** The name the member goes by in the group. */
    @Override
    public String getGroupNickName(String cid, String uid) {
        try {
            GroupMemberVo member = CoreManager.getInstance().getGroupMemberDao().getMember(Long.parseLong(cid), uid);
            return member != null ? member.name : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The message box was read: its chat counts nothing unread up to the given time. */
    @Override
    public void saveState(String cid, long time, int count) {
        ChatConversation conversation = conversationMap.get(cid);
        if (conversation != null) {
            conversation.setUnreadCount(0);
            updateConversation(conversation, new EventConversationChange(cid));
        }
    }

    @Override
    public void onNewFriendRequest(FriendReqEntity entity) {
        saveFriendRequest(entity);
    }

    /**
     * The request itself is stored by the friends' store; conversation "6" shows the newest one's
     * text and counts the requests not yet read.
     */
    @Override
    public void saveFriendRequest(FriendReqEntity entity) {
        ChatConversation conversation = conversationMap.get("6");
        if (conversation == null) {
            conversation = new ChatConversation("6", AppContext.getContext().getString(com.belrebex.base.R.string.my_new_friend));
        }
        conversation.setLastMessage(MessageVo.getSystemMsg("6",
                AppHelper.getFriendRequestText(FriendMsgType.REQUEST, entity.getName()), 0, entity.getModifyTime()));
        conversation.resetUnreadCount(CoreManager.getInstance().getFriendReqDbManager().getPendingReqCount());
        updateConversation(conversation, new EventConversationChange("6"));
    }

    @Override
    public void saveCallRecord(IPhoneRecordVo callRecord) {
        postConversationChange(new EventConversationChange(""));
    }

    // ---- Groups, through the contacts' group cache ----

    private GroupVo findGroup(String cid) {
        try {
            return DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.parseLong(cid));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The group's members as the server lists them, stored for the next time; the stored ones
     * when the server cannot be asked.
     */
    @Override
    public void getGroupMembers(String cid, DataCallback<List<GroupMemberVo>> callback) {
        long groupId = Long.parseLong(cid);
        Schedulers.io().scheduleDirect(() -> {
            ArrayList<GroupUser> users = new ArrayList<>();
            List<GroupMemberVo> members;
            if (GroupChatClient.get().getGroupMembers(groupId, users) == 0) {
                members = new ArrayList<>();
                for (GroupUser user : users) {
                    GroupMemberVo member = new GroupMemberVo();
                    member.uid = user.getUserId();
                    member.name = user.getUserName();
                    member.pinyin = PinyinUtils.toPinyin(member.name);
                    members.add(member);
                }
                CoreManager.getInstance().getGroupStore().saveMembers(groupId, members);
            } else {
                members = CoreManager.getInstance().getGroupStore().getMembers(groupId);
            }
            MainThread.post(() -> callback.onDataReceived(members));
        });
    }

    @Override
    public void fetchMembers(String sessionId, DataCallback<List<GroupMemberVo>> callback) {
        getGroupMembers(sessionId, callback);
    }

    @Override
    public void loadGroupMembers(String sessionId, DataCallback<List<GroupMemberVo>> callback) {
        getGroupMembers(sessionId, callback);
    }

    @Override
    public Observable<Boolean> hasMember(long groupId) {
        return Observable.fromCallable(() -> {
            GroupVo group = findGroup(String.valueOf(groupId));
            return group != null && group.memberCount > 0;
        });
    }

    /** Whether the account is gagged in the group: by the group's 全员禁言 unless it is the creator, or as a member. */
    @Override
    public Observable<Boolean> observeGroupGag(long groupId) {
        return Observable.fromCallable(() -> {
            GroupVo group = findGroup(String.valueOf(groupId));
            if (group != null && group.gags(AccountManager.getInstance().getUserId())) {
                return true;
            }
            DaoSession session = CoreManager.getInstance().getDaoSession();
            if (session == null) {
                return false;
            }
            GroupMember member = session.getGroupMemberDao().queryBuilder()
                    .where(GroupMemberDao.Properties.Cid.eq(String.valueOf(groupId)),
                            GroupMemberDao.Properties.Uid.eq(AccountManager.getInstance().getUserId()))
                    .limit(1).unique();
            return member != null && member.getIsGag();
        });
    }

    @Override
    public void loadGroupInfo(long groupId, String uid, DataCallback<GroupVo> callback) {
        loadGroup(groupId, uid, callback);
    }

    @Override
    public void loadGroup(long groupId, String uid, DataCallback<GroupVo> callback) {
        GroupVo group = findGroup(String.valueOf(groupId));
        if (group != null) {
            callback.onDataReceived(group);
        } else {
            callback.onException(-1, null);
        }
    }

    @Override
    public void fetchGroupInfo(long ts, String sessionId, DataCallback<GroupVo> callback) {
        loadGroup(Long.parseLong(sessionId), null, callback);
    }

    @Override
    public void fetchMemberCount(long ts, long param, DataCallback<Long> callback) {
        GroupVo group = findGroup(String.valueOf(param));
        callback.onDataReceived(group != null ? (long) group.memberCount : 0L);
    }

    @Override
    public void syncGroups() {
        DataRegistry.getInstance().getContactsGroupRepository().fetchGroupsOnline(false)
                .subscribeOn(Schedulers.io()).subscribe(list -> { }, e -> { });
    }

    @Override
    public Observable<Boolean> hasUnreadGroups() {
        return Observable.fromCallable(() -> {
            for (ChatConversation conversation : conversationMap.values()) {
                if (conversation.getMessageCount() == 2 && conversation.getUnreadCount() > 0) {
                    return true;
                }
            }
            return false;
        });
    }

    @Override
    public Observable<List<GroupUser>> loadGroupUsers(long groupId, long uid) {
        return Observable.fromCallable(() -> {
            GroupVo group = findGroup(String.valueOf(groupId));
            return group != null && group.members != null ? group.members : new ArrayList<GroupUser>();
        });
    }

    /** The organization's (or department's) group, made by the department group service; the new group's id on success. */
    @Override
    public void createOrgGroup(long orgId, long deptId, DataCallback<Long> callback) {
        DepartmentGroupCenterClient.get().async_createDepartmentGroup(orgId, deptId, new CreateDepartmentGroupCallback() {
            @Override
            protected void process(int retval, long result, long groupId) {
                if (ErrorCodeHelper.checkGroupResult(retval != 0 ? retval : (int) result, callback)) {
                    refreshGroups();
                    ComponentManager.getInstance().getMainHandler().post(() -> callback.onDataReceived(groupId));
                }
            }
        });
    }

    // ---- Requests to join a group, kept in the JoinGroupEntity table ----

    /** Made on first use, once CoreManager's worker thread runs. */
    private synchronized JoinGroupStore joinGroupStore() {
        if (joinGroupStore == null) {
            joinGroupStore = new JoinGroupStore(CoreManager.getInstance().getHandler());
        }
        return joinGroupStore;
    }

    @Override
    public Observable<List<JoinGroupEntity>> getJoinGroupList() {
        return joinGroupStore().loadJoinGroups();
    }

    @Override
    public Observable<List<JoinGroupEntity>> loadJoinedGroups() {
        return getJoinGroupList();
    }

    @Override
    public Observable<Boolean> saveJoinGroup(JoinGroupEntity group) {
        return Observable.fromCallable(() -> {
            joinGroupStore().saveJoinGroup(group);
            return true;
        });
    }

    @Override
    public Observable<Boolean> deleteJoinGroup(long groupId, String uid) {
        return Observable.fromCallable(() -> {
            joinGroupStore().deleteJoinGroup(groupId, uid);
            return true;
        });
    }

    // ---- Group management on the server ----

    /**
     * Runs the GroupChat call on the io pool. On success the group list is fetched again, done
     * runs and the callback gets null on the main thread; a refusal goes to the callback.
     */
    private static void groupCall(java.util.concurrent.Callable<Integer> call, Runnable done, DataCallback<Void> callback) {
        Schedulers.io().scheduleDirect(() -> {
            int result;
            try {
                result = call.call();
            } catch (Exception e) {
                result = -1;
            }
            if (ErrorCodeHelper.checkGroupResult(result, callback)) {
                refreshGroups();
                MainThread.post(() -> {
                    if (done != null) {
                        done.run();
                    }
                    if (callback != null) {
                        callback.onDataReceived(null);
                    }
                });
            }
        });
    }

    private static Completable groupCall(java.util.concurrent.Callable<Integer> call, Runnable done) {
        return Completable.create(emitter -> groupCall(call, done, new DataCallback<Void>() {
            @Override
            public void onDataReceived(Void data) {
                emitter.onComplete();
            }

            @Override
            public void onException(int code, String message) {
                emitter.onError(new AceException(code, message));
            }
        }));
    }

    /**
     * The joined groups as the server now lists them, into the group cache and the open chats.
     * One at a time, so that the list of an earlier change never lands after that of a later one.
     */
    private static synchronized void refreshGroups() {
        try {
            DataRegistry.getInstance().getContactsGroupRepository().fetchGroupsOnline(false).blockingLast(null);
        } catch (RuntimeException e) {
            // the list stays as it was
        }
    }

    /** One of the group's settings on the server (below), as an Observable that emits true once it took it. */
    private Observable<Boolean> groupSetting(long groupId, int setting, boolean on) {
        return Completable.create(emitter -> groupSetting(groupId, setting, on, new DataCallback<Void>() {
            @Override
            public void onDataReceived(Void data) {
                emitter.onComplete();
            }

            @Override
            public void onException(int code, String message) {
                emitter.onError(new AceException(code, message));
            }
        })).toSingleDefault(true).toObservable();
    }

    /**
     * One of the group's settings on the server; on success the group the screens hold has it
     * too.
     */
    private void groupSetting(long groupId, int setting, boolean on, DataCallback<Void> callback) {
        GroupVo held = findGroup(String.valueOf(groupId));
        groupCall(() -> GroupChatClient.get().modifyGroupSetting(groupId, setting, on), () -> {
            if (held != null) {
                held.setSetting(on ? setting : 0, setting);
            }
            if (setting == GroupInfo.BACK_MASK) {
                postGroupChange(groupId, event -> event.isBackMask = true);
            }
        }, callback);
    }

    private static ArrayList<String> uidsOf(List<? extends IUserVo> users) {
        ArrayList<String> uids = new ArrayList<>();
        for (IUserVo user : users) {
            uids.add(user.getUid());
        }
        return uids;
    }

    private static ArrayList<String> memberUids(List<GroupMemberVo> members) {
        ArrayList<String> uids = new ArrayList<>();
        for (GroupMemberVo member : members) {
            uids.add(member.uid);
        }
        return uids;
    }

    /** A group the user left or that is gone: its chat and its stored group leave the lists. */
    private void dropGroup(long groupId, boolean dismissed) {
        DataRegistry.getInstance().getContactsGroupRepository().removeGroup(groupId);
        deleteConversation(String.valueOf(groupId));
        postGroupChange(groupId, event -> {
            event.isQuit = !dismissed;
            event.isDetroy = dismissed;
        });
    }

    /** Tells the screens of the group (its chat, members and management) what changed, by the event's flags. */
    private static void postGroupChange(long groupId, java.util.function.Consumer<EventConversationChange> change) {
        EventConversationChange event = new EventConversationChange(String.valueOf(groupId));
        change.accept(event);
        EventBus.getDefault().post(event);
    }

    private static Completable noServerCall() {
        return Completable.error(new AceException(-1, "no protocol call"));
    }

    private static <T> Observable<T> noServerReply() {
        return Observable.error(new AceException(-1, "no protocol call"));
    }

    private static void noServerCall(DataCallback<?> callback) {
        callback.onException(-1, "no protocol call");
    }

    @Override
    public void fetchSessionInfo(String sessionId, long param, DataCallback<GroupSessionInfo> callback) {
        noServerCall(callback);
    }

    @Override
    public void fetchGroupId(long ts, long param, DataCallback<Long> callback) {
        noServerCall(callback);
    }

    @Override
    public void loadUsers(String sessionId, DataCallback<List<UserVo>> callback) {
        noServerCall(callback);
    }

    @Override
    public Observable<Boolean> setGroupName(long groupId, String name) {
        return groupCall(() -> GroupChatClient.get().modifyGroupName(groupId, name), () -> updateSessionName(String.valueOf(groupId), name))
                .toSingleDefault(true).toObservable();
    }

    /** Renames the group; the nickname, the user's own name in it, has no call. */
    @Override
    public void updateGroupInfo(GroupVo groupVo, String newName, String nickname, DataCallback<Void> callback) {
        updateGroupName(groupVo.cid, newName, callback);
    }

    @Override
    public void updateGroupName(long groupId, String name, DataCallback<Void> callback) {
        groupCall(() -> GroupChatClient.get().modifyGroupName(groupId, name), () -> updateSessionName(String.valueOf(groupId), name), callback);
    }

    @Override
    public void updateGroupMemberNick(long groupId, String nickname, String uid, DataCallback<Void> callback) {
        noServerCall(callback);
    }

    @Override
    public void updateGroupNickname(long groupId, String nickname, DataCallback<Void> callback) {
        noServerCall(callback);
    }

    @Override
    public Completable createGroup2(long type, int time, long flag, ArrayList<String> members) {
        return noServerCall();
    }

    @Override
    public Observable<Long> createGroupFromUsers(List<IUserVo> users, String nickname, int suffix, long id) {
        return noServerReply();
    }

    @Override
    public void createGroupWithUsers(List<IUserVo> users, String nickname, int suffix, long id, DataCallback<String> callback) {
        noServerCall(callback);
    }

    /**
     * Creates the group of the users and the account on the server; its chat joins the list and
     * the callback gets its cid.
     */
    @Override
    public void createGroup(List<IUserVo> users, String name, int type, long orgId, DataCallback<String> callback) {
        Schedulers.io().scheduleDirect(() -> {
            GroupInfo info = new GroupInfo();
            int result = GroupChatClient.get().createGroup(name, type, orgId, uidsOf(users), info);
            if (ErrorCodeHelper.checkGroupResult(result, callback)) {
                GroupVo group = new GroupVo();
                group.setFromNet(info);
                CoreManager.getInstance().getGroupStore().save(group);
                refreshGroups();
                ChatConversation conversation = new ChatConversation();
                conversation.fromGroup(group);
                MainThread.post(() -> {
                    saveConversations(Collections.singletonList(conversation));
                    postGroupChange(group.cid, event -> event.isCreateGroup = true);
                    callback.onDataReceived(conversation.getCid());
                });
            }
        });
    }

    @Override
    public void createGroupChat(List<IUserVo> users, String name, int type, long orgId, DataCallback<String> callback) {
        createGroup(users, name, type, orgId, callback);
    }

    @Override
    public void createConversation(List<IUserVo> users, String name, int type, long orgId, DataCallback<String> callback) {
        createGroup(users, name, type, orgId, callback);
    }


    @Override
    public Completable addGroupMembers(long groupId, List<GroupMemberVo> members, boolean replaceId) {
        return groupCall(() -> GroupChatClient.get().addMembers(groupId, memberUids(members)), null);
    }

    @Override
    public void addUsersToGroup(long groupId, List<IUserVo> users, DataCallback<Void> callback) {
        groupCall(() -> GroupChatClient.get().addMembers(groupId, uidsOf(users)), () -> postGroupChange(groupId, event -> {
            event.addMemberList = new ArrayList<>();
            for (IUserVo user : users) {
                GroupMemberVo member = new GroupMemberVo();
                member.uid = user.getUid();
                member.name = user.getName();
                member.pinyin = PinyinUtils.toPinyin(member.name);
                event.addMemberList.add(member);
            }
        }), callback);
    }

    @Override
    public void removeGroupMembers(long groupId, List<GroupMemberVo> members, DataCallback<Void> callback) {
        groupCall(() -> GroupChatClient.get().kickMembers(groupId, memberUids(members)),
                () -> postGroupChange(groupId, event -> event.kickoutMemberIdList = memberUids(members)), callback);
    }

    @Override
    public void kickoutMembers(Long groupId, List<GroupMemberVo> members, DataCallback<Void> callback) {
        removeGroupMembers(groupId, members, callback);
    }

    @Override
    public void dismissGroup(long groupId, String nickname, DataCallback<Void> callback) {
        groupCall(() -> GroupChatClient.get().dismissGroup(groupId), () -> dropGroup(groupId, true), callback);
    }

    /** Hands the group over to another member as its creator. */
    @Override
    public void changeCreator(Long groupId, String uid, String name, DataCallback<Void> callback) {
        groupCall(() -> GroupChatClient.get().changeCreator(groupId, uid), () -> postGroupChange(groupId, event -> event.isModifyCreator = true), callback);
    }

    @Override
    public void dismissGroup(String cid, DataCallback<Void> callback) {
        dismissGroup(Long.parseLong(cid), null, callback);
    }

    /** Quitting a group, from the message list. */
    @Override
    public void leaveSession(String sessionId, DataCallback<Void> callback) {
        quitGroup(sessionId, callback);
    }

    @Override
    public void quitGroup(String cid, DataCallback<Void> callback) {
        long groupId = Long.parseLong(cid);
        groupCall(() -> GroupChatClient.get().quitGroup(groupId), () -> dropGroup(groupId, false), callback);
    }

    @Override
    public Completable quitGroup(long groupId, String nickname) {
        return groupCall(() -> GroupChatClient.get().quitGroup(groupId), () -> dropGroup(groupId, false));
    }

    @Override
    public Completable upgradeGroup(long groupId, int type, long orgId, List<String> removeUids) {
        return groupCall(() -> GroupChatClient.get().upgradeGroup(groupId, type, orgId, new ArrayList<>(removeUids)),
                () -> postGroupChange(groupId, event -> event.isModifyType = true));
    }

    @Override
    public Observable<List<GroupUser>> getMembersOutsideOrg(long groupId, long orgId) {
        return Observable.fromCallable(() -> {
            ArrayList<GroupUser> members = new ArrayList<>();
            int result = GroupChatClient.get().getMembersOutsideOrg(groupId, orgId, members);
            if (result != 0) {
                throw new AceException(result, "");
            }
            return members;
        });
    }

    /** The group's creator lets the one who asked to join in. */
    @Override
    public Observable<Boolean> agreeJoinGroup(JoinGroupEntity entity) {
        ArrayList<String> uids = new ArrayList<>(Collections.singletonList(entity.getUid()));
        return groupCall(() -> GroupChatClient.get().addMembers(entity.getGroupId(), uids), null)
                .toSingleDefault(true).toObservable();
    }

    @Override
    public void setBackMask(long groupId, boolean mask, DataCallback<Void> callback) {
        groupSetting(groupId, GroupInfo.BACK_MASK, mask, callback);
    }

    @Override
    public void setCanSendBida(long groupId, boolean canSend, DataCallback<Void> callback) {
        groupSetting(groupId, GroupInfo.CAN_SEND_BIDA, canSend, callback);
    }

    @Override
    public Observable<Boolean> setCanUseAt(long groupId, boolean canUseAt) {
        return groupSetting(groupId, GroupInfo.CAN_USE_AT, canUseAt);
    }

    @Override
    public Observable<Boolean> setJoinAuth(long groupId, boolean joinAuth) {
        return groupSetting(groupId, GroupInfo.JOIN_AUTH, joinAuth);
    }

    @Override
    public Observable<Boolean> setJoinOnlyAdmin(long groupId, boolean onlyAdmin) {
        return groupSetting(groupId, GroupInfo.JOIN_ONLY_ADMIN, onlyAdmin);
    }

    /**
     * Joins the group packetId through the invitation card that its member toUid sent; the groups
     * are then fetched, so that the group's chat opens with the user as a member.
     */
    @Override
    public Completable givePacket(long packetId, String toUid) {
        return Completable.fromAction(() -> {
            int result = GroupChatClient.get().joinByInvitation(packetId, toUid);
            if (result != 0) {
                throw new AceException(result, "");
            }
        }).andThen(DataRegistry.getInstance().getContactsGroupRepository().fetchGroupsOnline(false).ignoreElements());
    }

    /** The privacy switch over being added to groups, as the server keeps it; the preference follows. */
    @Override
    public Observable<Boolean> getLoginRepository() {
        return Observable.fromCallable(() -> {
            NumberResultListener on = new NumberResultListener();
            int result = GroupChatClient.get().getGroupAddSetting(on);
            if (result != 0) {
                throw new AceException(result, "");
            }
            PreferenceHelper.getInstance().putBoolean2("hasGroupAddSetting", on.getValue());
            return on.getValue();
        });
    }

    /** The privacy switch over being added to groups, kept on the server and shown from the preference. */
    @Override
    public Completable setGroupAddSetting(boolean allow) {
        return Completable.fromAction(() -> {
            int result = GroupChatClient.get().setGroupAddSetting(allow);
            if (result != 0) {
                throw new AceException(result, "");
            }
            PreferenceHelper.getInstance().putBoolean2("hasGroupAddSetting", allow);
        });
    }

    private Conversation findStored(ChatConversation conversation) {
        if (getConversationDao() == null) {
            return null;
        }
        return getConversationDao().queryBuilder()
                .where(ConversationDao.Properties.Cid.eq(conversation.toConversation().getCid()))
                .unique();
    }

    /**
     * Null while no user is logged in; the list then stays in memory only.
     */
    private ConversationDao getConversationDao() {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        return session == null ? null : session.getConversationDao();
    }
}
