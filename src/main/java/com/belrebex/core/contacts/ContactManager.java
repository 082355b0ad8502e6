/*
 * Reads and writes the contact tables of one greenDAO session: organizations, departments turned
 * into BranchVo with a member count, and user rows turned into UserVo. Most user lookups build
 * query-builder conditions and pass them to a shared query helper that sorts by organization id
 * and then Sequence, so the first match is the entry with the lowest organization id. Writes
 * replace rather than update: matching rows are bulk-deleted, the DAO's cached entities are
 * detached, and the new rows are inserted in one transaction. Many public methods only forward to
 * a core lookup under another name.
 */
package com.belrebex.core.contacts;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.base.R;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.Department;
import com.belrebex.base.core.db.generator.DepartmentDao;
import com.belrebex.base.core.db.generator.Organization;
import com.belrebex.base.core.db.generator.OrganizationDao;
import com.belrebex.base.core.db.generator.User;
import com.belrebex.base.core.db.generator.UserDao;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import org.greenrobot.greendao.query.WhereCondition;

import io.reactivex.Completable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The organizations, departments (branches) and their users of the logged-in account, as the
 * contacts sync stored them in the account's database. A user stands once per organization and
 * department it belongs to.
 */
public class ContactManager {

    /**
     * The three DAOs come from the one session handed to the constructor, so every read and write
     * here goes through that session.
     */
    private final UserDao userDao;
    private final DepartmentDao departmentDao;
    private final OrganizationDao organizationDao;

    public ContactManager(DaoSession session) {
        this.userDao = session.getUserDao();
        this.departmentDao = session.getDepartmentDao();
        this.organizationDao = session.getOrganizationDao();
    }

    // ---- organizations ----

    public OrganizationVo getOrganization(long orgId) {
        Organization organization = organizationDao.load(orgId);
        // A missing key gives null rather than an empty OrganizationVo.
        return organization == null ? null : new OrganizationVo().setFromDb(organization);
    }

    public OrganizationVo findOrgById(long orgId) {
        return getOrganization(orgId);
    }

    public Set<Long> getOrgIds() {
        // A LinkedHashSet keeps the order in which loadAll returns the rows and holds each id
        // once.
        Set<Long> ids = new LinkedHashSet<>();
        for (Organization organization : organizationDao.loadAll()) {
            ids.add(organization.getId());
        }
        return ids;
    }

    public void updateOrgName(long orgId, String name, String pinyin) {
        // An unknown id is ignored; no row is created.
        Organization organization = organizationDao.load(orgId);
        if (organization != null) {
            organization.setName(name);
            organization.setPinyin(pinyin);
            organizationDao.update(organization);
        }
    }

    /**
     * Removes the organizations with their departments and users.
     */
    public void deleteOrgs(List<Long> orgIds) {
        organizationDao.deleteByKeyInTx(orgIds);
        // Departments and users of the organizations are removed by bulk SQL deletes on their
        // OrgId, which leave cached entities in place; the detachAll calls after them keep later
        // loads from handing back removed rows.
        departmentDao.queryBuilder().where(DepartmentDao.Properties.OrgId.in(orgIds))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        userDao.queryBuilder().where(UserDao.Properties.OrgId.in(orgIds))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        userDao.detachAll();
        departmentDao.detachAll();
    }

    // ---- branches ----

    public BranchVo getBranch(long orgId, long departmentId) {
        // limit(1) keeps unique() from throwing when the same organization and department ids are
        // stored more than once; one of those rows is then returned.
        Department department = departmentDao.queryBuilder()
                .where(DepartmentDao.Properties.OrgId.eq(orgId), DepartmentDao.Properties.DepartmentId.eq(departmentId))
                .limit(1).unique();
        return department == null ? null : toBranch(department);
    }

    public List<BranchVo> getBranches(long orgId, List<Long> departmentIds) {
        // Only stored ids come back, ordered by Sequence rather than by the order of
        // departmentIds, and toBranches adds one count query per department.
        return toBranches(departmentDao.queryBuilder()
                .where(DepartmentDao.Properties.OrgId.eq(orgId), DepartmentDao.Properties.DepartmentId.in(departmentIds))
                .orderAsc(DepartmentDao.Properties.Sequence).list());
    }

    public List<BranchVo> getBranchesByIds(long orgId, List<Long> departmentIds) {
        return getBranches(orgId, departmentIds);
    }

    /**
     * The departments directly under the given one, in their order.
     */
    public List<BranchVo> getSubBranches(long orgId, long departmentId) {
        return toBranches(departmentDao.queryBuilder()
                .where(DepartmentDao.Properties.OrgId.eq(orgId), DepartmentDao.Properties.ParentId.eq(departmentId))
                .orderAsc(DepartmentDao.Properties.Sequence).list());
    }

    public List<BranchVo> getChildBranches(long orgId, long departmentId) {
        return getSubBranches(orgId, departmentId);
    }

    /**
     * The departments of the organization that the user belongs to.
     */
    public List<BranchVo> getUserBranches(long orgId, long uid) {
        List<BranchVo> branches = new ArrayList<>();
        // Each user row is one department membership, so a user in departments 3 and 7 gives two
        // rows and two branch lookups; a row whose department is not stored is skipped.
        for (User user : userDao.queryBuilder()
                .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.Uid.eq(uid)).list()) {
            BranchVo branch = getBranch(orgId, user.getDepartmentId());
            if (branch != null) {
                branches.add(branch);
            }
        }
        return branches;
    }

    /**
     * The user's (first) department and the departments above it, from the top down.
     */
    public List<BranchVo> getUserDepartmentPath(long orgId, long uid) {
        List<BranchVo> path = new ArrayList<>();
        List<BranchVo> branches = getUserBranches(orgId, uid);
        // Only the first department that getUserBranches returns is followed upward.
        BranchVo branch = branches.isEmpty() ? null : branches.get(0);
        while (branch != null) {
            // Inserting at index 0 builds the path from the top down: starting at department 7
            // whose parent is 3, and 3 being its own parent, the list becomes [3, 7].
            path.add(0, branch);
            // A department that is its own parent marks the top; a parent id that is not stored
            // also ends the walk, because getBranch then gives null.
            branch = branch.parentId == branch.departmentId ? null : getBranch(orgId, branch.parentId);
        }
        return path;
    }

    public boolean isUserInBranch(long orgId, long departmentId, String uid) {
        // Long.parseLong throws NumberFormatException for a uid that is not a number.
        return userDao.queryBuilder().where(UserDao.Properties.OrgId.eq(orgId),
                UserDao.Properties.DepartmentId.eq(departmentId), UserDao.Properties.Uid.eq(Long.parseLong(uid)))
                .count() > 0;
    }

    /**
     * Each stored department's version, by department id.
     */
    public Map<Long, Long> getDepartmentVersions(long orgId) {
        Map<Long, Long> versions = new HashMap<>();
        // If the same department id is stored twice, the later row's version wins in the map.
        for (Department department : departmentDao.queryBuilder()
                .where(DepartmentDao.Properties.OrgId.eq(orgId)).list()) {
            versions.put(department.getDepartmentId(), department.getVersion());
        }
        return versions;
    }

    /**
     * Stores the branches, each in place of the stored department with the same ids.
     */
    public void saveBranches(List<BranchVo> branches) {
        List<Department> departments = new ArrayList<>();
        for (BranchVo branch : branches) {
            // Each old row is deleted before its replacement is queued; all the inserts then run
            // together in one transaction.
            deleteBranch(branch.orgId, branch.departmentId);
            departments.add(branch.getFromDb());
        }
        // Two entries of the list with the same ids are both inserted, since every delete runs
        // before this insert.
        departmentDao.insertInTx(departments);
    }

    public void deleteBranch(long orgId, long departmentId) {
        deleteDepartments(orgId, Collections.singletonList(departmentId));
    }

    public void deleteDepartments(long orgId, List<Long> departmentIds) {
        // The bulk SQL delete leaves cached Department entities in place, so detachAll follows to
        // keep later loads from returning deleted rows.
        departmentDao.queryBuilder()
                .where(DepartmentDao.Properties.OrgId.eq(orgId), DepartmentDao.Properties.DepartmentId.in(departmentIds))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        departmentDao.detachAll();
    }

    // ---- users ----

    public List<User> getUsersByDepartment(long orgId, long departmentId) {
        // Sorted by Sequence only, since every row here shares one organization.
        return userDao.queryBuilder()
                .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.DepartmentId.eq(departmentId))
                .orderAsc(UserDao.Properties.Sequence).list();
    }

    public List<User> getUsersByOrgId(long orgId) {
        return userDao.queryBuilder().where(UserDao.Properties.OrgId.eq(orgId))
                .orderAsc(UserDao.Properties.Sequence).list();
    }

    public List<UserVo> getBranchUsers(long orgId, long departmentId) {
        return toUsers(getUsersByDepartment(orgId, departmentId));
    }

    /**
     * Every entry of the user: one for each organization and department it belongs to.
     */
    public List<UserVo> getUsersByUid(long uid) {
        // Goes through query, so the entries come ordered by organization id, then Sequence.
        return query(UserDao.Properties.Uid.eq(uid));
    }

    public List<UserVo> getUsersByUid(long orgId, long uid) {
        return query(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.Uid.eq(uid));
    }

    public List<UserVo> getUsersByUserId(long uid) {
        return getUsersByUid(uid);
    }

    public UserVo getUserByUid(long orgId, long uid) {
        // Among the user's rows in the organization, first picks the one with the lowest Sequence;
        // with no rows the result is null.
        return first(getUsersByUid(orgId, uid));
    }

    public UserVo getUserInOrg(long orgId, Long uid) {
        return getUserByUid(orgId, uid);
    }

    /** The user's entry in the organization, with the name of the department it is in. */
    public UserVo getUserVo(long orgId, long uid) {
        UserVo user = getUserByUid(orgId, uid);
        // departName is only set when the user's department is still stored; otherwise the user
        // comes back without it, and a missing user gives null.
        BranchVo branch = user == null ? null : getBranch(orgId, user.departmentId);
        if (branch != null) user.departName = branch.name;
        return user;
    }

    /**
     * The stored entry of the user in that organization and department, or null.
     */
    public User getUser(long orgId, long departmentId, Long uid) {
        // list() rather than unique(), so duplicate rows give the first one instead of an
        // exception.
        List<User> users = userDao.queryBuilder().where(UserDao.Properties.OrgId.eq(orgId),
                UserDao.Properties.DepartmentId.eq(departmentId), UserDao.Properties.Uid.eq(uid)).list();
        return users.isEmpty() ? null : users.get(0);
    }

    /**
     * The departments of the organization that the user belongs to.
     */
    public List<Long> getDeptIds(long orgId, Long uid) {
        List<Long> ids = new ArrayList<>();
        // The ids follow query's Sequence order, so the first id is the department whose row has
        // the lowest Sequence.
        for (UserVo user : getUsersByUid(orgId, uid)) {
            ids.add(user.departmentId);
        }
        return ids;
    }

    public UserVo getUserById(long uid) {
        // For a user with entries in several organizations, the entry of the lowest organization
        // id is returned, by query's ordering.
        return first(getUsersByUid(uid));
    }

    public UserVo getUserByUid(long uid) {
        return getUserById(uid);
    }

    /**
     * The uid of the stored user, 0 when the contacts hold no user with it.
     */
    public long getUserId(long uid) {
        UserVo user = getUserById(uid);
        // Returns the stored user's own id field rather than the argument, so a zero tells the
        // caller the contacts do not know that uid.
        return user == null ? 0 : user.getUserId();
    }

    public List<UserVo> queryUsersByUid(long uid) {
        return getUsersByUid(uid);
    }

    public UserVo queryUser(long uid) {
        return getUserById(uid);
    }

    public ArrayList<UserVo> getUsersByUids(List<Long> uids) {
        return query(UserDao.Properties.Uid.in(uids));
    }

    public List<UserVo> queryUsers(List<Long> uids, long orgId) {
        return query(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.Uid.in(uids));
    }

    public List<UserVo> getUsersByMobile(String mobile) {
        return query(UserDao.Properties.Mobile.eq(mobile));
    }

    public List<UserVo> getUsersByMobile(long orgId, String mobile) {
        return query(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.Mobile.eq(mobile));
    }

    public List<UserVo> getUsersByShortNum(String shortNum) {
        // Both short-number columns are tried; a user matching in two organizations gives two
        // entries.
        return query(userDao.queryBuilder().or(UserDao.Properties.ShortNum.eq(shortNum),
                UserDao.Properties.ShortNum2.eq(shortNum)));
    }

    /**
     * The users that have the number under any of their phone numbers.
     */
    public List<UserVo> getUsersByNumber(String number) {
        // One or-condition over seven columns, so a row counts once even if the number sits in
        // several of its columns.
        return query(userDao.queryBuilder().or(UserDao.Properties.Mobile.eq(number),
                UserDao.Properties.WorkPhone.eq(number), UserDao.Properties.WorkPhone2.eq(number),
                UserDao.Properties.HomePhone.eq(number), UserDao.Properties.VirtualCellPhone.eq(number),
                UserDao.Properties.ShortNum.eq(number), UserDao.Properties.ShortNum2.eq(number)));
    }

    public UserVo findUserByMail(String mail) {
        // With several matches, first takes the one of the lowest organization id.
        return first(query(UserDao.Properties.Email.eq(mail)));
    }

    public UserVo getUserByEmail(String email) {
        return findUserByMail(email);
    }

    /**
     * The logged-in user's address in the organization, or null. The loaded users are let go
     * first, as ContactsRepository2.updateEmail writes the address with plain SQL past them.
     */
    public String getOrgEmail(long orgId) {
        userDao.detachAll();
        return CoreManager.getInstance().getContactsRepository().getUserEmail(orgId);
    }

    /**
     * Stores the users, each in place of its stored entry in the same organization and department.
     */
    public void saveUsers(List<User> users) {
        for (User user : users) {
            // Deletes by organization, department and uid, the key this class treats as one entry,
            // before the new rows go in.
            userDao.queryBuilder().where(UserDao.Properties.OrgId.eq(user.getOrgId()),
                    UserDao.Properties.DepartmentId.eq(user.getDepartmentId()), UserDao.Properties.Uid.eq(user.getUid()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
        // The deletes skip cached entities, so the cache is cleared before the inserts, which then
        // run in one transaction.
        userDao.detachAll();
        userDao.insertInTx(users);
    }

    /**
     * Writes one field of the user's entry in the organization and department.
     */
    public void saveContractCustom(Context context, long orgId, long departmentId, String uid, int updateMode, String fieldName, String fieldValue) {
        // unique() expects at most one row for the organization, department and uid; none gives
        // null and nothing is written.
        User user = userDao.queryBuilder().where(
                UserDao.Properties.OrgId.eq(orgId),
                new org.greenrobot.greendao.query.WhereCondition[]{UserDao.Properties.DepartmentId.eq(departmentId),
                        UserDao.Properties.Uid.eq((Object) uid)})
                .unique();
        if (user != null) {
            // A positive updateMode writes a built-in column, chosen by comparing fieldName with
            // the localized labels; a name matching none of the four labels changes no field,
            // though the row is still written back.
            if (updateMode > 0) {
                if (!TextUtils.isEmpty(fieldName)) {
                    if (fieldName.equals(context.getString(R.string.name))) {
                        user.setName(fieldValue);
                    } else if (fieldName.equals(context.getString(R.string.fixed_phone))) {
                        user.setWorkPhone(fieldValue);
                    } else if (fieldName.equals(context.getString(R.string.short_num))) {
                        user.setShortNum(fieldValue);
                    } else if (fieldName.equals(context.getString(R.string.mail_box))) {
                        user.setEmail(fieldValue);
                    }
                }
            } else {
                // Otherwise the field goes into the user's custom fields, kept as a JSON object of
                // name to value; a LinkedHashMap keeps the stored fields in their order and
                // overwrites an existing name in place.
                Gson gson = new Gson();
                LinkedHashMap<String, String> customFieldMaps = new LinkedHashMap<>();
                if (!StringUtils.isEmpty(user.getCustomField())) {
                    try {
                        Type type = new TypeToken<LinkedHashMap<String, String>>() {
                        }.getType();
                        customFieldMaps = gson.fromJson(user.getCustomField(), type);
                        if (customFieldMaps != null) {
                            customFieldMaps.put(fieldName, fieldValue);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no stored custom fields the map starts empty and holds only this field.
                    customFieldMaps.put(fieldName, fieldValue);
                }
                user.setCustomField(gson.toJson(customFieldMaps));
            }
            // Only reached with a found user; the single changed entity is written back.
            userDao.updateInTx(user);
        }
    }

    // ---- the same lookups under the names that their callers use ----

    public BranchVo findBranch(long orgId, long departmentId) {
        return getBranch(orgId, departmentId);
    }

    public BranchVo getBranchByDept(long orgId, long departmentId) {
        return getBranch(orgId, departmentId);
    }

    public BranchVo getClassBranch(long orgId, long classId) {
        return getBranch(orgId, classId);
    }

    public List<BranchVo> getBranchesByDept(long orgId, List<Long> departmentIds) {
        return getBranches(orgId, departmentIds);
    }

    public List<BranchVo> queryBranches(long orgId, List<Long> departmentIds) {
        return getBranches(orgId, departmentIds);
    }

    public User findUser(long orgId, long departmentId, Long uid) {
        return getUser(orgId, departmentId, uid);
    }

    public UserVo getMember(Long orgId, Long uid) {
        return getUserInOrg(orgId, uid);
    }

    public ArrayList<UserVo> getUsersByIds(List<Long> uids) {
        return getUsersByUids(uids);
    }

    public void saveAll(ArrayList<User> users) {
        saveUsers(users);
    }

    public void saveAll(List<BranchVo> branches) {
        saveBranches(branches);
    }

    /**
     * Reads the department's stored users, once the caller's step before it has completed.
     */
    public Completable getDeptUsers(long orgId, long departmentId) {
        return Completable.fromCallable(() -> getUsersByDepartment(orgId, departmentId));
    }

    /**
     * Deletes the user's stored entry in that organization and department.
     */
    public void removeUser(long orgId, long departmentId, String uid) {
        // Long.valueOf throws NumberFormatException for a uid that is not a number; the detachAll
        // that follows drops cached users for the same reason as in deleteDepartments.
        userDao.queryBuilder().where(UserDao.Properties.OrgId.eq(orgId),
                UserDao.Properties.DepartmentId.eq(departmentId), UserDao.Properties.Uid.eq(Long.valueOf(uid)))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        userDao.detachAll();
    }

    /**
     * The name and mail address of each of the users that has a mail address, keyed by uid.
     */
    public Map<Long, Pair<String, String>> getUserInfos(List<Long> uids) {
        Map<Long, Pair<String, String>> infos = new LinkedHashMap<>();
        for (UserVo user : getUsersByUids(uids)) {
            // Entries are ordered by organization id then Sequence, so for a user in several
            // organizations the first entry with an address wins: uid 5 with an empty address in
            // organization 1 and an address in organization 2 gets the second. Users with no
            // address anywhere are left out.
            if (!TextUtils.isEmpty(user.getEmail()) && !infos.containsKey(user.uid)) {
                infos.put(user.uid, new Pair<>(user.getName(), user.getEmail()));
            }
        }
        return infos;
    }

    private ArrayList<UserVo> query(WhereCondition condition, WhereCondition... more) {
        // where takes the first condition apart from the rest, so every caller passes at least
        // one.
        return toUsers(userDao.queryBuilder().where(condition, more)
                .orderAsc(UserDao.Properties.OrgId, UserDao.Properties.Sequence).list());
    }

    private static ArrayList<UserVo> toUsers(List<User> users) {
        ArrayList<UserVo> vos = new ArrayList<>();
        for (User user : users) {
            vos.add(new UserVo().setFromDb(user));
        }
        return vos;
    }

    private List<BranchVo> toBranches(List<Department> departments) {
        List<BranchVo> vos = new ArrayList<>();
        for (Department department : departments) {
            vos.add(toBranch(department));
        }
        return vos;
    }

    /** The department with its member count, that of its stored members. */
    private BranchVo toBranch(Department department) {
        // userCounts comes from a count query over the user rows of that organization and
        // department, so each branch costs one extra query.
        BranchVo vo = new BranchVo().setFromDb(department);
        vo.userCounts = (int) userDao.queryBuilder().where(UserDao.Properties.OrgId.eq(department.getOrgId()),
                UserDao.Properties.DepartmentId.eq(department.getDepartmentId())).count();
        return vo;
    }

    private static UserVo first(List<UserVo> users) {
        // Null rather than an exception on an empty list, which the single-user lookups pass on to
        // their callers.
        return users.isEmpty() ? null : users.get(0);
    }
}
