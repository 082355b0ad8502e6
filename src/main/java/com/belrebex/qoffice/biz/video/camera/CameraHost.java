/*
 * Declares what a camera back end offers to the recording screen. It is set up with a rotation
 * source and a context, opens a camera by id and answers a CameraOpenListener with a preview or an
 * error, and closes it through a CameraReleaseListener. It records into a given file while a
 * RecordListener hears of the start and the stop.
 */
package com.belrebex.qoffice.biz.video.camera;

import android.content.Context;

import com.belrebex.qoffice.biz.video.camera.callback.CameraOpenListener;
import com.belrebex.qoffice.biz.video.camera.callback.CameraReleaseListener;
import com.belrebex.qoffice.biz.video.camera.callback.RecordListener;
import com.belrebex.qoffice.biz.video.rotation.RotationProvider;

import java.io.File;

/**
 * A camera device that previews and records; ID names a camera, CB is what shows its preview.
 */
public interface CameraHost<ID, CB> {

    void initialize(RotationProvider rotationProvider, Context context);

    void openCamera(ID cameraId, CameraOpenListener<ID, CB> listener);

    void releaseCamera(CameraReleaseListener<ID> listener);

    void startRecording(File outputFile, RecordListener recordListener);

    void stopRecording();

    void destroy();

    ID getCurrentCameraId();

    ID getFrontCameraId();

    ID getBackCameraId();
}
