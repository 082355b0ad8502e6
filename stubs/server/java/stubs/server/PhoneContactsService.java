/*
 * Part of the stand-in backend (see StubServer): the "PhoneContacts" service, i.e. each account's
 * cloud address book, the phone contacts it backed up.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.phonecontacts.UserPhoneInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.server.StubServer.fields;

/**
 * A logged-out connection answers 100. Each backed-up record gets an index of its own; a record
 * with the key of a stored one replaces it and keeps its index.
 */
public class PhoneContactsService implements StubServer.Service {

    private final Map<String, Map<String, UserPhoneInfo>> books = new ConcurrentHashMap<>();
    private int lastIndex;

    @Override
    public synchronized StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        switch (method) {
            case "addUserPhoneData": {
                fields(in, 1);
                if (!MessagePacker.matchType(in.readFieldType().type, (byte) 4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                List<UserPhoneInfo> added = new ArrayList<>();
                for (int i = in.getInt(); i > 0; i--) {
                    UserPhoneInfo info = new UserPhoneInfo();
                    info.unpackData(in);
                    added.add(info);
                }
                if (me == null) return new StubServer.Reply(100);
                Map<String, UserPhoneInfo> book = of(me);
                for (UserPhoneInfo info : added) {
                    UserPhoneInfo stored = book.get(info.getKey());
                    info.setIndex(stored != null ? stored.getIndex() : ++lastIndex);
                    book.put(info.getKey(), info);
                }
                return new StubServer.Reply(0);
            }
            case "getUserPhoneData": {
                if (me == null) return new StubServer.Reply(100);
                return new StubServer.Reply(0).putList(new ArrayList<>(of(me).values()));
            }
            case "delUserPhoneData": {
                fields(in, 1);
                if (!MessagePacker.matchType(in.readFieldType().type, (byte) 4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                List<Long> indexes = new ArrayList<>();
                for (int i = in.getInt(); i > 0; i--) indexes.add(in.getLong());
                if (me == null) return new StubServer.Reply(100);
                of(me).values().removeIf(info -> indexes.contains((long) info.getIndex()));
                return new StubServer.Reply(0);
            }
            case "delUserAllPhoneData": {
                if (me == null) return new StubServer.Reply(100);
                of(me).clear();
                return new StubServer.Reply(0);
            }
            default:
                return null;
        }
    }

    private Map<String, UserPhoneInfo> of(Directory.Account me) {
        return books.computeIfAbsent(me.uid, k -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
    }
}
