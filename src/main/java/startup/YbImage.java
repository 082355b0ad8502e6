package startup;

import android.app.Application;

/**
 * The application as every process sees it from its start; set first thing in onCreate.
 */
public final class YbImage {

    private static Application application;

    private YbImage() {
    }

    public static void init(Application app) {
        application = app;
    }
}
