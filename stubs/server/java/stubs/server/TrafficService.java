/*
 * Part of the stand-in backend (see StubServer): the "Traffic" service, i.e. data bonuses: a
 * member hands out mobile data from the organisation's purchase to chosen members, each of whom
 * takes their share.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.msgstruct.ImMessage;
import com.belrebex.protocol.traffic.GiveDetail;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.strings;

/**
 * Every method needs a logged-in connection (100 otherwise). sendTraffic (blessing, data per
 * person, the purchase, the receivers' mobile numbers) answers the bonus's id; a bonus with no
 * receivers answers 1. Each registered receiver gets a bonus message (type 28, naming their
 * share's own id) in their chat with the giver. A receiver reads their share by that id (one that
 * is not theirs answers 2) and takes it once (701, already taken, after that), from today or from
 * one or two months on.
 */
public class TrafficService implements StubServer.Service {

    /** Every bonus's shares by their own (detail) id. */
    private final Map<Long, GiveDetail> shares = new TreeMap<>();
    private final Directory directory;
    private final Chats chats;
    private long nextId = 1;

    TrafficService(Directory directory, Chats chats) {
        this.directory = directory;
        this.chats = chats;
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        switch (method) {
            case "sendTraffic": {
                fields(in, 4);
                String bless = string(in);
                int each = (int) number(in);
                number(in);
                java.util.List<String> mobiles = strings(in);
                if (me == null) return new StubServer.Reply(100);
                if (mobiles.isEmpty()) return new StubServer.Reply(1);
                long id = nextId++;
                for (String mobile : mobiles) {
                    GiveDetail share = new GiveDetail();
                    share.setTrafficGiveId(id);
                    share.setTrafficGiveDetailId(nextId++);
                    share.setOrgId(me.orgIds.isEmpty() ? 0 : me.orgIds.get(0));
                    share.setTitle(bless);
                    share.setContent(me.name);
                    share.setTrafficCount(each);
                    Directory.Account receiver = directory.accounts.get(mobile);
                    share.setUid(receiver != null ? receiver.uid : "");
                    shares.put(share.getTrafficGiveDetailId(), share);
                    if (receiver != null) chats.deliver(me, receiver.uid, message(share));
                }
                return new StubServer.Reply(0).putLong(id);
            }
            case "checkTrafficExpired":
            case "giveTraffic": {
                boolean take = method.equals("giveTraffic");
                fields(in, take ? 2 : 1);
                long id = number(in);
                int effectiveTime = take ? (int) number(in) : 1;
                if (me == null) return new StubServer.Reply(100);
                GiveDetail share = shares.get(id);
                if (share == null || !share.getUid().equals(me.uid)) return new StubServer.Reply(2);
                if (method.equals("checkTrafficExpired")) return new StubServer.Reply(0).putStruct(share);
                if (share.getIsReceive()) return new StubServer.Reply(701);
                share.setIsReceive(true);
                // 1 takes effect today, 2 and 3 one and two months on, as the offer's buttons say.
                Calendar date = Calendar.getInstance();
                date.set(Calendar.MONTH, date.get(Calendar.MONTH) + effectiveTime - 1);
                share.setActivationDate(date.getTimeInMillis());
                return new StubServer.Reply(0);
            }
            default:
                return null;
        }
    }

    /** The share's bonus message: its blessing, and its id as the chat's bubble hands it on. */
    private static byte[] message(GiveDetail share) {
        ImMessage message = new ImMessage();
        message.setType(28);
        message.setUserName(share.getContent());
        message.setMessage(share.getTitle().getBytes(StandardCharsets.UTF_8));
        message.setExtdata(("{\"giveDetailId\":" + share.getTrafficGiveDetailId() + "}").getBytes(StandardCharsets.UTF_8));
        return MessagePacker.pack(message);
    }
}
