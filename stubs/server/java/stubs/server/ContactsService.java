/*
 * Part of the stand-in backend (see StubServer): the "Contacts" service, i.e. the logged-in
 * user's organisations, their members and versions, and the user's own profile fields.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.contacts.OrgConfVo;
import com.belrebex.protocol.contacts.OrgVo;
import com.belrebex.protocol.contacts.User;
import com.belrebex.protocol.contacts.UserOrgName;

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
 * member of answers 1.
 */
public class ContactsService implements StubServer.Service {

    private final Directory directory;

    ContactsService(Directory directory) {
        this.directory = directory;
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
                if (me == null) return new StubServer.Reply(100);
                TreeMap<Long, Long> versions = new TreeMap<>(), userVersions = new TreeMap<>();
                TreeMap<Long, OrgConfVo> confs = new TreeMap<>();
                for (long orgId : me.orgIds) {
                    Directory.Org org = directory.orgs.get(orgId);
                    versions.put(orgId, org.version);
                    userVersions.put(orgId, org.userVersion);
                    OrgConfVo conf = new OrgConfVo();
                    conf.setHideMobileDepts(new ArrayList<>());
                    conf.setMsgEncryptContent("");
                    confs.put(orgId, conf);
                }
                return new StubServer.Reply(0).put(5, mapSize(versions), p -> putMap(p, versions))
                        .put(5, mapSize(userVersions), p -> putMap(p, userVersions))
                        .put(5, mapSize(userVersions), p -> putMap(p, userVersions))
                        .put(5, confSize(confs), p -> putConfs(p, confs));
            }
            default:
                return null;
        }
    }

    private Directory.Org memberOrg(Directory.Account me, long orgId) {
        return me != null && me.orgIds.contains(orgId) ? directory.orgs.get(orgId) : null;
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
        vo.setAddress("");
        vo.setLogo("");
        vo.setModifyInfo(org.admin == me);
        vo.setDepartments(new ArrayList<>());
        ArrayList<User> users = new ArrayList<>();
        for (Directory.Account a : directory.members(org)) {
            User u = new User();
            u.setUid(a.uid);
            u.setName(a.name);
            u.setMobile(a.mobile);
            u.setEmail(a.email);
            u.setOrgId(org.orgId);
            u.setOrgName(org.name);
            u.setIsLogin(a.hasLogin);
            users.add(u);
        }
        vo.setUsers(users);
        return vo;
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
