/*
 * Lays out feed pictures in a grid whose column count setAdapter picks from the picture count.
 * onMeasure sizes square cells from the given width, and onLayout places them row by row, then
 * asks the adapter to load pictures once per laid-out height. Calling setAdapter again drops the
 * old cells and forces a new fill.
 */
package com.belrebex.qoffice.biz.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import com.belrebex.qoffice.biz.circle.model.ImageVO;

/**
 * Shows up to nine pictures of a feed in a square grid: one picture alone, four in two columns,
 * any other count in three columns. Its adapter makes the cells and fills them once the cell size
 * is known.
 */
public class NineGridView extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private final int gap;
    private BaseImageGrid adapter;
    private int columns = 3;
    private int cellSize;
    private int filledHeight = -1;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is 4dp in pixels, rounded: at density 2.75 it is 11.
        gap = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(BaseImageGrid adapter) {
        this.adapter = adapter;
        removeAllViews();
        // Reset so the next layout fills the new cells even if the height is unchanged.
        filledHeight = -1;
        List<ImageVO> images = adapter.getImages();
        int count = images == null ? 0 : Math.min(images.size(), MAX_COUNT);
        // Pictures past nine are not shown; no pictures gives 3 columns and no cells.
        columns = count == 1 ? 1 : count == 4 ? 2 : 3;
        for (int i = 0; i < count; i++) {
            addView(adapter.createImageView(getContext()));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int rows = (count + columns - 1) / columns;
        // Example: width 300, gap 4, five pictures: cells (300-8)/3 = 97, rows (5+2)/3 = 2, height
        // 2*97+4 = 198. A single picture takes two thirds of the width.
        cellSize = columns == 1 ? width * 2 / 3 : (width - gap * (columns - 1)) / columns;
        int spec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cellSize + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = (i % columns) * (cellSize + gap);
            int top = (i / columns) * (cellSize + gap);
            View child = getChildAt(i);
            child.layout(left, top, left + cellSize, top + cellSize);
        }
        int height = b - t;
        // Filling only when the height changes keeps repeated layouts from reloading every
        // picture.
        if (adapter != null && height != filledHeight) {
            filledHeight = height;
            adapter.onImagesReady(getContext(), this, height, adapter.getImages());
        }
    }
}
