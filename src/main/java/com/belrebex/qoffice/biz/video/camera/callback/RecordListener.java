package com.belrebex.qoffice.biz.video.camera.callback;

import java.io.File;

/**
 * Told when a recording starts and when it has stopped, with its file.
 */
public interface RecordListener {

    void onRecordStarted();

    void onRecordStopped(File outputFile);
}
