package com.belrebex.qoffice.biz.video.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.belrebex.qoffice.biz.camera.CameraHelper;

/**
 * A FrameLayout that keeps the ratio of its sides, shrinking one side to fit. The ratio is taken
 * as the long side over the short one, laid along the longer side the layout is offered, so a
 * camera size reads the same whichever way it is given (1920x1080 and 1080x1920 alike).
 */
public class AspectFrameLayout extends FrameLayout {

    private double aspectRatio = -1;

    private CameraHelper cameraManager;

    public AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One side over the other; zero or less keeps the measured size.
     */
    public void setAspectRatio(double aspectRatio) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    /**
     * The camera that a tap on this preview focuses.
     */
    public void setCameraManager(CameraHelper cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cameraManager != null && event.getAction() == MotionEvent.ACTION_UP) {
            cameraManager.focus();
        }
        return cameraManager != null || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (aspectRatio > 0 && width > 0 && height > 0) {
            double longOverShort = Math.max(aspectRatio, 1 / aspectRatio);
            double ratio = height > width ? 1 / longOverShort : longOverShort;
            if ((double) width / height > ratio) {
                width = (int) (height * ratio);
            } else {
                height = (int) (width / ratio);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
