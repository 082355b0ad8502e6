/*
 * Part of the stand-in backend (see StubServer): the "DotSrv" analytics service, which keeps the
 * batches of the app's click events.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.dotsrv.EventInfo2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;

/**
 * DotByClient (system type, system version, phone type, events) keeps the events under the
 * logged-in user; a connection that is not logged in gets 100.
 */
public class DotSrvService implements StubServer.Service {

    /** The events accepted, by user id. */
    public final Map<String, List<EventInfo2>> events = new ConcurrentHashMap<>();

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        if (!method.equals("DotByClient")) return null;
        StubServer.fields(in, 4);
        number(in);
        string(in);
        string(in);
        List<EventInfo2> batch = CloudDiskService.structs(in, EventInfo2::new);
        if (session.account == null) return new StubServer.Reply(100);
        events.computeIfAbsent(session.account.uid, k -> new ArrayList<>()).addAll(batch);
        return new StubServer.Reply(0);
    }
}
