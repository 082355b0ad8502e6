/*
 * Part of the stand-in backend (see StubServer): the "DepartmentGroupCenter" service, i.e. the
 * group chat of a whole organisation or of one of its departments.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;

/**
 * createDepartmentGroup makes a group of type 2 with every member of the organisation (of the
 * department, named after it, for a department), its administrator as creator; it answers the
 * result (0) and the group's id, that of the group made before when there is one. 100: not
 * logged in; 301: no such organisation; 612: the caller is not an administrator of the whole of it.
 */
public class DepartmentGroupService implements StubServer.Service {

    private final Directory directory;
    private final GroupChatService groups;
    private final ClientOrgAdminService orgAdmins;

    DepartmentGroupService(Directory directory, GroupChatService groups, ClientOrgAdminService orgAdmins) {
        this.directory = directory;
        this.groups = groups;
        this.orgAdmins = orgAdmins;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        if (!method.equals("createDepartmentGroup")) return null;
        fields(in, 2);
        long orgId = number(in), departmentId = number(in);
        Directory.Account me = session.account;
        if (me == null) return new StubServer.Reply(100);
        Directory.Org org = directory.orgs.get(orgId);
        if (org == null) return new StubServer.Reply(301);
        if (!orgAdmins.administersAll(me, org)) return new StubServer.Reply(612);
        return new StubServer.Reply(0).putLong(0).putLong(groupOf(org, departmentId, me).id);
    }

    /** The organisation's (department 0) or the department's group, made with its members when there is none. */
    GroupChatService.Group groupOf(Directory.Org org, long departmentId, Directory.Account admin) {
        GroupChatService.Group group = groups.find(org.orgId, departmentId);
        if (group != null) return group;
        List<String> uids = new ArrayList<>();
        for (Directory.Account a : departmentId == 0 ? directory.members(org) : directory.membersIn(org, departmentId)) {
            if (a != admin) uids.add(a.uid);
        }
        Directory.Dept dept = org.depts.get(departmentId);
        return groups.create(dept == null ? org.name : dept.name, 2, org.orgId, departmentId, admin.uid, uids);
    }

    /** The member, put in the department, joins its group when it has one. */
    void join(Directory.Org org, long departmentId, Directory.Account member) {
        GroupChatService.Group group = groups.find(org.orgId, departmentId);
        if (group != null) groups.join(group, member.uid);
    }

    /**
     * The member, taken out of the departments, leaves the groups of those he was in; the
     * organisation's (department 0) only when he is out of the organisation.
     */
    void leave(Directory.Org org, List<Long> departmentIds, Directory.Account member) {
        for (long departmentId : departmentIds) {
            if (departmentId == 0 && member.orgIds.contains(org.orgId)) continue;
            GroupChatService.Group group = groups.find(org.orgId, departmentId);
            if (group != null && group.members.contains(member.uid)) groups.kick(group, member.uid);
        }
    }

    boolean hasGroup(long orgId, long departmentId) {
        return groups.find(orgId, departmentId) != null;
    }
}
