/*
 * A full-size overlay that starts hidden. showMenu fills a bottom-end column with white text items
 * from a string array and makes it visible, and any close hides it again. Each item tap hides the
 * layer and reports the item's array index; a tap elsewhere on the layer only hides it. The state
 * listener passed to the latest showMenu hears each open and close.
 */
package com.belrebex.qoffice.biz.workbench.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The layer over the main screen that opens the workbench's add menu: a dimmed background with the
 * things that can be added (R.array.add_schedules) above the add button. Picking one closes the
 * layer and names it by its position; tapping the background just closes it.
 */
public class FloatActionLayout extends FrameLayout {

    private final LinearLayout menu;
    private OnMenuStateListener stateListener;

    public FloatActionLayout(Context context) {
        this(context, null);
    }

    public FloatActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A translucent black dim; the layer's own click listener catches taps outside the items
        // and closes it.
        setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        setVisibility(GONE);
        setOnClickListener(v -> closeMenu());
        menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void showMenu(OnMenuItemClickListener itemListener, OnMenuStateListener stateListener) {
        this.stateListener = stateListener;
        // The items are rebuilt on each open, so they always follow the current resource array.
        menu.removeAllViews();
        String[] items = getResources().getStringArray(com.belrebex.base.R.array.add_schedules);
        // 16dp in pixels, for example 48px at density 3.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            TextView item = new TextView(getContext());
            item.setText(items[i]);
            item.setTextColor(Color.WHITE);
            item.setPadding(padding, padding, padding, padding);
            final int index = i;
            item.setOnClickListener(v -> {
                // The layer is closed before the item is reported, so the item listener runs with
                // the overlay already hidden.
                closeMenu();
                itemListener.onItemClick(v, index);
            });
            menu.addView(item);
        }
        setVisibility(VISIBLE);
        if (stateListener != null) {
            stateListener.onOpen();
        }
    }

    private void closeMenu() {
        setVisibility(GONE);
        if (stateListener != null) {
            stateListener.onClose();
        }
    }

    public interface OnMenuItemClickListener {
        void onItemClick(View view, int index);
    }

    public interface OnMenuStateListener {
        void onOpen();

        void onClose();
    }
}
