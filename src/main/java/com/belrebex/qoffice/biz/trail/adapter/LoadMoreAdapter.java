/*
 * Adds a "load more" footer after the data rows, or a single empty-state row when there is no
 * data, on top of any RecyclerView adapter subclass. getItemCount and getItemViewType decide which
 * kind of row sits at each position. The two built-in kinds go to LoadHolder and EmptyHolder, and
 * every other type goes to the subclass's onCreateItemViewHolder and onBindItemViewHolder. The
 * setters only store values in fields that the holders read at bind time, so a change shows only
 * after that row is rebound.
 */
package com.belrebex.qoffice.biz.trail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.qoffice.biz.trail.model.LoadMoreData;
import com.belrebex.qoffice.biz.trail.model.LoadMoreView;

import java.util.List;

public abstract class LoadMoreAdapter<T extends LoadMoreData> extends RecyclerView.Adapter {
    protected LayoutInflater inflater;
    protected List<T> items;
    protected Context context;
    /**
     * -1 means unset, and EmptyHolder applies the empty texts only when both resources are set.
     */
    private int emptyTitleRes = -1;
    private int emptySubTitleRes = -1;
    /**
     * Defaults to 0, so it must be set to a layout containing empty_view before an empty list is
     * shown, because EmptyHolder requires that view.
     */
    private int emptyLayoutRes;
    private String loadingText = "";
    private boolean loading;
    /**
     * When true, getItemCount counts one extra row after the data for the footer.
     */
    private boolean hasMore = true;
    private OnLoadMoreListener loadMoreListener;

    public LoadMoreAdapter(Context context, List<T> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 10001: "load more" footer, 10002: empty view
        if (viewType == 10001) {
            return new LoadHolder(inflater.inflate(R.layout.item_load_more, parent, false));
        } else if (viewType == 10002) {
            return new EmptyHolder(inflater.inflate(emptyLayoutRes, parent, false));
        }
        // Subclass view types must avoid 10001 and 10002, or those rows would be routed to the
        // built-in holders instead.
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadMoreAdapter.LoadHolder) {
            LoadHolder loadHolder = (LoadMoreAdapter.LoadHolder) holder;
            loadHolder.bindLoading(loading);
        } else if (holder instanceof LoadMoreAdapter.EmptyHolder) {
            EmptyHolder emptyHolder = (LoadMoreAdapter.EmptyHolder) holder;
            emptyHolder.bindEmptyText(emptyTitleRes, emptySubTitleRes);
        } else {
            onBindItemViewHolder(holder, position);
        }
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // No data yields exactly one row, the empty view, whatever hasMore is.
        if (CollectionUtils.isEmpty(items)) {
            return 1;
        } else {
            // For example, 3 items with hasMore gives 4 rows, and position 3 equals the size, so
            // it becomes the footer.
            return hasMore ? items.size() + 1 : items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null) {
            return 10002;
        }
        int size = items.size();
        // A position equal to the size is the extra row: the empty view for an empty list, the
        // footer otherwise.
        if (position == size) {
            return size == 0 ? 10002 : 10001;
        } else {
            return items.get(position).getViewType();
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setEmptyLayoutRes(int emptyLayoutRes) {
        this.emptyLayoutRes = emptyLayoutRes;
    }

    public void setEmptyText(int title, int subTitle) {
        this.emptyTitleRes = title;
        this.emptySubTitleRes = subTitle;
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.empty_view)
        StandardEmptyView emptyView;

        public EmptyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindEmptyText(int title, int subTitle) {
            // If either id is -1, nothing is applied and the empty view keeps the texts its layout
            // gives it.
            if (subTitle == -1 || title == -1) {
                return;
            }
            emptyView.setSubTitle(subTitle);
            emptyView.setTitle(title);
        }
    }

    class LoadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.load_more)
        TextView txtLoad;
        @BindView(R.id.progressBar)
        ProgressBar mProgressBar;

        public LoadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // One LoadMoreView per holder wraps the footer text and progress bar and is handed to
            // the listener, so the listener can drive the footer's state.
            final LoadMoreView loadMoreView = new LoadMoreView(txtLoad, mProgressBar);
            txtLoad.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore(loadMoreView);
                        // showLoad runs only after onLoadMore returns, and a click does nothing
                        // when no listener is set.
                        loadMoreView.showLoad();
                    }
                }
            });
        }

        public void bindLoading(boolean loading) {
            if (loading) {
                txtLoad.setText(loadingText);
                txtLoad.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray4));
                // Disabling clicks while loading stops a second load from starting until
                // setLoading(false) is followed by a rebind.
                txtLoad.setClickable(false);
            } else {
                txtLoad.setText(context.getResources().getString(R.string.mail_load_more));
                txtLoad.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_a_blue));
                txtLoad.setClickable(true);
            }
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore(LoadMoreView loadView);
    }
}
