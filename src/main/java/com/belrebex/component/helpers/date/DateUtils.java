package com.belrebex.component.helpers.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time helpers. Times are epoch milliseconds in the device's time zone; dates are
 * written "yyyy-MM-dd", times "HH:mm". Parsers return 0 for text that doesn't fit.
 */
public class DateUtils {
    public static final long MINUTE = 60 * 1000L;
    public static final long HOUR = 60 * MINUTE;
    public static final long DAY = 24 * HOUR;

    /** Shared formats; SimpleDateFormat is not thread safe, so use them on the main thread. */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    private static long parse(String text, String pattern) {
        if (text == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    // ---- calendars

    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }

    public static Calendar newCalendar() {
        return Calendar.getInstance();
    }

    public static Calendar getNewCalendar() {
        return Calendar.getInstance();
    }

    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }

    public static Calendar getTodayStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStart(calendar.getTimeInMillis()));
        return calendar;
    }

    /** Midnight of the first day of the current month. */
    public static Calendar getCurrentMonthStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getMonthStart(calendar.getTimeInMillis()));
        return calendar;
    }

    public static Calendar getCurrentMonthCalendar() {
        return getCurrentMonthStart();
    }

    public static TimeZone getLocalTimeZone() {
        return TimeZone.getDefault();
    }

    // ---- now

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static long getCurrentSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public static String getCurrentDate() {
        return formatDate(System.currentTimeMillis());
    }

    /** Today as {year, month (1-12), day}. */
    public static String[] getTodayParts() {
        return formatDate(System.currentTimeMillis()).split("-");
    }

    public static long getToday() {
        return getDayStart(System.currentTimeMillis());
    }

    public static long getTodayMillis() {
        return getToday();
    }

    public static long getTodayStartMillis() {
        return getToday();
    }

    public static long getYesterdayStartMillis() {
        return getDayMillisBefore(1);
    }

    public static long getTomorrowStartMillis() {
        return getDayMillisBefore(-1);
    }

    /** Midnight of the day that many days before today. */
    public static long getDayMillisBefore(int days) {
        Calendar calendar = getTodayStart();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.getTimeInMillis();
    }

    /** Today at the given hour and minute. */
    public static long getTodayTimeMillis(int hour, int minute) {
        Calendar calendar = getTodayStart();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    /** The next whole hour from now, the start a new event is offered. */
    public static long getDefaultStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        return calendar.getTimeInMillis();
    }

    public static long getDefaultBeginTime() {
        return getDefaultStartTime();
    }

    // ---- day and month bounds

    public static long getDayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getDayStart(Calendar calendar) {
        return getDayStart(calendar.getTimeInMillis());
    }

    public static long getStartOfDay(Calendar calendar) {
        return getDayStart(calendar.getTimeInMillis());
    }

    public static long dayStart(long time) {
        return getDayStart(time);
    }

    public static long startOfDay(long time) {
        return getDayStart(time);
    }

    public static long getDayStartMillis(long time) {
        return getDayStart(time);
    }

    public static long getDayStartTime(long time) {
        return getDayStart(time);
    }

    /** The last millisecond of the day. */
    public static long getDayEnd(long time) {
        return getDayStart(time) + DAY - 1;
    }

    public static long endOfDay(long time) {
        return getDayEnd(time);
    }

    public static long getDayEndTime(long time) {
        return getDayEnd(time);
    }

    /** The start of the day after: the open end of a range that covers the whole day. */
    public static long getRangeEnd(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStart(time));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public static long getMonthStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStart(time));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public static long monthStart(long time) {
        return getMonthStart(time);
    }

    /** The day of date joined with the time of day of time. */
    public static long mergeDateAndTime(long date, long time) {
        return getDayStart(date) + (time - getDayStart(time));
    }

    /** Moves wall-clock time read in one zone to the same wall-clock time in another. */
    public static long convertTimeZone(long time, TimeZone from, TimeZone to) {
        return time + from.getOffset(time) - to.getOffset(time);
    }

    public static long toTimestamp(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute, 0);
        return calendar.getTimeInMillis();
    }

    // ---- comparisons

    public static boolean isSameDay(long a, long b) {
        return getDayStart(a) == getDayStart(b);
    }

    public static boolean isSameYear(long a, long b) {
        return getYear(a) == getYear(b);
    }

    /** Two messages sent within five minutes of each other share one time label. */
    public static boolean isNearTime(long a, long b) {
        return Math.abs(a - b) < 5 * MINUTE;
    }

    /** Whether the day (month 0-11) lies within the days of min and max, both included. */
    public static boolean isInRange(int year, int month, int day, long min, long max) {
        long time = toTimestamp(year, month, day, 0, 0);
        return time >= getDayStart(min) && time <= getDayStart(max);
    }

    /** Whole days from the day of begin to the day of end. */
    public static int daysBetween(long begin, long end) {
        return (int) Math.round((getDayStart(end) - getDayStart(begin)) / (double) DAY);
    }

    public static int getYear(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.YEAR);
    }

    public static String getWeekName(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    // ---- formatting

    public static String formatDate(long time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String formatLongDate(long time) {
        return formatDate(time);
    }

    public static String formatFullDate(long time) {
        return format(time, "yyyy年MM月dd日");
    }

    public static String formatShortDate(long time) {
        return format(time, "MM-dd");
    }

    public static String formatMonthDay(long time) {
        return format(time, "MM月dd日");
    }

    public static String formatYearMonth(long time) {
        return format(time, "yyyy年MM月");
    }

    public static String formatMonth(long time) {
        return format(time, "yyyy-MM");
    }

    public static String formatDateTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String format(long time) {
        return formatDateTime(time);
    }

    public static String formatTime(long time) {
        return formatDateTime(time);
    }

    public static String formatTimestamp(long time) {
        return formatDateTime(time);
    }

    public static String formatCreateTime(long time) {
        return formatDateTime(time);
    }

    public static String formatDeadline(long time) {
        return formatDateTime(time);
    }

    public static String formatScheduleTime(long time) {
        return formatDateTime(time);
    }

    public static String formatHourMinute(long time) {
        return format(time, "HH:mm");
    }

    public static String formatClock(long time) {
        return formatHourMinute(time);
    }

    public static String formatRemindTime(long time) {
        return formatHourMinute(time);
    }

    public static String formatRemindDate(long time) {
        return formatMonthDay(time);
    }

    /** The title of the workbench: the date and its weekday. */
    public static String formatTitleDate(long time) {
        return format(time, "yyyy年MM月dd日") + " " + getWeekName(time);
    }

    /** A span as hours and minutes, "2小时5分钟"; under a minute "0分钟". */
    public static String formatDuration(long millis) {
        long minutes = Math.max(0, millis) / MINUTE;
        long hours = minutes / 60;
        minutes %= 60;
        return hours > 0 ? hours + "小时" + (minutes > 0 ? minutes + "分钟" : "") : minutes + "分钟";
    }

    public static String formatDuration(long begin, long end) {
        return formatDuration(end - begin);
    }

    // ---- parsing

    public static long parseDate(String text) {
        return parse(text, "yyyy-MM-dd");
    }

    public static long parseDateTime(String text) {
        return parse(text, "yyyy-MM-dd HH:mm");
    }

    public static long parseTime(String text) {
        return parseDateTime(text);
    }

    public static long parseTimeValue(String text) {
        return parseDateTime(text);
    }

    public static long parseMillis(String text) {
        return parseDateTime(text);
    }

    public static long parseToMillis(String text) {
        return parseDateTime(text);
    }

    public static long toMillis(String text) {
        return parseDateTime(text);
    }

    /**
     * A duty time as the sign-in service sends it, "yyyy-MM-dd HH:mm", as epoch milliseconds; the
     * auto sign compares it with the clock and the day keys of its cache.
     */
    public static long toTimeMillis(String text) {
        return parseDateTime(text);
    }

    /** A one-off reminder rule, "yyyyMMdd|HHmmss". */
    public static long parseOnceRemindTime(String rule) {
        String[] parts = rule == null ? new String[0] : rule.split("\\||-");
        return parts.length < 2 ? 0 : parse(parts[0] + parts[1], "yyyyMMddHHmmss");
    }

    /** A yearly reminder rule, "MMdd|HHmmss": its next-or-this-year date, from this year. */
    public static long parseYearlyRemindTime(String rule) {
        String[] parts = rule == null ? new String[0] : rule.split("\\||-");
        if (parts.length < 2) {
            return 0;
        }
        int year = getYear(System.currentTimeMillis());
        return parse(year + parts[0] + parts[1], "yyyyMMddHHmmss");
    }
}
