/*
 * Caches group records in a map keyed by group id, in front of the group database. Reads check the
 * map and fall back to the database, writing found rows into the map. fetchGroupsOnline pulls the
 * joined groups from the server using a stored version. Its conversion step replaces the map,
 * saves the groups, updates matching chats, tracks which groups gag the current user, drops some
 * sessions and feeds the group search index. The remaining interface methods route to these
 * lookups or to the IM repository.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.google.common.base.Joiner;
import com.google.gson.reflect.TypeToken;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.core.error.ErrorCodeHelper;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.index.IndexManager;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.groupchat.GetGroupBaseInfoCallback;
import com.belrebex.protocol.groupchat.GroupChatClient;
import com.belrebex.protocol.groupstruct.GroupInfo;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.data.GroupCacheSource;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;
import com.belrebex.qoffice.biz.im.data.impl.ConversationDataImpl;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.router.model.IUserVo;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class GroupCache extends BaseService implements GroupCacheSource {

    /**
     * Keyed by cid. The whole map is replaced by loadAllGroupsLocal and convertGroupInfos, while
     * single entries come from cacheGroup and the read-through lookups.
     */
    private ConcurrentHashMap<Long, GroupVo> groupMap = new ConcurrentHashMap<>();

    /**
     * Writes the group to the map, the database and the search index, in that order.
     */
    public void cacheGroup(GroupVo group) {
        groupMap.put(group.cid, group);
        CoreManager.getInstance().getGroupDbManager().save(group);
        saveGroupIndex(group);

    }

    @Override
    public void deleteGroup(long gid) {
        groupMap.remove(gid);
        CoreManager.getInstance().getGroupDbManager().delete(gid);
    }

    @Override
    public void clearGroups() {
        groupMap.clear();
    }

    @Override
    public GroupVo getGroup( long gid) {
        // Read-through: a database hit is kept in the map and a miss is not, so an unknown gid
        // queries the database on every call.
        GroupVo groupVo = groupMap.get(gid);
        if (groupVo == null) {
            groupVo = CoreManager.getInstance().getGroupDbManager().queryGroup(gid);
            if (groupVo != null) {
                groupMap.put(gid, groupVo);
            }
        }
        return groupVo;
    }

    @Override
    public GroupVo getGroupByOrg(long orgId, long departmentId) {
        for (GroupVo group : groupMap.values()) {
            if (group.orgId > 0 && group.orgId == orgId && group.departmentId == departmentId) {
                return group;
            }
        }
        List<GroupVo> groups = CoreManager.getInstance().getGroupDbManager().queryGroupsByOrg(orgId, departmentId);
        if (groups != null && groups.size() > 0) {
            for (GroupVo group : groups) {
                groupMap.put(group.cid, group);
                if (group.orgId > 0 && group.orgId == orgId && group.departmentId == departmentId) {
                    return group;
                }
            }
        }
        return null;
    }

    @Override
    public GroupVo getGroupByName(String name) {
        List<GroupVo> groups = CoreManager.getInstance().getGroupDbManager().queryAllGroups();
        if (groups != null && groups.size() > 0) {
            for (GroupVo group : groups) {
                if (group.memberCount == 2 && group.members != null && group.members.size() == 2) {
                    for (GroupUser user : group.members) {
                        if (user.getUserId().equals(name)) {
                            return group;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public Observable<List<GroupVo>> fetchGroups() {
        return Observable.create(emitter -> loadAllGroupsLocal(emitter));
    }

    /**
     * The map is rebuilt to hold exactly the database's groups, but for ids already cached the
     * cached object is kept, so changes made to it in memory are not replaced by the stored row.
     * An empty database clears the map and emits one empty list. Exactly one list is emitted, then
     * completion.
     */
    private void loadAllGroupsLocal(final ObservableEmitter<List<GroupVo>> emitter) throws Exception {
        List<GroupVo> list = CoreManager.getInstance().getGroupDbManager().queryGroups();

        if (CollectionUtils.isEmpty(list)) {
            groupMap.clear();
            emitter.onNext(new ArrayList<>());
        } else {
            List<GroupVo> newList = new ArrayList<>();
            for (GroupVo vo : list) {
                if (groupMap.containsKey(vo.cid)) {
                    newList.add(groupMap.get(vo.cid));
                } else {
                    newList.add(vo);
                }
            }

            groupMap.clear();
            for (GroupVo vo : newList) {
                groupMap.put(vo.cid, vo);
            }

            emitter.onNext(newList);
        }

        emitter.onComplete();
    }

    @Override
    public Observable<List<GroupVo>> fetchGroupsOnline(boolean ignoreLocalCache) {
        return Observable.create((ObservableOnSubscribe<List<GroupInfo>>) emitter -> fetchGroupsRemote(ignoreLocalCache, emitter))
                .map(groupInfos -> processGroupList(groupInfos));
    }

    private void fetchGroupsRemote(final boolean ignoreLocalCache, ObservableEmitter<List<GroupInfo>> emitter) throws Exception {
        if (isThereInternetConnection()) {

            NumberResultListener resultListener = new NumberResultListener();
            long version = PreferenceHelper.getInstance().getLong("group_version_new");
            if (ignoreLocalCache) {
                version = 0;
            }
            ArrayList<GroupInfo> groupInfos = new ArrayList<>();
            LongResultListener versionResultListener = new LongResultListener();
            int rs = GroupChatClient.get().getJoinedGroups(version, 1, resultListener, groupInfos, versionResultListener);
            if (rs == 0) {
                PreferenceHelper.getInstance().putLong2("group_version_new", versionResultListener.getValue());
                // Emitted only on a zero rs, with groupInfos as the client left it. The version is
                // stored only on 0.
                emitter.onNext(groupInfos);
            }
        }

        emitter.onComplete();
    }


    private List<GroupVo> processGroupList(List<GroupInfo> groupInfos) throws Exception {
        // Conversion runs first and replaces the map, then each server record is indexed.
        List<GroupVo> groups = convertGroupInfos(groupInfos);
        for (GroupInfo groupInfo : groupInfos) {
            saveGroupNameIndex(groupInfo);
        }
        return groups;
    }

    private List<GroupVo> convertGroupInfos(List<GroupInfo> groupInfos) {
        // Cast to the concrete class for openChat, getSessions, deleteSessions and
        // saveConversations.
        ConversationDataImpl conversationService = (ConversationDataImpl) DataRegistry.getInstance().getImRepository();

        List<GroupVo> list = new ArrayList<>();
        List<ChatConversation> conversations = new ArrayList<>();
        // Cleared before conversion so the map ends holding exactly this server list. An empty
        // list leaves the map empty and saves nothing to the database.
        groupMap.clear();
        if (groupInfos != null && groupInfos.size() > 0) {
            for (GroupInfo info : groupInfos) {
                GroupVo groupVo = new GroupVo();
                groupVo.setFromNet(info);
                // 更新本地session的状态
                ChatConversation conversation = (ChatConversation) conversationService.openChat(String.valueOf(info.getGroupId()));
                if (conversation != null) {
                    // The background and the mute are kept on the chat; the group record takes them back.
                    groupVo.chatBackgroud = conversation.getChatBackground();
                    groupVo.isNotification = conversation.isMuted();
                    conversation.fromGroup(groupVo);
                    conversations.add(conversation);
                }

                list.add(groupVo);
                groupMap.put(groupVo.cid, groupVo);
            }
            CoreManager.getInstance().getGroupDbManager().saveAll(list);
        }
        // The groups whose 全员禁言 holds the user, not their creator, for their chats
        // (checkGroupGag); an open chat whose group came in or out of the list checks again.
        List<Long> gagged = new ArrayList<>();
        for (GroupVo group : list) {
            if (group.gags(AccountManager.getInstance().getUserId())) {
                gagged.add(group.cid);
            }
        }
        // A missing stored list counts as empty, so on the first run every gagged group posts an
        // event. With before holding 5 and gagged holding 5 and 7, only group 7 posts. The new
        // list is stored before any event goes out, so a handler reading the preference sees it.
        List<Long> before = PreferenceHelper.getInstance().getObject("group_gag_list", new TypeToken<List<Long>>() { }.getType());
        PreferenceHelper.getInstance().putObject("group_gag_list", gagged);
        for (GroupVo group : list) {
            if ((before != null && before.contains(group.cid)) != gagged.contains(group.cid)) {
                EventConversationChange change = new EventConversationChange(String.valueOf(group.cid));
                change.isModifyGag = true;
                EventBus.getDefault().post(change);
            }
        }

        // This loop reads the draft of each session with message count 2 and the top flag as a
        // group id. Sessions whose id is not in the refreshed map are deleted together below.
        List<ChatConversation> sessions = conversationService.getSessions();
        List<String> ids = new ArrayList<>();
        for (MessageDataSource vo : sessions) {
            if (vo.getMessageCount() == 2 && vo.isTop()) {
                if (!groupMap.containsKey(Long.valueOf(vo.getDraft()))) {
                    ids.add(vo.getDraft());
                }
            }
        }

        if (ids.size() > 0) {
            conversationService.deleteSessions(ids);
        }

        // Only chats found by openChat above are saved, after the session deletion.
        if (conversations.size() > 0) {
            // 更新本地session的状态
            conversationService.saveConversations(conversations);
        }

        return list;
    }

    @Override
    public void createGroup(long orgId, String name, String uids, DataCallback<GroupVo> callback) {
        GroupChatClient.get().async_getGroupBaseInfo(orgId, uids, name, 500, new GetGroupBaseInfoCallback() {
            @Override
            protected void process(int rs, GroupInfo groupInfo) {
                if (!ErrorCodeHelper.checkGroupResult(rs, callback)) {
                    return;
                }
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        GroupVo gvo = new GroupVo();
                        gvo.setFromNet(groupInfo);

                        callback.onDataReceived(gvo);
                    }
                });
            }
        });
    }

    @Override
    public GroupVo getGroupById(long gid) {
        return getGroup(gid);
    }

    @Override
    public GroupVo findById(long gid) {
        return getGroup(gid);
    }

    @Override
    public GroupVo getOrgGroup(long orgId, long groupId) {
        return getGroupByOrg(orgId, groupId);
    }

    @Override
    public GroupVo getDepartmentGroup(long orgId, long departmentId) {
        return getGroupByOrg(orgId, departmentId);
    }

    /**
     * findGroupByUid, findGroupById and getSecretGroup all run the same two-member lookup by user
     * id.
     */
    @Override
    public GroupVo findGroupByUid(String uid) {
        return getGroupByName(uid);
    }

    @Override
    public GroupVo findGroupById(String uid) {
        return getGroupByName(uid);
    }

    @Override
    public GroupVo getSecretGroup(String uid) {
        return getGroupByName(uid);
    }

    @Override
    public void removeGroup(long gid) {
        deleteGroup(gid);
    }

    @Override
    public Observable<List<GroupVo>> getGroups() {
        return fetchGroups();
    }

    @Override
    public Observable<List<GroupVo>> getGroupList() {
        return fetchGroups();
    }

    @Override
    public void getGroupMembers(String sessionId, DataCallback<List<GroupMemberVo>> callback) {
        DataRegistry.getInstance().getImRepository().getGroupMembers(sessionId, callback);
    }

    /**
     * Admin screens read the members from the server rather than the local copy.
     */
    @Override
    public void getGroupMembersForAdmin(String sessionId, DataCallback<List<GroupMemberVo>> callback) {
        DataRegistry.getInstance().getImRepository().fetchMembers(sessionId, callback);
    }

    @Override
    public Completable updateMembers(Long groupId, ArrayList<GroupMemberVo> members, boolean replaceId) {
        return DataRegistry.getInstance().getImRepository().addGroupMembers(groupId, members, replaceId);
    }

    @Override
    public void removeMembers(Long groupId, ArrayList<GroupMemberVo> members, DataCallback<Void> callback) {
        DataRegistry.getInstance().getImRepository().removeGroupMembers(groupId, members, callback);
    }

    @Override
    public void changeCreator(Long groupId, String uid, String name, DataCallback<Void> callback) {
        DataRegistry.getInstance().getImRepository().changeCreator(groupId, uid, name, callback);
    }

    @Override
    public void createGroup(List<IUserVo> users, String name, int type, long orgId, DataCallback<String> callback) {
        DataRegistry.getInstance().getImRepository().createGroup(users, name, type, orgId, callback);
    }

    @Override
    public void refreshGroups() {
        fetchGroupsOnline(false).subscribeOn(Schedulers.io()).subscribe(groups -> { }, error -> LogUtils.logException("GroupCache", "refreshGroups", error));
    }

    /**
     * Shared static comparator. Empty names sort first, then names whose first character is not
     * Chinese, then the rest, with each set ordered by the default-locale Collator. For example:
     * an empty name, then Alpha, then a name starting with a Chinese character.
     */
    public static Comparator<GroupVo> groupComparator = new Comparator<GroupVo>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(GroupVo lhs, GroupVo rhs) {

            if (TextUtils.isEmpty(lhs.name) && TextUtils.isEmpty(rhs.name)) {
                return 0;
            } else if (TextUtils.isEmpty(lhs.name)) {
                return -1;
            } else if (TextUtils.isEmpty(rhs.name)) {
                return 1;
            } else {
                char cl = lhs.name.charAt(0);
                char cr = rhs.name.charAt(0);
                boolean ls = !AppUtils.isChineseChar(cl);
                boolean rs = !AppUtils.isChineseChar(cr);
                if (ls && !rs) {
                    return -1;
                } else if (!ls && rs) {
                    return 1;
                } else {
                    return collator.compare(lhs.name, rhs.name);
                }
            }
        }
    };


    /**
     * The index entry text is the group name followed by the non-empty member names, joined by a
     * bar. Name A with members B and C gives A|B|C, and with no named members gives A| because the
     * empty member string is still joined. A group with an empty name is not indexed. Members come
     * from the server record's avatar user list.
     */
    private void saveGroupNameIndex(GroupInfo groupInfo) {
        String memberNames = "";
        ArrayList<GroupUser> members = groupInfo.getAvatarUser();
        if (members != null && members.size() > 0) {
            List<String> list = new ArrayList<>();
            for (GroupUser member : members) {
                if (!TextUtils.isEmpty(member.getUserName())) {
                    list.add(member.getUserName());
                }
            }
            if (list.size() > 0) {
                memberNames = Joiner.on("|").join(list);
            }
        }
        if (TextUtils.isEmpty(groupInfo.getGroupName())) {
            return;
        }
        IndexManager.instance.getGroupIndex().addEntryAsync(groupInfo.getGroupId(), Joiner.on("|").join(groupInfo.getGroupName(), memberNames), false);
    }

    /**
     * Same entry format as saveGroupNameIndex, built from a cached group's member list instead of
     * the server record.
     */
    private void saveGroupIndex(GroupVo group) {
        String memberNames = "";
        List<GroupUser> members = group.members;
        if (members != null && members.size() > 0) {
            List<String> list = new ArrayList<>();
            for (GroupUser member : members) {
                if (!TextUtils.isEmpty(member.getUserName())) {
                    list.add(member.getUserName());
                }
            }
            if (list.size() > 0) {
                memberNames = Joiner.on("|").join(list);
            }
        }
        if (TextUtils.isEmpty(group.name)) {
            return;
        }
        IndexManager.instance.getGroupIndex().addEntryAsync(group.cid, Joiner.on("|").join(group.name, memberNames), false);
    }
}
