/*
 * Part of the stand-in backend (see StubServer): the "IosToken" service, i.e. the push tokens of
 * a user's devices and whether pushes show the message text (push type 0) or not (1).
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.server.StubServer.bool;
import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;

public class IosTokenService implements StubServer.Service {

    /** Push type by uid; a user with none set gets 0. */
    public final Map<String, Integer> pushTypes = new ConcurrentHashMap<>();
    /** Device push tokens by uid. */
    public final Map<String, Set<String>> tokens = new ConcurrentHashMap<>();

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        switch (method) {
            case "setPushType": {
                fields(in, 1);
                int type = (int) number(in);
                if (session.account == null) return new StubServer.Reply(100);
                pushTypes.put(session.account.uid, type);
                return new StubServer.Reply(0);
            }
            case "uploadDevToken": {
                fields(in, 4);
                String token = string(in);
                number(in);
                number(in);
                int type = (int) number(in);
                if (session.account == null) return new StubServer.Reply(100);
                tokens.computeIfAbsent(session.account.uid, k -> ConcurrentHashMap.newKeySet()).add(token);
                pushTypes.put(session.account.uid, type);
                return new StubServer.Reply(0);
            }
            case "clearDevToken": {
                fields(in, 1);
                bool(in);
                if (session.account == null) return new StubServer.Reply(100);
                tokens.remove(session.account.uid);
                return new StubServer.Reply(0);
            }
            default:
                return null;
        }
    }
}
