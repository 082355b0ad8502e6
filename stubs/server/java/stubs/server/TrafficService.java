/*
 * Part of the stand-in backend (see StubServer): the "Traffic" service, i.e. data bonuses: a
 * member hands out mobile data from the organisation's purchase to chosen members, each of whom
 * takes their share.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.traffic.GiveDetail;

import java.util.Map;
import java.util.TreeMap;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.strings;

/**
 * Every method needs a logged-in connection (100 otherwise). sendTraffic (blessing, data per
 * person, the purchase, the receivers' mobile numbers) answers the bonus's id; a bonus with no
 * receivers answers 1. A receiver reads their share of a bonus (one that is not theirs answers 2)
 * and takes it once (3 after that).
 */
public class TrafficService implements StubServer.Service {

    /** Each bonus's shares by the receiver's mobile number. */
    private final Map<Long, Map<String, GiveDetail>> gives = new TreeMap<>();
    private final Directory directory;
    private long nextId = 1;

    TrafficService(Directory directory) {
        this.directory = directory;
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
                Map<String, GiveDetail> shares = new TreeMap<>();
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
                    shares.put(mobile, share);
                }
                gives.put(id, shares);
                return new StubServer.Reply(0).putLong(id);
            }
            case "checkTrafficExpired":
            case "giveTraffic": {
                fields(in, 1);
                long id = number(in);
                if (me == null) return new StubServer.Reply(100);
                GiveDetail share = gives.getOrDefault(id, new TreeMap<>()).get(me.mobile);
                if (share == null) return new StubServer.Reply(2);
                if (method.equals("checkTrafficExpired")) return new StubServer.Reply(0).putStruct(share);
                if (share.getIsReceive()) return new StubServer.Reply(3);
                share.setIsReceive(true);
                share.setActivationDate(System.currentTimeMillis());
                return new StubServer.Reply(0);
            }
            default:
                return null;
        }
    }
}
