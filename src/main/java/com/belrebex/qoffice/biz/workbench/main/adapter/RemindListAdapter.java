/*
 * Renders days in a RecyclerView with one vertical LinearLayout holder per row, rebuilt from
 * scratch on each bind as a header line plus one text line per entry. The days list is the
 * caller's own, held by reference. When the mode is 2 and a more listener is given, one extra row
 * follows the days. markRead changes entries in place and rebinds their day's row.
 */
package com.belrebex.qoffice.biz.workbench.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.qoffice.biz.workbench.WorkbenchNavigator;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchDayVO;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;

import java.util.List;

/**
 * Days of reminds, each its date and its entries' time and title; a tap on an entry opens it as the
 * schedule tab opens it. The empty range's row says 无; the list's header and footer rows show
 * nothing. Mode 2 (the history) ends with a row that asks for more, which runs the more listener.
 */
public class RemindListAdapter extends RecyclerView.Adapter<RemindListAdapter.DayHolder> {

    private final Context context;
    private final List<WorkBenchDayVO> days;
    private final View.OnClickListener moreListener;
    private final int mode;

    public RemindListAdapter(Context context, List<WorkBenchDayVO> days, View.OnClickListener moreListener, int mode) {
        this.context = context;
        this.days = days;
        this.moreListener = moreListener;
        this.mode = mode;
    }

    private boolean hasMore() {
        return mode == 2 && moreListener != null;
    }

    @Override
    public int getItemCount() {
        // For example, three days in mode 2 with a listener give four rows, and position 3 is the
        // load-more row.
        return days.size() + (hasMore() ? 1 : 0);
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DayHolder(layout);
    }

    @Override
    public void onBindViewHolder(DayHolder holder, int position) {
        // Holders are recycled, so old child views and a leftover load-more click listener are
        // dropped first.
        holder.layout.removeAllViews();
        holder.layout.setOnClickListener(null);
        // A position past the days can only be the extra row, since getItemCount adds at most one.
        if (position >= days.size()) {
            holder.layout.addView(text(context.getString(com.belrebex.hbcy.R.string.load_more)));
            holder.layout.setOnClickListener(moreListener);
            return;
        }
        WorkBenchDayVO day = days.get(position);
        // Types 1 and 5 get a date header and type 0 gets the no-entries text; any other type
        // shows its entries with no header.
        if (day.getType() == 1 || day.getType() == 5) {
            holder.layout.addView(text(DateUtils.formatDate(day.getTime())));
        } else if (day.getType() == 0) {
            holder.layout.addView(text(context.getString(com.belrebex.hbcy.R.string.calendar_no)));
        }
        if (day.getDetails() != null) {
            for (WorkbenchDetailVo detail : day.getDetails()) {
                TextView entry = text(WorkbenchUtils.getSummaryTimeText(detail) + "  " + detail.getTitle());
                // The tap casts the context to Activity, so the adapter must be built with an
                // Activity context, or the tap throws ClassCastException.
                entry.setOnClickListener(v -> WorkbenchNavigator.getInstance().openRemindByType((Activity) context,
                        detail.getBid(), detail.getWorkbenchType(), detail.getRemindTime(), detail.getExtendedData(), 10002));
                holder.layout.addView(entry);
            }
        }
    }

    private TextView text(String value) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        // 12dp at the sides and half that at top and bottom: at density 3.0 that is 36px and 18px.
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setText(value);
        return view;
    }

    /** Marks the entry with this id read. */
    public void markRead(long id) {
        for (int i = 0; i < days.size(); i++) {
            List<WorkbenchDetailVo> details = days.get(i).getDetails();
            if (details == null) {
                continue;
            }
            for (WorkbenchDetailVo detail : details) {
                if (detail.getBid() == id) {
                    detail.setReadStatus(1);
                    // The row index equals the day index because the load-more row comes last; a
                    // day with several matching entries is notified once per match.
                    notifyItemChanged(i);
                }
            }
        }
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        final LinearLayout layout;

        DayHolder(LinearLayout layout) {
            super(layout);
            this.layout = layout;
        }
    }
}
