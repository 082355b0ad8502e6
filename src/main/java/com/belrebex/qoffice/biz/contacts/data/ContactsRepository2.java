/*
 * Keeps the local contacts cache (organizations, departments and users) in the greenDAO tables
 * reached through CoreManager's DaoSession, and turns rows into OrganizationVo, BranchVo and
 * UserVo objects. Nearly every method first fetches the session and, when it is absent, returns
 * null, an empty collection, zero, false or -1 without error. Most reads and writes run on the
 * caller's thread. The async and posted methods share one lazily built HandlerThread, so their
 * work runs one task at a time in the order it was posted. syncOrgUsers is the central write path:
 * it applies a batch of user changes and department versions, hands the new users to the search
 * index and, once no department still has version -1, ends the sync.
 */
package com.belrebex.qoffice.biz.contacts.data;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.Department;
import com.belrebex.base.core.db.generator.DepartmentDao;
import com.belrebex.base.core.db.generator.Organization;
import com.belrebex.base.core.db.generator.OrganizationDao;
import com.belrebex.base.core.db.generator.User;
import com.belrebex.base.core.db.generator.UserDao;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.eventbus.EventWorkLoad;
import com.belrebex.core.index.IndexManager;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.contacts.OrgDepartmentUser;
import com.belrebex.protocol.contacts.OrgVo;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.router.model.IBranchVo;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The only mutable state is the worker thread and its handler; rows are always read fresh from the
 * database, never cached on the instance. Several writers are synchronized on the instance, which
 * serializes them against each other and against thread creation and release.
 */
public class ContactsRepository2 {
    /**
     * Worker thread for posted database work. It is volatile so the unlocked null check in
     * ensureDbThread sees a thread that was published under the lock.
     */
    private volatile HandlerThread handlerThread;
    /**
     * Bound to handlerThread's looper. Every posting method reads it only after ensureDbThread has
     * run.
     */
    private volatile Handler handler;

    /**
     * Starts the worker thread immediately through ensureDbThread, so posted calls find it ready.
     */
    public ContactsRepository2(Handler dbHandler) {
        this.ensureDbThread();
    }

    /**
     * 读缓存接口
     */

    public List<OrganizationVo>  getOrganizations() {
        // Loads every organization row with no filter, converts each one, and lets
        // AppHelper.sortOrganizations decide the order of the returned list.
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<Organization> organizations =  daoSession.getOrganizationDao().queryBuilder().build().list();
            // An empty table and a null list both fall through to the null return below, so
            // callers get null rather than an empty list.
            if (organizations != null && organizations.size() > 0) {
                List<OrganizationVo> organizationVos = new ArrayList<>();
                for (Organization organization : organizations) {
                    OrganizationVo organizationVo = new OrganizationVo().setFromDb(organization);
                    organizationVos.add(organizationVo);
                }

                return AppHelper.sortOrganizations(organizationVos);
            }

        }
        // Null covers both a missing session and an empty organization table. getOrganizationIds
        // is one caller that checks for it.
        return null;
    }

    /**
     * Primary-key lookup. unique() expects at most one row, which the Id key guarantees, and a
     * missing row gives null.
     */
    public OrganizationVo  getOrganization(long orgId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            Organization organization = daoSession.getOrganizationDao().queryBuilder().where(OrganizationDao.Properties.Id.eq(orgId)).build().unique();

            if (organization != null) {
                return new OrganizationVo().setFromDb(organization);
            }
        }
        return null;
    }

    /**
     * Gathers the id of each organization from getOrganizations. When that returns null the set
     * stays empty, so this method never returns null.
     */
    public Set<Long> getOrganizationIds() {
        List<OrganizationVo> organizationVos = getOrganizations();
        Set<Long> orgIds = new HashSet<>();
        Iterator<OrganizationVo> orgIter;
        if(organizationVos != null && organizationVos.size() > 0) {
            orgIter = organizationVos.iterator();

            while(orgIter.hasNext()) {
                OrganizationVo vo = orgIter.next();
                orgIds.add(vo.id);
            }
        }

        return orgIds;
    }

    /**
     * Runs the same lookup as getOrganization but calls setFromDb for its side effect instead of
     * chaining its return value. The resulting object is the same.
     */
    public OrganizationVo  findOrganization(long orgId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            Organization organization = daoSession.getOrganizationDao().queryBuilder().where(OrganizationDao.Properties.Id.eq(orgId)).build().unique();

            if (organization != null) {
                OrganizationVo organizationVo = new OrganizationVo();
                organizationVo.setFromDb(organization);
                return organizationVo;
            }

        }
        return null;
    }

    /**
     * Returns raw User entities, not VOs. It is synchronized with the other writers on this
     * instance, so it never reads while a synchronized delete or save is half done.
     */
    public synchronized List<User> getUsersByOrg(long orgId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {

            return daoSession.getUserDao()
                    .queryBuilder()
                    .where(UserDao.Properties.OrgId.eq(orgId))
                    .build().list();

        }

        return null;
    }

    /**
     * Removes whole organizations. First the organization rows go by primary key in one
     * transaction, then, for each id, the departments and users whose ORG_ID matches, so no child
     * rows point at a removed organization.
     */
    public synchronized void deleteOrganizations(List<Long> orgIds) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            //清理组织架构
            daoSession.getOrganizationDao().deleteByKeyInTx(orgIds);
            //清理部门
            //清理用户
            for (Long orgId : orgIds) {
                // Each per-organization delete fetches the session again from CoreManager.
                // executeDeleteWithoutDetachingEntities runs a bulk SQL DELETE and leaves any
                // entity objects already held in greenDAO's identity scope attached.
                CoreManager.getInstance().getDaoSession()
                        .getDepartmentDao()
                        .queryBuilder()
                        .where(DepartmentDao.Properties.OrgId.eq(orgId))
                        .buildDelete().executeDeleteWithoutDetachingEntities();

                CoreManager.getInstance().getDaoSession()
                        .getUserDao()
                        .queryBuilder()
                        .where(UserDao.Properties.OrgId.eq(orgId))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
            }
        }
    }

    /**
     * Upserts one organization. When a stored row with the same id has a different name, ORG_NAME
     * on that organization's user rows is rewritten first, keeping the copy of the name held in
     * each user row in step.
     */
    public synchronized void saveOrganization(OrganizationVo organizationVo) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            Organization organization = organizationVo.getFromDb();
            Organization old = daoSession.getOrganizationDao().queryBuilder().where(OrganizationDao.Properties.Id.eq(organizationVo.id)).build().unique();
            // A brand-new organization (old is null) skips the user rewrite. Renaming from "Sales"
            // to "Sales East" triggers it, and saving the same name does not.
            if(old!=null && !old.getName().equals(organization.getName())) {
                this.updateUserOrgName(organization.getId(), organization.getName());
            }

            // insertOrReplace keys on the primary key, so an existing id has every column
            // overwritten with the VO's values.
            daoSession.getOrganizationDao().insertOrReplaceInTx(organization);
        }
    }

    /**
     * Converts each BranchVo to a Department and upserts them all in one transaction. Departments
     * already stored under the same key are replaced.
     */
    public synchronized void saveDepartments(List<BranchVo> departments) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<Department> departmentList = new ArrayList<>();
            for (BranchVo vo : departments) {
                departmentList.add(vo.getFromDb());
            }
            daoSession.getDepartmentDao().insertOrReplaceInTx(departmentList);
        }
    }

    /**
     * Deletes the listed departments of one organization, together with the users filed under
     * those department ids in that organization.
     */
    public synchronized void deleteDepartments(long orgId, List<Long> departmentIds) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            //分批删除，限制sql语句的长度
            if (departmentIds.size() > 500) {
                // For 1,200 ids, partition gives batches of 500, 500 and 200. Each batch deletes
                // its departments and then their users, so an IN clause never holds more than 500
                // values.
                List<List<Long>> partitionList = AppUtils.partition(departmentIds, 500);
                for (int i = 0; i < partitionList.size(); i++) {
                    daoSession.getDepartmentDao()
                            .queryBuilder()
                            .where(DepartmentDao.Properties.OrgId.eq(orgId),
                                    new org.greenrobot.greendao.query.WhereCondition[]{DepartmentDao.Properties.DepartmentId.in(partitionList.get(i))})
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    //清理用户
                    daoSession.getUserDao()
                            .queryBuilder()
                            .where(UserDao.Properties.OrgId.eq(orgId),
                                    new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.DepartmentId.in(partitionList.get(i))})
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                }
            } else {
                // A list of 500 or fewer goes into a single IN clause for departments, and the
                // same list into a single IN clause for users.
                daoSession.getDepartmentDao()
                        .queryBuilder()
                        .where(DepartmentDao.Properties.OrgId.eq(orgId),
                                new org.greenrobot.greendao.query.WhereCondition[]{DepartmentDao.Properties.DepartmentId.in(departmentIds)})
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                //清理用户
                daoSession.getUserDao()
                        .queryBuilder()
                        .where(UserDao.Properties.OrgId.eq(orgId),
                                new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.DepartmentId.in(departmentIds)})
                        .buildDelete().executeDeleteWithoutDetachingEntities();

            }

        }
    }

    /**
     * Returns at once. The user rows of one department are removed later on the worker thread,
     * after any work posted before. The department row itself is kept.
     */
    public void deleteDepartmentUsersAsync(final long orgId, final long departmentId) {
        this.ensureDbThread();
        // ensureDbThread runs first because releaseThread clears handlerThread. Without it the
        // post could reach a handler whose looper has already quit.
        this.handler.post(new Runnable() {
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    //清理用户
                    daoSession.getUserDao()
                            .queryBuilder()
                            .where(UserDao.Properties.OrgId.eq(orgId),
                                    new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.DepartmentId.eq(departmentId)})
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                }
            }
        });
    }

    /**
     * Deletes on the caller's thread and matches organization, department and uid together. The
     * same uid in another department or organization keeps its rows.
     */
    public void deleteUser(long orgId, long departmentId, String uid) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            //清理用户
            daoSession.getUserDao()
                    .queryBuilder()
                    .where(UserDao.Properties.OrgId.eq(orgId),
                            new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.DepartmentId.eq(departmentId),
                                    UserDao.Properties.Uid.eq((Object) uid)})
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Uses list() and takes the first row, so duplicate rows for one (organization, department)
     * pair do not make the query throw as unique() would.
     */
    public BranchVo getDepartment(long orgId, long departmentId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<Department> departments = daoSession.getDepartmentDao()
                    .queryBuilder()
                    .where(DepartmentDao.Properties.OrgId.eq(orgId),
                            new org.greenrobot.greendao.query.WhereCondition[]{DepartmentDao.Properties.DepartmentId.eq(departmentId)})
                    .build()
                    .list();
            if (departments != null && departments.size() > 0) {
                BranchVo vo = new BranchVo();
                vo.setFromDb(departments.get(0));
                return vo;
            }
        }
        return null;
    }

    /**
     * Maps departmentId to version for one organization. For example, rows (7, version 3) and (9,
     * version -1) give {7=3, 9=-1}. With no session or no rows the map is empty, never null.
     */
    public Map<Long, Long> getDepartmentVersions(long orgId) {
        Map<Long, Long> departIdtoVersion = new HashMap<>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
        List<Department> departments = daoSession.getDepartmentDao()
                .queryBuilder()
                .where(DepartmentDao.Properties.OrgId.eq(orgId))
                .build()
                .list();
            if (departments != null && departments.size() > 0) {
                for (Department depart : departments) {
                    departIdtoVersion.put(depart.getDepartmentId(), depart.getVersion());
                }
            }
        }
        return departIdtoVersion;
    }

    /**
     * Users of one department come back sorted by SEQUENCE ascending. The result is empty, never
     * null, when nothing matches.
     */
    public List<UserVo> getUsersInDepartment(long orgId, long departmentId) {
        List<UserVo> userVos = new ArrayList<>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
        List<User> users = daoSession.getUserDao()
                .queryBuilder()
                .where(
                        UserDao.Properties.OrgId.eq(orgId),
                        new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.DepartmentId.eq(departmentId)})
                .orderAsc(new org.greenrobot.greendao.Property[]{UserDao.Properties.Sequence})
                .build()
                .list();
            if (users != null && users.size() > 0) {
                userVos = new ArrayList<>();
                Iterator<User> iter = users.iterator();
                while (iter.hasNext()) {
                    userVos.add(new UserVo().setFromDb(iter.next()));
                }
            }
        }
        return userVos;
    }

    /**
     * Counts rows instead of loading them. Returns true when at least one user row matches all
     * three keys, and false when there is no session.
     */
    public boolean hasUser(long orgId, long departmentId, String uid) {
        long count = 0;
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            count = daoSession.getUserDao()
                    .queryBuilder()
                    .where(
                            UserDao.Properties.OrgId.eq(orgId),
                            new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.DepartmentId.eq(departmentId),
                                    UserDao.Properties.Uid.eq((Object) uid)})
                    .count();

        }
        return count > 0;
    }

    /**
     * Finds the current account's rows in this organization and returns the first non-empty email.
     * The account id goes through Long.valueOf, so a non-numeric id throws NumberFormatException.
     */
    public String getUserEmail(long orgId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            UserDao userDao = daoSession.getUserDao();
            List<User> users = userDao.queryBuilder().where(
                    UserDao.Properties.OrgId.eq(orgId),
                    new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.Uid.eq(Long.valueOf(AccountManager.getInstance().getUserId()))})
                    .build().list();
            if (users != null && users.size() > 0) {
                Iterator<User> iter = users.iterator();
                while (iter.hasNext()) {
                    User user = iter.next();
                    String strEmail = user.getEmail();
                    if (!TextUtils.isEmpty(strEmail)) {
                        return strEmail;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Raw SQL update of EMAIL on every row of the current account in one organization. An empty
     * account id returns before the database is touched.
     */
    public void updateEmail(long orgId, String email) {
        String userId = AccountManager.getInstance().getUserId();
        if(TextUtils.isEmpty(userId)) {
            return;
        }

        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            UserDao userDao = daoSession.getUserDao();
            String updateSql = "update USER set EMAIL=? where ORG_ID=? and UID=?";
            // The account id is bound as the string AccountManager returns, and orgId as a long.
            userDao.getDatabase().execSQL(updateSql, new Object[]{email, orgId, userId});
        }
    }

    /**
     * Runs on the worker thread. Only rows whose flag is currently false take the new value, so a
     * row already marked logged in stays true whatever isLogin is. Every row of the uid, in any
     * organization, is then upserted.
     */
    public void updateLoginState(final long uid, final boolean isLogin) {
        this.ensureDbThread();
        this.handler.post(new Runnable() {
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    // One uid can have several rows, one per organization and department, and all
                    // of them are updated together.
                    List<User> users = daoSession.getUserDao().queryBuilder().where(UserDao.Properties.Uid.eq(uid)).build().list();
                    if(users!=null && users.size()>0) {
                        for(User user : users) {
                            if(!user.getIsLogin()) {
                                user.setIsLogin(isLogin);
                            }
                        }
                    }
                    daoSession.getUserDao().insertOrReplaceInTx(users);
                }
            }
        });
    }

    /**
     * Applies the same rule as updateLoginState to many uids on the worker thread. Lists over 500
     * are split, so 1,001 uids become batches of 500, 500 and 1, each written in its own
     * transaction.
     */
    public void updateLoginStates(final List<Long> uids, final boolean isLogin) {
        this.ensureDbThread();
        this.handler.post(new Runnable() {
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    if(uids.size() > 500) {
                        List<List<Long>> uidList = AppUtils.partition(uids, 500);
                        Iterator iterator = uidList.iterator();

                        while(iterator.hasNext()) {
                            // This loop variable shadows the captured uids list only inside the
                            // loop. Each pass handles one batch.
                            List<Long> uids = (List)iterator.next();
                            updateLoginStatesInSession(daoSession, uids, isLogin);
                        }
                    }else {
                        updateLoginStatesInSession(daoSession, uids, isLogin);
                    }
                }
            }
        });
    }

    /**
     * Parses each string with Long.valueOf before anything is posted, so one non-numeric entry
     * throws on the caller's thread and no state changes. Always passes isLogin true, and a null
     * or empty list does nothing.
     */
    public void updateLoginStatesFromStrings(List<String> uids) {
        if(uids != null && !uids.isEmpty()) {
            List<Long> l_uids = new ArrayList<>();
            Iterator iterator = uids.iterator();

            while(iterator.hasNext()) {
                String uid = (String)iterator.next();
                l_uids.add(Long.valueOf(uid));
            }

            updateLoginStates(l_uids, true);
        }

    }

    /**
     * Loads matching users with one IN query, sets the flag on rows that are still false, and
     * upserts all of them in one transaction. The caller keeps the list within 500 ids.
     */
    private void updateLoginStatesInSession(DaoSession daoSession, List<Long> uids, boolean isLogin) {
        List<User> users = daoSession.getUserDao().queryBuilder().where(UserDao.Properties.Uid.in(uids)).build().list();
        if(users!=null && users.size()>0) {
            for(User user : users) {
                if(!user.getIsLogin()) {
                    user.setIsLogin(isLogin);
                }
            }
        }
        daoSession.getUserDao().insertOrReplaceInTx(users);
    }

    /**
     * 保存数据接口
     */

    public void saveUsersAsync(final ArrayList<User> users) {
        this.ensureDbThread();
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getUserDao().insertOrReplaceInTx(users);
                }
            }
        });
    }

    /**
     * Synchronous counterpart of saveUsersAsync, run on the caller's thread.
     */
    public void saveUsers(ArrayList<User> users) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            daoSession.getUserDao().insertOrReplaceInTx(users);
        }
    }

    /**
     * Applies one synced batch on the worker thread in a fixed order: update existing users,
     * insert new ones, delete removed ones, refresh department versions, index the inserts, then
     * test whether the whole sync has finished. insertList is an output: each inserted user, with
     * its new row id, is appended and later passed to the index.
     */
    public void syncOrgUsers(final OrgVo orgVo, final ArrayList<User> updateList, final ArrayList<User> insertList, final List<User> insertUserList, final List<User> deleteUserList, final ArrayList<OrgDepartmentUser> departmentList) {
        this.ensureDbThread();
        this.handler.post(new Runnable() {
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    //更新用户
                    UserDao uDao = daoSession.getUserDao();
                    // The updates commit in their own transaction, before the explicit insert
                    // transaction below is opened.
                    uDao.updateInTx(updateList);
                    // All inserts share one explicit transaction. endTransaction in the finally
                    // block rolls back if an exception escapes before setTransactionSuccessful.
                    uDao.getDatabase().beginTransaction();

                    Iterator iterator;
                    try {
                        //插入新用户
                        iterator = insertUserList.iterator();

                        while(iterator.hasNext()) {
                            User newUser = (User)iterator.next();

                            long newId;
                            try {
                                // When a plain insert throws, for example on a key conflict,
                                // insertOrReplace retries the same entity, so the user is still
                                // written and its row id is used.
                                newId = uDao.insert(newUser);
                            } catch (Throwable e) {
                                newId = uDao.insertOrReplace(newUser);
                            }

                            // The row id is set on the same entity object that is added to
                            // insertList and then indexed.
                            newUser.setId(newId);
                            insertList.add(newUser);
                        }
                        uDao.getDatabase().setTransactionSuccessful();
                    } finally {
                        uDao.getDatabase().endTransaction();
                    }

                    //删除用户
                    uDao.deleteInTx(deleteUserList);

                    //更新部门
                    DepartmentDao departmentDao = daoSession.getDepartmentDao();
                    List<Department> departments = new ArrayList<>();
                    iterator = departmentList.iterator();

                    while(iterator.hasNext()) {
                        OrgDepartmentUser adfu = (OrgDepartmentUser)iterator.next();

                        long deptId = adfu.getId();
                        long version = adfu.getVersion();
                        // A department id of 0 is skipped. Other ids load the stored department of
                        // this organization and take the server's version, and a department
                        // missing locally is only logged, never created.
                        if(deptId != 0L) {
                            Department department = departmentDao.queryBuilder()
                                    .where(DepartmentDao.Properties.OrgId.eq(orgVo.getId()),
                                            new org.greenrobot.greendao.query.WhereCondition[]{DepartmentDao.Properties.DepartmentId.eq(deptId)})
                                    .unique();
                            if (department != null) {
                                department.setVersion(version);
                                departments.add(department);
                            } else {
                                LogUtils.logWarning("sync_contacts", "dept unexist orgId=" + orgVo.getId() + ", dpteId=" + deptId);
                            }
                        }
                    }
                    // Version updates commit in one transaction. A department that no longer holds
                    // -1 stops counting as unsynced in isAllDepartmentsSynced.
                    departmentDao.updateInTx(departments);

                    //更新索引
                    boolean isSyncSucess = CoreManager.getInstance().getContactsRepository().isAllDepartmentsSynced();
                    // More than 500 inserted users marks the index call as a full update: 501
                    // gives true, 500 gives false.
                    boolean isFullUpdate = insertList.size() > 500;
                    IndexManager.instance.getContactsIndex().batchAddEntriesAsync(orgVo.getId(), insertList, isFullUpdate, isSyncSucess);

                    //判断是否全部同步完成
                    if (isSyncSucess) {
                        LogUtils.logWarning("sync_contacts", "sync_contacts db end");
                        // Ends the sync on the contacts source that DataRegistry holds: it reloads
                        // the organisations, posts EventOrgLoaded and marks the first sync done.
                        DataRegistry.getInstance().getContactsRepository().release();
                        if (AccountManager.getInstance().getCurrentOrgId() == orgVo.getId()) {
                            EventBus.getDefault().post(new EventWorkLoad(2));
                        }
                    }
                }

            }
        });
    }

    /**
     * Unlike most readers here, throws a checked Exception when there is no session instead of
     * returning null. The rows come back in database order.
     */
    public List<User> getDepartmentUsers(long orgId, long departmentId) throws Exception {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return daoSession.getUserDao().queryBuilder().where(UserDao.Properties.OrgId.eq(orgId),
                    new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.DepartmentId.eq(departmentId)}).build().list();
        } else {
            throw new Exception("daosession is null!");
        }
    }

    /**
     * Looks up one user by organization, department and uid. greenDAO's unique() throws when more
     * than one row matches, and returns null when none does.
     */
    public User getUser(long orgId, long deptId, long userId) throws Exception {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return daoSession.getUserDao().queryBuilder().where(
                    UserDao.Properties.OrgId.eq(orgId),
                    new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.DepartmentId.eq(deptId),
                            UserDao.Properties.Uid.eq(userId)}).build().unique();
        } else {
            throw new Exception("daosession is null!");
        }
    }

    /**
     * A department whose version is -1 counts as not synced. With no session this reports true, so
     * syncOrgUsers treats a missing database as finished.
     */
    public boolean isAllDepartmentsSynced() {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession == null) {
            return true;
        } else {
            long unsyncedDeptCount = daoSession.getDepartmentDao()
                    .queryBuilder()
                    .where(DepartmentDao.Properties.Version.eq(Integer.valueOf(-1)))
                    .count();
            return unsyncedDeptCount == 0L;
        }
    }

    /**
     * Groups unsynced departments by organization. Rows (org 1, dept 7), (org 1, dept 8) and (org
     * 2, dept 4) give {1=[7, 8], 2=[4]}. It first collects the distinct organization ids, then
     * rescans the list once for each of them.
     */
    public Map<Long, List<Long>> getUnsyncedDepartmentsByOrg() {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession == null) {
            // The no-data results are immutable empty collections, so callers must not add to
            // them.
            return Collections.emptyMap();
        } else {
            List<Department> departments = daoSession.getDepartmentDao()
                    .queryBuilder()
                    .where(DepartmentDao.Properties.Version.eq(Integer.valueOf(-1)))
                    .build().list();
            if(departments != null) {
                if(departments.size() == 0) {
                    return Collections.emptyMap();
                } else {
                    Map<Long, List<Long>> unsyncedMap = new HashMap<>();
                    Set<Long> orgIds = new HashSet<>();
                    Iterator<Department> iterator = departments.iterator();

                    while(iterator.hasNext()) {
                        Department dept = iterator.next();
                        orgIds.add(dept.getOrgId());
                    }

                    Iterator<Long> orgIter = orgIds.iterator();

                    while(orgIter.hasNext()) {
                        List<Long> deptList = new ArrayList<>();

                        Long orgId = orgIter.next();
                        iterator = departments.iterator();

                        while(iterator.hasNext()) {
                            Department dept = iterator.next();
                            // Long.equals compares values, so boxed ids from different rows still
                            // match.
                            if(orgId.equals(dept.getOrgId())) {
                                deptList.add(dept.getDepartmentId());
                            }
                        }

                        // Each organization's list keeps the departments in the order the query
                        // returned them.
                        unsyncedMap.put(orgId, deptList);
                    }

                    return unsyncedMap;
                }
            } else {
                return Collections.emptyMap();
            }
        }
    }

    /**
     * Returns the distinct organizations that still have at least one department at version -1.
     * The set is empty and immutable when there are none or no session.
     */
    public Set<Long> getUnsyncedOrgIds() {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession == null) {
            return Collections.emptySet();
        } else {
            List<Department> departments = daoSession.getDepartmentDao()
                    .queryBuilder()
                    .where(DepartmentDao.Properties.Version.eq(Integer.valueOf(-1)))
                    .build().list();
            if(departments != null) {
                if(departments.size() == 0) {
                    return Collections.emptySet();
                } else {
                    Set<Long> orgIds = new HashSet<>();
                    Iterator<Department> iterator = departments.iterator();

                    while(iterator.hasNext()) {
                        Department dept = iterator.next();
                        orgIds.add(dept.getOrgId());
                    }

                    return orgIds;
                }
            } else {
                return Collections.emptySet();
            }
        }
    }

    /**
     * Returns the organization of the first row for this uid, so with several organizations the
     * result depends on the query's row order. Returns 0 when the uid is unknown or there is no
     * session.
     */
    public long getOrgIdOfUser(long uid) {
        long orgId = 0L;
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {

            List<User> users = daoSession.getUserDao()
                    .queryBuilder()
                    .where(UserDao.Properties.Uid.eq(uid))
                    .build().list();

            if (users != null && users.size() > 0) {
                return users.get(0).getOrgId();
            }

        }
        return orgId;
    }

    /**
     * For each stored organization, finds this uid's rows there. An organization with at least one
     * row yields an OrgAndBranchVO holding the organization and the departments those rows point
     * to. Rows in departments 7 and 9 give two BranchVos, and rows with a department id of 0 or
     * less add none.
     */
    public List<OrgAndBranchVO> getOrgAndBranches(final long uid) {
        List<OrgAndBranchVO> orgAndBranchVoS = new ArrayList<>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            UserDao userDao = daoSession.getUserDao();
            OrganizationDao organizationDao = daoSession.getOrganizationDao();
            DepartmentDao departmentDao = daoSession.getDepartmentDao();
            //找到用户所在的所有企业
            final List<Organization> organizations = organizationDao.queryBuilder().build().list();
            if(CollectionUtils.isNotEmpty(organizations)) {
                for (final Organization organization : organizations) {
                    // One user query per organization, so the cost grows with the number of stored
                    // organizations.
                    List<User> users = userDao.queryBuilder().where(UserDao.Properties.Uid.eq(uid),
                            new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.OrgId.eq(organization.getId())}).build().list();
                    if (CollectionUtils.isNotEmpty(users)) {
                        OrgAndBranchVO orgAndBranchVO = new OrgAndBranchVO();
                        OrganizationVo organizationVo = new OrganizationVo();
                        organizationVo.setFromDb(organization);
                        orgAndBranchVO.organizationVo = organizationVo;
                        List<IBranchVo> branchVos = new ArrayList<>();
                        for (User user : users) {
                            long departmentId = user.getDepartmentId();
                            if (departmentId > 0) {
                                Department department = departmentDao.queryBuilder()
                                        .where(DepartmentDao.Properties.OrgId.eq(organization.getId()),
                                                new org.greenrobot.greendao.query.WhereCondition[]{DepartmentDao.Properties.DepartmentId.eq(departmentId)})
                                        .orderAsc(new org.greenrobot.greendao.Property[]{DepartmentDao.Properties.Sequence})
                                        .build().unique();
                                // A department id with no stored row adds nothing, and the
                                // organization entry is still returned.
                                if (department != null) {
                                    BranchVo branchVo = new BranchVo();
                                    branchVo.setFromDb(department);
                                    branchVos.add(branchVo);
                                }
                            }
                        }
                        orgAndBranchVO.branchVos = branchVos;
                        orgAndBranchVoS.add(orgAndBranchVO);
                    }
                }
            }
        }
        return orgAndBranchVoS;
    }

    /**
     * Returns only the direct children of parentDepartmentId, ordered by SEQUENCE. Gives null
     * rather than an empty list when there are none.
     */
    public List<BranchVo> getChildDepartments(long orgId, long parentDepartmentId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<Department> departments = daoSession.getDepartmentDao()
                    .queryBuilder()
                    .where(DepartmentDao.Properties.OrgId.eq(orgId),
                            new org.greenrobot.greendao.query.WhereCondition[]{DepartmentDao.Properties.ParentId.eq(parentDepartmentId)})
                    .orderAsc(new org.greenrobot.greendao.Property[]{DepartmentDao.Properties.Sequence})
                    .build()
                    .list();
            if (departments != null && departments.size() > 0) {
                List<BranchVo> branches = new ArrayList<>();
                for (Department department : departments) {
                    branches.add(new BranchVo().setFromDb(department));
                }
                return branches;
            }
        }
        return null;
    }

    /**
     * Returns the listed departments of one organization ordered by SEQUENCE. The whole list goes
     * into one IN clause with no 500-item batching, and the result is null when none match.
     */
    public List<BranchVo> getDepartments(long orgId, List<Long> departmentIds) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<Department> departments = daoSession.getDepartmentDao()
                    .queryBuilder()
                    .where(DepartmentDao.Properties.OrgId.eq(orgId),
                            new org.greenrobot.greendao.query.WhereCondition[]{DepartmentDao.Properties.DepartmentId.in(departmentIds)})
                    .orderAsc(new org.greenrobot.greendao.Property[]{DepartmentDao.Properties.Sequence})
                    .build()
                    .list();
            if (departments != null && departments.size() > 0) {
                List<BranchVo> branches = new ArrayList<>();
                for (Department department : departments) {
                    branches.add(new BranchVo().setFromDb(department));
                }
                return branches;
            }
        }
        return null;
    }

    /**
     * Among the uid's rows in all organizations, prefers the first one with a mobile number and
     * otherwise falls back to the first row. Returns null only when no row exists or there is no
     * session.
     */
    public UserVo getUserVo(long uid) {
        UserVo userVo = null;
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<User> userList = daoSession.
                    getUserDao().
                    queryBuilder().
                    where(UserDao.Properties.Uid.eq(uid)).
                    build().list();
            if (userList != null && userList.size() > 0) {
                Iterator<User> iter = userList.iterator();
                while (iter.hasNext()) {
                    User user = iter.next();
                    if (!TextUtils.isEmpty(user.getMobile())) {
                        userVo = new UserVo();
                        userVo.setFromDb(user);
                        break;
                    }
                }

                if (userVo == null) {
                    userVo = new UserVo();
                    userVo.setFromDb(userList.get(0));
                }
            }
        }
        return userVo;
    }

    /**
     * Fetches users for all uids, splitting lists over 500 into batches, then keeps one entry per
     * uid so a person in several organizations appears once. Returns null, not an empty list, when
     * nothing matches.
     */
    public ArrayList<UserVo> getUserVos(List<Long> uidList) {
        ArrayList<UserVo> userIdList = null;
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
        	List<User> userList = null;
        	// For example, 1,200 uids run three queries of 500, 500 and 200, and their results are
        	// concatenated in batch order.
        	if (uidList.size() > 500) {
        		List<List<Long>> partitionList = AppUtils.partition(uidList, 500);
        		userList = new ArrayList<>();
    			for (List<Long> partList:partitionList) {
        	    	List<User> partUserList = daoSession.
        	                getUserDao().
        	                queryBuilder().
        	                where(UserDao.Properties.Uid.in(partList)).
        	                build().list();
        			if (partUserList != null) {
        				userList.addAll(partUserList);
					}
				}
    		} else {
    			userList = daoSession.
                        getUserDao().
                        queryBuilder().
                        where(UserDao.Properties.Uid.in(uidList)).
                        build().list();
    		}
            if (userList != null && userList.size() > 0) {
                userIdList = new ArrayList<>();
                Iterator<User> iter = userList.iterator();
                Set<Long> uids = new HashSet<>();
                while (iter.hasNext()) {
                    User user = iter.next();
                    // A later row of a uid already seen is skipped, so the entry kept is the first
                    // one the query returned.
                    if (uids.contains(user.getUid())) {
                        continue;
                    }
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    userIdList.add(userVo);
                    uids.add(userVo.getUserId());
                }
            }
        }
        return userIdList;
    }

    /**
     * Works like getUserVos but limited to one organization. A uid with rows in several
     * departments of that organization still appears once.
     */
    public ArrayList<UserVo> getUserVosInOrg(List<Long> uidList, long orgId) {
        ArrayList<UserVo> userIdList = null;
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
        	List<User> userList = null;
        	if (uidList.size() > 500) {
        		List<List<Long>> partitionList = AppUtils.partition(uidList, 500);
        		userList = new ArrayList<>();
    			for (List<Long> partList:partitionList) {
        	    	List<User> partUserList = daoSession.
        	                getUserDao().
        	                queryBuilder().
        	                where(UserDao.Properties.Uid.in(partList),
        	                        new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.OrgId.eq(orgId)}).
        	                build().list();
        			if (partUserList != null) {
        				userList.addAll(partUserList);
					}
				}
    		} else {
    			userList = daoSession.
                        getUserDao().
                        queryBuilder().
                        where(UserDao.Properties.Uid.in(uidList),
                                new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.OrgId.eq(orgId)}).
                        build().list();
    		}
            if (userList != null && userList.size() > 0) {
                userIdList = new ArrayList<>();
                Iterator<User> iter = userList.iterator();
                Set<Long> uids = new HashSet<>();
                while (iter.hasNext()) {
                    User user = iter.next();
                    if (uids.contains(user.getUid())) {
                        continue;
                    }
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    userIdList.add(userVo);
                    uids.add(userVo.getUserId());
                }
            }
        }
        return userIdList;
    }

    /**
     * Works like getUserVos, and each kept user also gets departName from its department row. A
     * missing department leaves departName unset.
     */
    public List<UserVo> getUserVosWithDepartName(List<Long> uidList) {
        List<UserVo> userIdList = null;
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
        	List<User> userList = null;
        	if (uidList.size() > 500) {
        		List<List<Long>> partitionList = AppUtils.partition(uidList, 500);
        		userList = new ArrayList<>();
    			for (List<Long> partList:partitionList) {
        	    	List<User> partUserList = daoSession.
        	                getUserDao().
        	                queryBuilder().
        	                where(UserDao.Properties.Uid.in(partList)).
        	                build().list();
        			if (partUserList != null) {
        				userList.addAll(partUserList);
					}
				}
    		} else {
    			userList = daoSession.getUserDao().
                        queryBuilder().
                        where(UserDao.Properties.Uid.in(uidList)).
                        build().list();
    		}
            if (userList != null && userList.size() > 0) {
                userIdList = new ArrayList<>();
                Iterator<User> iter = userList.iterator();
                Set<Long> uids = new HashSet<>();
                while (iter.hasNext()) {
                    User user = iter.next();
                    if (uids.contains(user.getUid())) {
                        continue;
                    }
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);

                    // One department query runs per kept user, so 300 distinct users mean 300
                    // extra lookups.
                    BranchVo branchVo = getDepartmentVo(userVo.orgId, userVo.departmentId);
                    if (branchVo != null) {
                        userVo.departName = branchVo.name;
                    }
                    userIdList.add(userVo);
                    uids.add(userVo.getUserId());
                }
            }
        }

        return userIdList;
    }

    /**
     * Deduplicates by uid like getUserVos, but a later row with isLogin true replaces the earlier
     * entry. It removes the entry UserVo.equals considers equal to the new VO and appends the new
     * one at the end. The IN list is not batched, and the result is null when no row matches.
     */
    public List<UserVo> getUserVosDistinct(List<Long> uidList) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<User> userList = daoSession.getUserDao().
                    queryBuilder().
                    where(UserDao.Properties.Uid.in(uidList)).
                    build().list();
            if (userList != null && userList.size() > 0) {
                List<UserVo> userIdList = new ArrayList<>();
                Iterator<User> iter = userList.iterator();
                Set<Long> uids = new HashSet<>();
                while (iter.hasNext()) {
                    User user = iter.next();
                    if (uids.contains(user.getUid())) {
                        if (user.getIsLogin()) {
                            UserVo userVo = new UserVo();
                            userVo.setFromDb(user);
                            userIdList.remove(userVo);
                            userIdList.add(userVo);
                        }
                        continue;
                    }
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    userIdList.add(userVo);
                    uids.add(userVo.getUserId());
                }
                return userIdList;
            }
        }
        return null;
    }
    
    /**
     * Runs one query per organization. The current organization's matches go to the front, and the
     * others follow in orgList order. uidList is matched against the primary key column ID, not
     * UID.
     */
    public List<UserVo> getUserVosByOrgs(List<Long> orgList, List<Long> uidList) {
    	List<UserVo> results = new ArrayList<>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
        	for(Long orgId : orgList) {
                List<User> userList = daoSession.getUserDao().queryBuilder().where(UserDao.Properties.Id.in(uidList),
                        new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.OrgId.eq(orgId)}).build().list();
                if (userList != null && userList.size() > 0) {
                	List<UserVo> temp = new ArrayList<>();
                    for(User user: userList) {
                    	UserVo userVo = new UserVo();
                        userVo.setFromDb(user);
                        temp.add(userVo);
                    }
                    if(orgId == AccountManager.getInstance().getCurrentOrgId()) {
                    	// Inserting at index 0 keeps the current organization's users ahead of
                    	// those from organizations processed earlier.
                    	results.addAll(0, temp);
                    } else {
                    	results.addAll(temp);	
                    }
                }
            }
            return results;
        }
        return results;
    }
    
    /**
     * Matches rows by primary key ID, by department in the list and by organization. Returns null
     * when none match or there is no session.
     */
    public List<UserVo> getUserVosByDepartments(long orgId, List<Long> departmentIds, List<Long> uidList) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<User> userList = daoSession.getUserDao().
                    queryBuilder().
                    where(UserDao.Properties.Id.in(uidList),
                            new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.DepartmentId.in(departmentIds),
                                    UserDao.Properties.OrgId.eq(orgId)}).
                    build().list();
            if (userList != null && userList.size() > 0) {
            	List<UserVo> results = new ArrayList<>();
            	for(User user: userList) {
            		UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
            		results.add(userVo);
            	}
            	return results;
            }
        }
        return null;
    }
    
    /**
     * Several rows can share one email. Sorting by NAME ascending makes the choice repeatable: the
     * alphabetically first name wins.
     */
    public UserVo getUserByEmail(String email) {
    	DaoSession daoSession = CoreManager.getInstance().getDaoSession();
    	if (daoSession != null) {
            List<User> userList = daoSession.getUserDao().
            queryBuilder().
            where(UserDao.Properties.Email.eq((Object) email)).
            orderAsc(new org.greenrobot.greendao.Property[]{UserDao.Properties.Name}).
            build().list();
            if(userList != null && userList.size() > 0) {
            	UserVo userVo = new UserVo();
                userVo.setFromDb(userList.get(0));
                return userVo;
            }
    	}
    	return null;
    }
    
    /**
     * Returns every row with exactly this email, ordered by name. Gives null rather than an empty
     * list when there are none.
     */
    public List<UserVo> getUsersByEmail(String email) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<User> userList = daoSession.getUserDao().
            queryBuilder().
            where(UserDao.Properties.Email.eq((Object) email)).
            orderAsc(new org.greenrobot.greendao.Property[]{UserDao.Properties.Name}).
            build().list();
            if(userList != null && userList.size() > 0) {
            	List<UserVo> resultList = new ArrayList<>();
                for (User user:userList) {
                	UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    resultList.add(userVo);
                }
                return resultList;
            }
        }
        return null;
    }

    /**
     * Returns null at once when CollectionUtils reports the id list empty, so no query is built.
     * Otherwise it selects like getDepartmentsByIds with no ordering.
     */
    public List<BranchVo> getDepartmentsById(long orgId, List<Long> departmentIds) {
        List<BranchVo> branchVos = null;

        if (CollectionUtils.isEmpty(departmentIds)) {
            return null;
        }

        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<Department> branches = daoSession.getDepartmentDao()
                    .queryBuilder()
                    .where(DepartmentDao.Properties.OrgId.eq(orgId),
                            new org.greenrobot.greendao.query.WhereCondition[]{DepartmentDao.Properties.DepartmentId.in(departmentIds)})
                    .build()
                    .list();
            if (branches != null && branches.size() > 0) {
                branchVos = new ArrayList<>();
                Iterator<Department> iter = branches.iterator();

                while (iter.hasNext()) {
                    Department branch = iter.next();
                    branchVos.add(new BranchVo().setFromDb(branch));
                }
            }
        }
        return branchVos;
    }

    /**
     * Same selection as getDepartmentsById without the empty-list guard. Rows come back in
     * database order, and the result is null when none match.
     */
    public List<BranchVo> getDepartmentsByIds(long orgId, List<Long> departmentIds) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<Department> departments = daoSession.getDepartmentDao()
                    .queryBuilder()
                    .where(DepartmentDao.Properties.OrgId.eq(orgId),
                            new org.greenrobot.greendao.query.WhereCondition[]{DepartmentDao.Properties.DepartmentId.in(departmentIds)})
                    .build()
                    .list();
            if (departments != null && departments.size() > 0) {
                List<BranchVo> branches = new ArrayList<>();
                for (Department department : departments) {
                    branches.add(new BranchVo().setFromDb(department));
                }
                return branches;
            }
        }
        return null;
    }

    /**
     * unique() lookup by (organization, department id). Several methods here use it to attach
     * department names or parent lists to users.
     */
    public BranchVo getDepartmentVo(long orgId, long departmentId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            Department department = daoSession.getDepartmentDao().queryBuilder().where(
                            DepartmentDao.Properties.OrgId.eq(orgId),
                            new org.greenrobot.greendao.query.WhereCondition[]{DepartmentDao.Properties.DepartmentId.eq(departmentId)}
                    ).
                    build().unique();
            if(department != null) {
                BranchVo vo = new BranchVo();
                vo.setFromDb(department);
                return vo;
            }
        }

        return null;
    }

    /**
     * Deferred: nothing is deleted until the Completable is subscribed, and each subscription runs
     * the delete again on the subscribing thread. Only the department row is removed, and its
     * users stay.
     */
    public Completable deleteDepartmentCompletable(final long orgId, final long branchId) {
        return Completable.create(emitter -> {
            deleteDepartment(orgId, branchId, emitter);
        });
    }

    /**
     * Signals completion whether or not a session existed. An exception thrown by the delete is
     * routed by Completable.create to onError.
     */
    private static void deleteDepartment(long orgId, long branchId, CompletableEmitter emitter) throws Exception {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            daoSession.getDepartmentDao().queryBuilder()
                    .where(
                            DepartmentDao.Properties.OrgId.eq(orgId),
                            new org.greenrobot.greendao.query.WhereCondition[]{DepartmentDao.Properties.DepartmentId.eq(branchId)}
                    ).buildDelete().executeDeleteWithoutDetachingEntities();
        }
        emitter.onComplete();
    }

    /**
     * Same selection as getDepartmentsByIds, but returns an empty list instead of null when
     * nothing matches.
     */
    public List<BranchVo> getDepartmentVosByIds(long orgId, List<Long> departIds) {
        List<BranchVo> vos = new ArrayList<>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            List<Department> departments = daoSession.getDepartmentDao().queryBuilder().
                    where(DepartmentDao.Properties.OrgId.eq(orgId),
                            new org.greenrobot.greendao.query.WhereCondition[]{DepartmentDao.Properties.DepartmentId.in(departIds)}).
                    build().list();
            if(CollectionUtils.isNotEmpty(departments)) {
                for(Department department : departments) {
                    BranchVo vo = new BranchVo();
                    vo.setFromDb(department);
                    vos.add(vo);
                }
            }
        }
        return vos;
    }

    /**
     * Matches the primary key column ID, not DEPARTMENT_ID, so the argument is the local row id.
     */
    public BranchVo getDepartmentById(long departmentId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            Department department = daoSession.getDepartmentDao().queryBuilder()
                .where(DepartmentDao.Properties.Id.eq(departmentId))
                .build().unique();

            if(department != null) {
                BranchVo vo = new BranchVo();
                vo.setFromDb(department);
                return vo;
            }
        }

        return null;
    }

    /**
     * Returns every row of this uid across organizations and departments, as an empty list when
     * none exist. findUsersByUid and getUserList return exactly this.
     */
    public List<UserVo> getUsersByUid(long uid) {
        List<UserVo> userVos = new ArrayList<>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            List<User> users = daoSession.getUserDao().queryBuilder()
                    .where(UserDao.Properties.Uid.eq(uid))
                    .build().list();

            if(users != null && users.size() > 0) {
                for(User user : users) {
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    userVos.add(userVo);
                }
            }
        }
        return userVos;
    }

    /**
     * Alias of getUsersByUid.
     */
    public List<UserVo> findUsersByUid(long uid) {
        return getUsersByUid(uid);
    }

    public List<UserVo> getUserList(long uid) {
        return getUsersByUid(uid);
    }

    /**
     * Returns each row of this uid in one organization. When the department row exists,
     * departmentIds is set from that department's getParentIdList.
     */
    public List<UserVo> getUsersByOrgAndUid(long orgId, long uid) {
        List<UserVo> userVos = new ArrayList<>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<User> users = daoSession.getUserDao()
                    .queryBuilder()
                    .where(UserDao.Properties.OrgId.eq(orgId),
                            new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.Uid.eq(uid)})
                    .build().list();
            if (users != null && users.size() > 0) {
                for (User user : users) {
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    BranchVo vo = getDepartmentVo(user.getOrgId(), user.getDepartmentId());
                    if (vo != null) {
                        userVo.departmentIds = vo.getParentIdList();
                    }
                    userVos.add(userVo);
                }
            }
        }
        return userVos;
    }

    /**
     * For each uid, takes the first of its rows with a non-empty email and maps uid to (email,
     * name). Uids with no email on any row are left out of the map.
     */
    public Map<Long, Pair<String, String>> getEmailNamePairs(List<Long> uids) {
        Map<Long, Pair<String, String>> userPairs = new HashMap<>();
        for (int i = 0; i < uids.size(); i++) {
            long uid = uids.get(i);
            // Goes through CoreManager's repository, not this instance, and runs one query per
            // uid.
            List<UserVo> userVos = CoreManager.getInstance().getContactsRepository().getUsersByUid(uid);
            if (userVos == null || userVos.size() <= 0) {
                continue;
            }
            for (int j = 0; j < userVos.size(); j++) {
                UserVo userVo = userVos.get(j);
                String name = userVo.name;
                String email = userVo.email;
                if (!StringUtils.isEmpty(email)) {
                    Pair<String, String> pair = new Pair<String, String>(email, name);
                    userPairs.put(uid, pair);
                    break;
                }
            }
        }
        return userPairs;
    }

    /**
     * Builds one BranchVo per row of the uid in the organization. Each starts with the
     * organization id and the row's organization name, and a row with a department replaces these
     * with that department's id and name.
     */
    public List<BranchVo> getBranchesByUser(long orgId, long uid) {
        List<BranchVo> branchVos = new ArrayList<>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<User> users = daoSession.getUserDao()
                    .queryBuilder()
                    .where(UserDao.Properties.OrgId.eq(orgId),
                            new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.Uid.eq(uid)})
                    .build().list();
            if (users != null && users.size() > 0) {
                for (User user : users) {
                    BranchVo branchVo = new BranchVo();
                    branchVo.orgId = orgId;
                    branchVo.name = user.getOrgName();

                    // A department id of 0 leaves the entry at organization level, carrying the
                    // organization name.
                    if (user.getDepartmentId() != 0) {
                        List<Department> departments = daoSession.getDepartmentDao()
                                .queryBuilder().where(DepartmentDao.Properties.OrgId.eq(orgId),
                                        new org.greenrobot.greendao.query.WhereCondition[]{DepartmentDao.Properties.DepartmentId.eq(user.getDepartmentId())}).build().list();

                        if (departments != null && !departments.isEmpty()) {
                            for (Department department : departments) {
                                // When several rows share one (organization, department), the last
                                // row in the list sets the final values.
                                branchVo.departmentId = department.getDepartmentId();
                                branchVo.name = department.getName();
                            }
                        }
                    }
                    branchVos.add(branchVo);
                }
            }
        }
        return branchVos;
    }

    /**
     * Collects the non-empty email of each of the uid's rows. The same address stored in two
     * organizations appears twice.
     */
    public List<String> getEmailsByUid(long uid) {
        List<String> emails = new ArrayList<>();
        List<UserVo> userVos = getUsersByUid(uid);
        if (userVos != null && userVos.size() > 0) {
            for (UserVo userVo : userVos) {
                if (!TextUtils.isEmpty(userVo.email)) {
                    emails.add(userVo.email);
                }
            }
        }
        return emails;
    }
    
    /**
     * Exact match on either MOBILE or HOME_PHONE. The empty array adds no further OR terms.
     */
    public List<UserVo> getUsersByMobileOrHomePhone(String strTel) {
    	List<UserVo> userVos = new ArrayList<>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<User> users = daoSession.getUserDao()
                    .queryBuilder()
                    .whereOr(UserDao.Properties.Mobile.eq((Object) strTel), UserDao.Properties.HomePhone.eq((Object) strTel),
                            new org.greenrobot.greendao.query.WhereCondition[0])
                    .build().list();
            if (users != null && users.size() > 0) {
                for (User user : users) {
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    userVos.add(userVo);
                }
            }
        }
        return userVos;
    }

    /**
     * Exact mobile match across all organizations. Returns null, not an empty list, when none.
     */
    public List<UserVo> getUsersByMobile(String mobile) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<User> userList = daoSession.getUserDao().
                    queryBuilder().
                    where(UserDao.Properties.Mobile.eq((Object) mobile)).
                    build().list();
            if (userList != null && userList.size() > 0) {
                List<UserVo> userIdList = new ArrayList<>();
                Iterator<User> iter = userList.iterator();
                while (iter.hasNext()) {
                    User user = iter.next();
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    userIdList.add(userVo);
                }
                return userIdList;
            }
        }
        return null;
    }

    /**
     * Works like getUsersByMobile but limited to one organization.
     */
    public List<UserVo> getUsersByMobileInOrg(long orgId, String mobile) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<User> userList = daoSession.getUserDao().
                    queryBuilder().
                    where(UserDao.Properties.Mobile.eq((Object) mobile),
                            new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.OrgId.eq(orgId)}).
                    build().list();
            if (userList != null && userList.size() > 0) {
                List<UserVo> userIdList = new ArrayList<>();
                Iterator<User> iter = userList.iterator();
                while (iter.hasNext()) {
                    User user = iter.next();
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    userIdList.add(userVo);
                }
                return userIdList;
            }
        }
        return null;
    }
    
    /**
     * Finds users by virtual cell phone, narrowed by a virtualCode taken from the current
     * account's own rows. An empty account id returns an empty list before any query.
     */
    public List<UserVo> getUsersByVirtualCellPhone(String virtualCellPhone) {
        List<UserVo> userVoList = new ArrayList<UserVo>();
    	String uid = AccountManager.getInstance().getUserId();
    	if (TextUtils.isEmpty(uid)) {
    		return userVoList;
    	}
    	
    	// Long.valueOf on the account id, so a non-numeric id throws here.
    	List<UserVo> currentUsers = getUsersByUid(Long.valueOf(uid));
    	String virtualCode = null;
    	List<Long> orgIds = AccountManager.getInstance().getOrgIds();
    	// Organization ids are held as strings so they can be compared with the string virtualCode
    	// below.
    	Set<String> orgIdGroup = new HashSet<>();
    	List<User> virtualUsers = null;
    	
    	if (orgIds != null && orgIds.size() > 0) {
    		for (Iterator<Long> iterator = orgIds.iterator(); iterator.hasNext();) {
    			Long long1 = iterator.next();
    			orgIdGroup.add(String.valueOf(long1));
			}
		}
    	
    	for (Iterator<UserVo> iterator = currentUsers.iterator(); iterator.hasNext();) {
    		UserVo usrVo = iterator.next();
    		// In the isHunanVersion branch, a code that is empty or equals one of the account's
    		// organization ids is skipped, and the first other code is used. A null orgIds list
    		// skips every row, leaving virtualCode null.
    		if (AppUtils.isHunanVersion()) {
    			if (orgIds == null || TextUtils.isEmpty(usrVo.virtualCode) || orgIdGroup.contains(usrVo.virtualCode)) {
					continue;
				}
    			virtualCode = usrVo.virtualCode;
    			break;
			} else {
				// Outside that branch the first non-empty code wins. If every row is empty,
				// virtualCode ends with the last row's value.
				virtualCode = usrVo.virtualCode;
				if (TextUtils.isEmpty(virtualCode)) {
					continue;
				} else {
					break;
				}
			}
		}
    	
        LogUtils.logErrorAlias("tag", "virtualCode====" + virtualCode);

        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession == null) {
            return userVoList;
        }
        UserDao userDao = daoSession.getUserDao();
        // In the isHunanVersion branch a missing code widens the search to every row with this
        // virtual phone. In the other branch a missing code leaves virtualUsers null and the
        // result empty.
        if (AppUtils.isHunanVersion()) {
            if (TextUtils.isEmpty(virtualCode)) {
                virtualUsers = userDao.queryBuilder().
                        where(UserDao.Properties.VirtualCellPhone.eq((Object) virtualCellPhone)).build().list();
            } else {
                virtualUsers = userDao.queryBuilder().
                        where(UserDao.Properties.VirtualCellPhone.eq((Object) virtualCellPhone),
                                new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.VirtualCode.eq((Object) virtualCode)}).build()
                        .list();
            }

        } else {
            if (!TextUtils.isEmpty(virtualCode)) {
                virtualUsers = userDao.queryBuilder().
                        where(UserDao.Properties.VirtualCellPhone.eq((Object) virtualCellPhone),
                                new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.VirtualCode.eq((Object) virtualCode)}).build()
                        .list();
            }
        }

        if (virtualUsers != null && virtualUsers.size() > 0) {
            Iterator<User> iter = virtualUsers.iterator();
            while (iter.hasNext()) {
                User user = iter.next();
                UserVo userVo = new UserVo();
                userVo.setFromDb(user);
                userVoList.add(userVo);
            }
        }

        if (userVoList.size() > 0) {
            LogUtils.logErrorAlias("tag", "userVoList.name====" + userVoList.get(0).name);
        }
		return userVoList;
	}

    /**
     * Substring match: the phone is wrapped in % for LIKE against WORK_PHONE and WORK_PHONE2, so
     * "123" also finds "0123456". A % or _ inside workPhone acts as a wildcard.
     */
    public List<UserVo> getUsersByWorkPhone(String workPhone) {
        List<UserVo> userVoList = new ArrayList<>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            UserDao userDao = CoreManager.getInstance().getDaoSession().getUserDao();
            List<User> userList = userDao.queryBuilder().whereOr(
                    UserDao.Properties.WorkPhone.like("%" + workPhone + "%"), UserDao.Properties.WorkPhone2.like("%" + workPhone + "%"),
                    new org.greenrobot.greendao.query.WhereCondition[0])
                    .build().list();
            if (userList != null && userList.size() > 0) {
                Iterator<User> iter = userList.iterator();
                while (iter.hasNext()) {
                    User user = iter.next();
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    userVoList.add(userVo);
                }
            }
        }
        return userVoList;
    }

    /**
     * Looks in the device's contacts for entries with exactly this number. Returns true as soon as
     * one of them has a display name equal to the app_name string, and false when there is no
     * cursor or no match. The query sits outside the try, so an exception from it reaches the
     * caller.
     */
    public boolean hasContactWithAppName(Context context, String phoneNum) {
        boolean hasContactWithAppName = false;

        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };

        String query = ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?";
        String[] selectionArgs = new String[]{String.valueOf(phoneNum)};

        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, query, selectionArgs, null);
        if(cursor != null) {
            try {
                int i = 0;
                // Walks the rows by position up to getCount. The finally block closes the cursor
                // on every exit, including the early returns.
                while(i < cursor.getCount()) {
                    cursor.moveToPosition(i);
                    String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    if(!TextUtils.isEmpty(displayName) && displayName.equals(context.getString(com.belrebex.didi.R.string.app_name))) {
                        return true;
                    }

                    ++i;
                }
            } catch(Exception e) {
                // Any exception while reading a row is reported as a match.
                return true;

            } finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
        }
        return hasContactWithAppName;
    }

    /**
     * Returns the uid, as text, of each user row whose UID is in the list, batching lists over
     * 500. A uid with rows in several organizations appears once per row.
     */
    public List<String> getUidStrings(List<String> paramList) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        ArrayList<String> uids = new ArrayList<>();
        if (daoSession != null) {
            if (paramList.size() > 500) {
                List<List<String>> partitionList = AppUtils.partition(paramList, 500);
                Iterator iterator = partitionList.iterator();
                while (iterator.hasNext()) {
                    List<String> partList = (List<String>) iterator.next();
                    appendUids(daoSession, uids, partList);
                }
            } else {
                appendUids(daoSession, uids, paramList);
            }
        }
        return uids;
    }

    /**
     * Returns users of one organization whose IS_LOGIN is 0, ordered by PINYIN, optionally only
     * within the given departments. A null or empty department array means the whole organization,
     * and the result is null when none match.
     */
    public List<UserVo> getNonLoginUsers(long orgId, long[] selectDepartmentIds) {
        if (CoreManager.getInstance().getDaoSession() != null) {
            UserDao userDao = (CoreManager.getInstance().getDaoSession()).getUserDao();
            org.greenrobot.greendao.query.Query<User> qb;
            if (selectDepartmentIds != null && selectDepartmentIds.length > 0) {
                List<Long> departIds = new ArrayList<>();
                for(long l : selectDepartmentIds) {
                    departIds.add(l);
                }
                qb = userDao.queryBuilder().where(
                        UserDao.Properties.OrgId.eq(orgId)
                        , new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.IsLogin.eq(0)
                        , UserDao.Properties.DepartmentId.in(departIds)}
                ).orderAsc(new org.greenrobot.greendao.Property[] {UserDao.Properties.Pinyin}).build();
            } else {
                qb = userDao.queryBuilder().where(
                        UserDao.Properties.OrgId.eq(orgId)
                        , new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.IsLogin.eq(0)}
                ).orderAsc(new org.greenrobot.greendao.Property[] {UserDao.Properties.Pinyin}).build();
            }
            List<User> users = qb.list();
            if (users != null && users.size() > 0) {
                List<UserVo> userVos = new ArrayList<>();
                for(User user : users) {
                    UserVo vo = new UserVo();
                    vo.setFromDb(user);
                    userVos.add(vo);
                }
                return userVos;
            }
        }
        return null;
    }

    /**
     * With isDistinct true, counts each uid once using raw COUNT(DISTINCT); with false, counts
     * every row, so a person in two departments counts twice. A failing raw query is printed and
     * gives 0.
     */
    public long countUsers(long orgId, boolean isDistinct) {
        long count = 0;
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            UserDao userDao = CoreManager.getInstance().getDaoSession().getUserDao();
            if(isDistinct) {
                Cursor cursor = null;
                try {
                    // Table and column names come from the DAO's properties, and only the
                    // organization id is passed as a bind argument.
                    cursor = daoSession.getDatabase().rawQuery("select count( DISTINCT " + UserDao.Properties.Uid.columnName + " ) from USER where "
                                    + UserDao.Properties.OrgId.columnName
                                    + "=?",
                            new String[] { String.valueOf(orgId) });
                    if (cursor != null && cursor.moveToFirst()) {
                        count = cursor.getInt(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else {
                count = userDao.queryBuilder()
                        .where(UserDao.Properties.OrgId.eq(orgId))
                        .buildCount().count();
            }
        }
        return count;
    }

    /**
     * Appends, as strings, the UID of each row matching this batch. The caller's list is changed
     * in place and nothing is returned, and the caller supplies the session.
     */
    public void appendUids(DaoSession daoSession, List<String> uids, List<String> uidList) {
        List<User> users = daoSession.getUserDao().queryBuilder()
                .where(UserDao.Properties.Uid.in(uidList))
                .build().list();

        for(User user : users) {
            uids.add("" + user.getUid());
        }

    }

    /**
     * Returns every row of this uid in one organization. departName is filled from the row's
     * department when that department has a non-empty name.
     */
    public List<UserVo> getUsersInOrgByUid(long orgId, long uid) {
        List<UserVo> userVoList = new ArrayList<>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            List<User> userVos = daoSession.getUserDao()
                    .queryBuilder()
                    .where(
                            UserDao.Properties.OrgId.eq(orgId),
                            new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.Uid.eq(uid)})
                    .list();
            if(userVos != null && userVos.size() > 0) {
                for (User user : userVos) {
                    long deptId = Long.valueOf(user.getDepartmentId());
                    // Looked up through CoreManager's repository, with one query per row.
                    BranchVo vo = CoreManager.getInstance().getContactsRepository().getDepartmentVo(orgId, deptId);
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    if(vo != null && !TextUtils.isEmpty(vo.name)) {
                        userVo.departName = vo.name;
                    }
                    userVoList.add(userVo);
                }
            }
        }
        return userVoList;
    }

    /**
     * Returns the department id stored on each of the uid's rows in the organization, in query
     * order. Duplicates are kept.
     */
    public List<Long> getDepartmentIdsOfUser(long orgId, long uid) {
        List<Long> deptIds = new ArrayList<>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            List<User> userList = daoSession.getUserDao()
                    .queryBuilder()
                    .where(
                            UserDao.Properties.OrgId.eq(orgId),
                            new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.Uid.eq(uid)})
                    .list();
            if(userList != null && userList.size() > 0) {
                for (User user : userList) {
                    deptIds.add(user.getDepartmentId());
                }
            }
        }
        return deptIds;
    }

    /**
     * Takes the first row of the uid in the organization and, when its department is stored,
     * copies that department's id and name onto the VO. Returns null when the uid has no row
     * there.
     */
    public UserVo getUserInOrg(long orgId, long uid) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            List<User> userList = daoSession.getUserDao()
                    .queryBuilder()
                    .where(
                            UserDao.Properties.OrgId.eq(orgId),
                            new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.Uid.eq(uid)})
                    .list();
            if(userList != null && userList.size() > 0) {
                User user = userList.get(0);
                UserVo userVo = new UserVo();
                userVo.setFromDb(user);
                //获取部门Id和部门名称
                BranchVo branchVo = CoreManager.getInstance().getContactsRepository().getDepartmentVo(orgId, userVo.departmentId);
                if(branchVo != null) {
                    userVo.departmentId = branchVo.departmentId;
                    userVo.departName = branchVo.name;
                }
                return userVo;
            }
        }
        return null;
    }

    /**
     * Collects department ids from the uid's rows and loads them through getDepartmentVosByIds.
     * Returns null for no rows, no departments found or no session, and the uid is matched as a
     * string object.
     */
    public List<BranchVo> getDepartmentsByUid(long orgId, String uid) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        List<Long> deptIdList = new ArrayList<>();
        if (daoSession != null) {
            List<User> users = daoSession.getUserDao()
                    .queryBuilder()
                    .where(UserDao.Properties.OrgId.eq(orgId),
                            new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.Uid.eq((Object) uid)})
                    .list();

            if (CollectionUtils.isNotEmpty(users)) {
                for (User user : users) {
                    deptIdList.add(user.getDepartmentId());
                }
            } else {
                return null;
            }

            if (CollectionUtils.isEmpty(deptIdList)) {
                return null;
            }

            List<BranchVo> branches = CoreManager.getInstance().getContactsRepository().getDepartmentVosByIds(orgId, deptIdList);

            if (CollectionUtils.isNotEmpty(branches)) {
                return branches;
            }
        }
        return null;
    }

    /**
     * Cold Observable: filtering runs on subscription with deptId fixed at 0, emits one list, then
     * completes. A count of -1 means no limit.
     */
    public Observable<List<UserVo>> getAdminUsers(long orgId, List<AdminInfo> adminInfos, int count, int... roleTypes) {
        return Observable.create(emitter -> {
            emitAdminUsers(orgId, adminInfos, count, roleTypes, emitter);
        });
    }

    private void emitAdminUsers(long orgId, List<AdminInfo> adminInfos, int count, int[] roleTypes,
            ObservableEmitter<List<UserVo>> emitter) throws Exception {
        // An exception thrown here reaches subscribers as onError through Observable.create.
        emitter.onNext(filterAdminUsers(orgId, adminInfos, 0, count, roleTypes));
        emitter.onComplete();
    }

    /**
     * Picks admins holding any of roleTypes, checked in the order given. An admin is added at the
     * first role that qualifies, so each appears at most once. Role 5 needs a row for the uid in
     * orgId, role 3 needs deptId among the admin's department ids, and any other listed role
     * qualifies directly.
     */
    public List<UserVo> filterAdminUsers(
        long orgId,
        List<AdminInfo> adminInfos,
        long deptId,
        int count,
        int... roleTypes) {
        List<AdminInfo> temp = new ArrayList<>();
        for (AdminInfo info : adminInfos) {
            // Admins with no roles are skipped without checking roleTypes.
            if (!CollectionUtils.isEmpty(info.getRoles())) {
                for (int roleType : roleTypes) {
                    if (info.getRoles().contains(roleType)) {
                        if (roleType == 5) {
                            if (CoreManager.getInstance()
                                .getContactsRepository()
                                .getUserInOrg(orgId, Long.valueOf(info.getUid()))
                                != null) {
                                temp.add(info);
                                break;
                            }
                        } else if (roleType == 3) {
                            if (CollectionUtils.isNotEmpty(info.getDeptIds()) && info.getDeptIds().contains(deptId)) {
                                temp.add(info);
                                break;
                            }
                        } else {
                            temp.add(info);
                            break;
                        }
                    }
                }
            }
        }

        // Keeps only the first count admins, so 7 matches with count 3 keep 3. A count of -1 keeps
        // all. subList is a view of temp and is only read afterwards.
        if (count != -1 && temp.size() > count) {
            temp = temp.subList(0, count);
        }

        List<UserVo> result = new ArrayList<>();

        // Each admin becomes its first local row in this organization. With no local row, a bare
        // UserVo is built from the admin's uid, name and mobile.
        for (AdminInfo info : temp) {
            List<UserVo> list = CoreManager.getInstance()
                    .getContactsRepository()
                    .getUsersInOrgByUid(orgId, Long.valueOf(info.getUid()));
            UserVo vo = new UserVo();
            if(list == null || list.size() == 0) {
                vo.uid = Long.valueOf(info.getUid());
                vo.name = info.getUserName();
                vo.mobile = info.getMobile();
            } else {
                vo = list.get(0);
            }
            result.add(vo);
        }

        return result;
    }

    /**
     * Cold Observable that emits the role-3 admins whose department list contains deptId,
     * converted by toUserVos, then completes.
     */
    public Observable<List<UserVo>> getAdminUsersByDept(long orgId, long deptId, List<AdminInfo> adminInfos) {
        return Observable.create(emitter -> {
            emitDeptAdminUsers(adminInfos, deptId, orgId, emitter);
        });
    }

    private void emitDeptAdminUsers(List<AdminInfo> adminInfos, long deptId, long orgId,
            ObservableEmitter<List<UserVo>> emitter) throws Exception {
        List<AdminInfo> temp = new ArrayList<>();
        for (AdminInfo info : adminInfos) {
            if (!CollectionUtils.isEmpty(info.getRoles())) {
                if (info.getRoles().contains(3)) {
                    // Admins with a null or empty department list are skipped.
                    if(info.getDeptIds() != null && info.getDeptIds().size() > 0) {
                        List<Long> ids = info.getDeptIds();
                        boolean shouldAdd = false;
                        for(long tmp : ids) {
                            if(tmp == deptId) {
                                shouldAdd = true;
                                break;
                            }
                        }
                        if(shouldAdd) {
                            temp.add(info);
                        }
                    }
                }
            }
        }

        emitter.onNext(toUserVos(orgId, temp));
        emitter.onComplete();
    }

    /**
     * Same conversion as the end of filterAdminUsers: the local row when one exists, otherwise a
     * VO built from the admin record. Output order follows infos, with one entry per admin.
     */
    public List<UserVo> toUserVos(long orgId, List<AdminInfo> infos) {
        List<UserVo> result = new ArrayList<>();
        for (AdminInfo info : infos) {
            List<UserVo> list = CoreManager.getInstance()
                    .getContactsRepository()
                    .getUsersInOrgByUid(orgId, Long.valueOf(info.getUid()));
            UserVo vo = new UserVo();
            if(list == null || list.size() == 0) {
                vo.uid = Long.valueOf(info.getUid());
                vo.name = info.getUserName();
                vo.mobile = info.getMobile();
            } else {
                vo = list.get(0);
            }
            result.add(vo);
        }
        return result;
    }

    /**
     * Double-checked creation: the unlocked read keeps later calls lock-free, and the second read
     * under the lock stops two threads from each starting a worker. handler is assigned before the
     * volatile handlerThread, so a thread that sees the thread also sees its handler.
     */
    private void ensureDbThread() {
        if (this.handlerThread == null) {
            synchronized (this) {
                if (this.handlerThread == null) {
                    HandlerThread thread = new HandlerThread("contacts-db-thread");
                    thread.start();
                    // getLooper waits until the started thread has created its looper, so the
                    // handler is never bound to a missing one.
                    this.handler = new Handler(thread.getLooper());
                    this.handlerThread = thread;
                }
            }
        }

    }

    /**
     * quitSafely() lets the work already queued (another organisation's batch) run first.
     * handlerThread is cleared so that ensureDbThread builds a new thread next time; every async
     * method calls it before posting. handler keeps its old value until then.
     */
    public synchronized void releaseThread() {
        // Synchronized on the same monitor as the creation block, so a release cannot interleave
        // with a half-finished creation.
        if (this.handlerThread != null) {
            try {
                this.handlerThread.quitSafely();
            } catch (Throwable e) {
                ;
            }
        }

        this.handlerThread = null;
    }

    /**
     * Returns the stored PARENT_IDS text of the department, or the initial value when there is no
     * row or no session.
     */
    public String getParentIds(long orgId, long departmentId) {
        String parentIds = "";
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            Department department = daoSession.getDepartmentDao().queryBuilder()
                    .where(DepartmentDao.Properties.DepartmentId.eq(departmentId),
                            new org.greenrobot.greendao.query.WhereCondition[]{DepartmentDao.Properties.OrgId.eq(orgId)})
                    .build().unique();
            if (department != null) {
                parentIds = department.getParentIds();
            }
        }
        return parentIds;
    }

    /**
     * Splits the department's PARENT_IDS on commas and loads those departments in one IN query,
     * then orders them as the ids appear in PARENT_IDS. For "1,4,9" the result is departments 1, 4
     * and 9 whatever order the query gave. Ids with no stored row are dropped.
     */
    public List<Department> getParentDepartments(long orgId, long deptId) {
        List<Department> deptList = new ArrayList<>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            org.greenrobot.greendao.query.QueryBuilder<Department> departmentQueryBuilder = daoSession.getDepartmentDao().queryBuilder();
            org.greenrobot.greendao.query.WhereCondition departmentIdEq = DepartmentDao.Properties.DepartmentId.eq(deptId);
            org.greenrobot.greendao.query.WhereCondition[] conditions = new org.greenrobot.greendao.query.WhereCondition[]{
                    DepartmentDao.Properties.OrgId.eq(orgId)
            };
            Department department = departmentQueryBuilder.where(departmentIdEq, conditions)
                    .build().unique();
            String[] parentIds = null;
            if (department != null && !TextUtils.isEmpty(department.getParentIds())) {
                parentIds = (department.getParentIds()).split(",");
            }

            // A department that is missing or has no parent ids returns the empty list before the
            // second query.
            if (parentIds == null || parentIds.length == 0) {
                return deptList;
            }

            List<Department> departments = daoSession.getDepartmentDao().queryBuilder()
                    .where(DepartmentDao.Properties.OrgId.eq(orgId),
                            new org.greenrobot.greendao.query.WhereCondition[]{DepartmentDao.Properties.DepartmentId.in(Arrays.asList(parentIds))})
                    .build().list();
            if (departments != null && departments.size() > 0) {
                for (String ids : parentIds) {
                    for (Department dept : departments) {
                        if (ids.equals(String.valueOf(dept.getDepartmentId()))) {
                            deptList.add(dept);
                            break;
                        }
                    }
                }
            }
        }
        return deptList;
    }

    /**
     * Starts from the given ids and adds, for every other department of the organization, the
     * first of its parent ids that is in the list. Input [2] with departments 5 (parents "1,2")
     * and 6 (parents "2,5") gives [2, 2, 2], one entry per descendant.
     */
    public List<Long> getParentDepartmentIdsInList(long orgId, List<Long> departmentIds) {
        List<Long> parentDepartmentIdList = new ArrayList<>();
        parentDepartmentIdList.addAll(departmentIds);
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<Department> departments = daoSession.getDepartmentDao().queryBuilder()
                    .where(DepartmentDao.Properties.OrgId.eq(orgId))
                    .build().list();

            if (departments != null && departments.size() > 0) {
                for (Department department : departments) {
                    // 部门id在列表中，跳过
                    if (departmentIds.contains(department.getDepartmentId())) {
                        continue;
                    }
                    // 没有上级部门，跳过
                    if(TextUtils.isEmpty(department.getParentIds())) {
                        continue;
                    }
                    String[] parentIds = department.getParentIds().split(",");
                    if(parentIds == null || parentIds.length == 0) {
                        continue;
                    }
                    for(String str : parentIds) {
                        try {
                            // Parent ids that do not parse as long are skipped by the empty catch.
                            long deptId = Long.valueOf(str);
                            if(departmentIds.contains(deptId)) {
                                parentDepartmentIdList.add(deptId);
                                break;
                            }
                        } catch(Exception e) {
                        }
                    }
                }
            }

        }
        return parentDepartmentIdList;
    }

    /**
     * Renames the organization, sets its pinyin, then rewrites ORG_NAME on its users. All of it
     * runs on the calling thread; the ensureDbThread call only makes sure the worker exists.
     */
    public void updateOrgName(long orgId, String orgName, String pinyin) {
        this.ensureDbThread();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            OrganizationDao orgDao = daoSession.getOrganizationDao();
            List<Organization> organizations = orgDao.queryBuilder().where(OrganizationDao.Properties.Id.eq(orgId)).build().list();
            if (!CollectionUtils.isEmpty(organizations)) {
                for (Organization organization : organizations) {
                    organization.setName(orgName);
                    organization.setPinyin(pinyin);
                }
                orgDao.updateInTx(organizations);
            }
            this.updateUserOrgName(orgId, orgName);
        }
    }

    /**
     * Builds an UPDATE on USER that sets the organization-name column where the organization-id
     * column matches, and runs it on the calling thread. Every user row of the organization is
     * changed in one statement.
     */
    public void updateUserOrgName(long orgId, String updateOrgName) {
        this.ensureDbThread();

        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            UserDao userDao = daoSession.getUserDao();

            String sql = org.greenrobot.greendao.internal.SqlUtils.createSqlUpdate("USER"
                    , new String[] {UserDao.Properties.OrgName.columnName}
                    , new String[] {UserDao.Properties.OrgId.columnName});
            // Binds the new name and the organization id, both as text, in the order of the SET
            // and WHERE placeholders.
            userDao.getDatabase().execSQL(sql, (Object[]) new String[] {updateOrgName, "" + orgId});
        }
    }

    /**
     * Copies each non-null field of toUser onto the stored row matched by organization, toUser's
     * department and uid, and null fields leave the stored value. Does nothing when there is no
     * logged-in account, no session or no matching row.
     */
    public void updateUserInfo(long orgId, long oldDeptId, User toUser) {
        if(TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
            return;
        }

        this.ensureDbThread();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            UserDao userDao = daoSession.getUserDao();
            List<User> users = daoSession.getUserDao().queryBuilder().
                    where(UserDao.Properties.OrgId.eq(orgId),
                            new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.DepartmentId.eq(toUser.getDepartmentId()),
                                    UserDao.Properties.Uid.eq(toUser.getUid())}
                    ).build().list();
            if (!CollectionUtils.isEmpty(users)) {
                // Only the first matching row is updated, even when the query returns several.
                User user = users.get(0);
                if(toUser.getName() != null) {
                    user.setName(toUser.getName());
                }
                if(toUser.getMobile() != null) {
                    user.setMobile(toUser.getMobile());
                }
                if(toUser.getTitle() != null) {
                    user.setTitle(toUser.getTitle());
                }
                if(toUser.getTitle() != null) {
                    user.setTitle(toUser.getTitle());
                }
                if(toUser.getEmail() != null) {
                    user.setEmail(toUser.getEmail());
                }
                if(toUser.getWorkPhone() != null) {
                    user.setWorkPhone(toUser.getWorkPhone());
                }
                if(toUser.getWorkPhone2() != null) {
                    user.setWorkPhone2(toUser.getWorkPhone2());
                }
                if(toUser.getShortNum() != null) {
                    user.setShortNum(toUser.getShortNum());
                }
                if(toUser.getShortNum2() != null) {
                    user.setShortNum2(toUser.getShortNum2());
                }
                if(toUser.getHomePhone() != null) {
                    user.setHomePhone(toUser.getHomePhone());
                }
                if(toUser.getFax() != null) {
                    user.setFax(toUser.getFax());
                }

                // An oldDeptId of 0 keeps the department the row was matched on. Any other value
                // moves the row to oldDeptId.
                if(oldDeptId != 0) {
                    user.setDepartmentId(oldDeptId);
                }
                userDao.updateInTx(user);
            }
        }
    }

    /**
     * Returns -1 for no session or an unknown organization. Otherwise returns TYPE_ORG when the
     * stored isAuth flag is true and TYPE_TEAM when it is false.
     */
    public int getOrgAuthType(long orgId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            Organization organization = daoSession.getOrganizationDao().queryBuilder().
                    where(OrganizationDao.Properties.Id.eq(orgId)).unique();
            if(organization == null) {
                return -1;
            } else {
                return organization.getIsAuth() ? OrgTypeManager.TYPE_ORG : OrgTypeManager.TYPE_TEAM;
            }

        } else {
            return -1;
        }
    }
}
