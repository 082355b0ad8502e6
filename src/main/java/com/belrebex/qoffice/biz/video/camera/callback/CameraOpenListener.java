package com.belrebex.qoffice.biz.video.camera.callback;

import com.belrebex.base.core.util.Size;

/**
 * Told when a camera has opened, with its preview size and what shows the preview, or failed.
 */
public interface CameraOpenListener<ID, CB> {

    void showPreview(ID cameraId, Size previewSize, CB previewCallback);

    void onCameraError();
}
