/*
 * Keeps a scrolling parent from taking over a gesture that starts in this text field, so the field
 * can scroll its own text or move its cursor; the parent gets gestures back once the finger lifts.
 */
package com.belrebex.component.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/** A text field inside a scrolling parent: while touched, the parent leaves the gesture to it. */
public class NestedEditText extends EditText {

    public NestedEditText(Context context) {
        super(context);
    }

    public NestedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            int action = event.getActionMasked();
            // The flag is true for down and move and false on up or cancel, so the block lasts
            // exactly one gesture.
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
