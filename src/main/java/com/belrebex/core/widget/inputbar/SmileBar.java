/*
 * Shows a horizontal row of image icons built from a list of drawable resource ids, and keeps one
 * index as the selected one. setResIds rebuilds every icon and reapplies the remembered index,
 * clamped to the new list. A tap on an icon marks it first and then reports its index to the
 * listener.
 */
package com.belrebex.core.widget.inputbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The row of sticker-set icons under the sticker panel: one icon per set, the current one marked;
 * a tap selects a set.
 */
public class SmileBar extends LinearLayout {

    private SmileSelectListener listener;
    private int mCurPosition;

    public SmileBar(Context context) {
        this(context, null);
    }

    public SmileBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces all icons, so the old click handlers go with the old views. Each icon gets zero
     * width and weight 1, so the icons share the row's width equally.
     */
    public void setResIds(List<Integer> resIds) {
        removeAllViews();
        for (int i = 0; i < resIds.size(); i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(resIds.get(i));
            // A final copy of i, so each click handler reports its own index.
            final int position = i;
            icon.setOnClickListener(v -> {
                setCurSelectedItem(position);
                if (listener != null) {
                    listener.onSmileSelected(position);
                }
            });
            addView(icon, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the earlier selection where it still fits. With mCurPosition 5 and three ids it
        // becomes min(5, 2) = 2. An empty list gives index 0, and there is no child to mark.
        setCurSelectedItem(Math.min(mCurPosition, Math.max(resIds.size() - 1, 0)));
    }

    public void setSmileSelectListener(SmileSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Only marks children and never calls the listener, unlike a tap. An index outside the
     * children marks none but is still stored.
     */
    public void setCurSelectedItem(int position) {
        mCurPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public int getmCurPosition() {
        return mCurPosition;
    }

    public interface SmileSelectListener {
        void onSmileSelected(int position);
    }
}
