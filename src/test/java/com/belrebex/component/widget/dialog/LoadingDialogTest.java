/*
 * Checks that LoadingDialog, used as a view's touch listener, swallows the click that would follow
 * a release after a long press, while a later short press still clicks.
 */
package com.belrebex.component.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingDialogTest {

    /**
     * Sends a down at time 0 and an up at 10 ms, both at (1, 1) inside the view, and marks the
     * state long-pressed in between when asked. Then idles the main looper, because the view posts
     * its click rather than calling it at once.
     */
    private static void press(View view, LoadingDialog state, boolean longPress) {
        view.setOnTouchListener(state);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        if (longPress) {
            state.setLongPressed(true);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The release of a long-pressed message is not also a click; the next short press is.
    @Test
    public void releaseAfterALongPressIsNoClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        // Laid out at 10×10 so the touch at (1, 1) falls inside the view's bounds.
        view.layout(0, 0, 10, 10);
        // A one-slot array, so the lambda can change the count.
        int[] clicks = {0};
        view.setOnClickListener(v -> clicks[0]++);
        LoadingDialog state = new LoadingDialog();
        press(view, state, true);
        assertEquals(0, clicks[0]);
        // The same state object is reused, so the long-press mark must not stick past the release
        // that consumed it.
        press(view, state, false);
        assertEquals(1, clicks[0]);
    }
}
