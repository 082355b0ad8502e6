/*
 * Lays every adapter item into one horizontal LinearLayout, the scroll view's only child. It
 * rebuilds that row from scratch on each data change, divider change or new adapter. Clicks on
 * each child go to the listener with the position captured when the row was built.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of an adapter's items that scrolls sideways; the row is made anew when the data changes.
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout row;
    private ListAdapter adapter;
    private int dividerWidth;
    private AdapterView.OnItemClickListener onItemClickListener;

    /**
     * Both callbacks rebuild the whole row; no item view is reused.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter so its later changes no longer rebuild this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    /** The gap between two items, in pixels. */
    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
        fill();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Scrolls the item at the position into view. */
    public void setSelection(int position) {
        // Positions outside the built row are ignored.
        if (position >= 0 && position < row.getChildCount()) {
            View child = row.getChildAt(position);
            // Posted so the scroll runs after layout, when the child's left edge is known.
            post(() -> smoothScrollTo(child.getLeft(), 0));
        }
    }

    private void fill() {
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No convert view is passed, so each item view is made anew.
            View child = adapter.getView(i, null, row);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Example: three items with dividerWidth 8 get left margins 0, 8 and 8.
            params.leftMargin = i == 0 ? 0 : dividerWidth;
            child.setOnClickListener(v -> {
                // The listener is read at click time, so one set after the adapter still gets
                // clicks. The parent passed is null.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                }
            });
            row.addView(child, params);
        }
    }
}
