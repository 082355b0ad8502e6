/*
 * Keeps the shared-organization contact store in line with the server and serves locally stored
 * organization items as Rx observables. clearOrgItems schedules pullContacts as a named background
 * task. pullContacts reads the remote organization version map and deletes organizations the
 * server no longer lists. It then starts one OrgSyncWorker thread per changed organization and
 * waits on a latch for up to 60 seconds. Workers record the organizations they finished in a
 * shared CopyOnWriteArrayList and may rewrite the saved "sharelatestorgvermap" map under a class
 * lock. Only finished organizations keep their new version, and a timer later flushes the
 * shared-contacts index.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.belrebex.base.component.aace.DeviceInfoProvider;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.core.db.entity.ShareOrganization;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.contacts.index.ShareContactIndex;
import com.belrebex.core.eventbus.EventQueryOrgItems;
import com.belrebex.core.eventbus.EventShareOrgLoaded;
import com.belrebex.core.index.IndexManager;
import com.belrebex.protocol.contacts.ContactsClient;
import com.belrebex.protocol.contacts.DepartmentVo;
import com.belrebex.protocol.contacts.OrgBaseInfo;
import com.belrebex.qoffice.biz.contacts.data.OrgItemsCacheSource;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ContactsSyncImpl implements OrgItemsCacheSource {

    /**
     * Holds the most recent one-shot index-flush timer, so a new pull can cancel a flush that is
     * still pending.
     */
    private Timer syncTimer;
    private TimerTask syncTask;
    private static final String TAG = "sync_contacts";


    @Override
    public void clearOrgItems() {
        try {
            // Runs in the "share_contacts_group" group under the name "syncShareContacts"; only
            // exceptions thrown while creating or submitting the task are caught here, not those
            // thrown by pullContacts.
            BackgroundExecutor.newTask(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    pullContacts();
                    return null;
                }

            }, null).setGroup("share_contacts_group").setName("syncShareContacts").execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pullContacts() throws Exception {
        final TreeMap<Long, String> newOrgVerMap = new TreeMap<>();
        // Throws on any non-zero server code, so nothing local is changed when the version fetch
        // fails.
        checkShareOrgVersions(newOrgVerMap);
        removeDeletedOrgs(newOrgVerMap);

        final Set<Long> changedOrgIds = findChangedOrgIds(newOrgVerMap);
        boolean isLocalOrgEmpty = CoreManager.getInstance().getShareOrgManager().loadOrganizationIds().isEmpty();
        // 判断版本号是否一致
        if (changedOrgIds.isEmpty()) {
            // With nothing changed, a populated store still asks the server to push users for
            // departments marked unsynced; an empty store has nothing to resume.
            if (isLocalOrgEmpty) {
                return;
            } else {
                pushNeedShareDeptUsers();
                return;
            }
        }

        if (!isLocalOrgEmpty) {
            // Organizations left unsynced by an earlier run are retried alongside the ones whose
            // version changed.
            changedOrgIds.addAll(CoreManager.getInstance().getShareOrgManager().loadUnsyncedOrgIds());
        }

        // The full remote map is saved before the workers start, because a worker that gets code
        // 705 reads this saved map, patches its own entry and writes it back.
        ShareOrgVersionCache.instance.saveVersionMap("sharelatestorgvermap", newOrgVerMap);

        // One latch count per organization; each worker counts down in a finally block, so a
        // failing worker cannot hold the wait open.
        final CountDownLatch latch = new CountDownLatch(changedOrgIds.size());
        final CopyOnWriteArrayList<Long> updatedOrg = new CopyOnWriteArrayList<>();
        for (Long orgId : changedOrgIds) {
            new OrgSyncWorker(latch, updatedOrg, orgId).start();
        }
        // The boolean result of await is ignored. After 60 seconds the pull continues with
        // whichever organizations have finished by then, and slower ones count as failed.
        latch.await(60, TimeUnit.SECONDS);

        // When no organization finished, the stored versions are left untouched, so the next pull
        // sees the same organizations as changed.
        if (updatedOrg.size() == 0) {
            resetSyncState();
            return;
        }

        removeFailedOrgs(newOrgVerMap, changedOrgIds, updatedOrg);

        // The saved map, now holding only finished organizations, becomes the stored version map.
        // A failed organization is then missing locally, so findChangedOrgIds reports it again on
        // the next pull.
        ShareOrgVersionCache.instance.setOrgVersions(ShareOrgVersionCache.instance.loadVersionMap("sharelatestorgvermap"));

        if (syncTimer != null) {
            syncTimer.cancel();
        }
        final Timer timer = new Timer();
        //一分钟后提交共享联系人索引
        syncTask = new TimerTask() {
            @Override
            public void run() {
                if (!CoreManager.getInstance().getShareOrgManager().loadOrganizationIds().isEmpty()) {
                    LogUtils.logInfo(TAG, "start timertask");
                    try {
                        IndexManager.instance.getShareContactsIndex().getIndex().flush();
                        IndexManager.instance.getShareContactsIndex();
                        ShareContactIndex.rebuilding = false;
                        PreferenceHelper.getInstance().putBoolean2("shareindextFinishFlag", true);
                        resetSyncState();

                    } catch (Exception e) {
                        LogUtils.logException(TAG, "timertask exception", e);
                    }
                }

                //取消计时器
                timer.cancel();
            }
        };
        syncTimer = timer;
        syncTimer.schedule(syncTask, 60000L);

        LogUtils.logInfo(TAG, "end pull contacts");
        EventBus.getDefault().post(new EventShareOrgLoaded());
    }

    /**
     * For each organization with departments marked unsynced, asks the server to push those
     * departments' users. A 705 reply gets one repeat call with the same arguments, and the
     * repeat's result is not checked. The casts require the stored lists to be ArrayList
     * instances, or a ClassCastException is thrown.
     */
    private void pushNeedShareDeptUsers() {
        Map<Long, List<Long>> orgUsersMap = CoreManager.getInstance().getShareOrgManager().loadUnsyncedDepartmentsByOrg();
        for (Map.Entry<Long, List<Long>> long2ListEntry : orgUsersMap.entrySet()) {
            KfUrlHolder urlHolder = new KfUrlHolder();
            int s = ContactsClient.get().needShareOrgDeptUsers(long2ListEntry.getKey(), UrlConfig.regionCode, (ArrayList<Long>) long2ListEntry.getValue(), urlHolder);
            if (s == 705) {
                ContactsClient.get().needShareOrgDeptUsers(long2ListEntry.getKey(), UrlConfig.regionCode, (ArrayList<Long>) long2ListEntry.getValue(), urlHolder);
            }
        }
    }

    /**
     * 去除拉取信息失败的组织
     */
    private void removeFailedOrgs(TreeMap<Long, String> newOrgVerMap, Set<Long> changedOrgIds, CopyOnWriteArrayList<Long> updatedOrg) {
        //仅拉取成功的组织才更新版本号
        if (updatedOrg.size() != changedOrgIds.size()) {
            // The failed set is changedOrgIds minus updatedOrg; for example, changed {1, 2, 3}
            // with updated [1, 3] removes organization 2 from the map that is saved again.
            List<Long> failedOrgIds = new ArrayList<>();
            for (Long changedOrgId : changedOrgIds) {
                if (!updatedOrg.contains(changedOrgId)) {
                    failedOrgIds.add(changedOrgId);
                }
            }

            for (Long failedOrgId : failedOrgIds) {
                newOrgVerMap.remove(failedOrgId);
            }

            ShareOrgVersionCache.instance.saveVersionMap("sharelatestorgvermap", newOrgVerMap);
        }
    }

    /**
     * 拉取组织版本号
     */
    private void checkShareOrgVersions(TreeMap<Long, String> newOrgVerMap) throws Exception {
        // Fills newOrgVerMap with organization id to version string from the server.
        int retCode = ContactsClient.get().getShareOrgVers(UrlConfig.regionCode, newOrgVerMap);

        if (retCode != 0) {
            // Code 100 resets the device info provider and resends the package node; every other
            // non-zero code goes to resetSyncState; both paths then throw.
            if (retCode == 100) {
                DeviceInfoProvider.getInstance().reset();
                AccountManager.getInstance().sendPackageNode();
            } else {
                resetSyncState();
            }

            LogUtils.logInfo(TAG, "checkNew retCode=" + retCode);
            throw new Exception("checkNew retCode=" + retCode);
        }
    }

    private void removeDeletedOrgs(TreeMap<Long, String> newOrgVerMap) throws Exception {
        TreeMap<Long, String> localOrgVerMap = ShareOrgVersionCache.instance.getOrgVersions();

        Set<Long> remoteOrgKeys = newOrgVerMap.keySet();
        Set<Long> locaOrgKeys = localOrgVerMap.keySet();

        // 如果本地映射关系没有了，则从数据库中拉取组织集合
        if (locaOrgKeys == null || locaOrgKeys.size() == 0) {
            // An empty version cache falls back to the organization ids in the local database, so
            // stored organizations are still compared against the server list after the cache is
            // lost.
            locaOrgKeys = new HashSet<>(CoreManager.getInstance().getShareOrgManager().loadOrganizationIds());
        }

        // Collecting ids first keeps the later removals from the version map out of the loop over
        // its own key view.
        List<Long> deletedOrgs = new ArrayList<>();
        for (Long loacalOrgId : locaOrgKeys) {
            if (!remoteOrgKeys.contains(loacalOrgId)) {
                deletedOrgs.add(loacalOrgId);
            }
        }

        if (deletedOrgs.size() > 0) {
            //删除本地组织架构
            CoreManager.getInstance().getShareOrgManager().deleteOrganizations(new ArrayList<>(deletedOrgs));

            //删除缓存的组织信息
            Map<Long, String> userVersionMap = ShareOrgVersionCache.instance.getOrgUserVersions();
            // The org version cache is always trimmed; the user-version cache only when it has
            // entries.
            for (Long deleteOrg : deletedOrgs) {
                localOrgVerMap.remove(deleteOrg);
            }
            ShareOrgVersionCache.instance.setOrgVersions(localOrgVerMap);
            if (userVersionMap != null && userVersionMap.size() > 0) {
                for (Long deleteOrg : deletedOrgs) {
                    userVersionMap.remove(deleteOrg);
                }

                ShareOrgVersionCache.instance.setOrgUserVersions(userVersionMap);
            }

            //删除成功重建索引
            IndexManager.instance.getShareContactsIndex().rebuild();
        }

    }

    /**
     * 对比本地的映射表是否有新的数据存在
     */
    private Set<Long> findChangedOrgIds(TreeMap<Long, String> newOrgVerMap) {
        // Returns remote organizations whose non-empty version differs from the stored one or is
        // absent locally. For example, remote {7:"3", 8:""} against local {7:"2"} gives {7}; 8 is
        // skipped because its version is empty.
        Set<Long> result = new HashSet<>();
        TreeMap<Long, String> localOrgVerMap = ShareOrgVersionCache.instance.getOrgVersions();
        Set<Map.Entry<Long, String>> entries = newOrgVerMap.entrySet();
        for (Map.Entry<Long, String> entry : entries) {
            if (!TextUtils.isEmpty(entry.getValue()) && !entry.getValue().equals(localOrgVerMap.get(entry.getKey()))) {
                result.add(entry.getKey());
            }
        }

        return result;
    }

    private Map<Long, Long> loadDeptVersions(long orgId) {
        return CoreManager.getInstance().getShareOrgManager().loadDepartmentVersions(orgId);
    }

    /**
     * Deletes, together with their users, local departments of the organization that the server
     * list no longer contains. When no department versions are stored locally there is nothing to
     * compare, so nothing is deleted.
     */
    private void removeMissingDepts(Long org, Map<Long, Long> deptVersionMap, ArrayList<DepartmentVo> departmentVos) {
        if (!deptVersionMap.isEmpty()) {
            final Set<Long> localDeptIds = deptVersionMap.keySet();
            Set<Long> remoteDeptIds = new HashSet<>();
            for (DepartmentVo departmentVo : departmentVos) {
                remoteDeptIds.add(departmentVo.getId());
            }

            List<Long> missingDeptIds = new ArrayList<>();
            for (Long localDeptId : localDeptIds) {
                if (!remoteDeptIds.contains(localDeptId)) {
                    missingDeptIds.add(localDeptId);
                }
            }

            if (!missingDeptIds.isEmpty()) {
                CoreManager.getInstance().getShareOrgManager().deleteDepartmentsAndUsers(org, missingDeptIds);
            }
        }
    }

    private boolean fetchShareOrgDepts(
            long orgId, ArrayList<DepartmentVo> departmentVos, LongResultListener longResultListener) {
        // Fills departmentVos with every department and sets the listener value that
        // updateOrgState later compares with the organization's direct version; only code 0 counts
        // as success.
        int retCode = ContactsClient.get().getShareOrgDepts(orgId, UrlConfig.regionCode, departmentVos, longResultListener);
        return retCode == 0;
    }

    private OrgBaseInfo fetchOrgBaseInfo(long orgId) {
        OrgBaseInfo info = new OrgBaseInfo();
        int retCode = ContactsClient.get().getOrgBaseInfo(orgId, info);
        // A failed fetch returns null and stores nothing; on success the organization record is
        // saved before the info is returned.
        if (retCode != 0) {
            return null;
        }

        saveOrgBaseInfo(info);
        return info;
    }

    private void saveOrgBaseInfo(OrgBaseInfo info) {
        OrganizationVo tmpOrg = new OrganizationVo();
        ShareOrganization organization = tmpOrg.setFromNetForOrgBaseInfo(info);
        CoreManager.getInstance().getShareOrgManager().saveOrganization(organization);
    }

    private void resetSyncState() {

    }

    /**
     * Syncs one organization on its own thread and reports completion by adding orgId to
     * updatedOrgIds. An organization that stops early, fails or throws is simply left out, which
     * pullContacts treats as a failure.
     */
    class OrgSyncWorker extends Thread {

        private CountDownLatch latch;
        private CopyOnWriteArrayList<Long> updatedOrgIds;
        private long orgId;

        public OrgSyncWorker(CountDownLatch latch, CopyOnWriteArrayList<Long> updatedOrgIds, long orgId) {
            this.latch = latch;
            this.updatedOrgIds = updatedOrgIds;
            this.orgId = orgId;
        }

        @Override
        public void run() {
            try {
                syncOrg();
            } catch (Exception e) {
                LogUtils.logException(TAG, "ContactWorker exception=" + e.getMessage(), e);
            } finally {
                latch.countDown();
            }
        }

        private void syncOrg() throws Exception {
            LogUtils.logInfo(TAG, "ContactWorker start orgId=" + orgId);

            //拉取组织基本信息
            OrgBaseInfo localInfo = fetchOrgBaseInfo(orgId);
            if (localInfo == null) {
                LogUtils.logInfo(TAG, "getOrgInfo error");
                return;
            }

            final LongResultListener longResultListener = new LongResultListener();
            //1-获取all部门列表
            ArrayList<DepartmentVo> departmentVos = new ArrayList<>();
            boolean success = fetchShareOrgDepts(orgId, departmentVos, longResultListener);

            if (!success) {
                LogUtils.logInfo(TAG, "getAllDeptFromNet error");
                return;
            }

            // 先删掉不存在的部门
            Map<Long, Long> localVersions = loadDeptVersions(orgId);
            // Departments are deleted using the versions loaded before any save in this pass, so
            // the later diff sees the pre-sync state.
            removeMissingDepts(orgId, localVersions, departmentVos);

            //检测是否部门修改
            ArrayList<DepartmentVo> needDepts = diffDepartments(localVersions, departmentVos);

            //保存分支机构
            saveBranches(localInfo, departmentVos);

            if (!needDepts.isEmpty()) {
                //保存分支机构成员版本号
                saveNewBranches(localInfo, needDepts);
            }


            //更新组织状态，判断是否需要通知服务器进行同步人员
            updateOrgState(longResultListener, needDepts);
            LogUtils.logInfo(TAG, "ContactWorker end orgId=" + orgId);
        }

        /**
         * A department is changed when it is absent locally or its version differs; for example,
         * local {5:2} against remote 5 at version 3 and 6 at version 1 selects both.
         */
        private ArrayList<DepartmentVo> diffDepartments(
                Map<Long, Long> localVersions, ArrayList<DepartmentVo> remoteDepts) {
            ArrayList<DepartmentVo> changedDepts = new ArrayList<>();

            for (DepartmentVo departmentVo : remoteDepts) {
                Long localVer = localVersions.get(departmentVo.getId());
                //3-本地版本与服务器版本不一致
                if (localVer == null || localVer != departmentVo.getVersion()) {
                    changedDepts.add(departmentVo);
                }
            }

            return changedDepts;
        }

        //保存所有修改的branch的成员
        private void saveNewBranches(OrgBaseInfo orgBaseInfo, List<DepartmentVo> departmentVos) {
            //保存所有修改的branch
            if (departmentVos != null && departmentVos.size() > 0) {
                List<BranchVo> branch = new ArrayList<>();
                for (DepartmentVo departmentVo : departmentVos) {
                    BranchVo branchVo = new BranchVo();
                    branchVo.setFromNet(orgBaseInfo, departmentVo);
                    //初始化用户version为 -1
                    branchVo.version = -1;
                    branch.add(branchVo);
                }
                CoreManager.getInstance().getShareOrgManager().saveDepartments(branch);
            }
        }

        private void saveBranches(OrgBaseInfo orgBaseInfo, List<DepartmentVo> departmentVos) {
            if (departmentVos != null && departmentVos.size() > 0) {
                List<BranchVo> branch = new ArrayList<>();
                for (DepartmentVo departmentVo : departmentVos) {
                    BranchVo branchVo = new BranchVo();
                    branchVo.setFromNet(orgBaseInfo, departmentVo);
                    branch.add(branchVo);
                }
                CoreManager.getInstance().getShareOrgManager().saveDepartments(branch);
            }
        }

        private void notifyUpdatedDepts(ArrayList<Long> deptNeed) throws Exception {
            LogUtils.logInfo(TAG, "updateNotify start orgId=" + orgId);
            KfUrlHolder holder = new KfUrlHolder();
            int notifyReturn = ContactsClient.get().needShareOrgDeptUsers(orgId, UrlConfig.regionCode, deptNeed, holder);
            // 判断通知结果
            if (notifyReturn == 0) {
                updatedOrgIds.add(orgId);
            } else {
                LogUtils.logInfo(TAG, "updateNotify error retCode=" + notifyReturn);
                // 705报错，则更新该组织的版本号后重新同步该组织
                if (notifyReturn == 705) {
                    // Workers for several organizations run at once and each reads, modifies and
                    // writes the same saved map, so the class lock keeps one worker's update from
                    // overwriting another's.
                    synchronized (ContactsSyncImpl.class) {
                        TreeMap<Long, String> orgMap = ShareOrgVersionCache.instance.loadVersionMap("sharelatestorgvermap");
                        orgMap.put(orgId, holder.getValue());
                        ShareOrgVersionCache.instance.saveVersionMap("sharelatestorgvermap", orgMap);
                    }
                    // After storing the version returned in the holder, the whole organization is
                    // synced again on this thread before the latch is released.
                    syncOrg();
                }
            }
        }

        private void updateOrgState(LongResultListener longResultListener, ArrayList<DepartmentVo> needUpdated) throws Exception {
            ArrayList<Long> deptNeed = new ArrayList<>();
            String localDirectVer = ShareOrgVersionCache.instance.getDirectVersions().get(orgId);
            // A listener value of -1 deletes the users of department 0. Otherwise, department 0 is
            // queued when the stored direct version is absent or differs as a string; for example,
            // value 12 against stored "11" queues 0.
            if (longResultListener.getValue() == -1) {
                //删除
                CoreManager.getInstance().getShareOrgManager().deleteUsersInDepartment(orgId, 0L);
            } else if (localDirectVer == null || !localDirectVer.equals(String.valueOf(longResultListener.getValue()))) {
                deptNeed.add((long) 0);
            }

            //4-记录所有要上传通知服务器同步人员的部门
            for (DepartmentVo departmentVo : needUpdated) {
                deptNeed.add(departmentVo.getId());
            }

            //有更新则进行通知
            if (!deptNeed.isEmpty()) {
                notifyUpdatedDepts(deptNeed);

            } else {
                //无更新，则自动为更新成功，更改组织state
                updatedOrgIds.add(orgId);
            }
        }

    }

    @Override
    public io.reactivex.Observable<EventQueryOrgItems> fetchOrgItems(final long org, final long branch) {
        // The emitter is driven on the subscribing thread, since no scheduler is set here;
        // emitOrgItems emits one event and completes.
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<EventQueryOrgItems>) emitter -> {
            emitOrgItems(org, branch, emitter);
        });
    }

    private static void emitOrgItems(long org, long branch, io.reactivex.ObservableEmitter<EventQueryOrgItems> emitter) throws Exception {
        // Reads the users and direct child departments of the given branch from local storage and
        // sends them in one EventQueryOrgItems tagged with the branch id.
        List<UserVo> userVos = CoreManager.getInstance().getShareOrgManager().loadUsersInDepartment(org, branch);
        List<BranchVo> branchVos = CoreManager.getInstance().getShareOrgManager().loadChildDepartments(org, branch);


        EventQueryOrgItems eventQueryOrgItems = new EventQueryOrgItems();
        eventQueryOrgItems.departmentId = branch;
        eventQueryOrgItems.branchVoList = branchVos;
        eventQueryOrgItems.userVoList = userVos;

        emitter.onNext(eventQueryOrgItems);
        emitter.onComplete();
    }

    @Override
    public io.reactivex.Observable<Long> fetchDefaultBranchId(final long orgId, final boolean isCorp) {
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<Long>) emitter -> {
            emitOrgVersion(orgId, isCorp, emitter);
        });
    }

    private static void emitOrgVersion(long orgId, boolean isCorp, io.reactivex.ObservableEmitter<Long> emitter) throws Exception {
        // The emitted value is the count returned by countOrgUsers for this organization and
        // isCorp flag.
        long version = CoreManager.getInstance().getShareOrgManager().countOrgUsers(orgId, isCorp);
        emitter.onNext(version);
        emitter.onComplete();
    }
}
