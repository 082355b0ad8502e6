/*
 * Shows a card's shortcuts as a three-column grid nested inside a row of an outer list. The row
 * holder builds the inner RecyclerView once, with its layout manager, divider decoration and an
 * adapter that starts empty. bindShortcuts then gives the card's shortcuts to that adapter, which
 * redraws every tile. Each tile opens its shortcut on tap and opens the tool editor on long press.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.work.EditToolActivity;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.ui.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GridAppHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rv_apps)
    RecyclerView mRecyclerView;

    private GridAppAdapter adapter;
    private Activity activity;

    public GridAppHolder(View itemView, Activity activity, RecyclerView.Adapter adapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.activity = activity;
        // Three tiles per row, and the layout manager wraps the list into as many rows as needed;
        // for example, eight shortcuts take three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        GridItemDecoration decoration = new GridItemDecoration.Builder(this.activity)
                .setColorRes(com.belrebex.didi.R.color.c_gray2)
                .setVerticalSpacing(1f)
                .setHorizontalSpacing(1f)
                .setDrawSideDividers(true)
                .setIncludeEdge(true)
                .build();
        // The decoration is added here and not in bind, because decorations added to a
        // RecyclerView accumulate and would stack on each rebind.
        mRecyclerView.addItemDecoration(decoration);
        // Starting with an empty list lets the grid attach before any card data arrives;
        // bindShortcuts swaps the real list in later.
        this.adapter = new GridAppAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(this.adapter);
    }

    public void bindShortcuts(HomeCardVo vo) {
        // Replaces the whole list, so binding this row to another card redraws all tiles without
        // comparing old and new items.
        adapter.setShortcuts(vo.getShortCuts());
    }

    class GridAppAdapter extends RecyclerView.Adapter<GridAppAdapter.ViewHolder> {
        /**
         * Kept by reference, not copied, and null after setShortcuts(null); getItemCount reports a
         * null list as zero items.
         */
        private List<Shortcut> shortcuts;

        public GridAppAdapter(List<Shortcut> list) {
            this.shortcuts = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_nine_app_icon, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // RecyclerView asks only for positions below getItemCount, so this get stays in range
            // while the list is left unchanged.
            final Shortcut shortcut = shortcuts.get(position);
            holder.bindShortcut(shortcut);
        }

        @Override
        public int getItemCount() {
            return shortcuts == null ? 0 : shortcuts.size();
        }

        public void setShortcuts(List<Shortcut> shortcuts) {
            this.shortcuts = shortcuts;
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(com.belrebex.base.R.id.icon)
            SimpleDraweeView mIcon;
            @BindView(R.id.txt_name)
            TextView mTvName;
            @BindView(com.belrebex.didi.R.id.ll_container)
            LinearLayout mLlContainer;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Returning true consumes the long press, so Android does not also deliver the tap
                // that would open the shortcut.
                mLlContainer.setOnLongClickListener(v -> {
                    onContainerLongClick();
                    return true;
                });
            }

            private void onContainerLongClick() {
                // Every tile makes the same call, whichever shortcut was pressed.
                EditToolActivity.start(activity, 1004);
            }

            public void bindShortcut(Shortcut shortcut) {
                // A failure while setting the icon clears it, so a recycled tile shows no earlier
                // icon, and the name and tap listener still get bound.
                try {
                    mIcon.setImageURI(Uri.parse(shortcut.getIcon()));
                } catch (Exception e) {
                    mIcon.setImageURI((Uri) null);
                }
                mTvName.setText(shortcut.getName());
                // A new listener on each bind captures this shortcut, so a recycled tile opens the
                // shortcut it now shows. The debouncing listener ignores rapid repeat taps.
                mLlContainer.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        AppHelper.openShortcut(activity,shortcut);
                    }
                });
            }
        }
    }

}
