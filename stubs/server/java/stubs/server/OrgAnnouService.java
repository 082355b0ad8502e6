/*
 * Part of the stand-in backend (see StubServer): the "orgAnnou" service, i.e. each
 * organisation's announcements.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.organnou.OrgAnnouData;
import com.belrebex.protocol.organnou.SendAnnouData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.struct;

/**
 * Every method needs a logged-in connection (100 otherwise) and membership of the organisation it
 * names (1 otherwise). An announcement is read by its receivers, or by every member when it names
 * none, and by its publisher; saveAnnou answers the published announcement's address.
 */
public class OrgAnnouService implements StubServer.Service {

    private static class Announcement {
        final OrgAnnouData data;
        final List<Long> receivers;

        Announcement(OrgAnnouData data, List<Long> receivers) {
            this.data = data;
            this.receivers = receivers;
        }
    }

    private final Map<Long, List<Announcement>> byOrg = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong();

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        switch (method) {
            case "saveAnnou": {
                fields(in, 1);
                SendAnnouData sent = struct(in, new SendAnnouData());
                if (me == null) return new StubServer.Reply(100);
                if (!me.orgIds.contains(sent.getOrgId())) return new StubServer.Reply(1);
                OrgAnnouData data = new OrgAnnouData();
                data.setAnnouId(nextId.incrementAndGet());
                data.setUid(me.uid);
                data.setName(me.name);
                data.setTitle(sent.getTitle());
                data.setContent(sent.getContent());
                data.setCover(sent.getCover());
                data.setFiles(sent.getFiles());
                data.setTime(System.currentTimeMillis());
                List<Announcement> list = byOrg.computeIfAbsent(sent.getOrgId(), k -> new ArrayList<>());
                synchronized (list) {
                    list.add(new Announcement(data, sent.getReceivers()));
                }
                return new StubServer.Reply(0).putString("annou/" + sent.getOrgId() + "/" + data.getAnnouId());
            }
            case "getAnnouList": {
                fields(in, 2);
                long orgId = number(in);
                long after = number(in);
                if (me == null) return new StubServer.Reply(100);
                if (!me.orgIds.contains(orgId)) return new StubServer.Reply(1);
                List<OrgAnnouData> readable = new ArrayList<>();
                List<Announcement> list = byOrg.getOrDefault(orgId, new ArrayList<>());
                synchronized (list) {
                    for (Announcement a : list) {
                        boolean mine = a.receivers.isEmpty() || a.receivers.contains(Long.parseLong(me.uid)) || a.data.getUid().equals(me.uid);
                        if (mine && a.data.getAnnouId() > after) readable.add(0, a.data);
                    }
                }
                return new StubServer.Reply(0).putList(readable).putLong(System.currentTimeMillis());
            }
            default:
                return null;
        }
    }
}
