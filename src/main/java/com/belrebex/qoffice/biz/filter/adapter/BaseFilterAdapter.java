/*
 * Renders each filter group as one list row. Type 0 groups show their cells as a grid of toggling
 * text views, and type 1 groups show begin and end date fields that open a date picker. Clicks
 * write directly into the FilterData objects, which are shared with the caller, so the caller
 * reads the edits from its own objects. An optional exclusive index marks a cell that stands for
 * "nothing else chosen": it shows as selected when the selection is empty, and picking it clears
 * every other cell. clearAllSelections resets every group and rebinds all rows.
 */
package com.belrebex.qoffice.biz.filter.adapter;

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

import com.belrebex.base.core.widget.timepicker.DatePickerDialog;
import com.belrebex.base.core.widget.timepicker.StyledDatePickerDialog;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.filter.model.FilterData;
import com.belrebex.qoffice.biz.filter.widget.FilterTextView;

import java.util.ArrayList;
import java.util.List;

public class BaseFilterAdapter
        extends RecyclerView.Adapter<BaseFilterAdapter.ViewHolder> {
    private List<FilterData> items;
    private Context context;
    private long begTime, endTime;
    private LayoutInflater inflater;

    public BaseFilterAdapter(List<FilterData> items, Context context) {
        // The list itself is copied, so adding or removing groups in the caller's list does not
        // change the rows, but the FilterData elements are the same objects.
        this.items = new ArrayList<>(items);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Afterwards, type 0 groups with an exclusive index hold only that cell and other type 0
     * groups hold nothing; type 1 groups hold 0 times, which onBind shows as empty fields.
     */
    public void clearAllSelections() {
        for(FilterData item:items) {
            // type 0: selectable cells
            if (item.getType() == 0) {
                item.clearItemSelected();
                // A negative exclusive index means the group has no exclusive cell.
                if (item.getExclusiveIndex() >= 0) {
                    item.addItemSelected(item.getExclusiveIndex());
                }
            }
            // type 1: time range
            if (item.getType() == 1) {
                item.setBegTime(0);
                item.setEndTime(0);
            }
        }

        // Rebinds every row, since any group may have changed.
        notifyDataSetChanged();
    }

    @Override
    public BaseFilterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_filter,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseFilterAdapter.ViewHolder holder, final int position) {
        final FilterData data = items.get(position);
        final int exclusiveIndex = data.getExclusiveIndex();
        holder.filterTitle.setText(data.getTitle());

        // Rows are recycled, so each branch sets the visibility of both containers, and the cell
        // grid is rebuilt from scratch on every bind.
        if (data.getType() == 0) {
            holder.linearFilterDatas.setVisibility(View.VISIBLE);
            holder.linearFilterDatas.removeAllViews();
            holder.linearDateInput.setVisibility(View.GONE);

            final List<FilterData.FilterCell> cells = data.getItems();
            final List<FilterTextView> textViews = new ArrayList<>();
            LinearLayout rowView = null;
            for (int index = 0; index < cells.size(); index++) {
                // Cells fill rows left to right. With a grid count of 3, cells 0-2 go into the
                // first row and 3-5 into the second, and a new row is inflated whenever the index
                // wraps to column 0. A grid count of 0 throws ArithmeticException here.
                int gridIndex = index % data.getGridCount();
                if (gridIndex == 0) {
                    rowView = (LinearLayout) LayoutInflater.from(context)
                            .inflate(R.layout.item_filter_row, holder.linearFilterDatas, false);
                    holder.linearFilterDatas.addView(rowView);
                }

                final int cellIndex = index;
                // The row layout may hold more column slots than the grid count, and the extra
                // slots are hidden. For example, a row with 4 slots and a grid count of 3 hides
                // slot 3.
                for (int subIndex = data.getGridCount(); subIndex < rowView.getChildCount(); subIndex++) {
                    View view = rowView.getChildAt(subIndex);
                    view.setVisibility(View.GONE);
                }
                // The row layout needs at least grid-count slots; otherwise getChildAt returns
                // null and the addView below fails.
                ViewGroup cellRowView = (ViewGroup)rowView.getChildAt(gridIndex);

                View cellView = LayoutInflater.from(context)
                        .inflate(R.layout.item_filter_cell, cellRowView, false);
                final FilterTextView cellText = cellView.findViewById(R.id.tv_word);
                // Kept in cell order so the click handler can redraw every cell of this group
                // after a change.
                textViews.add(cellText);

                cellText.setText(cells.get(cellIndex).getName());
                // The exclusive cell also shows as selected when nothing is selected, so an empty
                // selection reads as that cell.
                if (cellIndex == exclusiveIndex) {
                    cellText.setSelected(data.noItemSelected() || data.containItemSelected(cells.get(cellIndex)));
                } else {
                    cellText.setSelected(data.containItemSelected(cells.get(cellIndex)));
                }
                cellText.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        // Clicking the exclusive cell always leaves it as the only selection; it
                        // cannot be toggled off by clicking it.
                        if (cellIndex == exclusiveIndex) {
                            cellText.setSelected(true);

                            data.clearItemSelected();
                            data.addItemSelected(cells.get(cellIndex));
                        } else {
                            // Example with exclusive index 0 and selection {cell 0}: clicking cell
                            // 2 gives {cell 2}, and clicking cell 2 again empties the selection,
                            // so cell 0 is added back, giving {cell 0}.
                            cellText.toggleSelected();
                            if (cellText.isSelected()) {
                                // Selecting another cell drops the exclusive cell. Deselecting the
                                // last cell restores the exclusive cell, so the selection is not
                                // left empty while an exclusive index exists.
                                if (exclusiveIndex >= 0) {
                                    data.removeItemSelected(cells.get(exclusiveIndex));
                                }
                                data.addItemSelected(cells.get(cellIndex));
                            } else {
                                data.removeItemSelected(cells.get(cellIndex));
                                if (data.noItemSelected()) {
                                    if (exclusiveIndex >= 0) {
                                        data.addItemSelected(cells.get(exclusiveIndex));
                                    }
                                }
                            }
                        }
                        // Every cell is redrawn from the data rather than from the clicked view,
                        // so the exclusive cell reflects the removal or re-adding done above.
                        for (int subIndex = 0; subIndex < textViews.size(); subIndex++) {
                            if (subIndex == exclusiveIndex) {
                                textViews.get(subIndex).setSelected(data.noItemSelected() || data.containItemSelected(cells.get(subIndex)));
                            } else {
                                textViews.get(subIndex).setSelected(data.containItemSelected(cells.get(subIndex)));
                            }
                        }
                    }
                });
                // The cell stays in its slot until the next bind removes all rows from
                // linearFilterDatas.
                cellRowView.addView(cellView);
            }
        } else if (data.getType() == 1) {
            holder.linearFilterDatas.setVisibility(View.GONE);
            holder.linearDateInput.setVisibility(View.VISIBLE);

            begTime = data.getBegTime();
            endTime = data.getEndTime();
            // Hints are set only when at least two strings exist; index 0 is the begin hint and
            // index 1 is the end hint.
            if (data.getTimeHintTexts() != null && data.getTimeHintTexts().length > 1) {
                holder.tvBeginDate.setHint(data.getTimeHintTexts()[0]);
                holder.tvEndDate.setHint(data.getTimeHintTexts()[1]);
            }
            // A time of 0 or less means unset and shows as empty text, which matches the 0 stored
            // by the remove action and by clearAllSelections.
            holder.tvBeginDate.setText(begTime > 0 ? data.getStringTime(begTime) : "");
            holder.tvEndDate.setText(endTime > 0 ? data.getStringTime(endTime) : "");

            holder.tvBeginDate.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    DatePickerDialog datePicker = new StyledDatePickerDialog(context, data.getTimeStyle(), new DatePickerDialog.DateSelectListener() {
                        @Override
                        public void onDateSelected(long time) {
                            onBegTimeSelected(time);
                        }

                        private void onBegTimeSelected(long time) {
                            // With a check listener, the new begin time is checked against this
                            // row's stored end time, and a rejected pick leaves both the data and
                            // the field unchanged.
                            if (data.getCheckListener() == null || data.getCheckListener().checkBeginTime(time, data.getEndTime())) {
                                begTime = time;
                                data.setBegTime(time);
                                holder.tvBeginDate.setText(data.getStringTime(time));
                            }
                        }
                    }, new DatePickerDialog.ActionRemoveListener() {
                        @Override
                        public void onRemoveSelected() {
                            onBegTimeCleared();
                        }

                        private void onBegTimeCleared() {
                            // Removing stores 0, the value the rest of the adapter treats as
                            // unset.
                            begTime = 0;
                            data.setBegTime(0);
                            holder.tvBeginDate.setText("");
                        }
                    });
                    datePicker.show();
                    // The picker opens on the stored begin time, or on the group's default when
                    // none is set.
                    datePicker.setDate(data.getBegTime() > 0 ? data.getBegTime() : data.getBegTimeDefault());
                }
            });
            holder.tvEndDate.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    DatePickerDialog datePicker = new StyledDatePickerDialog(context, data.getTimeStyle(), new DatePickerDialog.DateSelectListener() {
                        @Override
                        public void onDateSelected(long time) {
                            onEndTimeSelected(time);
                        }

                        private void onEndTimeSelected(long time) {
                            // The end time is checked against this row's stored begin time.
                            if (data.getCheckListener() == null || data.getCheckListener().checkEndTime(data.getBegTime(), time)) {
                                endTime = time;
                                data.setEndTime(time);
                                holder.tvEndDate.setText(data.getStringTime(time));
                            }
                        }
                    }, new DatePickerDialog.ActionRemoveListener() {
                        @Override
                        public void onRemoveSelected() {
                            onEndTimeCleared();
                        }

                        private void onEndTimeCleared() {
                            endTime = 0;
                            data.setEndTime(0);
                            holder.tvEndDate.setText("");
                        }
                    });
                    datePicker.show();
                    // The picker opens on the stored end time, or on the group's default when none
                    // is set.
                    datePicker.setDate(data.getEndTime() > 0 ? data.getEndTime() : data.getEndTimeDefault());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    /**
     * Holds one row's title, its cell-grid container, its two date fields and the date container,
     * which ButterKnife.bind fills when the holder is constructed.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.filter_title)
        TextView filterTitle;
        @BindView(R.id.linear_filter_datas)
        LinearLayout linearFilterDatas;
        @BindView(R.id.tv_begin_date)
        TextView tvBeginDate;
        @BindView(R.id.tv_end_date)
        TextView tvEndDate;
        @BindView(R.id.linear_date_input)
        LinearLayout linearDateInput;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
