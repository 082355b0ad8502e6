/*
 * Part of the stand-in backend (see StubServer): the "ClientOrgAdmin" service, i.e. who
 * administers each organisation, with which roles and departments.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.orgadmin.AdminCacheInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.server.StubServer.bool;
import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.strings;
import static stubs.server.StubServer.struct;

/**
 * An organisation's creator is its administrator with role 0; others are added with the roles
 * their AdminCacheInfo names. A logged-out connection answers 100; a change by someone who is not
 * the creator, or to an organisation the asker is not in, answers 1.
 */
public class ClientOrgAdminService implements StubServer.Service {

    private final Directory directory;
    /** Added administrators, by organisation and uid. */
    private final Map<Long, Map<String, AdminCacheInfo>> admins = new ConcurrentHashMap<>();

    ClientOrgAdminService(Directory directory) {
        this.directory = directory;
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        switch (method) {
            case "getOrgAdminInfo": {
                fields(in, 2);
                List<Long> orgIds = ContactsService.longs(in);
                bool(in);
                if (me == null) return new StubServer.Reply(100);
                TreeMap<Long, List<AdminCacheInfo>> result = new TreeMap<>();
                for (long orgId : orgIds) {
                    Directory.Org org = directory.orgs.get(orgId);
                    if (org == null || !me.orgIds.contains(orgId)) continue;
                    List<AdminCacheInfo> list = new ArrayList<>();
                    list.add(info(org.admin, 0, org.admin));
                    list.addAll(of(orgId).values());
                    result.put(orgId, list);
                }
                int size = 3 + MessagePacker.sizeOfInt(result.size());
                for (Map.Entry<Long, List<AdminCacheInfo>> e : result.entrySet()) {
                    size += MessagePacker.sizeOfLong(e.getKey()) + MessagePacker.sizeOfInt(e.getValue().size());
                    for (AdminCacheInfo a : e.getValue()) size += a.size();
                }
                return new StubServer.Reply(0).put(5, size, p -> {
                    p.putByte((byte) 2);
                    p.putByte((byte) 4);
                    p.putByte((byte) 6);
                    p.putInt(result.size());
                    for (Map.Entry<Long, List<AdminCacheInfo>> e : result.entrySet()) {
                        p.putLong(e.getKey());
                        p.putInt(e.getValue().size());
                        for (AdminCacheInfo a : e.getValue()) a.packData(p);
                    }
                });
            }
            case "addOrgAdmin": {
                fields(in, 3);
                long orgId = number(in);
                AdminCacheInfo info = struct(in, new AdminCacheInfo());
                bool(in);
                if (me == null) return new StubServer.Reply(100);
                Directory.Org org = directory.orgs.get(orgId);
                if (org == null || org.admin != me) return new StubServer.Reply(1);
                info.setCreateUser(me.uid);
                of(orgId).put(info.getUid(), info);
                return new StubServer.Reply(0);
            }
            case "delOrgAdminRole": {
                fields(in, 3);
                long orgId = number(in);
                List<String> uids = strings(in);
                int role = (int) number(in);
                if (me == null) return new StubServer.Reply(100);
                Directory.Org org = directory.orgs.get(orgId);
                if (org == null || org.admin != me) return new StubServer.Reply(1);
                for (String uid : uids) {
                    AdminCacheInfo info = of(orgId).get(uid);
                    if (info == null) continue;
                    info.getRoles().remove(Integer.valueOf(role));
                    if (info.getRoles().isEmpty()) of(orgId).remove(uid);
                }
                return new StubServer.Reply(0);
            }
            default:
                return null;
        }
    }

    /**
     * Whether the account administers the organisation's department (0: directly under it; -1:
     * any of them): an organisation admin all, a department admin (role 3) those he was given and
     * the ones under them, an admin of role 1 exactly those he was given.
     */
    synchronized boolean administers(Directory.Account me, Directory.Org org, long deptId) {
        if (administersAll(me, org)) return true;
        AdminCacheInfo info = me == null ? null : of(org.orgId).get(me.uid);
        if (info == null || info.getDeptIds() == null) return false;
        if (deptId == -1) return (info.getRoles().contains(3) || info.getRoles().contains(1)) && !info.getDeptIds().isEmpty();
        if (!info.getRoles().contains(3)) return info.getRoles().contains(1) && info.getDeptIds().contains(deptId);
        for (long id = deptId; org.depts.containsKey(id); id = org.depts.get(id).parentId) {
            if (info.getDeptIds().contains(id)) return true;
        }
        return false;
    }

    /** Whether the account administers the whole organisation: its creator, or an admin of role 0 or 5. */
    synchronized boolean administersAll(Directory.Account me, Directory.Org org) {
        return hasRole(me, org, 0, 5);
    }

    /** Whether the account is the organisation's creator, or an admin of one of the roles (of any, when none is named). */
    synchronized boolean hasRole(Directory.Account me, Directory.Org org, Integer... roles) {
        AdminCacheInfo info = me == null ? null : of(org.orgId).get(me.uid);
        return org.admin == me || info != null && (roles.length == 0 || info.getRoles().stream().anyMatch(Arrays.asList(roles)::contains));
    }

    private Map<String, AdminCacheInfo> of(long orgId) {
        return admins.computeIfAbsent(orgId, k -> new LinkedHashMap<>());
    }

    private static AdminCacheInfo info(Directory.Account account, int role, Directory.Account by) {
        AdminCacheInfo info = new AdminCacheInfo();
        info.setUid(account.uid);
        info.setUsername(account.name);
        info.setMobile(account.mobile);
        ArrayList<Integer> roles = new ArrayList<>();
        roles.add(role);
        info.setRoles(roles);
        info.setDeptIds(new ArrayList<>());
        info.setCreateUser(by.uid);
        return info;
    }
}
