/*
 * Part of the stand-in backend (see StubServer): the "UserCallRecord" service, i.e. each user's
 * call records, numbered in the order they were made, and the log of deleted ones.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.phonemeeting.CallUser;
import com.belrebex.protocol.usercallrecord.UserCallRecord;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.StubServer.number;
import static stubs.server.StubServer.struct;

/** Result codes: 100 the connection is not logged in. */
public class UserCallRecordService implements StubServer.Service {

    /** One user's records and deletions; the delete version counts the deletions. */
    public static class Book {
        public final List<UserCallRecord> records = new CopyOnWriteArrayList<>();
        public final List<Long> deleted = new CopyOnWriteArrayList<>();
    }

    private final AtomicLong nextSeq = new AtomicLong();
    public final Map<String, Book> books = new ConcurrentHashMap<>();

    /** Files a record for the user, under the next sequence number. */
    public void add(String uid, UserCallRecord record) {
        record.setSeqId(nextSeq.incrementAndGet());
        books.computeIfAbsent(uid, k -> new Book()).records.add(record);
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        int fields = in.getByte();
        if (session.account == null) return new StubServer.Reply(100);
        String me = session.account.uid;
        Book book = books.computeIfAbsent(me, k -> new Book());
        switch (method) {
            case "addNormalCallRecord": {
                number(in);
                UserCallRecord record = struct(in, new UserCallRecord());
                record.setPromoterUid(me);
                add(me, record);
                return new StubServer.Reply(0);
            }
            case "getLastestRecord": {
                // The records after the sequence number the app has, and the deletions after its version.
                long after = number(in);
                number(in);
                number(in);
                StubServer.bool(in);
                int version = fields > 4 ? (int) number(in) : 0;
                List<UserCallRecord> records = new ArrayList<>();
                for (UserCallRecord r : book.records) if (r.getSeqId() > after) records.add(r);
                List<Long> deleted = book.deleted.subList(Math.min(version, book.deleted.size()), book.deleted.size());
                return new StubServer.Reply(0).putList(records).putBoolean(false)
                        .put(4, 1 + MessagePacker.sizeOfInt(deleted.size()) + longsSize(deleted), p -> {
                            p.putByte((byte) 2);
                            p.putInt(deleted.size());
                            for (long id : deleted) p.putLong(id);
                        }).putLong(book.deleted.size());
            }
            case "delUserCallRecord": {
                number(in);
                if (!MessagePacker.matchType(in.readFieldType().type, (byte) 4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                Set<Long> ids = new HashSet<>();
                for (int i = in.getInt(); i > 0; i--) ids.add(in.getLong());
                for (UserCallRecord r : book.records) {
                    if (ids.contains(r.getSeqId())) {
                        book.records.remove(r);
                        book.deleted.add(r.getSeqId());
                    }
                }
                return new StubServer.Reply(0).putLong(book.deleted.size());
            }
            case "clearUserCallRecord": {
                for (UserCallRecord r : book.records) book.deleted.add(r.getSeqId());
                book.records.clear();
                return new StubServer.Reply(0).putLong(book.deleted.size());
            }
            case "getLastestMostContacts": {
                int count = (int) number(in);
                // The people the user called most, most recent first among equals.
                Map<String, CallUser> users = new LinkedHashMap<>();
                Map<String, Integer> calls = new ConcurrentHashMap<>();
                for (int i = book.records.size() - 1; i >= 0; i--) {
                    List<CallUser> members = book.records.get(i).getMeetingUser();
                    if (members == null) continue;
                    for (CallUser u : members) {
                        if (u.getMobile() == null || u.getMobile().equals(session.account.mobile)) continue;
                        users.putIfAbsent(u.getMobile(), u);
                        calls.merge(u.getMobile(), 1, Integer::sum);
                    }
                }
                List<CallUser> most = new ArrayList<>(users.values());
                most.sort((a, b) -> calls.get(b.getMobile()) - calls.get(a.getMobile()));
                return new StubServer.Reply(0).putList(most.subList(0, Math.min(Math.max(count, 0), most.size())));
            }
            default:
                return null;
        }
    }

    private static int longsSize(List<Long> list) {
        int size = 0;
        for (long v : list) size += MessagePacker.sizeOfLong(v);
        return size;
    }
}
