/*
 * Formats millisecond times with a fresh SimpleDateFormat in the China locale and the device's
 * default time zone, and compares them with now by way of day starts built from Calendar.
 * formatTime and its aliases pick a pattern by how far back the day lies. The rest are fixed
 * patterns, weekday and month labels, and checks against the current clock, which each call reads
 * anew.
 */
package com.belrebex.base.core.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times in milliseconds as the screens show them, and how they stand to now.
 */
public class TimeUtils {

    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK values 1 to 7 after the minus one in
     * getWeekday.
     */
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static String format(String pattern, long time) {
        // A new formatter per call, so no SimpleDateFormat instance, which keeps mutable state, is
        // shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static Calendar calendar(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    /**
     * Local midnight at the start of the day holding time, in the default time zone.
     */
    private static long dayStart(long time) {
        Calendar c = calendar(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Today "HH:mm", yesterday "昨天 HH:mm", earlier this year "M月d日 HH:mm", else with the year.
     */
    public static String formatTime(long time) {
        long today = dayStart(System.currentTimeMillis());
        // The window is [today's midnight, plus 24 hours); later future times fall through to the
        // year check.
        if (time >= today && time < today + 24 * 3600 * 1000L) {
            return format("HH:mm", time);
        }
        // today - 1 is one millisecond before today's midnight, which lies on yesterday, so
        // dayStart of it is yesterday's midnight.
        if (time >= dayStart(today - 1) && time < today) {
            return "昨天 " + format("HH:mm", time);
        }
        // Compares with the current year, so a day last December shown in January gets the full
        // form, while a later date this year gets "M月d日 HH:mm".
        if (calendar(time).get(Calendar.YEAR) == calendar(today).get(Calendar.YEAR)) {
            return format("M月d日 HH:mm", time);
        }
        return format("yyyy年M月d日 HH:mm", time);
    }

    public static String formatChatTime(long time) {
        return formatTime(time);
    }

    public static String formatMessageTime(long time) {
        return formatTime(time);
    }

    public static String formatFeedTime(long time) {
        return formatTime(time);
    }

    public static String formatCommentTime(long time) {
        return formatTime(time);
    }

    public static String formatDate(long time) {
        return format("yyyy-MM-dd", time);
    }

    public static String formatDateTime(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    public static String formatDayTime(long time) {
        return format("MM-dd HH:mm", time);
    }

    public static String formatTimeOfDay(long time) {
        return format("HH:mm", time);
    }

    /**
     * The weekday, as "周一".
     */
    public static String getWeekday(long time) {
        return WEEKDAYS[calendar(time).get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getWeekName(long time) {
        return getWeekday(time);
    }

    public static String formatWeekday(long time) {
        return getWeekday(time);
    }

    public static String formatDayLabel(long time) {
        return getWeekday(time);
    }

    /**
     * The month, as "3月".
     */
    public static String getMonth(long time) {
        return format("M月", time);
    }

    /**
     * The day of the month, as "7".
     */
    public static String getDay(long time) {
        return format("d", time);
    }

    /**
     * Whole minutes from now until the time, a started minute counting whole.
     */
    public static long getLeftMinutes(long time) {
        long left = time - System.currentTimeMillis();
        // Rounds up by adding 59999 before integer division: 61000 ms gives 2, 60000 gives 1, and
        // 30000 ms past gives 0, since Java division truncates toward zero.
        return (left + 59999) / 60000;
    }

    public static boolean isPast(long time) {
        return time < System.currentTimeMillis();
    }

    public static boolean isOverdue(long time) {
        return isPast(time);
    }

    public static boolean isBeforeNow(long time) {
        return isPast(time);
    }

    /**
     * The time lies on a day before today.
     */
    public static boolean isDayOverdue(long time) {
        // A time at 23:59 yesterday is overdue, while one at 00:00 today is not, even if that hour
        // has passed.
        return time < dayStart(System.currentTimeMillis());
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** An id or time of 0 stands for none. */
    public static boolean isEmpty(long v) {
        return v == 0;
    }
}
