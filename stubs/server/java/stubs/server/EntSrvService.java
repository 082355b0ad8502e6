/*
 * Part of the stand-in backend (see StubServer): the "EntSrv" service. Its methods are grouped by
 * the jobs that call them.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.entsrv.ClientDeptInfo;
import com.belrebex.protocol.entsrv.ClientUser;
import com.belrebex.protocol.entsrv.ClientUserKey;
import com.belrebex.protocol.entsrv.EntAdminResult;
import com.belrebex.protocol.entsrv.OrgCustomName;
import com.belrebex.protocol.entsrv.OrgExtraData;
import com.belrebex.protocol.entsrv.OrgLogo;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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

    EntSrvService(Directory directory) {
        this.directory = directory;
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
                if (session.account == null) return new StubServer.Reply(100);
                if (!mobile.equals(session.account.mobile)) return new StubServer.Reply(301);
                if (!code.equals(directory.checkCodes.remove(mobile))) return new StubServer.Reply(303);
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
                if (session.account == null) return new StubServer.Reply(100);
                if (!oldMobile.equals(session.account.mobile)) return new StubServer.Reply(301);
                if (!code.equals(directory.checkCodes.get(newMobile))) return new StubServer.Reply(303);
                Directory.Account taken = directory.accounts.get(newMobile);
                // A number that has an account is only taken over by a migration, which also
                // carries over that account's organisations.
                if (taken != null && method.equals("replaceMobile")) return new StubServer.Reply(1);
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

    private static StubServer.Reply done() {
        EntAdminResult result = new EntAdminResult();
        result.setSuccess(true);
        result.setMessage("");
        return new StubServer.Reply(0).putStruct(result);
    }

    // --- The admin console (contacts): departments, members, the organisation's name and settings.

    /** Contacts hidden from the members (getEncryptContact), by organisation. */
    private final Map<Long, Integer> encrypted = new ConcurrentHashMap<>();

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
                int count = 0;
                if (type == 1) {
                    for (Directory.Dept d : org.depts.values()) if (d.parentId == deptId) count++;
                } else {
                    for (Directory.Account a : directory.members(org)) if (org.memberDepts.getOrDefault(a.uid, 0L) == deptId) count++;
                }
                return new StubServer.Reply(0).putStruct(result(true, "", 0)).putLong(count + 1);
            }
            case "saveDept": {
                // A department without an id is added under its parent; one with an id is renamed
                // or moved.
                fields(in, 1);
                ClientDeptInfo info = struct(in, new ClientDeptInfo());
                Directory.Org org = administered(me, info.getOrgId());
                if (org == null) return refused(1);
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
                return new StubServer.Reply(0).putStruct(result(true, "", dept.id));
            }
            case "saveUser": {
                // Each member by mobile: a new mobile gets an account, and the member is put in
                // the department; a mobile given twice is saved once and reported back.
                fields(in, 1);
                List<ClientUser> users = new ArrayList<>();
                if (!MessagePacker.matchType(in.readFieldType().type, (byte) 4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                for (int i = in.getInt(); i > 0; i--) users.add(struct0(in, new ClientUser()));
                List<String> repeated = new ArrayList<>();
                Set<String> seen = new HashSet<>();
                int saved = 0;
                for (ClientUser user : users) {
                    Directory.Org org = administered(me, user.getOrgId());
                    if (org == null) return refused(3);
                    if (!seen.add(user.getMobile())) {
                        repeated.add(user.getMobile());
                        continue;
                    }
                    Directory.Account account = directory.accounts.get(user.getMobile());
                    if (account == null) account = directory.addAccount(user.getMobile(), "", user.getUserName());
                    if (user.getEmail() != null && !user.getEmail().isEmpty()) account.email = user.getEmail();
                    directory.addMember(org, account, user.getDeptId());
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
                if (account != null && account.orgIds.contains(org.orgId)) {
                    ClientUserKey key = new ClientUserKey();
                    key.setUid(account.uid);
                    key.setDeptId(org.memberDepts.getOrDefault(account.uid, 0L));
                    key.setUserKey(account.mobile);
                    keys.add(key);
                }
                return new StubServer.Reply(0).putStruct(result(true, "", 0)).putList(keys);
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
                // No industry is kept for an organisation here.
                fields(in, 1);
                number(in);
                OrgExtraData data = new OrgExtraData();
                data.setIndustryName("");
                return new StubServer.Reply(0).putStruct(data);
            }
            default:
                return null;
        }
    }

    private Directory.Org administered(Directory.Account me, long orgId) {
        Directory.Org org = directory.orgs.get(orgId);
        return org != null && org.admin == me ? org : null;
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
    private static <T extends com.belrebex.base.component.aace.packer.Packable> T struct0(MessagePacker in, T value) throws PackException {
        value.unpackData(in);
        return value;
    }

    private static int stringsSize(List<String> list) {
        int size = 1 + MessagePacker.sizeOfInt(list.size());
        for (String v : list) size += MessagePacker.sizeOfString(v);
        return size;
    }
}
