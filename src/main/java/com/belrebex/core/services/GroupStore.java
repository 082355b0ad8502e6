/*
 * Keeps groups and their members in two tables, both keyed by the group id written as a string, so
 * each long id passes through String.valueOf before any query. Writes build a row with toRow,
 * which loads the stored row for that id and overwrites its fields, and reads map rows back with
 * the toVo overloads. save, saveAll and saveMembers are synchronized on the same instance, so none
 * of them interleaves with another; the remaining methods take no lock. Without a session, group
 * reads return null while getMembers returns an empty list.
 */
package com.belrebex.core.services;

import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.Group;
import com.belrebex.base.core.db.generator.GroupDao;
import com.belrebex.base.core.db.generator.GroupMember;
import com.belrebex.base.core.db.generator.GroupMemberDao;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat groups the account belongs to, and their members, in the logged-in account's database,
 * one row a group keyed by its id. Does nothing, or returns null or empty, while there is no
 * session.
 */
public class GroupStore {

    /**
     * Stores the group in place of the row it had; saves run one at a time, so that two saves of a
     * new group (the sync and a push) make one row.
     */
    public synchronized void save(GroupVo group) {
        GroupDao dao = groupDao();
        if (dao != null) {
            // toRow hands back the row already stored for this id when there is one, so the
            // replace writes over that row instead of adding a second one for the group.
            dao.insertOrReplace(toRow(dao, group));
        }
    }

    public void saveGroup(GroupVo group) {
        // Same as save, including its lock.
        save(group);
    }

    /** The groups in place of all rows: a group the list no longer holds is dropped. */
    public synchronized void saveAll(List<GroupVo> groups) {
        GroupDao dao = groupDao();
        if (dao != null) {
            // Every row is built before the delete below, so toRow still finds the stored rows of
            // the groups that stay.
            List<Group> rows = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (GroupVo group : groups) {
                rows.add(toRow(dao, group));
                // Ids are gathered in the same string form the GroupId column holds.
                ids.add(String.valueOf(group.cid));
            }
            // Example: stored ids 1, 2, 3 and a list holding 2 and 4 delete rows 1 and 3, then
            // rewrite 2 over its row and add 4.
            dao.queryBuilder().where(GroupDao.Properties.GroupId.notIn(ids))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            // The bulk delete leaves deleted rows in the DAO's entity cache, and detachAll clears
            // that cache so later loads cannot return them.
            dao.detachAll();
            dao.insertOrReplaceInTx(rows);
        }
    }

    public void delete(long gid) {
        GroupDao dao = groupDao();
        if (dao != null) {
            // Only the group row goes; its member rows in the other table are left in place.
            dao.queryBuilder().where(GroupDao.Properties.GroupId.eq(String.valueOf(gid)))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            // As in saveAll, this clears cached copies of the deleted row.
            dao.detachAll();
        }
    }

    public GroupVo queryGroup(long gid) {
        GroupDao dao = groupDao();
        if (dao == null) {
            return null;
        }
        // unique() gives null when no row has this id.
        Group row = dao.queryBuilder().where(GroupDao.Properties.GroupId.eq(String.valueOf(gid))).limit(1).unique();
        return row == null ? null : toVo(row);
    }

    public List<GroupVo> queryGroupsByOrg(long orgId, long departmentId) {
        GroupDao dao = groupDao();
        if (dao == null) {
            return null;
        }
        // Matching needs both the organization and the department; no match gives an empty list,
        // and null comes only without a session.
        return toVos(dao.queryBuilder().where(GroupDao.Properties.OrgId.eq(orgId),
                GroupDao.Properties.DepartmentId.eq(departmentId)).list());
    }

    public List<GroupVo> queryAllGroups() {
        GroupDao dao = groupDao();
        return dao == null ? null : toVos(dao.loadAll());
    }

    public List<GroupVo> queryGroups() {
        return queryAllGroups();
    }

    public List<GroupVo> getGroupsByIds(List<Long> gids) {
        GroupDao dao = groupDao();
        if (dao == null) {
            return null;
        }
        // Ids are converted to strings to match the GroupId column.
        List<String> ids = new ArrayList<>();
        for (Long gid : gids) {
            ids.add(String.valueOf(gid));
        }
        return toVos(dao.queryBuilder().where(GroupDao.Properties.GroupId.in(ids)).list());
    }

    public List<GroupMemberVo> getMembers(long gid) {
        List<GroupMemberVo> members = new ArrayList<>();
        GroupMemberDao dao = memberDao();
        if (dao != null) {
            // Member rows point to their group through Cid, which holds the group id as a string.
            for (GroupMember row : dao.queryBuilder().where(GroupMemberDao.Properties.Cid.eq(String.valueOf(gid))).list()) {
                members.add(toVo(row));
            }
        }
        return members;
    }

    /** The group's members in place of the rows it had. */
    public synchronized void saveMembers(long gid, List<GroupMemberVo> members) {
        GroupMemberDao dao = memberDao();
        if (dao != null) {
            // Every member row of the group is removed before the new list is written, so a member
            // missing from the list drops out.
            dao.queryBuilder().where(GroupMemberDao.Properties.Cid.eq(String.valueOf(gid)))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            dao.detachAll();
            List<GroupMember> rows = new ArrayList<>();
            for (GroupMemberVo member : members) {
                GroupMember row = new GroupMember();
                row.setCid(String.valueOf(gid));
                row.setUid(member.uid);
                row.setUserName(member.name);
                row.setIsActive(member.isActive);
                row.setPinyin(member.pinyin);
                rows.add(row);
            }
            // A plain insert suffices because the group's rows were just deleted; an empty list
            // leaves the group with no member rows.
            dao.insertInTx(rows);
        }
    }

    public GroupMemberVo getMember(long gid, String uid) {
        GroupMemberDao dao = memberDao();
        if (dao == null) {
            return null;
        }
        // Both the group and the uid must match; null when none does.
        GroupMember row = dao.queryBuilder().where(GroupMemberDao.Properties.Cid.eq(String.valueOf(gid)),
                GroupMemberDao.Properties.Uid.eq(uid)).limit(1).unique();
        return row == null ? null : toVo(row);
    }

    private static Group toRow(GroupDao dao, GroupVo vo) {
        // The lookup by group id decides between updating the stored row and creating a new one
        // with only its id set.
        Group row = dao.queryBuilder().where(GroupDao.Properties.GroupId.eq(String.valueOf(vo.cid))).limit(1).unique();
        if (row == null) {
            row = new Group();
            row.setGroupId(String.valueOf(vo.cid));
        }
        row.setName(vo.name);
        row.setIsSecurit(vo.isSecurit);
        row.setType(vo.type);
        row.setNotice(vo.notice);
        row.setOrgId(vo.orgId);
        row.setDepartmentId(vo.departmentId);
        row.setJoinOnlyAdmin(vo.joinOnlyAdmin);
        row.setJoinAuth(vo.joinAuth);
        row.setCanSendBida(vo.canSendBida);
        // backMask is stored as 1 or 0, and toVo reads any nonzero value as true.
        row.setBackMask(vo.backMask ? 1 : 0);
        row.setCanUseAt(vo.canUseAt);
        row.setGroupToken(vo.groupToken);
        row.setCreateId(vo.createId);
        row.setMemberCount(vo.memberCount);
        return row;
    }

    private static List<GroupVo> toVos(List<Group> rows) {
        List<GroupVo> list = new ArrayList<>();
        for (Group row : rows) {
            list.add(toVo(row));
        }
        return list;
    }

    private static GroupVo toVo(Group row) {
        GroupVo vo = new GroupVo();
        // Ids written by this class come from String.valueOf of a long, so parsing them back gives
        // the same number.
        vo.cid = Long.parseLong(row.getGroupId());
        vo.name = row.getName();
        vo.isSecurit = row.getIsSecurit();
        vo.type = row.getType();
        vo.notice = row.getNotice();
        vo.orgId = row.getOrgId();
        vo.departmentId = row.getDepartmentId();
        vo.joinOnlyAdmin = row.getJoinOnlyAdmin();
        vo.joinAuth = row.getJoinAuth();
        vo.canSendBida = row.getCanSendBida();
        vo.backMask = row.getBackMask() != 0;
        vo.canUseAt = row.getCanUseAt();
        vo.groupToken = row.getGroupToken();
        vo.createId = row.getCreateId();
        vo.memberCount = row.getMemberCount();
        return vo;
    }

    private static GroupMemberVo toVo(GroupMember row) {
        GroupMemberVo vo = new GroupMemberVo();
        vo.uid = row.getUid();
        vo.name = row.getUserName();
        vo.isActive = row.getIsActive();
        vo.pinyin = row.getPinyin();
        return vo;
    }

    private static GroupDao groupDao() {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        return session == null ? null : session.getGroupDao();
    }

    private static GroupMemberDao memberDao() {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        return session == null ? null : session.getGroupMemberDao();
    }
}
