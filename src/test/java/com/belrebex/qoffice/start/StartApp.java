package com.belrebex.qoffice.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.ShadowStandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import stubs.server.Directory;

/**
 * The program's start (README, Start); not a test, surefire leaves the start folder out. It boots
 * the app under Robolectric from its manifest (the Application, then the launcher activity, or
 * the activity named by -Dstart.activity with -Dstart.extras), with the stand-in backend running,
 * and follows each activity that the current one starts, printing the chain and writing a PNG of
 * each screen to target/screens/. -Dstart.login=mobile:password:name enters that account into the
 * stand-in and logs in on the login screen as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final String LOGIN = "com.belrebex.qoffice.biz.login.LoginActivity";
    private static final int MAX_SCREENS = 12;

    private final File screens = new File("target/screens");
    private String login = System.getProperty("start.login", "");
    /** The activity opened first; empty: the launcher. */
    protected String firstActivity = System.getProperty("start.activity", "");

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName() + ", backend " + ShadowStandInBackend.server().getAddress());
        if (!login.isEmpty()) {
            // The stand-in keeps the password as the app sends it (its digest); SQLCipher's native
            // library does not load on the JVM, so the account gets the plain database an older
            // install leaves, which the app's own opener keeps using.
            String[] account = login.split(":");
            Directory.Account entered = ShadowStandInBackend.server().directory.addAccount(account[0],
                    EncryptUtils.encrypt(account[1]), account.length > 2 ? account[2] : account[0]);
            File db = app.getDatabasePath(entered.uid + ".db");
            db.getParentFile().mkdirs();
            db.createNewFile();
        }
        screens.mkdirs();
        Intent next = firstIntent(app);
        for (int n = 1; next != null && n <= MAX_SCREENS; n++) {
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            next = settle(app);
            String name = activity.getClass().getSimpleName();
            File png = new File(screens, String.format("%02d-%s.png", n, name));
            snapshot(activity, png);
            System.out.println(n + ". " + name + (activity.isFinishing() ? " (finished)" : "") + " -> " + png);
            if (next == null && activity.isFinishing() && n == 1 && firstActivity.isEmpty() && !LOGIN.equals(activity.getClass().getName())) {
                // The launcher refused (its signature check has no key here): begin behind it.
                System.out.println("   " + name + " started nothing; continuing behind it at the login screen");
                next = new Intent().setClassName(app, LOGIN);
            } else if (next == null && LOGIN.equals(activity.getClass().getName()) && !login.isEmpty()) {
                next = logIn(app, activity);
                login = "";
            }
        }
    }

    private Intent firstIntent(Application app) {
        String named = firstActivity;
        if (named.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
            return main.setClassName(app, launchers.get(0).activityInfo.name);
        }
        Intent intent = new Intent().setClassName(app, named);
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            String[] kv = extra.split("=", 2);
            if (kv.length < 2) {
                continue;
            }
            if (kv[1].startsWith("i:")) {
                intent.putExtra(kv[0], Integer.parseInt(kv[1].substring(2)));
            } else if (kv[1].startsWith("l:")) {
                intent.putExtra(kv[0], Long.parseLong(kv[1].substring(2)));
            } else if (kv[1].startsWith("b:")) {
                intent.putExtra(kv[0], Boolean.parseBoolean(kv[1].substring(2)));
            } else {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        return intent;
    }

    /** Types the account into the login screen and presses its login button. */
    private Intent logIn(Application app, Activity activity) throws InterruptedException {
        String[] account = login.split(":");
        ((TextView) activity.findViewById(R.id.tvPhone)).setText(account[0]);
        ((TextView) activity.findViewById(R.id.tvPasswd)).setText(account[1]);
        activity.findViewById(R.id.ib_submit).performClick();
        System.out.println("   logging in as " + account[0]);
        return settle(app);
    }

    /** Runs the main looper (with its delayed tasks) until an activity is started or 10 s pass. */
    private Intent settle(Application app) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private void snapshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0) {
            int w = activity.getResources().getDisplayMetrics().widthPixels;
            int h = activity.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
