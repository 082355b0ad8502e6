package com.belrebex.base.core.widget.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A view under a header that a downward pull reveals: pulled past the header's height and let go,
 * it starts a refresh and tells the listener; onRefreshComplete hides the header again. Only a
 * view that is scrolled to its top can be pulled.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final T refreshableView;
    private final LinearLayout header;
    private final int headerHeight;
    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean pullEnabled = true;
    private boolean disableScrollingWhileRefreshing = true;
    private boolean needAutoSetSelection = true;
    private float downY;
    private boolean pulling;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = (int) (48 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        header.addView(new ProgressBar(context), new LayoutParams(headerHeight / 2, headerHeight / 2));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        refreshableView = createRefreshableView(context, attrs);
        // The view is made from the same attributes, so it takes a list id of its own.
        refreshableView.setId(android.R.id.list);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setHeaderOffset(0);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * The header shows no pull hint beside its progress, either way.
     */
    public void setShowIndicator(boolean show) {
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        pullEnabled = enabled;
    }

    public void setDisableScrollingWhileRefreshing(boolean disable) {
        disableScrollingWhileRefreshing = disable;
    }

    /**
     * Whether the list goes back to its first row when a refresh ends.
     */
    public void setNeedAutoSetSelection(boolean need) {
        needAutoSetSelection = need;
    }

    /**
     * Ends the refresh: the header hides; with noMore set the view can no longer be pulled.
     */
    public void onRefreshComplete(boolean noMore, boolean hideHeader) {
        refreshing = false;
        pullEnabled = !noMore;
        if (hideHeader) {
            setHeaderOffset(0);
        }
        if (needAutoSetSelection) {
            if (refreshableView instanceof AbsListView) {
                ((AbsListView) refreshableView).setSelection(0);
            } else {
                refreshableView.scrollTo(0, 0);
            }
        }
    }

    private void setHeaderOffset(int visible) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        params.topMargin = visible - headerHeight;
        header.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing && disableScrollingWhileRefreshing) {
            return true;
        }
        if (!pullEnabled || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - downY > touchSlop && !refreshableView.canScrollVertically(-1)) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return refreshing && disableScrollingWhileRefreshing;
        }
        int pulled = (int) Math.max(0, (event.getY() - downY) / 2);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderOffset(Math.min(pulled, headerHeight * 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (pulled >= headerHeight) {
                    refreshing = true;
                    setHeaderOffset(headerHeight);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    setHeaderOffset(0);
                }
                return true;
            default:
                return true;
        }
    }
}
