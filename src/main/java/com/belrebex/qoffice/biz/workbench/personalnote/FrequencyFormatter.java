/*
 * Turns a reminder repeat type, a timestamp and a day interval into a compact repeat string, or a
 * full formatted date time for types 0 and 5. For the other types, each entry is a day number and
 * a time joined by a hyphen. The day number is fixed for types 1 and 4, read from the calendar for
 * types 2 and 3, and taken from the interval for type 6.
 */
package com.belrebex.qoffice.biz.workbench.personalnote;

import com.belrebex.component.helpers.date.DateUtils;

import java.util.Calendar;

/**
 * 将频率和时间格式化为频率时间字符串, 如 1-1100|2-1100
 */
public class FrequencyFormatter {


    /**
     * Returns null for an unknown type, or when formatting or splitting throws a RuntimeException.
     */
    public static String formatFrequency(int type, long time, int dayInterval) {
        try {
            // never / every year: full date time
            if (type == 0 || type == 5) {
                return DateUtils.formatDateTime(time);
            }
            // Takes the part after the first space with colons removed, e.g. a time part "11:00"
            // becomes "1100".
            String dateTimes[] = DateUtils.formatDateTime(time).split(" ");
            String hms = dateTimes[1].replace(":", "");
            Calendar calendar = DateUtils.getCalendar();
            switch (type) {
                case 1: // every day
                    return "0-" + hms;
                case 4: // Monday to Friday
                    String result = "";
                    for (int i = 1; i <= 5; i++) {
                        result += i + "-" + hms;
                        if (i != 5) {
                            result += "|";
                        }
                    }
                    return result;
                case 2: // every week, Sunday as 7
                    calendar.setTimeInMillis(time);
                    // DAY_OF_WEEK is 1 for Sunday, so Sunday gives 0 and becomes 7, Monday gives
                    // 1.
                    int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    if (weekday == 0) weekday = 7;
                    return weekday + "-" + hms;
                case 3: // every month
                    calendar.setTimeInMillis(time);
                    int day = calendar.get(Calendar.DATE);
                    return day + "-" + hms;
                case 6: // custom day interval
                    return dayInterval + "-" + hms;
                default:
                    return null;
            }
        } catch (RuntimeException e) {
            return null; // ignore
        }
    }
}
