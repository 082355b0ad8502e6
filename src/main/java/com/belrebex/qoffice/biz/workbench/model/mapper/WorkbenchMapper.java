/*
 * Stateless converter used through the shared INSTANCE; each method builds fresh objects field by
 * field and keeps nothing between calls. Workbench items come in from stored rows (dbToVo,
 * dbToMapVos) or protocol details (aceToVos) and go out to rows through voToDb. The day map from
 * dbToMapVos feeds toNoticeList for the list, and convertToMonthData and convertToWeekData for the
 * calendars. The roster methods label rostered days. Members appear as MemberVo on screens, UserVo
 * for contacts and TeamScheduleUser in the protocol. Teams, team schedules and remarks each map to
 * and from the protocol, and schedules and remarks also to and from stored rows.
 */
package com.belrebex.qoffice.biz.workbench.model.mapper;

import android.util.Pair;

import com.belrebex.base.core.db.entity.TeamRemarkEntity;
import com.belrebex.base.core.db.entity.TeamScheduleEntity;
import com.belrebex.base.core.db.entity.WorkbenchEntity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.widget.calendar.CalendarPeriod;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;
import com.belrebex.protocol.remindstruct.UserRosterInfo;
import com.belrebex.protocol.remindstruct.WorkBenchDetail;
import com.belrebex.protocol.teamschedule.TeamDataDetail;
import com.belrebex.protocol.teamschedule.TeamRemarkDetail;
import com.belrebex.protocol.teamschedule.TeamScheduleDetail;
import com.belrebex.protocol.teamschedule.TeamScheduleInfo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.main.MonthData;
import com.belrebex.qoffice.biz.workbench.model.main.ScheduleListVo;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchEvent;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Converts the workbench's entries, team schedules and remarks between the screens' form, the
 * stored rows and the protocol structs, and sums a day map up for the month and week calendars.
 * Entries are grouped by the start of the day of their time: the start time of meetings
 * (workbenchType 3), the remind time of all others. The week calendar counts three rows per day by
 * that time: 上午 before 12:00, 下午 until 18:00, 晚上 after.
 */
public class WorkbenchMapper {

    /**
     * The class has no fields, so this one instance can serve every caller.
     */
    public static final WorkbenchMapper INSTANCE = new WorkbenchMapper();

    /**
     * Key of the day map: the start of the day of the time WorkbenchUtils.timeOf picks for the
     * item.
     */
    private static long dayOf(WorkbenchDetailVo vo) {
        return DateUtils.dayStart(WorkbenchUtils.timeOf(vo));
    }

    // ---- workbench entries ----

    public WorkbenchDetailVo dbToVo(WorkbenchEntity entity) {
        // Only the fields below are copied from the row; allDay, the approve, cancel, read and
        // update states, fromUser and travel data stay at their defaults.
        WorkbenchDetailVo vo = new WorkbenchDetailVo();
        vo.setBid(entity.getBid());
        vo.setWorkbenchType(entity.getWorkbenchType());
        vo.setRemindTime(entity.getRemindTime());
        vo.setTimeType(entity.getTimeType());
        // The row's event start fills both startTime and eventStartTime; voToDb writes startTime
        // back as the event start.
        vo.setStartTime(entity.getEventStartTime());
        vo.setEventStartTime(entity.getEventStartTime());
        vo.setEndTime(entity.getEventEndTime());
        vo.setExtendedData(entity.getExtendedData());
        vo.setTitle(entity.getTitle());
        return vo;
    }

    /**
     * A TreeMap keeps the days ascending, and items within a day keep their input order; e.g. rows
     * at 09:00 and 15:00 on one day and one row the next day give two keys, the first holding two
     * items. The second map of the pair is returned empty, so this method marks no work or rest
     * days.
     */
    public Pair<TreeMap<Long, ArrayList<WorkbenchDetailVo>>, TreeMap<Long, Boolean>> dbToMapVos(List<WorkbenchEntity> entities) {
        TreeMap<Long, ArrayList<WorkbenchDetailVo>> days = new TreeMap<>();
        for (WorkbenchEntity entity : entities) {
            WorkbenchDetailVo vo = dbToVo(entity);
            long day = dayOf(vo);
            if (!days.containsKey(day)) {
                days.put(day, new ArrayList<>());
            }
            days.get(day).add(vo);
        }
        return new Pair<>(days, new TreeMap<>());
    }

    public WorkbenchEntity voToDb(WorkbenchDetailVo vo) {
        // Only bid, type, remind time, time type, start, end and extended data come from the vo;
        // the other constructor slots get null, 0 or false, and the title is set afterwards.
        WorkbenchEntity entity = new WorkbenchEntity(null, vo.getBid(), vo.getWorkbenchType(), vo.getRemindTime(), vo.getTimeType(), null, 0,
                false, 0, false, vo.getStartTime(), vo.getEndTime(), vo.getExtendedData());
        entity.setTitle(vo.getTitle());
        return entity;
    }

    /**
     * One row per vo, in the same order; an empty list gives an empty list.
     */
    public List<WorkbenchEntity> voToDbs(List<WorkbenchDetailVo> vos) {
        List<WorkbenchEntity> entities = new ArrayList<>();
        for (WorkbenchDetailVo vo : vos) {
            entities.add(voToDb(vo));
        }
        return entities;
    }

    public List<WorkbenchDetailVo> aceToVos(List<WorkBenchDetail> details) {
        // One vo per detail, in input order; fields the detail does not give, such as
        // eventStartTime, allDay and extendedData, stay at their defaults.
        List<WorkbenchDetailVo> vos = new ArrayList<>();
        for (WorkBenchDetail detail : details) {
            WorkbenchDetailVo vo = new WorkbenchDetailVo();
            vo.setWorkbenchType(detail.getType());
            vo.setBid(detail.getId());
            vo.setTitle(detail.getTitle());
            vo.setStartTime(detail.getBeginTime());
            vo.setEndTime(detail.getEndTime());
            // An entry reminds at its begin, as the tab's time column reads it.
            vo.setRemindTime(detail.getBeginTime());
            vo.setTimeType(detail.getTimeType());
            vos.add(vo);
        }
        return vos;
    }

    /** A day header (type 0, data the day's start) before each day's entries (type 1, data the entry). */
    public List<ScheduleListVo> toNoticeList(TreeMap<Long, ArrayList<WorkbenchDetailVo>> days) {
        List<ScheduleListVo> list = new ArrayList<>();
        // Entries come out in ascending day order because the map is a TreeMap.
        for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> entry : days.entrySet()) {
            // A day with a null or empty list gets no header, so a header is never left without
            // entries; e.g. {A:[x, y], B:[]} gives header A, x, y.
            if (entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            ScheduleListVo header = new ScheduleListVo();
            header.setType(0);
            header.setData(entry.getKey());
            list.add(header);
            for (WorkbenchDetailVo vo : entry.getValue()) {
                ScheduleListVo item = new ScheduleListVo();
                item.setType(1);
                item.setData(vo);
                list.add(item);
            }
        }
        return list;
    }

    // ---- calendars ----

    /** The days of the given month that have entries. */
    public MonthData convertToMonthData(TreeMap<Long, ArrayList<WorkbenchDetailVo>> days, int month) {
        List<Integer> eventDays = new ArrayList<>();
        Calendar calendar = DateUtils.getCalendar();
        for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> entry : days.entrySet()) {
            calendar.setTimeInMillis(entry.getKey());
            // month is compared with Calendar.MONTH, so it is 0-based (0 is January). Only the
            // month is compared, not the year, and a day with no entries is skipped.
            if (calendar.get(Calendar.MONTH) == month && entry.getValue() != null && !entry.getValue().isEmpty()) {
                eventDays.add(calendar.get(Calendar.DAY_OF_MONTH));
            }
        }
        MonthData monthData = new MonthData();
        monthData.setHasEventDay(eventDays);
        // Festivals are set to an empty map and tipsMap is left null, so getFestival and isWork
        // give null for every day of this month data.
        monthData.setFestivals(new HashMap<>());
        return monthData;
    }

    private static int row(WorkbenchDetailVo vo) {
        Calendar calendar = DateUtils.getCalendar();
        calendar.setTimeInMillis(WorkbenchUtils.timeOf(vo));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Example: 11:59 gives row 0, 12:00 gives row 1, 17:59 gives row 1, 18:00 gives row 2.
        return hour < 12 ? 0 : hour < 18 ? 1 : 2;
    }

    /** Per column of the week: the entries of each row, those not cancelled, and whether any is unread. */
    public Map<Integer, WorkbenchEvent> convertToWeekData(TreeMap<Long, ArrayList<WorkbenchDetailVo>> days, CalendarPeriod period) {
        Map<Integer, WorkbenchEvent> events = new HashMap<>();
        for (int column = 0; column < 7; column++) {
            // Columns are looked up by exact key: period.startTime plus whole days.
            // period.startTime must therefore be a day start of the same kind dayOf makes, or no
            // column matches.
            ArrayList<WorkbenchDetailVo> list = days.get(period.startTime + column * DateUtils.DAY);
            if (list == null || list.isEmpty()) {
                // A column without items gets no map entry, so callers get null for it.
                continue;
            }
            boolean[] unread = new boolean[3];
            int[] noReject = new int[3];
            int[] total = new int[3];
            for (WorkbenchDetailVo vo : list) {
                int row = row(vo);
                total[row]++;
                // noReject counts only the items WorkbenchUtils.shouldShow lets through, while
                // total counts every item of the row.
                if (WorkbenchUtils.shouldShow(vo)) {
                    noReject[row]++;
                }
            }
            events.put(column, new WorkbenchEvent(null, unread, noReject, total));
        }
        return events;
    }

    /** The month calendar's label for each rostered day, keyed as WorkbenchUtils.toDateKey. */
    public Map<Integer, String> convertToMonthRoster(TreeMap<Long, UserRosterInfo> roster) {
        Map<Integer, String> labels = new HashMap<>();
        Calendar calendar = DateUtils.getCalendar();
        // Only the roster's keys are read; every rostered day gets the same label whatever its
        // roster info holds.
        for (Long day : roster.keySet()) {
            calendar.setTimeInMillis(day);
            labels.put(WorkbenchUtils.toDateKey(calendar), "班");
        }
        return labels;
    }

    /** The week calendar's label for each rostered column. */
    public Map<Integer, String> convertToWeekRoster(TreeMap<Long, UserRosterInfo> roster, CalendarPeriod period) {
        Map<Integer, String> labels = new HashMap<>();
        for (int column = 0; column < 7; column++) {
            // Exact key match on whole days after period.startTime, as in convertToWeekData.
            if (roster.containsKey(period.startTime + column * DateUtils.DAY)) {
                labels.put(column, "班");
            }
        }
        return labels;
    }

    // ---- members ----

    public List<UserVo> memberVoToUserVos(List<MemberVo> members) {
        List<UserVo> users = new ArrayList<>();
        // A null member list gives an empty list.
        if (members != null) {
            for (MemberVo member : members) {
                // Long.valueOf parses the uid, so a null or non-numeric uid throws
                // NumberFormatException.
                users.add(new UserVo(Long.valueOf(member.getUid()), member.getName()));
            }
        }
        return users;
    }

    public ArrayList<MemberVo> userVotoMemberVos(List<UserVo> users) {
        ArrayList<MemberVo> members = new ArrayList<>();
        if (users != null) {
            for (UserVo user : users) {
                // The numeric uid goes back to text, the reverse of memberVoToUserVos.
                members.add(new MemberVo(String.valueOf(user.uid), user.name));
            }
        }
        return members;
    }

    public TeamScheduleUser toTeamScheduleUser(MemberVo member) {
        TeamScheduleUser user = new TeamScheduleUser();
        user.setUid(member.getUid());
        user.setName(member.getName());
        return user;
    }

    private ArrayList<TeamScheduleUser> toTeamScheduleUsers(List<MemberVo> members) {
        // A null member list gives an empty list, so the protocol structs built below get a list
        // in every case.
        ArrayList<TeamScheduleUser> users = new ArrayList<>();
        if (members != null) {
            for (MemberVo member : members) {
                users.add(toTeamScheduleUser(member));
            }
        }
        return users;
    }

    public ArrayList<MemberVo> toMemberVos(List<TeamScheduleUser> users) {
        // Unlike toTeamScheduleUsers, this method does not accept a null list; the mappings below
        // check for null before calling it.
        ArrayList<MemberVo> members = new ArrayList<>();
        for (TeamScheduleUser user : users) {
            members.add(new MemberVo(user.getUid(), user.getName()));
        }
        return members;
    }

    // ---- teams ----

    public TeamDataDetail toTeamDataDetail(TeamMemberDetailVo vo) {
        TeamDataDetail detail = new TeamDataDetail();
        detail.setTeamId(vo.getTeamId());
        detail.setTeamName(vo.getTeamName());
        // A missing creator leaves the detail's creator unset rather than failing.
        if (vo.getCreator() != null) {
            detail.setCreator(toTeamScheduleUser(vo.getCreator()));
        }
        detail.setMembers(toTeamScheduleUsers(vo.getMembers()));
        detail.setSecretarys(toTeamScheduleUsers(vo.getSecretarys()));
        return detail;
    }

    public ArrayList<TeamMemberDetailVo> toTeamMemberDetailVos(List<TeamDataDetail> details) {
        ArrayList<TeamMemberDetailVo> vos = new ArrayList<>();
        for (TeamDataDetail detail : details) {
            TeamMemberDetailVo vo = new TeamMemberDetailVo();
            vo.setTeamId(detail.getTeamId());
            vo.setTeamName(detail.getTeamName());
            // Each detail must carry a creator and departments, because both are read without a
            // null check.
            vo.setCreator(new MemberVo(detail.getCreator().getUid(), detail.getCreator().getName()));
            // Missing member and secretary lists become empty lists here, while scheduleAce2Vo
            // keeps them null.
            vo.setMembers(detail.getMembers() == null ? new ArrayList<>() : toMemberVos(detail.getMembers()));
            vo.setSecretarys(detail.getSecretarys() == null ? new ArrayList<>() : toMemberVos(detail.getSecretarys()));
            vo.setDepartmentNames(detail.getDepartments().getDepartmentNames());
            vos.add(vo);
        }
        return vos;
    }

    // ---- team schedules ----

    public TeamScheduleDetail toTeamScheduleDetail(TeamScheduleVo vo) {
        TeamScheduleDetail detail = new TeamScheduleDetail();
        detail.setScheduleId(vo.getScheduleId());
        detail.setTeamId(vo.getTeamId());
        detail.setContent(vo.getContent());
        detail.setAddress(vo.getAddress());
        detail.setDepartment(vo.getDepartment());
        detail.setTimeType(vo.getTimeType());
        detail.setBeginTime(vo.getBeginTime());
        detail.setEndTime(vo.getEndTime());
        detail.setRemindMin(vo.getRemindMin());
        detail.setRemindType(vo.getRemindType());
        detail.setRemark(vo.getRemark());
        detail.setIsAllIn(vo.isAllIn());
        detail.setIsShow(vo.getIsShow());
        detail.setForCreators(toTeamScheduleUsers(vo.getForCreators()));
        detail.setLeaders(toTeamScheduleUsers(vo.getLeaders()));
        detail.setMembers(toTeamScheduleUsers(vo.getMembers()));
        return detail;
    }

    public TeamScheduleVo scheduleAce2Vo(TeamScheduleInfo info) {
        TeamScheduleVo vo = new TeamScheduleVo();
        // A null detail gives a vo with every field at its default.
        TeamScheduleDetail detail = info.getDetail();
        if (detail != null) {
            vo.setScheduleId(detail.getScheduleId());
            vo.setTeamId(detail.getTeamId());
            vo.setContent(detail.getContent());
            vo.setAddress(detail.getAddress());
            vo.setDepartment(detail.getDepartment());
            vo.setTimeType(detail.getTimeType());
            vo.setBeginTime(detail.getBeginTime());
            vo.setEndTime(detail.getEndTime());
            vo.setRemindMin(detail.getRemindMin());
            vo.setRemindType(detail.getRemindType());
            vo.setRemark(detail.getRemark());
            vo.setAllIn(detail.getIsAllIn());
            vo.setIsShow(detail.getIsShow());
            // The detail screen's rights check reads the creator, the for-creators and the leaders.
            if (detail.getCreator() != null) {
                vo.setCreatorUid(detail.getCreator().getUid());
            }
            // These lists stay null when the protocol has none, so readers of the vo must handle
            // null.
            vo.setForCreators(detail.getForCreators() == null ? null : toMemberVos(detail.getForCreators()));
            vo.setLeaders(detail.getLeaders() == null ? null : toMemberVos(detail.getLeaders()));
            vo.setMembers(detail.getMembers() == null ? null : toMemberVos(detail.getMembers()));
        }
        return vo;
    }

    public TeamScheduleEntity scheduleVo2Db(TeamScheduleVo vo) {
        // The row keeps the creator uid but none of the member lists, remind minutes, remind type
        // or department, so a vo read back through scheduleDb2Vo lacks them.
        return new TeamScheduleEntity(vo.getScheduleId(), vo.getAddress(), vo.isAllIn(), vo.getIsShow(), vo.getTeamId(),
                vo.getContent(), vo.getBeginTime(), vo.getEndTime(), vo.getTimeType(), vo.getRemark(), vo.getCreatorUid());
    }

    /**
     * Fields the row does not hold stay at their defaults in the returned vo.
     */
    public TeamScheduleVo scheduleDb2Vo(TeamScheduleEntity entity) {
        TeamScheduleVo vo = new TeamScheduleVo();
        vo.setScheduleId(entity.getScheduleId());
        vo.setAddress(entity.getAddress());
        vo.setAllIn(entity.getIsAllIn());
        vo.setIsShow(entity.getIsShow());
        vo.setTeamId(entity.getTeamId());
        vo.setContent(entity.getContent());
        vo.setBeginTime(entity.getBeginTime());
        vo.setEndTime(entity.getEndTime());
        vo.setTimeType(entity.getTimeType());
        vo.setRemark(entity.getRemark());
        vo.setCreatorUid(entity.getCreatorUid());
        return vo;
    }

    // ---- team remarks ----

    public TeamRemarkDetail remarkVoToAce(TeamRemarkVo vo) {
        // The leader list is never null in the result, because the helper turns a null list into
        // an empty one.
        TeamRemarkDetail detail = new TeamRemarkDetail();
        detail.setRemarkId(vo.getRemarkId());
        detail.setTeamId(vo.getTeamId());
        detail.setContent(vo.getContent());
        detail.setShowTime(vo.getShowTime());
        detail.setIsAllIn(vo.isAllIn());
        if (vo.getCreator() != null) {
            detail.setCreator(toTeamScheduleUser(vo.getCreator()));
        }
        detail.setLeaders(toTeamScheduleUsers(vo.getLeaders()));
        return detail;
    }

    public List<TeamRemarkVo> remarkAcesToVos(List<TeamRemarkDetail> details) {
        List<TeamRemarkVo> vos = new ArrayList<>();
        for (TeamRemarkDetail detail : details) {
            TeamRemarkVo vo = new TeamRemarkVo();
            vo.setRemarkId(detail.getRemarkId());
            vo.setTeamId(detail.getTeamId());
            vo.setContent(detail.getContent());
            vo.setShowTime(detail.getShowTime());
            vo.setAllIn(detail.getIsAllIn());
            // Each detail must carry a creator, because it is read without a null check; a missing
            // leader list becomes an empty one.
            vo.setCreator(new MemberVo(detail.getCreator().getUid(), detail.getCreator().getName()));
            vo.setLeaders(detail.getLeaders() == null ? new ArrayList<>() : toMemberVos(detail.getLeaders()));
            vos.add(vo);
        }
        return vos;
    }

    public TeamRemarkEntity remarkVoToEntity(TeamRemarkVo vo) {
        // Creator and leaders are stored as JSON text, or null when absent; remarkEntityToVos
        // parses them back.
        return new TeamRemarkEntity(vo.getRemarkId(), vo.getTeamId(), vo.getContent(), vo.getShowTime(),
                vo.getCreator() == null ? null : AppUtils.toJson2(vo.getCreator()),
                vo.getLeaders() == null ? null : AppUtils.toJson2(vo.getLeaders()), 0, vo.isAllIn());
    }

    public List<TeamRemarkEntity> remarkVosToEntities(List<TeamRemarkVo> vos) {
        List<TeamRemarkEntity> entities = new ArrayList<>();
        for (int i = 0; i < vos.size(); i++) {
            TeamRemarkEntity entity = remarkVoToEntity(vos.get(i));
            // Stores each remark's 0-based position in the given list.
            entity.setIndex(i);
            entities.add(entity);
        }
        return entities;
    }

    public List<TeamRemarkVo> remarkEntityToVos(List<TeamRemarkEntity> entities) {
        List<TeamRemarkVo> vos = new ArrayList<>();
        for (TeamRemarkEntity entity : entities) {
            TeamRemarkVo vo = new TeamRemarkVo();
            vo.setRemarkId(entity.getRemarkId());
            vo.setTeamId(entity.getTeamId());
            vo.setContent(entity.getContent());
            vo.setShowTime(entity.getShowTime());
            vo.setAllIn(entity.getIsAllIn());
            // A null column leaves the creator or leaders null on the vo, whereas remarkAcesToVos
            // gives an empty leader list.
            if (entity.getCreator() != null) {
                vo.setCreator(AppUtils.fromJson2(entity.getCreator(), MemberVo.class));
            }
            if (entity.getLeaders() != null) {
                // An anonymous TypeToken subclass keeps the generic type ArrayList<MemberVo> for
                // Gson, which a plain class literal would lose.
                vo.setLeaders(AppUtils.fromJsonType(entity.getLeaders(), new TypeToken<ArrayList<MemberVo>>() {
                }));
            }
            vos.add(vo);
        }
        return vos;
    }
}
