/*
 * Part of the stand-in backend (see StubServer): the "UserStorageCenter" service, i.e. the
 * remarks an account writes on the people of an organisation (0: people outside one), its
 * personal setting (whether others are shown its organisation info), the check that lets it
 * see a colleague's hidden mobile, and the people it last sent meetings and reminds to.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.remindstruct.MemberUser;
import com.belrebex.protocol.userstoragecenter.PersonalSetting;
import com.belrebex.protocol.userstoragecenter.StorageUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.struct;

/**
 * A logged-out connection answers 100. The remarks of an organisation carry one version, raised
 * by each change; asking with the current version answers no remarks. A personal setting is
 * answered with the version of its last change (0: never set, showing nothing).
 */
public class UserStorageCenterService implements StubServer.Service {

    /** One account's remarks in one organisation: by uid, and their version. */
    static class Remarks {
        final TreeMap<String, String> byUid = new TreeMap<>();
        long version;
    }

    private final Map<String, Remarks> remarks = new ConcurrentHashMap<>();
    private final AtomicLong versions = new AtomicLong();
    /** Each account's personal setting and its version, by uid. */
    private final Map<String, PersonalSetting> settings = new ConcurrentHashMap<>();
    private final Map<String, Long> settingVersions = new ConcurrentHashMap<>();
    private final Directory directory;
    /** The server's services, whose meetings and reminds the recent receivers come from. */
    private final Map<String, StubServer.Service> services;

    public UserStorageCenterService(Directory directory, Map<String, StubServer.Service> services) {
        this.directory = directory;
        this.services = services;
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        switch (method) {
            case "getOrgContactDesc": {
                fields(in, 2);
                long orgId = number(in), version = number(in);
                if (me == null) return new StubServer.Reply(100);
                Remarks r = remarks(me, orgId);
                TreeMap<String, String> changed = version == r.version ? new TreeMap<>() : r.byUid;
                int size = 2 + MessagePacker.sizeOfInt(changed.size());
                for (Map.Entry<String, String> e : changed.entrySet()) size += MessagePacker.sizeOfString(e.getKey()) + MessagePacker.sizeOfString(e.getValue());
                return new StubServer.Reply(0).put(5, size, p -> {
                    p.putByte((byte) 3);
                    p.putByte((byte) 3);
                    p.putInt(changed.size());
                    for (Map.Entry<String, String> e : changed.entrySet()) {
                        p.putString(e.getKey());
                        p.putString(e.getValue());
                    }
                }).putLong(r.version);
            }
            case "setOrgContactDesc": {
                // An empty remark removes the one there.
                fields(in, 3);
                long orgId = number(in);
                String uid = string(in), remark = string(in);
                if (me == null) return new StubServer.Reply(100);
                Remarks r = remarks(me, orgId);
                if (remark.isEmpty()) r.byUid.remove(uid);
                else r.byUid.put(uid, remark);
                r.version = versions.incrementAndGet();
                return new StubServer.Reply(0).putLong(r.version);
            }
            case "delOrgContactDesc": {
                fields(in, 1);
                long orgId = number(in);
                if (me == null) return new StubServer.Reply(100);
                remarks.remove(me.uid + "/" + orgId);
                return new StubServer.Reply(0);
            }
            case "getPersonalSetting": {
                fields(in, 1);
                number(in);
                if (me == null) return new StubServer.Reply(100);
                PersonalSetting setting = settings.computeIfAbsent(me.uid, uid -> new PersonalSetting());
                setting.setUid(me.uid);
                return new StubServer.Reply(0).putStruct(setting).putLong(settingVersions.getOrDefault(me.uid, 0L));
            }
            case "setPersonalSetting": {
                fields(in, 1);
                PersonalSetting setting = struct(in, new PersonalSetting());
                if (me == null) return new StubServer.Reply(100);
                setting.setUid(me.uid);
                settings.put(me.uid, setting);
                settingVersions.put(me.uid, versions.incrementAndGet());
                return new StubServer.Reply(0).putLong(settingVersions.get(me.uid));
            }
            case "checkUserMobile": {
                // The asker's organisations, its login name twice, then the colleague's uid,
                // mobile and name: 0 when one of those organisations holds both and the mobile is
                // the colleague's, else 1.
                fields(in, 6);
                List<Long> orgIds = ContactsService.longs(in);
                string(in);
                string(in);
                Directory.Account colleague = directory.byUid(string(in));
                String mobile = string(in);
                string(in);
                if (me == null) return new StubServer.Reply(100);
                boolean shared = false;
                for (long orgId : orgIds) {
                    shared |= me.orgIds.contains(orgId) && colleague != null && colleague.orgIds.contains(orgId);
                }
                return new StubServer.Reply(shared && colleague.mobile.equals(mobile) ? 0 : 1);
            }
            case "getRecentContacts": {
                // The latest groups (as many as asked) that the asker sent meetings and reminds
                // to, herself left out, by the time each was sent, with the newest time; none when
                // nothing was sent after the time the app holds, which is then answered again.
                fields(in, 3);
                number(in);
                long count = number(in), since = number(in);
                if (me == null) return new StubServer.Reply(100);
                TreeMap<Long, List<MemberUser>> sent = new TreeMap<>();
                ((MeetingInviteService) services.get("MeetingInvite")).sentBy(me.uid, sent);
                ((TeamRemindService) services.get("TeamRemind")).sentBy(me.uid, sent);
                boolean newer = !sent.isEmpty() && sent.lastKey() > since;
                TreeMap<Long, List<StorageUser>> groups = new TreeMap<>();
                for (Map.Entry<Long, List<MemberUser>> e : sent.descendingMap().entrySet()) {
                    List<StorageUser> group = new ArrayList<>();
                    for (MemberUser member : e.getValue()) {
                        if (me.uid.equals(member.getUid())) continue;
                        StorageUser user = new StorageUser();
                        user.setUid(member.getUid());
                        user.setName(member.getName());
                        group.add(user);
                    }
                    if (newer && !group.isEmpty() && groups.size() < count) groups.put(e.getKey(), group);
                }
                int size = 3 + MessagePacker.sizeOfInt(groups.size());
                for (Map.Entry<Long, List<StorageUser>> e : groups.entrySet()) {
                    size += MessagePacker.sizeOfLong(e.getKey()) + MessagePacker.sizeOfInt(e.getValue().size());
                    for (StorageUser user : e.getValue()) size += user.size();
                }
                return new StubServer.Reply(0).put(5, size, p -> {
                    p.putByte((byte) 2);
                    p.putByte((byte) 4);
                    p.putByte((byte) 6);
                    p.putInt(groups.size());
                    for (Map.Entry<Long, List<StorageUser>> e : groups.entrySet()) {
                        p.putLong(e.getKey());
                        p.putInt(e.getValue().size());
                        for (StorageUser user : e.getValue()) user.packData(p);
                    }
                }).putLong(newer ? sent.lastKey() : since);
            }
            default:
                return null;
        }
    }

    private Remarks remarks(Directory.Account me, long orgId) {
        return remarks.computeIfAbsent(me.uid + "/" + orgId, k -> new Remarks());
    }
}
