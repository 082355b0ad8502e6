/*
 * Shows an image scaled and offset by a transform from SessionCache, with the DoodleBoard overlay
 * on top. Touch input depends on the host's mode. In mode 2 one finger pans through the session.
 * In any other mode one finger draws a stroke, which only starts once the session reports
 * movement. A second finger starts a two-finger session gesture, and in mode 1 it can undo the
 * newest stroke. A gesture detector sees every event and reports horizontal flings to the host's
 * onSlide.
 */
package com.belrebex.base.core.widget.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class DoodleView extends View {
    private DoodleBoard doodle;

    /**
     * The image under the overlay. Its size also sets the size of the board bitmap, so it must be
     * non-null before the view is laid out.
     */
    private Bitmap bitmap;

    private Context context;
    private SessionCache session;
    private Paint paint;

    // The touch state.
    private int pointerCount = 0;
    /**
     * Stays false until the first reported movement, so a plain tap never pushes an empty stroke.
     */
    private boolean drawStarted = false;
    /**
     * Set when a second finger lands. It stops drawing in touchMove and keeps touchUp from
     * reporting a tap.
     */
    private boolean multiTouch = false;
    /**
     * Set by any two-finger move and cleared only on ACTION_UP or ACTION_CANCEL, so a finger left
     * on the screen after a pinch neither draws nor pans.
     */
    private boolean pinching = false;

    private DoodleTouchListener touchListener;
    private GestureDetector gestureDetector;

    private DoodleHost host;


    public DoodleView(Context context, Bitmap bitmap, DoodleHost host) {
        super(context);
        this.bitmap = bitmap;
        this.host = host;
        initialize(context, host);
    }

    private void initialize(Context context, final DoodleHost host) {
        this.context = context;

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        this.doodle = new DoodleBoard(host);

        this.session = new SessionCache();

        gestureDetector = new GestureDetector(this.context, new GestureDetector.OnGestureListener() {


            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            // A slide is reported only when the down and up events are more than 50 pixels apart
            // horizontally. Vertical travel is ignored, and the false return leaves the event
            // unconsumed.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // 1: slide to the left, 2: slide to the right
                if (e1.getX() - e2.getX() > 50) {
                    Log.i("MYTAG", "@@@@向左滑...");
                    host.onSlide(1);
                }
                if (e2.getX() - e1.getX() > 50) {
                    Log.i("MYTAG", "@@@@向右滑...");
                    host.onSlide(2);
                }
                Log.d("TAG", e2.getX() + " " + e2.getY());


                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

        });

    }

    // Initialize the view with a bitmap.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The board bitmap follows the image size, not the view size w and h. Only the transform
        // uses the view size.
        super.onSizeChanged(w, h, oldw, oldh);

        // Initialize the strokes and canvas with a new bitmap.
        doodle.init(bitmap);

        // Reset the tranformation.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        session.resetTransform(width, height, w, h);
    }

    // Set the bitmap to draw on.
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;

        // Initialize the strokes and canvas with a new bitmap.
        doodle.init(bitmap);

        // Reset the tranformation.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Before layout getWidth and getHeight are 0. onSizeChanged then resets the transform
        // again with the real size.
        session.resetTransform(width, height, getWidth(), getHeight());

        // postInvalidate lets setBitmap be called off the UI thread.
        postInvalidate();
    }

    // Draw the tranformed image and the doodle overlay.
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final DoodleModels.Transform transform = session.getTransform();

        // The scale applies to both drawBitmap calls and to their offsets. For example, with scale
        // 2 and offsetX 10, the image's left edge lands 20 screen pixels in.
        canvas.scale(transform.scale, transform.scale);

        canvas.drawBitmap(bitmap, transform.offsetX, transform.offsetY, paint);

        // The overlay is erased and repainted from the stroke stack on every frame. It is then
        // drawn at the same offset, so the strokes line up with the image.
        doodle.redraw();
        canvas.drawBitmap(doodle.getBitmap(), transform.offsetX, transform.offsetY, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed every event in every mode, before the switch. Its result is ignored, so fling
        // detection never consumes touches.
        gestureDetector.onTouchEvent(event);

        // Mode 2 moves the image, mode 1 draws on it.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            // The first finger has touched the screen.

            case MotionEvent.ACTION_DOWN:

                // The finger count is kept by hand from down and up actions. ACTION_MASK strips
                // the pointer index, so a POINTER_DOWN from any finger matches.
                pointerCount = 1;
                if (host.getMode() == 2) {
                    multiTouch = false;
                    // touchDown is skipped in mode 2, so multiTouch has to be reset here instead.
                    session.beginGesture(event, 1);
                } else {
                    touchDown(event.getX(), event.getY());
                }
                break;
            // The second finger has touched the screen.
            case MotionEvent.ACTION_POINTER_DOWN:

                pointerCount++;

                // Only the second finger starts a gesture. A third finger only raises the count,
                // and moves are then ignored until fingers lift.
                if (pointerCount == 2) {
                    multiTouch = true;
                    session.beginGesture(event, 2);
                    if (session.hasMoved()) {
                        // In drawing mode this pops the newest stroke from the host's stack,
                        // including one the first finger has already started.
                        if (host.getMode() == 1)
                            doodle.undo(bitmap);
                    }
                }
                break;
            // A touch has moved.
            case MotionEvent.ACTION_MOVE:

                if (pointerCount == 1 && !pinching) {
                    if (host.getMode() == 2) {
                        // Panning always passes mode 2 here, while the two-finger branch passes
                        // the host's current mode.
                        session.updateGesture(event, 1, 2);
                        // Redraw without executing touch up on session.
                        invalidate();
                    } else {
                        touchMove(event.getX(), event.getY());
                    }
                } else if (pointerCount == 2) {
                    pinching = true;
                    session.updateGesture(event, 2, host.getMode());
                    // Redraw without executing touch up on session.
                    invalidate();
                }
                break;
            // A non-primary finger has left the screen.
            case MotionEvent.ACTION_POINTER_UP:

                // pinching stays set, so the remaining finger does nothing until all fingers lift.
                pointerCount--;
                break;
            // The primary finger has left the screen and a gesture is complete.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Cancel is handled like a normal lift, so an interrupted stroke is ended and
                // kept.
                pinching = false;
                pointerCount = 0;

                touchUp();
                break;
        }
        // Returning true keeps the view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    private void touchDown(float touchX, float touchY) {
        drawStarted = false;
        multiTouch = false;

        session.beginStroke(touchX, touchY);
    }

    // Assumes the event for pointer 1 was received.
    private void touchMove(float touchX, float touchY) {

        if (multiTouch// Ends after 2 fingers.
                ) {
            return;
        }

        session.trackPoint(touchX, touchY); // Tracks the point in the
        // canvas.
        if (session.hasMoved()) {

            if (!drawStarted) {
                drawStarted = true;
                // The path is opened lazily at the session's start point. Each later move appends
                // one quadratic segment taken from the session.
                doodle.startPath(session.getStartPoint());
            }
            doodle.extendPath(session.nextQuad());

            invalidate();
        }

    }

    public void setTouchListener(DoodleTouchListener listener) {
        this.touchListener = listener;
    }


    private void touchUp() {

        if (touchListener != null) {
            // A tap is reported only when the session saw no movement and no second finger joined.
            // onTouchEnd fires on every lift, in either mode.
            if (!session.hasMoved() && !multiTouch) {
                touchListener.onTap(this);
            }
            touchListener.onTouchEnd(this);
        }

        // Also runs in pan mode, where no path was started and endPath only clears an already null
        // reference.
        doodle.endPath();
        session.endTouch();

        invalidate();
    }

    /**
     * Pops the newest stroke, even one still in progress, then schedules a redraw.
     */
    public void undo() {
        doodle.undo(bitmap);
        this.postInvalidate();
    }

    public void clear() {
        doodle.clearStrokes(bitmap);
        this.postInvalidate();
    }

    public Bitmap getMarkBitmap() {
        // Returns the live overlay bitmap, which onDraw erases and repaints on every frame.
        return doodle.getBitmap();
    }

    public Bitmap getRealMarkBitmap() {
        // Returns a new ARGB_4444 bitmap holding only the strokes, so later drawing does not
        // change it.
        return doodle.exportBitmap();
    }
}
