/*
 * Part of the stand-in backend (see StubServer): the "Contacts" service, i.e. the logged-in
 * user's organisations, their members and versions, and the user's own profile fields.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.contacts.DepartmentVo;
import com.belrebex.protocol.contacts.OrgBaseInfo;
import com.belrebex.protocol.contacts.OrgConfVo;
import com.belrebex.protocol.contacts.OrgDepartmentUser;
import com.belrebex.protocol.contacts.OrgVo;
import com.belrebex.protocol.contacts.RelationUser;
import com.belrebex.protocol.contacts.User;
import com.belrebex.protocol.contacts.UserOrgDepartment;
import com.belrebex.protocol.contacts.UserOrgName;
import com.belrebex.protocol.contacts.UserOrgRoleInfo;
import com.belrebex.protocol.entsrv.ClientUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.strings;

/**
 * Every method needs a logged-in connection (100 otherwise); an organisation the user is not a
 * member of answers 1. needOrgDepartments answers the members of the asked departments with a
 * notifyOrgUsers push on the asking connection; a stale organisation version answers 705 and the
 * current one.
 */
public class ContactsService implements StubServer.Service {

    private final Directory directory;
    /** Who administers which departments, for the member edits an organisation allows the asker. */
    private final ClientOrgAdminService orgAdmins;

    ContactsService(Directory directory, ClientOrgAdminService orgAdmins) {
        this.directory = directory;
        this.orgAdmins = orgAdmins;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        switch (method) {
            case "getOrgInfo": {
                fields(in, 1);
                Directory.Org org = memberOrg(me, number(in));
                if (me == null) return new StubServer.Reply(100);
                if (org == null) return new StubServer.Reply(1);
                return new StubServer.Reply(0).putStruct(orgVo(org, me));
            }
            case "getUserOrgNameInfo": {
                fields(in, 2);
                List<String> uids = strings(in);
                if (me == null) return new StubServer.Reply(100);
                List<UserOrgName> names = new ArrayList<>();
                for (String uid : uids) {
                    Directory.Account account = directory.byUid(uid);
                    if (account == null) continue;
                    for (long orgId : account.orgIds) {
                        UserOrgName name = new UserOrgName();
                        name.setUid(uid);
                        name.setUserName(account.name);
                        name.setOrgId(orgId);
                        name.setOrgName(directory.orgs.get(orgId).name);
                        names.add(name);
                    }
                }
                return new StubServer.Reply(0).putList(names);
            }
            case "modifyUserEmail": {
                fields(in, 2);
                Directory.Org org = memberOrg(me, number(in));
                String email = string(in);
                if (me == null) return new StubServer.Reply(100);
                if (org == null) return new StubServer.Reply(1);
                me.email = email;
                org.userVersion++;
                return new StubServer.Reply(0);
            }
            case "checkVer": {
                // The versions of the user's organisations, of those in which the user is a
                // member's relation (a school) and of each organisation's logged-in members.
                if (me == null) return new StubServer.Reply(100);
                TreeMap<Long, Long> versions = new TreeMap<>(), relationVersions = new TreeMap<>(), activeVersions = new TreeMap<>();
                TreeMap<Long, OrgConfVo> confs = new TreeMap<>();
                for (long orgId : me.orgIds) {
                    Directory.Org org = directory.orgs.get(orgId);
                    versions.put(orgId, org.version);
                    activeVersions.put(orgId, (long) activeUids(org).size());
                    confs.put(orgId, orgConf(org));
                }
                for (Directory.Org org : directory.orgs.values()) {
                    if (relationOrg(me, org.orgId) != null) relationVersions.put(org.orgId, org.version);
                }
                return new StubServer.Reply(0).put(5, mapSize(versions), p -> putMap(p, versions))
                        .put(5, mapSize(relationVersions), p -> putMap(p, relationVersions))
                        .put(5, mapSize(activeVersions), p -> putMap(p, activeVersions))
                        .put(5, confSize(confs), p -> putConfs(p, confs));
            }
            case "getDepts": {
                fields(in, 2);
                string(in);
                Directory.Org org = memberOrg(me, number(in));
                if (me == null) return new StubServer.Reply(100);
                if (org == null) return new StubServer.Reply(1);
                return new StubServer.Reply(0).putList(depts(org)).putLong(org.rootVersion);
            }
            case "needOrgDepartments": {
                fields(in, 3);
                Directory.Org org = memberOrg(me, number(in));
                long version = number(in);
                List<Long> deptIds = longs(in);
                if (me == null) return new StubServer.Reply(100);
                if (org == null) return new StubServer.Reply(1);
                if (version != org.version) return new StubServer.Reply(705).putLong(org.version);
                session.push("Contacts", "notifyOrgUsers", notifyOrgUsers(org.orgId, org.userVersion, null, departmentUsers(org, deptIds)));
                return new StubServer.Reply(0).putLong(org.version);
            }
            case "getUsersSegment": {
                fields(in, 5);
                string(in);
                Directory.Org org = memberOrg(me, number(in));
                int offset = (int) number(in), count = (int) number(in);
                long branchId = number(in);
                if (me == null) return new StubServer.Reply(100);
                if (org == null) return new StubServer.Reply(1);
                List<User> users = usersIn(org, branchId);
                int from = Math.min(Math.max(offset, 0), users.size()), to = Math.min(from + Math.max(count, 0), users.size());
                return new StubServer.Reply(0).putList(new ArrayList<>(users.subList(from, to))).putBoolean(to < users.size());
            }
            case "getOrgActiveUser": {
                fields(in, 2);
                Directory.Org org = memberOrg(me, number(in));
                if (me == null) return new StubServer.Reply(100);
                if (org == null) return new StubServer.Reply(1);
                List<String> uids = activeUids(org);
                return new StubServer.Reply(0).put(4, stringsSize(uids), p -> putStrings(p, uids)).putLong(uids.size());
            }
            case "getUserOrgInfos": {
                fields(in, 2);
                List<Long> orgIds = longs(in);
                if (me == null) return new StubServer.Reply(100);
                List<UserOrgRoleInfo> infos = new ArrayList<>();
                for (long orgId : orgIds) {
                    Directory.Org org = memberOrg(me, orgId);
                    if (org == null) continue;
                    UserOrgRoleInfo info = new UserOrgRoleInfo();
                    info.setOrgId(orgId);
                    ArrayList<Integer> roles = new ArrayList<>();
                    // 0: the organisation's creator and administrator
                    if (org.admin == me) roles.add(0);
                    roles.addAll(org.roles.getOrDefault(me.uid, new ArrayList<>()));
                    info.setRoles(roles);
                    infos.add(info);
                }
                return new StubServer.Reply(0).putList(infos);
            }
            case "getRelationOrg": {
                // An organisation in which the user is a member's relation: its departments and members.
                fields(in, 1);
                Directory.Org org = relationOrg(me, number(in));
                if (me == null) return new StubServer.Reply(100);
                if (org == null) return new StubServer.Reply(1);
                OrgVo vo = orgVo(org, me);
                vo.setDepartments(new ArrayList<>(depts(org)));
                return new StubServer.Reply(0).putStruct(vo);
            }
            case "getOrgUserRelation": {
                // The member's relations, to a member or a relation of the organisation.
                fields(in, 2);
                long orgId = number(in);
                String uid = string(in);
                Directory.Org org = memberOrg(me, orgId) != null ? memberOrg(me, orgId) : relationOrg(me, orgId);
                if (me == null) return new StubServer.Reply(100);
                if (org == null) return new StubServer.Reply(1);
                List<RelationUser> list = new ArrayList<>();
                for (Map.Entry<String, String> e : org.relations.getOrDefault(uid, new TreeMap<>()).entrySet()) {
                    list.add(relationUser(directory.byUid(e.getKey()), e.getValue()));
                }
                return new StubServer.Reply(0).putList(list);
            }
            case "getOrgRelationInfo": {
                // The account as a relation of a member of the organisation; empty if it is none.
                fields(in, 2);
                long orgId = number(in);
                String uid = string(in);
                Directory.Org org = memberOrg(me, orgId) != null ? memberOrg(me, orgId) : relationOrg(me, orgId);
                if (me == null) return new StubServer.Reply(100);
                if (org == null) return new StubServer.Reply(1);
                RelationUser relation = new RelationUser();
                for (Map<String, String> relations : org.relations.values()) {
                    if (relations.containsKey(uid)) relation = relationUser(directory.byUid(uid), relations.get(uid));
                }
                return new StubServer.Reply(0).putStruct(relation);
            }
            case "getShareOrgVers": {
                // The organisations shared with the region, by the version of their directory.
                fields(in, 1);
                int region = (int) number(in);
                if (me == null) return new StubServer.Reply(100);
                TreeMap<Long, String> versions = new TreeMap<>();
                for (Directory.Org org : directory.orgs.values()) {
                    if (org.sharedRegions.contains(region)) versions.put(org.orgId, String.valueOf(org.version));
                }
                int size = 2 + MessagePacker.sizeOfInt(versions.size());
                for (Map.Entry<Long, String> e : versions.entrySet()) size += MessagePacker.sizeOfLong(e.getKey()) + MessagePacker.sizeOfString(e.getValue());
                return new StubServer.Reply(0).put(5, size, p -> {
                    p.putByte((byte) 2);
                    p.putByte((byte) 3);
                    p.putInt(versions.size());
                    for (Map.Entry<Long, String> e : versions.entrySet()) {
                        p.putLong(e.getKey());
                        p.putString(e.getValue());
                    }
                });
            }
            case "getShareOrgDepts": {
                fields(in, 2);
                Directory.Org org = directory.orgs.get(number(in));
                int region = (int) number(in);
                if (me == null) return new StubServer.Reply(100);
                if (org == null || !org.sharedRegions.contains(region)) return new StubServer.Reply(1);
                return new StubServer.Reply(0).putList(depts(org)).putLong(org.version);
            }
            case "needShareOrgDeptUsers": {
                // The members of the asked departments come as a notifyShareOrgUsers push; no file is handed out.
                fields(in, 3);
                Directory.Org org = directory.orgs.get(number(in));
                int region = (int) number(in);
                List<Long> deptIds = longs(in);
                if (me == null) return new StubServer.Reply(100);
                if (org == null || !org.sharedRegions.contains(region)) return new StubServer.Reply(1);
                session.push("Contacts", "notifyShareOrgUsers", notifyOrgUsers(org.orgId, 0, String.valueOf(org.userVersion), departmentUsers(org, deptIds)));
                return new StubServer.Reply(0).putString("");
            }
            case "getOrgBaseInfo": {
                // Of an organisation of the user, or one shared with a region.
                fields(in, 1);
                long orgId = number(in);
                Directory.Org org = memberOrg(me, orgId);
                if (org == null && directory.orgs.containsKey(orgId) && !directory.orgs.get(orgId).sharedRegions.isEmpty()) org = directory.orgs.get(orgId);
                if (me == null) return new StubServer.Reply(100);
                if (org == null) return new StubServer.Reply(1);
                OrgVo vo = orgVo(org, me);
                OrgBaseInfo info = new OrgBaseInfo();
                info.setId(vo.getId());
                info.setName(vo.getName());
                info.setAvatarPrefix(vo.getAvatarPrefix());
                info.setUserType(vo.getUserType());
                info.setCustomerManager(vo.getCustomerManager());
                info.setCustomerManagerPhone(vo.getCustomerManagerPhone());
                info.setUserVersion(vo.getUserVersion());
                info.setIsAuth(vo.getIsAuth());
                info.setAddress(vo.getAddress());
                info.setLogo(vo.getLogo());
                info.setModifyInfo(vo.getModifyInfo());
                info.setIndustryType(vo.getIndustryType());
                return new StubServer.Reply(0).putStruct(info);
            }
            case "getOrgsCustomName": {
                // The name the administrator gave each asked organisation of the user (saveOrgCustom).
                fields(in, 1);
                TreeMap<Long, String> names = new TreeMap<>();
                for (long orgId : longs(in)) {
                    Directory.Org org = memberOrg(me, orgId);
                    if (org != null) names.put(orgId, org.name);
                }
                if (me == null) return new StubServer.Reply(100);
                int size = 2 + MessagePacker.sizeOfInt(names.size());
                for (Map.Entry<Long, String> e : names.entrySet()) size += MessagePacker.sizeOfLong(e.getKey()) + MessagePacker.sizeOfString(e.getValue());
                return new StubServer.Reply(0).put(5, size, p -> {
                    p.putByte((byte) 2);
                    p.putByte((byte) 3);
                    p.putInt(names.size());
                    for (Map.Entry<Long, String> e : names.entrySet()) {
                        p.putLong(e.getKey());
                        p.putString(e.getValue());
                    }
                });
            }
            case "checkUserFrequentOrgDepartment": {
                // The user's frequent departments, one entry per organisation, and their version.
                fields(in, 1);
                number(in);
                if (me == null) return new StubServer.Reply(100);
                List<UserOrgDepartment> list = new ArrayList<>();
                for (Map.Entry<Long, ArrayList<Long>> e : me.frequentDepts.entrySet()) {
                    UserOrgDepartment d = new UserOrgDepartment();
                    d.setOrgId(e.getKey());
                    d.setDepartments(new ArrayList<>(e.getValue()));
                    list.add(d);
                }
                return new StubServer.Reply(0).putList(list).putLong(me.frequentVersion);
            }
            case "setUserFrequentOrgDepartment": {
                // Replaces the organisation's frequent departments; isLatest: the version sent was the current one.
                fields(in, 2);
                UserOrgDepartment d = StubServer.struct(in, new UserOrgDepartment());
                long version = number(in);
                if (me == null) return new StubServer.Reply(100);
                if (memberOrg(me, d.getOrgId()) == null) return new StubServer.Reply(1);
                long current = me.frequentVersion;
                me.frequentDepts.put(d.getOrgId(), d.getDepartments() == null ? new ArrayList<>() : d.getDepartments());
                me.frequentVersion = current + 1;
                return new StubServer.Reply(0).putLong(current + 1).putBoolean(version == current);
            }
            case "getOrgConf": {
                fields(in, 1);
                Directory.Org org = memberOrg(me, number(in));
                if (me == null) return new StubServer.Reply(100);
                if (org == null) return new StubServer.Reply(1);
                return new StubServer.Reply(0).putStruct(orgConf(org));
            }
            default:
                return null;
        }
    }

    /** The organisation's departments, each with its path from the top department down to itself and its order. */
    private List<DepartmentVo> depts(Directory.Org org) {
        List<DepartmentVo> depts = new ArrayList<>();
        for (Directory.Dept d : org.depts.values()) {
            DepartmentVo vo = new DepartmentVo();
            vo.setId(d.id);
            vo.setName(d.name);
            ArrayList<Long> path = new ArrayList<>(directory.parents(org, d.id));
            path.add(d.id);
            vo.setParentIdList(path);
            vo.setVersion(d.version);
            vo.setSequence(d.order);
            depts.add(vo);
        }
        return depts;
    }

    /** The members of the asked departments (none asked: all, and those directly under the organisation). */
    private List<OrgDepartmentUser> departmentUsers(Directory.Org org, List<Long> deptIds) {
        List<Long> ids = new ArrayList<>(deptIds);
        if (ids.isEmpty()) {
            ids.add(0L);
            ids.addAll(org.depts.keySet());
        }
        List<OrgDepartmentUser> list = new ArrayList<>();
        for (long id : ids) {
            Directory.Dept d = org.depts.get(id);
            OrgDepartmentUser du = new OrgDepartmentUser();
            du.setId(id);
            du.setVersion(id == 0 ? org.rootVersion : d != null ? d.version : -1);
            du.setUsers(usersIn(org, id));
            list.add(du);
        }
        return list;
    }

    private Directory.Org memberOrg(Directory.Account me, long orgId) {
        return me != null && me.orgIds.contains(orgId) ? directory.orgs.get(orgId) : null;
    }

    /** An organisation in which the user is a member's relation, whether a member there or not. */
    private Directory.Org relationOrg(Directory.Account me, long orgId) {
        Directory.Org org = directory.orgs.get(orgId);
        if (me == null || org == null) return null;
        for (Map<String, String> relations : org.relations.values()) {
            if (relations.containsKey(me.uid)) return org;
        }
        return null;
    }

    private static RelationUser relationUser(Directory.Account a, String relation) {
        RelationUser u = new RelationUser();
        u.setUid(a.uid);
        u.setName(a.name);
        u.setMobile(a.mobile);
        u.setRelation(relation);
        return u;
    }

    private OrgVo orgVo(Directory.Org org, Directory.Account me) {
        OrgVo vo = new OrgVo();
        vo.setId(org.orgId);
        vo.setName(org.name);
        vo.setAvatarPrefix("");
        vo.setUserType(org.enterpriseType);
        // An org of the org type (1) is an authenticated one; a team (2) is not.
        vo.setIsAuth(org.enterpriseType == 1);
        vo.setCustomerManager(org.admin.name);
        vo.setCustomerManagerPhone(org.admin.mobile);
        vo.setUserVersion(org.userVersion);
        vo.setAddress(org.address);
        vo.setLogo(org.logo);
        vo.setModifyInfo(orgAdmins.administers(me, org, -1));
        vo.setIndustryType(org.industryType);
        vo.setDepartments(new ArrayList<>());
        ArrayList<User> users = new ArrayList<>();
        for (Directory.Account a : directory.members(org)) {
            users.add(user(org, a, org.memberDepts.getOrDefault(a.uid, 0L)));
        }
        vo.setUsers(users);
        return vo;
    }

    /** The member's row in the department, with his title, workPhone, shortNum and sequence there. */
    private User user(Directory.Org org, Directory.Account a, long deptId) {
        User u = new User();
        u.setUid(a.uid);
        u.setName(a.name);
        u.setMobile(a.mobile);
        u.setEmail(a.email);
        u.setOrgId(org.orgId);
        u.setOrgName(org.name);
        u.setDepartmentId(deptId);
        ClientUser row = org.deptRows.get(Directory.Org.rowKey(a.uid, deptId));
        if (row != null) {
            u.setTitle(row.getTitle());
            u.setWorkPhone(row.getWorkPhone());
            u.setShortNum(row.getShortNum());
            u.setSequence(row.getSequence());
        }
        u.setIsLogin(a.hasLogin);
        // A member whose relations (parents) the organisation keeps is one of its students.
        u.setType(org.relations.containsKey(a.uid) ? 2 : 0);
        return u;
    }

    /** The members directly in the department (0: directly under the organisation), each row in it. */
    private ArrayList<User> usersIn(Directory.Org org, long deptId) {
        ArrayList<User> users = new ArrayList<>();
        for (Directory.Account a : directory.membersIn(org, deptId)) {
            users.add(user(org, a, deptId));
        }
        return users;
    }

    private List<String> activeUids(Directory.Org org) {
        List<String> uids = new ArrayList<>();
        for (Directory.Account a : directory.members(org)) {
            if (a.hasLogin) uids.add(a.uid);
        }
        return uids;
    }

    /** The organisation's privacy setting: the departments whose mobiles the admin hid (setMobileType). */
    private static OrgConfVo orgConf(Directory.Org org) {
        OrgConfVo conf = new OrgConfVo();
        conf.setHideMobileDepts(new ArrayList<>(org.hideMobileDepts));
        conf.setMsgEncryptContent("");
        return conf;
    }

    /** A list of longs, as the app's clients pack one. */
    static List<Long> longs(MessagePacker in) throws PackException {
        if (!MessagePacker.matchType(in.readFieldType().type, (byte) 4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        List<Long> list = new ArrayList<>();
        for (int i = in.getInt(); i > 0; i--) list.add(in.getLong());
        return list;
    }

    private static int stringsSize(List<String> list) {
        int size = 1 + MessagePacker.sizeOfInt(list.size());
        for (String v : list) size += MessagePacker.sizeOfString(v);
        return size;
    }

    private static void putStrings(MessagePacker p, List<String> list) {
        p.putByte((byte) 3);
        p.putInt(list.size());
        for (String v : list) p.putString(v);
    }

    /**
     * The body of the notifyOrgUsers push: the organisation, its member version and the departments'
     * members; notifyShareOrgUsers carries the version as text (textVersion, else null).
     */
    private static byte[] notifyOrgUsers(long orgId, long version, String textVersion, List<OrgDepartmentUser> list) {
        int size = 5 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfInt(list.size())
                + (textVersion == null ? MessagePacker.sizeOfLong(version) : MessagePacker.sizeOfString(textVersion));
        for (OrgDepartmentUser d : list) size += d.size();
        byte[] data = new byte[size];
        MessagePacker p = new MessagePacker();
        p.setOutputBuffer(data);
        p.putByte((byte) 3);
        p.putByte((byte) 2);
        p.putLong(orgId);
        if (textVersion == null) {
            p.putByte((byte) 2);
            p.putLong(version);
        } else {
            p.putByte((byte) 3);
            p.putString(textVersion);
        }
        p.putByte((byte) 4);
        p.putByte((byte) 6);
        p.putInt(list.size());
        for (OrgDepartmentUser d : list) d.packData(p);
        return data;
    }

    /** A map of longs: the key and value tags, the count, then the pairs. */
    private static int mapSize(TreeMap<Long, Long> map) {
        int size = 2 + MessagePacker.sizeOfInt(map.size());
        for (Map.Entry<Long, Long> e : map.entrySet()) size += MessagePacker.sizeOfLong(e.getKey()) + MessagePacker.sizeOfLong(e.getValue());
        return size;
    }

    private static void putMap(MessagePacker p, TreeMap<Long, Long> map) {
        p.putByte((byte) 2);
        p.putByte((byte) 2);
        p.putInt(map.size());
        for (Map.Entry<Long, Long> e : map.entrySet()) {
            p.putLong(e.getKey());
            p.putLong(e.getValue());
        }
    }

    private static int confSize(TreeMap<Long, OrgConfVo> map) {
        int size = 2 + MessagePacker.sizeOfInt(map.size());
        for (Map.Entry<Long, OrgConfVo> e : map.entrySet()) size += MessagePacker.sizeOfLong(e.getKey()) + e.getValue().size();
        return size;
    }

    private static void putConfs(MessagePacker p, TreeMap<Long, OrgConfVo> map) {
        p.putByte((byte) 2);
        p.putByte((byte) 6);
        p.putInt(map.size());
        for (Map.Entry<Long, OrgConfVo> e : map.entrySet()) {
            p.putLong(e.getKey());
            e.getValue().packData(p);
        }
    }
}
