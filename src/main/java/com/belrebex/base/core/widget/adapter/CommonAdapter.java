package com.belrebex.base.core.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A list adapter whose rows all use one layout. A subclass fills a row in convert, or in the
 * convert or onBindItem that also gets the position. The items are held as mDatas, and as datas
 * for the subclasses that read that name.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected List<T> datas;
    protected LayoutInflater mInflater;
    private OnItemClickListener<T> onItemClickListener;

    /**
     * Told of a tap on a row.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, RecyclerView.ViewHolder holder, T item, int position);

        default boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, T item, int position) {
            return false;
        }
    }

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mDatas = datas;
        this.datas = datas;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T item = mDatas.get(position);
        if (item == null) {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            convertEmpty(holder, item);
            return;
        }
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, holder, item, holder.getAdapterPosition()));
            holder.itemView.setOnLongClickListener(v -> onItemClickListener.onItemLongClick(v, holder, item, holder.getAdapterPosition()));
        }
        onBindItem(holder, item, position);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public void onBindItem(ViewHolder holder, T item, int position) {
        convert(holder, item, position);
    }

    public void convert(ViewHolder holder, T item, int position) {
        convert(holder, item);
    }

    protected void convert(ViewHolder holder, T item) {
    }

    /**
     * Fills a row whose item is null; such rows draw nothing unless a subclass says otherwise.
     */
    protected void convertEmpty(ViewHolder holder, T item) {
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Fills a row under the name some subclasses give it; as convert.
     */
    protected void bindItem(ViewHolder holder, T item) {
        convert(holder, item);
    }
}
