/*
 * Gives every cell of the feedback picture grid the same 4dp margin on each side, so two
 * neighbours end up 8dp apart; at density 2 that is 8 px per side and 16 px between.
 */
package com.belrebex.qoffice.biz.setting.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 反馈图片网格的间距：每张图片四周留出相同的空白。
 */
public class FeedbackRecycleItem extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = (int) (4 * view.getResources().getDisplayMetrics().density);
        outRect.set(space, space, space, space);
    }
}
