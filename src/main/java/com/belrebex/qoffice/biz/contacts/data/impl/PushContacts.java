/*
 * Receives contact pushes as a ContactsImpl subclass and applies them to local data. The two user
 * notifications run on one lazily started background HandlerThread. For each pushed department
 * they skip stale or removed branches, convert the pushed users to database rows, diff them by uid
 * against the stored rows into four lists, and record the top-level version when branch 0 is seen.
 * All the lists then go to a single sync call at the end. Organisation notifications refresh the
 * organisation list, fetch an org configuration into the account settings, or stop the contacts
 * repository, depending on the action code.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.os.Handler;
import android.os.HandlerThread;

import com.belrebex.base.core.db.entity.ShareUser;
import com.belrebex.base.core.db.generator.User;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.task.callback.TaskCallback;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.contacts.ContactsImpl;
import com.belrebex.protocol.contacts.OrgConfVo;
import com.belrebex.protocol.contacts.OrgDepartmentUser;
import com.belrebex.protocol.contacts.OrgVo;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.functions.Consumer;

public class PushContacts extends ContactsImpl {
    /**
     * Both fields are written only inside checkThread and reused for every later push, so all
     * posted work runs in order on this single looper thread.
     */
    private volatile HandlerThread contactsThread;
    private volatile Handler contactsHandler;

    @Override
    public void notifyOrgUsers(final long orgId, final long version, final ArrayList< OrgDepartmentUser > list) {
        LogUtils.logWarning("sync_contacts", "notifyOrgUsers start orgId=" + orgId);
        // Must run before the post, because contactsHandler is still null on the first push.
        checkThread();
        contactsHandler.post(new Runnable() {
            @Override
            public void run() {

                // The account id is read as a string to recognise the account's own row among the
                // pushed users.
                String myUid = AccountManager.getInstance().getUserId();
                OrganizationVo os = CoreManager.getInstance().getContactManager().getOrganization(orgId);
                if (os == null) {
                    return;
                }

                // A pushed version lower than the stored userVersion is dropped, while an equal
                // one is still processed; for example, with stored 5, a push of 4 returns here and
                // a push of 5 runs.
                if(os.userVersion > version) {
                    return;
                }

                // A fresh OrgVo carries only the id and the locally known name; every pushed user
                // is converted against it, and it is passed to the final sync call.
                OrgVo org = new OrgVo();
                org.setId(orgId);
                org.setName(os.name);

                // These four lists collect results across every department in the push and are
                // handed over once, after the loop.
                ArrayList< User > modfyUsers = new ArrayList<>();
                ArrayList< User > delUsers = new ArrayList<>();
                ArrayList< User >  addUsers = new ArrayList<>();
                ArrayList< User > modfyPhone = new ArrayList<>();

                for(OrgDepartmentUser deptUser : list) {
                    long branchId = deptUser.getId();
                    long branchVersion = deptUser.getVersion();

                    // Branch 0 skips all three checks below, so its users are always diffed
                    // whatever its version.
                    if(branchId != 0) {
                        //部门ID不为0， 判断部门是否已被删除
                        BranchVo bv = CoreManager.getInstance().getContactManager().getBranch(orgId, branchId);
                        if(bv == null) {
                            //部门已被删除
                            continue;
                        }

                        // A pushed version of -1 makes the code delete the branch through the
                        // contact manager and move on without diffing its users.
                        if(branchVersion == -1) {
                            //部门不存在了
                            LogUtils.logWarning("sync_contacts", "dept unexist orgId="+orgId+", deptId="+branchId);

                            List< Long > branchIds = new ArrayList<>();
                            branchIds.add(branchId);
                            CoreManager.getInstance().getContactManager().deleteDepartments(orgId, branchIds);

                            continue;
                        }

                        // Example: with a stored branch version of 7, a pushed 7 or lower skips
                        // the branch and a pushed 8 proceeds.
                        if(bv.version >= branchVersion) {
                            //本地版本已是最新
                            continue;
                        }
                    }

                    ArrayList< com.belrebex.protocol.contacts.User > serverUsers = deptUser.getUsers();
                    // A null user list becomes empty, so every stored user of the branch ends up
                    // in addUsers below.
                    if(serverUsers == null) {
                        serverUsers = new ArrayList<>();
                    }

                    List<User> dbUsers = new ArrayList<>();

                    for(com.belrebex.protocol.contacts.User user : serverUsers) {

                        UserVo userVo =  new UserVo();
                        userVo.setFromNet(org, user);

                        User dbUser = userVo.getFromDb();

                        dbUsers.add(dbUser);

                        //如果是我自己更新了名字，则更新到用户
                        if(String.valueOf(user.getUid()).equals(myUid)) {
                            AccountManager.getInstance().setOrgName(orgId, user.getName());
                        }
                    }

                    // A failed read skips this branch only: users collected from earlier branches
                    // stay in the lists, and for branch 0 the version update below is skipped too.
                    List< User > localUsers = null;
                    try{
                        localUsers = CoreManager.getInstance().getContactManager().getUsersByDepartment(orgId, branchId);
                    }catch (Exception e){
                        LogUtils.logVerbose("sync_contacts", "getDepartmentUsers error");
                        continue;
                    }

                    // Keyed by uid, so if the push lists one uid twice, only the later row
                    // survives.
                    Map<Long, User> dbUserMaps = new HashMap<>();
                    for(User user : dbUsers) {
                        dbUserMaps.put(user.getUid(), user);
                    }

                    for(User localUser : localUsers) {
                        boolean inDb = false;
                        Long uid = localUser.getUid();
                        if(dbUserMaps.containsKey(uid)) {
                            User ser = dbUserMaps.get(uid);
                            // The pushed row takes the stored row's database id, so the row passed
                            // on carries the id of the record it matched.
                            ser.setId(localUser.getId());

                            // A row can land in both modfyUsers and modfyPhone: the first check
                            // compares toString output, and the second compares VersionCache's
                            // pipe-joined field string.
                            if(!ser.toString().equals(localUser.toString())) {
                                //一样但需要更新
                                modfyUsers.add(ser);
                            }
                            if(!VersionCache.instance.serializeUser(ser).equals(VersionCache.instance.serializeUser(localUser))) {
                                //一样但需要更新phone
                                modfyPhone.add(ser);
                            }
                            // Removing each matched uid leaves in the map only pushed users that
                            // have no stored row.
                            dbUserMaps.remove(uid);
                            inDb = true;
                        }

                        // Example: with stored uids 1 and 2 and pushed uids 2 and 3, uid 2 is
                        // compared, uid 1 goes to addUsers, and uid 3, left in the map, goes to
                        // delUsers.
                        if(!inDb) {
                            //服务端不存在, 要删除
                            addUsers.add(localUser);
                        }
                    }

                    //本地不存在的，需要增加
                    for(Map.Entry<Long, User> entry : dbUserMaps.entrySet()) {
                        delUsers.add(entry.getValue());
                    }

                    // getDeptVersions returns the cached map itself; putting the pushed version
                    // under orgId and passing the map back to setDeptVersions persists it to
                    // preferences.
                    if(branchId == 0) {
                        //保存部门本身的版本
                        TreeMap< Long, Long > vmap = VersionCache.instance.getDeptVersions();
                        vmap.put(orgId, branchVersion);
                        VersionCache.instance.setDeptVersions(vmap);
                    }
                }

                // One call per push, still on the background thread, which also receives the
                // original pushed list.
                CoreManager.getInstance().getContactsRepository().syncOrgUsers(org, modfyUsers, modfyPhone, delUsers, addUsers, list);
            }
        });
    }

    /**
     * Same diff as notifyOrgUsers, run against the share-org manager and ShareUser rows keyed by
     * string uid; there is no organisation-level version check and no update of the account's own
     * org name.
     */
    @Override
    public void notifyShareOrgUsers(final long orgId, final String userVersion, final ArrayList< OrgDepartmentUser > list) {
        LogUtils.logWarning("sync_contacts", "notifyOrgUsers start orgId=" + orgId);
        checkThread();
        contactsHandler.post(new Runnable() {
            @Override
            public void run() {

                OrganizationVo os = CoreManager.getInstance().getShareOrgManager().loadOrganization(orgId);
                if (os == null) {
                    return;
                }

                OrgVo org = new OrgVo();
                org.setId(orgId);
                org.setName(os.name);

                ArrayList< ShareUser > modfyUsers = new ArrayList<>();
                ArrayList< ShareUser > delUsers = new ArrayList<>();
                ArrayList< ShareUser >  addUsers = new ArrayList<>();
                ArrayList< ShareUser > modfyPhone = new ArrayList<>();

                for(OrgDepartmentUser deptUser : list) {
                    long branchId = deptUser.getId();
                    long branchVersion = deptUser.getVersion();

                    if(branchId != 0) {
                        //部门ID不为0， 判断部门是否已被删除
                        BranchVo bv = CoreManager.getInstance().getShareOrgManager().loadDepartment(orgId, branchId);
                        if(bv == null) {
                            //部门已被删除
                            continue;
                        }

                        if(branchVersion == -1) {
                            //部门不存在了
                            LogUtils.logWarning("sync_contacts", "dept unexist orgId="+orgId+", deptId="+branchId);

                            List< Long > branchIds = new ArrayList<>();
                            branchIds.add(branchId);
                            CoreManager.getInstance().getShareOrgManager().deleteDepartmentsAndUsers(orgId, branchIds);

                            continue;
                        }

                        if(bv.version >= branchVersion) {
                            //本地版本已是最新
                            continue;
                        }
                    }


                    ArrayList< com.belrebex.protocol.contacts.User > serverUsers = deptUser.getUsers();
                    if(serverUsers == null) {
                        serverUsers = new ArrayList<>();
                    }

                    List<ShareUser> dbUsers = new ArrayList<>();

                    for(com.belrebex.protocol.contacts.User user : serverUsers) {

                        UserVo userVo =  new UserVo();
                        userVo.setFromNet(org, user);

                        ShareUser dbUser = userVo.getShareUserFromDb();
                        // Each converted row is marked logged in before it is compared with or
                        // passed along as a stored row.
                        dbUser.setIsLogin(true);

                        dbUsers.add(dbUser);
                    }

                    List< ShareUser > localUsers = null;
                    try{
                        localUsers = CoreManager.getInstance().getShareOrgManager().queryUsersInDepartment(orgId, branchId);
                    }catch (Exception e){
                        LogUtils.logVerbose("sync_contacts", "getDepartmentUsers error");
                        continue;
                    }

                    // String uid keys here, unlike the Long keys of notifyOrgUsers; a duplicate
                    // uid keeps the later row.
                    Map<String, ShareUser> dbUserMaps = new HashMap<>();
                    for(ShareUser user : dbUsers) {
                        dbUserMaps.put(user.getUid(), user);
                    }

                    for(ShareUser localUser : localUsers) {
                        boolean inDb = false;
                        String uid = localUser.getUid();
                        if(dbUserMaps.containsKey(uid)) {
                            ShareUser ser = dbUserMaps.get(uid);
                            ser.setId(localUser.getId());

                            if(!ser.toString().equals(localUser.toString())) {
                                //一样但需要更新
                                modfyUsers.add(ser);
                            }

                            // The second check uses ShareOrgVersionCache's joined field string
                            // rather than VersionCache's.
                            if(!ShareOrgVersionCache.instance.joinUserFields(ser).equals(ShareOrgVersionCache.instance.joinUserFields(localUser))) {
                                //一样但需要更新phone
                                modfyPhone.add(ser);
                            }

                            dbUserMaps.remove(uid);
                            inDb = true;
                        }

                        if(!inDb) {
                            //服务端不存在, 要删除
                            addUsers.add(localUser);
                        }
                    }

                    //本地不存在的，需要增加
                    for(Map.Entry<String, ShareUser> entry : dbUserMaps.entrySet()) {
                        delUsers.add(entry.getValue());
                    }

                    // The version is stored as its decimal string in ShareOrgVersionCache's map;
                    // for example, 42 becomes "42".
                    if(branchId == 0) {
                        //保存部门本身的版本
                        Map< Long, String > vmap = ShareOrgVersionCache.instance.getDirectVersions();
                        vmap.put(orgId, String.valueOf(branchVersion));
                        ShareOrgVersionCache.instance.setDirectVersions(vmap);
                    }
                }

                // One sync call through the share-org manager with the four lists and the pushed
                // list.
                CoreManager.getInstance().getShareOrgManager().syncOrganizationUsers(org, modfyUsers, modfyPhone, delUsers, addUsers, list);
            }
        });
    }

    @Override
    public void notifyOrg(long orgId, long id, int type) {
        // Ignores all three arguments and starts a non-forced organisation-list refresh directly,
        // not through the contacts thread; the callback's onComplete only runs the base behaviour.
        DataRegistry.getInstance().getContactsRepository().refreshOrgList(false, new TaskCallback() {
            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    @Override
    public void notifyOrgChange(long orgId, int action) {
        // Action 1 fetches and stores the org configuration, action 2 stops the contacts
        // repository, and any other value does nothing.
        switch (action) {
            case 1:
                getOrgConf(orgId);
                break;

            case 2:
                DataRegistry.getInstance().getContactsRepository().stop();
                break;
        }
    }

    private void getOrgConf(final long orgId) {
        // Each emitted configuration is stored under orgId in AccountManager's settings on the
        // main thread.
        DataRegistry.getInstance().getContactsRepository().fetchOrgConf(orgId)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Consumer< OrgConfVo >() {
                    @Override
                    public void accept(OrgConfVo orgConfVo) throws Exception {
                        saveOrgConf(orgConfVo);
                    }

                    // Helper of the anonymous consumer, reached only from accept.
                    public void saveOrgConf(final OrgConfVo orgConfVo) throws Exception {
                        AccountManager.getInstance().putOrgSetting(orgId, orgConfVo);
                    }
                });
    }

    private void checkThread() {
        // Double-checked locking: the unlocked read keeps later pushes from taking the monitor,
        // and the second read inside it keeps two threads from each starting a thread.
        if (contactsThread == null) {
            synchronized (this) {
                if (contactsThread == null) {
                    // The thread is published after its handler, so a caller that sees the
                    // thread also sees the handler.
                    HandlerThread thread = new HandlerThread("contacts-thread");
                    thread.start();
                    // HandlerThread.getLooper waits until the started thread has prepared its
                    // looper, so the handler is bound to a running loop.
                    contactsHandler = new Handler(thread.getLooper());
                    contactsThread = thread;
                }
            }
        }
    }
}
