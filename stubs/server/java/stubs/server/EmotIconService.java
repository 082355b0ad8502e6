/*
 * Part of the stand-in backend (see StubServer): the "EmotIconSrv" service, i.e. each user's own
 * smiles, in the user's order.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.customsmile.IconDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.struct;

/**
 * Every method needs a logged-in connection (100 otherwise). Each change raises the user's
 * version; the list is answered whole with the version.
 */
public class EmotIconService implements StubServer.Service {

    private final Map<String, List<IconDetail>> smiles = new ConcurrentHashMap<>();
    private final Map<String, Integer> versions = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(700000);

    @Override
    public synchronized StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        if (me == null) return new StubServer.Reply(100);
        List<IconDetail> mine = smiles.computeIfAbsent(me.uid, k -> new ArrayList<>());
        switch (method) {
            case "getAllEmotIcon":
                return new StubServer.Reply(0).putLong(versions.getOrDefault(me.uid, 0)).putList(mine);
            case "addEmotIcon": {
                fields(in, 1);
                IconDetail detail = struct(in, new IconDetail());
                detail.setIconId(nextId.incrementAndGet());
                mine.add(detail);
                versions.merge(me.uid, 1, Integer::sum);
                return new StubServer.Reply(0).putLong(detail.getIconId());
            }
            case "delEmotIcon":
            case "move2Front": {
                fields(in, 1);
                in.readFieldType();
                List<Long> ids = new ArrayList<>();
                for (int i = in.getInt(); i > 0; i--) ids.add(in.getLong());
                List<IconDetail> picked = new ArrayList<>();
                for (IconDetail d : mine) {
                    if (ids.contains(d.getIconId())) picked.add(d);
                }
                mine.removeAll(picked);
                if (method.equals("move2Front")) mine.addAll(0, picked);
                versions.merge(me.uid, 1, Integer::sum);
                return new StubServer.Reply(0);
            }
            default:
                return null;
        }
    }
}
