package com.belrebex.component.task.callback;

import com.belrebex.component.helpers.MainThread;

/**
 * Hears how a background task goes. doInBackground runs on the worker thread; every other
 * method runs on the main thread. The methods under other names (onTaskStart, onPreExecute,
 * onDataReceived, onSuccess(), onException, onTaskFinish, onComplete, onCancel) are reached through the
 * first ones, so overriding either name works.
 */
public abstract class TaskCallback<T> {

    public T doInBackground() throws Exception {
        return null;
    }

    public void onStart() {
        onTaskStart();
        onPreExecute();
    }

    public void onTaskStart() {
    }

    public void onPreExecute() {
    }

    /** Called from doInBackground: hands the progress to onProgress on the main thread. */
    public void publishProgress(final long current, final long total, final Object... params) {
        MainThread.post(() -> onProgress(current, total, params));
    }

    public void onProgress(long current, long total, Object... params) {
    }

    public void onSuccess(T result) {
        onDataReceived(result);
        onSuccess();
    }

    public void onSuccess() {
    }

    public void onDataReceived(T result) {
    }

    public void onError(Throwable e) {
        onException(e);
    }

    public void onException(Throwable e) {
    }

    public void onTimeout(long begin, long timeout, Object... params) {
        onError(new java.util.concurrent.TimeoutException("task ran over " + timeout + " ms"));
    }

    public void onCancelled() {
        onCancel();
    }

    public void onCancel() {
    }

    public void onFinish() {
        onTaskFinish();
        onComplete();
    }

    public void onTaskFinish() {
    }

    public void onComplete() {
    }
}
