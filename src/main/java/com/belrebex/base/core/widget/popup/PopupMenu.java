/*
 * Builds its content as a single padded TextView, light text on a dark fill, sized to wrap the
 * title. setTitle fills it, and showAt drops it below an anchor view.
 */
package com.belrebex.base.core.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrebex.base.R;

/**
 * A small bubble that shows a title below a view, and goes at the next touch outside.
 */
public class PopupMenu extends PopupWindow {

    private final TextView titleView;

    public PopupMenu(Context context) {
        super(context);
        titleView = new TextView(context);
        // Converts eight density-independent pixels to screen pixels: at density 2.0 this is 16,
        // so the padding is 32 left and right and 16 top and bottom.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding * 2, padding, padding * 2, padding);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.c_white));
        titleView.setBackgroundColor(ContextCompat.getColor(context, R.color.c_dark));
        setContentView(titleView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The style of its showing and hiding.
     */
    public void setStyle(int animationStyle) {
        setAnimationStyle(animationStyle);
    }

    public void showAt(View anchor) {
        // Places the bubble below the anchor, aligned to its left edge.
        showAsDropDown(anchor);
    }
}
