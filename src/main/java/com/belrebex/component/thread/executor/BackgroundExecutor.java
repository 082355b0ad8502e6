/*
 * Runs callables either on a shared four-thread pool or, for a Task with a group, on that group's
 * single thread, and wraps every plain Runnable as a Task with no callback. The pool's priority
 * queue orders waiting Tasks by compareTo. Group executors run theirs first in, first out, so
 * priority has no effect inside a group. A Task is set up through its chained setters, then
 * start() hands it to an executor, and run() posts its outcome back to the main thread.
 */
package com.belrebex.component.thread.executor;

import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.task.callback.TaskCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs work off the main thread. Plain runnables go to a shared pool; a Task may carry a
 * priority (higher runs first), a group (tasks of one group run one at a time, in order),
 * and a tag and name for its thread. A Task's TaskCallback hears of it on the main thread.
 */
public class BackgroundExecutor {
    private static final AtomicInteger threadCount = new AtomicInteger();
    /**
     * Read when a Task is constructed, so a tie in priority goes to the Task created first, not
     * the one started first.
     */
    private static final AtomicLong sequence = new AtomicLong();
    /**
     * The priority queue only orders tasks that are waiting for a thread. While fewer than four
     * threads exist, a new task gets a fresh thread at once, so priority matters only when all
     * four are busy.
     */
    private static final ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>(), r -> {
                Thread t = new Thread(r, "background-" + threadCount.incrementAndGet());
                t.setDaemon(true);
                return t;
            });
    /**
     * A plain HashMap, touched only inside the synchronized groupExecutor. Entries stay in it; a
     * group's idle thread ends after 30 seconds, and the group's next task starts a new one.
     */
    private static final Map<String, ExecutorService> groups = new HashMap<>();

    static {
        // Core threads also end after 30 idle seconds.
        pool.allowCoreThreadTimeOut(true);
    }

    public static Executor getExecutor() {
        return BackgroundExecutor::execute;
    }

    public static void execute(Runnable runnable) {
        pool.execute(new Task<Void>(runnable, null));
    }

    public static void runInBackground(Runnable runnable) {
        execute(runnable);
    }

    public static Task<Void> create(Runnable runnable) {
        return new Task<>(runnable, null);
    }

    public static Task<Void> task(Runnable runnable) {
        return create(runnable);
    }

    public static Task<Void> submit(Runnable runnable) {
        return create(runnable);
    }

    public static <T> Task<T> submit(Callable<T> callable, TaskCallback<T> callback) {
        return new Task<>(callable, callback);
    }

    public static <T> Task<T> newTask(Callable<T> callable, TaskCallback<T> callback) {
        return submit(callable, callback);
    }

    private static synchronized ExecutorService groupExecutor(String group) {
        ExecutorService executor = groups.get(group);
        if (executor == null) {
            ThreadPoolExecutor single = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), r -> {
                        Thread t = new Thread(r, "background-" + group);
                        t.setDaemon(true);
                        return t;
                    });
            single.allowCoreThreadTimeOut(true);
            executor = single;
            groups.put(group, executor);
        }
        return executor;
    }

    public static class Task<T> implements Runnable, Comparable<Task<?>> {
        private final Callable<T> callable;
        private final TaskCallback<T> callback;
        private final long order = sequence.incrementAndGet();
        private int priority;
        private String group;
        private String tag = "";
        private String name = "";

        Task(Runnable runnable, TaskCallback<T> callback) {
            // Wraps the Runnable as a Callable that returns null, which is what onSuccess of a
            // TaskCallback<Void> receives.
            this(() -> {
                runnable.run();
                return null;
            }, callback);
        }

        Task(Callable<T> callable, TaskCallback<T> callback) {
            this.callable = callable;
            this.callback = callback;
        }

        public Task<T> priority(int priority) {
            this.priority = priority;
            return this;
        }

        public Task<T> group(String group) {
            this.group = group;
            return this;
        }

        public Task<T> setGroup(String group) {
            return group(group);
        }

        public Task<T> tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Task<T> name(String name) {
            this.name = name;
            return this;
        }

        public Task<T> setName(String name) {
            return name(name);
        }

        /**
         * onStart is requested before the task is queued. A group's executor is made the first
         * time a task of that group starts.
         */
        public void start() {
            if (callback != null) {
                MainThread.runOnMain(callback::onStart);
            }
            (group == null ? pool : groupExecutor(group)).execute(this);
        }

        public void submit() {
            start();
        }

        public void execute() {
            start();
        }

        @Override
        public void run() {
            Thread thread = Thread.currentThread();
            String oldName = thread.getName();
            // Renames only when tag or name is set; for example, tag "chat" with no name gives
            // "chat:". The finally block restores the old name so the pooled thread does not carry
            // it into later tasks.
            if (!tag.isEmpty() || !name.isEmpty()) {
                thread.setName(tag + ":" + name);
            }
            // Catching Throwable sends Errors to onError too. onFinish is posted right after
            // onSuccess or onError.
            try {
                final T result = callable.call();
                if (callback != null) {
                    MainThread.post(() -> {
                        callback.onSuccess(result);
                        callback.onFinish();
                    });
                }
            } catch (final Throwable e) {
                if (callback == null) {
                    e.printStackTrace();
                } else {
                    MainThread.post(() -> {
                        callback.onError(e);
                        callback.onFinish();
                    });
                }
            } finally {
                thread.setName(oldName);
            }
        }

        @Override
        public int compareTo(Task<?> other) {
            if (priority != other.priority) {
                // Reversed arguments put higher priorities first: 5 against 1 gives
                // Integer.compare(1, 5) = -1, so the 5 sorts ahead.
                return Integer.compare(other.priority, priority);
            }
            return Long.compare(order, other.order);
        }
    }
}
