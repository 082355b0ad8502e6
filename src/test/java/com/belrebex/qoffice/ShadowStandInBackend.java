package com.belrebex.qoffice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.HandlerThread;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;

import com.belrebex.qoffice.biz.contacts.data.impl.PushContacts;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import stubs.server.StubServer;

/**
 * The host facts the app's start reads, as the start and the tests give them: a native library
 * folder, a signed package, and the app's backend. The stand-in server (stubs/server) runs in
 * this JVM, and the app finds it the way a device set up for it would, through its own
 * "allot_server_1" setting (the app's key-value store), stored before the app's onCreate reads
 * it; its HTTP file server beside it is UrlConfig.fileServerUrl, a public setting of the app. The server and its accounts live as long as the JVM.
 */
@Implements(Application.class)
public class ShadowStandInBackend extends ShadowApplication {

    private static StubServer server;

    @RealObject
    private Application application;

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                // a free port, or the one -Dstart.port names (the pedometer's start: 13000)
                server = new StubServer(Integer.getInteger("start.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the stand-in server", e);
            }
        }
        return server;
    }

    @Implementation
    protected void onCreate() {
        // Host fact: Android gives every app a folder for its native libraries, which Fresco's
        // SoLoader reads at start; Robolectric leaves it unset.
        if (application.getApplicationInfo().nativeLibraryDir == null) {
            File lib = new File(application.getFilesDir().getParentFile(), "lib");
            lib.mkdirs();
            application.getApplicationInfo().nativeLibraryDir = lib.getPath();
        }
        // Host fact: an installed package is signed. Its certificate here is a throwaway one made
        // for the host (host-signing.der), not the app's; the app's own signature check sees it.
        PackageInfo info = shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName());
        if (info != null && info.signatures == null) {
            try (InputStream in = ShadowStandInBackend.class.getResourceAsStream("host-signing.der")) {
                info.signatures = new Signature[] {new Signature(in.readAllBytes())};
            } catch (IOException e) {
                throw new IllegalStateException("cannot read the host's signing certificate", e);
            }
        }
        // Host fact: a new process starts with taps enabled. ButterKnife's click debounce is
        // process state, which the JVM keeps from one test's app to the next: a tap whose release
        // was still queued when a test ended would shut every later tap. Its own release runs.
        try {
            Field release = DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
            release.setAccessible(true);
            ((Runnable) release.get(null)).run();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Host fact: a new process has no event on its way to the main thread. EventBus's main
        // poster is process state too: a delivery whose message was cleared with a test's looper
        // would leave it marked busy, and every later onEventMainThread would wait behind it.
        try {
            Field posterField = EventBus.class.getDeclaredField("mainThreadPoster");
            posterField.setAccessible(true);
            Object poster = posterField.get(EventBus.getDefault());
            Field queueField = poster.getClass().getDeclaredField("queue");
            queueField.setAccessible(true);
            Object queue = queueField.get(poster);
            Method poll = queue.getClass().getDeclaredMethod("poll");
            poll.setAccessible(true);
            while (poll.invoke(queue) != null) { }
            Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            active.setBoolean(poster, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Host fact: a new process has no contacts thread; the app makes one at its first contacts
        // push. The thread is process state too: a push that reached it after an earlier test's
        // database closed threw and ended it, and later pushes posted to its dead looper were lost.
        try {
            Field instance = AccountManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            Object accounts = instance.get(null);
            if (accounts != null) {
                Field push = AccountManager.class.getDeclaredField("pushContacts");
                push.setAccessible(true);
                Object contacts = push.get(accounts);
                if (contacts != null) {
                    Field thread = PushContacts.class.getDeclaredField("contactsThread");
                    thread.setAccessible(true);
                    HandlerThread old = (HandlerThread) thread.get(contacts);
                    if (old != null) old.quit();
                    thread.set(contacts, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Host fact: Android lists a running app's own task among its running tasks, topped by the
        // activity last resumed; Robolectric lists none, and the app's foreground check reads the first.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                task.topActivity = activity.getComponentName();
                shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) { }

            @Override
            public void onActivityStarted(Activity activity) { }

            @Override
            public void onActivityPaused(Activity activity) { }

            @Override
            public void onActivityStopped(Activity activity) { }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }

            @Override
            public void onActivityDestroyed(Activity activity) { }
        });
        application.getSharedPreferences("key_value_store", Context.MODE_PRIVATE).edit()
                .putString("allot_server_1", server().getAddress()).commit();
        UrlConfig.fileServerUrl = UrlConfig.FILE_SERVER_URL = server().files.getUrl();
        UrlConfig.cardServerUrl = server().cards.getUrl();
    }
}
