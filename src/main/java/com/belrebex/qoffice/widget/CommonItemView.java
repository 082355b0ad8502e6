package com.belrebex.qoffice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a form or a detail page: its title (android:text, or set by code) on the left, its content on
 * the right.
 */
public class CommonItemView extends LinearLayout {

    private final TextView titleTv;
    private final TextView contentTv;

    public CommonItemView(Context context) {
        this(context, null);
    }

    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleTv = new TextView(context);
        contentTv = new TextView(context);
        contentTv.setGravity(Gravity.END);
        addView(titleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(contentTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // A layout may name the row with android:text; code may set it later.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleTv.setText(a.getText(0));
        a.recycle();
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    public void setTitleAndContent(String title, String content) {
        titleTv.setText(title);
        contentTv.setText(content);
    }
}
