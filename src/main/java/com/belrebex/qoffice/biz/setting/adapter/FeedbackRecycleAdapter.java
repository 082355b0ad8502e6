/*
 * Shows the picked feedback pictures in a RecyclerView of at most eight square slots, with a
 * trailing add button while fewer than eight paths are held. getItemCount and getItemViewType
 * together derive the layout from picPaths: view type 1 is the add button, type 2 a picture with a
 * delete icon. One caller-supplied click listener serves the add button and every delete icon.
 */
package com.belrebex.qoffice.biz.setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.magicimage.MagicImageView;
import com.belrebex.hbcy.R;

/**
 * des:
 * 意见反馈
 */
public class FeedbackRecycleAdapter extends RecyclerView.Adapter {

    /**
     * Paths shown in order; null behaves like an empty array and yields only the add slot.
     */
    private String[] picPaths;
    /**
     * Captured in onCreateViewHolder and used while binding to fetch the placeholder drawable.
     */
    private Context context = null;
    private View.OnClickListener clickListener;
    private int itemSize = 0;

    public FeedbackRecycleAdapter(String[] picPaths, int itemSize,
            View.OnClickListener clickListener) {
        this.picPaths = picPaths;
        this.itemSize = itemSize;
        this.clickListener = clickListener;
    }

    /**
     * Only replaces the array; no change notification is sent here, so the list shows the new
     * paths once the adapter is notified.
     */
    public void setPaths(String[] paths) {
        this.picPaths = paths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.feedback_pic_item, null);
        // Square slot of itemSize by itemSize, set explicitly because the item was inflated
        // without a parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
        context = parent.getContext();
        v.setLayoutParams(params);

        return new PicViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PicViewHolder) {
            PicViewHolder viewHolder = (PicViewHolder) holder;
            if (getItemViewType(position) == 1) {
                viewHolder.deleteView.setVisibility(View.GONE);
                viewHolder.picView.setVisibility(View.GONE);
                viewHolder.addView.setVisibility(View.VISIBLE);
                viewHolder.addView.setOnClickListener(clickListener);
            } else if (getItemViewType(position) == 2) {
                viewHolder.deleteView.setVisibility(View.VISIBLE);
                viewHolder.picView.setVisibility(View.VISIBLE);
                viewHolder.addView.setVisibility(View.GONE);
                viewHolder.picView.loadImage(picPaths[position],
                        300,
                        context.getResources().getDrawable(R.drawable.xx_ic_slt), null);
                // The path is stored as the tag, so the shared click listener can read from the
                // clicked view which picture it belongs to.
                viewHolder.deleteView.setTag(picPaths[position]);
                viewHolder.deleteView.setOnClickListener(clickListener);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (picPaths != null) {
            // Example: 3 paths give 4 slots (3 pictures plus add), 7 give 8, and 8 or more give 8
            // with no add slot, leaving paths past index 7 unshown.
            if (picPaths.length < 8) {
                return picPaths.length + 1;
            } else {
                return 8;
            }
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (picPaths == null || picPaths.length == 0) {
            return 1;//添加按钮
        } else if (picPaths.length < getItemCount()) {
            if (position < getItemCount() - 1) {
                return 2;
            } else {
                return 1;
            }
        } else {
            return 2;
        }
    }

    class PicViewHolder extends RecyclerView.ViewHolder {

        MagicImageView picView;
        ImageView deleteView;
        FontIcon addView;

        public PicViewHolder(View v) {
            super(v);
            picView = (MagicImageView) v.findViewById(R.id.pic_view);
            deleteView = (ImageView) v.findViewById(R.id.pic_delete);
            addView = (FontIcon) v.findViewById(R.id.pic_add_view);
        }
    }
}
