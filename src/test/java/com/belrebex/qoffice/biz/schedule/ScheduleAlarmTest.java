/*
 * Checks the daily schedule reminder end to end under Robolectric. A memo is saved through the
 * create screen, then the reminder switch and time are stored in preferences and the daily alarm
 * is set. The alarm's pending intent is then handed straight to the alarm receiver. The
 * notification that follows must count the one memo as today's entry, and the class logs out
 * afterwards so no session outlasts the test.
 */
package com.belrebex.qoffice.biz.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;
import com.belrebex.qoffice.biz.workbench.WorkbenchNavigator;
import com.belrebex.qoffice.biz.workbench.personalnote.CreateOrEditMemoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/** The daily schedule alarm: once due, it tells how many entries the day holds. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleAlarmTest {

    @After
    public void logOut() {
        // Logs out only if the test left a session, ignoring the callback's result.
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void theDailyAlarmTellsTodaysEntries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The intent returned by the login helper launches the main screen, and the memo editor is
        // opened from there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MeTabSettingTest.logIn("13800000291")).setup().get();
        WorkbenchNavigator.getInstance().openCreateMemo(main, null);
        // The editor is built from the intent the navigator started from the main screen, so it
        // runs as a real launch would.
        CreateOrEditMemoActivity create = Robolectric.buildActivity(CreateOrEditMemoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((TextView) create.findViewById(R.id.content_et)).setText("交材料");
        // Polls until the editor finishes, so the memo is saved before the alarm is handled.
        UserTaps.tap(create, R.id.right_tv);
        MeTabSettingTest.waitFor(create::isFinishing);

        // The reminder is switched on at 0:00, as the new-message settings store it.
        PreferenceHelper.getInstance().putBoolean2(ScheduleAlarmHelper.KEY_SCHEDULE_NOTIFY_SWITCH, true);
        PreferenceHelper.getInstance().putString2(ScheduleAlarmHelper.KEY_SCHEDULE_NOTIFY_TIME, "0:00");
        // The switch and time are written before the alarm is scheduled, and the test depends on
        // that order.
        ScheduleAlarmHelper.getInstance().scheduleDailyAlarm(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The next scheduled alarm's pending intent is unwrapped to the intent it will deliver,
        // and its action marks the daily notice.
        Intent due = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(ScheduleAlarmHelper.ALARM_SCHEDULE_DAILY_NOTIFY, due.getAction());

        // The receiver is called directly with that intent, so no clock needs to advance to the
        // alarm time.
        new YbAlarmReceiver().onReceive(app, due);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification can be posted after onReceive returns, so this polls. The last one
        // posted is the one checked, and its title counts the single memo saved above.
        MeTabSettingTest.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals("今天有1个日程", shadowOf(shown.get(shown.size() - 1)).getContentTitle().toString());
    }
}
