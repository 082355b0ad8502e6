/*
 * Shows a row of page dots: setImageCount rebuilds one image view per page, and setSelection
 * repaints each of them from the stored picture ids. The picture setters and the count can
 * therefore be called in any order, and the current selection is redrawn each time.
 */
package com.belrebex.component.widget.viewpager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One dot a page under a pager, the selected page's dot in its own picture. Without pictures
 * the dots are round, white when selected and grey otherwise.
 */
public class ImageDotView extends LinearLayout {
    private int selectRes;
    private int normalRes;
    private int selection;

    public ImageDotView(Context context) {
        this(context, null);
    }

    public ImageDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setSelectBitmap(int resId) {
        selectRes = resId;
        setSelection(selection);
    }

    public void setmNormalBitmap(int resId) {
        normalRes = resId;
        setSelection(selection);
    }

    public void setImageCount(int count) {
        removeAllViews();
        // 6 dp, so each dot has 3 dp of space on either side.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(new ImageView(getContext()), params);
        }
        // Keeps the old selection inside the new count: selection 7 with 5 pages becomes 4, and 0
        // pages gives 0.
        setSelection(Math.min(selection, Math.max(0, count - 1)));
    }

    public void setSelection(int position) {
        selection = position;
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == position;
            // A picture id of 0 means none was set, and that kind of dot falls back to a drawn
            // oval; a position outside the children leaves every dot unselected.
            int res = selected ? selectRes : normalRes;
            Drawable dot;
            if (res != 0) {
                dot = getResources().getDrawable(res);
            } else {
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setColor(selected ? 0xFFFFFFFF : 0x80888888);
                shape.setSize(size, size);
                dot = shape;
            }
            ((ImageView) getChildAt(i)).setImageDrawable(dot);
        }
    }
}
