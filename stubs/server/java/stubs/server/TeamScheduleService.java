/*
 * Part of the stand-in backend (see StubServer): the "TeamSchedule" service, i.e. the teams of the
 * schedule tab and the schedules written for them.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.remindstruct.ConflictInfo;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;
import com.belrebex.protocol.remindstruct.WorkBenchDetail;
import com.belrebex.protocol.teamschedule.DepartmentInfos;
import com.belrebex.protocol.teamschedule.TeamDataDetail;
import com.belrebex.protocol.teamschedule.TeamRemarkDetail;
import com.belrebex.protocol.teamschedule.TeamScheduleDetail;
import com.belrebex.protocol.teamschedule.TeamScheduleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.StubServer.bool;
import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.struct;

/**
 * Every method needs a logged-in connection (100 otherwise). A team is seen by its creator and
 * its members; its schedules and remarks by the same people. An unknown team or schedule is 1003.
 * A schedule that is added or changed unconfirmed is refused with 1009 and the people of it who
 * are in another schedule at that time; confirmed, it is kept all the same. The lists answer the
 * schedules that begin in the range asked for, by the start of their day, with the team's
 * remarks; a member's list only those the member is in (all of the team, or a leader). A team's
 * departments are those its creator and members are in when it is read.
 */
public class TeamScheduleService implements StubServer.Service {

    private final Map<Long, TeamDataDetail> teams = new ConcurrentHashMap<>();
    private final Map<Long, TeamScheduleInfo> schedules = new ConcurrentHashMap<>();
    private final Map<Long, TeamRemarkDetail> remarks = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(7000);
    private final Directory directory;

    TeamScheduleService(Directory directory) {
        this.directory = directory;
    }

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
                    if (inTeam(team, me.uid)) mine.add(withDepartments(team));
                }
                return new StubServer.Reply(0).putList(mine);
            }
            case "getTeamDetail": {
                fields(in, 1);
                TeamDataDetail team = teams.get(number(in));
                if (me == null) return new StubServer.Reply(100);
                if (team == null || !inTeam(team, me.uid)) return new StubServer.Reply(1003);
                return new StubServer.Reply(0).putStruct(withDepartments(team));
            }
            case "addTeamSchedule": {
                fields(in, 4);
                TeamScheduleDetail detail = struct(in, new TeamScheduleDetail());
                boolean confirmed = bool(in);
                if (me == null) return new StubServer.Reply(100);
                TeamDataDetail team = teams.get(detail.getTeamId());
                if (team == null || !inTeam(team, me.uid)) return new StubServer.Reply(1003);
                ConflictInfo conflict = conflicts(detail);
                if (!confirmed && !conflict.getUserList().isEmpty()) return new StubServer.Reply(1009).putLong(0).putStruct(conflict);
                detail.setScheduleId(ids.incrementAndGet());
                detail.setCreator(user(me));
                TeamScheduleInfo info = new TeamScheduleInfo();
                info.setDetail(detail);
                info.setCreateTime(System.currentTimeMillis());
                info.setUpdateTime(info.getCreateTime());
                info.setLastEditor(user(me));
                schedules.put(detail.getScheduleId(), info);
                return new StubServer.Reply(0).putLong(detail.getScheduleId()).putStruct(conflict);
            }
            case "modTeamSchedule": {
                fields(in, 3);
                struct(in, new TeamScheduleUser());
                TeamScheduleDetail detail = struct(in, new TeamScheduleDetail());
                boolean confirmed = bool(in);
                if (me == null) return new StubServer.Reply(100);
                TeamScheduleInfo info = schedules.get(detail.getScheduleId());
                if (info == null || !canSee(info, me.uid)) return new StubServer.Reply(1003);
                detail.setTeamId(info.getDetail().getTeamId());
                detail.setCreator(info.getDetail().getCreator());
                ConflictInfo conflict = conflicts(detail);
                if (!confirmed && !conflict.getUserList().isEmpty()) return new StubServer.Reply(1009).putStruct(conflict);
                info.setDetail(detail);
                info.setUpdateTime(System.currentTimeMillis());
                info.setLastEditor(user(me));
                return new StubServer.Reply(0).putStruct(conflict);
            }
            case "getSchedules":
            case "getSchedulesByUser": {
                // By the start of each schedule's day, as the app keys its days (DateUtils).
                boolean byUser = method.equals("getSchedulesByUser");
                fields(in, byUser ? 4 : 3);
                TeamDataDetail team = teams.get(number(in));
                String uid = byUser ? string(in) : null;
                long from = number(in);
                long to = number(in);
                if (me == null) return new StubServer.Reply(100);
                if (team == null || !inTeam(team, me.uid)) return new StubServer.Reply(1003);
                TreeMap<Long, List<WorkBenchDetail>> days = new TreeMap<>();
                for (TeamScheduleInfo info : schedules.values()) {
                    TeamScheduleDetail detail = info.getDetail();
                    if (detail.getTeamId() != team.getTeamId() || detail.getBeginTime() < from || detail.getBeginTime() > to) continue;
                    if (uid != null && !concerns(detail, uid)) continue;
                    WorkBenchDetail entry = new WorkBenchDetail();
                    entry.setType(7);
                    entry.setId(detail.getScheduleId());
                    entry.setTitle(detail.getContent());
                    entry.setBeginTime(detail.getBeginTime());
                    entry.setEndTime(detail.getEndTime());
                    entry.setTimeType(detail.getTimeType());
                    days.computeIfAbsent(DateUtils.dayStart(detail.getBeginTime()), d -> new ArrayList<>()).add(entry);
                }
                ArrayList<TeamRemarkDetail> teamRemarks = new ArrayList<>();
                for (TeamRemarkDetail remark : remarks.values()) {
                    if (remark.getTeamId() == team.getTeamId() && remark.getShowTime() >= from && remark.getShowTime() <= to) teamRemarks.add(remark);
                }
                int size = 3 + MessagePacker.sizeOfInt(days.size());
                for (Map.Entry<Long, List<WorkBenchDetail>> day : days.entrySet()) {
                    size += MessagePacker.sizeOfLong(day.getKey()) + MessagePacker.sizeOfInt(day.getValue().size());
                    for (WorkBenchDetail entry : day.getValue()) size += entry.size();
                }
                return new StubServer.Reply(0).put(5, size, p -> {
                    p.putByte((byte) 2);
                    p.putByte((byte) 4);
                    p.putByte((byte) 6);
                    p.putInt(days.size());
                    for (Map.Entry<Long, List<WorkBenchDetail>> day : days.entrySet()) {
                        p.putLong(day.getKey());
                        p.putInt(day.getValue().size());
                        for (WorkBenchDetail entry : day.getValue()) entry.packData(p);
                    }
                }).putList(teamRemarks);
            }
            case "addTeamRemark":
            case "modTeamRemark": {
                boolean add = method.equals("addTeamRemark");
                fields(in, add ? 3 : 1);
                TeamRemarkDetail remark = struct(in, new TeamRemarkDetail());
                if (me == null) return new StubServer.Reply(100);
                TeamDataDetail team = teams.get(remark.getTeamId());
                if (team == null || !inTeam(team, me.uid) || !add && !remarks.containsKey(remark.getRemarkId())) return new StubServer.Reply(1003);
                if (add) {
                    remark.setRemarkId(ids.incrementAndGet());
                    remark.setCreator(user(me));
                } else {
                    remark.setCreator(remarks.get(remark.getRemarkId()).getCreator());
                }
                remarks.put(remark.getRemarkId(), remark);
                return add ? new StubServer.Reply(0).putLong(remark.getRemarkId()) : new StubServer.Reply(0);
            }
            case "delTeamRemark": {
                fields(in, 2);
                TeamRemarkDetail remark = remarks.get(number(in));
                if (me == null) return new StubServer.Reply(100);
                if (remark == null || !inTeam(teams.get(remark.getTeamId()), me.uid)) return new StubServer.Reply(1003);
                remarks.remove(remark.getRemarkId());
                return new StubServer.Reply(0);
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

    /** The people of this schedule who are in another stored schedule whose time meets its own. */
    private ConflictInfo conflicts(TeamScheduleDetail detail) {
        ArrayList<TeamScheduleUser> busy = new ArrayList<>();
        for (TeamScheduleUser person : people(detail)) {
            for (TeamScheduleInfo other : schedules.values()) {
                TeamScheduleDetail o = other.getDetail();
                if (o.getScheduleId() != detail.getScheduleId() && o.getBeginTime() < detail.getEndTime()
                        && detail.getBeginTime() < o.getEndTime() && concerns(o, person.getUid())) {
                    busy.add(person);
                    break;
                }
            }
        }
        ConflictInfo conflict = new ConflictInfo();
        conflict.setUserList(busy);
        return conflict;
    }

    /** Its leaders, or, for all of the team, the team's creator and members. */
    private List<TeamScheduleUser> people(TeamScheduleDetail detail) {
        List<TeamScheduleUser> people = new ArrayList<>();
        TeamDataDetail team = teams.get(detail.getTeamId());
        if (detail.getIsAllIn() && team != null) {
            people.add(team.getCreator());
            if (team.getMembers() != null) people.addAll(team.getMembers());
        } else if (detail.getLeaders() != null) {
            people.addAll(detail.getLeaders());
        }
        return people;
    }

    /** The team, with the names of the departments of the organisations that its creator and members are in now. */
    private TeamDataDetail withDepartments(TeamDataDetail team) {
        List<TeamScheduleUser> people = new ArrayList<>();
        people.add(team.getCreator());
        if (team.getMembers() != null) people.addAll(team.getMembers());
        ArrayList<String> names = new ArrayList<>();
        for (TeamScheduleUser person : people) {
            for (Directory.Org org : directory.orgs.values()) {
                for (long deptId : directory.deptsOf(org, person.getUid())) {
                    Directory.Dept dept = org.depts.get(deptId);
                    if (dept != null && !names.contains(dept.name)) names.add(dept.name);
                }
            }
        }
        DepartmentInfos departments = new DepartmentInfos();
        departments.setDepartmentNames(names);
        team.setDepartments(departments);
        return team;
    }

    private boolean concerns(TeamScheduleDetail detail, String uid) {
        for (TeamScheduleUser person : people(detail)) {
            if (uid.equals(person.getUid())) return true;
        }
        return false;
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
