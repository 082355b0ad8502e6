package com.belrebex.base.core.util;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

/**
 * A width and a height in pixels, as a camera offers them.
 */
public class Size {

    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The camera's sizes; null stays null, as a camera that names none gives it.
     */
    public static List<Size> fromCameraSizes(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        List<Size> list = new ArrayList<>();
        for (Camera.Size size : sizes) {
            list.add(new Size(size.width, size.height));
        }
        return list;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
