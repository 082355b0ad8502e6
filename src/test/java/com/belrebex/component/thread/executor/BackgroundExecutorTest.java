/*
 * Checks the background task runner. A task's result or exception goes to its callback, and the
 * start, data or error, and complete steps all run on the main thread. Tasks in one group run one
 * after another in submission order. MainThread.runOnMain runs its action at once on the main
 * thread but posts it when called from other threads. Tests that wait on callbacks pump the
 * Robolectric main looper, because posted callbacks run only when it is idled.
 */
package com.belrebex.component.thread.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.task.callback.TaskCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackgroundExecutorTest {

    /** Runs the main looper until the latch opens. */
    private static void await(CountDownLatch latch) throws InterruptedException {
        for (int i = 0; i < 200 && latch.getCount() > 0; i++) {
            latch.await(10, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Callback that logs each event in order and clears allOnMain if any event runs off the main
     * looper. done opens in onComplete, the last step expected.
     */
    private static class Recorder extends TaskCallback<String> {
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch done = new CountDownLatch(1);
        boolean allOnMain = true;

        private void note(String event) {
            allOnMain &= Looper.myLooper() == Looper.getMainLooper();
            events.add(event);
        }

        @Override
        public void onTaskStart() {
            note("start");
        }

        @Override
        public void onDataReceived(String result) {
            note("data:" + result);
        }

        @Override
        public void onException(Throwable e) {
            note("error:" + e.getMessage());
        }

        @Override
        public void onComplete() {
            note("complete");
            done.countDown();
        }
    }

    @Test
    public void taskResultReachesItsCallbackOnTheMainThread() throws Exception {
        Recorder callback = new Recorder();
        // The task returns its own thread's name. Expecting t:n means the worker runs under a name
        // built from the tag and the name.
        BackgroundExecutor.submit(() -> Thread.currentThread().getName(), callback).tag("t").name("n").start();
        await(callback.done);
        assertEquals(Arrays("start", "data:t:n", "complete"), callback.events);
        assertTrue(callback.allOnMain);
    }

    @Test
    public void failureReachesTheErrorCallbackThenFinish() throws Exception {
        Recorder callback = new Recorder();
        // The exception the task throws reaches onException with its message, and onComplete still
        // follows.
        BackgroundExecutor.<String>newTask(() -> {
            throw new IllegalStateException("boom");
        }, callback).execute();
        await(callback.done);
        assertEquals(Arrays("start", "error:boom", "complete"), callback.events);
    }

    @Test
    public void tasksOfOneGroupRunOneAtATimeInOrder() throws Exception {
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(5);
        for (int i = 0; i < 5; i++) {
            final int n = i;
            // Each task sleeps 5 - n ms, so later tasks are shorter and would finish first if the
            // group ran them at the same time; the order 0 to 4 therefore shows one-at-a-time
            // running. A null callback is accepted.
            BackgroundExecutor.submit(() -> {
                Thread.sleep(5 - n);
                order.add(n);
                done.countDown();
                return null;
            }, null).group("g").start();
        }
        // No callback runs on the main thread here, so a plain timed await is enough.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays(0, 1, 2, 3, 4), order);
    }

    @Test
    public void runOnMainRunsAtOnceOnTheMainThreadAndPostsFromOthers() throws Exception {
        List<String> seen = new ArrayList<>();
        // The test thread is Robolectric's main thread, so the action runs before runOnMain
        // returns.
        MainThread.runOnMain(() -> seen.add("direct"));
        assertEquals(Arrays("direct"), seen);
        CountDownLatch posted = new CountDownLatch(1);
        // Called from a worker, the action is posted and runs only when await idles the main
        // looper, which is why the list reads main.
        BackgroundExecutor.execute(() -> MainThread.runOnMain(() -> {
            seen.add(Looper.myLooper() == Looper.getMainLooper() ? "main" : "worker");
            posted.countDown();
        }));
        await(posted);
        assertEquals(Arrays("direct", "main"), seen);
    }

    @SafeVarargs
    private static <T> List<T> Arrays(T... items) {
        return java.util.Arrays.asList(items);
    }
}
