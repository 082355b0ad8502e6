package com.belrebex.qoffice.biz.camera;

/**
 * Told when the camera cannot be opened or used, for example when the permission was taken away.
 */
public interface CameraErrorListener {

    void onCameraError();
}
