/*
 * Maps remind type labels and half-day period labels to integer codes and back, and computes times
 * within a day for the morning and afternoon periods. Period times are built by atTime, which
 * keeps the date of a timestamp and sets its clock fields. periodOf classifies a timestamp, and
 * the other period methods build on it or on the period label.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.text.TextUtils;

import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TeamScheduleUtils {

    /**
     * Each pair of maps is filled together by its put method, so label-to-code and code-to-label
     * stay in step.
     */
    private static Map<String, Integer> remindTypeCodes = new HashMap<>();
    private static Map<Integer,String> remindTypeNames = new HashMap<>();
    private static Map<String, Integer> periodCodes = new HashMap<>();
    private static Map<Integer,String> periodNames = new HashMap<>();

    static{
        // Labels are read from resources while the class initializes, so AppContext must be ready
        // before any method here is first used.
        putRemindType(AppContext.getInstance().getResources().getString(R.string.teamremind_type_sms), 1);
        putRemindType(AppContext.getInstance().getResources().getString(R.string.teamremind_type_none), 2);
        putRemindType(AppContext.getInstance().getResources().getString(R.string.teamremind_type_app), 0);
        putRemindType(AppContext.getInstance().getResources().getString(R.string.teamremind_type_sms_and_app), 3);
        // period codes: 2 = morning, 3 = afternoon
        putPeriod("上午", 2);
        putPeriod("下午", 3);
    }

    private static void putRemindType(String name, int code){
        remindTypeCodes.put(name, code);
        remindTypeNames.put(code, name);
    }

    private static void putPeriod(String name, int code){
        periodCodes.put(name, code);
        periodNames.put(code, name);
    }

    /**
     * Keeps the calendar date of msOfDay and overwrites hour, minute, second and millisecond, so
     * any time on a day maps to one fixed time on that day.
     */
    public static long atTime(long msOfDay, int hour, int minute, int second, int millisecond){
        Calendar calendar = DateUtils.getCalendar();
        calendar.setTime(new Date(msOfDay));
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, millisecond);

        return calendar.getTimeInMillis();
    }

    public static long periodStart(long msOfDay){
        int period = periodOf(msOfDay);
        // Only code 3 selects 14:00; every other code yields 8:30.
        if(period==2||period==5){
            return atTime(msOfDay, 8, 30, 0, 0);
        }
        else if(period==3){
            return atTime(msOfDay, 14, 0, 0, 0);
        }
        return atTime(msOfDay, 8, 30, 0, 0);
    }

    public static long startOfPeriod(long msOfDay, String period){
        if(period.equals("上午")){
            return atTime(msOfDay, 8, 30, 0, 0);
        }
        else if(period.equals("下午")){
            return atTime(msOfDay, 14, 0, 0, 0);
        }
        return atTime(msOfDay, 8, 30, 0, 0);
    }

    /**
     * Returns the start and end of the named period, for example 8:30 to 11:30 or 14:00 to 17:00
     * on that day; any other label leaves both entries 0.
     */
    public static long[] periodRange(long msOfDay, String period){
        long[] result = new long[2];
        Calendar calendar = DateUtils.getCalendar();
        calendar.setTime(new Date(msOfDay));

        if("上午".equals(period)) {
            result[0] = atTime(msOfDay, 8, 30, 0, 0);
            result[1] = atTime(msOfDay, 11, 30, 0, 0);
        }
        else if("下午".equals(period)) {
            result[0] = atTime(msOfDay, 14, 0, 0, 0);
            result[1] = atTime(msOfDay, 17, 0, 0, 0);
        }

        return result;
    }

    // Morning (2) covers up to 11:30 and anything before 8:30; afternoon (3) covers 14:00 onwards
    public static int periodOf(long msOfDay){
        Calendar calendar = DateUtils.getCalendar();
        calendar.setTime(new Date(msOfDay));

        long morningStart = atTime(msOfDay, 8, 30, 0, 0);
        long morningEnd = atTime(msOfDay, 11, 30, 0, 0);
        long afternoonStart = atTime(msOfDay, 14, 0, 0, 0);
        long afternoonEnd = atTime(msOfDay, 17, 0, 0, 0);

        if(msOfDay >= morningStart && msOfDay <= morningEnd){
            return 2;
        }
        else if(msOfDay >= afternoonStart && msOfDay <= afternoonEnd){
            return 3;
        }
        else if(msOfDay < morningStart){
            return 2;
        }
        else if(msOfDay > afternoonEnd){
            return 3;
        }
        // Reached only between 11:30 and 14:00, both exclusive, so a timestamp such as 12:00
        // counts as morning.
        return 2;
    }

    public static String periodName(long msOfDay){
        int period = periodOf(msOfDay);
        if(period==2){
            return "上午";
        }
        return "下午";
    }

    public static String displayName(MemberVo vo){
        // The signed-in user is shown with the localized "me" string instead of their own name.
        if(AccountManager.getInstance().getUserId().equals(vo.getUid())){
            return AppContext.getInstance().getResources().getString(com.belrebex.didi.R.string.me);
        }
        return vo.getName();
    }

    public static int minutesBetween(long big, long small){
        // Integer division truncates, for example 90,000 ms gives 1; a negative difference gives a
        // negative count.
        long duration = big - small;
        return (int)(duration / 1000 / 60);
    }

    public static int remindTypeCode(String remindType){
        // An unknown or null label yields 0, the same code as the app remind type.
        return remindTypeCodes.get(remindType) == null ? 0 : remindTypeCodes.get(remindType);
    }

    public static String remindTypeName(int code){
        // A missing code and an empty registered label both yield an empty string, never null.
        return TextUtils.isEmpty(remindTypeNames.get(code)) ? "" : remindTypeNames.get(code);
    }

    public static long minusMinutes(long msOfDay, int minutes){
        // For example, 15 minutes subtracts 900,000 ms.
        return msOfDay - minutes * 60 * 1000;
    }
}
