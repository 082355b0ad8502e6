/*
 * Reads and writes the locally stored contact directory (organizations, their departments and
 * their users) through the greenDAO DAOs of the session that CoreManager provides, and turns
 * entities into OrganizationVo, BranchVo and UserVo objects. Every method fetches the DaoSession
 * afresh, and most return null, an empty collection, zero or true when it is missing. Bulk saves
 * and deletes are synchronized on this instance and run on the caller's thread.
 * deleteUsersInDepartment and syncOrganizationUsers are instead posted to a private HandlerThread,
 * which ensureWorkThread creates on demand and releaseWorkThread stops. A user sync ends by
 * updating the contacts search index, and three separate queries pick out departments whose
 * Version is -1.
 */
package com.belrebex.qoffice.biz.contacts.data;

import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.belrebex.base.core.db.entity.ShareDepartment;
import com.belrebex.base.core.db.entity.ShareOrganization;
import com.belrebex.base.core.db.entity.ShareUser;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.ShareDepartmentDao;
import com.belrebex.base.core.db.generator.ShareOrganizationDao;
import com.belrebex.base.core.db.generator.ShareUserDao;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.index.IndexManager;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.contacts.OrgDepartmentUser;
import com.belrebex.protocol.contacts.OrgVo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 组织架构数据库操作类
 */

public class ContactsDbCache {

    /**
     * The thread behind workHandler, kept so that releaseWorkThread can quit it; it is null until
     * ensureWorkThread first runs and again after a release.
     */
    private HandlerThread workThread;
    /**
     * Volatile so that the unsynchronized null test in ensureWorkThread sees a Handler that
     * another thread has fully built; tasks posted through it run one at a time, in post order, on
     * workThread.
     */
    private volatile Handler workHandler;

    /**
     * Starts the work thread at once, so async calls made right after construction find a ready
     * handler.
     */
    public ContactsDbCache(Handler workThread){
        ensureWorkThread();
    }

    /**
     * Returns every organization row, converted and then ordered by AppHelper.sortOrganizations;
     * returns null when there is no session or no rows, so callers must test for null rather than
     * for an empty list.
     */
    public List<OrganizationVo> loadOrganizations(){
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null){
            ShareOrganizationDao organizationDao = daoSession.getShareOrganizationDao();
            List<ShareOrganization> shareOrganizationList = organizationDao.queryBuilder()
                    .build().list();
            if(shareOrganizationList != null && shareOrganizationList.size() > 0){
                List<OrganizationVo> organizationVoList = new ArrayList<>();
                for(ShareOrganization organization : shareOrganizationList){
                    organizationVoList.add(new OrganizationVo().setFromDb(organization));
                }
                // The order returned here is also the order seen by loadOrganizationIds and
                // getShareOrgs, which both build on this method.
                organizationVoList = AppHelper.sortOrganizations(organizationVoList);
                return organizationVoList;
            }
        }
        return null;
    }

    /**
     * Looks up one organization by primary key; unique() expects at most one matching row, and the
     * result is null when there is no session or no row.
     */
    public OrganizationVo loadOrganization(long orgId){
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null){
            ShareOrganizationDao organizationDao = daoSession.getShareOrganizationDao();
            ShareOrganization org = organizationDao.queryBuilder().where(ShareOrganizationDao.Properties.Id.eq(orgId))
                    .build().unique();
            if(org != null){
                return new OrganizationVo().setFromDb(org);
            }
        }
        return null;
    }

    /**
     * Never returns null: with no session or no organizations the list is empty, otherwise the ids
     * come in the order loadOrganizations sorted them.
     */
    public List<Long> loadOrganizationIds(){
        List<OrganizationVo> organizationVoList = loadOrganizations();
        List<Long> orgIdList = new ArrayList<>();
        if(organizationVoList != null && organizationVoList.size() > 0){
            for(OrganizationVo organizationVo : organizationVoList){
                orgIdList.add(organizationVo.id);
            }
        }
        return orgIdList;
    }

    /**
     * Runs the same query and gives the same result as loadOrganization, calling setFromDb as a
     * separate statement instead of using its return value.
     */
    public OrganizationVo fetchOrganization(long orgId){
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null){
            ShareOrganizationDao organizationDao = daoSession.getShareOrganizationDao();
            ShareOrganization org = organizationDao.queryBuilder().where(ShareOrganizationDao.Properties.Id.eq(orgId))
                    .build().unique();
            if(org != null){
                OrganizationVo vo = new OrganizationVo();
                vo.setFromDb(org);
                return vo;
            }
        }
        return null;
    }

    /**
     * Removes organizations by key in one transaction, then deletes each one's departments and
     * users; those later deletes run outside that transaction, one pair of statements per
     * organization id.
     */
    public synchronized void deleteOrganizations(List<Long> orgIdList){
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null){
            ShareOrganizationDao organizationDao = daoSession.getShareOrganizationDao();
            organizationDao.deleteByKeyInTx(orgIdList);

            for(Long orgId : orgIdList){
                ShareDepartmentDao departmentDao = daoSession.getShareDepartmentDao();
                // Deleting without detaching runs a bulk SQL delete and leaves any entities
                // already loaded in the session's identity cache in place, so objects held in
                // memory are not updated by this call.
                departmentDao.queryBuilder()
                        .where(ShareDepartmentDao.Properties.OrgId.eq(orgId))
                        .buildDelete().executeDeleteWithoutDetachingEntities();

                ShareUserDao userDao = daoSession.getShareUserDao();
                userDao.queryBuilder()
                        .where(ShareUserDao.Properties.OrgId.eq(orgId))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
            }
        }
    }

    /**
     * Insert-or-replace means an organization whose key already exists is overwritten rather than
     * rejected.
     */
    public synchronized void saveOrganization(ShareOrganization org){
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null){
            ShareOrganizationDao dao = daoSession.getShareOrganizationDao();
            dao.insertOrReplaceInTx(org);
        }
    }

    /**
     * Converts each BranchVo with getShareDeptFromDb and writes the whole batch in one
     * transaction, replacing rows that share a key; an empty input gives an empty batch.
     */
    public synchronized void saveDepartments(List<BranchVo> departs){
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null){
            List<ShareDepartment> batchDepartList = new ArrayList<>();
            for(BranchVo branchVo : departs){
                ShareDepartment shareDepartment = branchVo.getShareDeptFromDb();
                batchDepartList.add(shareDepartment);
            }
            ShareDepartmentDao departmentDao = daoSession.getShareDepartmentDao();
            departmentDao.insertOrReplaceInTx(batchDepartList);
        }
    }

    /**
     * Deletes the given departments of one organization and the users assigned to them; rows match
     * only when both org id and department id match, so the same department id under another
     * organization is left alone.
     */
    public synchronized void deleteDepartmentsAndUsers(long orgId,List<Long> deptIdList){
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null){
            // Lists longer than 500 are cut into chunks by AppUtils.partition(deptIdList, 500), so
            // no single IN clause binds the whole list; exactly 500 ids still take the
            // single-query branch below.
            if (deptIdList.size() > 500) {
                List<List<Long>> partitionList = AppUtils.partition(deptIdList, 500);
                // Each chunk deletes its departments and then their users before the next chunk
                // starts, and the chunks do not share a transaction.
                for (int i = 0; i < partitionList.size(); i++) {
                    ShareDepartmentDao departmentDao = daoSession.getShareDepartmentDao();
                    departmentDao.queryBuilder()
                            .where(ShareDepartmentDao.Properties.OrgId.eq(orgId)
                                    ,ShareDepartmentDao.Properties.DepartmentId.in(partitionList.get(i)))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    ShareUserDao userDao = daoSession.getShareUserDao();
                    userDao.queryBuilder()
                            .where(ShareUserDao.Properties.OrgId.eq(orgId),
                                    ShareUserDao.Properties.DepartmentId.in(partitionList.get(i)))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                }
            }else {
                ShareDepartmentDao departmentDao = daoSession.getShareDepartmentDao();
                departmentDao.queryBuilder()
                        .where(ShareDepartmentDao.Properties.OrgId.eq(orgId)
                                ,ShareDepartmentDao.Properties.DepartmentId.in(deptIdList))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                ShareUserDao userDao = daoSession.getShareUserDao();
                userDao.queryBuilder()
                        .where(ShareUserDao.Properties.OrgId.eq(orgId),
                                ShareUserDao.Properties.DepartmentId.in(deptIdList))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
            }

        }
    }

    /**
     * Posts the delete to the work thread and returns at once, so a read made right after this
     * call may still see the users; the delete runs after any task that was posted earlier.
     */
    public void deleteUsersInDepartment(final long orgId, final long deptId){
        ensureWorkThread();
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if(daoSession != null){
                    ShareUserDao userDao = daoSession.getShareUserDao();
                    userDao.queryBuilder()
                            .where(ShareUserDao.Properties.OrgId.eq(orgId),
                                    ShareUserDao.Properties.DepartmentId.eq(deptId))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                }
            }
        });
    }

    /**
     * Maps department id to stored version for one organization; when two rows share a department
     * id, the later row in the result wins, and the map is empty, not null, when there are no rows
     * or no session.
     */
    public Map<Long,Long> loadDepartmentVersions(long orgId){
        Map<Long,Long> ret = new HashMap<Long, Long>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null){
            ShareDepartmentDao departmentDao = daoSession.getShareDepartmentDao();
            List<ShareDepartment> shareDepartmentList =  departmentDao.queryBuilder()
                    .where(ShareDepartmentDao.Properties.OrgId.eq(orgId))
                    .build().list();
            if(shareDepartmentList != null && shareDepartmentList.size() > 0){
                for(ShareDepartment department : shareDepartmentList){
                    ret.put(department.getDepartmentId(),department.getVersion());
                }
            }
        }
        return ret;
    }

    /**
     * Users of one department in ascending Sequence order, each mapped through UserVo.setFromDb;
     * returns null when there are none.
     */
    public List<UserVo> loadUsersInDepartment(long orgId,long deptId){
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null){
            ShareUserDao shareUserDao = daoSession.getShareUserDao();
            List<ShareUser> shareUserList = shareUserDao.queryBuilder()
                    .where(ShareUserDao.Properties.OrgId.eq(orgId),
                            ShareUserDao.Properties.DepartmentId.eq(deptId))
                    .orderAsc(ShareUserDao.Properties.Sequence)
                    .build().list();
            if(shareUserList != null && shareUserList.size() > 0){
                List<UserVo> ret = new ArrayList<>();
                for(ShareUser user : shareUserList){
                    UserVo userVo = new UserVo().setFromDb(user);
                    ret.add(userVo);
                }
                return ret;
            }
        }
        return null;
    }

    /**
     * Queues a user sync for one organization on the work thread and returns immediately; the
     * lists are read later on that thread, and newUserList is appended to there, so callers must
     * not change them after the call.
     */
    public void syncOrganizationUsers(final OrgVo vo,
                                      final ArrayList<ShareUser> updateUserList,
                                      final ArrayList<ShareUser> newUserList,
                                      final List<ShareUser> allUserList,
                                      final List<ShareUser> delUserList,
                                      final ArrayList<OrgDepartmentUser> deptVoList){
        ensureWorkThread();
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if(daoSession == null)
                    return;

                ShareUserDao shareUserDao = daoSession.getShareUserDao();

                // Existing users are updated first, in greenDAO's own transaction, separate from
                // the insert transaction that follows.
                shareUserDao.updateInTx(updateUserList);

                // All of allUserList is inserted in one explicit transaction that commits only if
                // the loop ends without an escaping exception; endTransaction in the finally block
                // rolls back otherwise.
                shareUserDao.getDatabase().beginTransaction();
                try {
                    for(ShareUser user : allUserList) {
                        long id = 0;
                        try {
                            // A plain insert is tried first; if it throws, insertOrReplace is used
                            // instead, so an existing row with the same key is overwritten.
                            id = shareUserDao.insert(user);
                        } catch (Throwable t) {
                            id = shareUserDao.insertOrReplace(user);
                        }
                        user.setId(id);   //需要返回id更新索引
                        // Every stored user, new or replaced, joins newUserList, the list handed
                        // to the index below; its size also counts any entries the caller had
                        // already put there.
                        newUserList.add(user);
                    }

                    shareUserDao.getDatabase().setTransactionSuccessful();
                }finally {
                    shareUserDao.getDatabase().endTransaction();
                }

                // Deletions run after the inserts, in their own transaction, so a user whose key
                // is in both allUserList and delUserList ends up removed.
                shareUserDao.deleteInTx(delUserList);

                ShareDepartmentDao shareDepartmentDao = daoSession.getShareDepartmentDao();

                List<ShareDepartment> shareDepartmentList = new ArrayList<>();
                // Copies department versions from deptVoList onto this organization's stored rows;
                // entries with id 0 are skipped and ids without a stored row are only logged, so
                // this step never creates department rows.
                for(OrgDepartmentUser departmentUser : deptVoList) {
                    long deptId = departmentUser.getId();
                    long version = departmentUser.getVersion();
                    if(deptId == 0)
                        continue;
                    ShareDepartment dept = shareDepartmentDao.queryBuilder()
                            .where(ShareDepartmentDao.Properties.OrgId.eq(vo.getId()),
                                    ShareDepartmentDao.Properties.DepartmentId.eq(deptId))
                            .unique();
                    if(dept != null) {
                        dept.setVersion(version);
                        shareDepartmentList.add(dept);
                    }else{
                        LogUtils.logWarning("sync_contacts","dept unexist orgId=" + vo.getId() + ", dpteId=" + deptId);
                    }
                }

                // All the departments that were found are written back in one transaction; an
                // empty list writes nothing.
                shareDepartmentDao.updateInTx(shareDepartmentList);


                // The timing flag only decides whether the end-of-sync warning is logged.
                boolean needTimeLog = CoreManager.getInstance().getDebugConfig().isTimeLogEnabled();
                // More than 500 collected users triggers a full index rebuild instead of
                // incremental adds: with 501 users the index is rebuilt, while 500 are added
                // through addAllAsync.
                boolean fullIndex = (newUserList.size() > 500);

                if (fullIndex) {
                    IndexManager.instance.getShareContactsIndex().rebuild();
                } else {
                    IndexManager.instance.getShareContactsIndex().addAllAsync(newUserList, true, true);
                }
                if(needTimeLog)
                    LogUtils.logWarning("sync_contacts","sync_contacts db end");
            }
        });
    }

    /**
     * Unlike the load methods, this throws when there is no session, and it returns the raw
     * entities in query order without sorting or conversion.
     */
    public List<ShareUser> queryUsersInDepartment(long orgId, long departmentId) throws Exception {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession == null) {
            throw new Exception("daosession is null!");
        }
        ShareUserDao shareUserDao = daoSession.getShareUserDao();
        return shareUserDao.queryBuilder()
                .where(ShareUserDao.Properties.OrgId.eq(orgId), ShareUserDao.Properties.DepartmentId.eq(departmentId)).build().list();
    }

    /**
     * Counts departments whose Version is -1 and reports true only when there are none; a missing
     * session also yields true.
     */
    public boolean isAllDepartmentsSynced(){
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession == null){
            return true;
        }
        ShareDepartmentDao departmentDao = daoSession.getShareDepartmentDao();
        long count = departmentDao.queryBuilder()
                .where(ShareDepartmentDao.Properties.Version.eq(-1))
                .count();
        return count == 0;
    }

    /**
     * Groups the department ids of rows with Version -1 by organization: a first pass collects the
     * distinct org ids, then all rows are scanned again for each org. With no session or no such
     * rows it returns Collections.emptyMap(), which cannot be modified, while a filled result is a
     * mutable HashMap.
     */
    public Map<Long,List<Long>> loadUnsyncedDepartmentsByOrg(){
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null){
            ShareDepartmentDao departmentDao = daoSession.getShareDepartmentDao();
            List<ShareDepartment> departments = departmentDao.queryBuilder()
                    .where(ShareDepartmentDao.Properties.Version.eq(-1))
                    .build().list();
            if(departments != null && departments.size() != 0) {
                Map<Long,List<Long>> map = new HashMap<>();
                Set<Long> orgIder = new HashSet<>();
                for (ShareDepartment department : departments){
                    orgIder.add(department.getOrgId());
                }
                for (Long orgId : orgIder){
                    List<Long> deptIder = new ArrayList<>();
                    for (ShareDepartment department : departments){
                        if (department.getOrgId() == orgId){
                            deptIder.add(department.getDepartmentId());
                        }
                    }
                    map.put(orgId,deptIder);
                }
                return map;
            }else{
                return Collections.emptyMap();
            }
        }else{
            return Collections.emptyMap();
        }
    }

    /**
     * 由于同步过程中可能有同步失败，仅返回失败的org信息
     */
    public Set<Long> loadUnsyncedOrgIds(){
        // Reads the same Version -1 rows as loadUnsyncedDepartmentsByOrg but keeps only the set of
        // their org ids; the empty cases return the unmodifiable Collections.emptySet().
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null){
            ShareDepartmentDao departmentDao = daoSession.getShareDepartmentDao();
            List<ShareDepartment> departments = departmentDao.queryBuilder()
                    .where(ShareDepartmentDao.Properties.Version.eq(-1))
                    .build().list();
            if(departments != null && departments.size() != 0){
                Set<Long> idSet = new HashSet<>();
                for(ShareDepartment department : departments){
                    idSet.add(department.getOrgId());
                }
                return idSet;
            }else{
                return Collections.emptySet();
            }
        }else {
            return Collections.emptySet();
        }
    }

    /**
     * Departments of one organization whose ids are in dptIdList, ordered by Sequence, or null
     * when none match; loadDepartmentsByIds applies the same filter without ordering and returns
     * an empty list instead.
     */
    public List<BranchVo> loadDepartments(long orgId, List<Long> dptIdList){
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null){
            ShareDepartmentDao departmentDao = daoSession.getShareDepartmentDao();
            List<ShareDepartment> shareDepartmentList =  departmentDao.queryBuilder()
                    .where(ShareDepartmentDao.Properties.OrgId.eq(orgId),
                            ShareDepartmentDao.Properties.DepartmentId.in(dptIdList))
                    .orderAsc(ShareDepartmentDao.Properties.Sequence)
                    .build().list();
            if(shareDepartmentList != null && shareDepartmentList.size() > 0){
                List<BranchVo> ret = new ArrayList<>();
                for(ShareDepartment department : shareDepartmentList){
                    BranchVo vo = new BranchVo().setFromDb(department);
                    ret.add(vo);
                }
                return ret;
            }
        }
        return null;
    }

    /**
     * Returns direct children only, meaning rows whose ParentId equals departmentId, ordered by
     * Sequence, or null when there are none.
     */
    public List<BranchVo> loadChildDepartments(long orgId, long departmentId){
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null){
            ShareDepartmentDao departmentDao = daoSession.getShareDepartmentDao();
            List<ShareDepartment> shareDepartmentList =  departmentDao.queryBuilder()
                    .where(ShareDepartmentDao.Properties.OrgId.eq(orgId),
                            ShareDepartmentDao.Properties.ParentId.eq(departmentId))
                    .orderAsc(ShareDepartmentDao.Properties.Sequence)
                    .build().list();
            if(shareDepartmentList != null && shareDepartmentList.size() > 0){
                List<BranchVo> ret = new ArrayList<>();
                for(ShareDepartment department : shareDepartmentList){
                    BranchVo vo = new BranchVo().setFromDb(department);
                    ret.add(vo);
                }
                return ret;
            }
        }
        return null;
    }

    /**
     * A uid can appear on several user rows, as loadUsersByUid shows; this returns only the first
     * row of an unordered query, so the code does not fix which row comes back.
     */
    public UserVo loadUserByUid(long uid){
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null){
            ShareUserDao shareUserDao = daoSession.getShareUserDao();
            List<ShareUser> shareUserList = shareUserDao.queryBuilder()
                    .where(ShareUserDao.Properties.Uid.eq(uid))
                    .build().list();
            if(shareUserList != null && shareUserList.size() > 0){
                UserVo userVo = new UserVo();
                userVo.setFromDb(shareUserList.get(0));
                return userVo;
            }
        }
        return null;
    }

    /**
     * Both filters must hold: a row is returned only if its Id is in userIdList and its OrgId is
     * in orgIdList; returns null when nothing matches.
     */
    public List<UserVo> loadUsersByIds(List<Long> orgIdList, List<Long> userIdList){
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null){
            ShareUserDao shareUserDao = daoSession.getShareUserDao();
            List<ShareUser> shareUserList = shareUserDao.queryBuilder()
                    .where(ShareUserDao.Properties.Id.in(userIdList),
                            ShareUserDao.Properties.OrgId.in(orgIdList))
                    .build().list();
            if(shareUserList != null && shareUserList.size() > 0){
                List<UserVo> userVoList = new ArrayList<>();
                for(ShareUser user : shareUserList){
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    userVoList.add(userVo);
                }
                return userVoList;
            }
        }
        return null;
    }

    /**
     * Returns the single department keyed by org id and department id, or null.
     */
    public BranchVo loadDepartment(long orgId, long deptId){
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null){
            ShareDepartmentDao departmentDao = daoSession.getShareDepartmentDao();
            ShareDepartment department = departmentDao.queryBuilder()
                    .where(ShareDepartmentDao.Properties.OrgId.eq(orgId),
                            ShareDepartmentDao.Properties.DepartmentId.eq(deptId))
                    .build().unique();
            if(department != null){
                BranchVo vo = new BranchVo();
                vo.setFromDb(department);
                return vo;
            }
        }
        return null;
    }

    /**
     * Never returns null; an empty list covers both a missing session and no match.
     */
    public List<BranchVo> loadDepartmentsByIds(long orgId, List<Long> deptIdList){
        List<BranchVo> voList =  new ArrayList<>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null){
            ShareDepartmentDao departmentDao = daoSession.getShareDepartmentDao();
            List<ShareDepartment> departments = departmentDao.queryBuilder()
                    .where(ShareDepartmentDao.Properties.OrgId.eq(orgId),
                            ShareDepartmentDao.Properties.DepartmentId.in(deptIdList))
                    .build().list();
            if (CollectionUtils.isNotEmpty(departments)) {
                for (ShareDepartment department : departments) {
                    BranchVo vo = new BranchVo();
                    vo.setFromDb(department);
                    voList.add(vo);
                }
            }
        }
        return voList;
    }

    /**
     * Returns every row that carries this uid, one UserVo each; the list is empty, never null.
     */
    public List<UserVo> loadUsersByUid(long uid){
        List<UserVo> userVoList =  new ArrayList<>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null){
            ShareUserDao shareUserDao = daoSession.getShareUserDao();
            List<ShareUser> shareUserList = shareUserDao.queryBuilder()
                    .where(ShareUserDao.Properties.Uid.eq(uid))
                    .build().list();
            if(shareUserList != null && shareUserList.size() > 0){
                for(ShareUser user : shareUserList){
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    userVoList.add(userVo);
                }
            }
        }
        return userVoList;
    }

    /**
     * Returns users whose Mobile or HomePhone equals phone exactly. The cast selects the Object
     * overload of eq, and the empty WhereCondition array fills the varargs that whereOr takes
     * after its two required conditions. Never returns null.
     */
    public List<UserVo> findUsersByPhone(String phone) {
        List<UserVo> userVoList = new ArrayList<>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // Mobile or HomePhone equals the given phone
            List<ShareUser> shareUserList = daoSession.getShareUserDao().queryBuilder()
                    .whereOr(ShareUserDao.Properties.Mobile.eq((Object) phone),
                            ShareUserDao.Properties.HomePhone.eq((Object) phone),
                            new org.greenrobot.greendao.query.WhereCondition[0])
                    .build().list();
            if (shareUserList != null && shareUserList.size() > 0) {
                for (ShareUser user : shareUserList) {
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    userVoList.add(userVo);
                }
            }
        }
        return userVoList;
    }

    /**
     * Returns an empty list when no user id is logged in; Long.valueOf throws when the stored user
     * id is not a number.
     */
    public List<UserVo> findUsersByVirtualCellPhone(String phone) {
        List<UserVo> userVoList = new ArrayList<>();
        String uId = AccountManager.getInstance().getUserId();
        if(TextUtils.isEmpty(uId)){
            return userVoList;
        }
        // When AppUtils.isHunanVersion() is false, matches must also share the current user's
        // VirtualCode; otherwise any row with this VirtualCellPhone matches.
        if (!AppUtils.isHunanVersion()) {
            String myVirtualCode = null;
            List<UserVo> users = loadUsersByUid(Long.valueOf(uId));
            // Uses the first non-empty VirtualCode among the current user's own rows; if all are
            // empty, the method returns an empty list without querying.
            for(UserVo userVo : users){
                myVirtualCode = userVo.virtualCode;
                if(!TextUtils.isEmpty(myVirtualCode))
                    break;
            }
            if(TextUtils.isEmpty(myVirtualCode))
                return userVoList;

            DaoSession daoSession = CoreManager.getInstance().getDaoSession();
            List<ShareUser> shareUserList = daoSession.getShareUserDao().queryBuilder()
                    .where(ShareUserDao.Properties.VirtualCellPhone.eq((Object) phone)
                            ,ShareUserDao.Properties.VirtualCode.eq((Object) myVirtualCode))
                    .build().list();
            if(shareUserList != null && shareUserList.size()>0){
                for (ShareUser user : shareUserList) {
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    userVoList.add(userVo);
                }
                return userVoList;
            }
        } else {
            DaoSession daoSession = CoreManager.getInstance().getDaoSession();
            if (daoSession == null) {
                return userVoList;
            }
            List<ShareUser> shareUserList = daoSession.getShareUserDao().queryBuilder()
                    .where(ShareUserDao.Properties.VirtualCellPhone.eq((Object) phone))
                    .build().list();
            if(shareUserList != null && shareUserList.size()>0) {
                for (ShareUser user : shareUserList) {
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    userVoList.add(userVo);
                }
            }
        }

        return userVoList;
    }

    /**
     * Matches WorkPhone or WorkPhone2 exactly, with the same whereOr form as findUsersByPhone, and
     * returns an empty list when the session is missing.
     */
    public List<UserVo> findUsersByWorkPhone(String phone){
        List<UserVo> userVoList = new ArrayList<>();

        if(CoreManager.getInstance().getDaoSession() != null) {
            // WorkPhone or WorkPhone2 equals the given phone
            List<ShareUser> shareUserList = CoreManager.getInstance().getDaoSession().getShareUserDao().queryBuilder()
                    .whereOr(ShareUserDao.Properties.WorkPhone.eq((Object) phone),
                            ShareUserDao.Properties.WorkPhone2.eq((Object) phone),
                            new org.greenrobot.greendao.query.WhereCondition[0])
                    .build().list();
            if (shareUserList != null && shareUserList.size() > 0) {
                for (ShareUser user : shareUserList) {
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    userVoList.add(userVo);
                }
            }
        }
        return userVoList;
    }

    /**
     * Exact email match ordered by Name, or null when none match, unlike the phone lookups, which
     * return an empty list.
     */
    public List<UserVo> findUsersByEmail(String email){
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null){
            ShareUserDao shareUserDao = daoSession.getShareUserDao();
            List<ShareUser> shareUserList = shareUserDao.queryBuilder()
                    .where(ShareUserDao.Properties.Email.eq((Object) email))
                    .orderAsc(ShareUserDao.Properties.Name)
                    .build().list();
            if(shareUserList != null && shareUserList.size() > 0){
                List<UserVo> userVoList = new ArrayList<>();
                for(ShareUser user : shareUserList){
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(user);
                    userVoList.add(userVo);
                }
                return userVoList;
            }
        }
        return null;
    }

    /**
     * Double-checked locking: the unsynchronized test keeps the common case lock-free, and the
     * second test under the lock stops two threads from each starting a HandlerThread.
     */
    private void ensureWorkThread() {
        if (workHandler == null) {
            synchronized (this) {
                if (workHandler == null) {
                    workThread = new HandlerThread("contacts-db-thread");
                    workThread.start();
                    // The Handler is published last, after the thread has started and its Looper
                    // exists, so any thread that sees it non-null can post right away.
                    workHandler = new Handler(workThread.getLooper());
                }
            }
        }
    }

    /**
     * HandlerThread.quit stops the looper and drops tasks still queued, so a pending sync or
     * delete may never run; the next async call builds a new thread through ensureWorkThread. Any
     * Throwable from quit is swallowed, so the fields are still cleared.
     */
    public void releaseWorkThread() {
        try {
            if (workThread != null) {
                workThread.quit();
            }
        } catch (Throwable t) {
        }

        workHandler = null;
        workThread = null;
    }

    /**
     * Returns the departments named in the target's comma-separated ParentIds for organization
     * oid; for example, "3,7" queries ids 3 and 7. Returns null when the department is missing or
     * its ParentIds is empty, and an empty list when there is no session.
     */
    public List<ShareDepartment> loadParentDepartments(long oid, long did) {
        List<ShareDepartment> list = new ArrayList<>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            ShareDepartment temp = daoSession.getShareDepartmentDao().queryBuilder()
                    .where(ShareDepartmentDao.Properties.DepartmentId.eq(did), ShareDepartmentDao.Properties.OrgId.eq(oid)).build().unique();
            String[] ids = null;
            if (temp != null && !TextUtils.isEmpty(temp.getParentIds())) {
                ids = temp.getParentIds().split(",");
            }
            if (ids == null || ids.length == 0) {
                return null;
            }
            list = daoSession.getShareDepartmentDao().queryBuilder()
                    .where(ShareDepartmentDao.Properties.OrgId.eq(oid), ShareDepartmentDao.Properties.DepartmentId.in(Arrays.asList(ids))).build().list();

        }
        return list;
    }

    /**
     * Counts the user rows of one organization: with isUid each distinct Uid counts once,
     * otherwise every row counts, so two rows sharing one uid give 1 and 2 respectively. Returns 0
     * when there is no session.
     */
    public long countOrgUsers(long oid, boolean isUid) {
        long userCount = 0;
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            ShareUserDao shareUserDao = daoSession.getShareUserDao();
            if (isUid) {
                try {
                    // Raw SQL is needed for COUNT(DISTINCT ...); the org id is bound as a
                    // parameter, the column names come from the DAO properties, and the table name
                    // is written out.
                    Cursor cursor = daoSession.getDatabase().rawQuery(
                            "select count( DISTINCT " + ShareUserDao.Properties.Uid.columnName + " ) from SHARE_USER where " + ShareUserDao.Properties.OrgId.columnName + "=?",
                            new String[]{String.valueOf(oid)});
                    if (cursor != null && cursor.moveToFirst()) {
                        // The count is read with getInt and widened to long.
                        userCount = cursor.getInt(0);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    // Any exception is only printed, and the count read so far is returned, which
                    // is 0 if none was read.
                    e.printStackTrace();
                }
            } else {
                // buildCount counts the matching rows without loading them.
                userCount = shareUserDao.queryBuilder().where(ShareUserDao.Properties.OrgId.eq(oid)).buildCount().count();
            }
        }
        return userCount;
    }

    // The same lookups under the names that their callers use.

    public List<OrganizationVo> getShareOrgs() {
        // Returns null when there are no organizations, sorted as in loadOrganizations.
        return loadOrganizations();
    }

    /**
     * Never returns null; there is one entry per row carrying the uid.
     */
    public List<UserVo> queryUsersByUserId(long uid) {
        return loadUsersByUid(uid);
    }

    /**
     * Never returns null and is unordered, unlike loadDepartments.
     */
    public List<BranchVo> queryBranches(long orgId, List<Long> deptIdList) {
        return loadDepartmentsByIds(orgId, deptIdList);
    }

    /**
     * Returns null when the department has no users; otherwise ordered by Sequence.
     */
    public List<UserVo> queryBranchUsers(long orgId, long deptId) {
        return loadUsersInDepartment(orgId, deptId);
    }
}
