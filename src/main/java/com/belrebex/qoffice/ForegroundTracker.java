/*
 * Tracks whether the app is in front by watching activity resumes and pauses through Android's
 * lifecycle callbacks. A pause marks the app as possibly in the background and schedules a check
 * 500 ms later. A resume inside that window cancels the check, so moving between the app's own
 * activities is not counted as leaving. When the check does run, the static flags flip and a toast
 * may tell the user the app went to the back. The next resume sees that change and, for a
 * logged-in user, posts a foreground event and refreshes data. None of this runs until register is
 * called with the Application.
 */
package com.belrebex.qoffice;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.ActivityStack;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.component.task.callback.TaskCallback;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.eventbus.EventEntryForeground;
import com.belrebex.core.eventbus.EventEntryForegroundNotSave;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.SplashActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;

import de.greenrobot.event.EventBus;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {


    /**
     * Starts false, so the first resume after launch is also treated as a return from the
     * background.
     */
    public static boolean isForeground = false;
    //是否在后台
    public static boolean isInBackground = true;

    private static final ForegroundTracker INSTANCE = new ForegroundTracker();
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that first loads
     * this class. The delayed check and its cancellation both go through this one handler.
     */
    private Handler handler = new Handler();
    private Runnable pendingBackgroundCheck;

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(INSTANCE);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        isInBackground = false;
        // Read before isForeground is set, because only the true-to-false change made in
        // showBackgroundNotice marks a real return. Switching from activity A to B within 500 ms
        // leaves isForeground true, so wasBackground stays false.
        boolean wasBackground = !isForeground;
        isForeground = true;
        if (null != pendingBackgroundCheck) {
            handler.removeCallbacks(pendingBackgroundCheck);
        }

        if (wasBackground) {
            if (AccountManager.getInstance().isLoggedIn()) {
                // With auto save off, only the not-save event is posted, and the analytics call
                // and the repository calls are skipped.
                if (!AppBaseActivity.isAutoSaveOff) {
                    EventBus.getDefault().post(new EventEntryForeground());
                    Analytics.onEvent(AnalyticsEvents.BA);
                    DataRegistry.getInstance().getLoginRepository().logout().subscribe();
                    DataRegistry.getInstance().getContactsRepository().refreshOrgList(false, new TaskCallback() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
                    DataRegistry.getInstance().getContactsHistoryRepository().clearOrgItems();
                } else {
                    EventBus.getDefault().post(new EventEntryForegroundNotSave());
                }
            }

        }
        // The resumed activity becomes the current one here; a pause sets it back to null.
        ActivityStack.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        isInBackground = true;
        if (null != pendingBackgroundCheck) {
            handler.removeCallbacks(pendingBackgroundCheck);
        }
        // The lambda keeps the paused activity so the toast can later use it as its context and
        // string source.
        pendingBackgroundCheck = () -> {
            showBackgroundNotice(activity);
        };

        handler.postDelayed(pendingBackgroundCheck, 500);
        ActivityStack.getInstance().setCurrentActivity(null);
    }

    private static void showBackgroundNotice(Activity activity) {
        // Both flags must still hold when the check runs. A resume in the meantime sets
        // isInBackground to false, so a check that slipped past removeCallbacks does nothing.
        if (isForeground && isInBackground) {
            // Cleared before the early returns below, so a suppressed toast still counts as having
            // gone to the background for the next resume.
            isForeground = false;

            if ((activity instanceof MainActivity && activity.isFinishing()) || AppBaseActivity.isAutoSaveOff || activity instanceof SplashActivity) {
                return;
            }
            if (AppBaseActivity.isInLock) {
                return;
            }
            ToastUtils.showToast(activity, activity.getString(R.string.app_to_back, activity.getString(com.belrebex.didi.R.string.app_name)));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
