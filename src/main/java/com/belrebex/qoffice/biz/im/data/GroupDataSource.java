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

/**
 * Group and session store. It mixes callback methods with RxJava Observable and Completable
 * returns. For the reactive forms, callers must subscribe to receive the result.
 */
public interface GroupDataSource {
    void initialize();

    void refresh();

    void reset();

    void close();

    void clearAll();

    void onLogout();

    void setMemberLimit(int limit);

    void setShowAll(boolean showAll);

    // ---- Session queries ----

    String getCurrentSessionId();

    String buildGroupKey(String groupId, String sessionId);

    void loadSession(String sessionId);

    void fetchGroupInfo(long ts, String sessionId, DataCallback<GroupVo> callback);

    void fetchSessionInfo(String sessionId, long param, DataCallback<GroupSessionInfo> callback);

    void fetchMemberCount(long ts, long param, DataCallback<Long> callback);

    void fetchMembers(String sessionId, DataCallback<List<GroupMemberVo>> callback);

    void loadGroupMembers(String sessionId, DataCallback<List<GroupMemberVo>> callback);

    boolean isSessionExists(String sessionId);

    boolean isSameGroup(String sessionId1, String sessionId2);

    boolean isGroupAdmin(String sessionId);

    boolean isGroupLocked(String sessionId);

    boolean isSessionMuted(String sessionId);

    /**
     * Single here is the database entity type from the generator package, not an RxJava Single.
     */
    com.belrebex.base.core.db.generator.Single findGroupBySession(String sessionId);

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

    Completable setNotifyAll(boolean notify);

    void saveGroupSetting(String key, String value, String defaultValue);

    void updateGroupInfo(GroupVo groupVo, String newName, String nickname, DataCallback<Void> callback);

    void updateGroupName(long groupId, String name, DataCallback<Void> callback);

    void updateGroupMemberNick(long groupId, String nickname, String uid, DataCallback<Void> callback);

    void updateGroupNickname(long groupId, String nickname, DataCallback<Void> callback);

    /**
     * Members are taken as an ArrayList rather than a List.
     */
    Completable createGroup2(long type, int time, long flag, ArrayList<String> members);

    /**
     * The reactive form emits a Long, while createGroupWithUsers below reports a String through
     * its callback.
     */
    Observable<Long> createGroupFromUsers(List<IUserVo> users, String nickname, int suffix, long id);

    void createGroupWithUsers(List<IUserVo> users, String nickname, int suffix, long id, DataCallback<String> callback);

    Completable addGroupMembers(long groupId, List<GroupMemberVo> members, boolean replaceId);

    void addUsersToGroup(long groupId, List<IUserVo> users, DataCallback<Void> callback);

    void removeGroupMembers(long groupId, List<GroupMemberVo> members, DataCallback<Void> callback);

    void dismissGroup(long groupId, String nickname, DataCallback<Void> callback);

    Completable quitGroup(long groupId, String nickname);

    Completable clearSessionMessages(String sessionId);

    // ---- Friend ----

    void saveFriendRequest(FriendReqEntity entity);

    // ---- Message operations ----

    void saveMessage(MessageVo messageVo);

    void saveCallRecord(IPhoneRecordVo callRecord);

    /**
     * Returns a raw Observable, so items arrive typed as Object. loadSessionMessages, which takes
     * the same argument, emits typed lists.
     */
    Observable loadMessages(String sessionId);

    Observable<List<MessageVo>> searchMessages(ArrayList<String> words, long groupId);

    Observable<List<MessageVo>> loadSessionMessages(String sessionId);

    Observable<List<JoinGroupEntity>> loadJoinedGroups();

    Observable<List<GroupUser>> loadGroupUsers(long groupId, long uid);

    void syncGroups();

    Completable clearUnread();

    Observable<Boolean> hasUnreadGroups();
}
