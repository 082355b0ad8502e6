/*
 * Part of the stand-in backend (see StubServer): the "ContactsMatching" service, i.e. matching
 * the md5 of the mobiles in an account's phone book against the registered accounts.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.protocol.contactsmatching.MatchingPeople;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.strings;

/**
 * A logged-out connection answers 100. Each upload replaces the account's phone book and raises
 * its version; the matches are the other accounts whose mobile's md5 is in it, those who have
 * logged in (active) apart from the others.
 */
public class ContactsMatchingService implements StubServer.Service {

    private final Directory directory;
    private final Map<String, List<String>> books = new ConcurrentHashMap<>();
    private final Map<String, Integer> versions = new ConcurrentHashMap<>();

    ContactsMatchingService(Directory directory) {
        this.directory = directory;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        switch (method) {
            case "uploadContacts": {
                fields(in, 1);
                List<String> md5s = strings(in);
                if (me == null) return new StubServer.Reply(100);
                books.put(me.uid, md5s);
                versions.merge(me.uid, 1, Integer::sum);
                return new StubServer.Reply(0);
            }
            case "getMatchingPeople": {
                fields(in, 1);
                if (me == null) return new StubServer.Reply(100);
                List<String> book = books.getOrDefault(me.uid, new ArrayList<>());
                List<MatchingPeople> active = new ArrayList<>(), inactive = new ArrayList<>();
                for (Directory.Account a : directory.accounts.values()) {
                    String md5 = EncryptUtils.md5(a.mobile);
                    if (a == me || !book.contains(md5)) continue;
                    MatchingPeople p = new MatchingPeople();
                    p.setUid(a.uid);
                    p.setMobile(md5);
                    p.setActivated(a.hasLogin);
                    (a.hasLogin ? active : inactive).add(p);
                }
                int version = versions.getOrDefault(me.uid, 0);
                return new StubServer.Reply(0).put(2, MessagePacker.sizeOfInt(version), p -> p.putInt(version))
                        .putList(active).putList(inactive);
            }
            default:
                return null;
        }
    }
}
