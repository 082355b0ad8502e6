/*
 * Part of the stand-in backend (see StubServer): the "WorkCircle" service, i.e. each
 * organisation's work circle: posts, likes, comments, the notices they give their authors, and
 * the administrators' filter words, gagged members and shield list.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.workcirclestruct.WQGagUserInfo;
import com.belrebex.protocol.workcirclestruct.WQShieldDeptInfo;
import com.belrebex.protocol.workcirclestruct.WQShieldUserInfo;
import com.belrebex.protocol.workcirclestruct.WorkCircleComment;
import com.belrebex.protocol.workcirclestruct.WorkCircleContent;
import com.belrebex.protocol.workcirclestruct.WorkCircleInfo;
import com.belrebex.protocol.workcirclestruct.WorkCircleNewMessage;
import com.belrebex.protocol.workcirclestruct.WorkCircleThumbup;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.server.StubServer.bool;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.strings;
import static stubs.server.StubServer.struct;

/**
 * Every method needs a logged-in connection (100 otherwise) and, where it names one, an
 * organisation the user is a member of (1 otherwise). A post that is gone answers 1026, a gagged
 * member's post or comment 1024, one holding a filter word 1025, and changing another member's post or comment 1028. Every change
 * raises the organisation's version; getOrgUpdate answers the newest posts (the list the app shows
 * from the top) and the posts deleted since the version it is given.
 */
public class WorkCircleService implements StubServer.Service {

    private static class Talk {
        final WorkCircleContent content;
        final Map<String, WorkCircleThumbup> thumbups = new LinkedHashMap<>();
        final List<WorkCircleComment> comments = new ArrayList<>();
        final List<String> relation;
        int nextComment;

        Talk(WorkCircleContent content, List<String> relation) {
            this.content = content;
            this.relation = relation;
        }
    }

    private static class Circle {
        final TreeMap<Long, Talk> talks = new TreeMap<>();
        final Map<Long, Long> deleted = new LinkedHashMap<>();
        final Map<String, List<WorkCircleNewMessage>> messages = new LinkedHashMap<>();
        final Map<String, Integer> unread = new LinkedHashMap<>();
        final List<String> sensitive = new ArrayList<>();
        final Map<String, WQGagUserInfo> gagged = new LinkedHashMap<>();
        final List<String> shieldUsers = new ArrayList<>();
        final List<Long> shieldDepts = new ArrayList<>();
        long version;
    }

    private final Directory directory;
    private final Set<StubServer.Session> sessions;
    private final ClientOrgAdminService orgAdmins;
    private final Map<Long, Circle> circles = new ConcurrentHashMap<>();
    private long nextTalk = 1;

    WorkCircleService(Directory directory, Set<StubServer.Session> sessions, ClientOrgAdminService orgAdmins) {
        this.directory = directory;
        this.sessions = sessions;
        this.orgAdmins = orgAdmins;
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        if (method.equals("checkOrgUserNewMsg") || method.equals("getTalkRelationUsers")) {
            return handleOther(me, method, in);
        }
        int count = in.getByte();
        long orgId = number(in);
        if (me == null) return new StubServer.Reply(100);
        if (!me.orgIds.contains(orgId)) return new StubServer.Reply(1);
        Circle circle = circles.computeIfAbsent(orgId, id -> new Circle());
        Directory.Org org = directory.orgs.get(orgId);
        boolean admin = orgAdmins.hasRole(me, org, 0, 1, 5, 10);
        switch (method) {
            case "getOrgUserStatus": {
                // A shielded department covers the departments under it, and each of his departments.
                boolean shielded = circle.shieldUsers.contains(me.uid)
                        || directory.deptsAndAbove(org, me.uid).stream().anyMatch(circle.shieldDepts::contains);
                return new StubServer.Reply(0).putBoolean(!shielded).putBoolean(admin);
            }
            case "checkOrgUserGag":
                return new StubServer.Reply(0).putBoolean(gagged(circle, me));
            case "checkOrgUpdate": {
                long since = number(in);
                return new StubServer.Reply(0).putBoolean(circle.version > since).putBoolean(!gagged(circle, me))
                        .putBoolean(circle.unread.getOrDefault(me.uid, 0) > 0);
            }
            case "getOrgUpdate": {
                long since = number(in);
                int num = (int) number(in);
                List<Long> deleted = new ArrayList<>();
                for (Map.Entry<Long, Long> e : circle.deleted.entrySet()) {
                    if (e.getValue() > since) deleted.add(e.getKey());
                }
                List<WorkCircleInfo> updated = new ArrayList<>();
                for (Talk talk : circle.talks.descendingMap().values()) {
                    if (updated.size() < num) updated.add(info(talk, me));
                }
                List<WorkCircleNewMessage> mine = circle.messages.getOrDefault(me.uid, new ArrayList<>());
                int unread = circle.unread.getOrDefault(me.uid, 0);
                WorkCircleNewMessage last = unread > 0 ? mine.get(mine.size() - 1) : new WorkCircleNewMessage();
                return new StubServer.Reply(0).putLong(circle.version).put(4, longsSize(deleted), p -> putLongs(p, deleted))
                        .putList(updated).putLong(unread).putStruct(last);
            }
            case "getOrg":
            case "getOrgUser": {
                String userId = method.equals("getOrgUser") ? string(in) : null;
                long before = number(in);
                if (userId == null) number(in);
                int num = (int) number(in);
                List<WorkCircleInfo> page = new ArrayList<>();
                Collection<Talk> older = (before > 0 ? circle.talks.headMap(before, false) : circle.talks).descendingMap().values();
                boolean end = true;
                for (Talk talk : older) {
                    if (userId != null && !userId.equals(talk.content.getUid())) continue;
                    if (page.size() == num) {
                        end = false;
                        break;
                    }
                    page.add(info(talk, me));
                }
                return new StubServer.Reply(0).putBoolean(end).putList(page);
            }
            case "getOrgTalkData":
            case "getOrgTalkComment": {
                Talk talk = circle.talks.get(number(in));
                int after = (int) number(in);
                int num = (int) number(in);
                if (talk == null) return new StubServer.Reply(1026);
                if (method.equals("getOrgTalkData")) return new StubServer.Reply(0).putStruct(info(talk, me));
                List<WorkCircleComment> page = new ArrayList<>();
                for (WorkCircleComment c : talk.comments) {
                    if (c.getIndex() > after && page.size() < num) page.add(c);
                }
                return new StubServer.Reply(0).putList(page);
            }
            case "getOrgUserNewMsg": {
                List<WorkCircleNewMessage> mine = new ArrayList<>(circle.messages.getOrDefault(me.uid, new ArrayList<>()));
                java.util.Collections.reverse(mine);
                List<WorkCircleContent> contents = new ArrayList<>();
                for (WorkCircleNewMessage m : mine) {
                    Talk talk = circle.talks.get(m.getContentId());
                    if (talk == null) m.setExistType(3);
                    else if (!contents.contains(talk.content)) contents.add(talk.content);
                }
                return new StubServer.Reply(0).putList(mine).putList(contents);
            }
            case "addTalk": {
                WorkCircleContent content = struct(in, new WorkCircleContent());
                List<String> relation = count > 2 ? strings(in) : new ArrayList<>();
                // The members a post reminds come in its atUsers (JSON); with those it is sent to,
                // they make its relation circle.
                if (content.getAtUsers() != null && content.getAtUsers().startsWith("[")) {
                    for (JsonElement user : new Gson().fromJson(content.getAtUsers(), JsonArray.class)) {
                        String uid = user.getAsJsonObject().get("userId").getAsString();
                        if (!relation.contains(uid)) relation.add(uid);
                    }
                }
                if (gagged(circle, me)) return new StubServer.Reply(1024);
                if (sensitive(circle, content.getTitle()) || sensitive(circle, content.getText())) return new StubServer.Reply(1025);
                content.setId(nextTalk++);
                content.setTime(System.currentTimeMillis());
                content.setUid(me.uid);
                content.setName(me.name);
                Talk talk = new Talk(content, relation);
                circle.version++;
                circle.talks.put(content.getId(), talk);
                for (String uid : relation) notice(circle, orgId, uid, 3, me, talk, content.getText());
                return new StubServer.Reply(0).putLong(content.getId());
            }
            case "delTalk": {
                long talkId = number(in);
                Talk talk = circle.talks.get(talkId);
                if (talk == null) return new StubServer.Reply(1026);
                if (!admin && !me.uid.equals(talk.content.getUid())) return new StubServer.Reply(1028);
                circle.talks.remove(talkId);
                circle.deleted.put(talkId, ++circle.version);
                return new StubServer.Reply(0);
            }
            case "setTalkThumbup": {
                Talk talk = circle.talks.get(number(in));
                boolean thumbup = bool(in);
                if (talk == null) return new StubServer.Reply(1026);
                if (thumbup && !talk.thumbups.containsKey(me.uid)) {
                    WorkCircleThumbup t = new WorkCircleThumbup();
                    t.setUid(me.uid);
                    t.setName(me.name);
                    t.setTime(System.currentTimeMillis());
                    talk.thumbups.put(me.uid, t);
                    notice(circle, orgId, talk.content.getUid(), 1, me, talk, "");
                } else if (!thumbup) {
                    talk.thumbups.remove(me.uid);
                }
                circle.version++;
                return new StubServer.Reply(0);
            }
            case "addTalkComment": {
                Talk talk = circle.talks.get(number(in));
                String destUid = string(in);
                String destName = string(in);
                string(in);
                String text = string(in);
                if (talk == null) return new StubServer.Reply(1026);
                if (gagged(circle, me)) return new StubServer.Reply(1024);
                if (sensitive(circle, text)) return new StubServer.Reply(1025);
                WorkCircleComment c = new WorkCircleComment();
                c.setIndex(++talk.nextComment);
                c.setTime(System.currentTimeMillis());
                c.setText(text);
                c.setUid(me.uid);
                c.setName(me.name);
                c.setDestUid(destUid);
                c.setDestName(destName);
                talk.comments.add(c);
                circle.version++;
                notice(circle, orgId, talk.content.getUid(), 2, me, talk, text);
                if (destUid != null && !destUid.equals(talk.content.getUid())) notice(circle, orgId, destUid, 2, me, talk, text);
                return new StubServer.Reply(0).putLong(c.getIndex());
            }
            case "delTalkComment": {
                Talk talk = circle.talks.get(number(in));
                int index = (int) number(in);
                if (talk == null) return new StubServer.Reply(1026);
                for (WorkCircleComment c : talk.comments) {
                    if (c.getIndex() != index) continue;
                    if (!admin && !me.uid.equals(c.getUid()) && !me.uid.equals(talk.content.getUid())) return new StubServer.Reply(1028);
                    talk.comments.remove(c);
                    circle.version++;
                    return new StubServer.Reply(0);
                }
                return new StubServer.Reply(0);
            }
            case "getOrgSensitive":
                return new StubServer.Reply(0).put(4, stringsSize(circle.sensitive), p -> putStrings(p, circle.sensitive));
            case "addOrgSensitive":
            case "delOrgSensitive":
            case "setOrgUserGag":
            case "delOrgUserGag":
            case "setOrgShield":
                if (!admin) return new StubServer.Reply(1028);
                return handleAdmin(circle, method, in);
            case "getOrgGagList":
                return new StubServer.Reply(0).putList(new ArrayList<>(circle.gagged.values()));
            case "getOrgShieldList": {
                List<WQShieldUserInfo> users = new ArrayList<>();
                for (String uid : circle.shieldUsers) {
                    WQShieldUserInfo u = new WQShieldUserInfo();
                    u.setUid(uid);
                    Directory.Account account = directory.byUid(uid);
                    u.setName(account != null ? account.name : "");
                    users.add(u);
                }
                List<WQShieldDeptInfo> depts = new ArrayList<>();
                for (long dept : circle.shieldDepts) {
                    WQShieldDeptInfo d = new WQShieldDeptInfo();
                    d.setDeptId(dept);
                    d.setName(org.depts.containsKey(dept) ? org.depts.get(dept).name : "");
                    depts.add(d);
                }
                return new StubServer.Reply(0).putList(users).putList(depts);
            }
            default:
                return null;
        }
    }

    private StubServer.Reply handleAdmin(Circle circle, String method, MessagePacker in) throws PackException {
        switch (method) {
            case "addOrgSensitive":
                for (String word : strings(in)) {
                    if (!circle.sensitive.contains(word)) circle.sensitive.add(word);
                }
                break;
            case "delOrgSensitive":
                circle.sensitive.remove(string(in));
                break;
            case "setOrgUserGag": {
                WQGagUserInfo gag = new WQGagUserInfo();
                // The app sends the reason where the client's parameter says name.
                gag.setUid(string(in));
                gag.setDesc(string(in));
                gag.setEndTime(number(in));
                Directory.Account account = directory.byUid(gag.getUid());
                gag.setName(account != null ? account.name : "");
                circle.gagged.put(gag.getUid(), gag);
                break;
            }
            case "delOrgUserGag":
                circle.gagged.remove(string(in));
                break;
            default:
                // The app fills the first list with department ids and the second with user ids
                // (as getOrgShieldList answers them), whatever the client's parameters are called.
                circle.shieldDepts.clear();
                expectList(in);
                for (int i = in.getInt(); i > 0; i--) circle.shieldDepts.add(in.getLong());
                circle.shieldUsers.clear();
                circle.shieldUsers.addAll(strings(in));
        }
        return new StubServer.Reply(0);
    }

    /** checkOrgUserNewMsg marks the user's notices read in the organisation it names. */
    private StubServer.Reply handleOther(Directory.Account me, String method, MessagePacker in) throws PackException {
        int count = in.getByte();
        long id = number(in);
        if (me == null) return new StubServer.Reply(100);
        if (method.equals("checkOrgUserNewMsg")) {
            Circle circle = circles.get(id);
            if (circle != null) circle.unread.remove(me.uid);
            return new StubServer.Reply(0).putLong(0).putStruct(new WorkCircleNewMessage());
        }
        // getTalkRelationUsers: the members a post reminded, by the post's id.
        long second = count > 1 ? number(in) : 0;
        TreeMap<String, String> users = new TreeMap<>();
        for (Circle circle : circles.values()) {
            Talk talk = circle.talks.get(id);
            if (talk == null) talk = circle.talks.get(second);
            if (talk == null) continue;
            for (String uid : talk.relation) {
                Directory.Account account = directory.byUid(uid);
                users.put(uid, account != null ? account.name : "");
            }
        }
        int size = 2 + MessagePacker.sizeOfInt(users.size());
        for (Map.Entry<String, String> e : users.entrySet()) size += MessagePacker.sizeOfString(e.getKey()) + MessagePacker.sizeOfString(e.getValue());
        return new StubServer.Reply(0).put(5, size, p -> {
            p.putByte((byte) 3);
            p.putByte((byte) 3);
            p.putInt(users.size());
            for (Map.Entry<String, String> e : users.entrySet()) {
                p.putString(e.getKey());
                p.putString(e.getValue());
            }
        });
    }

    private WorkCircleInfo info(Talk talk, Directory.Account me) {
        WorkCircleInfo info = new WorkCircleInfo();
        info.setContent(talk.content);
        info.setThumbupNum(talk.thumbups.size());
        info.setCommentNum(talk.comments.size());
        info.setSelfThumbup(talk.thumbups.containsKey(me.uid));
        info.setThumbups(new ArrayList<>(talk.thumbups.values()));
        info.setComments(new ArrayList<>(talk.comments));
        info.setIsRelation(me.uid.equals(talk.content.getUid()) ? !talk.relation.isEmpty() : talk.relation.contains(me.uid));
        return info;
    }

    private boolean gagged(Circle circle, Directory.Account me) {
        WQGagUserInfo gag = circle.gagged.get(me.uid);
        return gag != null && (gag.getEndTime() <= 0 || gag.getEndTime() > System.currentTimeMillis());
    }

    /** Whether the text holds one of the organisation's filter words. */
    private static boolean sensitive(Circle circle, String text) {
        return text != null && circle.sensitive.stream().anyMatch(text::contains);
    }

    /** A notice to uid (1 like, 2 comment, 3 remind) about a post; none to the one who acts. */
    private void notice(Circle circle, long orgId, String uid, int type, Directory.Account from, Talk talk, String text) {
        if (uid == null || uid.isEmpty() || uid.equals(from.uid)) return;
        WorkCircleNewMessage m = new WorkCircleNewMessage();
        m.setType(type);
        m.setExistType(1);
        m.setUid(from.uid);
        m.setName(from.name);
        m.setTime(System.currentTimeMillis());
        m.setContentId(talk.content.getId());
        m.setText(text);
        circle.messages.computeIfAbsent(uid, k -> new ArrayList<>()).add(m);
        circle.unread.merge(uid, 1, Integer::sum);
        // The app reads the notify as (organisation, member who acted, type).
        long fromUid = Long.parseLong(from.uid);
        byte[] body = new byte[4 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfLong(fromUid) + MessagePacker.sizeOfInt(type)];
        MessagePacker p = new MessagePacker();
        p.setOutputBuffer(body);
        p.putByte((byte) 3);
        p.putByte((byte) 2);
        p.putLong(orgId);
        p.putByte((byte) 2);
        p.putLong(fromUid);
        p.putByte((byte) 2);
        p.putInt(type);
        for (StubServer.Session s : sessions) {
            if (s.account != null && s.account.uid.equals(uid)) s.push("WorkCircle", "notifyMsg", body);
        }
    }

    private static void expectList(MessagePacker in) throws PackException {
        if (!MessagePacker.matchType(in.readFieldType().type, (byte) 4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    static int longsSize(List<Long> list) {
        int size = 1 + MessagePacker.sizeOfInt(list.size());
        for (long v : list) size += MessagePacker.sizeOfLong(v);
        return size;
    }

    static void putLongs(MessagePacker p, List<Long> list) {
        p.putByte((byte) 2);
        p.putInt(list.size());
        for (long v : list) p.putLong(v);
    }

    static int stringsSize(List<String> list) {
        int size = 1 + MessagePacker.sizeOfInt(list.size());
        for (String v : list) size += MessagePacker.sizeOfString(v);
        return size;
    }

    static void putStrings(MessagePacker p, List<String> list) {
        p.putByte((byte) 3);
        p.putInt(list.size());
        for (String v : list) p.putString(v);
    }
}
