/*
 * Opens the to-do list with no to-do service behind it, starting it from a bare activity and
 * building it from the intent that start issues. It then waits for a toast and checks two things:
 * the toast is the app's unknown-error string, and the list's adapter is empty.
 */
package com.belrebex.qoffice.biz.backlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.belrebex.hbcy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BacklogListActivityTest {

    // The to-do service is not there: the list stays empty and the app's own error for the failed
    // request is shown.
    @Test
    public void withoutTheServiceTheListIsEmptyAndTheErrorIsShown() throws InterruptedException {
        Activity work = Robolectric.buildActivity(Activity.class).setup().get();
        BacklogListActivity.start(work, 3);
        Intent intent = shadowOf(work).getNextStartedActivityForResult().intent;
        BacklogListActivity activity = Robolectric.buildActivity(BacklogListActivity.class, intent).setup().get();
        // Stops at the first toast or after 200 rounds of 10 ms. If no toast came, the assertion
        // below fails on a null text.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertEquals(activity.getString(com.belrebex.base.R.string.exception_unknown), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_backlog)).getAdapter().getCount());
    }
}
