/*
 * Part of the stand-in backend (see StubServer): the "GroupChat" service, i.e. chat groups, their
 * members and their messages, relayed to every member.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.groupstruct.AckGroupMsg;
import com.belrebex.protocol.groupstruct.GroupInfo;
import com.belrebex.protocol.groupstruct.GroupMsgInfo;
import com.belrebex.protocol.groupstruct.GroupMsgUnreadInfo;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.protocol.msgstruct.ImMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.StubServer.bool;
import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.strings;

/**
 * Every method needs a logged-in connection (100). Result codes as the app reads them: 601 no
 * such group, 602 not a member, 603 not its creator, 607 already a member, 609 no such member,
 * 605 no such invitation, 612 not allowed, 629 the creator's approval is needed.
 * Each change raises the group version of the accounts it concerns, which their next login and
 * group list see; a message is filed in each member's chat and pushed as GroupChat.notifyMsg.
 */
public class GroupChatService implements StubServer.Service {

    static class Group {
        long id, orgId, departmentId;
        int type, settings = GroupInfo.CAN_USE_AT;
        String name, createId, notice = "", token;
        final Set<String> members = Collections.synchronizedSet(new LinkedHashSet<>());
        /** The invited accounts and who invited each. */
        final Map<String, String> invited = new ConcurrentHashMap<>();
    }

    private final Directory directory;
    private final Chats chats;
    private final Map<Long, Group> groups = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(500000);

    GroupChatService(Directory directory, Chats chats) {
        this.directory = directory;
        this.chats = chats;
    }

    /** Whether the account is a member of the group (the group's file space asks). */
    boolean isMember(long groupId, String uid) {
        Group group = groups.get(groupId);
        return group != null && group.members.contains(uid);
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        if (me == null) return new StubServer.Reply(100);
        if (method.equals("createGroup")) {
            fields(in, 4);
            String name = string(in);
            int type = (int) number(in);
            long orgId = number(in);
            List<String> uids = strings(in);
            for (String uid : uids) {
                if (directory.byUid(uid) == null) return new StubServer.Reply(609);
            }
            // One who asks to be asked first (the privacy switch) gets an invitation instead.
            List<String> asking = new ArrayList<>();
            for (String uid : uids) {
                if (directory.byUid(uid).groupAddSetting) asking.add(uid);
            }
            uids.removeAll(asking);
            Group g = create(name, type, orgId, 0, me.uid, uids);
            for (String uid : asking) invite(g, me, uid);
            return new StubServer.Reply(0).putStruct(info(g));
        }
        if (method.equals("getJoinedGroups")) {
            fields(in, 2);
            long version = number(in);
            List<GroupInfo> list = new ArrayList<>();
            for (Group g : groups.values()) {
                if (g.members.contains(me.uid)) list.add(info(g));
            }
            return new StubServer.Reply(0).putBoolean(version != me.groupVersion).putList(list).putLong(me.groupVersion);
        }
        if (method.equals("getUserOfflineUnreadData")) {
            List<GroupMsgUnreadInfo> list = new ArrayList<>();
            for (Group g : groups.values()) {
                if (!g.members.contains(me.uid)) continue;
                for (Chats.Message m : chats.chat(me.uid, "", g.id).messages) {
                    if (m.from.equals(me.uid) && m.needBack) {
                        GroupMsgUnreadInfo u = new GroupMsgUnreadInfo();
                        u.setMsgId(m.id);
                        u.setCount(m.unread());
                        u.setMessage(m.content);
                        list.add(u);
                    }
                }
            }
            return new StubServer.Reply(0).putList(list);
        }
        if (method.equals("setGroupAddSetting")) {
            fields(in, 1);
            me.groupAddSetting = number(in) != 0;
            return new StubServer.Reply(0);
        }
        if (method.equals("getGroupAddSetting")) {
            return new StubServer.Reply(0).putBoolean(me.groupAddSetting);
        }
        if (method.equals("ackReadMsg")) {
            fields(in, 1);
            in.readFieldType();
            for (int i = in.getInt(); i > 0; i--) {
                AckGroupMsg ack = new AckGroupMsg();
                ack.unpackData(in);
                Chats.Chat chat = chats.chat(me.uid, "", ack.getGroupId());
                Group g = groups.get(ack.getGroupId());
                int unread = 0;
                for (Chats.Message m : chat.messages) {
                    if (m.id <= ack.getMsgId()) {
                        // The sender of a receipt message learns how many have not read it yet.
                        if (m.readBy.add(me.uid) && m.needBack && g != null) {
                            GroupMsgInfo read = msgInfo(m, m.unread());
                            read.setMsgType(2);
                            read.setFromUserId(me.uid);
                            chats.push(m.from, "GroupChat", "notifyMsg", new StubServer.Reply(0).putLong(g.id).putStruct(read).body());
                        }
                    } else if (Chats.counts(m.type) && !m.from.equals(me.uid)) unread++;
                }
                // An ack only lowers the count: opening the chat has read it already.
                chat.unread = Math.min(chat.unread, unread);
                chats.touch(me.uid, chat);
            }
            return new StubServer.Reply(0).put(4, 2, p -> {
                p.putByte((byte) 2);
                p.putInt(0);
            });
        }
        fields(in, 1);
        Group g = groups.get(number(in));
        if (g == null) return new StubServer.Reply(601);
        if (method.equals("joinByInvitation")) {
            String inviter = string(in);
            // A member's invitation, his card or the group's code that he shared, lets one join.
            if (!g.members.contains(inviter)) return new StubServer.Reply(605);
            g.invited.remove(me.uid);
            g.members.add(me.uid);
            changed(g.members);
            return new StubServer.Reply(0);
        }
        if (!g.members.contains(me.uid)) return new StubServer.Reply(602);
        switch (method) {
            case "sendMsg": {
                int type = (int) number(in);
                in.readFieldType();
                byte[] content = in.getBytes();
                Chats.Message m = send(g.id, me.uid, type, content, bool(in), bool(in));
                return new StubServer.Reply(0).putLong(m.id).putLong(m.time);
            }
            case "getMsgByDesc":
            case "getMsgByType": {
                boolean byType = method.equals("getMsgByType");
                long from = number(in);
                int direction = byType ? (int) number(in) : 0, type = byType ? (int) number(in) : 0;
                int count = (int) number(in);
                Chats.Chat chat = chats.chat(me.uid, "", g.id);
                // The newest page is fetched when the chat is opened: the chat counts read.
                if (!byType && from <= 0 && chat.unread > 0) {
                    chat.unread = 0;
                    chats.touch(me.uid, chat);
                }
                List<Chats.Message> picked = new ArrayList<>();
                for (Chats.Message m : chat.messages) {
                    boolean take = byType ? innerType(m) == type && (direction == 1 ? from <= 0 || m.time < from : m.time > from)
                            : from <= 0 || m.id <= from;
                    if (m.type != 2 && take) picked.add(m);
                }
                if (!byType || direction == 1) Collections.reverse(picked);
                List<GroupMsgInfo> list = new ArrayList<>();
                for (Chats.Message m : picked) {
                    if (list.size() == count) break;
                    list.add(msgInfo(m, m.unread()));
                }
                return new StubServer.Reply(0).putList(list).putBoolean(picked.size() > list.size());
            }
            case "getGroupMembers": {
                List<GroupUser> users = new ArrayList<>();
                for (String uid : g.members) users.add(user(uid));
                return new StubServer.Reply(0).putList(users);
            }
            case "addMembers": {
                List<String> uids = strings(in);
                // Only the creator adds members where the group says so (612), or where it asks
                // for the creator's approval (629).
                boolean creator = g.createId.equals(me.uid);
                if (!creator && (g.settings & GroupInfo.JOIN_ONLY_ADMIN) != 0) return new StubServer.Reply(612);
                if (!creator && (g.settings & GroupInfo.JOIN_AUTH) != 0) return new StubServer.Reply(629);
                for (String uid : uids) {
                    if (g.members.contains(uid)) return new StubServer.Reply(607);
                    if (directory.byUid(uid) == null) return new StubServer.Reply(609);
                }
                // One who asks to be asked first (the privacy switch) gets an invitation instead.
                for (String uid : uids) {
                    if (directory.byUid(uid).groupAddSetting) invite(g, me, uid);
                    else g.members.add(uid);
                }
                changed(g.members);
                return new StubServer.Reply(0);
            }
            case "kickMembers": {
                List<String> uids = strings(in);
                if (!g.createId.equals(me.uid)) return new StubServer.Reply(603);
                for (String uid : uids) {
                    if (!g.members.contains(uid)) return new StubServer.Reply(609);
                }
                for (String uid : uids) leave(g, uid);
                changed(g.members);
                return new StubServer.Reply(0);
            }
            case "modifyGroupName": {
                g.name = string(in);
                for (String uid : g.members) chats.chat(uid, "", g.id).name = g.name;
                changed(g.members);
                return new StubServer.Reply(0);
            }
            case "modifyGroupSetting": {
                int setting = (int) number(in);
                boolean on = number(in) != 0;
                if (!g.createId.equals(me.uid)) return new StubServer.Reply(603);
                g.settings = on ? g.settings | setting : g.settings & ~setting;
                changed(g.members);
                return new StubServer.Reply(0);
            }
            case "getMsgUnreadUsers": {
                long msgId = number(in);
                List<GroupUser> users = new ArrayList<>();
                for (Chats.Message m : chats.chat(me.uid, "", g.id).messages) {
                    if (m.id != msgId) continue;
                    for (String uid : g.members) {
                        if (!m.readBy.contains(uid)) users.add(user(uid));
                    }
                }
                return new StubServer.Reply(0).putList(users);
            }
            case "getMembersOutsideOrg": {
                long orgId = number(in);
                List<GroupUser> users = new ArrayList<>();
                for (String uid : g.members) {
                    Directory.Account a = directory.byUid(uid);
                    if (a == null || !a.orgIds.contains(orgId)) users.add(user(uid));
                }
                return new StubServer.Reply(0).putList(users);
            }
            case "upgradeGroup": {
                int type = (int) number(in);
                long orgId = number(in);
                List<String> removed = strings(in);
                if (!g.createId.equals(me.uid)) return new StubServer.Reply(603);
                for (String uid : removed) leave(g, uid);
                g.type = type;
                g.orgId = orgId;
                changed(g.members);
                return new StubServer.Reply(0);
            }
            case "changeCreator": {
                String uid = string(in);
                if (!g.createId.equals(me.uid)) return new StubServer.Reply(603);
                if (!g.members.contains(uid)) return new StubServer.Reply(609);
                g.createId = uid;
                changed(g.members);
                return new StubServer.Reply(0);
            }
            case "quitGroup": {
                leave(g, me.uid);
                if (g.members.isEmpty()) groups.remove(g.id);
                else if (g.createId.equals(me.uid)) g.createId = g.members.iterator().next();
                changed(g.members);
                return new StubServer.Reply(0);
            }
            case "dismissGroup": {
                if (!g.createId.equals(me.uid)) return new StubServer.Reply(603);
                for (String uid : new ArrayList<>(g.members)) leave(g, uid);
                groups.remove(g.id);
                return new StubServer.Reply(0);
            }
            default:
                return null;
        }
    }

    /**
     * A member's message: filed in each member's chat (or recalled from it) and pushed to the
     * others as GroupChat.notifyMsg; null when there is no such group.
     */
    synchronized Chats.Message send(long gid, String from, int type, byte[] content, boolean needBack, boolean bida) {
        Group g = groups.get(gid);
        if (g == null) return null;
        Chats.Message m = chats.newMessage(from, type, content, needBack, bida);
        m.gid = g.id;
        m.members = g.members;
        m.readBy.add(from);
        for (String uid : g.members) {
            Chats.Chat chat = chats.chat(uid, "", g.id);
            chat.name = g.name;
            if (type == 6) chats.recall(uid, chat, content);
            else if (type != 2) chats.file(uid, chat, m);
            if (!uid.equals(from)) {
                chats.push(uid, "GroupChat", "notifyMsg", new StubServer.Reply(0).putLong(g.id).putStruct(msgInfo(m, 0)).body());
            }
        }
        return m;
    }

    /** A message sent on the member's behalf (a red packet): his own devices get it too. */
    synchronized Chats.Message sendFor(long gid, String from, int type, byte[] content) {
        Chats.Message m = send(gid, from, type, content, false, false);
        if (m != null) chats.push(from, "GroupChat", "notifyMsg", new StubServer.Reply(0).putLong(gid).putStruct(msgInfo(m, 0)).body());
        return m;
    }

    /** A new group of the creator and the users. */
    synchronized Group create(String name, int type, long orgId, long departmentId, String createId, List<String> uids) {
        Group g = new Group();
        g.name = name;
        g.type = type;
        g.orgId = orgId;
        g.departmentId = departmentId;
        g.id = nextId.incrementAndGet();
        g.token = java.util.UUID.randomUUID().toString();
        g.createId = createId;
        g.members.add(createId);
        g.members.addAll(uids);
        groups.put(g.id, g);
        changed(g.members);
        return g;
    }

    /** The account joins the group (a department's, as he is put in the department). */
    synchronized void join(Group g, String uid) {
        g.members.add(uid);
        changed(g.members);
    }

    /** The account is taken out of the group (a department's, as he leaves the department). */
    synchronized void kick(Group g, String uid) {
        leave(g, uid);
        changed(g.members);
    }

    /** The organisation's (department 0) or department's group, if there is one. */
    synchronized Group find(long orgId, long departmentId) {
        for (Group g : groups.values()) {
            if (g.type == 2 && g.orgId == orgId && g.departmentId == departmentId) return g;
        }
        return null;
    }

    /**
     * The invitation: a card (an ImMessage of type 44 whose extdata names the group and the
     * inviter) in the invited account's chat with the inviter, pushed as SingleChat.notifyMsg.
     */
    private void invite(Group g, Directory.Account from, String uid) {
        g.invited.put(uid, from.uid);
        ImMessage card = new ImMessage();
        card.setType(44);
        card.setUserName(from.name);
        card.setMessage((from.name + "邀请你加入群聊" + g.name).getBytes(StandardCharsets.UTF_8));
        card.setExtdata(("{\"groupId\":" + g.id + ",\"optUid\":\"" + from.uid + "\",\"state\":0}").getBytes(StandardCharsets.UTF_8));
        chats.deliver(from, uid, MessagePacker.pack(card));
    }

    /** The account is out of the group: its chat of the group is marked deleted. */
    private void leave(Group g, String uid) {
        g.members.remove(uid);
        Chats.Chat chat = chats.chat(uid, "", g.id);
        chat.status = 1;
        chats.touch(uid, chat);
        changed(Collections.singleton(uid));
    }

    private void changed(Set<String> uids) {
        synchronized (uids) {
            for (String uid : uids) {
                Directory.Account a = directory.byUid(uid);
                if (a != null) a.groupVersion++;
            }
        }
    }

    private GroupUser user(String uid) {
        GroupUser u = new GroupUser();
        u.setUserId(uid);
        Directory.Account a = directory.byUid(uid);
        u.setUserName(a != null ? a.name : "");
        return u;
    }

    private GroupInfo info(Group g) {
        GroupInfo info = new GroupInfo();
        info.setGroupId(g.id);
        info.setGroupName(g.name);
        ArrayList<GroupUser> users = new ArrayList<>();
        for (String uid : g.members) users.add(user(uid));
        info.setAvatarUser(users);
        info.setCreateId(g.createId);
        info.setNotice(g.notice);
        info.setType(g.type);
        info.setOrgId(g.orgId);
        info.setDepartmentId(g.departmentId);
        info.setSettings(g.settings);
        info.setGroupToken(g.token);
        return info;
    }

    private static GroupMsgInfo msgInfo(Chats.Message m, int unread) {
        GroupMsgInfo info = new GroupMsgInfo();
        info.setMessageId(m.id);
        info.setMsgId(m.id);
        info.setFromUserId(m.from);
        info.setMsgType(m.type);
        info.setCount(unread);
        info.setMessage(m.content);
        info.setSendTime(m.time);
        info.setNeedBack(m.needBack);
        info.setIsBida(m.bida);
        return info;
    }

    private static int innerType(Chats.Message m) {
        ImMessage im = new ImMessage();
        return MessagePacker.unpack(m.content, im) ? im.getType() : -1;
    }
}
