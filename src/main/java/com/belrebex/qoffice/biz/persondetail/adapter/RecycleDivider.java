/*
 * Draws a thin gray line above each visible RecyclerView child. getItemOffsets reserves one
 * converted unit at the top of every item, and onDraw paints a line of that same width into the
 * reserved gap, using the paint set up once in the constructor.
 */
package com.belrebex.qoffice.biz.persondetail.adapter;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.didi.R;

public class RecycleDivider extends RecyclerView.ItemDecoration {
    private Paint paint;
    private Activity activity;

    public RecycleDivider(Activity activity) {
        this.activity = activity;
        paint = new Paint();
        paint.setStrokeWidth(AppUtils.dimensionToPx(activity, 1));
        paint.setColor(activity.getResources().getColor(R.color.c_gray2));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = AppUtils.dimensionToPx(activity, 1);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();

            // Subtracting half the stroke centres the line inside the reserved gap. For example,
            // with a 3px stroke, child top 100 and margin 0, the line sits at y=98.5 and covers 97
            // to 100.
            final float top = child.getTop() - params.topMargin - paint.getStrokeWidth() / 2;

            // The line spans the full RecyclerView width, ignoring padding. It is painted before
            // the children, as ItemDecoration.onDraw runs under them.
            c.drawLine(0, top, parent.getWidth(), top, paint);
        }
    }
}
