/*
 * Robolectric tests for the Xiaomi, vivo and Huawei push receivers: each receiver gets the Intent
 * its vendor's service would send. The first two tests check which registration ids end up in the
 * cache preferences; the others check that opening a notification with no content starts
 * MainActivity.
 */
package com.belrebex.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.component.AppContext;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The vendor push receivers keep the registration id that their service hands them, and open the
 * app from a notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushReceiverTest {

    /**
     * Runs before each test, so the preference helpers have a context before any receiver writes
     * through them.
     */
    @Before
    public void startApp() {
        // YbApplication hands the app context to the helpers this way.
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void xiaomiRegistrationKeepsTheIdOnlyWhenItSucceeded() {
        Application app = RuntimeEnvironment.getApplication();
        MiPushReceiver receiver = new MiPushReceiver();
        // A register command whose result code is not zero is a failed registration: no id is
        // stored, so the key still reads as empty.
        receiver.onReceive(app, new Intent().putExtra("message",
                new MiPushCommandMessage("register", Arrays.asList("bad"), 70000001L, "failed")));
        assertEquals("", PreferenceHelper.getCacheHelper().getString("xiaomi_push_regid"));

        // Result code 0 means success, and the id at the head of the list is the one kept.
        receiver.onReceive(app, new Intent().putExtra("message",
                new MiPushCommandMessage("register", Arrays.asList("mi-42"), 0L, null)));
        assertEquals("mi-42", PreferenceHelper.getCacheHelper().getString("xiaomi_push_regid"));
    }

    @Test
    public void vivoAndHuaweiKeepTheirIdsButNotAnEmptyOne() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty regId is not stored, and the key still reads as empty.
        new VivoMessageReceiverImpl().onReceive(app, new Intent().putExtra("regId", ""));
        assertEquals("", PreferenceHelper.getCacheHelper().getString("vivo_push_regid"));
        new VivoMessageReceiverImpl().onReceive(app, new Intent().putExtra("regId", "vivo-7"));
        assertEquals("vivo-7", PreferenceHelper.getCacheHelper().getString("vivo_push_regid"));

        // Huawei hands its id in the "token" extra, and it is kept under its own key.
        new HuaweiPushRevicer().onReceive(app, new Intent().putExtra("token", "hw-9"));
        assertEquals("hw-9", PreferenceHelper.getCacheHelper().getString("huawei_push_regid"));
    }

    /** A Huawei notification opened with no message in it brings the main screen forward. */
    @Test
    public void huaweiNotificationWithoutAMessageOpensTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The event extra alone, with no message, is enough to open the app.
        new HuaweiPushRevicer().onReceive(app, new Intent().putExtra("event", "NOTIFICATION_OPENED"));
        // The next started activity is what the receiver launched through the application context.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A vivo or Xiaomi notification opened with no content in it brings the main screen forward too. */
    @Test
    public void vivoAndXiaomiNotificationsWithoutContentOpenTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // A null skipContent counts as no content.
        new VivoMessageReceiverImpl().onReceive(app, new Intent().putExtra("skipContent", (String) null));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Only a message marked as clicked is treated as an opened notification; its content is
        // null.
        new MiPushReceiver().onReceive(app, new Intent().putExtra("message", new MiPushMessage(null)).putExtra("clicked", true));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
