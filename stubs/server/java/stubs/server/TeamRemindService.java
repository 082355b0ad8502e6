/*
 * Part of the stand-in backend (see StubServer): the "TeamRemind" service, i.e. the reminds a
 * user writes for themselves (type 5) or sends to members.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.remindstruct.MemberUser;
import com.belrebex.protocol.teamremind.TeamRemindDetail;
import com.belrebex.protocol.teamremind.TeamRemindInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.struct;

/**
 * Every method needs a logged-in connection (100 otherwise). A remind is seen by its writer and
 * its members, and changed and deleted by its writer; an unknown one, or one of others, is 1003.
 * It is done (cancelled, 2) or recalled by its writer (4) until it is changed; each of its people
 * is reminded of it until they turn that off. A member has read it once they fetch its detail.
 */
public class TeamRemindService implements StubServer.Service {

    private final Map<Long, TeamRemindInfo> reminds = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(9000);
    /** Those who turned their remind off, by the remind's id. */
    private final Map<Long, Set<String>> quiet = new ConcurrentHashMap<>();

    /** The members of each remind the account sent, by the time it was sent. */
    void sentBy(String uid, Map<Long, List<MemberUser>> sent) {
        for (TeamRemindInfo info : reminds.values()) {
            if (uid.equals(info.getCreator().getUid()) && info.getDetail().getMembers() != null) sent.put(info.getCreateTime(), info.getDetail().getMembers());
        }
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        switch (method) {
            case "createNewRemind":
            case "createTeamRemind": {
                fields(in, 4);
                string(in);
                number(in);
                number(in);
                TeamRemindDetail detail = struct(in, new TeamRemindDetail());
                if (me == null) return new StubServer.Reply(100);
                TeamRemindInfo info = new TeamRemindInfo();
                info.setRemindId(ids.incrementAndGet());
                MemberUser creator = new MemberUser();
                creator.setUid(me.uid);
                creator.setName(me.name);
                info.setCreator(creator);
                info.setCreateTime(System.currentTimeMillis());
                info.setDetail(detail);
                reminds.put(info.getRemindId(), info);
                return new StubServer.Reply(0).putLong(info.getRemindId());
            }
            case "getTeamRemindDetail": {
                fields(in, 1);
                TeamRemindInfo info = reminds.get(number(in));
                if (me == null) return new StubServer.Reply(100);
                if (info == null || !concerns(info, me.uid)) return new StubServer.Reply(1003);
                // A member who fetches it has read it (status 1; 0 is unread).
                for (MemberUser member : info.getDetail().getMembers()) {
                    if (me.uid.equals(member.getUid())) member.setStatus(1);
                }
                TeamRemindInfo answer = new TeamRemindInfo();
                answer.setRemindId(info.getRemindId());
                answer.setCreator(info.getCreator());
                answer.setCreateTime(info.getCreateTime());
                answer.setDetail(info.getDetail());
                answer.setStatus(info.getStatus());
                answer.setPersonRemind(!quiet(info.getRemindId()).contains(me.uid));
                return new StubServer.Reply(0).putStruct(answer);
            }
            case "delTeamRemind": {
                fields(in, 1);
                long id = number(in);
                if (me == null) return new StubServer.Reply(100);
                TeamRemindInfo info = reminds.get(id);
                if (info == null || !me.uid.equals(info.getCreator().getUid())) return new StubServer.Reply(1003);
                reminds.remove(id);
                return new StubServer.Reply(0);
            }
            case "delNewRemindDetail": {
                // One time (detail) of a writer's own remind; the stand-in keeps one time a remind,
                // so the remind goes with it.
                fields(in, 2);
                long id = number(in);
                number(in);
                if (me == null) return new StubServer.Reply(100);
                TeamRemindInfo info = reminds.get(id);
                if (info == null || !me.uid.equals(info.getCreator().getUid())) return new StubServer.Reply(1003);
                reminds.remove(id);
                return new StubServer.Reply(0);
            }
            case "modNewTeamRemind":
            case "modTeamRemindDetail":
            case "modNewRemindDetail": {
                // A new text and time; the stand-in keeps one time a remind, so the remind keeps its id.
                fields(in, method.equals("modNewTeamRemind") ? 2 : 3);
                long id = number(in);
                TeamRemindDetail detail = struct(in, new TeamRemindDetail());
                if (me == null) return new StubServer.Reply(100);
                TeamRemindInfo info = reminds.get(id);
                if (info == null || !me.uid.equals(info.getCreator().getUid())) return new StubServer.Reply(1003);
                info.setDetail(detail);
                info.setStatus(0);
                return method.equals("modNewRemindDetail") ? new StubServer.Reply(0).putLong(id) : new StubServer.Reply(0);
            }
            case "cancelTeamRemind":
            case "recallRemind":
            case "openRemind":
            case "closeRemind": {
                // Done, recalled (the writer's), reminded again or not.
                fields(in, 1);
                TeamRemindInfo info = reminds.get(number(in));
                if (me == null) return new StubServer.Reply(100);
                if (info == null || !concerns(info, me.uid)) return new StubServer.Reply(1003);
                if (method.equals("recallRemind") && !me.uid.equals(info.getCreator().getUid())) return new StubServer.Reply(1004);
                if (method.equals("cancelTeamRemind")) info.setStatus(2);
                else if (method.equals("recallRemind")) info.setStatus(4);
                else if (method.equals("closeRemind")) quiet(info.getRemindId()).add(me.uid);
                else quiet(info.getRemindId()).remove(me.uid);
                return new StubServer.Reply(0);
            }
            default:
                return null;
        }
    }

    private Set<String> quiet(long remindId) {
        return quiet.computeIfAbsent(remindId, id -> ConcurrentHashMap.newKeySet());
    }

    private static boolean concerns(TeamRemindInfo info, String uid) {
        if (uid.equals(info.getCreator().getUid())) return true;
        for (MemberUser member : info.getDetail().getMembers()) {
            if (uid.equals(member.getUid())) return true;
        }
        return false;
    }
}
