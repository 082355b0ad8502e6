package com.belrebex.component.widget.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of round dots, one a page, the current one white and the others grey. The gravity
 * given with the count places the row: 0 left, 1 centre, 2 right. A subclass may draw the dots
 * its own way.
 */
public class ShapeHintView extends LinearLayout {
    private static final int CURRENT = 0xFFFFFFFF;
    private static final int OTHER = 0x80888888;

    public ShapeHintView(Context context) {
        this(context, null);
    }

    public ShapeHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void initHints(int count, int gravity) {
        removeAllViews();
        setGravity((gravity == 0 ? Gravity.START : gravity == 2 ? Gravity.END : Gravity.CENTER_HORIZONTAL) | Gravity.CENTER_VERTICAL);
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        setCurrent(0);
    }

    public void setCurrent(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackground(i == current ? createFocusDrawable() : createNormalDrawable());
        }
    }

    public Drawable createFocusDrawable() {
        return oval(CURRENT);
    }

    public Drawable createNormalDrawable() {
        return oval(OTHER);
    }

    private static Drawable oval(int color) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        return dot;
    }
}
