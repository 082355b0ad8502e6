/*
 * Shows a list of filter groups in a RecyclerView, one row per group. A type 0 group is shown as a
 * row of tags, and a type 1 group as a begin/end date range. bindItem chooses which section of the
 * shared row layout is visible. It then installs listeners that write the user's choice straight
 * back into that group object, so the groups hold the current filter state. Tag index 0 is a
 * default option that stands alone, and for dates 0 means unset, with begin never allowed after
 * end. resetFilters puts every group back to these defaults and redraws all rows.
 */
package com.belrebex.qoffice.biz.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.widget.timepicker.ClearableDatePickerDialog;
import com.belrebex.base.core.widget.timepicker.DatePickerDialog;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.widget.tagview.FlowLayoutTagView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.activity.filter.ActivityFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class ActivityFilterAdapter extends RecyclerView.Adapter<ActivityFilterAdapter.ViewHolder> {

    /**
     * The list itself is a shallow copy of the caller's list. The groups in it are the caller's
     * own objects, so edits made here are visible through the caller's references.
     */
    private List<ActivityFilterGroup> filters;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared by every date row. Each bind of a type 1 row overwrites them. The date listeners
     * write these fields but read the row's own group.
     */
    private long beginTime;
    private long endTime;

    public ActivityFilterAdapter(List<ActivityFilterGroup> filters, Context context) {
        this.filters = new ArrayList<>(filters);
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Afterwards each type 0 group holds only option 0, and each type 1 group has both ends at 0,
     * which bindItem shows as blank text. Groups of any other type are left as they are.
     * notifyDataSetChanged rebinds every row so the views match the reset state.
     */
    public void resetFilters() {
        for (ActivityFilterGroup filterGroup : filters) {
            // type 0: selectable tags
            if (filterGroup.getType() == 0) {
                // The group is cleared first, so the default tag added next is not kept alongside
                // earlier choices.
                filterGroup.clear();
                filterGroup.addOptionAt(0);
            }

            // type 1: date range
            if (filterGroup.getType() == 1) {
                filterGroup.setRangeStart(0L);
                filterGroup.setRangeEnd(0L);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Every row uses the same layout whatever the viewType. bindItem then hides the section the
     * group does not use.
     */
    public ActivityFilterAdapter.ViewHolder newViewHolder(ViewGroup parent,
                                                          int viewType) {
        View view = inflater.inflate(R.layout.item_activity_filter, parent, false);
        return new ActivityFilterAdapter.ViewHolder(view);
    }

    /**
     * Holders are recycled, so each bind sets the visibility of both sections and replaces the
     * click listeners. A group whose type is neither 0 nor 1 gets only its title. It keeps the
     * visibility and listeners of whatever group the holder showed before.
     */
    public void bindItem(ActivityFilterAdapter.ViewHolder holder, int position) {

        ActivityFilterGroup group = filters.get(position);
        holder.filterTitle.setText(group.getTitle());

        if (group.getType() == 0) {
            holder.linearFilterDatas.setVisibility(View.VISIBLE);
            holder.linearDateInput.setVisibility(View.GONE);

            holder.linearFilterDatas.setDataWithSelection(group.getOptions(), group.getSelected());
            holder.linearFilterDatas.setExclusiveIndex(0);

            // The listener captures this options list, so the positions it receives map onto the
            // same list the tag view was filled from.
            final List<ActivityFilterGroup.FilterTag> options = group.getOptions();
            holder.linearFilterDatas.setOnItemClickListener(new FlowLayoutTagView.SelectionListener() {
                @Override
                public void onItemSelected(int pos) {
                    // Choosing the default clears every other choice, and choosing any other tag
                    // drops the default. For example, with the selection {0}, tapping tag 2
                    // removes options[0] and adds options[2], giving {2}. Tapping tag 0 later
                    // clears and adds options[0], giving {0} again.
                    if (pos == 0) {
                        group.clear();
                    } else {
                        group.removeItem(options.get(0));
                    }

                    group.addItem(options.get(pos));
                }


                @Override
                public void onItemDeselected(int pos) {
                    // If removing this tag empties the selection, the default tag is put back. For
                    // example, {2} becomes {} and then {0}.
                    group.removeItem(options.get(pos));
                    if (group.isSelectionEmpty()) {
                        group.addItem(options.get(0));
                    }
                }
            });


        } else if (group.getType() == 1) {
            holder.linearFilterDatas.setVisibility(View.GONE);
            holder.linearDateInput.setVisibility(View.VISIBLE);

            // The shared fields are overwritten with this group's range before the two labels are
            // filled.
            beginTime = group.getRangeStart();
            endTime = group.getRangeEnd();
            // A value of 0 or less is treated as unset and shown as empty text.
            holder.tvBeginDate.setText(beginTime > 0 ? DateUtils.formatDate(beginTime) : "");
            holder.tvEndDate.setText(endTime > 0 ? DateUtils.formatDate(endTime) : "");

            holder.tvBeginDate.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    // The dialog callbacks are methods of this anonymous listener. Because of
                    // that, they act on the group and holder captured by this bind.
                    DatePickerDialog datePickerDialog = new ClearableDatePickerDialog(
                            context,
                            "yyyy-MM-dd",
                            this::onBeginDateSelected,
                            this::onBeginDateCleared);
                    datePickerDialog.show();
                    // The picker opens on the stored begin date, or on the current time when none
                    // is set.
                    datePickerDialog.setTime(group.getRangeStart() > 0 ? group.getRangeStart() : System.currentTimeMillis());
                }

                private void onBeginDateSelected(String time) {
                    long longBeginTime = DateUtils.parseDate(time);
                    // A begin date after a set end date is rejected with a toast, and nothing
                    // changes. For example, with an end of 1000 and a parsed begin of 2000, the
                    // toast is shown. A begin equal to the end is accepted. An end of 0 means no
                    // end is set, so any begin is accepted.
                    if (group.getRangeEnd() > 0 && longBeginTime > group.getRangeEnd()) {
                        ToastUtils.show(context, R.string.begin_time_bigger);
                    } else {
                        beginTime = longBeginTime;
                        group.setRangeStart(beginTime);
                        holder.tvBeginDate.setText(DateUtils.formatDate(beginTime));
                    }
                }

                // Clearing stores 0, the value the code uses to mean unset, and blanks the label.
                private void onBeginDateCleared() {
                    beginTime = 0;
                    group.setRangeStart(beginTime);
                    holder.tvBeginDate.setText("");
                }

            });

            holder.tvEndDate.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    DatePickerDialog datePickerDialog = new ClearableDatePickerDialog(
                            context,
                            "yyyy-MM-dd",
                            this::onEndDateSelected,
                            this::onEndDateCleared);
                    datePickerDialog.show();
                    // The picker opens on the stored end date, or on the current time when none is
                    // set.
                    datePickerDialog.setTime(group.getRangeEnd() > 0 ? group.getRangeEnd() : System.currentTimeMillis());
                }

                private void onEndDateSelected(String time) {
                    long longTime = DateUtils.parseDate(time);
                    // This mirrors the begin check: an end earlier than a set begin is refused,
                    // and an end equal to the begin is allowed.
                    if (group.getRangeStart() > 0 && longTime < group.getRangeStart()) {
                        ToastUtils.show(context, R.string.end_time_smaller);
                    } else {
                        endTime = longTime;
                        group.setRangeEnd(endTime);
                        holder.tvEndDate.setText(DateUtils.formatDate(endTime));
                    }
                }

                // Clearing resets the end to the unset value 0 and blanks the label.
                private void onEndDateCleared() {
                    endTime = 0;
                    group.setRangeEnd(endTime);
                    holder.tvEndDate.setText("");
                }

            });
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows.
        return filters != null && filters.size() > 0 ? filters.size() : 0;
    }


    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor, through the matching
     * ViewBinding class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.filter_title)
        TextView filterTitle;
        @BindView(R.id.linear_filter_datas)
        FlowLayoutTagView<ActivityFilterGroup.FilterTag> linearFilterDatas;
        @BindView(R.id.tv_begin_date)
        TextView tvBeginDate;
        @BindView(R.id.tv_end_date)
        TextView tvEndDate;
        @BindView(R.id.linear_date_input)
        LinearLayout linearDateInput;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

}
