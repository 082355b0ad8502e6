/*
 * Keeps an editable copy of a source bitmap plus a stack of colored stroke paths drawn on it.
 * beginPath pushes the new Path at once, so later appendCurve calls grow the entry already in the
 * stack, and drawCurrentPath paints it onto the copy. Undo rebuilds the copy from the source and
 * replays all remaining paths.
 */
package com.belrebex.base.core.widget.graffitiview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.belrebex.base.core.widget.graffitiview.GraffitiTypes.ColoredPath;
import com.belrebex.base.core.widget.graffitiview.GraffitiTypes.QuadPoints;
import com.belrebex.base.core.widget.graffitiview.GraffitiTypes.StartPoint;

import java.util.Stack;

import static com.belrebex.base.core.widget.graffitiview.Pen.DEFAULT_COLOR;

public class GraffitiHistory {
    private Stack<ColoredPath> history      = new Stack<>();

    private Pen pen       = new Pen(DEFAULT_COLOR);

    private Canvas  canvas;
    private Path    currentPath;
    private Bitmap  bitmap;

    public void setBitmap(Bitmap source) {
        // Works on a mutable ARGB_8888 copy, so drawing never touches the caller's source bitmap.
        bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmap);
    }

    public void drawCurrentPath() {
        if (currentPath != null) {
            canvas.drawPath(currentPath, pen.getPaint());
        }
    }

    public void scaleStroke(float factor) {
        pen.scaleStroke(factor);
    }

    public Bitmap getBitmap() { return bitmap; }

    public void beginPath(StartPoint startPoint) {
        currentPath = new Path();
        currentPath.moveTo(startPoint.startX, startPoint.startY);
        history.push(new ColoredPath(currentPath, pen.getColor()));
    }

    public void appendCurve(QuadPoints points) {
        if (currentPath != null) {
            currentPath.quadTo(points.controlX, points.controlY, points.endX, points.endY);
        }
    }

    /**
     * Requires setBitmap to have run first, since the old copy is recycled before the rebuild.
     */
    public void undo(Bitmap source) {
        if (history.empty()) {
            return;
        }

        bitmap.recycle();
        bitmap = null;
        setBitmap(source);

        history.pop();
        currentPath = null;
        for (ColoredPath coloredPath : history) {
            // Each replay borrows the pen's shared paint with the stored color; resetColor
            // afterwards restores the pen's own color.
            Paint paint = pen.getPaint();
            paint.setColor(coloredPath.color);
            canvas.drawPath(coloredPath.path, paint);
        }
        pen.resetColor();
    }

    boolean canUndo() {
        return !history.isEmpty();
    }

    void setPenColor(int color) {
        pen.setColor(color);
    }
}
