/*
 * Synchronizes the signed-in user's organizations and departments from the server into local
 * stores, and answers queries about branches, users, frequent departments and organization admins.
 * A sync runs off the main thread through setSyncEnabled. It compares server version maps with the
 * ones kept in VersionCache, deletes organizations and departments the server no longer lists, and
 * starts one ContactSyncWorker thread per changed organization. A CountDownLatch bounded at 60
 * seconds joins those threads, after which the new versions are committed and EventBus events tell
 * the UI. Admin data lives in AccountManager: the loaders here store into it, and the Rx
 * observables read it back.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;
import android.util.Pair;

import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.base.component.aace.DeviceInfoProvider;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.admin.enterprise.AdminApi;
import com.belrebex.component.AppContext;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.task.callback.TaskCallback;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.ErrorCodeHelper;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.eventbus.EventAdminInfo;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventFreqDepart;
import com.belrebex.core.eventbus.EventOrgLoaded;
import com.belrebex.core.eventbus.EventOrgUpdated;
import com.belrebex.core.eventbus.EventQueryOrgItems;
import com.belrebex.core.eventbus.EventUpdateOrgRole;
import com.belrebex.core.index.IndexManager;
import com.belrebex.core.contacts.index.IndexExecutor;
import com.belrebex.core.contacts.index.ContactIndexManager;
import com.belrebex.protocol.clientsms.ClientSmsClient;
import com.belrebex.protocol.clientsms.SendInstallSmsNewCallback;
import com.belrebex.protocol.contacts.CheckUserFrequentOrgDepartmentCallback;
import com.belrebex.protocol.contacts.ContactsClient;
import com.belrebex.protocol.contacts.DepartmentVo;
import com.belrebex.protocol.contacts.OrgConfVo;
import com.belrebex.protocol.contacts.OrgVo;
import com.belrebex.protocol.contacts.RelationUser;
import com.belrebex.protocol.contacts.SetUserFrequentOrgDepartmentCallback;
import com.belrebex.protocol.contacts.User;
import com.belrebex.protocol.contacts.UserOrgDepartment;
import com.belrebex.protocol.contacts.UserOrgName;
import com.belrebex.protocol.contacts.UserOrgRoleInfo;
import com.belrebex.protocol.entsrv.AdminRole;
import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.protocol.imlogin.ModifyNameCallback;
import com.belrebex.protocol.imlogin.UserHasLoginCallback;
import com.belrebex.protocol.imlogin.UserLoginStatus;
import com.belrebex.protocol.orgadmin.AdminCacheInfo;
import com.belrebex.protocol.orgadminapplycenter.OAApplyUserInfo;
import com.belrebex.protocol.orgjoinapply.JoinOrgApplyInfo;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.addressbook.ContactsLoader;
import com.belrebex.qoffice.biz.contacts.data.ContactsDataSource;
import com.belrebex.qoffice.biz.contacts.data.ContactsRepository;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.contacts.model.ContactsSettingVO;
import com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.router.model.AdminInfoInterface;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Apart from release(), which is synchronized, the fields below are read and written without
 * locking. Writers include the background sync task, the one-shot timer thread and the public
 * methods.
 */
public class ContactsDataImpl extends BaseService implements ContactsDataSource {
    /**
     * In-memory list of frequent departments, mirrored to the "myfreqdepart" preference on every
     * change. getFrequentBranches fills it lazily from that preference when it is empty.
     */
    private List<BranchVo> frequentBranches = new ArrayList<>();
    private List<BranchVo> branchBuffer = new ArrayList<>();
    /**
     * Starts true so the first refreshActiveUsers call always queries the server. After that,
     * checkVersions sets it from a comparison of server and stored active-user versions.
     */
    private boolean orgActiveChanged = true;
    /**
     * Time in milliseconds when the last multi-organization sync finished, or 0 when none has
     * finished since the last reset. isSyncStale reads it to throttle forced refreshes.
     */
    private long syncTime;
    /**
     * One-shot timer started after a multi-organization sync. It is kept here so that reset() can
     * cancel it before it fires.
     */
    private Timer syncTimer;
    private TimerTask syncTimerTask;

    /**
     * Syncs one organization on its own thread. Every worker in a pass shares the latch and the
     * success list, and setSyncEnabled reads the list after the latch releases to tell which
     * organizations finished.
     */
    class ContactSyncWorker extends Thread {
        private CountDownLatch latch;
        private CopyOnWriteArrayList<Long> successOrgIds;
        private long orgId;

        /**
         * The latch is counted down exactly once per worker. successOrgIds is a
         * CopyOnWriteArrayList because several workers append to it at the same time.
         */
        public ContactSyncWorker(CountDownLatch latch, CopyOnWriteArrayList<Long> successOrgIds, long orgId) {
            this.latch = latch;
            this.successOrgIds = successOrgIds;
            this.orgId = orgId;
        }

        @Override
        public void run() {
            // countDown sits in finally so that a worker that throws still releases its share of
            // the latch. Without it, setSyncEnabled would wait the full 60 seconds for that
            // organization.
            try {
                syncOrg();
            } catch (Exception e) {
                LogUtils.logException("sync_contacts", "ContactWorker exception=" + e.getMessage(), e);
            } finally {
                latch.countDown();
            }
        }

        /**
         * Fetches the organization and its full department list, then takes one of two paths. If
         * the organization's user version changed, every department is marked dirty and the whole
         * organization is requested. Otherwise only departments whose version differs are marked
         * dirty and requested. Returning early on a failed fetch leaves the organization out of
         * successOrgIds.
         */
        private void syncOrg() throws Exception {
            LogUtils.logWarning("sync_contacts", "ContactWorker start orgId=" + orgId);
            // fetchOrgInfo also saves the organization row locally before anything else is
            // written.
            OrgVo orgVo = fetchOrgInfo(orgId);
            if (orgVo == null) {
                LogUtils.logError("sync_contacts", "getOrgInfo error");
                return;
            }
            LongResultListener listener = new LongResultListener();
            ArrayList<DepartmentVo> departmentVoList = new ArrayList<>();
            // getDepts fills departmentVoList and puts a version value into listener.
            // handleDepartments later reads that value to decide on the organization-level
            // department 0.
            boolean needLoadDepart = getAllDeptFromNet(orgId, departmentVoList, listener);
            if (!needLoadDepart) {
                LogUtils.logWarning("sync_contacts", "getAllDeptFromNet error");
                return;
            }
            // The local department versions are read before any departments are saved below, so
            // they still show the state from before this sync.
            Map<Long, Long> deptVerMap = getOrgDepartmentVersions(orgId);
            // Deletes local departments the server no longer lists. This runs before saving so
            // removed departments do not stay in the local tree.
            removeStaleDepartments(orgId, deptVerMap, departmentVoList);
            // updateOrgVersion records the new user version as a side effect. A true result
            // therefore means the version has already been saved, even though the department
            // request below can still fail.
            if (updateOrgVersion(orgId, orgVo.getUserVersion())) {
                markBranchesDirty(orgVo, departmentVoList);
                // A null id list asks needOrgDepartments for the organization as a whole rather
                // than for particular departments.
                updateOrgDepartments(null);
            } else {
                // Keeps only departments that are new locally or whose version changed, for
                // example local {10:3, 11:4} against server [10 v3, 11 v5, 12 v1] gives [11, 12].
                ArrayList<DepartmentVo> filterList = filterChangedDepartments(deptVerMap, departmentVoList);
                // Every department is saved with its server data. The changed subset is then saved
                // again with version -1 by markBranchesDirty, so the later write wins for those
                // departments.
                saveBranches(orgVo, departmentVoList);
                if (!filterList.isEmpty()) {
                    markBranchesDirty(orgVo, filterList);
                }
                handleDepartments(listener, filterList);
            }
            LogUtils.logWarning("sync_contacts", "ContactWorker end orgId=" + orgId);
        }

        /**
         * Asks the server for department data of this organization. It uses the organization
         * version that setSyncEnabled stored under "latestorgvermap" before starting the workers.
         * On success it records the organization as synced and sets the hasNew flag in the
         * "contactsSetting" preference object.
         */
        private void updateOrgDepartments(ArrayList<Long> needSyncDeptIds) throws Exception {
            LogUtils.logWarning("sync_contacts", "updateNotify start orgId=" + orgId);
            LongResultListener listener = new LongResultListener();
            // This map is shared by all workers through the preference store, not through memory.
            Map<Long, Long> orgVerMap = (Map<Long, Long>) VersionCache.instance.loadVersions("latestorgvermap");
            int retCode = ContactsClient.get().needOrgDepartments(orgId, orgVerMap.get(orgId), needSyncDeptIds, listener);
            if (retCode == 0) {
                successOrgIds.add(orgId);
                ContactsSettingVO settingVO = (ContactsSettingVO) PreferenceHelper.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
                if (settingVO == null) {
                    settingVO = new ContactsSettingVO();
                }
                settingVO.setHasNew(true);
                PreferenceHelper.getInstance().putObject("contactsSetting", settingVO);
            } else {
                LogUtils.logWarning("sync_contacts", "updateNotify error retCode=" + retCode);
                // When the return code is 705, the value the server put into listener becomes this
                // organization's entry in "latestorgvermap", and the whole organization sync
                // restarts. Each further 705 recurses once more.
                if (retCode == 705) {
                    // Locking on the class serializes the read-modify-write of the saved map
                    // between the concurrent workers. Without the lock, one worker's update could
                    // overwrite another's.
                    synchronized (ContactsDataImpl.class) {
                        TreeMap<Long, Long> latestVerMap = VersionCache.instance.loadVersions("latestorgvermap");
                        latestVerMap.put(orgId, listener.getValue());
                        VersionCache.instance.saveVersions("latestorgvermap", latestVerMap);
                    }
                    syncOrg();
                }
            }
        }

        /**
         * Builds the list of department ids to request. Id 0 stands for the organization-level
         * entry and is added only when the version from getDepts differs from the stored
         * department version. The changed departments follow it.
         */
        private void handleDepartments(LongResultListener listener, ArrayList<DepartmentVo> filterList) throws Exception {
            ArrayList<Long> needSyncDepartIds = new ArrayList<>();
            Long locDeptVer = VersionCache.instance.getDeptVersions().get(orgId);
            // A value of -1 from getDepts removes the local branch with id 0 of this organization
            // instead of requesting it.
            if (listener.getValue() == -1) {
                CoreManager.getInstance().getContactManager().deleteBranch(orgId, 0L);
            } else if (locDeptVer == null || locDeptVer != listener.getValue()) {
                needSyncDepartIds.add(0L);
            }
            for (DepartmentVo departmentVo : filterList) {
                needSyncDepartIds.add(departmentVo.getId());
            }
            if (!needSyncDepartIds.isEmpty()) {
                updateOrgDepartments(needSyncDepartIds);
            } else {
                successOrgIds.add(orgId);
            }
        }
    }

    /**
     * Static helpers so that method references can be posted to the main thread, where toasts must
     * be shown.
     */
    private static void showNoNetworkToast() {
        ToastUtils.show(AppContext.get(), AppContext.get().getString(com.belrebex.didi.R.string.no_network));
    }

    private static void showSyncFastToast() {
        ToastUtils.show(AppContext.get(), AppContext.get().getString(com.belrebex.base.R.string.contacts_sync_fast));
    }

    /**
     * Entry point for a refresh. Without network it returns at once, showing a toast only for a
     * forced refresh. A forced refresh within 60 seconds of the last sync is refused with a "too
     * fast" toast. Otherwise the sync runs on BackgroundExecutor in the "contacts_group" group
     * with tag "syncContacts", and callback receives the task's outcome.
     */
    @Override
    public void refreshOrgList(boolean isForce, TaskCallback callback) {
        if (!AppUtils.isNetworkAvailable()) {
            if (isForce) {
                MainThread.post(ContactsDataImpl::showNoNetworkToast);
            }
            return;
        }
        // Only forced refreshes are throttled: a non-forced one passes here even when the last
        // sync was seconds ago.
        if (isForce && !isSyncStale()) {
            MainThread.post(ContactsDataImpl::showSyncFastToast);
            return;
        }
        BackgroundExecutor.submit(() -> syncContactsTask(isForce), callback).group("contacts_group").tag("syncContacts").start();
    }

    /**
     * Wraps setSyncEnabled so it can be submitted as a task that returns a value. The value is
     * always null.
     */
    private Object syncContactsTask(boolean isForce) throws Exception {
        setSyncEnabled(isForce);
        return null;
    }

    /**
     * Runs a full contacts sync on the calling thread and blocks for up to 60 seconds while the
     * per-organization workers run, so it must not be called on the main thread. The steps are:
     * fetch server versions, delete organizations and departments that disappeared, find changed
     * organizations, sync them in parallel, then commit versions and notify. A failed version
     * check throws before anything is deleted.
     */
    @Override
    public void setSyncEnabled(boolean isForce) throws Exception {
        LogUtils.logWarning("sync_contacts", "start sync contacts");

        // Both maps are filled by checkVersions from the server response. Each maps an
        // organization id to the server's current version.
        TreeMap<Long, Long> latestOrgVerMap = new TreeMap<Long, Long>();
        TreeMap<Long, Long> latestOrgUserVerMap = new TreeMap<Long, Long>();

        checkVersions(isForce, latestOrgVerMap, latestOrgUserVerMap);
        LogUtils.logWarning("sync_contacts", "checkNew end");
        // Deletions use the fresh server key sets: any locally known organization missing from
        // them is removed before changes are computed.
        removeDeletedOrgs(latestOrgVerMap);
        removeDeletedDepartments(latestOrgUserVerMap);

        // The stored organization versions are compared with the server's. Only organizations
        // whose non-zero version differs get a worker.
        TreeMap<Long, Long> orgVerMap = VersionCache.instance.getOrgVersions();
        Set<Long> changedOrgIds = diffChangedOrgIds(orgVerMap, latestOrgVerMap);
        // Runs the role fetch and the second organization sync (syncOrgs) on their own
        // subscriptions, so this thread does not wait for them.
        updateOrgUsers(latestOrgVerMap, latestOrgUserVerMap, changedOrgIds);

        refreshUserCache(latestOrgVerMap, latestOrgUserVerMap);
        ArrayList<Long> orgIds = new ArrayList<>(latestOrgVerMap.keySet());
        // OrgDataManager learns the current organization ids before any department data arrives,
        // so its lists follow memberships at once.
        OrgDataManager.getInstance().updateOrgIds(orgIds, latestOrgUserVerMap);

        // With no organizations at all, the first sync counts as done: the flag is set, the IM
        // data refreshes and a loaded event fires with whatever lists remain.
        if (latestOrgVerMap.isEmpty()) {
            PreferenceHelper.getInstance().putBoolean2("firstasyncsuccess", true);
            DataRegistry.getInstance().getImRepository().refresh(-1, true);
            notifyOrgLoaded();
            return;
        } else {
            // With organizations present, cached history items are dropped and groups refreshed
            // before departments change underneath them.
            DataRegistry.getInstance().getContactsHistoryRepository().clearOrgItems();
            DataRegistry.getInstance().getImRepository().refresh(-1, true);
            DataRegistry.getInstance().getContactsGroupRepository().refreshGroups();
            DataRegistry.getInstance().getContactsRepository().stop();
        }

        // Read once here and used by both branches. It decides whether settings are stamped as up
        // to date and whether leftover departments still need fetching.
        boolean islogin = CoreManager.getInstance().getContactsRepository().isAllDepartmentsSynced();
        // Nothing changed on the server. Leftover department requests are made only when the local
        // store still reports unsynced departments.
        if (changedOrgIds.isEmpty()) {
            syncVirtualCodes();
            if (islogin) {
                ContactsSettingVO settingVO = (ContactsSettingVO) PreferenceHelper.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
                if (settingVO != null) {
                    settingVO.setLastUpdateTime(System.currentTimeMillis());
                    settingVO.setHasNew(false);
                    PreferenceHelper.getInstance().putObject("contactsSetting", settingVO);
                }
            }
            refreshActiveUsers();
            notifyOrgLoaded();
            // When everything is synced the method ends here. Otherwise the remaining departments
            // are requested one organization at a time.
            if (islogin) return;
            fetchMissingDepartments();
        } else {
            // If some departments are still unsynced, their organizations join the changed set so
            // that their workers retry them.
            if (!islogin) {
                changedOrgIds.addAll(CoreManager.getInstance().getContactsRepository().getUnsyncedOrgIds());
            }
            // Auto-update settings can defer the department download. Active users are still
            // refreshed, and the new versions are not saved, so the same organizations count as
            // changed on the next call.
            if (!shouldSyncNow(isForce)) {
                refreshActiveUsers();
                return;
            }
            // Saved before the workers start, because each worker reads its organization's version
            // from this preference. On a 705 return code a worker rewrites its own entry there.
            VersionCache.instance.saveVersions("latestorgvermap", latestOrgVerMap);
            // The count matches the number of workers started below, one per changed organization,
            // so the latch reaches zero only when all of them have finished.
            CountDownLatch latch = new CountDownLatch(changedOrgIds.size());
            CopyOnWriteArrayList<Long> successOrgIds = new CopyOnWriteArrayList<Long>();
            for (Long orgId : changedOrgIds) {
                new ContactSyncWorker(latch, successOrgIds, orgId).start();
            }
            // The wait is bounded: after 60 seconds the sync continues with whatever workers have
            // finished by then. Slower ones keep running and may still write to the local store.
            latch.await(60, TimeUnit.SECONDS);
            // If no organization finished, the stored versions stay as they were and a failure
            // event is posted, so the next sync sees the same changes again.
            if (successOrgIds.size() == 0) {
                notifyOrgLoadFailed();
                return;
            }
            // Drops failed organizations from the saved latest map. When the map is copied into
            // the organization versions just below, they are missing there and show up as changed
            // on the next sync.
            removeFailedOrgs(latestOrgVerMap, changedOrgIds, successOrgIds);
            // The saved map is reloaded instead of using latestOrgVerMap, because workers may have
            // replaced entries there after a 705 return code.
            VersionCache.instance.setOrgVersions(VersionCache.instance.loadVersions("latestorgvermap"));
            OrgDataManager.getInstance().reloadAll();
            IndexManager.instance.getDepartmentIndex().rebuildAsync();
            EventBus.getDefault().post(new EventConversationChange(""));
            EventOrgUpdated orgUpdated = new EventOrgUpdated();
            orgUpdated.orgList = getOrgAndBranches();
            EventBus.getDefault().post(orgUpdated);
            // A one-shot check 60 seconds later. If departments are still unsynced by then, it
            // rebuilds the contacts index, clears the rebuilding flag, marks indexing finished and
            // posts a failure event.
            final Timer timer = new Timer();
            syncTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (!CoreManager.getInstance().getContactsRepository().isAllDepartmentsSynced()) {
                        try {
                            IndexManager.instance.getContactsIndex().rebuildIndex(null);
                            ContactIndexManager.rebuilding = false;
                            PreferenceHelper.getInstance().putBoolean2("indextFinishFlag", true);
                            notifyOrgLoadFailed();
                        } catch (Exception e) {
                            LogUtils.logException("sync_contacts", "timertask exception", e);
                        }
                    }
                    // The timer cancels itself after its single run so its thread ends. reset()
                    // can also cancel it before it fires.
                    timer.cancel();
                }
            };
            syncTimer = timer;
            syncTimer.schedule(syncTimerTask, 60 * 1000);
            // Recorded only on this path, so only a sync that downloaded changed organizations
            // starts the 60-second throttle on forced refreshes.
            setSyncTime(System.currentTimeMillis());
        }
    }

    /**
     * Reloads admin data for the union of organization ids from both server maps.
     * loadAdminMapByIds saves the result to AccountManager and posts EventAdminInfo in its
     * doOnNext, so the subscriber here ignores the value and any error.
     */
    private void refreshUserCache(TreeMap<Long, Long> latestOrgVerMap, TreeMap<Long, Long> latestOrgUserVerMap) {
        Set<Long> orgIds = new HashSet<>();
        if (latestOrgUserVerMap != null && latestOrgUserVerMap.size() > 0) {
            orgIds.addAll(latestOrgUserVerMap.keySet());
        }
        if (latestOrgVerMap != null && latestOrgVerMap.size() > 0) {
            orgIds.addAll(latestOrgVerMap.keySet());
        }
        loadAdminMapByIds(new ArrayList<>(orgIds))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((io.reactivex.functions.Consumer<Map>) map -> {
                    ignoreAdminMapOld(map);
                }, (io.reactivex.functions.Consumer<Throwable>) e -> {
                    ignoreThrowable(e);
                });

    }

    /**
     * Refreshes the user's roles per organization and starts the second organization sync. Roles
     * are requested for every known id when none are cached yet, and otherwise only for ids
     * changed in either map. The fetchUserOrgRoles subscriptions here are fire-and-forget.
     */
    private void updateOrgUsers(TreeMap<Long, Long> latestOrgVerMap, TreeMap<Long, Long> latestOrgUserVerMap, Set<Long> changedOrgIds) {
        // Compares the stored second organization version map with the server's, skipping zero
        // entries as diffChangedOrgIds always does.
        Set<Long> changedDeptIds = diffChangedOrgIds(VersionCache.instance.getEduOrgVersions(), latestOrgUserVerMap);
        Map<Long, UserOrgRoleInfo> userOrgRoleInfoMap = AccountManager.getInstance().getUserOrgRoleMap();
        // A null or empty role map means roles were never loaded, so every organization in both
        // maps is requested at once.
        if (userOrgRoleInfoMap == null || userOrgRoleInfoMap.size() == 0) {
            Set<Long> totalVersionKeys = new HashSet<>();
            totalVersionKeys.addAll(latestOrgVerMap.keySet());
            totalVersionKeys.addAll(latestOrgUserVerMap.keySet());
            DataRegistry.getInstance().getContactsRepository()
                    .fetchUserOrgRoles(new ArrayList<>(totalVersionKeys))
                    .subscribe();
        } else {
            Set<Long> refreshOrgList = new HashSet<>();
            refreshOrgList.addAll(changedOrgIds);
            refreshOrgList.addAll(changedDeptIds);
            if (!refreshOrgList.isEmpty()) {
                DataRegistry.getInstance().getContactsRepository()
                        .fetchUserOrgRoles(new ArrayList<>(refreshOrgList))
                        .subscribe();
            }
        }
        // Runs even when the changed set is empty. syncOrgs then does nothing, and the stored
        // versions stay unchanged.
        syncOrgs(changedDeptIds, latestOrgUserVerMap);
    }

    /**
     * Requests the departments the local store lists as unsynced, grouped by organization, using
     * the stored organization version. On a 705 return code it retries once with the version the
     * server put into listener. Results are not checked further, and the new version is not
     * stored.
     */
    private void fetchMissingDepartments() {
        Map<Long, List<Long>> orgDeptMap = CoreManager.getInstance().getContactsRepository().getUnsyncedDepartmentsByOrg();
        for (Map.Entry<Long, List<Long>> map : orgDeptMap.entrySet()) {
            LongResultListener listener = new LongResultListener();
            // The cast assumes the repository returns ArrayList values, since needOrgDepartments
            // takes an ArrayList.
            int code = ContactsClient.get().needOrgDepartments(map.getKey(), VersionCache.instance.getOrgVersions().get(map.getKey()), (ArrayList<Long>) map.getValue(), listener);
            if (code == 705) {
                ContactsClient.get().needOrgDepartments(map.getKey(), listener.getValue(), (ArrayList<Long>) map.getValue(), listener);
            }
        }
    }

    /**
     * Removes organizations whose workers did not succeed from the latest version map and saves it
     * again. Example: changed {1,2,3} with successes [1,3] removes 2. When the counts match,
     * nothing is written.
     */
    private void removeFailedOrgs(TreeMap<Long, Long> latestOrgVerMap, Set<Long> changedOrgIds, CopyOnWriteArrayList<Long> successOrgIds) {
        if (successOrgIds.size() != changedOrgIds.size()) {
            List<Long> removeOrgs = new ArrayList<>();
            for (Long orgId : changedOrgIds) {
                if (!successOrgIds.contains(orgId)) {
                    removeOrgs.add(orgId);
                }
            }
            for (Long removeId : removeOrgs) {
                latestOrgVerMap.remove(removeId);
            }
            VersionCache.instance.saveVersions("latestorgvermap", latestOrgVerMap);
        }
    }

    /**
     * Returns the departments whose local version is missing or different, keeping the server
     * order. Departments with equal versions are left out.
     */
    private ArrayList<DepartmentVo> filterChangedDepartments(Map<Long, Long> localDepartVerMap, ArrayList<DepartmentVo> departmentVoList) {
        ArrayList<DepartmentVo> filterList = new ArrayList<>();
        for (DepartmentVo departmentVo : departmentVoList) {
            Long localVer = localDepartVerMap.get(departmentVo.getId());
            if (localVer == null || localVer != departmentVo.getVersion()) {
                filterList.add(departmentVo);
            }
        }
        return filterList;
    }

    /**
     * Deletes local departments that are absent from the server list. For example, local ids
     * {4,5,6} against server ids {4,6,7} deletes [5]. An empty local map skips the whole check,
     * and nothing is called when nothing is missing.
     */
    private void removeStaleDepartments(Long orgId, Map<Long, Long> deptVerMap, ArrayList<DepartmentVo> departmentVoList) {
        if (!deptVerMap.isEmpty()) {
            Set<Long> localDepts = deptVerMap.keySet();
            Set<Long> netDepts = new HashSet<>();
            for (DepartmentVo departmentVo : departmentVoList) {
                netDepts.add(departmentVo.getId());
            }
            List<Long> delete = new ArrayList<>();
            for (Long loc : localDepts) {
                if (!netDepts.contains(loc)) {
                    delete.add(loc);
                }
            }
            if (!delete.isEmpty()) {
                CoreManager.getInstance().getContactManager().deleteDepartments(orgId, delete);
            }
        }
    }

    private Map<Long, Long> getOrgDepartmentVersions(long orgId) {
        return CoreManager.getInstance().getContactManager().getDepartmentVersions(orgId);
    }

    /**
     * Returns true only when getDepts returns code 0. The caller treats false as a failed
     * organization sync.
     */
    private boolean getAllDeptFromNet(long orgId, ArrayList<DepartmentVo> departmentVoList, LongResultListener listener) {
        String userName = AccountManager.getInstance().getUserName();
        int code = ContactsClient.get().getDepts(userName, orgId, departmentVoList, listener);
        if (code == 0) {
            return true;
        }
        return false;
    }

    /**
     * Stores the new user version and returns true when none was stored or it differs, for example
     * stored 7 and server 8. Equal versions return false and write nothing. The write happens
     * before any department data is fetched.
     */
    private boolean updateOrgVersion(long orgId, long userVersion) {
        TreeMap<Long, Long> orgUserVersions = VersionCache.instance.getOrgUserVersions();
        if (orgUserVersions.get(orgId) == null || orgUserVersions.get(orgId) != userVersion) {
            orgUserVersions.put(orgId, userVersion);
            VersionCache.instance.setOrgUserVersions(orgUserVersions);
            return true;
        }
        return false;
    }

    /**
     * A non-zero return code gives null and nothing is saved. On success the organization is saved
     * locally before it is returned.
     */
    private OrgVo fetchOrgInfo(long orgId) {
        OrgVo orgVo = new OrgVo();
        int code = ContactsClient.get().getOrgInfo(orgId, orgVo);
        if (code != 0) {
            return null;
        }
        saveOrg(orgVo);
        return orgVo;
    }

    /**
     * Decides whether changed organizations are downloaded now. A forced sync always proceeds, and
     * so does the first sync, which is detected by the absence of the "firstasyncsuccess" key.
     * After that, it proceeds only when auto-update is on, and with wifi-only also set, only while
     * wifi is connected.
     */
    private boolean shouldSyncNow(boolean isForce) {
        ContactsSettingVO settingVO = (ContactsSettingVO) PreferenceHelper.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
        if (settingVO == null) {
            settingVO = new ContactsSettingVO();
        }
        if (isForce) {
            return true;
        }
        if (!PreferenceHelper.getInstance().contains("firstasyncsuccess")) {
            return true;
        }
        if (settingVO.isAutoUpdate()) {
            if (settingVO.isOnlyWifiUpdate()) {
                return AppUtils.isWifiConnected();
            }
            return true;
        }
        return false;
    }

    /**
     * Collects server entries that are non-zero and differ from the local value. Example: latest
     * {1:5, 2:0, 3:7} with local {1:5, 3:6} gives {3}. Id 2 is skipped for its zero, and an id
     * absent locally counts as changed.
     */
    private Set<Long> diffChangedOrgIds(TreeMap<Long, Long> local, TreeMap<Long, Long> latest) {
        Set<Long> changedOrgIds = new HashSet<>();
        for (Map.Entry<Long, Long> entry : latest.entrySet()) {
            if (entry.getValue() == 0) {
                continue;
            }
            if (entry.getValue().equals(local.get(entry.getKey()))) {
                continue;
            }
            changedOrgIds.add(entry.getKey());
        }
        return changedOrgIds;
    }

    /**
     * Calls checkVer with the stored version maps and fills the two latest maps passed in. It also
     * saves organization settings, enables message encryption and stores each organization's start
     * tab, then sets orgActiveChanged. Any non-zero code throws after side effects.
     */
    private void checkVersions(boolean isForce, TreeMap<Long, Long> latestOrgVerMap, TreeMap<Long, Long> latestOrgUserVerMap) throws Exception {
        TreeMap<Long, Long> orgVerMap;
        TreeMap<Long, Long> orgUserVerMap;
        TreeMap<Long, Long> activeUserVerMap;
        // A forced sync clears the stored version maps first, so every organization with a
        // non-zero version looks changed afterwards.
        if (isForce) {
            orgUserVerMap = new TreeMap<Long, Long>();
            orgVerMap = new TreeMap<Long, Long>();
            VersionCache.instance.setOrgVersions(orgUserVerMap);
            VersionCache.instance.setEduOrgVersions(orgVerMap);
            VersionCache.instance.setOrgUserVersions(null);
        } else {
            orgUserVerMap = VersionCache.instance.getOrgVersions();
            orgVerMap = VersionCache.instance.getEduOrgVersions();
        }
        TreeMap<Long, OrgConfVo> orgConfMap = new TreeMap<Long, OrgConfVo>();
        // Besides the two caller-owned maps, checkVer fills the active-user version map and the
        // per-organization configuration map declared here.
        int code = ContactsClient.get().checkVer(UrlConfig.regionCode, orgUserVerMap, orgVerMap, latestOrgVerMap, latestOrgUserVerMap, activeUserVerMap = new TreeMap<Long, Long>(), orgConfMap);
        if (code != 0) {
            // Return code 100 resets the device info and logs out. Any other failure posts a
            // failed-load event. Both paths then throw, which stops setSyncEnabled before anything
            // is deleted.
            if (code == 100) {
                DeviceInfoProvider.getInstance().reset();
                AccountManager.getInstance().logout();
            } else {
                notifyOrgLoadFailed();
            }
            LogUtils.logError("sync_contacts", "checkNew retCode=" + code + " orgVerMap " + orgUserVerMap.size());
            throw new Exception("checkNew retCode=" + code);
        }
        if (orgConfMap.size() > 0) {
            AccountManager.getInstance().saveOrgSettings(orgConfMap);
            for (Map.Entry<Long, OrgConfVo> orgConfVoEntry : orgConfMap.entrySet()) {
                if (orgConfVoEntry.getValue().getMsgEncryptOpen()) {
                    DataRegistry.getInstance().getEncryptManager().enableEncrypt(orgConfVoEntry.getKey());
                }
                // The start tab is stored per organization under "server_tab_position_" followed
                // by the organization id.
                PreferenceHelper.getInstance().putInt2("server_tab_position_" + orgConfVoEntry.getKey(), orgConfVoEntry.getValue().getStartTab());
            }

        }
        // The active-user comparison skips organizations absent from the latest version map. It
        // stops at the first stored version that is missing or different and sets the flag to
        // true. A matching entry sets it to false until a later entry differs. With no entries to
        // compare, the flag keeps its previous value.
        TreeMap<Long, Long> locActiveUserVerMap = VersionCache.instance.loadVersions("orgactivevermap");
        for (Map.Entry<Long, Long> entry : activeUserVerMap.entrySet()) {
            Long orgId = entry.getKey();
            if (latestOrgVerMap.get(orgId) == null) {
                continue;
            }
            Long latestVer = entry.getValue();
            Long localVer = locActiveUserVerMap.get(orgId);
            if (localVer == null || !localVer.equals(latestVer)) {
                orgActiveChanged = true;
                break;
            }
            orgActiveChanged = false;
        }
    }

    /**
     * Deletes locally stored organizations that the server no longer lists. It calls reset() to
     * clear the cached organization data, removes their version entries and rebuilds the contacts
     * index on IndexExecutor. Local ids come from the version cache, or from the database when
     * that cache is empty, so a fresh install still finds stale rows.
     */
    private void removeDeletedOrgs(TreeMap<Long, Long> latestOrgVerMap) throws Exception {
        TreeMap<Long, Long> localOrgUserVerMap = VersionCache.instance.getOrgVersions();
        Set<Long> newOrgIds = latestOrgVerMap.keySet();
        Set<Long> localOrgIds = localOrgUserVerMap.keySet();
        if (localOrgIds == null || localOrgIds.size() == 0) {
            localOrgIds = CoreManager.getInstance().getContactManager().getOrgIds();
        }
        List<Long> deleteOrgIds = new ArrayList<>();
        for (Long localOrgId : localOrgIds) {
            if (!newOrgIds.contains(localOrgId)) {
                deleteOrgIds.add(localOrgId);
            }
        }
        // Copies the server ids into a list for the index rebuild, which runs later on another
        // thread.
        List<Long> latetOrgIds = new ArrayList<>();
        for (Long newOrgId : newOrgIds) {
            latetOrgIds.add(newOrgId);
        }
        if (deleteOrgIds.size() > 0) {
            CoreManager.getInstance().getContactManager().deleteOrgs(new ArrayList<>(deleteOrgIds));
            reset();
            TreeMap<Long, Long> orgUserVerMap = VersionCache.instance.getOrgUserVersions();
            // The version entries are pruned only when the user version map holds data. Otherwise
            // both maps are left untouched.
            if (orgUserVerMap != null && orgUserVerMap.size() > 0) {
                for (Long deleteOrgId : deleteOrgIds) {
                    orgUserVerMap.remove(deleteOrgId);
                    localOrgUserVerMap.remove(deleteOrgId);
                }
                VersionCache.instance.setOrgUserVersions(orgUserVerMap);
                VersionCache.instance.setOrgVersions(localOrgUserVerMap);
            }
            IndexExecutor.getInstance().post(() -> rebuildIndexes(latetOrgIds, deleteOrgIds));
        }
    }

    /**
     * Rebuilds the index for the remaining organizations, then removes the deleted ones.
     * Exceptions are logged and not passed on.
     */
    private static void rebuildIndexes(List latetOrgIds, List deleteOrgIds) {
        try {
            IndexManager.instance.getContactsIndex().rebuildIndex(latetOrgIds);
            IndexManager.instance.getContactsIndex().removeIndexesAsync(deleteOrgIds);
        } catch (Exception e) {
            LogUtils.logException("sync_contacts", "rebuild exception", e);
        }
    }


    /**
     * Same deletion pass for the second organization store: ids missing from the server's user
     * version map are deleted and their version entries removed. Local ids fall back to the
     * database when the version map is empty.
     */
    private void removeDeletedDepartments(TreeMap<Long, Long> latestVerMap) throws Exception {
        TreeMap<Long, Long> localOrgEduVerMap = VersionCache.instance.getEduOrgVersions();
        Set<Long> newOrgIds = latestVerMap.keySet();
        Set<Long> localOrgIds = localOrgEduVerMap.keySet();
        if (localOrgIds == null || localOrgIds.size() == 0) {
            localOrgIds = CoreManager.getInstance().getEduContactManager().getOrganizationIds();
        }
        List<Long> deleteOrgIds = new ArrayList<>();
        for (Long localOrgId : localOrgIds) {
            if (!newOrgIds.contains(localOrgId)) {
                deleteOrgIds.add(localOrgId);
            }
        }
        if (deleteOrgIds.size() > 0) {
            CoreManager.getInstance().getEduContactManager().deleteOrganizations(new ArrayList<>(deleteOrgIds));
            for (Long deleteOrgId : deleteOrgIds) {
                localOrgEduVerMap.remove(deleteOrgId);
            }
            VersionCache.instance.setEduOrgVersions(localOrgEduVerMap);
        }
    }

    @Override
    public List<OrganizationVo> getOrganizations() {
        return OrgDataManager.getInstance().getOrganizations();
    }

    /**
     * Returns the sorted organization and branch list, or null when OrgDataManager has none
     * loaded.
     */
    @Override
    public List<OrgAndBranchVO> getOrgAndBranches() {
        List<OrgAndBranchVO> vos = OrgDataManager.getInstance().getOrgBranches();
        if (vos != null) {
            return AppHelper.sortOrgAndBranches(vos);
        }
        return null;
    }

    /**
     * Stores the new organization name with its pinyin, reloads the organization data and posts
     * EventOrgLoaded with the refreshed list. updateOrgName relies on this path.
     */
    @Override
    public void removeOrgUser(long orgId, String name) {
        String pinyin = PinyinUtils.toPinyin(name);
        CoreManager.getInstance().getContactManager().updateOrgName(orgId, name, pinyin);
        OrgDataManager.getInstance().reloadAll();
        EventOrgLoaded orgLoaded = new EventOrgLoaded();
        orgLoaded.orgList = getOrgAndBranches();
        EventBus.getDefault().post(orgLoaded);
    }

    /**
     * True when the pair of organization and department appears in the in-memory frequent list.
     * The list is not lazily loaded here the way getFrequentBranches loads it.
     */
    @Override
    public boolean isOrgAdmin(long orgId, long branchId) {
        for (BranchVo branchVo : frequentBranches) {
            if (branchVo.orgId == orgId && branchVo.departmentId == branchId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Duplicates are detected with BranchVo's equals through contains. A new entry is persisted,
     * uploaded as this organization's complete frequent set and announced with EventFreqDepart.
     */
    @Override
    public void saveBranch(BranchVo branch, DataCallback<Long> callback) {
        if (!frequentBranches.contains(branch)) {
            frequentBranches.add(branch);
            PreferenceHelper.getInstance().putObject("myfreqdepart", frequentBranches);
            updateFrequentDepartment(branch, callback);
            EventBus.getDefault().post(new EventFreqDepart());
        }
    }

    /**
     * Removes the branch, then persists and uploads the remaining set for that organization. The
     * event is posted only when hasFlag is true. An empty list makes the whole call do nothing,
     * and the callback is never invoked.
     */
    @Override
    public void saveBranchWithFlag(BranchVo branch, boolean hasFlag, DataCallback<Long> callback) {
        if (frequentBranches.size() > 0) {
            frequentBranches.remove(branch);
            PreferenceHelper.getInstance().putObject("myfreqdepart", frequentBranches);
            updateFrequentDepartment(branch, callback);
            if (hasFlag) {
                EventBus.getDefault().post(new EventFreqDepart());
            }
        }
    }

    /**
     * Fetches the frequent departments from the server, passing 0 as the version. When the
     * returned version differs from the stored one, the new version is stored and the list is
     * rebuilt from local branch data. On success EventFreqDepart is posted and the callback
     * receives the server version on the main thread. A failed return code skips all of this.
     */
    @Override
    public void loadCurrentOrgId(DataCallback<Long> callback) {
        long version = PreferenceHelper.getInstance().getLongWithDefault("frequDepartment_version", 0L);
        ContactsClient.get().async_checkUserFrequentOrgDepartment(0L, new CheckUserFrequentOrgDepartmentCallback() {
            @Override
            protected void process(int retCode, ArrayList<UserOrgDepartment> vos, long mversion) {
                if (ErrorCodeHelper.isSuccess(retCode, callback)) {
                    if (version != mversion) {
                        PreferenceHelper.getInstance().putLong2("frequDepartment_version", mversion);
                        if (vos != null) {
                            reloadFrequentDepartments(vos);
                        }
                    }
                    EventBus.getDefault().post(new EventFreqDepart());
                    ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(mversion);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends one organization's complete frequent department list to the server. On success the
     * callback receives the new version on the main handler. Failures are reported through
     * ErrorCodeHelper.isSuccess.
     */
    public void saveFrequentDepartment(UserOrgDepartment orgDepartment, DataCallback<Long> callback) {
        ContactsClient.get().async_setUserFrequentOrgDepartment(orgDepartment, 0L, new SetUserFrequentOrgDepartmentCallback() {
            @Override
            protected void process(int retCode, long mversion, boolean isLatest) {
                if (ErrorCodeHelper.isSuccess(retCode, callback)) {
                    ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(mversion);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs the membership lookup when subscribed, on whatever scheduler the caller chooses. It
     * emits one value and completes.
     */
    @Override
    public io.reactivex.Observable<Boolean> isBranchMemberFlag(long orgId, long branchId, String uid) {
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<Boolean>) e -> {
            e.onNext(CoreManager.getInstance().getContactManager().isUserInBranch(orgId, branchId, uid));
            e.onComplete();
        });
    }

    /**
     * Counts frequent entries of the organization and returns true from three upward. For example,
     * two entries give false. branchId is not used in the count.
     */
    @Override
    public boolean isBranchFrequent(long orgId, long branchId) {
        int count = 0;
        for (BranchVo branchVo : frequentBranches) {
            if (branchVo.orgId == orgId) count++;
        }
        return count >= 3;
    }

    /**
     * Returns a copy, so callers cannot change the internal list. When memory is empty, a
     * non-empty saved list replaces it first.
     */
    @Override
    public List getFrequentBranches() {
        if (frequentBranches.size() <= 0) {
            List<BranchVo> branches = (List<BranchVo>) PreferenceHelper.getInstance().getObjectByType("myfreqdepart", new TypeToken<List<BranchVo>>() {
            }.getType());
            if (branches != null && branches.size() > 0) {
                frequentBranches = branches;
            }
        }
        return new ArrayList<>(frequentBranches);
    }

    /**
     * Reads child branches on a background thread and delivers them on the main thread. A null
     * callback still does the lookup but skips delivery.
     */
    @Override
    public void loadBranches(long orgId, long branchId, DataCallback<List<BranchVo>> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<BranchVo> branchVos = CoreManager.getInstance().getContactManager().getChildBranches(orgId, branchId);
                if (callback != null) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(branchVos);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void loadBranchesByIds(long orgId, ArrayList<Long> ids, DataCallback<List<BranchVo>> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<BranchVo> branchVos = CoreManager.getInstance().getContactManager().getBranchesByIds(orgId, ids);
                if (callback != null) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(branchVos);
                        }
                    });
                }
            }
        });
    }

    /**
     * Emits the branches for the ids, completes, and only then posts the same object on EventBus.
     * EventBus subscribers therefore see it after the Rx subscriber.
     */
    @Override
    public io.reactivex.Observable<EventQueryOrgItems> fetchOrgItemsByIds(long orgId, List<Long> deptIds) {
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<EventQueryOrgItems>) emitter -> {
            List<BranchVo> branchVos = CoreManager.getInstance().getContactManager().getBranches(orgId, deptIds);
            EventQueryOrgItems queryOrgItems = new EventQueryOrgItems();
            queryOrgItems.branchVoList = branchVos;
            emitter.onNext(queryOrgItems);
            emitter.onComplete();
            EventBus.getDefault().post(queryOrgItems);
        });
    }

    /**
     * Emits department users and child branches for one branch, sorted when the sort setting asks
     * for it. When the branch has neither users nor child branches locally, a first emission is
     * made with an empty user list. Users are then fetched from the server, saved and emitted a
     * second time. Subscribers must therefore handle one or two onNext calls.
     */
    @Override
    public io.reactivex.Observable<EventQueryOrgItems> fetchOrgItems(long orgId, long branchId) {
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<EventQueryOrgItems>) emitter -> {
            List<UserVo> userVos = CoreManager.getInstance().getContactManager().getBranchUsers(orgId, branchId);
            List<BranchVo> branchVos = CoreManager.getInstance().getContactManager().getChildBranches(orgId, branchId);
            EventQueryOrgItems queryOrgItems = new EventQueryOrgItems();
            queryOrgItems.departmentId = branchId;
            queryOrgItems.branchVoList = branchVos;
            if (userVos != null && userVos.size() > 0) {
                sortUsers(userVos);
            } else if (branchVos == null || branchVos.size() == 0) {
                queryOrgItems.userVoList = userVos;
                emitter.onNext(queryOrgItems);
                try {
                    ArrayList<User> users = new ArrayList<>();
                    NumberResultListener listener = new NumberResultListener();
                    String userName = AccountManager.getInstance().getUserName();
                    // The segment request starts at 0 and asks for at most 2000 users. Members
                    // beyond that count are not fetched here.
                    int code = ContactsClient.get().getUsersSegment(userName, orgId, 0, 2000, branchId, users, listener);
                    if (code == 0) {
                        OrganizationVo orgVo = CoreManager.getInstance().getContactManager().getOrganization(orgId);
                        // Server users are converted through UserVo into database rows and saved,
                        // so the next query finds them locally.
                        ArrayList<com.belrebex.base.core.db.generator.User> dbUserList = new ArrayList<>();
                        userVos = new ArrayList<>();
                        for (User user1 : users) {
                            OrgVo org = new OrgVo();
                            org.setId(orgId);
                            org.setName(orgVo.name);
                            UserVo userVo = new UserVo();
                            userVo.setFromNet(org, user1);
                            dbUserList.add(userVo.getFromDb());
                            userVos.add(userVo);
                        }
                        CoreManager.getInstance().getContactManager().saveUsers(dbUserList);
                        sortUsers(userVos);
                    }
                } catch (Exception e) {
                    LogUtils.logException("sync_contacts", "queryOrgItems error", e);
                }
            }
            // Posts to EventBus before the final emission. A failed server fetch still emits the
            // earlier user list.
            queryOrgItems.userVoList = userVos;
            EventBus.getDefault().post(queryOrgItems);
            emitter.onNext(queryOrgItems);
            emitter.onComplete();
        });
    }

    /**
     * Rebuilds the frequent list from local branch data for each organization's department ids and
     * saves it. Ids with no local branch are silently missing from the result.
     */
    public void reloadFrequentDepartments(List<UserOrgDepartment> branches) {
        frequentBranches.clear();
        for (int i = 0; i < branches.size(); i++) {
            List<BranchVo> vos = CoreManager.getInstance().getContactManager().getBranches(branches.get(i).getOrgId(), branches.get(i).getDepartments());
            if (vos != null) {
                frequentBranches.addAll(vos);
            }
        }
        PreferenceHelper.getInstance().putObject("myfreqdepart", frequentBranches);
    }

    /**
     * Sorts in place by UserVo's natural order only when the saved sort setting is 1. Any other
     * value leaves the list order unchanged.
     */
    public static void sortUsers(List<UserVo> userVos) {
        ContactsSettingVO settingVO = (ContactsSettingVO) PreferenceHelper.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
        if (settingVO == null) {
            settingVO = new ContactsSettingVO();
        }
        if (settingVO.getSort() == 1) {
            Collections.sort(userVos);
        }
    }

    /**
     * 组织成员按部门顺序排列
     */
    @Override
    public LinkedHashMap<Long, List<UserVo>> groupUsersByBranch(long orgId) {
        ArrayList<UserVo> allUserVos = new ArrayList<>();
        addOrgUsers(allUserVos, orgId);
        return groupUsersByOrg(allUserVos);
    }

    /**
     * Combines two user lists, keyed by organization id and user id joined with "_". Users from
     * eduUsers are appended to dbUsers only when that key is not already present, and dbUsers
     * itself is changed and returned. Example: db [1_a, 1_b] and edu [1_b, 2_a] give [1_a, 1_b,
     * 2_a]. When either list is null or empty, the other is returned as it is.
     */
    public static List mergeUsers(List<UserVo> dbUsers, List<UserVo> eduUsers) {
        if (CollectionUtils.isEmpty(eduUsers)) {
            return dbUsers;
        } else if (CollectionUtils.isEmpty(dbUsers)) {
            return eduUsers;
        }
        Map<String, UserVo> serverCache = new HashMap<>();
        for (UserVo u : dbUsers) {
            serverCache.put(u.orgId + "_" + u.getUserId(), u);
        }
        for (UserVo vo : eduUsers) {
            if (serverCache.size() != 0) {
                if (serverCache.get(vo.orgId + "_" + vo.getUserId()) == null) {
                    dbUsers.add(vo);
                }
            } else {
                dbUsers.add(vo);
            }
        }
        return dbUsers;
    }


    /**
     * Looks up users by key length. A key of 11 characters matches mobiles, 3 to 6 characters
     * match short numbers, and 7 or more other than 11 matches numbers. Keys shorter than 3 find
     * nothing and give false. Results from both stores are merged and appended to pageUsers. The
     * return value is true only when the main store found nobody, so every hit came from the
     * second store.
     */
    @Override
    public boolean addUsersByKey(List<UserVo> pageUsers, String key) {
        List allUsers = null, dbUsers = null, eduUsers = null;
        if (key.length() == 11) {
            dbUsers = CoreManager.getInstance().getContactManager().getUsersByMobile(key);
            eduUsers = CoreManager.getInstance().getEduContactManager().getUsersByMobile(key);
        } else if (key.length() == 6 || key.length() == 5 || key.length() == 4 || key.length() == 3) {
            dbUsers = CoreManager.getInstance().getContactManager().getUsersByShortNum(key);
            eduUsers = CoreManager.getInstance().getEduContactManager().getUsersByShortNum(key);
        } else if (key.length() >= 7) {
            dbUsers = CoreManager.getInstance().getContactManager().getUsersByNumber(key);
            eduUsers = CoreManager.getInstance().getEduContactManager().getUsersByNumber(key);
        }
        allUsers = mergeUsers(dbUsers, eduUsers);
        if (CollectionUtils.isEmpty(allUsers)) {
            return false;
        }
        if (pageUsers != null) {
            pageUsers.addAll(allUsers);
        } else {
            ArrayList<UserVo> userVos = new ArrayList<>();
            userVos.addAll(allUsers);
        }
        return CollectionUtils.isEmpty(dbUsers);
    }

    @Override
    public io.reactivex.Observable fetchOrganizations() {
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<Object>) emitter -> {
            fetchOrgNames(emitter);
        });
    }

    /**
     * Emits the current user's organization names and ids from the server. A non-zero return code
     * emits an error. Without a connection nothing is emitted at all, so the observable neither
     * completes nor fails.
     */
    private void fetchOrgNames(io.reactivex.ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection()) {
            ArrayList<String> uids = new ArrayList<String>();
            uids.add(AccountManager.getInstance().getUserId());
            ArrayList<UserOrgName> userOrgNames = new ArrayList<UserOrgName>();
            int retCode = ContactsClient.get().getUserOrgNameInfo(uids, UrlConfig.regionCode, userOrgNames);
            if (retCode == 0) {
                ArrayList<OrganizationVo> organizationVos = new ArrayList<OrganizationVo>();
                for (UserOrgName ua : userOrgNames) {
                    OrganizationVo orgVo = new OrganizationVo();
                    orgVo.id = ua.getOrgId();
                    orgVo.name = ua.getOrgName();
                    organizationVos.add(orgVo);
                }
                emitter.onNext(organizationVos);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(retCode));
            }
        }
    }

    /**
     * Treats null, empty and the literal "0" alike, so a zero branch id counts as unset.
     */
    public static boolean isEmptyOrZero(String s) {
        return TextUtils.isEmpty(s) || "0".equals(s);
    }

    @Override
    public io.reactivex.Observable<List<UserVo>> searchUsersByKeyword(String branchId, String keyword) {
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<List<UserVo>>) emitter -> {
            searchUsersInto(branchId, keyword, emitter);
        });
    }

    /**
     * Always emits exactly one list. A set branch id is parsed as a number and used for the uid
     * lookup. Otherwise a non-empty keyword goes through findUsersByKey, and anything else gives
     * an empty list. An Exception, including a failed number parse, becomes an empty list. Other
     * Throwables emit an empty list and complete before being rethrown.
     */
    private void searchUsersInto(String branchId, String keyword, io.reactivex.ObservableEmitter emitter) throws Exception {
        List<UserVo> list;
        try {
            if (!isEmptyOrZero(branchId)) {
                list = CoreManager.getInstance().getContactManager().getUsersByUid(Long.valueOf(branchId));
            } else if (!TextUtils.isEmpty(keyword)) {
                list = findUsersByKey(keyword);
            } else {
                list = null;
            }
            if (list == null) {
                list = new ArrayList<>();
            }
        } catch (Exception e) {
            list = new ArrayList<>();
        } catch (Throwable t) {
            emitter.onNext(new ArrayList());
            emitter.onComplete();
            throw t;
        }
        emitter.onNext(list);
        emitter.onComplete();
    }

    /**
     * Merges the users of both stores for this uid and appends them to pageUsers. It returns false
     * when nothing was found, and otherwise true only when the main store had no users.
     */
    @Override
    public boolean addOrgUsers(List<UserVo> pageUsers, long orgId) {
        List<UserVo> dbUsers = CoreManager.getInstance().getContactManager().getUsersByUid(orgId);
        List<UserVo> eduUsers = CoreManager.getInstance().getEduContactManager().getUsersByUid(orgId);
        List<UserVo> allUsers = mergeUsers(dbUsers, eduUsers);
        if (CollectionUtils.isEmpty(allUsers)) {
            return false;
        }
        boolean isDbUser = CollectionUtils.isEmpty(dbUsers);
        if (pageUsers != null) {
            pageUsers.addAll(allUsers);
        } else {
            ArrayList<UserVo> userVos = new ArrayList<>();
            userVos.addAll(allUsers);
        }
        return isDbUser;
    }


    /**
     * Groups users by organization and sorts each group by department sequence. Each user also
     * gets the department name and its full path. The lookup tries the main store first and then
     * the second store. A user whose department is missing from both gets sequence 0 and no names.
     */
    @Override
    public LinkedHashMap<Long, List<UserVo>> groupUsersByOrg(List<UserVo> users) {
        Set<Long> orgIds = new HashSet<>();
        List<UserVo> needSortedUsers = new ArrayList<>();
        LinkedHashMap<Long, List<UserVo>> orgUsersMap = new LinkedHashMap<>();
        if (users != null && users.size() > 0) {
            for (UserVo orgUser : users) {
                if (!orgIds.contains(orgUser.orgId)) {
                    orgIds.add(orgUser.orgId);
                }
                BranchVo vo = CoreManager.getInstance().getContactManager().getBranch(orgUser.orgId, orgUser.departmentId);
                boolean isEdu = false;
                if (vo == null) {
                    isEdu = true;
                    vo = CoreManager.getInstance().getEduContactManager().getDepartment(orgUser.orgId, orgUser.departmentId);
                    if (vo == null || TextUtils.isEmpty(vo.name)) {
                        // 部门删除
                        orgUser.sequence = 0;
                        needSortedUsers.add(orgUser);
                        continue;
                    }
                }
                orgUser.srcDepartName = vo.name;
                orgUser.sequence = vo.sequence;
                orgUser.departName = getDepartmentPath(vo, isEdu);
                needSortedUsers.add(orgUser);
            }

            // Groups are built by iterating a HashSet, so the order of organizations in the result
            // follows the set, not the input list.
            for (long orgId : orgIds) {
                List<UserVo> orgUsers = new ArrayList<>();
                for (UserVo userVo : needSortedUsers) {
                    if (orgId == userVo.orgId) {
                        orgUsers.add(userVo);
                    }
                }
                // Ascending by sequence, for example 3, 1 and 2 become 1, 2, 3. Collections.sort
                // is stable, so users with equal sequence keep their input order.
                Collections.sort(orgUsers, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareUsers((UserVo) o1, (UserVo) o2);
                    }

                    public int compareUsers(UserVo u1, UserVo u2) {
                        return u1.sequence - u2.sequence;
                    }
                });
                orgUsersMap.put(orgId, orgUsers);
            }
        }
        return orgUsersMap;
    }

    /**
     * Finishes a sync by reloading organization data. When at least one organization exists, it
     * refreshes active users, announces the load, stamps the settings as updated and sets the
     * first-sync flags once. It also starts contact matching while "first_match" is true and
     * revalidates the current user's virtual codes.
     */
    @Override
    public synchronized void release() {
        OrgDataManager.getInstance().reloadAll();
        if (getOrganizations().size() > 0) {
            refreshActiveUsers();
            notifyOrgLoaded();
            ContactsSettingVO settingVO = (ContactsSettingVO) PreferenceHelper.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
            if (settingVO != null) {
                settingVO.setLastUpdateTime(System.currentTimeMillis());
                settingVO.setHasNew(false);
                PreferenceHelper.getInstance().putObject("contactsSetting", settingVO);
            }
            // Runs only while "firstasyncsuccess" is unset or false, so the sync manager is told
            // about the first sync just once.
            if (!PreferenceHelper.getInstance().getBooleanWithDefault("firstasyncsuccess", false)) {
                DataRegistry.getInstance().getSyncManager().setFirstSync(true);
                PreferenceHelper.getInstance().putBoolean2("firstasyncsuccess", true);
            }
            if (PreferenceHelper.getInstance().getBooleanWithDefault("first_match", true)) {
                DataRegistry.getInstance().getFriendsRepository().matchContacts();
            }
            syncVirtualCodes();
        }
    }

    /**
     * Posts the current organization and branch list, then reloads the frequent departments with
     * no callback.
     */
    private void notifyOrgLoaded() {
        EventOrgLoaded orgLoaded = new EventOrgLoaded();
        orgLoaded.orgList = getOrgAndBranches();
        EventBus.getDefault().post(orgLoaded);
        DataRegistry.getInstance().getContactsRepository().loadCurrentOrgId((DataCallback) null);
    }

    /**
     * Carries no organization list, so subscribers should check isSuccess before reading one.
     */
    private void notifyOrgLoadFailed() {
        EventOrgLoaded loaded = new EventOrgLoaded();
        loaded.isSuccess = false;
        EventBus.getDefault().post(loaded);
    }

    private void saveOrg(OrgVo orgVo) {
        OrganizationVo branchVo = new OrganizationVo();
        branchVo.setFromNet(orgVo);
        CoreManager.getInstance().getContactsRepository().saveOrganization(branchVo);
    }

    /**
     * Saves each department with version -1 instead of the server's version, marking it for a
     * later full department download.
     */
    private void markBranchesDirty(OrgVo orgVo, List<DepartmentVo> departments) {
        if (departments != null && departments.size() > 0) {
            List<BranchVo> list = new ArrayList<>();
            for (DepartmentVo department : departments) {
                BranchVo branchVo = new BranchVo();
                branchVo.setFromNet(orgVo, department);
                // -1 is written after setFromNet, so it overrides the version copied from the
                // server.
                branchVo.version = -1;
                list.add(branchVo);
            }
            CoreManager.getInstance().getContactManager().saveBranches(list);
        }

    }

    /**
     * Saves each department with the data and version the server sent.
     */
    private void saveBranches(OrgVo orgVo, List<DepartmentVo> departments) {
        if (departments != null && departments.size() > 0) {
            List<BranchVo> list = new ArrayList<>();
            for (DepartmentVo department : departments) {
                BranchVo branchVo = new BranchVo();
                branchVo.setFromNet(orgVo, department);
                list.add(branchVo);
            }
            CoreManager.getInstance().getContactManager().saveBranches(list);
        }
    }

    /**
     * Asks the login service about the organization id as a string and reads only the first
     * status. A true status marks the organization as logged in locally, and the callback receives
     * the flag on the main handler. A non-zero code or an empty status list means the callback is
     * never called.
     */
    @Override
    public void loadOrgFlag(long orgId, DataCallback<Boolean> callback) {
        IMLoginClient.get().async_userHasLogin(Lists.newArrayList(String.valueOf(orgId)), new UserHasLoginCallback() {
            @Override
            protected void process(int retCode, ArrayList<UserLoginStatus> status) {
                if (retCode == 0) {
                    ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (status != null && status.size() > 0) {
                                    boolean flag = status.get(0).getHasLogin();
                                    if (flag) {
                                        CoreManager.getInstance().getContactsRepository().updateLoginState(orgId, true);
                                    }
                                    callback.onDataReceived(flag);
                                }
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Posts to the main handler on every return code. Success calls onDataReceived with null.
     * Failure calls onException with a generic message, replaced by a different one when the code
     * is 550.
     */
    @Override
    public void sendInstallSms(long orgId, String mobile, DataCallback<Void> callback) {
        ClientSmsClient.get().async_sendInstallSmsNew(orgId, Lists.newArrayList(mobile), new SendInstallSmsNewCallback() {
            @Override
            protected void process(int retCode) {
                ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (retCode == 0) {
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        } else {
                            String msg = AppContext.get().getString(com.belrebex.base.R.string.send_sms_fail);
                            if (550 == retCode) {
                                msg = AppContext.get().getString(com.belrebex.base.R.string.send_sms_no_enough_fail);
                            }
                            if (callback != null) {
                                callback.onException(retCode, msg);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void updateOrgName(long orgId, String orgName) {
        // The organisation's own row and list (removeOrgUser stores the name), then its members'.
        removeOrgUser(orgId, orgName);
        CoreManager.getInstance().getContactsRepository().updateUserOrgName(orgId, orgName);
    }

    @Override
    public void clearCache() {
        reset();
    }

    /**
     * Clears the cached organization data and sets syncTime to 0, so the next forced refresh is
     * not throttled. It also cancels a pending post-sync timer.
     */
    @Override
    public void reset() {
        OrgDataManager.getInstance().clearAll();
        syncTime = 0;
        if (syncTimer != null) {
            syncTimer.cancel();
        }
    }

    public void setSyncTime(long time) {
        this.syncTime = time;
    }

    /**
     * Stale means never synced, or more than 60000 ms since the last sync. For example, with a
     * sync 45 s ago this returns false and a forced refresh is refused.
     */
    public boolean isSyncStale() {
        return (syncTime == 0 || (System.currentTimeMillis() - syncTime) > (60 * 1000));
    }

    /**
     * Collects every frequent department id belonging to the branch's organization, including the
     * one just added or removed. That full set is sent, so the server replaces the organization's
     * list rather than receiving a single change.
     */
    private void updateFrequentDepartment(BranchVo vo, DataCallback<Long> callback) {
        if (vo == null) return;
        UserOrgDepartment department = new UserOrgDepartment();
        department.setOrgId(vo.orgId);
        List<Long> temList = new ArrayList<>();
        for (BranchVo branchVo : frequentBranches) {
            if (branchVo.orgId == vo.orgId) temList.add(branchVo.departmentId);
        }
        department.setDepartments((ArrayList<Long>) temList);
        saveFrequentDepartment(department, callback);
    }

    /**
     * Returns users found in the database, plus users built from friends for uids the database
     * lacks. Uids found in neither are left out. The result is null when the database returned
     * null and no friend matched.
     */
    @Override
    public ArrayList<UserVo> buildUsers(List<Long> uidlist) {
        ArrayList<UserVo> dbVos = CoreManager.getInstance().getContactManager().getUsersByUids(uidlist);
        Map<Long, UserVo> dbMap = new HashMap<>();
        if (dbVos != null && dbVos.size() > 0) {
            for (UserVo u : dbVos) {
                dbMap.put(u.uid, u);
            }
        }
        for (long uid : uidlist) {
            UserVo vo = dbMap.get(uid);
            if (vo == null) {
                FriendVo friend = DataRegistry.getInstance().getFriendsRepository().getFriend(String.valueOf(uid));
                if (friend != null) {
                    UserVo fVo = new UserVo();
                    fVo.setFromFriend(friend);
                    if (dbVos == null) dbVos = new ArrayList<>();
                    dbVos.add(fVo);
                }
            }
        }
        return dbVos;
    }

    /**
     * Loads the users on a background thread and posts the result to the main thread. With a null
     * callback the lookup still runs.
     */
    @Override
    public void fetchUsersByIds(long orgId, long[] uids, DataCallback<List<UserVo>> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<UserVo> userVos = CoreManager.getInstance().getContactsRepository().getNonLoginUsers(orgId, uids);
                if (callback != null) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(userVos);
                        }
                    });
                }
            }
        });
    }

    /**
     * Does nothing unless checkVersions saw a change. Otherwise, for each organization of the
     * account, it asks for active users since the stored version, or 0 when there is none.
     * Successful answers update that version and the local login states, and failed ones keep the
     * old version for the next try. The version map is saved once after the loop.
     */
    private void refreshActiveUsers() {
        if (!orgActiveChanged) {
            return;
        }
        List<Long> orgIds = AccountManager.getInstance().getOrgIds();
        if (orgIds == null || orgIds.isEmpty()) {
            return;
        }
        List<Long> newOrgIds = new ArrayList<>();
        newOrgIds.addAll(orgIds);
        TreeMap<Long, Long> locActiveVerMap = VersionCache.instance.loadVersions("orgactivevermap");
        for (Long orgId : newOrgIds) {
            Long ver = locActiveVerMap.get(orgId);
            if (ver == null) {
                ver = 0L;
            }
            ArrayList<String> uids = new ArrayList<>();
            LongResultListener listener = new LongResultListener();
            int retCode = ContactsClient.get().getOrgActiveUser(orgId, ver, uids, listener);
            if (retCode == 0) {
                locActiveVerMap.put(orgId, listener.getValue());
                CoreManager.getInstance().getContactsRepository().updateLoginStatesFromStrings(uids);
            }
        }
        VersionCache.instance.saveVersions("orgactivevermap", locActiveVerMap);
    }

    /**
     * Parses every id with Long.valueOf, so a non-numeric id throws NumberFormatException. Of the
     * users found, only those with a non-empty email are returned.
     */
    @Override
    public List<UserVo> filterUsers(List<String> userIds) {
        List<Long> ids = new ArrayList<>();
        if (userIds == null || userIds.isEmpty()) {
            return Collections.emptyList();
        }
        for (String uid : userIds) {
            ids.add(Long.valueOf(uid));
        }
        List<UserVo> dbUsers = CoreManager.getInstance().getContactManager().getUsersByUids(ids);
        if (dbUsers == null || dbUsers.isEmpty()) {
            return Collections.emptyList();
        }
        List<UserVo> result = new ArrayList<>();
        for (UserVo userVo : dbUsers) {
            if (!TextUtils.isEmpty(userVo.email)) {
                result.add(userVo);
            }
        }
        return result;
    }

    /**
     * Emits the repository's countUsers result as the id. The work runs when subscribed.
     */
    @Override
    public io.reactivex.Observable<Long> fetchDefaultBranchId(long orgId, boolean showAll) {
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<Long>) e -> {
            long id = CoreManager.getInstance().getContactsRepository().countUsers(orgId, showAll);
            e.onNext(id);
            e.onComplete();
        });
    }

    /**
     * Reloads admin info for all organizations of the account. The store and event happen in
     * loadAdminMapByIds, so the value and any error are discarded here.
     */
    @Override
    public void refreshAdmins() {
        loadAdminMap()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((io.reactivex.functions.Consumer<Map<String, List<AdminInfo>>>) map -> {
                    ignoreAdminMap(map);
                }, (io.reactivex.functions.Consumer<Throwable>) e -> {
                    ignoreError(e);
                });
    }

    /**
     * Fetches the server's admin role levels for every organization and compares them with the
     * cached levels, then reloads roles where needed.
     */
    @Override
    public void stop() {
        ArrayList<Long> allOrgIds = (ArrayList<Long>) AccountManager.getInstance().getOrgIds();
        fetchAdminLevels(allOrgIds).compose(RxSchedulers.applySchedulers()).subscribe(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                computeAdminChanges((TreeMap<Long, Integer>) o);
            }

            // Decides which organizations need fresh admin roles. With no cached levels, every
            // organization of the account is refreshed. With no server levels, the stored roles
            // are cleared. Otherwise an organization is refreshed when its cached level is missing
            // or lower, for example cached {1:2, 2:3} against server {1:3, 2:3, 4:1} gives [1, 4].
            public void computeAdminChanges(TreeMap<Long, Integer> orgLevels) throws Exception {
                ArrayList<Long> orgIds = new ArrayList<Long>();
                TreeMap<Long, Integer> cacheLevels = AccountManager.getInstance().getAdminRoleVersions();
                if (CollectionUtils.isMapEmpty(cacheLevels)) {
                    orgIds.addAll(allOrgIds);
                } else if (CollectionUtils.isMapEmpty(orgLevels)) {
                    AccountManager.getInstance().saveAdminRoles(new TreeMap<Long, AdminRole>());
                } else if (CollectionUtils.isMapNotEmpty(cacheLevels) && CollectionUtils.isMapNotEmpty(orgLevels)) {
                    for (Long orgId : orgLevels.keySet()) {
                        if (cacheLevels.get(orgId) == null || orgLevels.get(orgId) > cacheLevels.get(orgId)) {
                            orgIds.add(orgId);
                        }
                    }
                }
                applyAdminRoles(orgIds, orgLevels);
            }
        });
        // The organisations' logos, which the contacts tab and the admin's logo page show.
        new AdminApi().getOrgLogos(allOrgIds).compose(RxSchedulers.applySchedulers()).subscribe(logos -> { }, error -> { });
    }

    /**
     * An empty list ends the call. Otherwise the roles are fetched and stored, and the new levels
     * are saved only after that. A failed fetch leaves the old levels in place, so the same
     * organizations compare as newer again next time.
     */
    public void applyAdminRoles(ArrayList<Long> orgIds, TreeMap<Long, Integer> orgLevels) {
        if (CollectionUtils.isEmpty(orgIds)) {
            return;
        }
        fetchAdminRoles(orgIds)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(map -> {
                    saveRoles(orgLevels, map);
                });

    }

    /**
     * Saves only the levels. The roles in map were already stored by fetchAdminRoles.
     */
    private static void saveRoles(TreeMap orgLevels, TreeMap map) throws Exception {
        AccountManager.getInstance().saveAdminRoleVersions(orgLevels);
    }

    @Override
    public List<BranchVo> getBranches(long orgId, long departmentId) {
        return CoreManager.getInstance().getContactManager().getUserBranches(orgId, departmentId);
    }

    /**
     * Lists the user's branches in the organization and checks whether any has the given
     * department id. An empty result gives false.
     */
    @Override
    public boolean isBranchMember(long orgId, long departmentId, long uid) {
        List<BranchVo> vos = CoreManager.getInstance().getContactManager().getUserBranches(orgId, uid);
        if (CollectionUtils.isEmpty(vos)) {
            return false;
        }
        for (BranchVo vo : vos) {
            if (vo.departmentId == departmentId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public io.reactivex.Observable<List<Integer>> fetchUserStatuses(long orgId) {
        String uid = AccountManager.getInstance().getUserId();
        return fetchAdmins(orgId).map(list -> {
            return findRoles(uid, list);
        });
    }

    /**
     * Returns the role list of the first admin entry with the given uid, or an empty list when
     * none matches.
     */
    private static List findRoles(String uid, List list) throws Exception {
        if (list != null && !list.isEmpty()) {
            for (AdminInfo info : (List<AdminInfo>) list) {
                if (info.getUid().equals(uid)) {
                    return info.getRoles();
                }
            }
        }
        return new ArrayList<Integer>();
    }

    @Override
    public io.reactivex.Observable<List<AdminInfo>> fetchAdmins(long orgId) {
        return fetchAdminMap()
                .map(map -> {
                    return getAdminsFromMap(orgId, map);
                });
    }

    /**
     * Admin lists are keyed by the organization id as a string. A missing key gives an empty list
     * rather than null.
     */
    private static List getAdminsFromMap(long orgId, Map map) throws Exception {
        List admins = (List) map.get(String.valueOf(orgId));
        if (admins == null) {
            admins = new ArrayList<AdminInfo>();
        }
        return admins;
    }

    private static List toArrayList(List list) throws Exception {
        return new ArrayList<AdminInfo>(list);
    }

    @Override
    public io.reactivex.Observable<List<AdminInfoInterface>> fetchAdminInfos(long orgId) {
        return fetchAdmins(orgId).map(list -> {
            return toArrayList(list);
        });
    }

    /**
     * Reads the cached admins, then loads users for the role through the repository. The array {0,
     * 5} is passed alongside the role.
     */
    @Override
    public io.reactivex.Observable<List<UserVo>> fetchUsersPageByRole(long orgId, int role) {
        return fetchAdmins(orgId).flatMap((io.reactivex.functions.Function) ((io.reactivex.functions.Function<List, io.reactivex.Observable>) list -> {
            return fetchUsersByRoles(orgId, role, list);
        }));
    }

    private static io.reactivex.Observable fetchUsersByRoles(long orgId, int role, List list) throws Exception {
        return CoreManager.getInstance().getContactsRepository().getAdminUsers(orgId, list, role, new int[]{0, 5});
    }

    /**
     * Looks up the current user and the recommended mobile in the organization's local user data.
     * Either lookup may leave its info empty, and both are sent to the repository.
     */
    @Override
    public io.reactivex.Completable applyOrgAdminForMobile(String mobile, long orgId, String desc) {
        OAApplyUserInfo uidInfo = buildApplyUserInfo(AccountManager.getInstance().getUserId(), orgId);
        OAApplyUserInfo pinfo = buildApplyUserInfo(mobile, orgId);
        return ContactsRepository.getInstance().recommendOrgAdmin(mobile, pinfo, orgId, desc, uidInfo);
    }

    public io.reactivex.Observable<Map<String, List<AdminInfo>>> fetchAdminMap() {
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<Map<String, List<AdminInfo>>>) e -> {
            emitAdminMap(e);
        });
    }

    /**
     * Emits the admin map cached in AccountManager, or an empty map when nothing is cached, and
     * then completes. No server call is made.
     */
    private static void emitAdminMap(io.reactivex.ObservableEmitter e) throws Exception {
        Map<String, List<AdminInfo>> map = AccountManager.getInstance().getOrgAdminMap();
        if (map != null && map.size() > 0) {
            e.onNext(map);
        } else {
            e.onNext(new HashMap<String, List<AdminInfo>>());
        }
        e.onComplete();
    }

    /**
     * After the repository call completes, admin info is reloaded from the server. An error skips
     * the reload.
     */
    @Override
    public io.reactivex.Completable createOrgAdminApply(long orgId, String name, String mobile, String companyEmail, int roleType, boolean isForce) {
        return ContactsRepository.getInstance().createOrgAdmin(orgId, name, mobile, companyEmail, roleType, isForce)
                .doOnComplete(() -> {
                    reloadAdmins();
                });
    }

    private void reloadAdmins() throws Exception {
        refreshAdmins();
    }

    @Override
    public io.reactivex.Observable<List<UserVo>> fetchUsersPage(long orgId, long deptId, int limit) {
        return fetchAdmins(orgId).flatMap((io.reactivex.functions.Function<List<AdminInfo>, io.reactivex.ObservableSource<? extends List<UserVo>>>) list -> {
            return fetchUsersByAdmins(limit, orgId, deptId, list);
        });
    }

    /**
     * Trims the admin list to the first limit entries before loading their users in the
     * department.
     */
    private static io.reactivex.ObservableSource fetchUsersByAdmins(int limit, long orgId, long deptId, List list) throws Exception {
        if (list.size() > limit) {
            list = list.subList(0, limit);
        }
        return CoreManager.getInstance().getContactsRepository().getAdminUsersByDept(orgId, deptId, list);
    }

    @Override
    public io.reactivex.Observable<List<UserVo>> fetchDeptAdminUsers(long orgId, List<Long> deptIds, int adminCount) {
        return fetchAdmins(orgId).map(admins -> {
            return selectAdminUsers(deptIds, adminCount, orgId, admins);
        });
    }

    /**
     * Builds the admin list to show for the departments. For each department in order, admins with
     * role 3 who list that department come first, so an admin matching two departments appears
     * twice. All admins with role 0 or 5 are appended next, and the result is cut to adminCount.
     * Example: departments [7], A with role 3 for 7, B with role 0, and adminCount 1 give [A].
     */
    private static List selectAdminUsers(List deptIds, int adminCount, long orgId, List admins) throws Exception {
        List<AdminInfo> firstVos = new ArrayList<>();
        List<AdminInfo> originAdmins = new ArrayList<>(admins);
        if (!CollectionUtils.isEmpty(deptIds)) {
            for (Long deptId : (List<Long>) deptIds) {
                for (AdminInfo vo : (List<AdminInfo>) admins) {
                    if (!CollectionUtils.isEmpty(vo.getRoles()) && vo.getRoles().contains(3)) {
                        if (vo.getDeptIds() != null && vo.getDeptIds().size() > 0 && vo.getDeptIds().contains(deptId)) {
                            firstVos.add(vo);
                        }
                    }
                }
            }
        }
        // Checked after the department pass. An empty admin list returns an empty result without
        // calling the repository.
        if (CollectionUtils.isEmpty(admins)) {
            return new ArrayList<>();
        }
        originAdmins.removeAll(firstVos);
        for (AdminInfo vo : (List<AdminInfo>) admins) {
            if (!CollectionUtils.isEmpty(vo.getRoles())) {
                if (vo.getRoles().contains(0) || vo.getRoles().contains(5)) {
                    firstVos.add(vo);
                }
            }
        }
        List<AdminInfo> shownList = null;
        if (firstVos.size() > adminCount) {
            shownList = firstVos.subList(0, adminCount);
        } else {
            shownList = firstVos;
        }
        return CoreManager.getInstance().getContactsRepository().toUserVos(orgId, shownList);
    }

    @Override
    public io.reactivex.Completable applyDepartHeadForMobile(String mobile, long orgId, long departId, String desc) {
        OAApplyUserInfo uidInfo = buildApplyUserInfo(AccountManager.getInstance().getUserId(), orgId);
        OAApplyUserInfo pinfo = buildApplyUserInfo(mobile, orgId);
        return ContactsRepository.getInstance().recommendDepartHead(mobile, pinfo, orgId, departId, desc, uidInfo);
    }

    /**
     * Applies as the current user, with that user's local name, mobile and title when they are
     * found.
     */
    @Override
    public io.reactivex.Completable applyDepartHeadByIds(long orgId, long departId, String desc) {
        OAApplyUserInfo uidInfo = buildApplyUserInfo(AccountManager.getInstance().getUserId(), orgId);
        return ContactsRepository.getInstance().applyDepartHead2(orgId, departId, desc, uidInfo);
    }


    @Override
    public io.reactivex.Observable<List<Contacts>> loadContacts(ContactsLoader.LoadMode loadMode) {
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<List<Contacts>>) e -> {
            emitContacts(loadMode, e);
        });
    }

    /**
     * Reads email or phone contacts, depending on the mode, from the device. RxSchedulers.orEmpty
     * is applied to the loaded list before it is emitted. A read failure becomes an onError.
     */
    private static void emitContacts(ContactsLoader.LoadMode loadMode, io.reactivex.ObservableEmitter e) throws Exception {
        try {
            e.onNext(RxSchedulers.orEmpty(loadMode == ContactsLoader.LoadMode.EMAIL ? ContactsLoader.loadEmailContacts(AppContext.get(), false) : ContactsLoader.loadPhoneContacts(AppContext.get(), false)));
            e.onComplete();
        } catch (Exception ex) {
            e.onError(ex);
        }
    }

    /**
     * Parses uid as a number, so a non-numeric mobile or id throws NumberFormatException. Only the
     * first local match in the organization fills mobile, name and job. With no match, the info
     * stays empty.
     */
    private OAApplyUserInfo buildApplyUserInfo(String uid, long orgId) {
        List<UserVo> uidVelist = CoreManager.getInstance().getContactsRepository().getUsersInOrgByUid(orgId, Long.valueOf(uid));
        OAApplyUserInfo uidInfo = new OAApplyUserInfo();
        if (uidVelist != null && !uidVelist.isEmpty()) {
            UserVo uid1 = uidVelist.get(0);
            uidInfo.setMobile(uid1.mobile);
            uidInfo.setName(uid1.name);
            uidInfo.setJob(uid1.title);
        }
        return uidInfo;
    }


    public io.reactivex.Observable<Map<String, List<AdminInfo>>> loadAdminMap() {
        return loadAdminMapByIds((ArrayList) AccountManager.getInstance().getOrgIds());
    }

    /**
     * Loads admin info for the given organizations, converts it to lists keyed by string id, saves
     * them to AccountManager and posts EventAdminInfo before emitting them downstream.
     */
    private io.reactivex.Observable<Map<String, List<AdminInfo>>> loadAdminMapByIds(ArrayList<Long> orgIds) {

        return ContactsRepository.getInstance().getOrgAdminInfos(new ArrayList<Long>(orgIds))
                .map(adminMap -> {
                    return convertAdminMap(adminMap);
                }).doOnNext((io.reactivex.functions.Consumer<Map>) map -> {
                    saveAdminInfo(map);
                });
    }

    /**
     * Entries with an empty uid are skipped. An organization with no valid admin still gets an
     * empty list, so fetchAdmins can tell "no admins" apart from "not loaded".
     */
    private static Map<String, List<AdminInfo>> convertAdminMap(TreeMap adminMap) throws Exception {
        Map<String, List<AdminInfo>> map = new HashMap<>();
        for (Map.Entry<Long, ArrayList<AdminCacheInfo>> entry : (Set<Map.Entry>) adminMap.entrySet()) {
            long orgId = entry.getKey();
            List<AdminInfo> temList = new ArrayList<>();
            ArrayList<AdminCacheInfo> infos = entry.getValue();
            if (infos != null && !infos.isEmpty()) {
                for (AdminCacheInfo info : infos) {
                    if (!TextUtils.isEmpty(info.getUid())) {
                        AdminInfo adminInfo = new AdminInfo();
                        adminInfo.setDeptIds(info.getDeptIds());
                        adminInfo.setMobile(info.getMobile());
                        adminInfo.setUid(info.getUid());
                        adminInfo.setRoles(info.getRoles());
                        adminInfo.setUserName(info.getUsername());
                        temList.add(adminInfo);
                    }
                }
            }
            map.put(String.valueOf(orgId), temList);
        }
        return map;
    }

    private static void saveAdminInfo(Map map) throws Exception {
        AccountManager.getInstance().saveOrgAdminMap(map);
        EventBus.getDefault().post(new EventAdminInfo());
    }

    /**
     * After the server accepts the name, the local user name is updated on the main thread before
     * the callback runs.
     */
    @Override
    public void modifyName(String name, DataCallback<Void> callback) {
        IMLoginClient.get().async_modifyName(AccountManager.getInstance().getUserName(), name, new ModifyNameCallback() {
            @Override
            protected void process(int retCode) {
                if (ErrorCodeHelper.checkSuccess(retCode, callback)) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            AccountManager.getInstance().setUserName(name);
                            callback.onDataReceived(null);
                        }
                    });
                }
            }
        });
    }

    /**
     * An empty role list grants access. Otherwise access is granted when an entry equals the
     * branch, when an entry is 0, or when an entry is among the branch's ancestor ids. Example:
     * roles [5] for a branch whose parent ids read "1,5,9" gives true.
     */
    @Override
    public boolean containsBranch(Long orgId, Long branchId, List<Long> adminRoleList) {
        if (CollectionUtils.isEmpty(adminRoleList)) {
            return true;
        }
        for (long roleId : adminRoleList) {
            if (roleId == branchId || roleId == 0) {
                return true;
            }
        }
        List<Long> branchIds = getSplitIds(orgId, branchId);
        //部门id
        for (Long roleId : adminRoleList) {
            if (branchIds.contains(roleId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits the stored parent-id string on commas, skipping empty parts, so "1,,5," gives [1, 5].
     * A non-numeric part throws NumberFormatException.
     */
    private List<Long> getSplitIds(Long orgId, Long branchId) {
        List<Long> branchIds = new ArrayList<>();
        String str = CoreManager.getInstance().getContactsRepository().getParentIds(orgId, branchId);
        if (!TextUtils.isEmpty(str)) {
            String[] arr = str.split(",");
            if (arr != null && arr.length > 0) {
                for (String s : arr) {
                    if (!TextUtils.isEmpty(s)) {
                        branchIds.add(Long.valueOf(Long.valueOf(s)));
                    }
                }
            }
        }
        return branchIds;
    }

    @Override
    public io.reactivex.Observable<String> fetchOrgName(long orgId) {
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<String>) e -> {
            emitOrgName(orgId, e);
        });
    }

    /**
     * Emits the organization's address field. A missing organization fails the emission with an
     * exception.
     */
    private static void emitOrgName(long orgId, io.reactivex.ObservableEmitter e) throws Exception {
        e.onNext(CoreManager.getInstance().getContactManager().getOrganization(orgId).address);
        e.onComplete();
    }

    /**
     * Chooses one identity to show for a user who belongs to several organizations or departments.
     * Within the chosen organization, the identity whose department has the fewest path entries
     * wins, and a tie goes to the lower sequence. Example: departments at depth 2 with sequence 4
     * and at depth 2 with sequence 1 pick the latter. An empty list gives a new blank UserVo.
     */
    private UserVo pickDisplayUser(List<UserVo> userVoList) {
        UserVo targetVo = new UserVo();
        if (CollectionUtils.isNotEmpty(userVoList)) {
            long orgId = AccountManager.getInstance().getCurrentOrgId();
            List<UserVo> userOrgVoList = new ArrayList<>();
            targetVo = userVoList.get(0);
            long firstOrgId = targetVo.orgId;
            boolean inCurrentOrg = false;
            // 优先取当前组织下的身份，没有时取第一个身份所在的组织
            for (UserVo vo : userVoList) {
                if (orgId == vo.orgId) {
                    targetVo = vo;
                    inCurrentOrg = true;
                    break;
                }
            }
            if (!inCurrentOrg) {
                orgId = firstOrgId;
            }
            for (UserVo vo : userVoList) {
                if (orgId == vo.orgId) {
                    userOrgVoList.add(vo);
                }
            }
            LogUtils.logErrorAlias("tag", "getUserInfoForCard  name====" + targetVo.name);
            // 根据部门规则
            BranchVo vo1 = null;
            // Starting both values at the largest int makes the first department that is found
            // win, whatever its depth and sequence.
            int departLevel = Integer.MAX_VALUE;
            int sequence = Integer.MAX_VALUE;
            for (UserVo vo : userOrgVoList) {
                BranchVo branchVo = CoreManager.getInstance().getContactManager().getBranch(vo.orgId, vo.departmentId);
                if (branchVo != null) {
                    vo.departName = branchVo.name;
                    // Only the number of comma-separated entries in this path is used, as a depth.
                    String departmentIds = getDepartmentIdPath(branchVo, false);
                    if (!TextUtils.isEmpty(departmentIds)) {
                        List<String> departName = Splitter.on(",").splitToList(departmentIds);
                        int size = departName.size();
                        if (departLevel > size) {
                            departLevel = size;
                            sequence = branchVo.sequence;
                            vo1 = branchVo;
                            targetVo = vo;
                            continue;
                        }
                        if (departLevel == size && sequence > branchVo.sequence) {
                            sequence = branchVo.sequence;
                            vo1 = branchVo;
                            targetVo = vo;
                            continue;
                        }
                    }
                }
            }
            // When no department is found, the target keeps the current-organization match, or the
            // first identity, and its name is not replaced with a path.
            if (vo1 != null) {
                targetVo.departName = getDepartmentPath(vo1, false);
            }
            LogUtils.logErrorAlias("tag", "getUserInfoForCard  name22222====" + targetVo.name);
            return targetVo;
        }
        return targetVo;
    }

    @Override
    public io.reactivex.Observable<List<UserVo>> searchUsers(String keyword) {
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<List<UserVo>>) e -> {
            emitUsersForCard(keyword, e);
        });
    }

    /**
     * Emits the chosen display identity first, followed by other users with a distinct uid. When
     * nothing is found, the list holds only a blank UserVo.
     */
    private void emitUsersForCard(String keyword, io.reactivex.ObservableEmitter e) throws Exception {
        List<UserVo> userVoList = findUsersByKey(keyword);
        UserVo target = pickDisplayUser(userVoList);
        List<UserVo> resultList = new ArrayList<>();
        Set<Long> uidSet = new HashSet<>();
        resultList.add(target);
        uidSet.add(target.uid);
        if (!CollectionUtils.isEmpty(userVoList)) {
            for (UserVo userVo : userVoList) {
                if (!uidSet.contains(userVo.uid)) {
                    resultList.add(userVo);
                    uidSet.add(userVo.uid);
                }
            }
        }
        e.onNext(resultList);
        e.onComplete();
    }


    /**
     * Orders admins in three buckets: those with roleType first, then role 0, then role 5, each
     * admin going to its first matching bucket. A comeSize of -1 means no limit, and excludeZero
     * drops the role-0 bucket. Example: comeSize 3 with bucket sizes 1, 2 and 2 gives the one
     * first-bucket admin and the two role-0 admins.
     */
    @Override
    public io.reactivex.Observable<List<UserVo>> fetchUsersByPage(long orgId, int roleType, boolean excludeZero, int comeSize) {
        return fetchAdmins(orgId)
                .map(new io.reactivex.functions.Function<List<AdminInfo>, List<UserVo>>() {
                    @Override
                    public List<UserVo> apply(List<AdminInfo> admins) {
                        if (CollectionUtils.isEmpty(admins)) {
                            return new ArrayList<UserVo>();
                        }
                        List<AdminInfo> firstVos = new ArrayList<AdminInfo>();
                        List<AdminInfo> secondVos = new ArrayList<AdminInfo>();
                        List<AdminInfo> thirdVos = new ArrayList<AdminInfo>();
                        for (AdminInfo vo : admins) {
                            if (!CollectionUtils.isEmpty(vo.getRoles())) {
                                if (vo.getRoles().contains(roleType)) {
                                    firstVos.add(vo);
                                } else if (vo.getRoles().contains(0)) {
                                    secondVos.add(vo);
                                } else if (vo.getRoles().contains(5)) {
                                    thirdVos.add(vo);
                                }
                            }

                        }
                        List<AdminInfo> shownList = null;
                        if (comeSize != -1) {
                            // A first bucket that alone exceeds comeSize is cut and returned
                            // without the other buckets.
                            if (firstVos.size() > comeSize) {
                                shownList = firstVos.subList(0, comeSize);
                            } else {
                                if (!excludeZero) {
                                    firstVos.addAll(secondVos);
                                }
                                firstVos.addAll(thirdVos);
                                if (firstVos.size() > comeSize) {
                                    shownList = firstVos.subList(0, comeSize);
                                } else {
                                    shownList = firstVos;
                                }
                            }
                        } else {
                            if (!excludeZero) {
                                firstVos.addAll(secondVos);
                            }
                            firstVos.addAll(thirdVos);
                            shownList = firstVos;
                        }
                        return CoreManager.getInstance().getContactsRepository().toUserVos(orgId, shownList);
                    }
                });
    }

    /**
     * Calls deleteOrgAdminRole with the uids and type, and on completion reloads admin info from
     * the server.
     */
    @Override
    public io.reactivex.Completable inviteUsers(long orgId, ArrayList<String> uids, int type) {
        return ContactsRepository.getInstance().deleteOrgAdminRole(orgId, uids, type)
                .doOnComplete(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        refreshAdmins();
                    }
                });
    }

    /**
     * doOnTerminate reloads admins on both success and error, so the cached admin map is refreshed
     * either way.
     */
    @Override
    public io.reactivex.Observable<AdminInfo> setAdmins(long orgId, List<AdminInfo> admins, boolean operateFlag) {
        return ContactsRepository.getInstance().addOrgAdmins(orgId, admins, operateFlag)
                .doOnTerminate(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        refreshAdmins();
                    }
                });
    }

    /**
     * Passes the account's user name as both uid and mobile. On completion the time is stored
     * under "CHECK_PHONE_" followed by pass.
     */
    @Override
    public io.reactivex.Completable createUsers(ArrayList<Long> deptIds, final String pass,
                                        final String name, String title) {
        AccountManager accountManager = AccountManager.getInstance();
        String uid = accountManager.getUserName();
        String mobile = accountManager.getUserName();
        return ContactsRepository.getInstance().checkUserMobile2(deptIds, uid, mobile, pass, name, title)
                .doOnComplete(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        PreferenceHelper.getInstance().putLong2("CHECK_PHONE_" + pass, System.currentTimeMillis());
                    }
                });
    }

    /**
     * Returns the repository's authorization type for the id.
     */
    @Override
    public int getVersion(long branchId) {
        return CoreManager.getInstance().getContactsRepository().getOrgAuthType(branchId);
    }

    /**
     * Same length rules as addUsersByKey, plus keys starting with "600" also go to the
     * short-number lookup. For example, "6001234" has 7 characters and still uses short numbers.
     * The second store is tried only when the main one finds nobody. Keys shorter than 3 that do
     * not start with "600" give null.
     */
    private List<UserVo> findUsersByKey(String key) {
        List<UserVo> users;
        if (key.length() == 11) {
            users = CoreManager.getInstance().getContactManager().getUsersByMobile(key);
            if (CollectionUtils.isEmpty(users)) {
                users = CoreManager.getInstance().getEduContactManager().getUsersByMobile(key);
            }
        } else if (key.length() == 6 || key.length() == 5 || key.length() == 4 || key.length() == 3 || key.startsWith("600")) {
            users = CoreManager.getInstance().getContactManager().getUsersByShortNum(key);
            if (CollectionUtils.isEmpty(users)) {
                users = CoreManager.getInstance().getEduContactManager().getUsersByShortNum(key);
            }
        } else if (key.length() >= 7) {
            users = CoreManager.getInstance().getContactManager().getUsersByNumber(key);
            if (CollectionUtils.isEmpty(users)) {
                users = CoreManager.getInstance().getEduContactManager().getUsersByNumber(key);
            }
        } else {
            users = null;
        }
        return users;
    }

    /**
     * A department id of 0 uses the organization's name as the department name and ignores
     * departName.
     */
    @Override
    public io.reactivex.Completable applyJoinOrg(long orgId, long departId, String departName,
                                         String mobile, String name, String title, String desc) {
        JoinOrgApplyInfo info = new JoinOrgApplyInfo();
        info.setDeptId(departId);
        if (departId == 0) {
            info.setDeptName(AccountManager.getInstance().getOrgName(orgId));
        } else {
            info.setDeptName(departName);
        }
        info.setMobile(mobile);
        info.setName(name);
        info.setJob(title);
        info.setDesc(desc);
        return ContactsRepository.getInstance().recommendJoinOrg(orgId, info);
    }

    /**
     * 获取成员部门 顶头部门 - a-b-c格式 没有顶头部门时只取本级部门
     */
    private String getDepartmentPath(BranchVo branchVo, boolean isEduReadData) {
        // 顶级部门直接返回部门名称
        String departmentName = branchVo.name;
        if (branchVo.parentId == 0) {
            return departmentName;
        }
        // Parents come from the same store as the branch itself, chosen by isEduReadData.
        BranchVo vo = null;
        if (!isEduReadData) {
            vo = CoreManager.getInstance().getContactManager().getBranch(branchVo.orgId, branchVo.parentId);
        } else {
            vo = CoreManager.getInstance().getEduContactManager().getDepartment(branchVo.orgId, branchVo.parentId);
        }
        // Example: C under B under top-level A gives "A-B-C". If a parent is missing partway up,
        // the loop stops and the path covers only the levels found.
        loop:
        while (vo != null) { // 从父节点开始
            departmentName = vo.name + "-" + departmentName;
            if (vo.parentId == 0) {
                break loop;
            }
            if (!isEduReadData) {
                vo = CoreManager.getInstance().getContactManager().getBranch(branchVo.orgId, vo.parentId);
            } else {
                vo = CoreManager.getInstance().getEduContactManager().getDepartment(branchVo.orgId, vo.parentId);
            }
        }
        return departmentName;
    }

    /**
     * Builds a comma-separated path for the branch. It starts with the branch's own id and
     * prepends each found ancestor's parentId until a top-level ancestor or a missing one is
     * reached. pickDisplayUser counts the entries as a depth: each ancestor found adds one entry.
     */
    private String getDepartmentIdPath(BranchVo nodeObj, boolean isEduReadData) {
        String ids = String.valueOf(nodeObj.departmentId);
        if (nodeObj.parentId == 0) {
            return ids;
        }
        BranchVo vo = null;
        if (!isEduReadData) {
            vo = CoreManager.getInstance().getContactManager().getBranch(nodeObj.orgId, nodeObj.parentId);
        } else {
            vo = CoreManager.getInstance().getEduContactManager().getDepartment(nodeObj.orgId, nodeObj.parentId);
        }
        loop:
        while (vo != null) { // 从父节点开始
            ids = vo.parentId + "," + ids;
            if (vo.parentId == 0) {
                break loop;
            }
            if (!isEduReadData) {
                vo = CoreManager.getInstance().getContactManager().getBranch(nodeObj.orgId, vo.parentId);
            } else {
                vo = CoreManager.getInstance().getEduContactManager().getDepartment(nodeObj.orgId, vo.parentId);
            }
        }
        return ids;
    }

    /**
     * Maps the organization's admin list to a state number.
     */
    @Override
    public io.reactivex.Observable<Integer> fetchCount(long orgId) {
        return DataRegistry.getInstance().getContactsRepository()
                .fetchAdmins(orgId)
                .map(list -> {
                    return computeAdminState(list);
                });
    }

    /**
     * Counts admins with role 1, 0 or 5, deduplicated by uid. The result is 1 when there are none,
     * or when the list is null or empty. It is 2 when such admins exist but the current user is
     * not one of them, and 3 when the current user is.
     */
    private static Integer computeAdminState(List list) throws Exception {
        if (CollectionUtils.isNotEmpty(list)) {
            Map<String, AdminInfo> map = new HashMap<>();
            for (AdminInfo vo : (List<AdminInfo>) list) {
                List<Integer> roles = vo.getRoles();
                if (CollectionUtils.isNotEmpty(roles)
                        && (roles.contains(1) || roles.contains(0) || roles.contains(5))) {
                    // 管理员
                    map.put(vo.getUid(), vo);
                }
            }
            if (map.isEmpty()) {
                return 1;
            } else if (map.get(AccountManager.getInstance().getUserId()) == null) {
                return 2;
            } else {
                return 3;
            }
        }
        return 1;
    }

    /**
     * Collects the non-null virtual codes of the current user's entries and asks the server
     * whether they are valid. The answer is stored as JSON under "VirtualCodeValid", and errors
     * are ignored. An empty user id or no codes ends it early.
     */
    private void syncVirtualCodes() {
        Set<String> codes = new HashSet<String>();
        String currentUId = AccountManager.getInstance().getUserId();
        if (TextUtils.isEmpty(currentUId)) {
            return;
        }
        List<UserVo> userVoList = CoreManager.getInstance().getContactManager().getUsersByUid(Long.valueOf(currentUId));
        if (CollectionUtils.isNotEmpty(userVoList)) {
            for (UserVo vo : userVoList) {
                if (vo.virtualCode != null) {
                    codes.add(vo.virtualCode);
                }
            }
            if (CollectionUtils.isEmpty(codes)) {
                return;
            }
            ContactsRepository.getInstance().isVirtualCodeValid(codes)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new io.reactivex.observers.DisposableObserver() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            storeVirtualCodeResult((Map<String, Boolean>) o);
                        }

                        public void storeVirtualCodeResult(Map<String, Boolean> map) {
                            PreferenceHelper.getInstance().putString2("VirtualCodeValid", JsonUtils.toJson((Object) map));
                        }
                    });

        }
    }

    /**
     * True only when the saved validity map has an entry for the name and that entry is true. An
     * empty cache gives false.
     */
    @Override
    public boolean isValidName(String name) {
        String cacheStr = PreferenceHelper.getInstance().getString("VirtualCodeValid");
        if (!TextUtils.isEmpty(cacheStr)) {
            Map<String, Boolean> tempMap = new Gson().fromJson(cacheStr, new TypeToken<Map<String, Boolean>>() {
            }.getType());
            return tempMap != null && tempMap.get(name) != null && tempMap.get(name);

        }
        return false;
    }

    /**
     * True as soon as one of the codes is marked true in the saved map. A null or empty set, or an
     * empty cache, gives false.
     */
    @Override
    public boolean isAllSynced(Set<String> codes) {
        String cacheStr = PreferenceHelper.getInstance().getString("VirtualCodeValid");
        if (!TextUtils.isEmpty(cacheStr)) {
            Map<String, Boolean> tempMap = new Gson().fromJson(cacheStr, new TypeToken<Map<String, Boolean>>() {
            }.getType());
            if (tempMap == null || codes == null || codes.isEmpty()) {
                return false;
            }
            for (String name : codes) {
                if (tempMap.get(name) != null && tempMap.get(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores the fetched roles into AccountManager before passing the map downstream.
     */
    public io.reactivex.Observable<TreeMap<Long, AdminRole>> fetchAdminRoles(ArrayList<Long> orgIds) {
        return ContactsRepository.getInstance().listAdminRoles(orgIds)
                .doOnNext((io.reactivex.functions.Consumer<TreeMap<Long, AdminRole>>) map -> {
                    storeAdminRoles(orgIds, map);
                });
    }

    /**
     * Merges the roles into the existing stored map. When the server returns none, each requested
     * organization is stored with a null role, which replaces older values.
     */
    private static void storeAdminRoles(ArrayList orgIds, TreeMap map) throws Exception {
        TreeMap orgRoles = AccountManager.getInstance().getAdminRoles();
        if (CollectionUtils.isMapNotEmpty(map)) {
            for (Long id : (Set<Long>) map.keySet()) {
                orgRoles.put(id, (AdminRole) map.get(id));
            }
        } else {
            for (Long id : (ArrayList<Long>) orgIds) {
                orgRoles.put(id, null);
            }
        }
        AccountManager.getInstance().saveAdminRoles(orgRoles);
    }

    /**
     * Returns the server's admin role levels per organization, as compared in stop().
     */
    public io.reactivex.Observable<TreeMap<Long, Integer>> fetchAdminLevels(ArrayList<Long> orgIds) {
        return ContactsRepository.getInstance().checkVersions(orgIds);
    }

    @Override
    public io.reactivex.Observable<ArrayList<RelationUser>> fetchRelationUsers(long orgId, String uid) {
        return ContactsRepository.getInstance().getOrgUserRelations(orgId, uid);
    }

    /**
     * The roles are saved to AccountManager and EventUpdateOrgRole is posted for each emitted
     * list.
     */
    @Override
    public io.reactivex.Observable<List<UserOrgRoleInfo>> fetchUserOrgRoles(ArrayList<Long>
                                                                           orgIds) {
        return ContactsRepository.getInstance().getUserOrgRoles(orgIds)
                .doOnNext(new io.reactivex.functions.Consumer<List<UserOrgRoleInfo>>() {
                    @Override
                    public void accept(List<UserOrgRoleInfo> list) throws Exception {
                        saveOrgRoles(list);
                    }
                });
    }

    private static void saveOrgRoles(List list) throws Exception {
        AccountManager.getInstance().saveUserOrgRoles(list);
        EventBus.getDefault().post(new EventUpdateOrgRole());
    }

    @Override
    public io.reactivex.Observable<RelationUser> fetchRelationUser(long orgId, String uid) {
        return ContactsRepository.getInstance().getOrgRelationInfo2(orgId, uid);
    }

    @Override
    public io.reactivex.Observable<OrgConfVo> fetchOrgConf(long orgId) {
        return ContactsRepository.getInstance().getOrgConf2(orgId);
    }

    /**
     * Fetches every changed organization at once, with concurrency equal to the number of ids.
     * Only when all requests complete are the stored versions replaced with the server map. An
     * error leaves them unchanged, so the same ids count as changed on the next sync.
     */
    private void syncOrgs(Set<Long> changedIds, TreeMap<Long, Long> latestVerMap) {
        if (CollectionUtils.isNotEmpty(changedIds)) {
            List<io.reactivex.Observable<OrgVo>> orgList = new ArrayList<>();
            for (Long orgId : changedIds) {
                orgList.add(ContactsRepository.getInstance().getRelationOrg2(orgId));
            }
            // flatMap with the identity function subscribes to all of the organization observables
            // in parallel, up to changedIds.size() at a time.
            io.reactivex.Observable.fromIterable(orgList).flatMap(io.reactivex.internal.functions.Functions.identity(), changedIds.size())
                    .subscribeWith(new io.reactivex.observers.DisposableObserver() {
                        @Override
                        public void onComplete() {
                            VersionCache.instance.setEduOrgVersions(latestVerMap);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            handleOrg((OrgVo) o);
                        }

                        public void handleOrg(OrgVo vo) {

                        }
                    });

        }
    }

    /**
     * Updates the email on the server first, and locally only when the code is 0. Any other code
     * throws with the code in the message.
     */
    @Override
    public void modifyUserEmail(long orgId, String email) throws Exception {
        int code = ContactsClient.get().modifyUserEmail(orgId, email);
        if (code == 0) {
            CoreManager.getInstance().getContactsRepository().updateEmail(orgId, email);
        } else {
            throw new Exception("code=" + code);
        }
    }

    @Override
    public io.reactivex.Observable<Pair<String, String>> fetchNamePair(long orgId, String uid) {
        return ContactsRepository.getInstance().getEmployeePhotoUrl2(orgId, uid);
    }

    /**
     * Empty handlers for results and errors whose side effects already happened upstream. An error
     * that reaches them is swallowed without logging.
     */
    private static void ignoreError(Throwable t) throws Exception {
    }

    private static void ignoreThrowable(Throwable t) throws Exception {
    }

    private static void ignoreAdminMap(Map map) throws Exception {
    }

    private static void ignoreAdminMapOld(Map map) throws Exception {
    }

}
