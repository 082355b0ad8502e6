/*
 * Keeps one static Application reference set by init. All five getters return that same object
 * under different names, and each returns null until init has run.
 */
package com.belrebex.component;

import android.app.Application;
import android.content.Context;

/** Holds the running application, handed over by the application's onCreate. */
public class AppContext {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getInstance() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context get() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }
}
