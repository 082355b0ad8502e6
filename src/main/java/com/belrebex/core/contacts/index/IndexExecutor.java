/*
 * Runs index work in posting order on one background looper thread shared by all indexes. post
 * starts the thread on first use. stop quits the thread and clears the singleton, so the next
 * getInstance call builds a fresh executor with its own thread.
 */
package com.belrebex.core.contacts.index;

import android.os.Handler;
import android.os.HandlerThread;

public class IndexExecutor {
    private static IndexExecutor instance;
    private Handler handler;
    private HandlerThread thread;

    /**
     * Set by stop and never cleared; a stopped instance does not start a thread again and drops
     * every post.
     */
    private boolean stopped;

    private IndexExecutor() {
    }

    public static IndexExecutor getInstance() {
        // The field is read once: a stop() on another thread may clear it between two reads.
        IndexExecutor current = instance;
        if (current == null) {
            synchronized (IndexExecutor.class) {
                current = instance;
                if (current == null) {
                    current = new IndexExecutor();
                    instance = current;
                }
            }
        }

        return current;
    }

    public synchronized void post(Runnable runnable) {
        ensureThread();

        // A caller still holding a stopped instance has its task dropped without notice.
        if (stopped) {
            return;
        }

        handler.post(runnable);
    }

    protected void ensureThread() {
        if (thread == null && !stopped) {
            thread = new HandlerThread("search-handler-thread");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public synchronized void stop() {
        if (thread != null) {
            try {
                // Looper quit discards queued messages that have not yet run.
                thread.quit();
            } catch (Throwable t) {
            }
        }

        handler = null;
        thread = null;
        instance = null;
        stopped = true;
    }
}
