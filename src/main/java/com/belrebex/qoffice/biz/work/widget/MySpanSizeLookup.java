/*
 * Gives every position a span of one, so each row fits the layout manager's full span count of
 * items.
 */
package com.belrebex.qoffice.biz.work.widget;

import android.support.v7.widget.GridLayoutManager;

/**
 * 常用工具网格：每个工具占一格。
 */
public class MySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
