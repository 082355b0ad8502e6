package com.belrebex.qoffice.biz.persondetail.callback;

/**
 * Told how far PersonPullFramelLayout is pulled, 0 to 100.
 */
public interface PullProgressCallback {
    void onProgress(float progress);
}
