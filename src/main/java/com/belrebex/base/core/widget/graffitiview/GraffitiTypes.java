/*
 * Plain value holders passed between TouchTransform and GraffitiHistory; their fields are
 * package-private, so only this package reads or sets them.
 */
package com.belrebex.base.core.widget.graffitiview;

import android.graphics.Path;

public interface GraffitiTypes {
    public static class ColoredPath {
        Path path;
        int  color;

        public ColoredPath(Path path, int color) {
            this.path = path;
            this.color = color;
        }
    }

    public static class StartPoint {
        float startX;
        float startY;
    }

    public static class QuadPoints {
        float controlX;
        float controlY;
        float endX;
        float endY;
    }

    public static class MatrixValues {
        /**
         * Holds the combined scale, with translations already divided by that scale, as built by
         * TouchTransform.getTransform.
         */
        float scale;
        float translateX;
        float translateY;

        public MatrixValues(float scale, float translateX, float translateY) {
            this.scale = scale;
            this.translateX = translateX;
            this.translateY = translateY;
        }
    }
}
