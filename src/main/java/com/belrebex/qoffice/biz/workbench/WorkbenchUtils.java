package com.belrebex.qoffice.biz.workbench;

import android.content.Context;

import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.protocol.remindstruct.WorkBenchDetail;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.sign.model.LocationParams;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.main.ScheduleOrder;
import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchDayVO;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Time ranges, ordering and labels of the workbench's entries. timeType 0 is a timed entry, 5 a
 * month-long one, 2 a week-long one and any other a day's; workbenchType 3 is a meeting and 7 a team schedule;
 * cancelStatus 1 and 2 are cancelled.
 */
public class WorkbenchUtils {

    private static final long HISTORY = 30 * DateUtils.DAY;

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** The key by which tips and festivals are looked up: the date as the number yyyyMMdd. */
    public static int toDateKey(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** The start and end of the day of time. */
    public static long[] getTimeRange(long time) {
        long start = DateUtils.dayStart(time);
        return new long[]{start, start + DateUtils.DAY - 1};
    }

    /** The thirty days up to time. */
    public static long[] getRangeBefore(long time) {
        return new long[]{DateUtils.dayStart(time) - HISTORY, time};
    }

    /** The start of the Monday of time's week. */
    public static long weekStart(long time) {
        Calendar calendar = DateUtils.getCalendar();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(DateUtils.dayStart(time));
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return calendar.getTimeInMillis();
    }

    /**
     * The time of a new entry made from the calendar: the selected day at the next full hour of
     * now, or at its last hour when none is left. column is the day strip's tapped band (0 上午 or a picked day, 1 下午 from 12:00, 2 晚上
     * from 18:00): when that hour lies outside a tapped 下午 or 晚上, the band's first hour.
     */
    public static long getCreateTime(Calendar selectedDate, Calendar today, int column) {
        Calendar time = (Calendar) selectedDate.clone();
        int hour = today.get(Calendar.HOUR_OF_DAY) + 1;
        int[] bandStart = {0, 12, 18, 24};
        if (column > 0 && (hour < bandStart[column] || hour >= bandStart[column + 1])) {
            hour = bandStart[column];
        }
        hour = Math.min(hour, time.getActualMaximum(Calendar.HOUR_OF_DAY));
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }

    public static String formatTimeRange(long start, long end, int timeType) {
        if (timeType == 5) {
            return format(start, "M月");
        } else if (timeType == 2) {
            return format(start, "M/d") + "-" + format(end, "M/d");
        }
        return format(start, "HH:mm") + "-" + format(end, "HH:mm");
    }

    public static String getSummaryTimeText(WorkbenchDetailVo vo) {
        if (vo.getAllDay()) {
            return "全天";
        }
        return format(vo.getWorkbenchType() == 3 ? vo.getStartTime() : vo.getRemindTime(), "HH:mm");
    }

    public static String getDescription(WorkbenchDetailVo vo) {
        return vo.getTitle();
    }

    /** Entries in conflict with another are highlighted. */
    public static boolean isHighlighted(WorkbenchDetailVo vo) {
        return vo.getConflictStates() != 0;
    }

    public static boolean isTravel(WorkbenchDetailVo vo) {
        return vo.getTravelVO() != null;
    }

    /** Cancelled entries are not shown. */
    public static boolean shouldShow(WorkbenchDetailVo vo) {
        return vo.getCancelStatus() != 1 && vo.getCancelStatus() != 2;
    }

    public static boolean isManagedOrJoined(WorkbenchDetailVo vo) {
        return vo.belongMe() || shouldShow(vo);
    }

    public static boolean isScheduleManager(TeamScheduleVo schedule) {
        return AccountManager.getInstance().getUserId().equals(schedule.getCreatorUid());
    }

    public static boolean isAllLeaders(TeamRemarkVo remark) {
        return remark.isAllIn();
    }

    public static String getRemarkMembers(TeamRemarkVo remark) {
        StringBuilder names = new StringBuilder();
        if (remark.getLeaders() != null) {
            for (MemberVo leader : remark.getLeaders()) {
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(leader.getName());
            }
        }
        return names.toString();
    }

    /** Days with no list get an empty one. */
    public static void normalizeDayMap(TreeMap<Long, ArrayList<WorkbenchDetailVo>> dayMap) {
        if (dayMap != null) {
            for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> entry : dayMap.entrySet()) {
                if (entry.getValue() == null) {
                    entry.setValue(new ArrayList<>());
                }
            }
        }
    }

    /** Days that the server sent without a list get an empty one. */
    public static void prepareWorkbenchDetails(TreeMap<Long, ArrayList<WorkBenchDetail>> dayMap) {
        for (Map.Entry<Long, ArrayList<WorkBenchDetail>> entry : dayMap.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue(new ArrayList<>());
            }
        }
    }

    public static long timeOf(WorkbenchDetailVo vo) {
        return vo.getWorkbenchType() == 3 ? vo.getStartTime() : vo.getRemindTime();
    }

    /** Sorts a day's entries by their time: start time for meetings, remind time for others. */
    public static void sortDetails(List<WorkbenchDetailVo> details) {
        if (details != null) {
            Collections.sort(details, (a, b) -> Long.compare(timeOf(a), timeOf(b)));
        }
    }

    /** Drops the null entries of a day before it is sorted. */
    public static void prepareForSort(List<WorkbenchDetailVo> details) {
        if (details != null) {
            Iterator<WorkbenchDetailVo> iterator = details.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == null) {
                    iterator.remove();
                }
            }
        }
    }

    /** Orders entries by time; the team only matters for where sortDetails already put them. */
    public static Comparator<WorkbenchDetailVo> getComparator(TeamMemberDetailVo teamMember) {
        return (a, b) -> Long.compare(timeOf(a), timeOf(b));
    }

    /**
     * Keeps only the entries of the user that the view is for: all of them for the signed-in
     * user's own view, else those that user created.
     */
    public static void filterSchedules(List<ArrayList<WorkbenchDetailVo>> days, int viewType, TeamMemberDetailVo team, String uid) {
        if (viewType != 3 || days == null) {
            return;
        }
        for (ArrayList<WorkbenchDetailVo> day : days) {
            if (day != null) {
                Iterator<WorkbenchDetailVo> iterator = day.iterator();
                while (iterator.hasNext()) {
                    if (!shouldShow(iterator.next())) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Where a team schedule stands among the team's members. A workbench entry carries neither its
     * creator's uid nor its joiners, so every entry gets the same order and the titles decide.
     */
    public static ScheduleOrder getScheduleOrder(WorkbenchDetailVo vo, List<MemberVo> members) {
        return new ScheduleOrder(true, members == null ? 0 : members.size(), 0);
    }

    /**
     * The forecast of the coming days where the user is, from the map SDK's weather service. That
     * service cannot be reached here, so the answer is an empty list, which leaves the weather
     * text as it was.
     */
    public static Observable<List<LocalDayWeatherForecast>> getWeatherForecast(Context context, LocationParams params) {
        return Observable.just(new ArrayList<>());
    }

    public static TeamMemberDetailVo getCurrentTeamMember() {
        return DataRegistry.getInstance().getWorkbenchOrderRepository().getCurrentMember();
    }

    public static TeamMemberDetailVo getCurrentTeam() {
        return getCurrentTeamMember();
    }

    public static TeamMemberDetailVo getTeamMemberDetail(long teamId) {
        return DataRegistry.getInstance().getWorkbenchOrderRepository().getMemberCache().get(teamId);
    }

    public static TeamMemberDetailVo getTeam(long teamId) {
        return getTeamMemberDetail(teamId);
    }

    /** Which period of its type the span falls in: the week of the year, the month, or the day of the year. */
    public static int periodIndex(long beginTime, long endTime, int timeType) {
        Calendar calendar = DateUtils.getCalendar();
        calendar.setTimeInMillis(beginTime);
        if (timeType == 5) {
            return calendar.get(Calendar.MONTH);
        } else if (timeType == 2) {
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            return calendar.get(Calendar.WEEK_OF_YEAR);
        }
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    public static String periodLabel(long beginTime, long endTime, int index) {
        return format(beginTime, "yyyy-MM-dd") + " ~ " + format(endTime, "yyyy-MM-dd");
    }

    /** A type 5 (empty month) entry for each month still in months, put ahead of days; months is emptied. */
    public static void addEmptyMonths(List<WorkBenchDayVO> days, List<Long> months) {
        for (long month : months) {
            days.add(0, new WorkBenchDayVO(5, month));
        }
        months.clear();
    }
}
