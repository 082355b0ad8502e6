/*
 * Draws one extra header view over the top of a ListView, and lets the adapter decide for each
 * first visible position whether the header is hidden, pinned at the top or being pushed up.
 * onMeasure measures the header and caches its size. onLayout places it at the top and calls
 * updateHeader, and dispatchDraw paints it after the list children so it sits on top. The adapter
 * passed to setAdapter must implement PinnedHeaderAdapter, which supplies the state and fills the
 * header with content and an alpha from 0 to 255.
 */
package com.belrebex.qoffice.biz.rolodex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {


    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Never added as a child, so it is measured, laid out and drawn by hand in this class.
     */
    private View pinnedHeaderView;
    /**
     * The header's width and height are cached in onMeasure and used as the bounds for every later
     * layout call.
     */
    private int headerWidth;
    private int headerHeight;


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (pinnedHeaderView != null) {
            pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
            updateHeader(getFirstVisiblePosition());
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpce) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpce);

        if (pinnedHeaderView != null) {
            // The header is measured with the list's own specs, so it can be as wide as the list.
            measureChild(pinnedHeaderView,widthMeasureSpec, heightMeasureSpce);
            headerWidth = pinnedHeaderView.getMeasuredWidth();
            headerHeight = pinnedHeaderView.getMeasuredHeight();
        }
    }

    public void setPinnedHeaderView(View view) {

        pinnedHeaderView = view;
        if (pinnedHeaderView != null) {
            // The list's fading edge is turned off once a header is set.
            setFadingEdgeLength(0);
        }
        // Triggers onMeasure and onLayout so the new header gets sized and placed.
        requestLayout();

    }

    private PinnedHeaderAdapter headerAdapter;
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException for an adapter that does not implement
        // PinnedHeaderAdapter. A null adapter passes the cast.
        headerAdapter = (PinnedHeaderAdapter)adapter;
    }

    /**
     * Written by updateHeader and read by dispatchDraw to decide whether to paint the header.
     */
    private boolean headerVisible;
    public void updateHeader(int firstVisibleItem) { // 核心部分
         // When a header is set, an adapter must be set before layout, because headerAdapter is
         // used here without a check.
         if (pinnedHeaderView == null) return;

         // 判断当前firstVisibleItem是什么类型的item，并根据type来返回当前的type值
         // 类型有 PINNED_HEADER_GONE(0)、PINNED_HEADER_VISIBLE(1) 和 PINNED_HEADER_PUSHED_UP(2)
         int section = headerAdapter.getHeaderState(firstVisibleItem);
         switch (section) {
             case PinnedHeaderAdapter.PINNED_HEADER_GONE:
                 headerVisible = false;
                 break;

             // 普通item向上滚的时候，把PinnedHeaderView位置固定在
             // 顶端,当然，这时候PinnedHeaderView相当于普通ListView的第0个item
             case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                 headerAdapter.configureHeader(pinnedHeaderView,
                         firstVisibleItem, 255);
                 // The header is laid out again only when it has moved, which avoids a layout on
                 // every scroll.
                 if (pinnedHeaderView.getTop() != 0) {
                     pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
                 }
                 headerVisible = true;
                 break;

             // 每顶上去那么一点点项目栏就越透明
             case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                 View firstView = getChildAt(0);
                 int bottom = firstView.getBottom();
                 // This local hides the field of the same name. The ratio uses the header's actual
                 // height, while the layout call below uses the cached field.
                 int headerHeight = pinnedHeaderView.getHeight();
                 int y;
                 int alpha;
                 // Example: with a header 40 px high and the first child's bottom at 30, y = -10
                 // and alpha = 255*30/40 = 191. With the bottom at 0, y = -40 and alpha = 0, so
                 // the header is fully pushed off.
                 if (bottom < headerHeight) {
                     y = (bottom - headerHeight);
                     alpha = 255 * (headerHeight + y) / headerHeight;
                 } else {
                     y = 0;
                     alpha = 255;
                 }
                 headerAdapter.configureHeader(pinnedHeaderView, firstVisibleItem, alpha);
                 if (pinnedHeaderView.getTop() != y) {
                     pinnedHeaderView.layout(0, y, headerWidth, this.headerHeight + y);
                 }
                 headerVisible = true;
                 break;
         }
     }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (headerVisible) {
            // Drawn after super so the header covers the rows beneath it, using the list's drawing
            // time.
            drawChild(canvas, pinnedHeaderView, getDrawingTime());
        }
    }
    // Header Adapter 的规范接口
  public interface PinnedHeaderAdapter {

    public static final int PINNED_HEADER_GONE = 0;
    public static final int PINNED_HEADER_VISIBLE = 1;
    public static final int PINNED_HEADER_PUSHED_UP = 2;

     /**
      * Must return one of the three constants. Any other value leaves headerVisible as it was,
      * because the switch has no default.
      */
     int getHeaderState(int firstVisibleItem);

     /**
      * Called with alpha 255 while pinned, and with 0 to 255 while being pushed up.
      */
     void configureHeader(View header, int firstVisibleItem, int alpha);
  }
}
