/*
 * Shows one page of the user's custom smiles as a grid of 8 cells, 4 across and 70dp high. The
 * inner grid adapter builds the cells from the page number, the shared smile list and the listener
 * set by newInstance. Page 0 gives its first cell to the add button, which shifts every smile on
 * that and later pages by one cell. Taps go back through CustomSmileListener according to the tag
 * each cell carries.
 */
package com.belrebex.qoffice.biz.im.adapter.EmojView;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.db.entity.CustomSmileEntity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.hbcy.R;

import java.util.List;

/**
 * One page of the user's own smiles in 2 rows of 4. The first cell of the first page adds a smile.
 */
public class EmojCustomFragment extends BaseEmojFragment {

    private static int columnCount = 4;
    private static int pageSize = 8;

    private CustomSmileListener listener;

    private List<CustomSmileEntity> smiles;

    private int page;

    public static EmojCustomFragment newInstance(int page, List<CustomSmileEntity> smiles, CustomSmileListener listener) {
        EmojCustomFragment f = new EmojCustomFragment();
        f.page = page;
        f.smiles = smiles;
        f.listener = listener;
        return f;
    }

    /**
     * The add cell counts as one smile.
     */
    @Override
    public int getPageCount() {
        // Example: 10 smiles plus the add cell make 11 cells; 11 / 8 is 1 with a remainder, so 2
        // pages. With no smiles the add cell alone fills 1 page.
        int cells = (smiles == null ? 0 : smiles.size()) + 1;
        return cells % pageSize == 0 ? cells / pageSize : cells / pageSize + 1;
    }

    @Override
    public int getSmileBarType() {
        return R.drawable.smile_bar_custom;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
        // The cell height is 70dp converted to pixels; the width fills the column.
        recyclerView.setAdapter(new CustomGridAdapter(AppUtils.dipToPx(context, 70)));
        return recyclerView;
    }

    public interface CustomSmileListener {

        void onCustomSmileClick(CustomSmileEntity customSmileEntity);

        void onAddClick();
    }

    private class CustomGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        private int itemSize;

        CustomGridAdapter(int itemSize) {
            this.itemSize = itemSize;
        }

        @Override public int getItemViewType(int position) {
            // Type 1 is the add cell, found only at cell 0 of page 0.
            return page == 0 && position == 0 ? 1 : 0;
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == 1) {
                TextView add = new TextView(parent.getContext());
                add.setGravity(Gravity.CENTER);
                add.setTextSize(28);
                add.setText("+");
                view = add;
            } else {
                view = new SimpleDraweeView(parent.getContext());
            }
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
            view.setOnClickListener(this);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Cell 0 of page 0 is the add cell, so smile i stands in cell i + 1.
            int index = page * pageSize + position - 1;
            // On page 1, cell 0 gets index 8 + 0 - 1 = 7, since page 0 held the add cell and
            // smiles 0 to 6.
            if (holder.getItemViewType() == 1) {
                // A null tag marks the add cell for onClick.
                holder.itemView.setTag(null);
            } else if (smiles != null && index < smiles.size()) {
                CustomSmileEntity entity = smiles.get(index);
                ((SimpleDraweeView) holder.itemView).setImageURI(entity.getUrl());
                holder.itemView.setTag(entity);
            } else {
                ((SimpleDraweeView) holder.itemView).setImageURI((String) null);
                // Cells past the last smile get an empty string tag, so a tap on them calls
                // neither listener method.
                holder.itemView.setTag("");
            }
        }

        @Override public int getItemCount() {
            // Always 8 cells, so the last page is padded with empty ones.
            return pageSize;
        }

        @Override public void onClick(View v) {
            // Without a listener, taps are dropped.
            if (listener == null) {
                return;
            }
            Object tag = v.getTag();
            if (tag == null) {
                listener.onAddClick();
            } else if (tag instanceof CustomSmileEntity) {
                listener.onCustomSmileClick((CustomSmileEntity) tag);
            }
        }
    }
}
