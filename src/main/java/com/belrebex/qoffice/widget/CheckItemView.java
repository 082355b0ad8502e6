package com.belrebex.qoffice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * A row of a single-choice list, with a check mark when it is the one chosen.
 */
public class CheckItemView extends CheckedTextView {

    public CheckItemView(Context context) {
        this(context, null);
    }

    public CheckItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCheckMarkDrawable(android.R.drawable.btn_radio);
    }

    public void setCheck(boolean checked) {
        setChecked(checked);
    }
}
