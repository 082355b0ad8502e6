package com.belrebex.core.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An icon with its label (android:drawableTop and android:text in the layout). In action mode
 * ACTION_CLICK a tap reports the view to its listener; otherwise it only shows.
 */
public class IconView extends TextView {

    public static final int ACTION_NONE = 1;
    public static final int ACTION_CLICK = 2;

    private OnIconClickListener listener;
    private int actionMode = ACTION_NONE;

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (actionMode == ACTION_CLICK && listener != null) {
                listener.onIconClick(this);
            }
        });
    }

    public void setIconClickListener(OnIconClickListener listener) {
        this.listener = listener;
    }

    public void setActionMode(int actionMode) {
        this.actionMode = actionMode;
    }

    public interface OnIconClickListener {
        void onIconClick(IconView iconView);
    }
}
