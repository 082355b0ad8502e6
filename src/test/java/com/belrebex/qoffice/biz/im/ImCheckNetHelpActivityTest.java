/*
 * Drives the message tab of the main screen offline under Robolectric. A logged-in main activity
 * is built, the shadow connectivity service loses its active network, and the change is broadcast.
 * The test then checks the tab's tip bar text, the activity a finger tap on the bar starts, and
 * the back view of that activity in turn. The after-hook logs the account out, so the next test
 * begins with no one logged in.
 */
package com.belrebex.qoffice.biz.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.belrebex.base.core.widget.TipBar;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImCheckNetHelpActivityTest {

    /**
     * Runs after each test and idles the main looper first, so queued main-thread work runs before
     * the account is asked whether it is logged in.
     */
    @After
    public void logOut() {
        shadowOf(Looper.getMainLooper()).idle();
        if (AccountManager.getInstance().isLoggedIn()) {
            // The logout callback is empty, and nothing waits for it to be called.
            AccountManager.getInstance().logout(data -> { });
        }
    }

    // Offline, the 消息 tab's network bar says so, a finger on it opens the help screen, and its
    // back view closes it again.
    @Test
    public void theNetworkBarOpensTheHelpWhichBackCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                ChatBetweenUsersTest.logInToMain(ChatBetweenUsersTest.account("13863000001", "Ann"))).setup().get();
        // A null active network is what the offline state rests on. The broadcast that follows
        // tells listeners to read it again.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling delivers the broadcast and lets the tab update its bar before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is found by its "message" tag, and the tip bar is looked up in its view.
        TipBar bar = main.getSupportFragmentManager().findFragmentByTag("message").getView().findViewById(R.id.net_change_text);
        assertEquals(app.getString(R.string.net_not_work), bar.getText());
        UserTaps.fingerTap(bar);
        // The shadow only records the start. The help activity is built by hand from the recorded
        // intent two lines down.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ImCheckNetHelpActivity.class.getName(), intent.getComponent().getClassName());
        ImCheckNetHelpActivity help = Robolectric.buildActivity(ImCheckNetHelpActivity.class, intent).setup().get();
        UserTaps.tap(help.findViewById(R.id.back));
        assertTrue(help.isFinishing());
    }
}
