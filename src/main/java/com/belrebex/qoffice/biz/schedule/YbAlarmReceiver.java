/*
 * Handles the schedule alarm broadcasts. It re-arms repeating alarms and, for the daily-notify
 * action, posts a notification when today's workbench holds entries. On API 19 and later
 * ScheduleAlarmHelper arms a one-shot exact alarm, so each delivery schedules the next one from
 * the interval in the intent extra. The notification step reads the switch and time from
 * preferences again, fetches details from the configured time to 23:59 today, and posts only when
 * the result is not empty.
 */
package com.belrebex.qoffice.biz.schedule;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belrebex.base.core.NotificationUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.NotificationHelper;
import com.belrebex.didi.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public class YbAlarmReceiver extends BroadcastReceiver {

    /**
     * Package-private key shared with ScheduleAlarmHelper, which stores the interval in
     * milliseconds under it.
     */
    static final String KEY_REPEAT_ALARM = "repeatalarmIntervalmillis";


    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= 19) {
            // -1 means the intent carried no interval, so nothing is re-armed.
            long interval = intent.getLongExtra(KEY_REPEAT_ALARM, -1);
            if (interval != -1) {
                // Re-arms at now plus the interval, so the next alarm comes one interval after
                // this delivery. This runs before the action check, so any intent carrying the
                // extra is re-armed. The same intent is passed back with its action and extra.
                ScheduleAlarmHelper.getInstance().scheduleAlarm(context, System.currentTimeMillis() + interval, interval, intent);
            }
        }

        String action = intent.getAction();

        if (ScheduleAlarmHelper.ALARM_SCHEDULE_DAILY_NOTIFY.equals(action)) {
            showDailyNotification(context);
        }
    }

    private void showDailyNotification(final Context context) {
        // Taken before the asynchronous fetch, and used as both the notification id and the
        // PendingIntent request code.
        final int notifyID = NotificationHelper.nextNotifyId();
        final PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        boolean switchOpen = preferenceHelper.getBooleanOrFalse(ScheduleAlarmHelper.KEY_SCHEDULE_NOTIFY_SWITCH);
        String time = preferenceHelper.getString(ScheduleAlarmHelper.KEY_SCHEDULE_NOTIFY_TIME);

        // With the switch off or no time stored, no fetch is made.
        if (!switchOpen || time.isEmpty()) {
            return;
        }

        long startTime;
        long endTime;
        try {
            String[] hour = time.split(":");
            if (hour.length < 2) {
                return;
            }
            // Example: "08:30" gives a window from 08:30 to 23:59 today. A non-numeric part throws
            // and the method returns.
            startTime = DateUtils.getTodayTimeMillis(Integer.valueOf(hour[0]), Integer.valueOf(hour[1]));
            endTime = DateUtils.getTodayTimeMillis(23, 59);

        } catch (Exception e) {
            return;
        }

        DataRegistry.getInstance().getWorkbenchTabRepository()
                .getWorkbenchDetails(startTime, endTime)
                .subscribeWith(new DisposableObserver<ArrayList<WorkbenchDetailVo>>() {
                    @Override
                    public void onNext(ArrayList<WorkbenchDetailVo> list) {
                        // Only a non-empty result posts a notification.
                        if (!CollectionUtils.isEmpty(list)) {
                            Intent mainIntent = new Intent(context, MainActivity.class);
                            // Extras that MainActivity can read to learn how it was opened.
                            mainIntent.putExtra("launch_type", 4);
                            // CLEAR_TOP brings back an existing MainActivity by finishing the
                            // activities above it.
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mainIntent.putExtra("scheduleDailyNotify", true);

                            // FLAG_ONE_SHOT lets this PendingIntent be used only once.
                            PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyID, mainIntent, PendingIntent.FLAG_ONE_SHOT);
                            // The entry count fills the same format string, which is passed twice
                            // in this call.
                            Notification notification = NotificationUtils.build(pendingIntent,
                                    "chat", R.mipmap.logo, null,
                                    String.format(context.getString(com.belrebex.base.R.string.schedule_daily_notify), list.size()),
                                    context.getString(com.belrebex.base.R.string.work_notify),
                                    String.format(context.getString(com.belrebex.base.R.string.schedule_daily_notify), list.size()), true);

                            NotificationUtils.show(notifyID, notification);
                        }

                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });

    }
}
