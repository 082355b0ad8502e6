/*
 * Reads and writes the locally stored organizations, departments and users through the greenDAO
 * session from CoreManager, converting entity rows to and from OrganizationVo, BranchVo and
 * UserVo. Each method fetches the session anew and returns null, an empty collection or zero when
 * no session exists. syncOrganization is the main write path: it deletes one organization with its
 * department and user rows, then stores the organization, departments and users built from network
 * objects. saveOrganization keeps the organization name copied into user rows in step through
 * updateOrgName. The constructor starts a background HandlerThread that quitThread stops.
 */
package com.belrebex.qoffice.biz.contacts.data;

import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.EDUDepartment;
import com.belrebex.base.core.db.generator.EDUDepartmentDao;
import com.belrebex.base.core.db.generator.EDUOrganization;
import com.belrebex.base.core.db.generator.EDUOrganizationDao;
import com.belrebex.base.core.db.generator.EDUUser;
import com.belrebex.base.core.db.generator.EDUUserDao;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.error.AppHelper;
import com.belrebex.protocol.contacts.DepartmentVo;
import com.belrebex.protocol.contacts.OrgVo;
import com.belrebex.protocol.contacts.User;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.router.model.IBranchVo;

import org.greenrobot.greendao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ContactsDatabase {
    
    /**
     * Handler bound to the looper of thread; created by ensureThread and set back to null by
     * quitThread.
     */
    private Handler handler;
    /**
     * Background thread named contacts-db-thread; null until ensureThread runs and again after
     * quitThread.
     */
    private HandlerThread thread;
    public ContactsDatabase(Handler handler){
        // The background thread is started as soon as the object is built.
        ensureThread();
    }
    
    /**
     * Loads every organization row, converts each to an OrganizationVo and returns them in the
     * order AppHelper.sortOrganizations gives; returns null, not an empty list, when there is no
     * session or no row.
     */
    public List<OrganizationVo> getOrganizations() {
        final DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            List<EDUOrganization> organizations = session.getEDUOrganizationDao().queryBuilder().build().list();
            if(organizations != null && organizations.size() > 0){
                List<OrganizationVo> organizationVos = new ArrayList<>();
                for (EDUOrganization dbGroup : organizations) {
                    OrganizationVo o = new OrganizationVo().setFromDb(dbGroup);
                    organizationVos.add(o);
                }
                return AppHelper.sortOrganizations(organizationVos);
            }
        }
        return null;
    }
    
    public OrganizationVo getOrganization(long id) {
        final DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            // Looks the row up by primary key; unique() yields null on no match, so the method
            // then returns null.
            EDUOrganization dbGroup = session.getEDUOrganizationDao().queryBuilder().where(EDUOrganizationDao.Properties.Id.eq(id)).build().unique();
            if(dbGroup != null){
                return new OrganizationVo().setFromDb(dbGroup);
            }
        }
        return null;
    }
    
    /**
     * Never null: an empty set is returned when getOrganizations yields null.
     */
    public Set<Long> getOrganizationIds() {
        List<OrganizationVo> organizations = getOrganizations();
        Set<Long> ids = new HashSet<>();
        if(organizations != null && organizations.size() > 0){
            for(OrganizationVo organization: organizations){
                ids.add(organization.id);
            }
        }
        return ids;
    }
    
    /**
     * 删除组织及其部门和成员
     */
    public synchronized void deleteOrganizations(List<Long> ids) {
        // Deletes the organization rows in one transaction, then for each id bulk-deletes the
        // department and user rows with that OrgId; these bulk deletes leave already loaded
        // entities attached in the DAO identity scope.
        final DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            session.getEDUOrganizationDao().deleteByKeyInTx(ids);
            for(Long id: ids){
                CoreManager.getInstance().getDaoSession().getEDUDepartmentDao().queryBuilder().where(EDUDepartmentDao.Properties.OrgId.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
                CoreManager.getInstance().getDaoSession().getEDUUserDao().queryBuilder().where(EDUUserDao.Properties.OrgId.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
            }
        }
    }
    
    /**
     * 更新数据库
     */
    public synchronized void saveOrganization(OrganizationVo organizationVo) {
        // If a row with this id already exists and its name differs, every user row of the
        // organization gets the new OrgName first through updateOrgName; then the organization row
        // is inserted or replaced. Example: stored name A, new name B, so EDUUSER rows with this
        // OrgId get OrgName B.
        final DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            EDUOrganization edu = organizationVo.getEDUOrgFromDb();
            EDUOrganization old = session.getEDUOrganizationDao().queryBuilder().where(EDUOrganizationDao.Properties.Id.eq(organizationVo.id)).build().unique();
            if (old != null) {
                if (!old.getName().equals(edu.getName())) {
                    updateOrgName(edu.getId().longValue(), edu.getName());
                }
            }
            session.getEDUOrganizationDao().insertOrReplaceInTx(edu);
        }
    }
    
    public synchronized void saveDepartments(List<BranchVo> branchVos) {
        final DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
             // Converts each BranchVo to an EDUDepartment and writes all of them in one
             // transaction, replacing rows whose key already exists.
             List<EDUDepartment> departments = new ArrayList<>();
            for(BranchVo vo:branchVos){
                departments.add(vo.getEDUDeptFromDb());
            }
            session.getEDUDepartmentDao().insertOrReplaceInTx(departments);
        } 
    }

    public BranchVo getDepartment(long orgId, long departmentId) {
        final DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            // Matches on both organization and department id; when several rows match, the first
            // one in the result is used.
            List<EDUDepartment> edus = session.getEDUDepartmentDao().queryBuilder()
                    .where(EDUDepartmentDao.Properties.OrgId.eq(orgId), EDUDepartmentDao.Properties.DepartmentId.eq(departmentId)).build().list();
            if(edus != null && edus.size() > 0){
                BranchVo vo = new BranchVo();
                vo.setFromDb(edus.get(0));
                return vo;
            }
        }
        return null;
    }
    
    public List<UserVo> getUsers(long orgId, long departmentId) {
        final DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            // Users of one department ordered by Sequence ascending; null rather than an empty
            // list when nothing matches.
            List<EDUUser> edus = session.getEDUUserDao().queryBuilder()
                    .where(EDUUserDao.Properties.OrgId.eq(orgId), EDUUserDao.Properties.DepartmentId.eq(departmentId)).orderAsc(EDUUserDao.Properties.Sequence).build().list();
            if(edus != null && edus.size() > 0){
                 List<UserVo> dbos = new ArrayList<>();
                for(EDUUser edu:edus){
                    dbos.add(new UserVo().setFromDb(edu));
                }
                return dbos;
            }
        } 
        return null;
    }
    
    public void saveUsers(ArrayList<EDUUser> edus) {
        final DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            // Inserts or replaces all given rows in one transaction.
            session.getEDUUserDao().insertOrReplaceInTx(edus);
        } 
    }
    
    public EDUUser getUser(long orgId, long departmentId, long uid) {
        final DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            // unique() returns null when no row matches and throws when more than one row matches
            // the three ids.
            return session.getEDUUserDao().queryBuilder()
                    .where(EDUUserDao.Properties.OrgId.eq(orgId), EDUUserDao.Properties.DepartmentId.eq(departmentId),
                            EDUUserDao.Properties.Uid.eq(uid))
                    .build().unique();
        }
        return null;
    }

    /**
     * 获取所有的组织和部门
     */
    public List<OrgAndBranchVO> getOrgAndBranches(){

        // Never null; an organization with no user rows is left out of the result.
        List<OrgAndBranchVO> list = new ArrayList<>();
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {

            EDUUserDao eduUserDao = session.getEDUUserDao();
            EDUOrganizationDao eduOrganizationDao = session.getEDUOrganizationDao();
            EDUDepartmentDao eduDepartmentDao = session.getEDUDepartmentDao();
            // For each organization, only the departments that at least one of its users belongs
            // to are kept, ordered by Sequence.
            List<EDUOrganization> organizations = eduOrganizationDao.queryBuilder().build().list();
            if(CollectionUtils.isNotEmpty(organizations)) {
                for (EDUOrganization organization : organizations) {
                    List<EDUUser> users = eduUserDao.queryBuilder().where(EDUUserDao.Properties.OrgId.eq(organization
                            .getId()))
                            .build().list();
                    if(CollectionUtils.isNotEmpty(users)){
                        OrgAndBranchVO vo = new OrgAndBranchVO();
                        OrganizationVo organizationVo = new OrganizationVo();
                        organizationVo.setFromDb(organization);
                        vo.organizationVo = organizationVo;
                        List<IBranchVo> branchVos = new ArrayList<>();
                        // Several users share a department, so the set holds each department id
                        // once; users in departments 5, 5 and 7 give {5, 7} for the IN clause, in
                        // first-seen order.
                        Set<Long> branchSets = new LinkedHashSet<>();
                        for (EDUUser user : users) {
                            branchSets.add(user.getDepartmentId());
                        }

                        if(branchSets.size() > 0){
                            List<EDUDepartment> departments = eduDepartmentDao.queryBuilder().where
                                    (EDUDepartmentDao.Properties.OrgId.eq(organization.getId()),
                                    EDUDepartmentDao.Properties.DepartmentId.in(branchSets)).orderAsc(EDUDepartmentDao.Properties.Sequence)
                                    .build().list();
                            if(CollectionUtils.isNotEmpty(departments)){
                                for(EDUDepartment department : departments){
                                    BranchVo branchVo = new BranchVo();
                                    branchVo.setFromDb(department);
                                    branchVos.add(branchVo);
                                }
                            }
                        }

                        vo.branchVos = branchVos;
                        list.add(vo);
                    }
                }
            }
        }

        return list;
    }
    
    public List<BranchVo> getChildDepartments(long orgId, long departmentId) {
        final DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            // Children are the rows of the same organization whose ParentId equals departmentId,
            // ordered by Sequence; null when there is none.
            List<EDUDepartment> edus = session.getEDUDepartmentDao().queryBuilder()
                    .where(EDUDepartmentDao.Properties.OrgId.eq(orgId), EDUDepartmentDao.Properties.ParentId.eq(departmentId)).orderAsc(EDUDepartmentDao.Properties.Sequence).build().list();
            if(edus != null && edus.size() > 0){
                List<BranchVo> vos = new ArrayList<>();
               for(EDUDepartment edu:edus){
                   vos.add(new BranchVo().setFromDb(edu));
               }
               return vos;
            }
        } 
        return null;
    }
    
    public UserVo getUserByUid(long uid){
        UserVo vo = null;
        final DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            // A uid can have rows in several organizations or departments; the first row with a
            // non-empty mobile is preferred, and the first row overall is the fallback. Null when
            // no row matches.
            List<EDUUser> edus = session.getEDUUserDao().queryBuilder().where(EDUUserDao.Properties.Uid.eq(uid)).build().list();
            if(edus != null && edus.size() > 0){
               for(EDUUser edu:edus){
                   if(!TextUtils.isEmpty(edu.getMobile())){
                       vo = new UserVo();
                       vo.setFromDb(edu);
                       break;
                   }
               }
               if(vo == null){
                   vo = new UserVo();
                   vo.setFromDb(edus.get(0));
               }
            }
        }
        return vo;
    }
    
    public BranchVo findDepartment(long orgId, long departmentId) {
        final DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            // limit(1) keeps unique() to at most one row even when several departments share these
            // ids.
            EDUDepartment edu = session.getEDUDepartmentDao().queryBuilder()
                    .where(EDUDepartmentDao.Properties.OrgId.eq(orgId), EDUDepartmentDao.Properties.DepartmentId.eq(departmentId))
                    .limit(1).build().unique();
            if(edu != null){
                  BranchVo vo = new BranchVo();
                  vo.setFromDb(edu);
                  return vo;
            }
        }
        return null;
    }
    
    /**
     * Never null: one UserVo per stored row of the uid, each given its department's parent id list
     * when findDepartment finds that department; this costs one extra query per row.
     */
    public List<UserVo> getUsersByUid(long uid){
        List<UserVo> users = new ArrayList<>();
        UserVo vo = null;
        final DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            List<EDUUser> edus = session.getEDUUserDao().queryBuilder().where(EDUUserDao.Properties.Uid.eq(uid)).build().list();
            if(edus != null && edus.size() > 0){
               for(EDUUser edu:edus){
                   vo = new UserVo();
                   vo.setFromDb(edu);
                   BranchVo departmentVo = findDepartment(edu.getOrgId(), edu.getDepartmentId());
                   if(departmentVo != null){
                       vo.departmentIds = departmentVo.getParentIdList();
                   }
                   users.add(vo);
               }
            }
        }
        return users;
    }
    
    /**
     * Never null. One entry per stored row whose mobile is the given one.
     */
    public List<UserVo> getUsersByMobile(String mobile) {
        List<UserVo> users = new ArrayList<>();
        final DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            // An equality match, so the mobile must be stored exactly as passed in.
            for (EDUUser edu : session.getEDUUserDao().queryBuilder().where(EDUUserDao.Properties.Mobile.eq(mobile)).build().list()) {
                UserVo vo = new UserVo();
                vo.setFromDb(edu);
                users.add(vo);
            }
        }
        return users;
    }

    /**
     * The stored rows hold no short numbers, so none matches.
     */
    public List<UserVo> getUsersByShortNum(String shortNum) {
        return new ArrayList<>();
    }

    /**
     * The mobile is the one phone number that the stored rows hold.
     */
    public List<UserVo> getUsersByNumber(String number) {
        return getUsersByMobile(number);
    }

    /**
     * With distinct, counts distinct uids in the organization through raw SQL, so a user stored in
     * several departments counts once; otherwise every row counts. Example: uid 9 in departments 1
     * and 2 gives 1 distinct and 2 in total. Yields 0 without a session or when the raw query
     * throws, whose exception is only printed.
     */
    public long countUsers(long orgId, boolean distinct){
        long size = 0;
        final DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            EDUUserDao eduUserDao = session.getEDUUserDao();
            if(distinct){
                Cursor cursor = null;
                try {
                    cursor = session.getDatabase().rawQuery("select count( DISTINCT "+ EDUUserDao.Properties.Uid.columnName+" ) from EDUUSER where "+EDUUserDao.Properties.OrgId.columnName+"=?",new String[]{String.valueOf(orgId)});
                    if (cursor != null && cursor.moveToFirst()) {
                        size = cursor.getInt(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the cursor on success and after an exception
                    // alike.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }else {
                size =  eduUserDao.queryBuilder().where(EDUUserDao.Properties.OrgId.eq(orgId)).buildCount().count();
            }
        }
        return size;
    }

    public UserVo getUserInOrg(long orgId, long userId){
        final DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            // Takes the first row of this user in the organization, then asks the contacts manager
            // for the branch of that row's department and, when it is found, copies its department
            // id and name onto the result.
            List<EDUUser> users = session.getEDUUserDao().queryBuilder()
                    .where(EDUUserDao.Properties.OrgId.eq(orgId), EDUUserDao.Properties.Uid.eq(userId))
                    .list();
            if(users != null && users.size() > 0){
                UserVo userVo = new UserVo();
                userVo.setFromDb(users.get(0));
                BranchVo branchVo=CoreManager.getInstance().getContactsManager().getBranch(orgId, Long.valueOf(userVo.departmentId));
                if(branchVo!=null){
                    userVo.departmentId=branchVo.departmentId;
                    userVo.departName=branchVo.name;
                }
                return userVo;
            }
        }
        return null;
    }
    
    /**
     * The thread is checked both outside and inside the lock, so concurrent first callers start
     * only one HandlerThread; the handler is built after start() because getLooper waits until the
     * thread has prepared its looper.
     */
    private void ensureThread() {
        if (thread == null) {
            synchronized (this) {
                if(thread == null){
                    thread = new HandlerThread("contacts-db-thread");

                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }
    
    /**
     * Stops the looper and clears both fields so that a later ensureThread starts a fresh thread;
     * anything thrown by quit is swallowed.
     */
    public void quitThread() {
        if (thread != null) {
            try {
                thread.quit();
            } catch (Throwable t) {
            }
        }
        handler = null;
        thread = null;
    }

    /**
     * 获取所有父部门
     */
    public List<EDUDepartment> getParentDepartments(long orgId, long departmentId) {
        // Reads the department's comma-separated ParentIds, loads those departments of the same
        // organization with one IN query, then reorders them to follow the listed order, skipping
        // ids without a stored row. Example: ParentIds "1,4" gives [department 1, department 4].
        // Returns null when the department is missing or lists no parents, and an empty list
        // without a session.
        List<EDUDepartment> edus = new ArrayList<>();
        final DaoSession session = CoreManager.getInstance().getDaoSession();
        if(session != null){
            EDUDepartment current = session.getEDUDepartmentDao().queryBuilder().where(EDUDepartmentDao.Properties.DepartmentId.eq(departmentId),
                EDUDepartmentDao.Properties.OrgId.eq(orgId)).limit(1).build().unique();
            String[] parentIds = null;
            if(current != null && !TextUtils.isEmpty(current.getParentIds())){
                parentIds = current.getParentIds().split(",");
            }
            if(parentIds == null || parentIds.length == 0){
                return null;
            }
            List<EDUDepartment> departments = session.getEDUDepartmentDao().queryBuilder().where(EDUDepartmentDao.Properties.OrgId.eq(orgId),
                EDUDepartmentDao.Properties.DepartmentId.in(Arrays.asList(parentIds))).build().list();
            if(departments != null && departments.size() > 0){
                int length = parentIds.length;
                // 按 parentIds 的顺序排列
                for(int i=0; i<length; i++){
                    String id = parentIds[i];
                    for(EDUDepartment edu:departments){
                        // Ids are compared in their decimal text form against the strings split
                        // from ParentIds.
                        if(id.equals(String.valueOf(edu.getDepartmentId()))){
                            edus.add(edu);
                            break;
                        }
                    }
                }
            }
        }
        return edus;
    }
    
    public void updateOrgName(long orgId, String orgName) {
        ensureThread();
        final DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            EDUUserDao eduUserDao = session.getEDUUserDao();
            // SqlUtils builds an UPDATE of EDUUSER setting OrgName where OrgId matches; the new
            // name and the organization id as text are bound in that order. The raw SQL leaves
            // cached user entities unchanged.
            String updateSql = SqlUtils.createSqlUpdate("EDUUSER",
                    new String[]{EDUUserDao.Properties.OrgName.columnName},
                    new String[]{EDUUserDao.Properties.OrgId.columnName});
            eduUserDao.getDatabase().execSQL(updateSql, new Object[]{orgName, "" + orgId});
        }        
        
    }
    
    public void syncOrganization(OrgVo orgVo, List<DepartmentVo> dvos, ArrayList<User> users) {
        // Deleting first makes the stored organization match the given data exactly, since
        // departments and users no longer sent are removed. Because the row is gone,
        // saveOrganization then finds no old row and does not call updateOrgName.
        deleteOrganizations(Arrays.asList(orgVo.getId()));
        OrganizationVo organizationVo = new OrganizationVo();
        organizationVo.setFromNet(orgVo);
        saveOrganization(organizationVo);


        // A null or empty department or user list leaves none of that kind stored for the
        // organization.
        if (dvos != null && dvos.size() > 0) {
            List<BranchVo> branches = new ArrayList<>();
            for (DepartmentVo departmentVo : dvos) {
                BranchVo branchVo = new BranchVo();
                branchVo.setFromNet(orgVo, departmentVo);
                // Each department saved here carries version -1, not the value set from the
                // network object.
                branchVo.version = -1;
                branches.add(branchVo);
            }
            saveDepartments(branches);
        }

        if (CollectionUtils.isNotEmpty(users)) {
            ArrayList<EDUUser> edus = new ArrayList<>();
            for (User user : users) {
                UserVo userVo = new UserVo();
                userVo.setFromNet(orgVo, user);
                edus.add(userVo.getEDUUserFromDb());
            }
            saveUsers(edus);
        }

    }

    // The same lookups under the names that their callers use.

    public BranchVo getClassBranch(long orgId, long classId) {
        // The class id is looked up as the department id.
        return getDepartment(orgId, classId);
    }

    public List<OrgAndBranchVO> getEduOrgs() {
        return getOrgAndBranches();
    }

    /** Also keeps the school's classes where getUserInOrg looks a student's class up. */
    public void saveRelationOrg(OrgVo orgVo, List<DepartmentVo> departments, ArrayList<User> users) {
        syncOrganization(orgVo, departments, users);
        List<BranchVo> classes = new ArrayList<>();
        // A null department list is treated as empty, so the contacts manager is still handed a
        // list; these branches are built without setting version to -1.
        for (DepartmentVo department : departments == null ? new ArrayList<DepartmentVo>() : departments) {
            classes.add(new BranchVo().setFromNet(orgVo, department));
        }
        CoreManager.getInstance().getContactsManager().saveBranches(classes);
    }

    public UserVo getParentUserVo(long orgId, long uid) {
        return getUserInOrg(orgId, uid);
    }

    public List<UserVo> getTribeUsers(long uid) {
        return getUsersByUid(uid);
    }
}
