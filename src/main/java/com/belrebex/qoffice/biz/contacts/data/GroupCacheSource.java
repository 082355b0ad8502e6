package com.belrebex.qoffice.biz.contacts.data;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.router.model.IUserVo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Group sessions tied to organizations; groups can be looked up by session id, org plus group id,
 * or name.
 */
public interface GroupCacheSource {
    void createGroup(long orgId, String sessionName, String companyName, DataCallback<GroupVo> callback);

    GroupVo getGroup(long sessionId);

    GroupVo getGroupByOrg(long orgId, long groupId);

    GroupVo getGroupByName(String sessionName);

    void clearGroups();

    Observable<List<GroupVo>> fetchGroups();

    /**
     * The flag chooses between all groups and a subset when fetching from the network.
     */
    Observable<List<GroupVo>> fetchGroupsOnline(boolean isAll);

    void deleteGroup(long sessionId);

    GroupVo getGroupById(long sessionId);

    GroupVo findById(long sessionId);

    GroupVo getOrgGroup(long orgId, long groupId);

    GroupVo getDepartmentGroup(long orgId, long departmentId);

    /**
     * The two-member group that the user shares with the account.
     */
    GroupVo findGroupByUid(String uid);

    GroupVo findGroupById(String uid);

    GroupVo getSecretGroup(String uid);

    void removeGroup(long sessionId);

    Observable<List<GroupVo>> getGroups();

    Observable<List<GroupVo>> getGroupList();

    /**
     * Fetches the joined groups from the server in the background.
     */
    void refreshGroups();

    // Member operations of the group chat, which the chat repository carries out.

    void getGroupMembers(String sessionId, DataCallback<List<GroupMemberVo>> callback);

    void getGroupMembersForAdmin(String sessionId, DataCallback<List<GroupMemberVo>> callback);

    Completable updateMembers(Long groupId, ArrayList<GroupMemberVo> members, boolean replaceId);

    void removeMembers(Long groupId, ArrayList<GroupMemberVo> members, DataCallback<Void> callback);

    /**
     * Hands the group over to the member uid (named name).
     */
    void changeCreator(Long groupId, String uid, String name, DataCallback<Void> callback);

    /**
     * A group chat of the users, named name, of the given type and organisation; answers its
     * session id.
     */
    void createGroup(List<IUserVo> users, String name, int type, long orgId, DataCallback<String> callback);

    default GroupVo getGroupByUid(String uid) {
        return getGroupByName(uid);
    }

    default Observable<List<GroupVo>> loadGroups(boolean isAll) {
        return fetchGroupsOnline(isAll);
    }
}
