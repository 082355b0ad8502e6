/*
 * Part of the stand-in backend (see StubServer): the "Collect" service, i.e. each user's
 * favourites (messages, pictures, places and pages kept for later).
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.collect.CollectInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.struct;

/**
 * Every method needs a logged-in connection (100 otherwise). Favourites are the user's own, one
 * per unique id (a second add replaces the first); the list is newest first; deleting one that is
 * not there answers 1.
 */
public class CollectService implements StubServer.Service {

    private final Map<String, Map<String, CollectInfo>> byUser = new ConcurrentHashMap<>();

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        switch (method) {
            case "addCollect": {
                fields(in, 1);
                CollectInfo info = struct(in, new CollectInfo());
                if (me == null) return new StubServer.Reply(100);
                Map<String, CollectInfo> mine = mine(me);
                synchronized (mine) {
                    mine.remove(info.getUniqueId());
                    mine.put(info.getUniqueId(), info);
                }
                return new StubServer.Reply(0);
            }
            case "delCollect": {
                fields(in, 1);
                String uniqueId = string(in);
                if (me == null) return new StubServer.Reply(100);
                Map<String, CollectInfo> mine = mine(me);
                synchronized (mine) {
                    return new StubServer.Reply(mine.remove(uniqueId) != null ? 0 : 1);
                }
            }
            case "getCollectList": {
                if (me == null) return new StubServer.Reply(100);
                Map<String, CollectInfo> mine = mine(me);
                List<CollectInfo> list = new ArrayList<>();
                synchronized (mine) {
                    list.addAll(mine.values());
                }
                list.sort((a, b) -> Long.compare(b.getCollectTime(), a.getCollectTime()));
                return new StubServer.Reply(0).putList(list);
            }
            default:
                return null;
        }
    }

    private Map<String, CollectInfo> mine(Directory.Account me) {
        return byUser.computeIfAbsent(me.uid, k -> new LinkedHashMap<>());
    }
}
