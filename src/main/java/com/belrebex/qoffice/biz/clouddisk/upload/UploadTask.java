/*
 * Contract for an upload that can be started, stopped and watched for error or completion.
 */
package com.belrebex.qoffice.biz.clouddisk.upload;

public interface UploadTask {

    void start();
    void stop();
    String getUrl();
    void setListener(UploadTaskListener listener);

    public interface UploadTaskListener {
        public void onError(UploadTask task, Throwable error);
        public void onCompleted(UploadTask task);
    }
}
