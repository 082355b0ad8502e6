/*
 * Part of the stand-in backend (see StubServer): the "PublicEmail" service, i.e. the mail server
 * settings of each mail domain that users saved, shared by all users (key "domain_imap" or
 * "domain_pop3", value the settings as JSON).
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.string;

/**
 * Every method needs a logged-in connection (100 otherwise). A key that was never set answers an
 * empty value and false.
 */
public class PublicEmailService implements StubServer.Service {

    private final Map<String, String> values = new ConcurrentHashMap<>();

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        switch (method) {
            case "getValue": {
                fields(in, 1);
                String key = string(in);
                if (session.account == null) return new StubServer.Reply(100);
                String value = values.get(key);
                return new StubServer.Reply(0).putString(value == null ? "" : value).putBoolean(value != null);
            }
            case "setValue": {
                fields(in, 2);
                String key = string(in);
                String value = string(in);
                if (session.account == null) return new StubServer.Reply(100);
                values.put(key, value);
                return new StubServer.Reply(0);
            }
            default:
                return null;
        }
    }
}
