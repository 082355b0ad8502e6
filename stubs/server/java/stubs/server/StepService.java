/*
 * Part of the stand-in backend (see StubServer): the "Step" service of the pedometer, i.e. each
 * user's daily walking goal.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.pedometer.protocol.Result;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;

/**
 * Every method needs a logged-in connection (100 otherwise). A user who set no goal has 0.
 */
public class StepService implements StubServer.Service {

    private final Map<String, Long> targets = new ConcurrentHashMap<>();

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        switch (method) {
            case "setUserStepTarget": {
                fields(in, 1);
                long target = number(in);
                if (me == null) return new StubServer.Reply(100);
                targets.put(me.uid, target);
                return new StubServer.Reply(0).putStruct(new Result());
            }
            case "getUserStepTarget":
                if (me == null) return new StubServer.Reply(100);
                return new StubServer.Reply(0).putLong(targets.getOrDefault(me.uid, 0L)).putStruct(new Result());
            default:
                return null;
        }
    }
}
