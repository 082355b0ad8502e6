/*
 * Queues work on the main looper through one shared handler, or runs it right away when the caller
 * is already on the main thread. ToastUtils goes through runOnMain, while the post variants always
 * queue, even from the main thread.
 */
package com.belrebex.component.helpers;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main (UI) thread. */
public class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void post(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** Runs at once when called on the main thread, else posts. */
    public static void runOnMain(Runnable runnable) {
        if (isMainThread()) {
            // Runs synchronously, so the work ends before runOnMain returns and any exception
            // reaches the caller.
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMain(runnable);
    }
}
