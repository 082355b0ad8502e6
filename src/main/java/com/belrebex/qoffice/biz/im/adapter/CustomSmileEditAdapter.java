/*
 * Feeds a four-column grid of the user's custom smiles that works in two modes. In normal mode the
 * list gets an extra "add" cell at the end. In edit mode (mode 1) there is no add cell, and each
 * smile in selectedSmiles shows a flag. Every cell stores its adapter position as its tag and
 * shares one click listener, which uses that tag to tell cells apart. setMode switches the mode
 * and rebinds the whole list.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.db.entity.CustomSmileEntity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;

import java.io.File;
import java.util.List;

public class CustomSmileEditAdapter extends RecyclerView.Adapter {

    //小表情视图
    private final static int VIEW_TYPE_SMILE = 1;
    //添加视图
    private final static int VIEW_TYPE_ADD = 0;
    // 1 means edit mode
    private int mode;
    private List<CustomSmileEntity> smiles;
    private List<CustomSmileEntity> selectedSmiles;
    private View.OnClickListener clickListener;
    private int itemSize=0;

    /**
     * Each cell is square: itemSize is the screen width minus the pixel value
     * AppUtils.dimensionToPx returns for 4, divided by 4. The lists are stored as passed, so
     * changes made elsewhere show up after the next notify.
     */
    public CustomSmileEditAdapter(Activity activity, List<CustomSmileEntity> smileEntityList, List<CustomSmileEntity> selectsmileEntityList , View.OnClickListener listener) {
        this.smiles=smileEntityList;
        this.selectedSmiles = selectsmileEntityList;
        this.clickListener = listener;
        this.itemSize = (activity.getResources().getDisplayMetrics().widthPixels - AppUtils.dimensionToPx((Context) activity, 4)) / 4;
    }

    public void setMode(int mode) {
        this.mode=mode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return mode == 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.customsmile_edit_item, null);
        RecyclerView.LayoutParams layoutParams = new GridLayoutManager.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, itemSize);
        layoutView.setLayoutParams(layoutParams);

        // The add cell gets the same square layout params as a smile cell.
        if (i == VIEW_TYPE_ADD) {
            View addView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.customsmile_show_top_item, null);
            addView.setLayoutParams(layoutParams);
            return new HeaderViewHolder(addView);
        }else{
            return new SmileItemViewHolder(layoutView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof SmileItemViewHolder) {

            SmileItemViewHolder holder = (SmileItemViewHolder) viewHolder;
            // In this branch i indexes the smiles list directly. That works because the add cell,
            // when present, is the last position and never reaches here.
            final CustomSmileEntity entity = smiles.get(i);
            holder.itemView.setTag(i);
            holder.itemView.setOnClickListener(clickListener);
            String url = entity.getUrl();

            // A local copy is preferred over the remote URL, but only when its path is set and the
            // file still exists on disk.
            if (!TextUtils.isEmpty(entity.getPath()) && new File(entity.getPath()).exists()) {
                url = "file://" + entity.getPath();
            }

            AppHelper.loadAvatarImage(url, entity.getIsGif(), holder.image, false);

            // The flag is shown only in edit mode and only when List.contains finds this entity in
            // selectedSmiles. Every other case hides it, so a recycled view never keeps an old
            // flag.
            if (mode == 1 && selectedSmiles.contains(smiles.get(i)) ) {
                holder.flagView.setVisibility(View.VISIBLE);
            }else {
                holder.flagView.setVisibility(View.GONE);
            }

        }
        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            // The add cell's tag is its position, which equals smiles.size() in normal mode, so
            // the click listener can tell it from a smile.
            holder.itemView.setTag(i);
            holder.itemView.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mode != 1) {

            // In normal mode the last position is the add cell. With 3 smiles the count is 4, and
            // position 3 is the add cell.
            if (position == getItemCount()-1 ) {
                return VIEW_TYPE_ADD;
            }
        }
        return VIEW_TYPE_SMILE;
    }

    @Override
    public int getItemCount() {
        if (mode==1) {
            return smiles.size();
        }else {
            // A missing or empty list still yields one cell in normal mode, so the add cell is
            // always shown.
            if (smiles == null || smiles.size()==0) {
                return 1;
            }
            return smiles.size() + 1;
        }
    }

    private class SmileItemViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;
        ImageView flagView;

        public SmileItemViewHolder(final View view) {
            super(view);
            image = view.findViewById(R.id.image_item);
            flagView = view.findViewById(R.id.image_flag);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(final View view) {
            super(view);
        }
    }
}
