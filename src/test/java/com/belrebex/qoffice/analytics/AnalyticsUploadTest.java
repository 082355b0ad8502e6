package com.belrebex.qoffice.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.dotclick.DotClickUploader;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.dotsrv.EventInfo2;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.Directory;

/** What the user does is counted and sent to the analytics service in batches of thirty. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsUploadTest {

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            // The account manager is reached through getInstance in every test, so a login left
            // over here would carry into the next test.
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void thirtyEventsGoToTheServerAsOneBatch() throws Exception {
        Directory.Account me = ShadowStandInBackend.server().directory.addAccount("13800000186", EncryptUtils.encrypt("secret"), "Feng");
        ShadowStandInBackend.server().directory.addOrg("Acme", 1, me);
        File db = RuntimeEnvironment.getApplication().getDatabasePath(me.uid + ".db");
        db.getParentFile().mkdirs();
        db.createNewFile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tvPhone)).setText(me.mobile);
        ((TextView) login.findViewById(R.id.tvPasswd)).setText("secret");
        login.findViewById(R.id.ib_submit).performClick();
        waitFor(() -> AccountManager.getInstance().isLoggedIn());

        // The screens count events of their own: the batch fills up from where they left it.
        waitFor(() -> false);
        // Counts what earlier uploads already delivered, so the checks below look only at the new
        // batch.
        int before = sent(me).size();
        // Starts from what is pending. If the screens left 5 events, 24 ADD_MEMO events bring it
        // to 29; at 29 or more, none are added.
        for (int i = DotClickUploader.mEventList.size(); i < 29; i++) {
            Analytics.onEvent(AnalyticsEvents.ADD_MEMO);
        }
        // A condition that never holds runs all 100 rounds, about a second, so any upload would
        // have landed.
        waitFor(() -> false);
        assertEquals(before, sent(me).size());
        Analytics.onEvent(AnalyticsEvents.ADD_SCAN);
        waitFor(() -> sent(me).size() == before + 30);
        assertEquals(before + 30, sent(me).size());
        assertEquals("ADD_MEMO", sent(me).get(before + 28).getEId());
        assertEquals("ADD_SCAN", sent(me).get(before + 29).getEId());
    }

    private static List<EventInfo2> sent(Directory.Account me) {
        // getOrDefault gives an empty list before the first upload, so size() is 0 rather than
        // failing.
        return ShadowStandInBackend.server().dots.events.getOrDefault(me.uid, new ArrayList<>());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up silently after 100 rounds of 10 ms looper time and 10 ms real sleep, so callers
        // assert afterwards. The sleep lets background threads run.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
