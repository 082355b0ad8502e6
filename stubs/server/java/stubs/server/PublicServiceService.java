/*
 * Part of the stand-in backend (see StubServer): the "PublicService" service, here its
 * getUidTypeBatch, which tells which of the given members (uid to mobile number) are registered
 * users, and getPublicService, the directory of public service phone numbers it holds.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.publicservice.AllServiceStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;

/**
 * Needs a logged-in connection (100 otherwise). A member counts as registered when the stand-in
 * holds an account of that uid with that mobile number; the answer lists their uids.
 */
public class PublicServiceService implements StubServer.Service {

    private final Directory directory;
    private final List<AllServiceStruct> services = new CopyOnWriteArrayList<>();
    private volatile int version;

    PublicServiceService(Directory directory) {
        this.directory = directory;
    }

    /** Lists a phone number under a service and its sub-service; the directory's version moves. */
    public void addService(String service, String subService, String phone) {
        AllServiceStruct entry = new AllServiceStruct();
        entry.setId(services.size() + 1);
        entry.setService(service);
        entry.setSubService(subService);
        entry.setPhone(phone);
        services.add(entry);
        version++;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        if (method.equals("getPublicService")) {
            // Asked with the current version: no entries (the app keeps its copy); else all of them.
            fields(in, 1);
            int asked = (int) number(in);
            if (session.account == null) return new StubServer.Reply(100);
            int current = version;
            List<AllServiceStruct> list = asked == current ? new ArrayList<>() : new ArrayList<>(services);
            return new StubServer.Reply(0).putLong(current).putList(list);
        }
        if (!method.equals("getUidTypeBatch")) return null;
        fields(in, 3);
        if (!MessagePacker.matchType(in.readFieldType().type, (byte) 5)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        List<String> registered = new ArrayList<>();
        for (int i = in.getInt(); i > 0; i--) {
            String uid = in.getString();
            String mobile = in.getString();
            Directory.Account account = directory.byUid(uid);
            if (account != null && account.mobile.equals(mobile)) registered.add(uid);
        }
        number(in);
        string(in);
        if (session.account == null) return new StubServer.Reply(100);
        return new StubServer.Reply(0).put(4, WorkCircleService.stringsSize(registered), p -> WorkCircleService.putStrings(p, registered));
    }
}
