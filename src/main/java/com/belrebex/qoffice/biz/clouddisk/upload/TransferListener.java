package com.belrebex.qoffice.biz.clouddisk.upload;

/**
 * Hears how an upload runs: its progress in bytes sent, and how it ended.
 */
public interface TransferListener {
    void onProgress(long progress);

    void onStopped();

    void onFinished();

    void onError(Throwable error);
}
