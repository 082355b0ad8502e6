/*
 * Part of the stand-in backend (see StubServer): the messages it relays and each account's chat
 * list, kept in memory and shared by the SingleChat, GroupChat and OfflineMsg services.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.protocol.msgstruct.ChatRecord;
import com.belrebex.protocol.msgstruct.OfflineMsgRecord;
import com.belrebex.protocol.msgstruct.RevokeMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A chat is one account's view of a conversation: with another user (uid) or in a group (gid),
 * its messages, how many of them the account has not read, and the version of the account's chat
 * list at its last change. Type 2 (a receipt) and 6 (a recall) are relayed, not filed; a recall
 * takes its message out.
 */
public class Chats {

    public static class Message {
        public long id, gid, time;
        public String from, peer;
        public int type;
        public byte[] content;
        public boolean needBack, bida;
        /** The group members who have read it. */
        public final Set<String> readBy = ConcurrentHashMap.newKeySet();
        /** The members of its group (a group message); those not in readBy have not read it. */
        public Set<String> members;

        /** How many of its group's members have not read it; one who read it and left is not counted. */
        public int unread() {
            int n = 0;
            synchronized (members) {
                for (String uid : members) if (!readBy.contains(uid)) n++;
            }
            return n;
        }
    }

    public static class Chat {
        public final String uid;
        public final long gid;
        public String name = "";
        public int unread;
        public boolean top;
        public short status;
        public long version;
        public final List<Message> messages = new ArrayList<>();

        Chat(String uid, long gid) {
            this.uid = uid;
            this.gid = gid;
        }

        public Message last() {
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (counts(messages.get(i).type)) return messages.get(i);
            }
            return null;
        }
    }

    private final Map<String, Map<String, Chat>> chats = new ConcurrentHashMap<>();
    private final Map<String, AtomicLong> versions = new ConcurrentHashMap<>();
    // Message ids grow and have 16 digits: the app takes an id of under 15 for one of its own.
    private final AtomicLong nextId = new AtomicLong(System.currentTimeMillis() * 1000);
    private final Set<StubServer.Session> sessions;

    Chats(Set<StubServer.Session> sessions) {
        this.sessions = sessions;
    }

    static boolean counts(int type) {
        return type != 2 && type != 6;
    }

    public Message newMessage(String from, int type, byte[] content, boolean needBack, boolean bida) {
        Message m = new Message();
        m.id = nextId.incrementAndGet();
        m.time = System.currentTimeMillis();
        m.from = from;
        m.type = type;
        m.content = content;
        m.needBack = needBack;
        m.bida = bida;
        return m;
    }

    /** The owner's chat with a user (gid 0) or a group, made on first use. */
    public synchronized Chat chat(String owner, String uid, long gid) {
        return chats.computeIfAbsent(owner, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(gid != 0 ? "g" + gid : uid, k -> new Chat(gid != 0 ? "" : uid, gid));
    }

    public List<Chat> chats(String owner) {
        return new ArrayList<>(chats.getOrDefault(owner, new ConcurrentHashMap<>()).values());
    }

    /** Files the message in the owner's chat; a message from someone else counts unread. */
    public synchronized void file(String owner, Chat chat, Message m) {
        chat.messages.add(m);
        chat.status = 0;
        if (counts(m.type) && !m.from.equals(owner)) chat.unread++;
        touch(owner, chat);
    }

    /**
     * A recall (type 6, a RevokeMessage) takes the message out of the owner's chat; one the owner
     * had not read yet no longer counts unread.
     */
    public synchronized void recall(String owner, Chat chat, byte[] revoke) {
        RevokeMessage r = new RevokeMessage();
        if (!MessagePacker.unpack(revoke, r)) return;
        int unread = chat.unread;
        for (int i = chat.messages.size() - 1; i >= 0; i--) {
            Message m = chat.messages.get(i);
            boolean counted = counts(m.type) && !m.from.equals(owner);
            if (m.id == r.getMsgId()) {
                chat.messages.remove(i);
                if (counted && unread > 0) chat.unread--;
                touch(owner, chat);
                return;
            }
            if (counted) unread--;
        }
    }

    public synchronized void touch(String owner, Chat chat) {
        chat.version = versions.computeIfAbsent(owner, k -> new AtomicLong()).incrementAndGet();
    }

    public long version(String owner) {
        return versions.computeIfAbsent(owner, k -> new AtomicLong()).get();
    }

    /**
     * A message the server sends the user (uid) from another account (an ImMessage, packed): filed
     * in the user's chat with that account and pushed as SingleChat.notifyMsg.
     */
    public void deliver(Directory.Account from, String uid, byte[] content) {
        Message m = newMessage(from.uid, 1, content, false, false);
        Chat chat = chat(uid, from.uid, 0);
        chat.name = from.name;
        file(uid, chat, m);
        push(uid, "SingleChat", "notifyMsg", SingleChatService.notify(from.uid, m));
    }

    /** Sends the notify to every connection logged in to the account; false when there is none. */
    public boolean push(String uid, String service, String method, byte[] body) {
        return push(uid, null, service, method, body);
    }

    /** The same, leaving out one connection (the sender's own). */
    public boolean push(String uid, StubServer.Session except, String service, String method, byte[] body) {
        boolean online = false;
        for (StubServer.Session s : sessions) {
            if (s != except && s.account != null && s.account.uid.equals(uid)) {
                s.push(service, method, body);
                online = true;
            }
        }
        return online;
    }

    /** The message as the OfflineMsg calls hand it out, in the owner's chat. */
    public static OfflineMsgRecord record(Chat chat, Message m) {
        OfflineMsgRecord r = new OfflineMsgRecord();
        r.setChatType((short) (chat.gid != 0 ? 2 : 1));
        r.setGroupId(chat.gid);
        r.setUid(chat.uid);
        r.setName(chat.name);
        r.setFromUserId(m.from);
        r.setMsgId(m.id);
        r.setMsgType(m.type);
        r.setSendTime(m.time);
        r.setMessage(m.content);
        r.setLastMsgId(m.id);
        r.setNeedBack(m.needBack);
        r.setIsBida(m.bida);
        if (m.needBack && m.members != null) r.setUnreadCount(m.unread());
        return r;
    }

    public static ChatRecord chatRecord(Chat chat) {
        ChatRecord r = new ChatRecord();
        r.setChatType((short) (chat.gid != 0 ? 2 : 1));
        r.setStatus(chat.status);
        r.setUnreadCount(chat.unread);
        r.setShowCount(chat.unread);
        r.setGroupId(chat.gid);
        r.setUid(chat.uid);
        r.setName(chat.name);
        r.setTop((short) (chat.top ? 2 : 1));
        Message last = chat.last();
        if (last != null) {
            r.setLastMsgId(last.id);
            r.setMessage(MessagePacker.pack(record(chat, last)));
        }
        return r;
    }
}
