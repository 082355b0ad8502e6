/*
 * Part of the stand-in backend (see StubServer): the "TeamSchedule" service, i.e. the teams of the
 * schedule tab and the schedules written for them.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.remindstruct.ConflictInfo;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;
import com.belrebex.protocol.teamschedule.TeamDataDetail;
import com.belrebex.protocol.teamschedule.TeamScheduleDetail;
import com.belrebex.protocol.teamschedule.TeamScheduleInfo;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.StubServer.bool;
import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.struct;

/**
 * Every method needs a logged-in connection (100 otherwise). A team is seen by its creator and
 * its members; its schedules by the same people. An unknown team or schedule is 1003.
 */
public class TeamScheduleService implements StubServer.Service {

    private final Map<Long, TeamDataDetail> teams = new ConcurrentHashMap<>();
    private final Map<Long, TeamScheduleInfo> schedules = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(7000);

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        switch (method) {
            case "createTeam": {
                fields(in, 3);
                TeamDataDetail team = struct(in, new TeamDataDetail());
                if (me == null) return new StubServer.Reply(100);
                team.setTeamId(ids.incrementAndGet());
                team.setCreateTime(System.currentTimeMillis());
                team.setCreator(user(me));
                teams.put(team.getTeamId(), team);
                return new StubServer.Reply(0).putLong(team.getTeamId()).putList(new ArrayList<TeamScheduleUser>());
            }
            case "getTeamDetails": {
                if (me == null) return new StubServer.Reply(100);
                ArrayList<TeamDataDetail> mine = new ArrayList<>();
                for (TeamDataDetail team : teams.values()) {
                    if (inTeam(team, me.uid)) mine.add(team);
                }
                return new StubServer.Reply(0).putList(mine);
            }
            case "getTeamDetail": {
                fields(in, 1);
                TeamDataDetail team = teams.get(number(in));
                if (me == null) return new StubServer.Reply(100);
                if (team == null || !inTeam(team, me.uid)) return new StubServer.Reply(1003);
                return new StubServer.Reply(0).putStruct(team);
            }
            case "addTeamSchedule": {
                fields(in, 4);
                TeamScheduleDetail detail = struct(in, new TeamScheduleDetail());
                bool(in);
                if (me == null) return new StubServer.Reply(100);
                TeamDataDetail team = teams.get(detail.getTeamId());
                if (team == null || !inTeam(team, me.uid)) return new StubServer.Reply(1003);
                detail.setScheduleId(ids.incrementAndGet());
                detail.setCreator(user(me));
                TeamScheduleInfo info = new TeamScheduleInfo();
                info.setDetail(detail);
                info.setCreateTime(System.currentTimeMillis());
                info.setUpdateTime(info.getCreateTime());
                info.setLastEditor(user(me));
                schedules.put(detail.getScheduleId(), info);
                return new StubServer.Reply(0).putLong(detail.getScheduleId()).putStruct(new ConflictInfo());
            }
            case "getScheduleDetail": {
                fields(in, 1);
                TeamScheduleInfo info = schedules.get(number(in));
                if (me == null) return new StubServer.Reply(100);
                if (info == null || !canSee(info, me.uid)) return new StubServer.Reply(1003);
                return new StubServer.Reply(0).putStruct(info);
            }
            case "delTeamSchedule": {
                fields(in, 1);
                long id = number(in);
                if (me == null) return new StubServer.Reply(100);
                TeamScheduleInfo info = schedules.get(id);
                if (info == null || !canSee(info, me.uid)) return new StubServer.Reply(1003);
                schedules.remove(id);
                return new StubServer.Reply(0);
            }
            default:
                return null;
        }
    }

    private boolean canSee(TeamScheduleInfo info, String uid) {
        TeamDataDetail team = teams.get(info.getDetail().getTeamId());
        return team != null && inTeam(team, uid);
    }

    private static boolean inTeam(TeamDataDetail team, String uid) {
        if (uid.equals(team.getCreator().getUid())) return true;
        if (team.getMembers() != null) {
            for (TeamScheduleUser member : team.getMembers()) {
                if (uid.equals(member.getUid())) return true;
            }
        }
        return false;
    }

    private static TeamScheduleUser user(Directory.Account account) {
        TeamScheduleUser user = new TeamScheduleUser();
        user.setUid(account.uid);
        user.setName(account.name);
        return user;
    }
}
