/*
 * Wraps the enterprise admin server calls for users, departments and organization settings, and
 * mirrors each successful write into the local database and contacts cache. Most methods build a
 * request object, call the matching EnterpriseAdminManager method and return its RxJava stream.
 * The write methods chain local work onto that stream so it runs only after the server responds:
 * they save or remove rows through CoreManager's DAO, then reload the contacts repository. The
 * logo methods also post an EventOnGetOrgLogos on the default EventBus so subscribers receive the
 * updated orgId-to-URL map.
 */
package com.belrebex.qoffice.biz.admin.enterprise;

import android.text.TextUtils;
import android.util.Pair;

import com.belrebex.base.core.db.generator.User;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.core.eventbus.EventOnGetOrgLogos;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.entsrv.ClientDeptInfo;
import com.belrebex.protocol.entsrv.ClientUser;
import com.belrebex.protocol.entsrv.ClientUserKey;
import com.belrebex.protocol.entsrv.MobileType;
import com.belrebex.protocol.entsrv.OrgExtraData;
import com.belrebex.protocol.entsrv.UserQuery;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AdminApi {
    // Reloads the local contacts; failures are only logged.
    private void refreshContacts() {
        try {
            DataRegistry.getInstance().getContactsRepository().refresh(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the two-argument overload with changeSequence false, so each saved user keeps the
     * sequence the server returned.
     */
    public Observable<Pair<String, ArrayList<ClientUser>>> saveUsers(ArrayList<ClientUser> clientUsers) {
        return saveUsers(clientUsers, false);
    }

    /**
     * Each ClientUser the server returns in pair.second becomes a fresh local User, and the batch
     * is written in one saveAll call. The pair passes through unchanged, and contacts are reloaded
     * only after the save. A uid that is not a decimal long makes Long.valueOf throw, which ends
     * the stream with an error before anything is saved.
     */
    public Observable<Pair<String, ArrayList<ClientUser>>> saveUsers(ArrayList<ClientUser> clientUsers, boolean changeSequence) {
        return EnterpriseAdminManager.getInstance().saveUsers(clientUsers)
                .map(pair -> {
                    ArrayList<User> users = new ArrayList<>();

                    for (ClientUser clientUser : pair.second) {
                        User user = toUser(Long.valueOf(clientUser.getUid()), clientUser);
                        if (changeSequence) {
                            // The maximum int replaces the server's sequence for every user in
                            // this batch, not just some of them.
                            user.setSequence(Integer.MAX_VALUE);
                        }
                        users.add(user);
                    }

                    CoreManager.getInstance().getDao().saveAll(users);
                    return pair;
                }).doOnNext((Consumer<Pair<String, ArrayList<ClientUser>>>) pair -> onUsersSaved(pair));
    }

    /**
     * Declared to throw Exception so it fits the RxJava Consumer used in doOnNext. The pair is
     * ignored and only a contacts reload runs.
     */
    private void onUsersSaved(Pair<String, ArrayList<ClientUser>> pair) throws Exception {
        refreshContacts();
    }

    /**
     * Builds a full local User from the server record. The org name comes from AccountManager
     * rather than the ClientUser, and isLogin is always set to true.
     */
    private User toUser(long uid, ClientUser clientUser) {
        User user = new User();
        user.setUid(uid);
        user.setOrgId(clientUser.getOrgId());
        user.setOrgName(AccountManager.getInstance().getOrgDisplayName(clientUser.getOrgId()));
        user.setDepartmentId(clientUser.getDeptId());
        user.setEmail(clientUser.getEmail());
        user.setFax(clientUser.getFax());
        user.setIsAllowLogin(clientUser.getIsallowlogin());
        user.setMobile(clientUser.getMobile());
        user.setName(clientUser.getUserName());
        user.setPrivilege(clientUser.getPrivilege());
        user.setSequence(clientUser.getSequence());
        user.setShortNum(clientUser.getShortNum());
        user.setTitle(clientUser.getTitle());
        user.setVirtualCellPhone(clientUser.getVirtualCellPhone());
        user.setVirtualCode(clientUser.getVirtualCode());
        user.setWorkPhone(clientUser.getWorkPhone());
        user.setIsLogin(true);
        return user;
    }

    /**
     * Unlike saveUsers, this merges server results into rows already stored locally, so existing
     * local data survives. The value emitted is always 0L, not a count or id.
     */
    public Observable<Long> syncUsers(ArrayList<ClientUser> clientUsers) {
        return EnterpriseAdminManager.getInstance().saveUsers(clientUsers)
                .map(pair -> {
                    ArrayList<User> users = new ArrayList<>();

                    // Updates users already stored locally, adds the others as new ones.
                    for (ClientUser clientUser : pair.second) {
                        // The lookup key is org, department and uid together, so the same uid in
                        // another department counts as a new user.
                        User user = CoreManager.getInstance().getDao().findUser(clientUser.getOrgId(), clientUser.getDeptId(),
                                Long.valueOf(clientUser.getUid()));
                        if (user == null) {
                            users.add(toUser(Long.valueOf(clientUser.getUid()), clientUser));
                            continue;
                        }

                        // Only these contact fields are overwritten on an existing row. Its orgId,
                        // org name and isLogin flag keep their stored values.
                        user.setDepartmentId(clientUser.getDeptId());
                        user.setEmail(clientUser.getEmail());
                        user.setFax(clientUser.getFax());
                        user.setIsAllowLogin(clientUser.getIsallowlogin());
                        user.setMobile(clientUser.getMobile());
                        user.setName(clientUser.getUserName());
                        user.setPrivilege(clientUser.getPrivilege());
                        user.setSequence(clientUser.getSequence());
                        user.setShortNum(clientUser.getShortNum());
                        user.setTitle(clientUser.getTitle());
                        user.setVirtualCellPhone(clientUser.getVirtualCellPhone());
                        user.setVirtualCode(clientUser.getVirtualCode());
                        user.setWorkPhone(clientUser.getWorkPhone());
                        users.add(user);
                    }
                    CoreManager.getInstance().getDao().saveAll(users);
                    return 0L;
                }).doOnNext((Consumer<Long>) pair -> onUsersSynced(pair));
    }

    private void onUsersSynced(Long aLong) throws Exception {
        refreshContacts();
    }

    /**
     * Passes 0 as the third argument, while getSequenceFlagged passes 1. Otherwise the two calls
     * are identical.
     */
    public Observable<Integer> getSequence(long orgId, long deptId) {
        return EnterpriseAdminManager.getInstance().getSequence2(orgId, deptId, 0);
    }

    public Observable<Integer> getSequenceFlagged(long orgId, long deptId) {
        return EnterpriseAdminManager.getInstance().getSequence2(orgId, deptId, 1);
    }

    /**
     * The uid is parsed here, before the Observable exists. A non-numeric or null uid therefore
     * throws NumberFormatException directly to the caller instead of through the stream.
     */
    public Observable<ArrayList<ClientUser>> listUsers(long orgId, String uid) {
        UserQuery query = new UserQuery();
        query.setOrgId(orgId);
        query.setUid(Long.valueOf(uid));
        return EnterpriseAdminManager.getInstance().listUsers(query);
    }

    public Completable encryptContact(long orgId, boolean isEncryptContact) {
        return EnterpriseAdminManager.getInstance().encryptContact2(orgId, isEncryptContact);
    }

    public Completable saveOrgExtra(long orgId, String extra) {
        return EnterpriseAdminManager.getInstance().saveOrgExtra2(orgId, extra);
    }

    public Observable<OrgExtraData> getOrgExtra(long orgId) {
        return EnterpriseAdminManager.getInstance().getOrgExtra2(orgId);
    }

    public Observable<Integer> getEncryptContact(long orgId) {
        return EnterpriseAdminManager.getInstance().getEncryptContact2(orgId);
    }

    /**
     * Only after the server answers, the map is cached in AccountManager, broadcast on EventBus,
     * and then emitted. The caching and the event happen once for each map the server emits.
     */
    public Observable<TreeMap<Long, String>> getOrgLogos(ArrayList<Long> orgIds) {
        return EnterpriseAdminManager.getInstance().getOrgLogos(orgIds)
                .map(logoMap -> {
                    AccountManager.getInstance().saveOrgLogos(logoMap);
                    EventOnGetOrgLogos eventOnGetOrgLogos = new EventOnGetOrgLogos();
                    eventOnGetOrgLogos.logoMap = logoMap;
                    EventBus.getDefault().post(eventOnGetOrgLogos);
                    return logoMap;
                });
    }

    /**
     * The local logo map is updated only when the server call completes. An error skips the update
     * entirely.
     */
    public Completable saveOrgLogo(long orgId, String logoUrl) {
        return EnterpriseAdminManager.getInstance().saveOrgLogo2(orgId, logoUrl)
                .doOnComplete(() -> updateOrgLogoMap(orgId, logoUrl));
    }

    /**
     * Adds or replaces one entry in the cached map, creating an empty map if none is cached. The
     * map is posted to subscribers and then persisted under the "org_logo_map" preference key.
     */
    private void updateOrgLogoMap(long orgId, String logoUrl) {
        TreeMap<Long, String> logoMap = AccountManager.getInstance().getOrgLogos();
        if (logoMap == null)
            logoMap = new TreeMap<>();

        logoMap.put(orgId, logoUrl);
        
        EventOnGetOrgLogos eventOnGetOrgLogos = new EventOnGetOrgLogos();
        eventOnGetOrgLogos.logoMap = logoMap;
        EventBus.getDefault().post(eventOnGetOrgLogos);
        
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        preferenceHelper.putObject("org_logo_map", logoMap);
    }
    public Completable saveOrgCustomName(long orgId, String orgCustomName) {
        return EnterpriseAdminManager.getInstance().saveOrgCustomName(orgId, orgCustomName);
    }
    public Observable getOrgCustomName(long orgId) {
        return EnterpriseAdminManager.getInstance().getOrgCustomName(orgId);
    }

    /**
     * The request carries every department the user is being deleted from. After the server
     * confirms, the local row is removed for each of those departments. A null deptIds list fails
     * inside the map step, after the server call has already succeeded.
     */
    public Observable<ClientUser> deleteUser(String uid, long id, long orgId, ArrayList<Long> deptIds) {
        ClientUser clientUser = new ClientUser();
        clientUser.setUid(uid);
        clientUser.setId(id);
        clientUser.setOrgId(orgId);
        clientUser.setDeptIds(deptIds);
        return EnterpriseAdminManager.getInstance().deleteUser(clientUser)
                .map(clientUser1 -> {
                    for (long deptId : deptIds) {
                        CoreManager.getInstance().getDao().removeUser(orgId, deptId, uid);
                    }
                    return clientUser1;
                }).doOnNext((Consumer<ClientUser>) clientUser1 -> onUserChanged(clientUser1));
    }

    private void onUserChanged(ClientUser clientUser) throws Exception {
        refreshContacts();
    }
    /**
     * Moves the user (uid, id) of the organization out of the given departments, the ones he was in
     * before the add that precedes the move, and updates the local copy.
     */
    public Observable<Long> moveUser(String uid, long id, long orgId, ArrayList<Long> deptIds) {
        // Packs the user and departments into a single-element list and hands it to syncUsers.
        // Local merging and the contacts reload therefore happen there, and the emitted value is
        // syncUsers' 0L.
        ClientUser clientUser = new ClientUser();
        clientUser.setUid(uid);
        clientUser.setId(id);
        clientUser.setOrgId(orgId);
        clientUser.setDeptIds(deptIds);
        ArrayList<ClientUser> users = new ArrayList<>();
        users.add(clientUser);
        return syncUsers(users);
    }

    /** The person pickers' name for saveUsers. */
    public Observable<Pair<String, ArrayList<ClientUser>>> addUsers(ArrayList<ClientUser> clientUsers, boolean changeSequence) {
        return saveUsers(clientUsers, changeSequence);
    }

    /** The contacts menu's name for deleteDept. */
    public Completable deleteDepartment(long orgId, long deptId) {
        return deleteDept(orgId, deptId);
    }

    /** The contacts tab's name for exitContacts. */
    public Completable exitTeam(long orgId) {
        return exitContacts(orgId);
    }

    /**
     * Direct pass-through to the manager, with no local caching. The same holds for the other
     * pass-through getters and setters down to checkUserDept.
     */
    public Completable setMobileType(long orgId, ArrayList<Long> ids) {
        return EnterpriseAdminManager.getInstance().setMobileType2(orgId, ids);
    }
    public Observable<Pair<MobileType, ArrayList<BranchVo>>> getMobileType(long orgId) {
        return EnterpriseAdminManager.getInstance().getMobileType2(orgId);
    }
    public Observable<ClientDeptInfo> getDeptInfoDetail(long orgId, long deptId) {
        return EnterpriseAdminManager.getInstance().getDeptInfoDetail2(orgId, deptId);
    }
    /**
     * Only the server call happens here. No local rows are removed and contacts are not reloaded,
     * unlike deleteDept.
     */
    public Completable exitContacts(long orgId) {
        return EnterpriseAdminManager.getInstance().exitContacts2(orgId);
    }

    public Observable<Pair<String, ArrayList<ClientUserKey>>> checkUserDept(long orgId, String uids) {
        return EnterpriseAdminManager.getInstance().checkUserDept2(orgId, uids);
    }

    /**
     * andThen defers the local branch deletion until the server call completes. The contacts
     * reload follows that deletion. If the server fails, neither local step runs.
     */
    public Completable deleteDept(long orgId, long deptId) {
        ClientDeptInfo clientDeptInfo = new ClientDeptInfo();
        clientDeptInfo.setOrgId(orgId);
        clientDeptInfo.setDeptId(deptId);
        return EnterpriseAdminManager.getInstance().deleteDept(clientDeptInfo)
                .andThen(Completable.fromAction(() -> CoreManager.getInstance().getDao().deleteBranch(orgId, deptId)))
                .doOnComplete(()->refreshContacts());
    }

    /**
     * Caches a new local branch keyed by the department id the server returns. parentIds is not
     * filled here, and isJudgeExsitUids is copied into the request's judgeExist flag.
     */
    public Observable<Long> saveDept(long orgId, String name, long parentId, int order, boolean isJudgeExsitUids, ArrayList<Long> uids) {
        ClientDeptInfo clientDeptInfo = new ClientDeptInfo();
        clientDeptInfo.setOrgId(orgId);
        clientDeptInfo.setName(name);
        clientDeptInfo.setParentId(parentId);
        clientDeptInfo.setOrder(order);
        clientDeptInfo.setJudgeExist(isJudgeExsitUids);
        clientDeptInfo.setUids(uids);

        return EnterpriseAdminManager.getInstance().saveDept2(clientDeptInfo)
                .map(s-> {
                    List<BranchVo> branches = new ArrayList<>();
                        BranchVo branchVo = new BranchVo();
                        branchVo.departmentId = s;
                        branchVo.name = name;
                        branchVo.parentId = parentId;
                        branchVo.orgId = orgId;
                        branchVo.sequence = order;
                        branches.add(branchVo);
                        
                    // The branch is saved even if a branch with that id already exists locally.
                    // Whether saveAll replaces or duplicates it depends on the DAO.
                    CoreManager.getInstance().getDao().saveAll(branches);
                    return s;
                }).doOnNext((Consumer<Long>) s -> onDeptAdded(s));
    }

    private void onDeptAdded(Long aLong) throws Exception {
        refreshContacts();
    }

    /**
     * Updates the cached branch when one exists, or creates one for the returned id. It then
     * rebuilds its name, parent, order and parent path from the request before saving.
     */
    public Observable<Long> saveDept(ClientDeptInfo clientDeptInfo) {
        return EnterpriseAdminManager.getInstance().saveDept2(clientDeptInfo)
                .map(s-> {
                    BranchVo branchVo = CoreManager.getInstance().getDao().findBranch(clientDeptInfo.getOrgId(), s);
                    if (branchVo == null) {
                        branchVo = new BranchVo();
                        branchVo.departmentId = s;
                        branchVo.orgId = clientDeptInfo.getOrgId();
                    }
                    // A parentId of 0 marks a top-level department.
                    if (clientDeptInfo.getParentId() != 0) {
                        BranchVo parentBranchVo = CoreManager.getInstance().getDao().findBranch(clientDeptInfo.getOrgId(), clientDeptInfo.getParentId());
                        // The path is the parent's path plus this deptId. For example, parent
                        // "1,5" with deptId 9 gives "1,5,9". If the parent is not cached or its
                        // path is empty, parentIds keeps its earlier value.
                        if (parentBranchVo != null && !TextUtils.isEmpty(parentBranchVo.parentIds)) {
                            branchVo.parentIds = parentBranchVo.parentIds + ","  + clientDeptInfo.getDeptId();
                        }
                    } else {
                        // A top-level department's path is just its own id from the request:
                        // deptId 3 gives "3". Note that this uses the request's deptId, while
                        // departmentId above uses the server's returned id.
                        branchVo.parentIds = "" + clientDeptInfo.getDeptId();
                    }
                    branchVo.name = clientDeptInfo.getName();
                    branchVo.parentId = clientDeptInfo.getParentId();
                    branchVo.sequence = clientDeptInfo.getOrder();

                    List<BranchVo> branches = new ArrayList<>();
                    branches.add(branchVo);
                    CoreManager.getInstance().getDao().saveAll(branches);
                    return s;
                }).doOnNext((Consumer<Long>) s -> onDeptUpdated(s));
    }

    /**
     * Like the other on* handlers, the argument is ignored. The method exists to reload contacts
     * after the local branch is saved.
     */
    private void onDeptUpdated(Long s) throws Exception {
        refreshContacts();
    }
}
