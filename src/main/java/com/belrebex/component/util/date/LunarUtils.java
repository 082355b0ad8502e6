package com.belrebex.component.util.date;

import android.icu.util.ChineseCalendar;

/** Chinese lunar calendar labels for the calendar views. */
public class LunarUtils {
    private static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static LunarUtils instance;

    public static synchronized LunarUtils getInstance() {
        if (instance == null) {
            instance = new LunarUtils();
        }
        return instance;
    }

    /** The lunar day of the given time, "初五", "廿三"; on a month's first day the month's name, "正月", "闰四月". */
    public String getLunarText(long time) {
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeInMillis(time);
        int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (day == 1) {
            String month = MONTHS[lunar.get(ChineseCalendar.MONTH)];
            return lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" + month : month;
        }
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return TENS[day / 10] + UNITS[day % 10 - 1];
    }
}
