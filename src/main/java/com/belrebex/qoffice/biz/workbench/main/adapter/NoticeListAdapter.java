/*
 * Shows a flat list of schedule rows in a RecyclerView, each bound to one plain TextView whose
 * text depends on the row's data: a detail entry shows its summary time and title, and a Long
 * shows a formatted date. The adapter keeps its own copy of the rows. setData and showEmptyDay
 * replace that copy wholesale and refresh everything, while markRead changes entries in place and
 * refreshes only their rows.
 */
package com.belrebex.qoffice.biz.workbench.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.workbench.main.SessionCache;
import com.belrebex.qoffice.biz.workbench.model.main.ScheduleListVo;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The notice list: day headers (type 0, data the day's start), entries (type 1, data the entry)
 * and the placeholder of an empty day (type 4, data its date). Tapping a header asks the listener
 * for that day only.
 */
public class NoticeListAdapter extends RecyclerView.Adapter<NoticeListAdapter.ItemHolder> {

    private final Context context;
    private final List<ScheduleListVo> items = new ArrayList<>();
    private SessionCache listener;

    public NoticeListAdapter(Context context, List<ScheduleListVo> items) {
        this.context = context;
        // Copies the given rows, so later changes to the caller's list do not reach the adapter.
        this.items.addAll(items);
    }

    public void setListener(SessionCache listener) {
        this.listener = listener;
    }

    public void setData(List<ScheduleListVo> schedules) {
        items.clear();
        items.addAll(schedules);
        notifyDataSetChanged();
    }

    public void showDaySchedules(List<ScheduleListVo> schedules) {
        setData(schedules);
    }

    public void showEmptyDay(ScheduleListVo placeholder) {
        items.clear();
        // Leaves a single row; it shows the no-schedule text only when its type is 4 and its data
        // is a Long.
        items.add(placeholder);
        notifyDataSetChanged();
    }

    public void markRead(long id) {
        for (int i = 0; i < items.size(); i++) {
            Object data = items.get(i).getData();
            // Every row whose entry has this id is marked and rebound, so duplicates are all
            // updated; date rows are skipped.
            if (data instanceof WorkbenchDetailVo && ((WorkbenchDetailVo) data).getBid() == id) {
                ((WorkbenchDetailVo) data).setReadStatus(1);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // 12dp converted to pixels, for example 24px at density 2.0, applied on all four sides.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        ScheduleListVo item = items.get(position);
        // Holders are reused, so a listener left over from a date row is cleared before an entry
        // row is bound.
        holder.textView.setOnClickListener(null);
        if (item.getData() instanceof WorkbenchDetailVo) {
            WorkbenchDetailVo detail = (WorkbenchDetailVo) item.getData();
            holder.textView.setText(WorkbenchUtils.getSummaryTimeText(detail) + "  " + detail.getTitle());
        } else if (item.getData() instanceof Long) {
            long day = (Long) item.getData();
            holder.textView.setText(item.getType() == 4
                    ? DateUtils.formatDate(day) + "  " + context.getString(com.belrebex.hbcy.R.string.teamschedule_no_schedule)
                    : DateUtils.formatDate(day));
            if (listener != null) {
                // The end is day + DAY - 1, the last instant before the next day's start, so both
                // ends fall on the same day; with no listener set, a tap does nothing.
                holder.textView.setOnClickListener(v -> listener.onDateRangeChanged(day, day + DateUtils.DAY - 1));
            }
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ItemHolder(TextView view) {
            super(view);
            textView = view;
        }
    }
}
