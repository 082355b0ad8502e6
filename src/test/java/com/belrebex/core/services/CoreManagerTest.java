/*
 * Checks that starting CoreManager twice keeps the same Handler and that work posted to it runs on
 * a thread named CoreManager. Also checks that no DAO session exists before a login or after
 * release.
 */
package com.belrebex.core.services;

import android.app.Application;
import android.os.Handler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The application starts CoreManager; database work then runs on its own worker thread, and no
 * account's database is open while nobody is logged in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreManagerTest {

    @Test
    public void startRunsWorkOnOneWorkerThread() throws Exception {
        CoreManager core = CoreManager.getInstance();
        // The second start must not replace the worker; assertSame shows that the same Handler
        // comes back.
        core.start();
        Handler handler = core.getHandler();
        core.start();
        assertSame(handler, core.getHandler());

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> thread = new AtomicReference<>();
        // The worker is a real thread, not the Robolectric main looper, so a timed latch is used
        // instead of idling.
        handler.post(() -> {
            thread.set(Thread.currentThread().getName());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("CoreManager", thread.get());
    }

    @Test
    public void noSessionWhileNobodyIsLoggedIn() {
        assertNull(CoreManager.getInstance().getDaoSession());
        // release with nobody logged in still leaves no session, and it does not throw.
        CoreManager.getInstance().release();
        assertNull(CoreManager.getInstance().getDaoSession());
    }
}
