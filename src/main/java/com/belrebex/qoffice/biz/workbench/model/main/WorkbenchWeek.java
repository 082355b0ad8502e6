/*
 * Keeps one mutable Calendar at 00:00 of the shown week's Monday. start stays null until init or
 * navigateToTime(long) has run, so one of them must come before any other instance method.
 * nextWeek and previousWeek move that Calendar in place, and the range, today's position and each
 * day's label are all derived from it. getStartCalendar hands out clones, so callers cannot move
 * the week by accident. The static helpers name weeks by week year and week of year with Monday as
 * the first day, and navigateToTime(String) repeats the walk getWeekList makes to match a name.
 */
package com.belrebex.qoffice.biz.workbench.model.main;

import com.belrebex.component.helpers.date.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The week the workbench's week view shows, Monday to Sunday. Positions 0..6 are its days. A week
 * is named "yyyy年第w周" (getWeekList, navigateToTime); the list holds the weeks of this year.
 */
public class WorkbenchWeek {

    /**
     * Indexed by position modulo 7, position 0 being Monday.
     */
    private static final String[] WEEK_DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private Calendar start;
    /**
     * -1 means no day to scroll to; navigateToTime(long) sets it to 0..6, and moving by name
     * clears it.
     */
    private int navigatePosition = -1;

    public void init() {
        start = weekStartOf(DateUtils.getCalendar().getTimeInMillis());
    }

    private static Calendar weekStartOf(long time) {
        Calendar calendar = DateUtils.getCalendar();
        // Monday must be the first day before DAY_OF_WEEK is set, so the set moves back within the
        // same week: a Sunday goes back six days to its Monday, not forward one.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Taken to the start of its day first, so the Monday returned is at 00:00.
        calendar.setTimeInMillis(DateUtils.dayStart(time));
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return calendar;
    }

    private static String name(Calendar weekStart) {
        // Uses the week year rather than Calendar.YEAR; near new year the two can differ, and the
        // name must follow the week numbering.
        return String.format(Locale.CHINA, "%d年第%d周", weekStart.getWeekYear(), weekStart.get(Calendar.WEEK_OF_YEAR));
    }

    public static List<String> getWeekList() {
        List<String> weeks = new ArrayList<>();
        Calendar calendar = weekStartOf(DateUtils.getCalendar().getTimeInMillis());
        int year = calendar.getWeekYear();
        // Jumps to the Monday of week 1 of the current week year.
        calendar.setWeekDate(year, 1, Calendar.MONDAY);
        // Stops once the week year passes the current one; the cap of 54 also bounds the loop, so
        // a 52-week year yields 52 names.
        while (calendar.getWeekYear() <= year && weeks.size() < 54) {
            weeks.add(name(calendar));
            calendar.add(Calendar.DATE, 7);
        }
        return weeks;
    }

    /** Moves week to the week named as getWeekList names it; an unknown name leaves it. */
    public static void navigateToTime(WorkbenchWeek week, String name) {
        Calendar calendar = weekStartOf(DateUtils.getCalendar().getTimeInMillis());
        // Starts from week 1 of the current week year, the same walk as getWeekList, so only names
        // of this year can match.
        calendar.setWeekDate(calendar.getWeekYear(), 1, Calendar.MONDAY);
        for (int i = 0; i < 54; i++) {
            if (name(calendar).equals(name)) {
                // The walked Calendar itself becomes the new start, and any pending scroll mark is
                // dropped.
                week.start = calendar;
                week.navigatePosition = -1;
                return;
            }
            calendar.add(Calendar.DATE, 7);
        }
    }

    /** Moves to the week that holds time, and marks that day's position to scroll to. */
    public void navigateToTime(long time) {
        start = weekStartOf(time);
        // Offset in days from Monday, e.g. a Wednesday gives 2; both sides are day starts, so the
        // time of day does not matter.
        navigatePosition = (int) ((DateUtils.dayStart(time) - start.getTimeInMillis()) / DateUtils.DAY);
    }

    public void nextWeek() {
        // Moves start in place; clones taken earlier from getStartCalendar stay where they were.
        start.add(Calendar.DATE, 7);
    }

    public void previousWeek() {
        start.add(Calendar.DATE, -7);
    }

    public long getStartTime() {
        return start.getTimeInMillis();
    }

    public long getEndTime() {
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DATE, 7);
        // One millisecond before the next Monday, so the range covers all of Sunday; adding 7 days
        // on the Calendar keeps the next Monday at midnight even when the week holds a clock
        // change.
        return end.getTimeInMillis() - 1;
    }

    public Calendar getStartCalendar() {
        return (Calendar) start.clone();
    }

    public Calendar getTitleCalendar() {
        return getStartCalendar();
    }

    public String getTitleDesc() {
        // Year and month of the Monday, so a week that spans two months is titled by the first
        // one.
        return String.format(Locale.CHINA, "%d年%d月", start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1);
    }

    public int getYear() {
        return start.get(Calendar.YEAR);
    }

    public int getWeekOfYear() {
        return start.get(Calendar.WEEK_OF_YEAR);
    }

    public boolean isCurrentWeek() {
        return getTodayPosition() != -1;
    }

    public int getTodayPosition() {
        long today = DateUtils.getTodayStartMillis();
        // Today inside [start, end] gives 0..6, otherwise -1, which isCurrentWeek reads as some
        // other week.
        if (today < getStartTime() || today > getEndTime()) {
            return -1;
        }
        return (int) ((today - getStartTime()) / DateUtils.DAY);
    }

    public boolean isToday(int position) {
        return position == getTodayPosition();
    }

    public String getWeek(int position) {
        return WEEK_DAYS[position % 7];
    }

    public String getDate(int position) {
        Calendar day = getStartCalendar();
        day.add(Calendar.DATE, position);
        // Calendar months start at 0, hence the +1; e.g. "3/15", with no zero padding.
        return (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DAY_OF_MONTH);
    }

    public int getNavigatePosition() {
        return navigatePosition;
    }

    public void setNavigatePosition(int navigatePosition) {
        this.navigatePosition = navigatePosition;
    }
}
