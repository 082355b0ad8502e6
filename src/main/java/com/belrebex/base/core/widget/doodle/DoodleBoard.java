/*
 * Renders the strokes kept by a DoodleHost into a transparent bitmap the size of a given image,
 * which the view draws over that image. The strokes live in the host's stack. The board only
 * pushes to it, pops from it or clears it, and keeps the path being drawn in currentPath. init
 * must run before redraw, startPath or exportBitmap, because it creates the brush, bitmap and
 * canvas. A stroke is built by startPath, then any number of extendPath calls, then endPath.
 */
package com.belrebex.base.core.widget.doodle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;

import java.util.Stack;

/**
 * This class represents the fast drawing of strokes on the screen.
 */

public class DoodleBoard {
    private DoodleHost host;
    private Brush brush;

    // Fast bitmap -> view. Amount of bitmaps: 1
    private Canvas canvas;
    private Bitmap bitmap;
    // Fast drawing.
    private Path currentPath;
    /**
     * Forces anti-aliasing and bitmap filtering on every paint drawn through the board canvas,
     * whatever flags that paint has.
     */
    private PaintFlagsDrawFilter drawFilter;

    public DoodleBoard(DoodleHost host) {
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.host = host;
    }

    // Initialize the brush and bitmaps according to the starting bitmap.
    public void init(Bitmap peer) {
        brush = new Brush();
        currentPath = null;

        // Only the peer's size is used and its pixels are not copied, so the new bitmap starts
        // fully transparent.
        bitmap = Bitmap.createBitmap(peer.getWidth(), peer.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.setDrawFilter(drawFilter);


        // Strokes already in the host's stack are repainted, so re-initialising after a size
        // change keeps them.
        redrawStrokes();
    }

    // Clear and redraw strokes.
    public void redraw() {
        // Erases every pixel to transparent rather than to a colour, so the image under the
        // overlay shows through.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        redrawStrokes();
        // Without a host the path in progress is never pushed, and this is the only place it gets
        // drawn.
        if (currentPath != null) {
            canvas.drawPath(currentPath, brush.getPaint());
        }

    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap exportBitmap() {
        // Builds a new bitmap that holds only the strokes, with no image underneath. With no host
        // the result is blank.
        Bitmap retBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(retBitmap);
        c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Stack<DoodleModels.Stroke> strokes = getStrokes();
        if (strokes == null) {
            return retBitmap;
        }
        for (DoodleModels.Stroke strok : strokes) {
            final Paint paint = brush.getPaint();
            c.drawPath(strok.path, paint);
        }
        return retBitmap;
    }

    public void startPath(DoodleModels.Point2 point) {
        currentPath = new Path();
        currentPath.moveTo(point.pointX, point.pointY);
        Stack<DoodleModels.Stroke> strokes = getStrokes();
        // The stored Stroke shares currentPath, so later extendPath calls also grow the stroke in
        // the stack.
        if (strokes != null) strokes.push(new DoodleModels.Stroke(currentPath));
    }

    public void extendPath(DoodleModels.Quad quad) {
        // Does nothing before startPath or after endPath, because currentPath is null then.
        if (currentPath != null)
            currentPath.quadTo(quad.controlX, quad.controlY, quad.endX, quad.endY);
    }

    public void endPath() {

        // Only drops the reference. The finished path stays in the host's stack.
        currentPath = null;

    }

    public void undo(Bitmap peer) {
        // Remove the last stroke
        if (!hasStrokes())
            return;

        Stack<DoodleModels.Stroke> strokes = getStrokes();
        if (strokes == null)
            return;
        if (strokes.empty()) {
            return;
        }
        // Pops the newest stroke, which is the one in progress if endPath has not run yet.
        // Clearing currentPath keeps redraw from painting it again.
        strokes.pop();

        currentPath = null;
    }

    public void clearStrokes(Bitmap peer) {
        if (!hasStrokes())
            return;

        Stack<DoodleModels.Stroke> strokes = getStrokes();
        if (strokes == null)
            return;
        if (strokes.empty()) {
            return;
        }
        // Empties the host's own stack, so the host sees no strokes afterwards either.
        strokes.clear();

        currentPath = null;
    }

    private void redrawStrokes() {
        Stack<DoodleModels.Stroke> strokes = getStrokes();
        if (strokes != null)
            for (final DoodleModels.Stroke stroke : strokes) {
                final Paint paint = brush.getPaint();
                canvas.drawPath(stroke.path, paint);
            }
    }

    /**
     * Returns false both when there is no host and when the host's stack is empty.
     */
    boolean hasStrokes() {
        final Stack<DoodleModels.Stroke> strokes = getStrokes();
        if (strokes == null)
            return false;
        return !strokes.isEmpty();
    }

    /**
     * The only source of strokes for the board. A null host turns every stroke operation into a
     * no-op.
     */
    public Stack<DoodleModels.Stroke> getStrokes() {

        if (host != null) {
            return host.getStrokes();
        } else {
            return null;
        }

    }


}
