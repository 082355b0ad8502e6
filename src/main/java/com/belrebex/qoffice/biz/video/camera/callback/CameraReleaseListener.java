package com.belrebex.qoffice.biz.video.camera.callback;

/**
 * Told when a camera has been closed.
 */
public interface CameraReleaseListener<ID> {
    void onCameraClosed(ID cameraId);
}
