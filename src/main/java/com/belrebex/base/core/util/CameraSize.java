package com.belrebex.base.core.util;

/**
 * The size in pixels that a camera delivers its preview or pictures at.
 */
public class CameraSize {

    private final int width;
    private final int height;

    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
