/*
 * Gives mail screens a task runner. A TaskCallback's onStart runs on the calling thread,
 * doInBackground on a worker, and then onFinish followed by onSuccess or onError on the main
 * thread. Workers come from BackgroundExecutor, or from a named fixed pool shared by all
 * activities. A task name ties each run to cancelTask, which only stops the result from being
 * delivered; the background work still runs.
 */
package com.belrebex.mail.activity;

import android.view.View;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.task.callback.TaskCallback;
import com.belrebex.component.thread.executor.BackgroundExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 邮件页面的基类：在后台线程执行任务，并在主线程回调结果
 */
public class MailBaseActivity extends AppBaseActivity {

    /** 同一个池中的任务按提交顺序执行，池的大小由第一个使用它的任务决定 */
    private static final Map<String, ExecutorService> POOLS = new HashMap<>();

    protected View backView;

    /** 已取消的任务名：它们的结果不再回调 */
    private final Set<String> cancelledTasks = ConcurrentHashMap.newKeySet();

    /** 标题栏的返回按钮 */
    protected void initCommonViews() {
        // Only sets up the back button, through the base class.
        initBack();
    }

    /** 在这个页面上显示进度框；给的页面听登录状态时，取消进度框就调它的 onLoginCancel */
    public void showProgressDialog(android.app.Activity activity) {
        showLoading();
        // progressDialog belongs to the base class and may still be null. A page that does not
        // listen for login state gets a null listener, which clears any listener set by an earlier
        // call.
        if (progressDialog != null) {
            progressDialog.setOnCancelListener(activity instanceof LoginStateListener
                    ? dialog -> ((LoginStateListener) activity).onLoginCancel() : null);
        }
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public <T> void runTask(String name, TaskCallback<T> callback) {
        // With no pool given, the task runs on BackgroundExecutor.
        run(name, null, callback);
    }

    public <T> void runTask(String name, String action, TaskCallback<T> callback) {
        run(name, null, callback);
    }

    public void cancelTask(String name) {
        // A cancelled name stays in the set until a new run with that name removes it.
        cancelledTasks.add(name);
    }

    public <T> void runTaskInPool(String pool, String name, int size, TaskCallback<T> callback) {
        ExecutorService executor;
        // Lookup and creation share one lock, so two threads cannot create two pools under one
        // name. The size counts only when the pool is created: after ("x", 3), a later ("x", 5)
        // still uses 3 threads.
        synchronized (POOLS) {
            executor = POOLS.get(pool);
            if (executor == null) {
                executor = Executors.newFixedThreadPool(size);
                POOLS.put(pool, executor);
            }
        }
        run(name, executor, callback);
    }

    private <T> void run(final String name, ExecutorService executor, final TaskCallback<T> callback) {
        // Clearing the name first lets a name that was cancelled earlier be used again.
        cancelledTasks.remove(name);
        callback.onStart();
        Runnable task = () -> {
            try {
                final T result = callback.doInBackground();
                MainThread.post(() -> {
                    callback.onFinish();
                    // onFinish always runs. The result is delivered only when the activity is not
                    // finishing and the name was not cancelled before this runnable reached the
                    // main thread.
                    if (!isFinishing() && !cancelledTasks.contains(name)) {
                        callback.onSuccess(result);
                    }
                });
            } catch (final Exception e) {
                MainThread.post(() -> {
                    callback.onFinish();
                    if (!isFinishing() && !cancelledTasks.contains(name)) {
                        callback.onError(e);
                    }
                });
            }
        };
        if (executor == null) {
            BackgroundExecutor.execute(task);
        } else {
            executor.execute(task);
        }
    }
}
