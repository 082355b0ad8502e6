/*
 * Part of the stand-in backend (see StubServer): the "EntSrv" service. Its methods are grouped by
 * the jobs that call them.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.entsrv.AdminRole;
import com.belrebex.protocol.entsrv.ClientDeptInfo;
import com.belrebex.protocol.entsrv.ClientUser;
import com.belrebex.protocol.entsrv.ClientUserKey;
import com.belrebex.protocol.entsrv.CustomUpdateDo;
import com.belrebex.protocol.entsrv.EntAdminResult;
import com.belrebex.protocol.entsrv.MobileType;
import com.belrebex.protocol.entsrv.OrgCustomName;
import com.belrebex.protocol.entsrv.OrgExtraData;
import com.belrebex.protocol.entsrv.OrgLogo;
import com.belrebex.protocol.entsrv.Principal;
import com.belrebex.protocol.entsrv.UserQuery;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.struct;

/**
 * Result codes as the app reads them: 301 no such user, 303 wrong check code, 308 wrong password,
 * 100 the connection is not logged in, 1 the new number already has an account. The admin
 * console's changes to an organisation that the user does not administer answer success false in
 * their EntAdminResult, with the reason as its message.
 */
public class EntSrvService implements StubServer.Service {

    private final Directory directory;
    private final SecureRandom random = new SecureRandom();
    /** Makes a department's group (部门群) where a saved department asks for one. */
    DepartmentGroupService departmentGroups;
    /** The industry list, where a saved industry's code finds its name. */
    TeamOrgService teamOrg;
    /** Who administers which departments: a department admin edits the members of his own. */
    private final ClientOrgAdminService orgAdmins;

    EntSrvService(Directory directory, ClientOrgAdminService orgAdmins) {
        this.directory = directory;
        this.orgAdmins = orgAdmins;
    }

    /** The administrative regions, by code: their name and the code of the region they lie in. */
    private final Map<Integer, Object[]> regions = new ConcurrentHashMap<>();

    public void addRegion(int code, String name, int parentCode) {
        regions.put(code, new Object[]{name, parentCode});
    }

    /** The regions in the region, by code, each with its own as "districts" where it has any. */
    private List<Map<String, Object>> regionsIn(int parentCode) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int code : new java.util.TreeSet<>(regions.keySet())) {
            if ((int) regions.get(code)[1] != parentCode) continue;
            Map<String, Object> region = new java.util.LinkedHashMap<>();
            region.put("code", String.valueOf(code));
            region.put("name", regions.get(code)[0]);
            List<Map<String, Object>> districts = regionsIn(code);
            if (!districts.isEmpty()) region.put("districts", districts);
            list.add(region);
        }
        return list;
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        switch (method) {
            // The own account: password check, check codes, change of number, deletion.
            case "verifyPasswd": {
                fields(in, 2);
                String user = string(in), password = string(in);
                // The app sends its user id where the name says mobile; either finds the account.
                Directory.Account account = directory.byUid(user) != null ? directory.byUid(user) : directory.accounts.get(user);
                if (account == null) return new StubServer.Reply(301);
                return new StubServer.Reply(password.equals(account.password) ? 0 : 308);
            }
            case "sendAuthCode": {
                fields(in, 3);
                String mobile = string(in);
                if (session.account == null) return new StubServer.Reply(100);
                directory.checkCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
                return done();
            }
            case "cancelUser": {
                fields(in, 2);
                String mobile = string(in), code = string(in);
                if (session.account == null) return failed(100, "请先登录");
                if (!mobile.equals(session.account.mobile)) return failed(301, "用户不存在");
                if (!code.equals(directory.checkCodes.remove(mobile))) return failed(303, "验证码错误");
                directory.accounts.remove(mobile);
                session.account = null;
                return done();
            }
            case "replaceMobile":
            case "migrationMobile": {
                fields(in, 3);
                String a = string(in), b = string(in), code = string(in);
                // replaceMobile(old number, new number, code); migrationMobile(new number, old number, code).
                String oldMobile = method.equals("replaceMobile") ? a : b, newMobile = method.equals("replaceMobile") ? b : a;
                if (session.account == null) return failed(100, "请先登录");
                if (!oldMobile.equals(session.account.mobile)) return failed(301, "用户不存在");
                // The web page's change of number (DataTranslateActivity) checked the new number
                // itself and sends no code.
                boolean checkedByPage = code.isEmpty() && method.equals("replaceMobile");
                if (!checkedByPage && !code.equals(directory.checkCodes.get(newMobile))) return failed(303, "验证码错误");
                Directory.Account taken = directory.accounts.get(newMobile);
                // A number that has an account is only taken over by a migration, which also
                // carries over that account's organisations.
                if (taken != null && method.equals("replaceMobile")) return failed(1, "该手机号已注册");
                directory.checkCodes.remove(newMobile);
                if (taken != null) {
                    for (Long orgId : taken.orgIds) {
                        if (!session.account.orgIds.contains(orgId)) session.account.orgIds.add(orgId);
                    }
                }
                directory.accounts.remove(oldMobile);
                session.account.mobile = newMobile;
                directory.accounts.put(newMobile, session.account);
                return done();
            }
            // The area picker: the regions in a province, as JSON.
            case "getRegion": {
                fields(in, 1);
                int code = (int) number(in);
                return new StubServer.Reply(0).putString(new com.google.gson.Gson().toJson(regionsIn(code)));
            }
            default:
                return adminConsole(session.account, method, in);
        }
    }

    /** An error answer: its code, and the reason in the result the app shows. */
    private static StubServer.Reply failed(int code, String message) {
        return new StubServer.Reply(code).putStruct(result(false, message, 0));
    }

    private static StubServer.Reply done() {
        EntAdminResult result = new EntAdminResult();
        result.setSuccess(true);
        result.setMessage("");
        return new StubServer.Reply(0).putStruct(result);
    }

    // --- The admin console (contacts): departments, members, the organisation's name and settings.

    /** Contacts hidden from the members (getEncryptContact), by organisation. */
    private final Map<Long, Integer> encrypted = new ConcurrentHashMap<>();
    /** The industry an administrator gave the organisation (saveOrgExtra), by organisation. */
    private final Map<Long, String> industries = new ConcurrentHashMap<>();
    /**
     * The profile fields that an organisation gives its members (as its administrator sets them up),
     * the members' values by organisation, "uid:field name" to value, and their version.
     */
    private final Map<Long, List<CustomUpdateDo>> customFields = new ConcurrentHashMap<>();
    private final Map<Long, Map<String, String>> customValues = new ConcurrentHashMap<>();
    private final Map<Long, Integer> customVersions = new ConcurrentHashMap<>();

    public synchronized void addCustomField(long orgId, int id, String name, boolean editable) {
        CustomUpdateDo field = new CustomUpdateDo();
        field.setId(id);
        field.setName(name);
        field.setEditable(editable);
        customFields.computeIfAbsent(orgId, k -> new ArrayList<>()).add(field);
        customVersions.merge(orgId, 1, Integer::sum);
    }

    private StubServer.Reply adminConsole(Directory.Account me, String method, MessagePacker in) throws PackException {
        switch (method) {
            case "getSequence": {
                // The sort value a new member (type 0) or sub-department (type 1) of the
                // department gets: one after those there.
                fields(in, 3);
                Directory.Org org = administered(me, number(in));
                long deptId = number(in);
                int type = (int) number(in);
                if (org == null) return refused(2);
                int count = type == 1 ? directory.deptsUnder(org, deptId) : directory.membersIn(org, deptId).size();
                return new StubServer.Reply(0).putStruct(result(true, "", 0)).putLong(count + 1);
            }
            case "saveDept": {
                // A department without an id is added under its parent; one with an id is renamed
                // or moved. Either way it keeps the order sent, its heads become the uids sent (none
                // when none are sent), and judgeExist asks for its group, made once.
                fields(in, 1);
                ClientDeptInfo info = struct(in, new ClientDeptInfo());
                Directory.Org org = administered(me, info.getOrgId());
                if (org == null) return refused(1);
                if (info.getName() == null || info.getName().trim().isEmpty()) {
                    return new StubServer.Reply(0).putStruct(result(false, "部门名称不能为空", 0));
                }
                if (info.getParentId() != 0 && !org.depts.containsKey(info.getParentId())) {
                    return new StubServer.Reply(0).putStruct(result(false, "上级部门不存在", 0));
                }
                Directory.Dept dept;
                if (info.getDeptId() == 0) {
                    dept = directory.addDept(org, info.getName(), info.getParentId());
                } else {
                    dept = org.depts.get(info.getDeptId());
                    if (dept == null) return new StubServer.Reply(0).putStruct(result(false, "部门不存在", 0));
                    dept.name = info.getName();
                    dept.parentId = info.getParentId();
                    org.version++;
                }
                dept.order = info.getOrder();
                dept.heads.clear();
                if (info.getUids() != null) dept.heads.addAll(info.getUids());
                if (info.getJudgeExist()) departmentGroups.groupOf(org, dept.id, me);
                return new StubServer.Reply(0).putStruct(result(true, "", dept.id));
            }
            case "saveUser": {
                // Each member by mobile: a new mobile gets an account, and the member is put in
                // the department with the privileges and the login the admin gave, and his title,
                // workPhone, shortNum and sequence there; a mobile given twice for one department
                // is saved once and reported back.
                fields(in, 1);
                List<ClientUser> users = new ArrayList<>();
                if (!MessagePacker.matchType(in.readFieldType().type, (byte) 4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                for (int i = in.getInt(); i > 0; i--) users.add(untaggedStruct(in, new ClientUser()));
                List<String> repeated = new ArrayList<>();
                Set<String> seen = new HashSet<>();
                int saved = 0;
                for (ClientUser user : users) {
                    // A department admin saves into his departments, and only members of them.
                    Directory.Org org = administered(me, user.getOrgId(), user.getDeptId());
                    boolean edited = user.getUid() != null && !user.getUid().isEmpty();
                    if (org == null || edited && directory.deptsOf(org, user.getUid()).stream().noneMatch(deptId -> orgAdmins.administers(me, org, deptId))) return refused(3);
                    if (!seen.add(user.getMobile() + ":" + user.getDeptId())) {
                        repeated.add(user.getMobile());
                        continue;
                    }
                    // An edited member (sent with their uid) keeps their account, under the name given.
                    Directory.Account account = user.getUid() == null || user.getUid().isEmpty() ? null : directory.byUid(user.getUid());
                    // A save that carries no name (a move) keeps the stored one.
                    if (account != null && user.getUserName() != null && !user.getUserName().isEmpty()) account.name = user.getUserName();
                    else if (account == null) account = directory.accounts.get(user.getMobile());
                    if (account == null) account = directory.addAccount(user.getMobile(), "", user.getUserName());
                    if (user.getEmail() != null && !user.getEmail().isEmpty()) account.email = user.getEmail();
                    // An add keeps the member in the departments he is in (复制到部门) and puts him in the
                    // department's group; a move names in deptIds those he leaves, and their groups, after
                    // the add before it put him in the new one.
                    if (user.getDeptIds().isEmpty()) {
                        directory.copyMember(org, account, user.getDeptId());
                        departmentGroups.join(org, user.getDeptId(), account);
                        org.deptRows.put(Directory.Org.rowKey(account.uid, user.getDeptId()), user);
                    } else {
                        directory.leaveDepts(org, account, user.getDeptIds());
                        departmentGroups.leave(org, user.getDeptIds(), account);
                    }
                    // A save that carries no privilege or no login flag keeps the stored one.
                    if (user.getPrivilege() != null) org.privileges.put(account.uid, user.getPrivilege());
                    if (user.hasIsallowlogin()) {
                        if (user.getIsallowlogin()) org.loginOff.remove(account.uid);
                        else org.loginOff.add(account.uid);
                    }
                    saved++;
                }
                List<ClientUser> none = new ArrayList<>();
                return new StubServer.Reply(0).putStruct(result(true, "", saved))
                        .put(4, stringsSize(repeated), p -> {
                            p.putByte((byte) 3);
                            p.putInt(repeated.size());
                            for (String m : repeated) p.putString(m);
                        }).putList(none);
            }
            case "checkUserDept": {
                // Where the mobile already is a member of the organisation: its uid and department.
                fields(in, 3);
                Directory.Org org = administered(me, number(in));
                Directory.Account account = directory.accounts.get(string(in));
                number(in);
                if (org == null) return refused(4);
                List<ClientUserKey> keys = new ArrayList<>();
                String where = "";
                for (long deptId : account != null && account.orgIds.contains(org.orgId) ? directory.deptsOf(org, account.uid) : new ArrayList<Long>()) {
                    ClientUserKey key = new ClientUserKey();
                    key.setUid(account.uid);
                    key.setDeptId(deptId);
                    key.setUserKey(account.mobile);
                    keys.add(key);
                    // The message names the member's first department, as the app's dialog shows it.
                    if (where.isEmpty()) where = org.depts.containsKey(deptId) ? org.depts.get(deptId).name : org.name;
                }
                return new StubServer.Reply(0).putStruct(result(true, where, 0)).putList(keys);
            }
            case "saveOrgCustom": {
                fields(in, 1);
                OrgCustomName name = struct(in, new OrgCustomName());
                Directory.Org org = administered(me, name.getOrgId());
                if (org == null) return refused(1);
                if (name.getCustomName() != null && !name.getCustomName().isEmpty()) {
                    org.name = name.getCustomName();
                    org.version++;
                }
                return new StubServer.Reply(0).putStruct(result(true, "", org.orgId));
            }
            case "saveOrgLogo": {
                fields(in, 1);
                OrgLogo logo = struct(in, new OrgLogo());
                Directory.Org org = administered(me, logo.getOrgId());
                if (org == null) return refused(1);
                org.logo = logo.getLogoAddress() == null ? "" : logo.getLogoAddress();
                org.version++;
                return new StubServer.Reply(0).putStruct(result(true, "", org.orgId));
            }
            case "getEncryptContact": {
                fields(in, 1);
                long orgId = number(in);
                if (administered(me, orgId) == null) return new StubServer.Reply(0).putLong(0).putStruct(result(false, "无管理权限", 0));
                return new StubServer.Reply(0).putLong(encrypted.getOrDefault(orgId, 0)).putStruct(result(true, "", 0));
            }
            case "encryptContact": {
                fields(in, 2);
                Directory.Org org = administered(me, number(in));
                int encrypt = (int) number(in);
                if (org == null) return refused(1);
                encrypted.put(org.orgId, encrypt);
                return new StubServer.Reply(0).putStruct(result(true, "", org.orgId));
            }
            case "getOrgExtra": {
                fields(in, 1);
                long orgId = number(in);
                OrgExtraData data = new OrgExtraData();
                data.setIndustryName(industries.getOrDefault(orgId, ""));
                return new StubServer.Reply(0).putStruct(data);
            }
            case "saveOrgExtra": {
                // Type 4: the industry, by its code in the list.
                fields(in, 3);
                Directory.Org org = administered(me, number(in));
                int type = (int) number(in);
                String msg = string(in);
                if (org == null) return new StubServer.Reply(1);
                if (type == 4) industries.put(org.orgId, teamOrg.industryName(msg));
                return new StubServer.Reply(0);
            }
            case "getUserInfoDetail": {
                // The member as the admin edits them: one row for each department they are in that the asker administers.
                fields(in, 1);
                UserQuery query = struct(in, new UserQuery());
                Directory.Org org = directory.orgs.get(query.getOrgId());
                List<Long> deptIds = org == null ? new ArrayList<>() : directory.deptsOf(org, String.valueOf(query.getUid()));
                deptIds.removeIf(deptId -> !orgAdmins.administers(me, org, deptId));
                if (deptIds.isEmpty()) return refused(5);
                Directory.Account account = directory.byUid(String.valueOf(query.getUid()));
                List<ClientUser> users = new ArrayList<>();
                if (account == null || !account.orgIds.contains(org.orgId)) return new StubServer.Reply(0).putStruct(result(false, "成员不存在", 0)).putList(users);
                for (long deptId : deptIds) {
                    ClientUser user = new ClientUser();
                    user.setId(Long.parseLong(account.uid));
                    user.setUid(account.uid);
                    user.setOrgId(org.orgId);
                    user.setUserName(account.name);
                    user.setMobile(account.mobile);
                    user.setEmail(account.email);
                    user.setDeptId(deptId);
                    user.setDeptName(org.depts.containsKey(deptId) ? org.depts.get(deptId).name : org.name);
                    ClientUser row = org.deptRows.getOrDefault(Directory.Org.rowKey(account.uid, deptId), new ClientUser());
                    user.setTitle(row.getTitle());
                    user.setWorkPhone(row.getWorkPhone());
                    user.setShortNum(row.getShortNum());
                    user.setSequence(row.getSequence());
                    user.setPrivilege(org.privileges.getOrDefault(account.uid, ""));
                    user.setIsallowlogin(!org.loginOff.contains(account.uid));
                    users.add(user);
                }
                return new StubServer.Reply(0).putStruct(result(true, "", 0)).putList(users);
            }
            case "delUserInfo": {
                // The member leaves the departments named and their groups, and the organisation and its 全员群 (department 0's group) when out of all he is in.
                fields(in, 1);
                ClientUser user = struct(in, new ClientUser());
                Directory.Org org = administered(me, user.getOrgId());
                if (org == null) return refused(1);
                Directory.Account account = directory.byUid(user.getUid());
                if (account == null || !account.orgIds.contains(org.orgId)) return new StubServer.Reply(0).putStruct(result(false, "成员不存在", 0));
                if (user.getDeptIds() != null) {
                    directory.leaveDepts(org, account, user.getDeptIds());
                    List<Long> left = new ArrayList<>(user.getDeptIds());
                    left.add(0L);
                    departmentGroups.leave(org, left, account);
                }
                return new StubServer.Reply(0).putStruct(result(true, "", 0));
            }
            case "getDeptInfoDetail": {
                // The department: its name, parent, order among its parent's departments, heads and
                // whether it has its group.
                fields(in, 2);
                Directory.Org org = administered(me, number(in));
                long deptId = number(in);
                Directory.Dept dept = org == null ? null : org.depts.get(deptId);
                ClientDeptInfo info = new ClientDeptInfo();
                if (dept == null) return new StubServer.Reply(0).putStruct(result(false, org == null ? "无管理权限" : "部门不存在", 0)).putStruct(info);
                info.setDeptId(dept.id);
                info.setOrgId(org.orgId);
                info.setName(dept.name);
                info.setParentId(dept.parentId);
                info.setOrder(dept.order);
                info.setJudgeExist(departmentGroups.hasGroup(org.orgId, dept.id));
                ArrayList<Principal> principals = new ArrayList<>();
                for (long uid : dept.heads) {
                    Directory.Account head = directory.byUid(String.valueOf(uid));
                    Principal principal = new Principal();
                    principal.setUid(String.valueOf(uid));
                    principal.setName(head == null ? "" : head.name);
                    principals.add(principal);
                }
                info.setPrincipals(principals);
                return new StubServer.Reply(0).putStruct(result(true, "", 0)).putStruct(info);
            }
            case "delClientDept": {
                // Only an empty department goes: one with members or departments under it stays.
                fields(in, 1);
                ClientDeptInfo info = struct(in, new ClientDeptInfo());
                Directory.Org org = administered(me, info.getOrgId());
                if (org == null) return refused(1);
                if (!org.depts.containsKey(info.getDeptId())) return new StubServer.Reply(0).putStruct(result(false, "部门不存在", 0));
                boolean empty = directory.membersIn(org, info.getDeptId()).isEmpty();
                for (Directory.Dept d : org.depts.values()) if (d.parentId == info.getDeptId()) empty = false;
                if (!empty) return new StubServer.Reply(0).putStruct(result(false, "请删除部门下面的人员和子部门", 0));
                org.depts.remove(info.getDeptId());
                org.version++;
                return new StubServer.Reply(0).putStruct(result(true, "", 0));
            }
            case "getMobileType": {
                // Set (1) while any department's mobiles are hidden.
                fields(in, 1);
                Directory.Org org = administered(me, number(in));
                MobileType type = new MobileType();
                type.setDeptId(new ArrayList<>(org == null ? new ArrayList<>() : org.hideMobileDepts));
                type.setDeptName("");
                type.setSetMobileType(type.getDeptId().isEmpty() ? 0 : 1);
                return new StubServer.Reply(0).putStruct(type).putStruct(result(org != null, org == null ? "无管理权限" : "", 0));
            }
            case "setMobileType": {
                fields(in, 2);
                Directory.Org org = administered(me, number(in));
                List<Long> deptIds = ContactsService.longs(in);
                if (org == null) return refused(1);
                org.hideMobileDepts.clear();
                org.hideMobileDepts.addAll(deptIds);
                org.version++;
                return new StubServer.Reply(0).putStruct(result(true, "", org.orgId));
            }
            case "getOrgLogo": {
                // The logo of each of the asked organisations the user is a member of.
                fields(in, 1);
                TreeMap<Long, String> logos = new TreeMap<>();
                for (long orgId : ContactsService.longs(in)) {
                    Directory.Org org = directory.orgs.get(orgId);
                    if (org != null && me != null && me.orgIds.contains(orgId)) logos.put(orgId, org.logo);
                }
                int size = 3 + MessagePacker.sizeOfInt(logos.size());
                for (Map.Entry<Long, String> e : logos.entrySet()) size += MessagePacker.sizeOfLong(e.getKey()) + MessagePacker.sizeOfString(e.getValue());
                return new StubServer.Reply(0).putStruct(result(true, "", 0)).put(5, size, p -> {
                    p.putByte((byte) 2);
                    p.putByte((byte) 3);
                    p.putInt(logos.size());
                    for (Map.Entry<Long, String> e : logos.entrySet()) {
                        p.putLong(e.getKey());
                        p.putString(e.getValue());
                    }
                });
            }
            case "exitContacts": {
                // The user leaves the organisation and its groups; its administrator cannot.
                fields(in, 1);
                Directory.Org org = directory.orgs.get(number(in));
                if (me == null || org == null || !me.orgIds.contains(org.orgId)) return new StubServer.Reply(0).putStruct(result(false, "不是该团队成员", 0));
                if (org.admin == me) return new StubServer.Reply(1).putStruct(result(false, "管理员不能退出团队", 0));
                List<Long> left = directory.deptsOf(org, me.uid);
                left.add(0L);
                directory.removeMember(org, me);
                departmentGroups.leave(org, left, me);
                return new StubServer.Reply(0).putStruct(result(true, "", 0));
            }
            case "checkVersion":
            case "getCustomVersion": {
                // checkVersion: the version of the user's admin roles in each asked organisation (the
                // administrator's role never changes here); getCustomVersion: that of its members'
                // custom profile fields.
                fields(in, 1);
                TreeMap<Long, Integer> versions = new TreeMap<>();
                for (long orgId : ContactsService.longs(in)) {
                    if (me == null || !me.orgIds.contains(orgId)) continue;
                    versions.put(orgId, method.equals("checkVersion") ? 1 : customVersions.getOrDefault(orgId, 0));
                }
                int size = 2 + MessagePacker.sizeOfInt(versions.size());
                for (Map.Entry<Long, Integer> e : versions.entrySet()) size += MessagePacker.sizeOfLong(e.getKey()) + MessagePacker.sizeOfInt(e.getValue());
                return new StubServer.Reply(0).put(5, size, p -> {
                    p.putByte((byte) 2);
                    p.putByte((byte) 2);
                    p.putInt(versions.size());
                    for (Map.Entry<Long, Integer> e : versions.entrySet()) {
                        p.putLong(e.getKey());
                        p.putInt(e.getValue());
                    }
                });
            }
            case "listAdminRole": {
                // The user's role in each asked organisation that they administer: the whole of it.
                fields(in, 1);
                TreeMap<Long, AdminRole> roles = new TreeMap<>();
                for (long orgId : ContactsService.longs(in)) {
                    if (administered(me, orgId) == null) continue;
                    AdminRole role = new AdminRole();
                    role.setDeptIds(new ArrayList<>(java.util.Collections.singletonList(0L)));
                    role.setPermission(new TreeMap<>());
                    role.setRoles(new TreeMap<>());
                    roles.put(orgId, role);
                }
                int size = 3 + MessagePacker.sizeOfInt(roles.size());
                for (Map.Entry<Long, AdminRole> e : roles.entrySet()) size += MessagePacker.sizeOfLong(e.getKey()) + e.getValue().size();
                return new StubServer.Reply(0).put(5, size, p -> {
                    p.putByte((byte) 2);
                    p.putByte((byte) 6);
                    p.putInt(roles.size());
                    for (Map.Entry<Long, AdminRole> e : roles.entrySet()) {
                        p.putLong(e.getKey());
                        e.getValue().packData(p);
                    }
                });
            }
            case "getCustomUpdate": {
                // The fields of each asked organisation of the user, each with the user's value.
                fields(in, 1);
                TreeMap<Long, List<CustomUpdateDo>> changes = new TreeMap<>();
                for (long orgId : ContactsService.longs(in)) {
                    if (me == null || !me.orgIds.contains(orgId)) continue;
                    List<CustomUpdateDo> mine = new ArrayList<>();
                    for (CustomUpdateDo field : customFields.getOrDefault(orgId, new ArrayList<>())) {
                        CustomUpdateDo item = new CustomUpdateDo();
                        item.setId(field.getId());
                        item.setName(field.getName());
                        item.setValue(customValues.getOrDefault(orgId, new TreeMap<>()).getOrDefault(me.uid + ":" + field.getName(), ""));
                        item.setEditable(field.isEditable());
                        mine.add(item);
                    }
                    changes.put(orgId, mine);
                }
                int size = 4 + MessagePacker.sizeOfInt(changes.size());
                for (Map.Entry<Long, List<CustomUpdateDo>> e : changes.entrySet()) {
                    size += MessagePacker.sizeOfLong(e.getKey()) + MessagePacker.sizeOfInt(e.getValue().size());
                    for (CustomUpdateDo item : e.getValue()) size += item.size();
                }
                return new StubServer.Reply(0).put(5, size, p -> {
                    p.putByte((byte) 2);
                    p.putByte((byte) 4);
                    p.putByte((byte) 6);
                    p.putInt(changes.size());
                    for (Map.Entry<Long, List<CustomUpdateDo>> e : changes.entrySet()) {
                        p.putLong(e.getKey());
                        p.putInt(e.getValue().size());
                        for (CustomUpdateDo item : e.getValue()) item.packData(p);
                    }
                });
            }
            case "updateContractCustom": {
                // The member's department, the field's id and name, and the new value.
                fields(in, 5);
                long orgId = number(in);
                number(in);
                number(in);
                String name = string(in), value = string(in);
                if (me == null || !me.orgIds.contains(orgId)) return new StubServer.Reply(0).putStruct(result(false, "不是该团队成员", 0));
                customValues.computeIfAbsent(orgId, k -> new ConcurrentHashMap<>()).put(me.uid + ":" + name, value);
                customVersions.merge(orgId, 1, Integer::sum);
                return new StubServer.Reply(0).putStruct(result(true, "", 0));
            }
            default:
                return null;
        }
    }

    /** The organisation when the account administers the whole of it (see ClientOrgAdminService.administersAll). */
    private Directory.Org administered(Directory.Account me, long orgId) {
        Directory.Org org = directory.orgs.get(orgId);
        return org != null && orgAdmins.administersAll(me, org) ? org : null;
    }

    /** The organisation where the account administers the department (see ClientOrgAdminService.administers). */
    private Directory.Org administered(Directory.Account me, long orgId, long deptId) {
        Directory.Org org = directory.orgs.get(orgId);
        return org != null && orgAdmins.administers(me, org, deptId) ? org : null;
    }

    /** A refusal: the result, then the method's other fields (count) left empty. */
    private static StubServer.Reply refused(int fields) {
        StubServer.Reply reply = new StubServer.Reply(0).putStruct(result(false, "无管理权限", 0));
        if (fields == 2) reply.putLong(0);
        if (fields == 3) reply.put(4, 2, p -> {
            p.putByte((byte) 3);
            p.putInt(0);
        }).putList(new ArrayList<ClientUser>());
        if (fields == 4) reply.putList(new ArrayList<ClientUserKey>());
        if (fields == 5) reply.putList(new ArrayList<ClientUser>());
        return reply;
    }

    private static EntAdminResult result(boolean success, String message, long id) {
        EntAdminResult result = new EntAdminResult();
        result.setSuccess(success);
        result.setMessage(message);
        result.setId(id);
        return result;
    }

    /** A struct inside a list, which carries no tag of its own. */
    private static <T extends com.belrebex.base.component.aace.packer.Packable> T untaggedStruct(MessagePacker in, T value) throws PackException {
        value.unpackData(in);
        return value;
    }

    private static int stringsSize(List<String> list) {
        int size = 1 + MessagePacker.sizeOfInt(list.size());
        for (String v : list) size += MessagePacker.sizeOfString(v);
        return size;
    }
}
