/*
 * Takes over touches only once a listener is set. It reports the press as onStart, moves as
 * onProgress, the release as onFinish and a cancel as onCancel. Without a listener it handles
 * touches as a plain FontIcon. downTime, stored on the press, is the base for both reported
 * durations.
 */
package com.belrebex.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belrebex.base.core.widget.fonticon.FontIcon;

/**
 * The chat bar's thumbs-up icon. Pressing it starts the thumbs-up, releasing it finishes it with
 * how long it was held, in tenths of a second.
 */
public class ZanIconfont extends FontIcon {

    private OnFinishListener listener;
    private long downTime;

    public ZanIconfont(Context context) {
        super(context);
    }

    public ZanIconfont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishListenter(OnFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = event.getEventTime();
                listener.onStart();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Elapsed milliseconds are divided by 100 and truncated, so a hold of 1,250 ms
                // gives 12.
                listener.onProgress((int) ((event.getEventTime() - downTime) / 100));
                return true;
            case MotionEvent.ACTION_UP:
                listener.onFinish((int) ((event.getEventTime() - downTime) / 100));
                return true;
            case MotionEvent.ACTION_CANCEL:
                listener.onCancel();
                return true;
            // Other actions, such as a second pointer, are consumed without any callback.
            default:
                return true;
        }
    }

    public interface OnFinishListener {
        void onStart();

        void onFinish(int p);

        void onProgress(int p);

        void onCancel();
    }
}
