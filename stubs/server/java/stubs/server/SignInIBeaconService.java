/*
 * Part of the stand-in backend (see StubServer): the "SignInIBeacon" service, i.e. the iBeacon
 * devices of each organisation, at which its members sign in. It keeps every device saved.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.ibeacon.IBeacon;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.struct;

/**
 * genIBeaconId gives a device a new iBeacon id: the organisation's id and a running number, as a
 * UUID. saveDevice keeps a device of the organisation (id 0: a new one gets the next id);
 * getDevice answers one by id, 1 when the organisation has none by that id. Each call is for
 * members of the organisation only (else 1).
 */
public class SignInIBeaconService implements StubServer.Service {

    /** The devices saved, by id. */
    public final Map<Long, IBeacon> devices = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong();

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        switch (method) {
            case "genIBeaconId": {
                fields(in, 2);
                long orgId = number(in);
                string(in);
                if (session.account == null) return new StubServer.Reply(100);
                if (!session.account.orgIds.contains(orgId)) return new StubServer.Reply(1);
                return new StubServer.Reply(0).putString(new UUID(orgId, nextId.incrementAndGet()).toString());
            }
            case "saveDevice": {
                fields(in, 2);
                long orgId = number(in);
                IBeacon device = struct(in, new IBeacon());
                if (session.account == null) return new StubServer.Reply(100);
                if (!session.account.orgIds.contains(orgId)) return new StubServer.Reply(1);
                IBeacon old = devices.get(device.getId());
                if (old == null || old.getOrgId() != orgId) device.setId(nextId.incrementAndGet());
                device.setOrgId(orgId);
                devices.put(device.getId(), device);
                return new StubServer.Reply(0);
            }
            case "getDevice": {
                fields(in, 2);
                long orgId = number(in);
                long id = number(in);
                if (session.account == null) return new StubServer.Reply(100);
                IBeacon device = devices.get(id);
                if (device == null || device.getOrgId() != orgId || !session.account.orgIds.contains(orgId)) return new StubServer.Reply(1);
                return new StubServer.Reply(0).putStruct(device);
            }
            default:
                return null;
        }
    }
}
