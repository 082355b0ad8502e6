package com.belrebex.base.core.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text of figures, such as a count on a card, drawn bold so that it stands out.
 */
public class GeekTextView extends AppCompatTextView {

    public GeekTextView(Context context) {
        this(context, null);
    }

    public GeekTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
