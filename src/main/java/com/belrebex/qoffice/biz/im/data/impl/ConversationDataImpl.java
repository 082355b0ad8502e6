package com.belrebex.qoffice.biz.im.data.impl;

import android.text.TextUtils;

import com.belrebex.base.core.db.generator.Conversation;
import com.belrebex.base.core.db.generator.ConversationDao;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.Single;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.data.GroupDataSource;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;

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
        if (dao == null) {
            return;
        }
        for (Conversation conversation : dao.loadAll()) {
            ChatConversation chatConversation = new ChatConversation();
            chatConversation.fromConversation(conversation);
            conversationMap.put(chatConversation.getCid(), chatConversation);
        }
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
     * Opens the chat screen's conversation: the one held under cid, else a new one, which then
     * stays the current conversation until closeConversation.
     */
    @Override
    public MessageDataSource getConversation(String cid, String name, int chatType) {
        ChatConversation conversation = conversationMap.get(cid);
        if (conversation == null) {
            conversation = new ChatConversation(cid, chatType);
            conversation.setName(name);
        }
        currentCid = cid;
        return conversation;
    }

    public void closeConversation(String cid) {
        if (cid != null && cid.equals(currentCid)) {
            currentCid = null;
        }
    }

    public String getCurrentConversationId() {
        return currentCid;
    }

    public List<ChatConversation> getConversations() {
        return getSessions();
    }

    public void clearUnread(String cid) {
        markSessionRead(cid);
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

    public void postConversationChange(EventConversationChange event) {
        EventBus.getDefault().post(event);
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
        postConversationChange(new EventConversationChange(null));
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
        postConversationChange(new EventConversationChange(null));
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
     * A muted chat is one whose notification is off.
     */
    public void setSingleChatMute(String uid, String name, boolean muted) {
        ChatConversation conversation = conversationMap.get(uid);
        if (conversation == null) {
            conversation = new ChatConversation(uid, name);
        }
        conversation.setNotification(!muted);
        updateConversation(conversation, new EventConversationChange(uid));
    }

    public void setGroupChatMute(String groupId, boolean muted) {
        ChatConversation conversation = conversationMap.get(groupId);
        if (conversation != null) {
            conversation.setNotification(!muted);
            updateConversation(conversation, new EventConversationChange(groupId));
        }
    }

    @Override
    public void setSessionUnread(String sessionId, int count, long messageId) {
        ChatConversation conversation = conversationMap.get(sessionId);
        if (conversation != null) {
            conversation.setUnreadCount(count);
            updateConversation(conversation, new EventConversationChange(sessionId));
        }
    }

    @Override
    public void markSessionRead(String sessionId) {
        ChatConversation conversation = conversationMap.get(sessionId);
        if (conversation != null) {
            conversation.resetUnreadCount(0);
            updateConversation(conversation, new EventConversationChange(sessionId));
        }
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

    @Override
    public void initialize() {
        init();
    }

    @Override
    public void refresh() {
        refresh(-1, true);
    }

    /**
     * Reads the stored conversations again, keeping the chat now open, and tells the screens when
     * asked to.
     */
    @Override
    public void refresh(long version, boolean notify) {
        ConversationDao dao = getConversationDao();
        if (dao == null) {
            return;
        }
        for (Conversation row : dao.loadAll()) {
            ChatConversation conversation = conversationMap.get(row.getCid());
            if (conversation == null) {
                conversation = new ChatConversation();
            }
            conversation.fromConversation(row);
            conversationMap.put(conversation.getCid(), conversation);
        }
        if (notify) {
            postConversationChange(new EventConversationChange(null));
        }
    }

    @Override
    public void reset() {
        conversationMap.clear();
    }

    @Override
    public void close() {
        conversationMap.clear();
        currentCid = null;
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

    @Override
    public List<ChatConversation> getGroupList() {
        List<ChatConversation> groups = new ArrayList<>();
        for (ChatConversation conversation : getSessions()) {
            if (conversation.getConversationType() == 2) {
                groups.add(conversation);
            }
        }
        return groups;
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
            updateConversation(conversation, new EventConversationChange(sessionId));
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
        postConversationChange(new EventConversationChange(null));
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

    @Override
    public Single findGroupBySession(String sessionId) {
        return getSingle(sessionId);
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
        Single single = getSingle(cid);
        if (single == null) {
            single = new Single(Long.valueOf(cid), background, true, true);
        } else {
            single.setChatBackgroud(background);
        }
        session.getSingleDao().insertOrReplace(single);
    }

    @Override
    public void setChatBackground(String cid, String background) {
        ChatConversation conversation = conversationMap.get(cid);
        if (conversation != null) {
            conversation.setChatBackground(background);
            updateConversation(conversation, new EventConversationChange(cid));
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
