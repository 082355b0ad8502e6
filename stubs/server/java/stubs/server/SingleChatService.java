/*
 * Part of the stand-in backend (see StubServer): the "SingleChat" service, i.e. one-to-one
 * messages, their relay to the peer and read receipts.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.msgstruct.AckMessage;
import com.belrebex.protocol.msgstruct.AckSingleMsg;

import static stubs.server.StubServer.bool;
import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;

/**
 * A sent message is filed in both accounts' chats and pushed to the peer's connections as
 * SingleChat.notifyMsg under the sender's id; a peer with no connection finds it through the
 * OfflineMsg calls. A message to the file assistant (19999) is kept in the user's own chat and
 * pushed to the user's other connections. 100: the connection is not logged in; 301: no such peer.
 */
public class SingleChatService implements StubServer.Service {

    static final String FILE_ASSISTANT = "19999";

    private final Directory directory;
    private final Chats chats;

    SingleChatService(Directory directory, Chats chats) {
        this.directory = directory;
        this.chats = chats;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        switch (method) {
            case "sendMsg": {
                fields(in, 5);
                String cid = string(in);
                int type = (int) number(in);
                in.readFieldType();
                byte[] content = in.getBytes();
                boolean needBack = bool(in), bida = bool(in);
                if (me == null) return new StubServer.Reply(100);
                // The file assistant's chat is the user's own, shared by the user's devices.
                Directory.Account peer = cid.equals(FILE_ASSISTANT) ? me : directory.byUid(cid);
                if (peer == null) return new StubServer.Reply(301);
                Chats.Message m = send(session, me, cid, peer, type, content, needBack, bida);
                return new StubServer.Reply(0).putLong(m.id).putLong(m.time);
            }
            case "ackReadMsg": {
                fields(in, 1);
                in.readFieldType();
                int n = in.getInt();
                if (me == null) return new StubServer.Reply(100);
                for (int i = 0; i < n; i++) {
                    AckSingleMsg ack = new AckSingleMsg();
                    ack.unpackData(in);
                    Chats.Chat chat = chats.chat(me.uid, ack.getUserId(), 0);
                    int unread = 0;
                    for (Chats.Message m : chat.messages) {
                        if (m.id > ack.getMsgId() && Chats.counts(m.type) && !m.from.equals(me.uid)) unread++;
                    }
                    // An ack only lowers the count: opening the chat has read it already.
                    chat.unread = Math.min(chat.unread, unread);
                    chats.touch(me.uid, chat);
                    // The sender learns that the message was read: an AckMessage of status 2.
                    AckMessage read = new AckMessage();
                    read.setMsgId(ack.getMsgId());
                    read.setStatus(2);
                    read.setUserId(me.uid);
                    Chats.Message receipt = chats.newMessage(me.uid, 2, MessagePacker.pack(read), false, false);
                    receipt.id = 0;
                    chats.push(ack.getUserId(), "SingleChat", "notifyMsg", notify(me.uid, receipt));
                }
                return new StubServer.Reply(0);
            }
            case "clearUnreadMsgCount": {
                fields(in, 2);
                String cid = string(in);
                number(in);
                if (me == null) return new StubServer.Reply(100);
                Chats.Chat chat = chats.chat(me.uid, cid, 0);
                chat.unread = 0;
                chats.touch(me.uid, chat);
                return new StubServer.Reply(0);
            }
            default:
                return null;
        }
    }

    /**
     * The message from me to the peer (cid): filed in both chats (or recalled from them) and
     * pushed to the peer's connections, or to my other ones in the file assistant's chat; one
     * sent with no session (by the server, on my behalf) is pushed to my connections too.
     */
    Chats.Message send(StubServer.Session session, Directory.Account me, String cid, Directory.Account peer, int type,
            byte[] content, boolean needBack, boolean bida) {
        boolean own = cid.equals(FILE_ASSISTANT);
        Chats.Message m = chats.newMessage(me.uid, type, content, needBack, bida);
        Chats.Chat mine = chats.chat(me.uid, cid, 0), theirs = own ? null : chats.chat(cid, me.uid, 0);
        if (type == 6) {
            chats.recall(me.uid, mine, content);
            if (!own) chats.recall(cid, theirs, content);
        } else if (type != 2) {
            mine.name = peer.name;
            chats.file(me.uid, mine, m);
            if (!own) {
                theirs.name = me.name;
                chats.file(cid, theirs, m);
            }
        }
        if (own) chats.push(me.uid, session, "SingleChat", "notifyMsg", notify(cid, m));
        else chats.push(cid, "SingleChat", "notifyMsg", notify(me.uid, m));
        // One that no session of mine sent (the server's, on my behalf) reaches my devices as my own (20).
        if (session == null && !own) {
            chats.push(me.uid, "SingleChat", "notifyMsg", new StubServer.Reply(0).putString(cid).putLong(20)
                    .putBytes(m.content).putBoolean(m.needBack).putLong(m.id).putLong(m.time).putBoolean(m.bida).body());
        }
        return m;
    }

    /** SingleChat.notifyMsg: cid (the sender), type, message, needBack, id, time, isBida. */
    static byte[] notify(String cid, Chats.Message m) {
        return new StubServer.Reply(0).putString(cid).putLong(m.type).putBytes(m.content).putBoolean(m.needBack)
                .putLong(m.id).putLong(m.time).putBoolean(m.bida).body();
    }
}
