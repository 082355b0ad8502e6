/*
 * Part of the stand-in backend (see StubServer): the "orgAnnou" service, i.e. each
 * organisation's announcements.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.msgstruct.ImMessage;
import com.belrebex.protocol.organnou.OrgAnnouData;
import com.belrebex.protocol.organnou.SendAnnouData;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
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
 * none, and by its publisher; saveAnnou answers the published announcement's address. One sent
 * with needMsg is told to each of its readers but the publisher as an app message from the
 * 公司公告 service account (10108), whose action opens that account's chat, i.e. the announcements.
 */
public class OrgAnnouService implements StubServer.Service {

    private static final String NOTICES = "10108", NOTICES_NAME = "公司公告";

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
    private final Directory directory;
    private final OfflineMsgService offline;

    OrgAnnouService(Directory directory, OfflineMsgService offline, OpenAccountService openAccounts) {
        this.directory = directory;
        this.offline = offline;
        openAccounts.addAccount(NOTICES, NOTICES_NAME, "", 1);
    }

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
                if (sent.getNeedMsg()) alert(sent.getOrgId(), data, sent.getReceivers());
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

    /** The announcement's app message to each of its readers but the publisher. */
    private void alert(long orgId, OrgAnnouData data, List<Long> receivers) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("orgId", orgId);
        card.put("title", data.getTitle());
        card.put("content", data.getContent());
        card.put("descript", data.getContent());
        card.put("userId", data.getUid());
        card.put("action", "native://chat?data=" + URLEncoder.encode("{\"id\":\"" + NOTICES + "\"}", StandardCharsets.UTF_8));
        ImMessage im = new ImMessage();
        im.setType(18);
        im.setUserName(NOTICES_NAME);
        im.setMessage(data.getTitle().getBytes(StandardCharsets.UTF_8));
        im.setExtdata(new Gson().toJson(card).getBytes(StandardCharsets.UTF_8));
        byte[] content = MessagePacker.pack(im);
        for (Directory.Account a : directory.members(directory.orgs.get(orgId))) {
            if (!a.uid.equals(data.getUid()) && (receivers.isEmpty() || receivers.contains(Long.parseLong(a.uid)))) {
                offline.sendAssistant(NOTICES, a.uid, orgId, content);
            }
        }
    }
}
