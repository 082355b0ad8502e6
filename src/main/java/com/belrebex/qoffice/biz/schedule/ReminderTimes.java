/*
 * Expands a reminder rule into the trigger times, in milliseconds, that fall inside a closed
 * window. getRemindTimes first narrows the window to the rule's own start and end, then picks a
 * helper by frequency type. The repeating helpers split the rule string into day-to-time pairs
 * with parseRepeatRules and parseTimeOfDay, walk a Calendar forward, and add each hit to a shared
 * list. A malformed pair is skipped on its own without dropping the rest. The list is built pair
 * by pair, so it is not in time order when a rule holds more than one pair.
 */
package com.belrebex.qoffice.biz.schedule;

import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.protocol.remindstruct.ContentDetail;
import com.belrebex.protocol.remindstruct.RFrequency;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReminderTimes {

    /**
     * 获得指定提醒规则的提醒时间
     *
     * @param from 起始时间
     * @param to 结束时间
     * @param contentDetail 提醒规则
     * @return 提醒时间列表
     */
    @SuppressWarnings("fallthrough")
    public static List<Long> getRemindTimes(long from, long to,
            ContentDetail contentDetail) {
        //from > to or startTime > to or (endTime > 0 and endTime < from)
        if (from > to ||
            contentDetail.getStartTime() > to ||
            (contentDetail.getEndTime() > 0 && contentDetail.getEndTime() < from)) {
            // Null here means the window and the rule do not overlap. An empty list means they
            // overlap but nothing fires, or the type is unknown.
            return null;
        }

        if (contentDetail.getRfrequency() == null) {
            return null;
        }

        // Example: for the window 1..100 with rule start 20 and end 0, the window becomes 20..100,
        // because an end of 0 means the rule has no end.
        from = contentDetail.getStartTime() > from ? contentDetail.getStartTime() : from;
        to = contentDetail.getEndTime() < to && contentDetail.getEndTime() > 0 ?
                contentDetail.getEndTime() : to;

        List<Long> targets = new ArrayList<>();

        RFrequency frequency = contentDetail.getRfrequency();

        // Types 2 and 4 share the weekly path. Any other unlisted type falls to default and
        // returns an empty list.
        switch (frequency.getType()) {
            case 0:
                addOnceTime(from, to, frequency.getRemindTime(), targets);
                break;
            case 1:
                addDailyTimes(from, to, frequency.getRemindTime(), targets);
                break;
            case 2:
            case 4:
                addWeeklyTimes(from, to, frequency.getRemindTime(), targets);
                break;
            case 3:
                addMonthlyTimes(from, to, frequency.getRemindTime(), targets);
                break;
            case 5:
                addYearlyTimes(from, to, frequency.getRemindTime(), targets);
                break;
            case 6:
                // Gets the rule's own start time so the steps are counted from it and not from the
                // clamped from.
                addEveryNDaysTimes(contentDetail.getStartTime(), from, to,
                        frequency.getRemindTime(), targets);
                break;
            default:
                break;
        }

        return targets;
    }

    /**
     * 根据起始时间和周期获取day_interval天后的提醒时间,第一个提醒时间以contentDetail
     * 的的startTime为基准推算
     *
     * @param startTime 起始时间
     * @param from      闭区间，开始时间
     * @param to        闭区间，结束时间
     * @param remindStr 提醒规则
     * @param targets   返回的提醒时间集合
     */
    private static void addEveryNDaysTimes(long startTime, long from, long to,
            String remindStr, List<Long> targets) {
        // HashMap keeps only the last time for a repeated day and returns the pairs in hash order.
        Map<String, String> map = parseRepeatRules(remindStr);
        Set<Map.Entry<String, String>> entrys = map.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            try {
                String day = entry.getKey();
                String time = entry.getValue();
                // For this rule the key is the step in days.
                int day_interval = Integer.parseInt(day);
                int[] hms = new int[3];
                if (!parseTimeOfDay(time, hms)) {
                    continue;
                }

                Calendar calendar = Calendar.getInstance();
                // Anchored at startTime's date with the pair's time of day. Example: start on a
                // Monday, interval 3 and 090000 give Monday, Thursday and Sunday at 09:00, and any
                // that fall before from are skipped in the loop.
                calendar.setTimeInMillis(startTime);
                calendar.set(Calendar.HOUR_OF_DAY, hms[0]);
                calendar.set(Calendar.MINUTE, hms[1]);
                calendar.set(Calendar.SECOND, hms[2]);

                long time1 = calendar.getTimeInMillis();
                while (time1 <= to) {
                    if (time1 >= from) {
                        targets.add(time1);
                    }
                    // Adding to DATE keeps the local clock time across daylight-saving changes.
                    calendar.add(Calendar.DATE, day_interval);
                    time1 = calendar.getTimeInMillis();
                }
            } catch (RuntimeException e) {
                continue;
            }
        }
    }

    /**
     * 获得目标月份的提醒时间，只取需要在特定日期提醒的部分
     *
     * @param from      起始日期
     * @param to        结束日期
     * @param remindStr 提醒规则
     * @param targets   用于存放计算后的提醒时间
     */
    private static void addMonthlyTimes(long from, long to, String remindStr,
            List<Long> targets) {
        Map<String, String> map = parseRepeatRules(remindStr);
        Set<Map.Entry<String, String>> entrys = map.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            String day = entry.getKey();
            String time = entry.getValue();
            try {
                // For this rule the key is a day of the month.
                int day_interval = Integer.parseInt(day);
                int[] hms = new int[3];
                if (!parseTimeOfDay(time, hms)) {
                    continue;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(from);
                calendar.set(Calendar.HOUR_OF_DAY, hms[0]);
                calendar.set(Calendar.MINUTE, hms[1]);
                calendar.set(Calendar.SECOND, hms[2]);

                // Seeded with from so the loop is entered whenever from <= to.
                long time1 = from;
                while (time1 <= to) {
                    // Example: for day 31 with from in February, February has at most 29 days, so
                    // that month is skipped and the 31st is set in March.
                    if (day_interval > calendar
                            .getActualMaximum(Calendar.DAY_OF_MONTH)) { // 如果设定的日>当前月的最大日期，跳过该月
                        // Moves on a month while keeping the current day. time1 is updated so the
                        // loop still reaches to.
                        calendar.add(Calendar.MONTH, 1);
                        time1 = calendar.getTimeInMillis();
                        continue;
                    }
                    calendar.set(Calendar.DAY_OF_MONTH, day_interval);
                    time1 = calendar.getTimeInMillis();
                    // The first month's date can fall before from (for example, from on the 15th
                    // with day 10), so both bounds are checked again.
                    if (time1 >= from && time1 <= to) {
                        targets.add(time1);
                    }
                    // Adding a month after setting 31 March gives 30 April. The next pass then
                    // skips April, because 31 > 30.
                    calendar.add(Calendar.MONTH, 1);
                    time1 = calendar.getTimeInMillis();
                }
            } catch (RuntimeException e) {
                continue;
            }
        }
    }

    /**
     * 获得按周重复的提醒时间
     *
     * @param from      起始日期
     * @param to        结束日期
     * @param remindStr 提醒规则
     * @param targets   用于存放计算后的提醒时间
     */
    private static void addWeeklyTimes(long from, long to, String remindStr,
            List<Long> targets) {
        Map<String, String> map = parseRepeatRules(remindStr);
        Set<Map.Entry<String, String>> entrys = map.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            String day = entry.getKey();
            String time = entry.getValue();
            try {
                // For this rule the key is a weekday from 1 to 7, where 7 is Sunday.
                int day_interval = Integer.parseInt(day);
                int[] hms = new int[3];
                if (!parseTimeOfDay(time, hms)) {
                    continue;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(from);
                calendar.set(Calendar.HOUR_OF_DAY, hms[0]);
                calendar.set(Calendar.MINUTE, hms[1]);
                calendar.set(Calendar.SECOND, hms[2]);

                // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so cur_day is 0 for Sunday
                // through 6 for Saturday. This matches the keys once 7 has been turned into 0.
                int cur_day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                if (day_interval == 7) {
                    day_interval = 0;
                }
                // Example: from on a Thursday (4) with key 2 adds 7 + 2 - 4 = 5 days, landing on
                // Tuesday. Key 4 on a Thursday adds 0 days, and the loop drops that date if its
                // time of day is earlier than from.
                if (cur_day > day_interval) {// 如果周日为第一天的情况
                    calendar.add(Calendar.DATE, 7 + day_interval - cur_day);
                } else {
                    calendar.add(Calendar.DATE, day_interval - cur_day);
                }
                long time1 = calendar.getTimeInMillis();
                while (time1 <= to) {
                    if (time1 >= from) {
                        targets.add(time1);
                    }
                    calendar.add(Calendar.DATE, 7);
                    time1 = calendar.getTimeInMillis();
                }
            } catch (RuntimeException e) {
                continue;
            }
        }
    }

    /**
     * 获得按天重复的提醒时间
     *
     * @param from      起始日期
     * @param to        结束日期
     * @param remindStr 提醒规则
     * @param targets   用于存放计算后的提醒时间
     */
    private static void addDailyTimes(long from, long to, String remindStr,
            List<Long> targets) {
        Map<String, String> map = parseRepeatRules(remindStr);
        Set<Map.Entry<String, String>> entrys = map.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            try {
                // For daily rules the key is ignored and only the time is used. Pairs with equal
                // keys still collapse in the map.
                String time = entry.getValue();
                int[] hms = new int[3];
                if (!parseTimeOfDay(time, hms)) {
                    continue;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(from);
                calendar.set(Calendar.HOUR_OF_DAY, hms[0]);
                calendar.set(Calendar.MINUTE, hms[1]);
                calendar.set(Calendar.SECOND, hms[2]);

                // When today's time is earlier than from, the first pass skips it and tomorrow's
                // time is kept.
                long time1 = calendar.getTimeInMillis();
                while (time1 <= to) {
                    if (time1 >= from) {
                        targets.add(time1);
                    }
                    calendar.add(Calendar.DATE, 1);
                    time1 = calendar.getTimeInMillis();
                }
            } catch (RuntimeException e) {
                continue;
            }
        }
    }

    /**
     * 获取目标时间，将提醒时间限定在起始日期和结束日期之间
     *
     * @param from      起始日期
     * @param to        结束日期
     * @param remindStr 提醒规则
     * @param targets   用于存放计算后的提醒时间
     */
    private static void addOnceTime(long from, long to, String remindStr,
            List<Long> targets) {
        // The rule string gives one absolute time, which is kept only if it lies within the closed
        // window.
        long time = DateUtils.parseOnceRemindTime(remindStr);
        if (time >= from && time <= to) {
            targets.add(time);
        }
    }

    /**
     * 获得按年重复的提醒时间，只检查连续两年
     *
     * @param from      起始日期
     * @param to        结束日期
     * @param remindStr 提醒规则
     * @param targets   用于存放计算后的提醒时间
     */
    private static void addYearlyTimes(long from, long to, String remindStr,
            List<Long> targets) {
        Calendar calendar = Calendar.getInstance();
        // Only the parsed time and the same moment one year later are tested, so a longer window
        // still yields at most two times.
        calendar.setTimeInMillis(DateUtils.parseYearlyRemindTime(remindStr));
        for (int i = 0; i < 2; i++) {
            if (calendar.getTimeInMillis() >= from && calendar.getTimeInMillis() <= to) {
                targets.add(calendar.getTimeInMillis());
            }
            // 增加一年的时间
            calendar.add(Calendar.YEAR, 1);
        }
    }

    /**
     * 将HHmmss时间格式转换为数值形式
     *
     * @param timeSrc 以HHmmss形式表示的时间
     * @param hms     转换后的结果，存放在数组内
     * @return 是否转换成功
     */
    private static boolean parseTimeOfDay(String timeSrc, int[] hms) {
        try {
            // Strings shorter than six characters return false, and characters after the sixth are
            // ignored. The values are not range-checked, so "250000" succeeds, and the lenient
            // default Calendar rolls it to 01:00 the next day.
            if (timeSrc.length() >= 6) {
                hms[0] = Integer.parseInt(timeSrc.substring(0, 2));
                hms[1] = Integer.parseInt(timeSrc.substring(2, 4));
                hms[2] = Integer.parseInt(timeSrc.substring(4, 6));
                return true;
            }
        } catch (RuntimeException e) {
        }
        // Also reached when a slice is not a number or timeSrc is null, because the exception is
        // caught above.
        return false;
    }

    /**
     * @param remindStr 以“|”或“-”分隔、日期与时间(HHmmss)成对排列的规则，比如：1|083000
     * @return 解析后的规则
     */
    private static Map<String, String> parseRepeatRules(String remindStr) {
        Map<String, String> map = new HashMap<>();
        try {
            // Example: "1|083000-3|180000" gives {"1": "083000", "3": "180000"}. An odd trailing
            // token is dropped because count rounds down.
            String[] dayArr = remindStr.split("\\||-");
            if (dayArr != null) {
                int count = dayArr.length / 2;
                for (int i = 0; i < count; i++) {
                    String day = dayArr[i * 2];
                    String time = dayArr[i * 2 + 1];
                    map.put(day, time);
                }
            }
        } catch (RuntimeException e) {

        }
        // A null rule string throws inside the try and yields an empty map, so callers add
        // nothing.
        return map;
    }
}
