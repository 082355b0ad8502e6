/*
 * Declares the instant-messaging repository for group chats, sessions, members, group settings,
 * join requests and stored messages; as an interface it holds no state, so every behaviour comes
 * from its implementation. Sessions and conversations are keyed by String ids, while most group
 * operations take a long group id. Results come back in three styles: direct return values, a
 * DataCallback argument, or an RxJava Observable or Completable, so a caller must handle whichever
 * style the chosen method declares. Opening or looking up a conversation by String id hands back a
 * MessageDataSource, which carries the per-conversation message work.
 */
package com.belrebex.qoffice.biz.im.data;

import com.belrebex.base.core.db.entity.JoinGroupEntity;
import com.belrebex.base.core.db.generator.FriendReqEntity;
import com.belrebex.base.core.db.generator.Single;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.bean.GroupSessionInfo;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.router.model.IPhoneRecordVo;
import com.belrebex.router.model.IUserVo;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface GroupDataSource {
    void initialize();

    /**
     * The bare refresh() call picks this form; refresh(long, boolean) further down is a separate
     * overload with its own implementation.
     */
    void refresh();

    void reset();

    void close();

    void clearAll();

    void onLogout();

    void setMemberLimit(int limit);

    void setShowAll(boolean showAll);

    // ---- Session queries ----

    String getCurrentSessionId();

    /**
     * Takes the group id as a String here, while the group operations below take a long, so a
     * caller holding a numeric id must convert it before building the key.
     */
    String buildGroupKey(String groupId, String sessionId);

    void loadSession(String sessionId);

    /**
     * Delivers a GroupVo through the callback, whereas getConversation(long) returns a GroupVo
     * directly, so these are the asynchronous and synchronous routes to the same type.
     */
    void fetchGroupInfo(long ts, String sessionId, DataCallback<GroupVo> callback);

    void fetchSessionInfo(String sessionId, long param, DataCallback<GroupSessionInfo> callback);

    void fetchMemberCount(long ts, long param, DataCallback<Long> callback);

    /**
     * fetchMembers, loadGroupMembers and getGroupMembers share the same parameter and callback
     * types; the interface does not tie them together, so each implementation decides whether they
     * differ.
     */
    void fetchMembers(String sessionId, DataCallback<List<GroupMemberVo>> callback);

    void loadGroupMembers(String sessionId, DataCallback<List<GroupMemberVo>> callback);

    boolean isSessionExists(String sessionId);

    boolean isSameGroup(String sessionId1, String sessionId2);

    boolean isGroupAdmin(String sessionId);

    boolean isGroupLocked(String sessionId);

    boolean isSessionMuted(String sessionId);

    /**
     * This fully qualified name is the same class as the imported Single, which getSingle also
     * returns.
     */
    com.belrebex.base.core.db.generator.Single findGroupBySession(String sessionId);

    /**
     * Returns the concrete ChatConversation class from the impl package rather than an interface,
     * so callers of this and the other conversation-list methods depend on that implementation
     * type.
     */
    List<ChatConversation> getSessions();

    List<ChatConversation> getAllSessions();

    List<ChatConversation> getGroupList();

    // ---- Session lifecycle (open/close) ----

    MessageDataSource openSession(String sessionId, String title, int style);

    MessageDataSource openChat(String chatId);

    void leaveSession(String sessionId, DataCallback<Void> callback);

    void removeSession(String sessionId);

    void clearSession(String sessionId, DataCallback<Void> callback);

    // ---- Session state ----

    void setSessionStatus(String sessionId, int status, String key, String value);

    /**
     * Takes the same arguments as setSessionStatus plus a callback; the plain form returns void
     * and takes no callback, so it gives the caller no completion signal.
     */
    void setSessionStatusAsync(String sessionId, int status, String key, String value, DataCallback<Void> callback);

    void setSessionUnread(String sessionId, int count, long messageId);

    void markSessionRead(String sessionId);

    void updateSessionName(String sessionId, String name);

    void setSessionMuted(String sessionId, boolean muted, DataCallback<Void> callback);

    void updateSessionFlag(String sessionId, String key, boolean value);

    void updateSessionSettings(String sessionId, boolean muted, boolean pinned, DataCallback<Void> callback);

    void updateSessions(List<String> sessionIds);

    void hideSession(String sessionId);

    void setSessionTop(String sessionId, boolean pinned);

    // ---- Group operations ----

    Observable<Boolean> hasMember(long groupId);

    Observable<Boolean> setGroupName(long groupId, String name);

    Observable<Boolean> setGroupMute(long groupId, boolean muted);

    Observable<Boolean> saveJoinGroup(JoinGroupEntity group);

    Observable<Boolean> setGroupPinned(long groupId, boolean pinned);

    Observable<Boolean> setGroupHidden(long groupId, boolean hidden);

    void fetchGroupId(long ts, long param, DataCallback<Long> callback);

    void loadUsers(String sessionId, DataCallback<List<UserVo>> callback);

    void setTopGroup(long groupId, boolean topped, DataCallback<Void> callback);

    void setGroupSetting(long groupId, String key, boolean value);

    void setGroupNotify(long groupId, boolean enable, DataCallback<Void> callback);

    /**
     * Takes no group id, unlike the per-group notify setters, and reports completion as a
     * Completable.
     */
    Completable setNotifyAll(boolean notify);

    void saveGroupSetting(String key, String value, String defaultValue);

    void updateGroupInfo(GroupVo groupVo, String newName, String nickname, DataCallback<Void> callback);

    void updateGroupName(long groupId, String name, DataCallback<Void> callback);

    void updateGroupMemberNick(long groupId, String nickname, String uid, DataCallback<Void> callback);

    void updateGroupNickname(long groupId, String nickname, DataCallback<Void> callback);

    /**
     * Requires an ArrayList, not any List, because the parameter is declared with the concrete
     * type.
     */
    Completable createGroup2(long type, int time, long flag, ArrayList<String> members);

    /**
     * Takes the same arguments as createGroupWithUsers, but the result is a Long emitted by an
     * Observable here and a String passed to a DataCallback there.
     */
    Observable<Long> createGroupFromUsers(List<IUserVo> users, String nickname, int suffix, long id);

    void createGroupWithUsers(List<IUserVo> users, String nickname, int suffix, long id, DataCallback<String> callback);

    Completable addGroupMembers(long groupId, List<GroupMemberVo> members, boolean replaceId);

    void addUsersToGroup(long groupId, List<IUserVo> users, DataCallback<Void> callback);

    void removeGroupMembers(long groupId, List<GroupMemberVo> members, DataCallback<Void> callback);

    void dismissGroup(long groupId, String nickname, DataCallback<Void> callback);

    /**
     * An overload keyed by a long group id and returning a Completable; quitGroup(String,
     * DataCallback) further down takes a conversation id and reports through a callback instead.
     */
    Completable quitGroup(long groupId, String nickname);

    Completable clearSessionMessages(String sessionId);

    // ---- Friend ----

    void saveFriendRequest(FriendReqEntity entity);

    // ---- Message operations ----

    void saveMessage(MessageVo messageVo);

    void saveCallRecord(IPhoneRecordVo callRecord);

    /**
     * Returns a raw Observable, so emitted items reach subscribers as Object and must be cast by
     * the caller.
     */
    Observable loadMessages(String sessionId);

    /**
     * The cids argument must be an ArrayList because of the declared type.
     */
    Observable<List<MessageVo>> searchMessages(ArrayList<String> cids, long lastMid);

    Observable<List<MessageVo>> loadSessionMessages(String sessionId);

    Observable<List<JoinGroupEntity>> loadJoinedGroups();

    Observable<List<GroupUser>> loadGroupUsers(long groupId, long uid);

    void syncGroups();

    /**
     * clearUnread() returns a Completable, while clearUnread(String) for one conversation returns
     * void, so only this form reports completion.
     */
    Completable clearUnread();

    Observable<Boolean> hasUnreadGroups();

    // ---- Called through DataRegistry.getImRepository() by the screens and managers ----

    MessageDataSource getConversation(String cid);

    MessageDataSource getConversation(String cid, String name, int chatType);

    /**
     * Unlike the String overloads, which return a MessageDataSource, this one looks up by a long
     * group id and returns a GroupVo.
     */
    GroupVo getConversation(long groupId);

    MessageDataSource getDataSource(String cid);

    MessageDataSource getMessageDataSource(String cid);

    List<ChatConversation> getConversations();

    List<ChatConversation> getAllConversations();

    String getCurrentConversationId();

    void closeConversation(String cid);

    void updateConversation(String cid, int chatType, long groupId);

    Completable refreshConversation(String cid);

    void refresh(long version, boolean notify);

    void saveDraft(String cid, int chatType, String chatName, String draft);

    void clearUnread(String cid);

    void deleteConversation(String cid);

    void deleteLocalSession(String cid);

    void deleteSessions(List<String> cids);

    void deleteSingleChat(String uid);

    void clearAllMessages();

    boolean isLocalConversation(String cid);

    Single getSingle(String cid);

    boolean isSelf(String uid);

    String getGroupNickName(String cid, String uid);

    boolean isInSingleBox(String cid);

    void setGroupSetting(String cid, String name, boolean top);

    /**
     * Takes a boxed Long, so the type lets a caller pass null, unlike the group methods keyed by a
     * primitive long; kickoutMembers does the same.
     */
    void changeCreator(Long groupId, String uid, String name, DataCallback<Void> callback);

    void quitGroup(String cid, DataCallback<Void> callback);

    void saveState(String cid, long time, int count);

    boolean isBlocked(String cid);

    boolean isRestricted(String cid);

    boolean isRestrictedChat(String cid);

    boolean isReadOnly(String cid);

    boolean isSpecialConversation(String cid);

    boolean isSystemConversation(String cid);

    boolean isServiceChat(String cid);

    boolean isBlockedChat(String cid);

    boolean hasRank(String cid);

    boolean hasStrongRemind(String cid);

    void setStrongRemind(String cid, boolean remind);

    void setGroupBackground(String cid, String background);

    void setChatBackground(String cid, String background);

    void onNewFriendRequest(FriendReqEntity entity);

    void getGroupMembers(String cid, DataCallback<List<GroupMemberVo>> callback);

    void loadGroupInfo(long groupId, String uid, DataCallback<GroupVo> callback);

    void loadGroup(long groupId, String uid, DataCallback<GroupVo> callback);

    Observable<Boolean> observeGroupGag(long groupId);

    /**
     * createGroup, createGroupChat and createConversation have identical signatures; any
     * difference between them lies only in the implementation.
     */
    void createGroup(List<IUserVo> users, String name, int type, long orgId, DataCallback<String> callback);

    void createGroupChat(List<IUserVo> users, String name, int type, long orgId, DataCallback<String> callback);

    void createConversation(List<IUserVo> users, String name, int type, long orgId, DataCallback<String> callback);

    void createOrgGroup(long orgId, long deptId, DataCallback<Long> callback);

    Completable upgradeGroup(long groupId, int type, long orgId, List<String> removeUids);

    Observable<List<GroupUser>> getMembersOutsideOrg(long groupId, long orgId);

    void kickoutMembers(Long groupId, List<GroupMemberVo> members, DataCallback<Void> callback);

    /**
     * Overloads dismissGroup(long, String, DataCallback); this form is chosen when the caller has
     * only a String conversation id.
     */
    void dismissGroup(String cid, DataCallback<Void> callback);

    Observable<List<JoinGroupEntity>> getJoinGroupList();

    Observable<Boolean> agreeJoinGroup(JoinGroupEntity entity);

    Observable<Boolean> deleteJoinGroup(long groupId, String uid);

    void setBackMask(long groupId, boolean mask, DataCallback<Void> callback);

    void setCanSendBida(long groupId, boolean canSend, DataCallback<Void> callback);

    Observable<Boolean> setCanUseAt(long groupId, boolean canUseAt);

    Observable<Boolean> setJoinAuth(long groupId, boolean joinAuth);

    Observable<Boolean> setJoinOnlyAdmin(long groupId, boolean onlyAdmin);

    Completable givePacket(long packetId, String toUid);

    /**
     * Whether others may add this user to groups without asking.
     */
    Observable<Boolean> getLoginRepository();

    Completable setGroupAddSetting(boolean allow);
}
