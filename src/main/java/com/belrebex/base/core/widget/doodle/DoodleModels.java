/*
 * Plain data holders passed between the view, its session cache and the board: a stroke's path, a
 * view transform, a point and one quadratic segment.
 */
package com.belrebex.base.core.widget.doodle;

import android.graphics.Path;

public class DoodleModels {


    public static class Stroke {

        public Stroke(Path path) {
            super();
            this.path = path;
        }

        /**
         * Mutable and shared: DoodleBoard keeps appending to this Path while the stroke is in
         * progress.
         */
        public Path path;
    }


    /**
     * onDraw scales the canvas before drawing at the offsets, so the offsets are in unscaled image
     * units.
     */
    static class Transform {
        float scale;
        float offsetX;
        float offsetY;

        public Transform(float scale, float offsetX, float offsetY) {
            super();
            this.scale = scale;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }
    }

    // Represents one coordinate.
    static class Point2 {
        float pointX, pointY;
    }

    // Represents one control point and one end point.
    static class Quad {
        float controlX, controlY;
        float endX, endY;
    }


}
