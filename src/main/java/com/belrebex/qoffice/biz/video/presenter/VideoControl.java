package com.belrebex.qoffice.biz.video.presenter;

import android.os.Bundle;

import java.io.File;

/**
 * What the recording screen asks of its presenter.
 */
public interface VideoControl {

    void onCreate(Bundle savedInstanceState);

    void startPreview();

    void closeCamera();

    void onDestroy();

    void startRecording();

    void stopRecording();

    void switchCamera();

    File getRecordFile();
}
