/*
 * Arms the daily schedule reminder through the system AlarmManager, aimed at YbAlarmReceiver with
 * the daily-notify action. scheduleDailyAlarm works out today's trigger time from stored
 * preferences, and scheduleAlarm moves that time into the future and registers it. On API 19 and
 * later the alarm fires once and the receiver re-arms it with the interval carried in the intent.
 * The helper is a lazily created singleton that caches the AlarmManager after first use.
 */
package com.belrebex.qoffice.biz.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;

public class ScheduleAlarmHelper {

    private AlarmManager alarmManager;

    private ScheduleAlarmHelper() {

    }

    static class InstanceHolder {
        /**
         * The holder class is initialised on the first getInstance call, and the JVM's class
         * initialisation makes that creation happen once.
         */
        private static ScheduleAlarmHelper INSTANCE = new ScheduleAlarmHelper();
    }

    public static final ScheduleAlarmHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static final String ALARM_SCHEDULE_DAILY_NOTIFY = "android.intent.action.SCHEDULE_DAILY_NOTIFY";

    public static final String KEY_SCHEDULE_NOTIFY_SWITCH = "scheduleNotifySwitch";

    public static final String KEY_SCHEDULE_NOTIFY_TIME = "scheduleNotifyTime";

    private void ensureAlarmManager(Context context) {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
    }

    /**
     * 设置每日提醒闹钟
     */
    public void scheduleDailyAlarm(Context context) {
        // No alarm is set while no account is logged in.
        if (!AccountManager.getInstance().isLoggedIn()) {
            return;
        }

        // One day in milliseconds, 86,400,000.
        long dailyInterval = 1L * 24 * 60 * 60 * 1000;
        //获取每日定时提醒时间,默认8:30
        long time = computeFirstAlarmTime();
        // Zero means the switch is off or the stored time could not be read, so no alarm is armed.
        if (time <= 0) {
            return;
        }
        Intent intent = new Intent(context, YbAlarmReceiver.class);
        intent.setAction(ALARM_SCHEDULE_DAILY_NOTIFY);

        scheduleAlarm(context, time, dailyInterval, intent);
    }

    /**
     * 获取每日定时提醒时间,默认8:30
     */
    private long computeFirstAlarmTime() {
        long time = 0;
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        // A switch key that was never stored gives the 8:30 default. A stored false leaves time at
        // 0.
        if (!preferenceHelper.contains(KEY_SCHEDULE_NOTIFY_SWITCH)) {
            time = DateUtils.getTodayTimeMillis(8, 30);
        } else {
            if (preferenceHelper.getBooleanOrFalse(KEY_SCHEDULE_NOTIFY_SWITCH)) {
                String notifyTime = preferenceHelper.getString(KEY_SCHEDULE_NOTIFY_TIME);
                try {
                    // Expects an "hours:minutes" string, for example "09:15" for today at 9:15.
                    // Fewer than two parts, non-numbers or a null string leave time at 0.
                    String[] hours = notifyTime.split(":");
                    if (hours.length >= 2) {
                        time = DateUtils.getTodayTimeMillis(Integer.valueOf(hours[0]), Integer.valueOf(hours[1]));
                    }
                } catch (RuntimeException e) {

                }
            }
        }
        return time;
    }

    /**
     * 使用android AlarmManager设置定时任务
     *
     * @param triggerAtSecond 定时开始时间
     * @param interval        定时执行间隔时间
     * @param intent          需要携带的数据
     */
    public void scheduleAlarm(Context context, long triggerAtSecond, long interval, Intent intent) {
        // The trigger is compared with currentTimeMillis, so it is in milliseconds. Example: at
        // 10:00 now, a trigger of 08:30 today with a one-day interval becomes 08:30 tomorrow.
        while (triggerAtSecond < System.currentTimeMillis()) {
            triggerAtSecond += interval;
        }                            //设置闹钟的开始时间超前当前时间的情况

        if (alarmManager == null) {
            ensureAlarmManager(context);
        }

        // YbAlarmReceiver reads this extra to re-arm the alarm.
        intent.putExtra(YbAlarmReceiver.KEY_REPEAT_ALARM, interval);
        // Request code 0 with FLAG_UPDATE_CURRENT means a later call with an equal intent reuses
        // this PendingIntent. AlarmManager then replaces the earlier alarm instead of adding a
        // second one.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        if (Build.VERSION.SDK_INT >= 19) {
            // setExact fires only once, which is why the receiver re-arms on these versions.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtSecond, pIntent);
        } else {
            // setRepeating repeats without help, so the receiver does not re-arm below API 19.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtSecond, interval, pIntent);
        }
    }

}
