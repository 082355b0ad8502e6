/*
 * Shows a draggable floating call badge with a running chronometer in a system overlay window. The
 * owner must hand it the window's layout params through setParams and mark it showing before
 * touches arrive. Touch handling either reports a tap to the stored listener or moves the window
 * with the finger. After a drag, SnapAnimation glides it to the nearer side edge. Every position
 * change is written into the shared params and mirrored into FloatWindowManager's saved
 * coordinates.
 */
package com.belrebex.qoffice.biz.umeet.floating;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Chronometer;
import android.widget.FrameLayout;

import com.belrebex.businesscall.R;

public class CallFloatView extends FrameLayout {
    private Chronometer timer;

    /**
     * Finger position inside the view at ACTION_DOWN, subtracted from raw screen coordinates so
     * the view keeps its grip point while dragged.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * Latest raw screen position, refreshed on DOWN and MOVE only, so ACTION_UP compares against
     * the last MOVE rather than the UP event itself.
     */
    private float rawX;
    private float rawY;
    private float downRawX;
    private float downRawY;

    /**
     * True while a snap animation runs; onTouchEvent swallows every event until SnapAnimation
     * clears it.
     */
    private boolean moving = false;
    /**
     * Checked by SnapAnimation so it stops calling updateViewLayout once the window has been
     * removed.
     */
    private boolean showing = false;

    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;

    private OnClickListener clickListener;

    public CallFloatView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.float_view, this);
        timer = (Chronometer) findViewById(R.id.chronometer);
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.layoutParams = params;
    }

    public void setIsShowing(boolean isShowing) {
        this.showing = isShowing;
    }

    public void setBase(long base) {
        timer.setBase(base);
    }

    public void startTimer() {
        timer.start();
    }


    /**
     * Stores the listener instead of passing it to View, so a click is delivered only by
     * onTouchEvent's tap branch below.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (moving) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                rawX = event.getRawX();
                rawY = event.getRawY();
                setAlpha(1F);
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY();
                updateDragPosition();
                break;
            case MotionEvent.ACTION_UP:
                // A tap is a gesture whose last MOVE stayed within touch slop on both axes; with
                // no MOVE at all, rawX equals downRawX and the difference is 0.
                if (Math.abs(downRawX - rawX) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && Math.abs(downRawY - rawY) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                    setAlpha(0.8F);
                } else {
                    snapToEdge();
                }
                break;
        }

        return true;
    }

    /**
     * 滑动靠边
     */
    private void snapToEdge() {
        // Example, screen 1080 wide, view 150 wide, margin 41 px, params.x 700: center 775 > 540,
        // so xDistance = 1080 - 700 - 150 - 41 = 189, and duration = 600 * 189 / 1080 = 105 ms.
        int xDistance;
        int yDistance;

        moving = true;
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;

        int center = layoutParams.x + getWidth() / 2;
        int margin = dpToPx(15);

        // 根据当前view的位置决定移动的距离
        if (center <= getWidth() / 2 + margin) {
            xDistance = margin - layoutParams.x;
        } else if (center <= screenWidth / 2) {
            xDistance = margin - layoutParams.x;
        } else if (center >= screenWidth - getWidth() / 2 - dpToPx(25)) {
            xDistance = screenWidth - layoutParams.x - getWidth() - margin;
        } else {
            xDistance = screenWidth - layoutParams.x - getWidth() - margin;
        }


        // Y moves only when the view sits within margin of the top or bottom edge; otherwise it
        // stays where it was dropped.
        if (layoutParams.y < margin) {
            yDistance = margin - layoutParams.y;
        } else if (layoutParams.y + getHeight() + margin >= screenHeight) {
            yDistance = screenHeight - margin - layoutParams.y - getHeight();
        } else {
            yDistance = 0;
        }
        Log.e("CallFloatView", "xDistance  " + xDistance + "   yDistance" + yDistance);

        int duration;

        // The longer axis sets the duration, scaled from 600 ms across the full width or 900 ms
        // across the full height; Math.abs below handles leftward or upward (negative) distances.
        if (Math.abs(xDistance) > Math.abs(yDistance)) {
            duration = (int) (600F * ((float) xDistance / screenWidth));
        } else {
            duration = (int) (900F * ((float) yDistance / screenHeight));
        }

        post(new SnapAnimation(Math.abs(duration), xDistance, yDistance, System.currentTimeMillis()));
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel, e.g. 15 dp at density 2.75 gives
     * 41.25 + 0.5, which becomes 41.
     */
    public int dpToPx(float dp) {
        return (int) (dp * this.getContext().getResources().getDisplayMetrics().density + 0.5F);
    }


    /**
     * Self-reposting runnable that steps the window every 16 ms from its starting params toward
     * start plus delta. It captures the start position when constructed.
     */
    private class SnapAnimation implements Runnable {
        private int duration;
        private long startTime;
        private int deltaX;
        private int deltaY;
        private int startX;
        private int startY;
        private Interpolator interpolator;

        public SnapAnimation(int duration, int xDistance, int yDistance, long startTime) {
            this.duration = duration;
            this.startTime = startTime;
            this.interpolator = new AccelerateDecelerateInterpolator();
            this.deltaX = xDistance;
            this.deltaY = yDistance;
            this.startX = layoutParams.x;
            this.startY = layoutParams.y;
        }

        @Override
        public void run() {
            // Ending on elapsed time means a zero duration finishes on the first run, clearing
            // moving and restoring the resting alpha.
            if (System.currentTimeMillis() >= startTime + duration) {
                moving = false;
                setAlpha(0.8F);
                return;
            }

            // The elapsed fraction is eased by accelerate-decelerate, so the movement starts and
            // ends slowly.
            float delta = interpolator.getInterpolation((System.currentTimeMillis() - startTime) / (float) duration);

            int xMoveDistance = (int) (deltaX * delta);
            int yMoveDistance = (int) (deltaY * delta);
            Log.e("CallFloatView", "delta:  " + delta + "  xMoveDistance  " + xMoveDistance + "   yMoveDistance  " + yMoveDistance);
            layoutParams.x = startX + xMoveDistance;
            layoutParams.y = startY + yMoveDistance;
            FloatWindowManager.getInstance().setSavedX(layoutParams.x);
            FloatWindowManager.getInstance().setSavedY(layoutParams.y);

            // Saved coordinates are still updated, but once dismissed the view is neither relaid
            // out nor reposted.
            if (!showing) {
                return;
            }
            windowManager.updateViewLayout(CallFloatView.this, layoutParams);
            postDelayed(this, 16);
        }
    }


    private void updateDragPosition() {

        // Top-left of the window is the finger position minus the grip offset.
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);

        Log.e("CallFloatView", "x  " + layoutParams.x + "   y  " + layoutParams.y);

        windowManager.updateViewLayout(this, layoutParams);
        FloatWindowManager.getInstance().setSavedX(layoutParams.x);
        FloatWindowManager.getInstance().setSavedY(layoutParams.y);
    }

}
