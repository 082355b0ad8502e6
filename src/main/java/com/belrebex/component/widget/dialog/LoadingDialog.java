package com.belrebex.component.widget.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * What the chat screen hands its message rows: the state of a long press on a message, so that
 * the press's release does not also count as a click.
 */
public class LoadingDialog implements View.OnTouchListener {
    private boolean longPressed;

    public void setLongPressed(boolean longPressed) {
        this.longPressed = longPressed;
    }

    /**
     * The release that ends a long press is consumed, and the next press starts afresh.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            longPressed = false;
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && longPressed) {
            longPressed = false;
            v.setPressed(false);
            return true;
        }
        return false;
    }
}
