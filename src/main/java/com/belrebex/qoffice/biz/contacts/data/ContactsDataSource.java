package com.belrebex.qoffice.biz.contacts.data;

import android.util.Pair;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.component.task.callback.TaskCallback;
import com.belrebex.core.eventbus.EventQueryOrgItems;
import com.belrebex.protocol.contacts.OrgConfVo;
import com.belrebex.protocol.contacts.RelationUser;
import com.belrebex.protocol.contacts.UserOrgRoleInfo;
import com.belrebex.qoffice.biz.contacts.addressbook.ContactsLoader;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.router.model.AdminInfoInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Contract for organization contact data. It mixes callback-style, blocking and Rx-returning
 * methods, so check each signature for the threading it implies.
 */
public interface ContactsDataSource {

    /**
     * The sync lifecycle methods clearCache, release, reset and stop are separate calls. Their
     * relative effect is defined by the implementation, not by this interface.
     */
    void clearCache();

    void release();

    boolean isValidName(String name);

    List<OrganizationVo> getOrganizations();

    /**
     * The org id here is a String, while most other methods take a long.
     */
    void removeOrg(String orgId, DataCallback<Void> callback);

    void reset();

    void saveBranch(BranchVo branchVo, DataCallback<Long> callback);

    void saveBranchWithFlag(BranchVo branchVo, boolean flag, DataCallback<Long> callback);

    void loadBranches(long orgId, long branchParentId, DataCallback<List<BranchVo>> callback);

    void loadBranchesByIds(long orgId, ArrayList<Long> ids, DataCallback<List<BranchVo>> callback);

    void loadUsersByIds(long orgId, long[] uids, DataCallback<List<UserVo>> callback);

    boolean isOrgAdmin(long orgId, long uid);

    void loadOrgFlag(long orgId, DataCallback<Boolean> callback);

    void loadCurrentOrgId(DataCallback<Long> callback);

    int getVersion(long orgId);

    void renameOrg(long orgId, String orgName, DataCallback<Void> callback);

    /**
     * Declares a checked Exception, so callers must catch it or rethrow it. The same applies to
     * setSyncEnabled.
     */
    void removeUser(long orgId, String userId) throws Exception;

    void setSyncEnabled(boolean enabled) throws Exception;

    /**
     * Reports through a TaskCallback rather than a DataCallback or an Rx type.
     */
    void refreshOrgList(boolean forceUpdate, TaskCallback callback);

    Observable<List<OrganizationVo>> fetchOrganizations();

    Completable updateUserName(String uid, long orgId, String newName);

    Completable updateBranch(String newName, long orgId, long branchId, String brachPath);

    Completable inviteUsers(long orgId, ArrayList<String> phoneNums, int role);

    Completable addMember(long orgId, String phone, String name, String position, int comeFrom, boolean isCommon);

    Completable updateOrgInfo(long orgId, long uid, String orgName, String orgLogo, String intro, String address, String contact);

    Observable<List<Integer>> fetchUserStatuses(long orgId);

    Observable<ArrayList<RelationUser>> fetchRelationUsers(long orgId, String phones);

    Observable<List<UserVo>> fetchUsersByPage(long orgId, int pageSize);

    /**
     * Synchronous: returns the built list directly instead of through an Observable.
     */
    ArrayList<UserVo> buildUsers(List<Long> items);

    Observable<List<UserVo>> fetchUsersPage(long orgId, int count, boolean isBranchDisplay, int branchId);

    Observable<EventQueryOrgItems> fetchOrgItems(long orgId, long branchId);

    Observable<List<UserVo>> fetchBranchUsers(long orgId, long branchId, int count);

    Observable<Boolean> verifyOrgUser(long orgId, long uid, String name);

    boolean containsUserName(List<UserVo> users, String uid);

    boolean containsBranch(Long orgId, Long branchId, List<Long> orgBranchIds);

    Observable<EventQueryOrgItems> fetchOrgItemsByIds(long orgId, List<Long> ids);

    /**
     * The LinkedHashMap keeps insertion order, so callers iterating the groups see them in the
     * order the implementation added them.
     */
    LinkedHashMap<Long, List<UserVo>> groupUsersByBranch(long orgId);

    Observable<List<UserVo>> fetchUsersByIds(long orgId, List<Long> ids, int count);

    void removeOrgUser(long branchId, String uid);

    LinkedHashMap<Long, List<UserVo>> groupUsersByOrg(List<UserVo> users);

    boolean containsUser(List<UserVo> users, long uid);

    Observable<AdminInfo> setAdmins(long orgId, List<AdminInfo> admins, boolean isRoles);

    Observable<Long> fetchDefaultBranchId(long orgId, boolean isBranchDisplay);

    boolean isBranchMember(long currentBranchId, long orgId, long uid);

    /**
     * The load mode from ContactsLoader selects what set of contacts is emitted.
     */
    Observable<List<Contacts>> fetchContacts(ContactsLoader.LoadMode loadMode);

    Completable createBranchUser(long orgId, long currentBranchId, String name);

    Observable<List<UserVo>> searchUsers(String keyword);

    /**
     * Raw List type, so callers cast the elements themselves.
     */
    List getCachedUsers();

    /**
     * Both ids are passed as Strings here, unlike the long ids used elsewhere.
     */
    Observable<List<UserVo>> searchUsersByKeyword(String orgId, String branchId);

    boolean isAllSynced(Set<String> keys);

    Completable createUsers(ArrayList<Long> uids, String name, String sureName, String email);

    Observable<RelationUser> fetchRelationUser(long orgId, String mobile);

    Observable<List<AdminInfo>> fetchAdmins(long orgId);

    Observable<List<AdminInfoInterface>> fetchAdminInfos(long orgId);

    Observable<List<UserOrgRoleInfo>> fetchUserOrgRoles(ArrayList<Long> uids);

    List<UserVo> filterUsers(List<String> userIds);

    List<OrgAndBranchVO> getOrgAndBranches();

    List<BranchVo> getBranches(long orgId, long branchId);

    Observable<Integer> fetchCount(long orgId);

    void stop();

    Observable<OrgConfVo> fetchOrgConf(long orgId);

    Observable<String> fetchOrgName(long orgId);

    /**
     * Emits an android.util.Pair of two Strings for one user in the org.
     */
    Observable<Pair<String, String>> fetchNamePair(long orgId, String uid);

    boolean hasBranch(long orgId, long branchId);

}
