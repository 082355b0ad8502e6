/*
 * Draws a one-pixel gray border around every RecyclerView item. getItemOffsets insets each item by
 * one pixel on every side, and onDraw, which runs before the items draw, fills each child's bounds
 * grown by that pixel. Only the ring around each item stays visible.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrebex.didi.R;

public class CustomDivider extends RecyclerView.ItemDecoration {
    private int padding = 1;
    private Paint paint;

    public CustomDivider(Context context) {
        paint =new Paint();
        paint.setColor(context.getResources().getColor(R.color.c_gray2));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        int childCount = parent.getChildCount();
        for(int i=0;i<childCount;i++){
            View childAt = parent.getChildAt(i);
            // The rectangle goes one pixel past each edge of the child, into the inset that
            // getItemOffsets reserved. Two neighbouring items therefore show a 2-pixel line
            // between them.
            c.drawRect(childAt.getLeft()-padding,childAt.getTop()-padding,childAt.getRight()+padding,childAt.getBottom()+padding,paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = padding;//设置分割线粗细为一个像素
        outRect.bottom = padding;
        outRect.left = padding;
        outRect.right = padding;
    }
}
