/*
 * Part of the stand-in backend (see StubServer): the "OnlineSrv" service, i.e. the pages of the
 * user's chat with the online service account (cid 10003), read from the shared Chats.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;

/**
 * getSingleMsg(mid, count): the newest count messages of the chat before mid (all when mid is 0
 * or less), newest first, as OfflineMsg pages a chat; a logged-out connection gets 100.
 */
public class OnlineSrvService implements StubServer.Service {

    private final Chats chats;

    OnlineSrvService(Chats chats) {
        this.chats = chats;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        if (!method.equals("getSingleMsg")) return null;
        fields(in, 2);
        long mid = number(in);
        int count = (int) number(in);
        if (session.account == null) return new StubServer.Reply(100);
        return OfflineMsgService.page(chats.chat(session.account.uid, "10003", 0), m -> mid <= 0 || m.id < mid, false, count);
    }
}
