package com.belrebex.qoffice.biz.autograph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.Directory;

/** A handwritten signature is drawn, uploaded to the file server, and its address handed back. */
@RunWith(RobolectricTestRunner.class)
public class AutographUploadTest {

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void aDrawnSignatureIsUploadedAndItsAddressReturned() throws Exception {
        // The account stores the password as EncryptUtils returns it, while the login screen is
        // typed the plain "secret".
        Directory.Account me = ShadowStandInBackend.server().directory.addAccount("13800003193", EncryptUtils.encrypt("secret"), "Ou");
        File db = RuntimeEnvironment.getApplication().getDatabasePath(me.uid + ".db");
        // createNewFile throws if the databases folder is absent, so the folder is made first.
        db.getParentFile().mkdirs();
        db.createNewFile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tvPhone)).setText(me.mobile);
        ((TextView) login.findViewById(R.id.tvPasswd)).setText("secret");
        login.findViewById(R.id.ib_submit).performClick();
        waitFor(() -> AccountManager.getInstance().isLoggedIn());

        // Cancelled, the signature screen answers nothing.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AutographActivity.start(caller, 7);
        // getNextStartedActivityForResult takes the intent off the caller's queue, so the second
        // start below yields its own fresh intent.
        AutographActivity cancelled = Robolectric.buildActivity(AutographActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        UserTaps.tap(cancelled, R.id.tv_cancel);
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());

        AutographActivity.start(caller, 7);
        AutographActivity sign = Robolectric.buildActivity(AutographActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        View complete = sign.findViewById(R.id.tv_complete);
        // With nothing drawn, the complete button stays disabled.
        assertFalse(complete.isEnabled());
        View pad = sign.findViewById(R.id.av_sign);
        stroke(pad);
        assertTrue(complete.isEnabled());
        // Cleared, the pad needs a new stroke before it is done.
        UserTaps.tap(sign, R.id.tv_clear);
        assertFalse(complete.isEnabled());
        stroke(pad);
        UserTaps.tap(complete);
        waitFor(sign::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        // The result extra is a serializable map, read here without a type check; only its "url"
        // entry is used.
        Map<String, String> result = (Map<String, String>) shadowOf(sign).getResultIntent().getSerializableExtra("autographResult");
        try (InputStream in = new URL(result.get("url")).openStream()) {
            byte[] image = in.readAllBytes();
            // What the file server hands back is the saved signature, a JPEG.
            assertEquals((byte) 0xFF, image[0]);
            assertEquals((byte) 0xD8, image[1]);
        }
    }

    /**
     * One stroke shares a down time t: down at (10,10), a move to (60,40) 20 ms later, and up at
     * (120,50) at 40 ms, with no meta state.
     */
    private static void stroke(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 120, 50, 0));
    }

    /**
     * Runs at most 500 rounds, each advancing the main looper 10 ms and sleeping 10 ms of real
     * time so background work can post back. On timeout it returns quietly, and the following
     * assertions report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
