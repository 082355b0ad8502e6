/*
 * Part of the stand-in backend (see StubServer): the "FriendCenter" service, i.e. the accounts'
 * friends and the friend requests sent to them.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.friendcenter.FriendInfo;
import com.belrebex.protocol.friendcenter.FriendRequestInfo;
import com.belrebex.protocol.friendcenter.UnfiendInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.StubServer.string;

/**
 * Every method but isMobileRegister and getUserName needs a logged-in connection (100
 * otherwise); a mobile or uid that no account has answers 500, accepting a request that is not
 * there 501. A friendship made or ended is pushed to the other side as notifyModify (1 made,
 * 2 ended). The friend and request lists are answered whole, with the account's versions.
 */
public class FriendCenterService implements StubServer.Service {

    /** One account's friends (uid to whether this account asked first) and received requests. */
    static class Book {
        final Map<String, Boolean> friends = new LinkedHashMap<>();
        final Map<String, FriendRequestInfo> requests = new LinkedHashMap<>();
        final Set<String> ended = new LinkedHashSet<>();
        final Set<String> answered = new LinkedHashSet<>();
        long friendVersion, requestVersion;
    }

    private final Directory directory;
    private final java.util.Set<StubServer.Session> sessions;
    private final Map<String, Book> books = new ConcurrentHashMap<>();
    private final AtomicLong versions = new AtomicLong();

    FriendCenterService(Directory directory, java.util.Set<StubServer.Session> sessions) {
        this.directory = directory;
        this.sessions = sessions;
    }

    private Book book(String uid) {
        return books.computeIfAbsent(uid, k -> new Book());
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        int count = in.getByte();
        switch (method) {
            case "isMobileRegister": {
                return new StubServer.Reply(0).putBoolean(directory.accounts.containsKey(string(in)));
            }
            case "getUserName": {
                Directory.Account a = directory.byUid(string(in));
                return a == null ? new StubServer.Reply(500) : new StubServer.Reply(0).putString(a.name);
            }
            case "searchMobile": {
                Directory.Account a = directory.accounts.get(string(in));
                if (me == null) return new StubServer.Reply(100);
                return a == null ? new StubServer.Reply(500) : new StubServer.Reply(0).putString(a.name).putString(a.uid);
            }
            case "getFriendData": {
                long index = StubServer.number(in);
                if (me == null) return new StubServer.Reply(100);
                Book book = book(me.uid);
                List<FriendInfo> friends = new ArrayList<>();
                List<UnfiendInfo> ended = new ArrayList<>();
                if (index != book.friendVersion) {
                    for (Map.Entry<String, Boolean> e : book.friends.entrySet()) {
                        Directory.Account a = directory.byUid(e.getKey());
                        FriendInfo f = new FriendInfo();
                        f.setUid(a.uid);
                        f.setMobile(a.mobile);
                        f.setName(a.name);
                        f.setSponsor(e.getValue());
                        friends.add(f);
                    }
                    for (String uid : book.ended) {
                        UnfiendInfo u = new UnfiendInfo();
                        u.setUid(uid);
                        ended.add(u);
                    }
                }
                return new StubServer.Reply(0).putList(friends).putList(ended).putLong(book.friendVersion).putBoolean(true);
            }
            case "getRequestData": {
                // The index is left out when it is 0.
                long index = count > 0 ? StubServer.number(in) : 0;
                if (me == null) return new StubServer.Reply(100);
                Book book = book(me.uid);
                List<FriendRequestInfo> requests = new ArrayList<>();
                List<String> answered = new ArrayList<>();
                if (index != book.requestVersion) {
                    requests.addAll(book.requests.values());
                    answered.addAll(book.answered);
                }
                return new StubServer.Reply(0).putList(requests).put(4, stringsSize(answered), p -> {
                    p.putByte((byte) 3);
                    p.putInt(answered.size());
                    for (String uid : answered) p.putString(uid);
                }).putLong(book.requestVersion).putBoolean(true);
            }
            case "addFriend": {
                // The friend's uid (or, without one, mobile), then the asker's account and mobile
                // (the request carries the name and mobile the server holds), the request's
                // source, its message and the asker's organisation.
                String uid = string(in), mobile = string(in);
                string(in);
                string(in);
                String source = string(in);
                String content = count > 5 ? string(in) : "", orgName = count > 6 ? string(in) : "";
                if (me == null) return new StubServer.Reply(100);
                Directory.Account to = uid.isEmpty() ? directory.accounts.get(mobile) : directory.byUid(uid);
                if (to == null) return new StubServer.Reply(500);
                FriendRequestInfo request = new FriendRequestInfo();
                request.setUid(me.uid);
                request.setMobile(me.mobile);
                request.setName(me.name);
                request.setGmtTime(System.currentTimeMillis());
                request.setSource(source);
                request.setContent(content);
                request.setOrgName(orgName);
                Book book = book(to.uid);
                book.requests.put(me.uid, request);
                book.answered.remove(me.uid);
                book.requestVersion = versions.incrementAndGet();
                return new StubServer.Reply(0);
            }
            case "acceptFriend": {
                String uid = string(in);
                if (me == null) return new StubServer.Reply(100);
                Book mine = book(me.uid);
                if (mine.requests.remove(uid) == null) return new StubServer.Reply(501);
                mine.answered.add(uid);
                mine.requestVersion = versions.incrementAndGet();
                befriend(me.uid, uid, false);
                befriend(uid, me.uid, true);
                notifyModify(uid, 1, me.uid);
                return new StubServer.Reply(0).putLong(mine.friendVersion);
            }
            case "removeFriend": {
                String uid = string(in);
                if (me == null) return new StubServer.Reply(100);
                unfriend(me.uid, uid);
                unfriend(uid, me.uid);
                notifyModify(uid, 2, me.uid);
                return new StubServer.Reply(0).putLong(book(me.uid).friendVersion);
            }
            case "delRequestData": {
                String uid = string(in);
                if (me == null) return new StubServer.Reply(100);
                Book mine = book(me.uid);
                if (mine.requests.remove(uid) != null) {
                    mine.answered.add(uid);
                    mine.requestVersion = versions.incrementAndGet();
                }
                return new StubServer.Reply(0);
            }
            default:
                return null;
        }
    }

    private void befriend(String uid, String friend, boolean sponsor) {
        Book book = book(uid);
        book.friends.put(friend, sponsor);
        book.ended.remove(friend);
        book.friendVersion = versions.incrementAndGet();
    }

    private void unfriend(String uid, String friend) {
        Book book = book(uid);
        if (book.friends.remove(friend) != null) book.ended.add(friend);
        book.friendVersion = versions.incrementAndGet();
    }

    /** Tells the account's connections that its friends changed (type 1 made, 2 ended) by uid. */
    private void notifyModify(String uid, int type, String by) {
        byte[] body = new byte[3 + MessagePacker.sizeOfInt(type) + MessagePacker.sizeOfString(by)];
        MessagePacker p = new MessagePacker();
        p.setOutputBuffer(body);
        p.putByte((byte) 2);
        p.putByte((byte) 2);
        p.putInt(type);
        p.putByte((byte) 3);
        p.putString(by);
        for (StubServer.Session s : sessions) {
            if (s.account != null && s.account.uid.equals(uid)) s.push("FriendCenter", "notifyModify", body);
        }
    }

    private static int stringsSize(List<String> list) {
        int size = 1 + MessagePacker.sizeOfInt(list.size());
        for (String v : list) size += MessagePacker.sizeOfString(v);
        return size;
    }
}
