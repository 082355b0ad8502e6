/*
 * Shows a list of salary notes in a RecyclerView, with one fixed-height blank footer row after the
 * last note. getItemCount also controls the external empty view and reports an empty list to the
 * listener. onBindViewHolder styles each row by its read state and routes throttled row clicks to
 * the listener. setItems swaps the backing list and triggers a full rebind.
 */
package com.belrebex.qoffice.biz.wage.wagelist.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.salarynote.SalaryListCo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SalaryListCo> items;
    private long userId;
    private View emptyView;
    private WageItemListener listener;

    public enum ItemType {
        ITEM,
        FOOTER
    };

    public WageListAdapter(Context context, List<SalaryListCo> items, View emptyView, WageItemListener listener) {
        this.context = context;
        this.items = items;
        this.emptyView = emptyView;
        // Holds the current organization id from AccountManager, read once at construction.
        userId = AccountManager.getInstance().getCurrentOrgId();
        this.listener = listener;
    }

    public void setItems(List<SalaryListCo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits one past the last item. With 3 items, positions 0 to 2 are rows and
        // position 3 is the footer, which matches getItemCount returning 4.
        if (items != null && position == items.size()) {
            return ItemType.FOOTER.ordinal();
        }
        return ItemType.ITEM.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ItemType.ITEM.ordinal()) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.wage_list_item, parent, false));
        } else {
            LinearLayout view = new LinearLayout(context);
            // The footer is an empty LinearLayout of full width and 46 dp height, so it only pads
            // the end of the list.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dipToPx(context, 46.0F)));
            return new FooterViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = null;
        if (holder instanceof ViewHolder) {
            viewHolder = (ViewHolder) holder;
        } else if (holder instanceof FooterViewHolder) {
            // Footer rows carry no data, so binding stops before items.get, which would be out of
            // range at position items.size().
            return;
        }
        SalaryListCo co = items.get(position);
        // A note counts as unread when getIsRead is false; unread rows get the light style.
        updateItemStyle(viewHolder, !co.getIsRead());
        viewHolder.typeTv.setText(co.getType());
        viewHolder.titleTv.setText(co.getTitle());
        // Taps that arrive within 500 ms after an accepted tap are dropped, so a double tap opens
        // the note once.
        com.jakewharton.rxbinding2.view.RxView.clicks(viewHolder.item).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    if (listener != null) {
                        listener.onItemClick(co);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // RecyclerView may call this many times, so onEmpty can fire repeatedly while the list
        // stays null or empty. In that case the count is 0 and no footer is shown.
        if (items == null || items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onEmpty();
            }
            return 0;
        } else {
            emptyView.setVisibility(View.GONE);
            // The extra 1 is the footer row, which exists only when there is at least one note.
            return items.size() + 1;
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View view) {
            super(view);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.belrebex.didi.R.id.title_tv)
        TextView titleTv;
        @BindView(com.belrebex.base.R.id.type_tv)
        TextView typeTv;
        @BindView(R.id.tv_lock)
        TextView tvLock;
        @BindView(com.belrebex.base.R.id.line_view)
        View lineView;
        @BindView(com.belrebex.base.R.id.item)
        LinearLayout item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Both branches set the same five properties: row background, the text color of all three
     * labels, and the dashed-line drawable. This keeps a recycled holder from keeping the previous
     * row's style.
     */
    private void updateItemStyle(ViewHolder viewHolder, boolean unread) {
        if (unread) {
            viewHolder.item.setBackgroundResource(R.drawable.wage_item_light);
            int color1 = context.getResources().getColor(com.belrebex.didi.R.color.c_gray1);
            viewHolder.titleTv.setTextColor(color1);
            viewHolder.typeTv.setTextColor(color1);
            viewHolder.tvLock.setTextColor(color1);
            viewHolder.lineView.setBackground(ContextCompat.getDrawable(context, R.drawable.dash_vertical_line_unread));
        } else {
            viewHolder.item.setBackgroundResource(R.drawable.wage_item);
            int color = context.getResources().getColor(com.belrebex.didi.R.color.c_gray3);
            viewHolder.titleTv.setTextColor(color);
            viewHolder.typeTv.setTextColor(color);
            viewHolder.tvLock.setTextColor(color);
            viewHolder.lineView.setBackground(ContextCompat.getDrawable(context, R.drawable.dash_vertical_line));

        }
    }

    /**
     * The adapter calls onItemClick on a throttled row tap and onEmpty whenever getItemCount finds
     * no notes.
     */
    public interface WageItemListener {
        void onItemClick(SalaryListCo co);

        void onEmpty();
    }

}
