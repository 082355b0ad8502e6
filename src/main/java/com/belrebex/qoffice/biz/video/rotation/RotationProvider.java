package com.belrebex.qoffice.biz.video.rotation;

/**
 * Tells the camera how the screen is turned, as one of the Surface.ROTATION_* values.
 */
public interface RotationProvider {
    int getRotation();
}
