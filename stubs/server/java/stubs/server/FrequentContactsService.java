/*
 * Part of the stand-in backend (see StubServer): the "FrequentContacts" service, i.e. each
 * account's frequent contacts.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.frequentcontacts.ContactsInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.strings;

/**
 * A logged-out connection answers 100. Each change raises the account's version; asking with the
 * current version answers no contacts, any other the whole list (newest first).
 */
public class FrequentContactsService implements StubServer.Service {

    static class Frequent {
        final Map<String, ContactsInfo> byUid = new LinkedHashMap<>();
        int version;
    }

    private final Map<String, Frequent> frequent = new ConcurrentHashMap<>();
    private final AtomicInteger versions = new AtomicInteger();

    @Override
    public synchronized StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        switch (method) {
            case "addFrequentContactsNew": {
                fields(in, 1);
                if (!MessagePacker.matchType(in.readFieldType().type, (byte) 4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                List<ContactsInfo> added = new ArrayList<>();
                for (int i = in.getInt(); i > 0; i--) {
                    ContactsInfo info = new ContactsInfo();
                    info.unpackData(in);
                    added.add(info);
                }
                if (me == null) return new StubServer.Reply(100);
                Frequent f = of(me);
                for (ContactsInfo info : added) {
                    f.byUid.remove(info.getUid());
                    f.byUid.put(info.getUid(), info);
                }
                f.version = versions.incrementAndGet();
                return new StubServer.Reply(0);
            }
            case "delFrequentContacts": {
                fields(in, 1);
                String uid = string(in);
                if (me == null) return new StubServer.Reply(100);
                of(me).byUid.remove(uid);
                of(me).version = versions.incrementAndGet();
                return new StubServer.Reply(0);
            }
            case "delFrequentContactsBatch": {
                fields(in, 1);
                List<String> uids = strings(in);
                if (me == null) return new StubServer.Reply(100);
                for (String uid : uids) of(me).byUid.remove(uid);
                of(me).version = versions.incrementAndGet();
                return new StubServer.Reply(0);
            }
            case "getFrequentContactsNew": {
                fields(in, 1);
                int version = (int) number(in);
                if (me == null) return new StubServer.Reply(100);
                Frequent f = of(me);
                List<ContactsInfo> list = new ArrayList<>();
                if (version != f.version) {
                    list.addAll(f.byUid.values());
                    java.util.Collections.reverse(list);
                }
                return new StubServer.Reply(0).putLong(f.version).putList(list);
            }
            default:
                return null;
        }
    }

    private Frequent of(Directory.Account me) {
        return frequent.computeIfAbsent(me.uid, k -> new Frequent());
    }
}
