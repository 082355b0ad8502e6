/*
 * Declares the contacts repository contract for organisations, branches, users, admins,
 * invitations and applications, in three result styles: DataCallback methods, methods that return
 * directly, and RxJava Observable or Completable streams. A few members cover lifecycle
 * (clearCache, release, reset, stop), and two declare a checked Exception. Most default methods
 * forward their arguments in order to one abstract member. getCardsByUid first reads users from
 * CoreManager's contact manager, and the singleton-set checks wrap a single code. Many defaults
 * are several names for one member, so changing an abstract signature changes each of its aliases.
 */
package com.belrebex.qoffice.biz.contacts.data;

import android.util.Pair;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.component.task.callback.TaskCallback;
import com.belrebex.core.eventbus.EventQueryOrgItems;
import com.belrebex.core.services.CoreManager;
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
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface ContactsDataSource {

    void clearCache();

    void release();

    boolean isValidName(String name);

    List<OrganizationVo> getOrganizations();

    void modifyName(String orgId, DataCallback<Void> callback);

    void reset();

    void saveBranch(BranchVo branchVo, DataCallback<Long> callback);

    void saveBranchWithFlag(BranchVo branchVo, boolean flag, DataCallback<Long> callback);

    void loadBranches(long orgId, long branchParentId, DataCallback<List<BranchVo>> callback);

    void loadBranchesByIds(long orgId, ArrayList<Long> ids, DataCallback<List<BranchVo>> callback);

    void fetchUsersByIds(long orgId, long[] uids, DataCallback<List<UserVo>> callback);

    boolean isOrgAdmin(long orgId, long uid);

    void loadOrgFlag(long orgId, DataCallback<Boolean> callback);

    void loadCurrentOrgId(DataCallback<Long> callback);

    int getVersion(long orgId);

    void sendInstallSms(long orgId, String orgName, DataCallback<Void> callback);

    /**
     * Both this and setSyncEnabled declare a checked Exception, so every caller, including the
     * refresh default below, must catch or rethrow it.
     */
    void modifyUserEmail(long orgId, String userId) throws Exception;

    void setSyncEnabled(boolean enabled) throws Exception;

    /**
     * Reports through a TaskCallback rather than a DataCallback or an Rx type.
     */
    void refreshOrgList(boolean forceUpdate, TaskCallback callback);

    Observable<List<OrganizationVo>> fetchOrganizations();

    Completable applyOrgAdminForMobile(String uid, long orgId, String newName);

    Completable applyDepartHeadForMobile(String newName, long orgId, long branchId, String brachPath);

    Completable inviteUsers(long orgId, ArrayList<String> phoneNums, int role);

    Completable createOrgAdminApply(long orgId, String phone, String name, String position, int comeFrom, boolean isCommon);

    Completable applyJoinOrg(long orgId, long uid, String orgName, String orgLogo, String intro, String address, String contact);

    Observable<List<Integer>> fetchUserStatuses(long orgId);

    Observable<ArrayList<RelationUser>> fetchRelationUsers(long orgId, String phones);

    Observable<List<UserVo>> fetchUsersPageByRole(long orgId, int pageSize);

    ArrayList<UserVo> buildUsers(List<Long> items);

    Observable<List<UserVo>> fetchUsersByPage(long orgId, int count, boolean isBranchDisplay, int branchId);

    Observable<EventQueryOrgItems> fetchOrgItems(long orgId, long branchId);

    Observable<List<UserVo>> fetchUsersPage(long orgId, long branchId, int count);

    Observable<Boolean> isBranchMemberFlag(long orgId, long uid, String name);

    boolean addUsersByKey(List<UserVo> users, String uid);

    boolean containsBranch(Long orgId, Long branchId, List<Long> orgBranchIds);

    Observable<EventQueryOrgItems> fetchOrgItemsByIds(long orgId, List<Long> ids);

    LinkedHashMap<Long, List<UserVo>> groupUsersByBranch(long orgId);

    Observable<List<UserVo>> fetchDeptAdminUsers(long orgId, List<Long> ids, int count);

    void removeOrgUser(long branchId, String uid);

    LinkedHashMap<Long, List<UserVo>> groupUsersByOrg(List<UserVo> users);

    boolean addOrgUsers(List<UserVo> users, long uid);

    Observable<AdminInfo> setAdmins(long orgId, List<AdminInfo> admins, boolean isRoles);

    Observable<Long> fetchDefaultBranchId(long orgId, boolean isBranchDisplay);

    boolean isBranchMember(long currentBranchId, long orgId, long uid);

    Observable<List<Contacts>> loadContacts(ContactsLoader.LoadMode loadMode);

    Completable applyDepartHeadByIds(long orgId, long currentBranchId, String name);

    Observable<List<UserVo>> searchUsers(String keyword);

    /**
     * Raw List return type: elements arrive untyped and callers must cast them; getFrequentDepts
     * below exposes its list through the same raw type.
     */
    List getFrequentBranches();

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

    Observable<Pair<String, String>> fetchNamePair(long orgId, String uid);

    boolean isBranchFrequent(long orgId, long branchId);

    // The impl's own members that callers reach through this interface.

    void refreshAdmins();

    Observable<Map<String, List<AdminInfo>>> fetchAdminMap();

    void updateOrgName(long orgId, String orgName);

    // Callers name the members above under these names too.

    default Observable<List<Integer>> getRoles(long orgId) {
        // getRoles and getAdminRoleTypes are two names for fetchUserStatuses and return its
        // Observable unchanged; nothing is subscribed or scheduled here.
        return fetchUserStatuses(orgId);
    }

    default Observable<List<Integer>> getAdminRoleTypes(long orgId) {
        return fetchUserStatuses(orgId);
    }

    default int getEnterpriseType(long orgId) {
        // Returns getVersion's int as it is; no mapping of values happens in this default.
        return getVersion(orgId);
    }

    default Observable<List<UserVo>> getPersonDetail(String uid, String keyword) {
        return searchUsersByKeyword(uid, keyword);
    }

    default Observable<String> getOrgAddress(long orgId) {
        return fetchOrgName(orgId);
    }

    /**
     * The account's entries grouped by organization: one business card per organization.
     */
    default LinkedHashMap<Long, List<UserVo>> getCardsByUid(long uid) {
        // Reads the users that CoreManager's contact manager holds for uid, then lets
        // groupUsersByOrg build the map; this default adds no filtering, so an empty list yields
        // whatever groupUsersByOrg returns for it.
        return groupUsersByOrg(CoreManager.getInstance().getContactManager().getUsersByUid(uid));
    }

    default LinkedHashMap<Long, List<UserVo>> getOrgUsers(Long uid) {
        // Unboxes uid to long for getCardsByUid, so a null uid throws NullPointerException before
        // any lookup.
        return getCardsByUid(uid);
    }

    default boolean isFreeCallNumber(String virtualCode) {
        // Collections.singleton builds an immutable one-element set that may hold null, so the
        // answer is isAllSynced's verdict for exactly this code; isVirtualCodeEnabled below does
        // the same.
        return isAllSynced(Collections.singleton(virtualCode));
    }

    default boolean isVirtualCodeEnabled(String virtualCode) {
        return isAllSynced(Collections.singleton(virtualCode));
    }

    default Observable<Long> queryAdminCount(long orgId, boolean isDistinct) {
        // Returns fetchDefaultBranchId's stream unchanged, with isDistinct passed as its boolean
        // flag.
        return fetchDefaultBranchId(orgId, isDistinct);
    }

    default Completable applyDeptAdmin(long orgId, long departId, String desc) {
        return applyDepartHeadByIds(orgId, departId, desc);
    }

    default boolean canUserApplyDept(long orgId, long departId, Long uid) {
        // uid is unboxed to long for isBranchMember, so a null uid throws NullPointerException.
        return isBranchMember(orgId, departId, uid);
    }

    default boolean containsDepartment(Long orgId, Long branchId, List<Long> branchIds) {
        // containsDepartment and isInDepts keep the boxed Long arguments because containsBranch
        // also takes Long, so nulls reach the implementation unchanged.
        return containsBranch(orgId, branchId, branchIds);
    }

    default boolean isInDepts(Long orgId, Long branchId, List<Long> branchIds) {
        return containsBranch(orgId, branchId, branchIds);
    }

    /**
     * Two overloads share this name: (orgId, role) goes to fetchUsersPageByRole and (orgId,
     * deptId, limit) goes to fetchUsersPage, so a call such as getAdminUsers(1L, 20) picks this
     * one by arity; getOrgAdmins is the same forwarding under another name.
     */
    default Observable<List<UserVo>> getAdminUsers(long orgId, int role) {
        return fetchUsersPageByRole(orgId, role);
    }

    default Observable<List<UserVo>> getOrgAdmins(long orgId, int role) {
        return fetchUsersPageByRole(orgId, role);
    }

    default Observable<List<UserVo>> getAdminUsers(long orgId, long deptId, int limit) {
        return fetchUsersPage(orgId, deptId, limit);
    }

    default Observable<List<UserVo>> getDeptAdmins(long orgId, long deptId, int limit) {
        return fetchUsersPage(orgId, deptId, limit);
    }

    default Observable<List<UserVo>> getAdminsByDepts(long orgId, List<Long> deptIds, int adminCount) {
        return fetchDeptAdminUsers(orgId, deptIds, adminCount);
    }

    default Observable<List<UserVo>> getAdminsByRole(long orgId, int roleType, boolean excludeZero, int count) {
        return fetchUsersByPage(orgId, roleType, excludeZero, count);
    }

    /**
     * getAdminList, getAdmins, loadAdminList and loadAdmins are four names for fetchAdmins and
     * return the Observable it builds.
     */
    default Observable<List<AdminInfo>> getAdminList(long orgId) {
        return fetchAdmins(orgId);
    }

    default Observable<List<AdminInfo>> getAdmins(long orgId) {
        return fetchAdmins(orgId);
    }

    default Observable<List<AdminInfo>> loadAdminList(long orgId) {
        return fetchAdmins(orgId);
    }

    default Observable<List<AdminInfo>> loadAdmins(long orgId) {
        return fetchAdmins(orgId);
    }

    default Observable<List<AdminInfoInterface>> getAdminInfos(long orgId) {
        return fetchAdminInfos(orgId);
    }

    default Observable<EventQueryOrgItems> getAppointBranchItems(long orgId, List<Long> ids) {
        return fetchOrgItemsByIds(orgId, ids);
    }

    /**
     * getBranchItems, getOrgItems, queryOrgItems and queryDepartment all return fetchOrgItems for
     * the same orgId and branchId; getAppointBranchItems above takes a list of ids instead.
     */
    default Observable<EventQueryOrgItems> getBranchItems(long orgId, long branchId) {
        return fetchOrgItems(orgId, branchId);
    }

    default Observable<EventQueryOrgItems> getOrgItems(long orgId, long branchId) {
        return fetchOrgItems(orgId, branchId);
    }

    default Observable<EventQueryOrgItems> queryOrgItems(long orgId, long branchId) {
        return fetchOrgItems(orgId, branchId);
    }

    default Observable<EventQueryOrgItems> queryDepartment(long orgId, long branchId) {
        return fetchOrgItems(orgId, branchId);
    }

    /**
     * uid is unboxed to long for getBranches, so a null uid throws NullPointerException.
     */
    default List<BranchVo> getBranchesOf(long orgId, Long uid) {
        return getBranches(orgId, uid);
    }

    default List<BranchVo> getMyDepartments(long orgId, long branchId) {
        return getBranches(orgId, branchId);
    }

    default Observable<Pair<String, String>> getCardImagePair(long orgId, String uid) {
        return fetchNamePair(orgId, uid);
    }

    default Observable<RelationUser> getRelationUser(long orgId, String uid) {
        return fetchRelationUser(orgId, uid);
    }

    default Observable<ArrayList<RelationUser>> getRelationUsers(long orgId, String uid) {
        return fetchRelationUsers(orgId, uid);
    }

    default LinkedHashMap<Long, List<UserVo>> groupByOrg(List<UserVo> users) {
        return groupUsersByOrg(users);
    }

    default LinkedHashMap<Long, List<UserVo>> getOrgUserMap(long orgId) {
        return groupUsersByBranch(orgId);
    }

    /**
     * Unlike isFreeCallNumber, this passes the caller's set to isAllSynced as it is, so the result
     * covers every code in it.
     */
    default boolean hasVirtualCode(Set<String> codes) {
        return isAllSynced(codes);
    }

    default Completable inviteMember(long orgId, long departId, String departName, String mobile, String name, String title, String desc) {
        return applyJoinOrg(orgId, departId, departName, mobile, name, title, desc);
    }

    default boolean isFrequentDepartment(Long orgId, long branchId) {
        // orgId is unboxed for isOrgAdmin, so a null orgId throws NullPointerException.
        return isOrgAdmin(orgId, branchId);
    }

    default boolean isFrequentDepartmentFull(Long orgId, Long branchId) {
        // Both ids are unboxed for isBranchFrequent; a null in either one throws
        // NullPointerException.
        return isBranchFrequent(orgId, branchId);
    }

    default Observable<Integer> getInviteType(long orgId) {
        return fetchCount(orgId);
    }

    default Observable<Boolean> isFrequentHidden(Long orgId, long branchId, String uid) {
        // orgId is unboxed for isBranchMemberFlag; the answer comes as its Observable<Boolean>,
        // not as a direct boolean like isFrequentDepartment.
        return isBranchMemberFlag(orgId, branchId, uid);
    }

    default boolean loadUsers(List<UserVo> users, long orgId) {
        return addOrgUsers(users, orgId);
    }

    default boolean loadUsersByUid(List<UserVo> users, Long uid) {
        // uid is unboxed to long for addOrgUsers; a null uid throws NullPointerException.
        return addOrgUsers(users, uid);
    }

    default boolean loadUsersByMobile(List<UserVo> users, String mobile) {
        return addUsersByKey(users, mobile);
    }

    /**
     * Two overloads: three arguments go to applyOrgAdminForMobile and four to
     * applyDepartHeadForMobile, each returning that Completable without subscribing to it.
     */
    default Completable recommendAdmin(String mobile, long orgId, String desc) {
        return applyOrgAdminForMobile(mobile, orgId, desc);
    }

    default Completable recommendAdmin(String mobile, long orgId, long departId, String desc) {
        return applyDepartHeadForMobile(mobile, orgId, departId, desc);
    }

    default Completable requestPhoneReveal(ArrayList<Long> deptIds, String pass, String name, String title) {
        return createUsers(deptIds, pass, name, title);
    }

    /**
     * sendActivateSms, sendActivationSms, sendInviteSms and sendSms each pass orgId, mobile and
     * callback in order to sendInstallSms; the outcome arrives only through the callback.
     */
    default void sendActivateSms(long orgId, String mobile, DataCallback<Void> callback) {
        sendInstallSms(orgId, mobile, callback);
    }

    default void sendActivationSms(long orgId, String mobile, DataCallback<Void> callback) {
        sendInstallSms(orgId, mobile, callback);
    }

    default void sendInviteSms(long orgId, String mobile, DataCallback<Void> callback) {
        sendInstallSms(orgId, mobile, callback);
    }

    default void sendSms(long orgId, String mobile, DataCallback<Void> callback) {
        sendInstallSms(orgId, mobile, callback);
    }

    /**
     * setAdmin and checkUser pass all six arguments in order to createOrgAdminApply and return its
     * Completable.
     */
    default Completable setAdmin(long orgId, String name, String mobile, String companyEmail, int roleType, boolean isForce) {
        return createOrgAdminApply(orgId, name, mobile, companyEmail, roleType, isForce);
    }

    default Completable checkUser(long orgId, String name, String mobile, String companyEmail, int roleType, boolean isForce) {
        return createOrgAdminApply(orgId, name, mobile, companyEmail, roleType, isForce);
    }

    /**
     * Forwards to saveBranch, whose resulting id arrives through the DataCallback<Long>;
     * setFrequentBranch and removeFrequentDepartment below both go to saveBranchWithFlag and
     * differ only in the flag the caller passes.
     */
    default void addFrequentDepartment(BranchVo branchVo, DataCallback<Long> callback) {
        saveBranch(branchVo, callback);
    }

    default void setFrequentBranch(BranchVo branchVo, boolean flag, DataCallback<Long> callback) {
        saveBranchWithFlag(branchVo, flag, callback);
    }

    default void removeFrequentDepartment(BranchVo branchVo, boolean flag, DataCallback<Long> callback) {
        saveBranchWithFlag(branchVo, flag, callback);
    }

    default void updateContacts(boolean forceUpdate, TaskCallback callback) {
        refreshOrgList(forceUpdate, callback);
    }

    default ArrayList<UserVo> getContactsAndFriend(List<Long> uids) {
        return buildUsers(uids);
    }

    default List<UserVo> getMailUsers(List<String> userIds) {
        return filterUsers(userIds);
    }

    /** The organisations, each with its departments, as the contacts tab lists them. */
    default List getFrequentDepts() {
        // Returns the typed getOrgAndBranches list through a raw List, while getCompanyList below
        // returns the same list typed.
        return getOrgAndBranches();
    }

    default List<OrgAndBranchVO> getCompanyList() {
        return getOrgAndBranches();
    }

    default void isUserActivated(long uid, DataCallback<Boolean> callback) {
        // isUserActivated and queryLoginState hand uid to loadOrgFlag as its first argument; the
        // Boolean arrives through the callback.
        loadOrgFlag(uid, callback);
    }

    default void queryLoginState(long uid, DataCallback<Boolean> callback) {
        loadOrgFlag(uid, callback);
    }

    default void getOrgUsers(long orgId, long[] uids, DataCallback<List<UserVo>> callback) {
        // This getOrgUsers overload takes an array of uids and a callback and forwards to
        // fetchUsersByIds, unlike the one-argument getOrgUsers above, which groups cards.
        fetchUsersByIds(orgId, uids, callback);
    }

    default void refresh(boolean enabled) throws Exception {
        // Passes setSyncEnabled's checked Exception on to the caller.
        setSyncEnabled(enabled);
    }

    default Observable<List<UserVo>> findUsersByPhone(String orgId, String phone) {
        // Same forwarding as getPersonDetail: both strings go to searchUsersByKeyword in order.
        return searchUsersByKeyword(orgId, phone);
    }
}
