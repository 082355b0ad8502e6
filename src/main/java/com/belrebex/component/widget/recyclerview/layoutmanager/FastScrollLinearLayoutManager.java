/*
 * Gives smooth scrolls to a position a quicker pace. smoothScrollToPosition builds a
 * LinearSmoothScroller with a shorter time per pixel, aims it at the position and starts it on
 * this layout manager.
 */
package com.belrebex.component.widget.recyclerview.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/** A LinearLayoutManager whose smooth scrolls run faster than the default (10f ms an inch, against 25). */
public class FastScrollLinearLayoutManager extends LinearLayoutManager {

    public FastScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: on a 480 dpi screen 10f / 480 is about 0.021, so a
                // 1000-pixel scroll takes about 21 ms where the default rate takes about 52 ms.
                return 10f / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
