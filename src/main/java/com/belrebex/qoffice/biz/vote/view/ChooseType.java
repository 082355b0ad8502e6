/*
 * Keeps the title TextView as child 0 and one tappable TextView per option after it, so option i
 * is child i + 1. setData rebuilds the option rows, and setSelected or a tap redraws their texts,
 * putting a check mark before each option equal to the selection.
 */
package com.belrebex.qoffice.biz.vote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A panel that offers a title and a list of options; tapping an option tells the listener and
 * marks it as the selected one.
 */
public class ChooseType extends LinearLayout {

    private final TextView titleView;
    private String[] data = new String[0];
    private String selected;
    private OnChooseTypeListener listener;

    public ChooseType(Context context) {
        this(context, null);
    }

    public ChooseType(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        addView(titleView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setData(String[] data) {
        this.data = data;
        // Drops every child but the title, so a second setData replaces the rows rather than
        // adding to them.
        removeViews(1, getChildCount() - 1);
        for (String option : data) {
            TextView item = new TextView(getContext());
            item.setPadding(0, 24, 0, 24);
            item.setOnClickListener(v -> choose(option));
            addView(item);
        }
        showSelection();
    }

    public void setSelected(String selected) {
        this.selected = selected;
        showSelection();
    }

    public void setPickerListener(OnChooseTypeListener listener) {
        this.listener = listener;
    }

    private void choose(String option) {
        setSelected(option);
        if (listener != null) {
            listener.onChooseType(option);
        }
    }

    private void showSelection() {
        // Example: data {"A", "B"} with "B" selected shows "A" and "✓ B". A null selection marks
        // none, and duplicate options are all marked together.
        for (int i = 0; i < data.length; i++) {
            ((TextView) getChildAt(i + 1)).setText(data[i].equals(selected) ? "✓ " + data[i] : data[i]);
        }
    }
}
