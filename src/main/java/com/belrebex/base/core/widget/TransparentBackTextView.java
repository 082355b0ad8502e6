/*
 * AppCompatTextView whose constructors all chain to the three-argument one, and which calls the
 * private applyTransparentBackground hook after construction and after every setTextColor(int)
 * call.
 */
package com.belrebex.base.core.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TransparentBackTextView extends AppCompatTextView {

    public TransparentBackTextView(Context context) {
        this(context, null);
    }

    public TransparentBackTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransparentBackTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTransparentBackground();
    }

    /**
     * Only the int overload is overridden, so setTextColor with a ColorStateList does not reach
     * the hook.
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        applyTransparentBackground();
    }

    private void applyTransparentBackground() {
    }
}
