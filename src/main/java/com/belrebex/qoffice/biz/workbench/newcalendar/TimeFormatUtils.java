package com.belrebex.qoffice.biz.workbench.newcalendar;

import java.util.List;

/**
 * Texts of the times before an event at which its members are reminded; each time is in
 * milliseconds before the event, 0 meaning when it begins.
 */
public class TimeFormatUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** For example 0 and 15 minutes give "开始时、提前15分钟"; none gives "不提醒". */
    public static String formatRemindTime(List<Long> times) {
        if (times == null || times.isEmpty()) {
            return "不提醒";
        }
        StringBuilder text = new StringBuilder();
        for (Long time : times) {
            if (text.length() > 0) {
                text.append("、");
            }
            text.append(format(time));
        }
        return text.toString();
    }

    private static String format(long time) {
        if (time == 0) {
            return "开始时";
        } else if (time % DAY == 0) {
            return "提前" + time / DAY + "天";
        } else if (time % HOUR == 0) {
            return "提前" + time / HOUR + "小时";
        }
        return "提前" + time / MINUTE + "分钟";
    }
}
