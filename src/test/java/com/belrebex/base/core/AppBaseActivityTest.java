/*
 * Robolectric tests of the shared screen behaviour, run through two small SwipeBackActivity
 * subclasses. Each test builds an activity with Robolectric's controller and then checks one
 * thing: the window's status bar colour, the presenter from createPresenter staying bound to the
 * activity until destroy, the back view finishing the screen, the progress dialog opening and
 * closing, and the static isAutoSaveOff flag that setLeavingApp raises and the next resume clears.
 */
package com.belrebex.base.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppBaseActivityTest {

    /** A screen made as the app's screens are: a presenter from createPresenter, a back view. */
    public static class ScreenActivity extends SwipeBackActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            View back = new View(this);
            back.setId(R.id.back);
            setContentView(back);
            // Called after setContentView, so the view with R.id.back is already in the layout;
            // the second test clicks that view and expects the activity to finish.
            initBack();
        }

        @Override
        public BasePresenter2 createPresenter() {
            // Declared as BasePresenter2 but built as BasePresenter, the type the test reads back
            // from getPresenter.
            return new BasePresenter<ScreenActivity>();
        }
    }

    /** A screen with a status bar of its own colour, as the lock and wage screens have. */
    public static class DarkBarActivity extends SwipeBackActivity {
        @Override
        protected int getStatusBarColor() {
            return getResources().getColor(R.color.c_dark);
        }
    }

    @Test
    public void screenStartsWithTheStatusBarColourItAsksFor() {
        DarkBarActivity activity = Robolectric.buildActivity(DarkBarActivity.class).setup().get();
        // setup() has run create, start and resume, so by now the window should carry the colour
        // the override returned.
        assertEquals(activity.getResources().getColor(R.color.c_dark), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void screenHoldsItsPresenterForItsLifetimeAndBackCloses() {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        ScreenActivity activity = controller.get();
        BasePresenter<ScreenActivity> presenter = activity.getPresenter();
        assertSame(activity, presenter.getView());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());

        controller.destroy();
        // The test still holds the presenter, so a null view here shows that destroy detached the
        // activity from it.
        assertNull(presenter.getView());
    }

    @Test
    public void loadingShowsUntilHiddenAndLeavingForAnotherAppLastsUntilResume() {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        ScreenActivity activity = controller.get();
        activity.showProgress(true);
        // getLatestDialog is the last dialog Robolectric saw, here the one showProgress opened.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.hideProgressDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.setLeavingApp(true);
        // isAutoSaveOff is static, so one value is shared by every activity; pausing and resuming
        // this one is expected to reset it.
        assertTrue(AppBaseActivity.isAutoSaveOff);
        controller.pause().resume();
        assertFalse(AppBaseActivity.isAutoSaveOff);
    }
}
