/*
 * Makes room for and paints a separator under each list item. getItemOffsets reserves one pixel
 * below each item, and onDraw fills that exact pixel for every child attached to the RecyclerView.
 * The line is inset by the RecyclerView's left and right padding.
 */
package com.belrebex.qoffice.biz.navigation.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 搜索结果列表的分隔线：每一项下方留 1px，画一条浅灰线。
 */
public class PositionSearchItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public PositionSearchItemDecoration() {
        paint.setColor(Color.rgb(0xe5, 0xe5, 0xe5));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is offset, so items are spaced by one pixel and nothing else moves.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Spans child.getBottom() to getBottom()+1, which is the pixel reserved above; it is
            // drawn in onDraw, beneath the items.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
        }
    }
}
