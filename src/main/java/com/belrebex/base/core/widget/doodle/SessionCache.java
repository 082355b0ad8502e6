package com.belrebex.base.core.widget.doodle;

import android.view.MotionEvent;

/**
 * The state of one touch on a DoodleView: how the image is placed in the view (the transform),
 * the points of the stroke being drawn, in image coordinates, and the start of a pan or pinch.
 */
class SessionCache {

    // A finger has to travel this far, in view pixels, before a touch counts as a move.
    private static final float TOUCH_TOLERANCE = 4;

    private DoodleModels.Transform transform = new DoodleModels.Transform(1, 0, 0);

    private final DoodleModels.Point2 startPoint = new DoodleModels.Point2();
    private final DoodleModels.Point2 lastPoint = new DoodleModels.Point2();
    private final DoodleModels.Point2 currentPoint = new DoodleModels.Point2();
    private float downX;
    private float downY;
    private boolean moved;

    // Where a pan or pinch started, and the transform then.
    private float gestureX;
    private float gestureY;
    private float gestureDistance;
    private float gestureScale;
    private float gestureOffsetX;
    private float gestureOffsetY;

    /**
     * Fits the image into the view, whole and centred.
     */
    void resetTransform(int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        if (imageWidth <= 0 || imageHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            transform = new DoodleModels.Transform(1, 0, 0);
            return;
        }
        float scale = Math.min(viewWidth / (float) imageWidth, viewHeight / (float) imageHeight);
        transform = new DoodleModels.Transform(scale, (viewWidth / scale - imageWidth) / 2,
                (viewHeight / scale - imageHeight) / 2);
    }

    DoodleModels.Transform getTransform() {
        return transform;
    }

    private void toImage(float x, float y, DoodleModels.Point2 point) {
        point.pointX = x / transform.scale - transform.offsetX;
        point.pointY = y / transform.scale - transform.offsetY;
    }

    void beginStroke(float x, float y) {
        downX = x;
        downY = y;
        moved = false;
        toImage(x, y, startPoint);
        lastPoint.pointX = startPoint.pointX;
        lastPoint.pointY = startPoint.pointY;
    }

    void trackPoint(float x, float y) {
        if (Math.abs(x - downX) >= TOUCH_TOLERANCE || Math.abs(y - downY) >= TOUCH_TOLERANCE) {
            moved = true;
        }
        toImage(x, y, currentPoint);
    }

    boolean hasMoved() {
        return moved;
    }

    DoodleModels.Point2 getStartPoint() {
        return startPoint;
    }

    /**
     * The next piece of the stroke: a curve through the last point to halfway to the current one.
     */
    DoodleModels.Quad nextQuad() {
        DoodleModels.Quad quad = new DoodleModels.Quad();
        quad.controlX = lastPoint.pointX;
        quad.controlY = lastPoint.pointY;
        quad.endX = (lastPoint.pointX + currentPoint.pointX) / 2;
        quad.endY = (lastPoint.pointY + currentPoint.pointY) / 2;
        lastPoint.pointX = currentPoint.pointX;
        lastPoint.pointY = currentPoint.pointY;
        return quad;
    }

    /**
     * Starts a pan with one finger or a pinch with two.
     */
    void beginGesture(MotionEvent event, int pointers) {
        gestureX = midX(event, pointers);
        gestureY = midY(event, pointers);
        gestureDistance = pointers == 2 ? distance(event) : 0;
        gestureScale = transform.scale;
        gestureOffsetX = transform.offsetX;
        gestureOffsetY = transform.offsetY;
    }

    /**
     * Two fingers zoom about the point where they started; in mode 2 the image also follows the
     * fingers.
     */
    void updateGesture(MotionEvent event, int pointers, int mode) {
        float scale = gestureScale;
        if (pointers == 2 && event.getPointerCount() >= 2 && gestureDistance > 0) {
            scale = gestureScale * distance(event) / gestureDistance;
        }
        // The image point under the gesture's start stays under the fingers.
        float imageX = gestureX / gestureScale - gestureOffsetX;
        float imageY = gestureY / gestureScale - gestureOffsetY;
        float x = mode == 2 ? midX(event, pointers) : gestureX;
        float y = mode == 2 ? midY(event, pointers) : gestureY;
        if (Math.abs(x - gestureX) >= TOUCH_TOLERANCE || Math.abs(y - gestureY) >= TOUCH_TOLERANCE) {
            moved = true;
        }
        transform = new DoodleModels.Transform(scale, x / scale - imageX, y / scale - imageY);
    }

    void endTouch() {
        moved = false;
    }

    private static float midX(MotionEvent event, int pointers) {
        return pointers == 2 && event.getPointerCount() >= 2 ? (event.getX(0) + event.getX(1)) / 2 : event.getX();
    }

    private static float midY(MotionEvent event, int pointers) {
        return pointers == 2 && event.getPointerCount() >= 2 ? (event.getY(0) + event.getY(1)) / 2 : event.getY();
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
