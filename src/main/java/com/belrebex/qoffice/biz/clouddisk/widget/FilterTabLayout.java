/*
 * Turns the direct children of a horizontal row into exclusive filters. setAction binds a click
 * listener to each child present at that moment. A click then marks only that child selected and
 * reports its index. Children added after setAction get no listener, and nothing is selected until
 * the first click.
 */
package com.belrebex.qoffice.biz.clouddisk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of filters; a click on the n-th child selects it and tells the listener n.
 */
public class FilterTabLayout extends LinearLayout {

    public interface OnFilterSelectedListener {
        void onFilterSelected(int type);
    }

    private OnFilterSelectedListener listener;

    public FilterTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAction(OnFilterSelectedListener listener) {
        this.listener = listener;
        // Binds by index, so the reported type is the child's position in the row.
        for (int i = 0; i < getChildCount(); i++) {
            final int type = i;
            getChildAt(i).setOnClickListener(v -> select(type));
        }
    }

    private void select(int type) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == type);
        }
        if (listener != null) {
            listener.onFilterSelected(type);
        }
    }
}
