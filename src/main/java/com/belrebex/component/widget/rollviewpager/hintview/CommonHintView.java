package com.belrebex.component.widget.rollviewpager.hintview;

import android.content.Context;
import android.util.AttributeSet;

/** ShapeHintView under the name the chat panels use, with their names for initHints. */
public class CommonHintView extends ShapeHintView {

    public CommonHintView(Context context) {
        super(context);
    }

    public CommonHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView(int count, int gravity) {
        initHints(count, gravity);
    }

    public void init(int count, int gravity) {
        initHints(count, gravity);
    }
}
