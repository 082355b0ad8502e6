package com.belrebex.component.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * The support LinearLayoutManager, made also from the RecyclerView it lays out. With
 * {@link #FLAG_SHOW_LAST} it scrolls to the last item whenever items are added, as a strip of
 * picked entries does.
 */
public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {
    public static final int FLAG_SHOW_LAST = 2;

    private int layoutFlag;
    private int lastCount;

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutManager(RecyclerView recyclerView, int orientation, boolean reverseLayout) {
        super(recyclerView.getContext(), orientation, reverseLayout);
    }

    public void setLayoutFlag(int layoutFlag) {
        this.layoutFlag = layoutFlag;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        int count = state.getItemCount();
        if (layoutFlag == FLAG_SHOW_LAST && count > lastCount && count > 0) {
            scrollToPosition(count - 1);
        }
        lastCount = count;
    }
}
