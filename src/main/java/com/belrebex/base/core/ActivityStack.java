package com.belrebex.base.core;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The screen that is in front, as the foreground tracker reports it.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private WeakReference<Activity> current;

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void setCurrentActivity(Activity activity) {
        current = activity != null ? new WeakReference<>(activity) : null;
    }

    /**
     * The activity in front, or null when none is.
     */
    public Activity getTopActivity() {
        return current != null ? current.get() : null;
    }
}
