/*
 * Part of the stand-in backend (see StubServer): the "OfflineMsg" service, i.e. an account's chat
 * list, the messages it has not read yet, chat history and deleted messages.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.msgstruct.ChatRecord;
import com.belrebex.protocol.msgstruct.DelMessage;
import com.belrebex.protocol.msgstruct.ImMessage;
import com.belrebex.protocol.msgstruct.OfflineMsgRecord;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static stubs.server.StubServer.bool;
import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.strings;

/**
 * Every method needs a logged-in connection (100 otherwise). The chat list answers the chats
 * changed since the version the app holds, newest first. The assistant messages are the service
 * accounts' messages to the account, each about one organisation: getAsstMsg answers those about
 * the organisations it names, sent since the time it gives.
 */
public class OfflineMsgService implements StubServer.Service {

    private final Directory directory;
    private final Chats chats;
    /** Deletions by account, with the time each was made, for checkDelData. */
    private final Map<String, List<Object[]>> deleted = new ConcurrentHashMap<>();
    /** The service accounts' messages by receiver, each with the organisation it is about. */
    private final Map<String, List<Object[]>> assistant = new ConcurrentHashMap<>();

    OfflineMsgService(Directory directory, Chats chats) {
        this.directory = directory;
        this.chats = chats;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        if (me == null) return new StubServer.Reply(100);
        switch (method) {
            case "getChatList": {
                fields(in, 2);
                long since = number(in);
                int count = (int) number(in);
                List<Chats.Chat> changed = new ArrayList<>();
                for (Chats.Chat chat : chats.chats(me.uid)) {
                    if (chat.version > since) changed.add(chat);
                }
                changed.sort(Comparator.comparingLong((Chats.Chat c) -> c.version).reversed());
                List<ChatRecord> records = new ArrayList<>();
                for (Chats.Chat chat : changed) {
                    if (count > 0 && records.size() == count) break;
                    records.add(Chats.chatRecord(chat));
                }
                return new StubServer.Reply(0).putList(records).putLong(chats.version(me.uid));
            }
            case "getSingleUnreadMsg": {
                List<OfflineMsgRecord> records = new ArrayList<>();
                for (Chats.Chat chat : chats.chats(me.uid)) {
                    if (chat.gid != 0) continue;
                    int left = chat.unread;
                    List<OfflineMsgRecord> unread = new ArrayList<>();
                    for (int i = chat.messages.size() - 1; i >= 0 && left > 0; i--) {
                        Chats.Message m = chat.messages.get(i);
                        if (Chats.counts(m.type) && !m.from.equals(me.uid)) {
                            unread.add(0, Chats.record(chat, m));
                            left--;
                        }
                    }
                    records.addAll(unread);
                }
                return new StubServer.Reply(0).putList(records);
            }
            case "getSingleMsg": {
                fields(in, 4);
                String cid = string(in);
                long mid = number(in);
                int count = (int) number(in);
                boolean ascending = bool(in);
                Chats.Chat chat = chats.chat(me.uid, cid, 0);
                // The newest page is fetched when the chat is opened: the chat counts read.
                if (!ascending && mid <= 0 && chat.unread > 0) {
                    chat.unread = 0;
                    chats.touch(me.uid, chat);
                }
                return page(chat, m -> ascending ? m.id > mid : mid <= 0 || m.id < mid, ascending, count);
            }
            case "getSingleMsgByType": {
                fields(in, 5);
                String cid = string(in);
                long sendTime = number(in);
                int direction = (int) number(in), type = (int) number(in), count = (int) number(in);
                boolean older = direction == 1;
                return page(chats.chat(me.uid, cid, 0), m -> innerType(m) == type
                        && (older ? sendTime <= 0 || m.time < sendTime : m.time > sendTime), !older, count);
            }
            case "delSingleMsg":
            case "delGroupMsg": {
                fields(in, 3);
                boolean group = method.equals("delGroupMsg");
                String uid = group ? "" : string(in);
                long gid = group ? number(in) : 0;
                String name = string(in);
                in.readFieldType();
                ArrayList<Long> ids = new ArrayList<>();
                for (int i = in.getInt(); i > 0; i--) ids.add(in.getLong());
                Chats.Chat chat = chats.chat(me.uid, uid, gid);
                chat.messages.removeIf(m -> ids.contains(m.id));
                chats.touch(me.uid, chat);
                DelMessage del = new DelMessage();
                del.setMsgIds(ids);
                del.setGroupId(gid);
                del.setChatUid(uid);
                del.setChatName(name);
                deleted.computeIfAbsent(me.uid, k -> new ArrayList<>()).add(new Object[] {System.currentTimeMillis(), del});
                return new StubServer.Reply(0);
            }
            case "checkDelData": {
                fields(in, 1);
                long since = number(in), newest = since;
                List<DelMessage> dels = new ArrayList<>();
                for (Object[] d : deleted.getOrDefault(me.uid, new ArrayList<>())) {
                    if ((Long) d[0] > since) {
                        dels.add((DelMessage) d[1]);
                        newest = Math.max(newest, (Long) d[0]);
                    }
                }
                return new StubServer.Reply(0).putLong(newest).putList(dels);
            }
            case "getSingleChatName": {
                fields(in, 1);
                List<String[]> names = new ArrayList<>();
                int size = 2;
                for (String uid : strings(in)) {
                    Directory.Account a = directory.byUid(uid);
                    if (a == null) continue;
                    names.add(new String[] {uid, a.name});
                    size += MessagePacker.sizeOfString(uid) + MessagePacker.sizeOfString(a.name);
                }
                size += MessagePacker.sizeOfInt(names.size());
                return new StubServer.Reply(0).put(5, size, p -> {
                    p.putByte((byte) 3);
                    p.putByte((byte) 3);
                    p.putInt(names.size());
                    for (String[] n : names) {
                        p.putString(n[0]);
                        p.putString(n[1]);
                    }
                });
            }
            case "setSingleTop": {
                fields(in, 3);
                String key = string(in), name = string(in);
                boolean top = bool(in);
                Chats.Chat chat = chats.chat(me.uid, key, 0);
                if (!name.isEmpty()) chat.name = name;
                chat.top = top;
                chats.touch(me.uid, chat);
                return new StubServer.Reply(0);
            }
            case "getAsstMsg": {
                fields(in, 6);
                long since = number(in);
                number(in);
                string(in);
                number(in);
                in.readFieldType();
                List<Long> orgIds = new ArrayList<>();
                for (int i = in.getInt(); i > 0; i--) orgIds.add(in.getLong());
                List<OfflineMsgRecord> records = new ArrayList<>();
                for (Object[] sent : assistant.getOrDefault(me.uid, new ArrayList<>())) {
                    Chats.Message m = (Chats.Message) sent[1];
                    if (orgIds.contains((Long) sent[0]) && m.time >= since) records.add(Chats.record(new Chats.Chat(m.from, 0), m));
                }
                return new StubServer.Reply(0).putList(records);
            }
            default:
                return null;
        }
    }

    /**
     * A service account's app message (type 18, an ImMessage, packed) to the user about the
     * organisation: kept for getAsstMsg and pushed to the user's connections as SingleChat.notifyMsg.
     */
    public void sendAssistant(String openId, String uid, long orgId, byte[] content) {
        Chats.Message m = chats.newMessage(openId, 18, content, false, false);
        assistant.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>()).add(new Object[] {orgId, m});
        chats.push(uid, "SingleChat", "notifyMsg", SingleChatService.notify(openId, m));
    }

    /** The type of the ImMessage inside the message, as the app's own message kinds go. */
    private static int innerType(Chats.Message m) {
        ImMessage im = new ImMessage();
        return MessagePacker.unpack(m.content, im) ? im.getType() : -1;
    }

    /** Up to count of the chat's messages that pass, nearest first; hasMore when some are left. */
    static StubServer.Reply page(Chats.Chat chat, java.util.function.Predicate<Chats.Message> take, boolean ascending, int count) {
        List<Chats.Message> picked = new ArrayList<>();
        for (Chats.Message m : chat.messages) {
            if (m.type != 2 && take.test(m)) picked.add(m);
        }
        if (!ascending) java.util.Collections.reverse(picked);
        List<OfflineMsgRecord> records = new ArrayList<>();
        for (Chats.Message m : picked) {
            if (records.size() == count) break;
            records.add(Chats.record(chat, m));
        }
        return new StubServer.Reply(0).putList(records).putBoolean(picked.size() > records.size());
    }
}
