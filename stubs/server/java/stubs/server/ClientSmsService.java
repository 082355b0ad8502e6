/*
 * Part of the stand-in backend (see StubServer): the "ClientSms" service, i.e. the text messages
 * that invite people to install the app or to activate their account. Nothing is sent: each
 * message goes to the outbox, which a test or the command line reads.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.strings;

/**
 * A logged-out connection answers 100, an organisation the sender is not in 1, a mobile that is
 * not a member of it 2. An activation message goes only to members who have never logged in.
 */
public class ClientSmsService implements StubServer.Service {

    /** The messages "sent": "activate:" or "install:", the organisation, then the mobile. */
    public final List<String> outbox = new CopyOnWriteArrayList<>();
    private final Directory directory;

    ClientSmsService(Directory directory) {
        this.directory = directory;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        switch (method) {
            case "sendActiveSmsByOrgId": {
                fields(in, 2);
                Directory.Org org = org(me, number(in));
                if (me == null) return new StubServer.Reply(100);
                if (org == null) return new StubServer.Reply(1);
                for (Directory.Account a : directory.members(org)) {
                    if (!a.hasLogin) outbox.add("activate:" + org.orgId + ":" + a.mobile);
                }
                return new StubServer.Reply(0);
            }
            case "sendActiveSmsByMobile": {
                fields(in, 3);
                String mobile = string(in);
                Directory.Org org = org(me, number(in));
                if (me == null) return new StubServer.Reply(100);
                if (org == null) return new StubServer.Reply(1);
                Directory.Account to = directory.accounts.get(mobile);
                if (to == null || !to.orgIds.contains(org.orgId)) return new StubServer.Reply(2);
                if (!to.hasLogin) outbox.add("activate:" + org.orgId + ":" + mobile);
                return new StubServer.Reply(0);
            }
            case "sendInstallSmsNew": {
                fields(in, 2);
                Directory.Org org = org(me, number(in));
                List<String> mobiles = strings(in);
                if (me == null) return new StubServer.Reply(100);
                if (org == null) return new StubServer.Reply(1);
                for (String mobile : mobiles) outbox.add("install:" + org.orgId + ":" + mobile);
                return new StubServer.Reply(0);
            }
            default:
                return null;
        }
    }

    private Directory.Org org(Directory.Account me, long orgId) {
        return me != null && me.orgIds.contains(orgId) ? directory.orgs.get(orgId) : null;
    }
}
