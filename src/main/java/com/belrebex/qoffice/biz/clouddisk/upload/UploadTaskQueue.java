/*
 * Contract for a queue of upload tasks whose listener hears each task's failure or completion.
 */
package com.belrebex.qoffice.biz.clouddisk.upload;

public interface UploadTaskQueue {
    void add(UploadTask task);
    boolean isEmpty();
    void remove(UploadTask task);

    public static interface UploadQueueListener {
        public void onTaskFailed(UploadTask task, Throwable error);
        public void onTaskCompleted(UploadTask task);
    }
}
