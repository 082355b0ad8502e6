/*
 * Adds an infinite-scroll footer to a ListView. When scrolling stops with the last row shown, it
 * shows a progress footer and asks a listener for more data. It does not ask again until the
 * caller clears the loading flag with setLoading(false).
 */
package com.belrebex.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.belrebex.component.R;

/**
 * 自动加载更多的List
 */
public class AutoLoadListView extends ListView {
    private View loadingView;
    /**
     * This is true from the moment more data is requested until the caller resets it. While it is
     * true, further idle scrolls at the bottom trigger nothing.
     */
    private boolean loading = false;

    private OnLoadMoreListener loadMoreListener;

    public AutoLoadListView(Context context) {
        this(context, null);
    }

    public AutoLoadListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setFooterDividersEnabled(false);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        loadingView = layoutInflater.inflate(R.layout.list_progress_bar, this, false);

        this.addFooterView(loadingView);

        this.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The check runs only once scrolling stops. getCount includes the footer, so with
                // 20 rows the count is 21, and the footer at position 20 must be the last visible
                // row.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // 判断滚动到底部
                    if (loadMoreListener != null && !loading && view.getLastVisiblePosition() == view.getCount() - 1) { // 是否触发条件
                        // The flag is set before the listener is called, so the footer shows while
                        // data loads and a listener that finishes at once can still clear it.
                        setLoading(true);
                        loadMoreListener.onLoadMore(); // 加载更多
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * set loading state
     *
     * @param loading loading state
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
