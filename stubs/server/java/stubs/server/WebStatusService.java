/*
 * Part of the stand-in backend (see StubServer): the "WebStatus" service, i.e. which accounts are
 * logged in on the web version and whether their phone keeps notifying meanwhile. A web session
 * starts when the user confirms a scanned web-login code (IMLoginService's twoDimensionCodeConfirm),
 * or a web page's login request on the phone (confirmWebLogin).
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.msgstruct.ImMessage;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.server.StubServer.bool;
import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.string;

/**
 * A logged-out connection gets 100; an account with no web session gets 1 (the app reads any code
 * but 0 as not logged in on the web). getNotify answers the session's notify flag, setNotify stores
 * it, kickOut ends the session. A session's start and end are pushed to the account's connections
 * (notifyWebStatus: online, then the notify flag, which the app stores as such). A web page's login
 * request is kept for its account, filed unread in its chat with the system account (11100), where
 * a phone that is offline finds it at its next login (OfflineMsg), and pushed to the account's
 * connections (SingleChat notifyMsg of type 25 holding an ImMessage of type 100); the phone's
 * confirmWebLogin (its name, then whether it agrees) ends the request, marks it read in that chat
 * and, agreed, starts the web session.
 */
public class WebStatusService implements StubServer.Service {

    /** The system account, whose chat the app keeps off its chat list. */
    static final String SYSTEM = "11100";
    /** The notify flag of each account logged in on the web, by uid; a new session notifies. */
    private final Map<String, Boolean> webSessions = new ConcurrentHashMap<>();
    private final Set<StubServer.Session> sessions;
    private final Chats chats;
    /** The accounts that a web page asked to log in, until their phone answers. */
    public final Set<String> loginRequests = ConcurrentHashMap.newKeySet();

    WebStatusService(Set<StubServer.Session> sessions, Chats chats) {
        this.sessions = sessions;
        this.chats = chats;
    }

    /** The account's web session starts (or goes on, keeping its flag). */
    void open(String uid) {
        webSessions.putIfAbsent(uid, true);
        push(uid, true, webSessions.get(uid));
    }

    /** A web page asks to log the account in: its phones are asked to confirm. */
    public void requestLogin(String uid) {
        loginRequests.add(uid);
        ImMessage im = new ImMessage();
        im.setType(100);
        im.setUserName("");
        im.setMessage(new byte[0]);
        im.setExtdata(new byte[0]);
        Chats.Message m = chats.newMessage(SYSTEM, 25, MessagePacker.pack(im), false, false);
        chats.file(uid, chats.chat(uid, SYSTEM, 0), m);
        chats.push(uid, "SingleChat", "notifyMsg", SingleChatService.notify(SYSTEM, m));
    }

    /** The account's notify flag while logged in on the web; null without a web session. */
    public Boolean notifyOf(String uid) {
        return webSessions.get(uid);
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        switch (method) {
            case "getNotify": {
                if (session.account == null) return new StubServer.Reply(100);
                Boolean notify = webSessions.get(session.account.uid);
                return notify == null ? new StubServer.Reply(1) : new StubServer.Reply(0).putBoolean(notify);
            }
            case "setNotify": {
                fields(in, 1);
                boolean notify = bool(in);
                if (session.account == null) return new StubServer.Reply(100);
                return new StubServer.Reply(webSessions.replace(session.account.uid, notify) == null ? 1 : 0);
            }
            case "kickOut": {
                if (session.account == null) return new StubServer.Reply(100);
                Boolean notify = webSessions.remove(session.account.uid);
                if (notify == null) return new StubServer.Reply(1);
                push(session.account.uid, false, notify);
                return new StubServer.Reply(0);
            }
            case "confirmWebLogin": {
                fields(in, 2);
                string(in);
                boolean agreed = bool(in);
                if (session.account == null) return new StubServer.Reply(100);
                if (!loginRequests.remove(session.account.uid)) return new StubServer.Reply(1);
                // The answered request, filed in the system chat, is read.
                Chats.Chat filed = chats.chat(session.account.uid, SYSTEM, 0);
                filed.unread = 0;
                chats.touch(session.account.uid, filed);
                if (agreed) open(session.account.uid);
                return new StubServer.Reply(0);
            }
            default:
                return null;
        }
    }

    private void push(String uid, boolean online, boolean notify) {
        byte[] body = new StubServer.Reply(0).putBoolean(online).putBoolean(notify).body();
        for (StubServer.Session s : sessions) {
            if (s.account != null && s.account.uid.equals(uid)) s.push("WebStatus", "notifyWebStatus", body);
        }
    }
}
