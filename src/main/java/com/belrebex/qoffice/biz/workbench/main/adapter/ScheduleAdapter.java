/*
 * Feeds a list with one row per day of a week, each row holding that day's entries, plus an
 * optional last row that lists team remarks. Callers pass the per-day lists, a WorkbenchWeek and
 * the remarks through the constructor or updateData and then notify the adapter. getView picks the
 * row kind from the position, reuses the holder kept in the row's tag, and rebuilds the day's
 * entry views on every bind. Taps on an entry go to the WorkbenchDetailListener, while remark rows
 * and the add button open activities with request codes 10012 and 10011.
 */
package com.belrebex.qoffice.biz.workbench.main.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.ColorUtil;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.workbench.WorkbenchDetailListener;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchWeek;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.belrebex.qoffice.biz.workbench.teamschedule.CreateScheduleRemarkActivity;
import com.belrebex.qoffice.biz.workbench.teamschedule.ScheduleRemarkDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ScheduleAdapter extends BaseAdapter {

    /**
     * getViewTypeCount returning 2 lets the list recycle rows of each kind separately, so a reused
     * convertView carries the holder for its own type.
     */
    private static final int ITEM_SCHEDULE = 0;
    private static final int ITEM_REMARKS = 1;
    private List<TeamRemarkVo> remarks;
    /**
     * The outer index is the same day position passed to week, so schedules.get(3) holds the
     * entries shown beside week.getDate(3).
     */
    private ArrayList<ArrayList<WorkbenchDetailVo>> schedules;
    private WorkbenchWeek week;
    private Activity activity;
    private WorkbenchDetailListener listener;
    private boolean showFooter;
    /**
     * Only modes 2 and 3 turn on the highlight background in getView; the default 1 leaves it off.
     */
    private int displayMode = 1;

    public ScheduleAdapter(ArrayList<ArrayList<WorkbenchDetailVo>> schedules, Activity activity, WorkbenchWeek week, List<TeamRemarkVo> remarks) {
        this.schedules = schedules;
        this.activity = activity;
        this.week = week;
        this.remarks = remarks;
    }

    /**
     * Only swaps the references; nothing is redrawn until the caller invokes notifyDataSetChanged.
     */
    public void updateData(ArrayList<ArrayList<WorkbenchDetailVo>> schedules, WorkbenchWeek week, List<TeamRemarkVo> remarks) {
        this.week = week;
        this.schedules = schedules;
        this.remarks = remarks;
    }

    @Override
    public int getCount() {
        if (schedules == null) {
            return 0;
        }
        // The footer adds one row past the last day; for example, 7 days with showFooter give a
        // count of 8, and position 7 becomes the remarks row.
        return showFooter ? schedules.size() + 1 : schedules.size();
    }

    @Override
    public Object getItem(int position) {
        if (schedules == null) {
            return null;
        }
        // The footer position falls outside this range and so yields null.
        if (position >= 0 && position < schedules.size()) {
            return schedules.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the day count is the footer, matching the extra row added in
        // getCount.
        return position < schedules.size() ? ITEM_SCHEDULE : ITEM_REMARKS;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ScheduleHolder scheduleHolder = null;
        RemarksHolder remarksHolder = null;
        // A fresh row stores its new holder as the tag; a recycled row hands it back, cast
        // according to the row type.
        if (convertView == null) {
            if (getItemViewType(position) != ITEM_SCHEDULE) {
                v = View.inflate(activity, R.layout.item_workbench_remarks, null);
                remarksHolder = new RemarksHolder(v);
                v.setTag(remarksHolder);
            } else {
                v = View.inflate(activity, R.layout.item_workbench_schedule, null);
                scheduleHolder = new ScheduleHolder(v);
                v.setTag(scheduleHolder);
            }
        } else {
            if (getItemViewType(position) != ITEM_SCHEDULE) {
                remarksHolder = (RemarksHolder) v.getTag();
            } else {
                scheduleHolder = (ScheduleHolder) v.getTag();
            }
        }

        if (getItemViewType(position) == ITEM_SCHEDULE && scheduleHolder != null) {
            // Today's row shows the marker and a today label in the brand color. Other days show
            // their weekday in the dark color. Both branches set the colors because the row may be
            // recycled from the other case.
            if (week.isToday(position)) {
                scheduleHolder.viewToday.setVisibility(View.VISIBLE);
                scheduleHolder.txtWeek.setText(activity.getString(com.belrebex.didi.R.string.today));
                scheduleHolder.txtWeek.setTextColor(activity.getResources().getColor(com.belrebex.didi.R.color.c_brand));
                scheduleHolder.txtDate.setTextColor(activity.getResources().getColor(com.belrebex.didi.R.color.c_brand));
            } else {
                scheduleHolder.viewToday.setVisibility(View.INVISIBLE);
                String weekString = week.getWeek(position);
                scheduleHolder.txtWeek.setText(weekString);
                scheduleHolder.txtWeek.setTextColor(activity.getResources().getColor(com.belrebex.didi.R.color.c_dark));
                scheduleHolder.txtDate.setTextColor(activity.getResources().getColor(com.belrebex.didi.R.color.c_dark));
            }

            String dateString = week.getDate(position);
            scheduleHolder.txtDate.setText(dateString);

            List<WorkbenchDetailVo> daySchedules = schedules.get(position);
            // Entry views are not recycled: the container is emptied and refilled on each bind,
            // since a reused row may come from a day with a different number of entries.
            scheduleHolder.llContainer.removeAllViews();
            if (daySchedules.size() == 0) {
                scheduleHolder.txtEmptyView.setVisibility(View.VISIBLE);
                scheduleHolder.llContainer.setVisibility(View.GONE);
            } else {
                scheduleHolder.txtEmptyView.setVisibility(View.GONE);
                scheduleHolder.llContainer.setVisibility(View.VISIBLE);
                for (final WorkbenchDetailVo schedule : daySchedules) {
                    View itemView = View.inflate(activity,
                            R.layout.item_schedule, null);
                    if (displayMode == 2 || displayMode == 3) {
                        if (WorkbenchUtils.isHighlighted(schedule)) {
                            itemView.setBackgroundDrawable(ColorUtil.createBackground(0.08f, 0.15f, com.belrebex.base.R.color.c_success));
                        }
                    }

                    final ItemHolder scheduleItemHolder = new ItemHolder(itemView);
                    int cancelState = schedule.getCancelStatus();
                    // Cancel states 1 and 2 both dim the entry; other values leave it as inflated.
                    if (cancelState == 1 || cancelState == 2) {
                        markCancelled(scheduleItemHolder);
                    }

                    // Time text is chosen in this order. Workbench type 6 shows the full-day label
                    // whatever its time type. Otherwise, time type 0 shows a summary for types 3,
                    // 7, 10 and 11, the all-day label or the start time for 999, and the remind
                    // time for the rest. Any other time type shows a start-to-end range.
                    if (schedule.getWorkbenchType() == 6) {
                        scheduleItemHolder.txtTime.setText(activity.getString(com.belrebex.base.R.string.workbench_full_day));
                    } else {
                        if (schedule.getTimeType() == 0) {
                            if (schedule.getWorkbenchType() == 3 || schedule.getWorkbenchType() == 7 || schedule.getWorkbenchType() == 10 || schedule.getWorkbenchType() == 11) {
                                scheduleItemHolder.txtTime.setText(WorkbenchUtils.getSummaryTimeText(schedule));
                            } else if (schedule.getWorkbenchType() == 999) {
                                if (schedule.getAllDay()) {
                                    scheduleItemHolder.txtTime.setText(activity.getString(com.belrebex.base.R.string.workbench_full_day));
                                } else
                                    scheduleItemHolder.txtTime.setText(DateUtils.formatTime(schedule.getStartTime()));
                            } else {
                                scheduleItemHolder.txtTime.setText(DateUtils.formatTime(schedule.getRemindTime()));
                            }
                        } else {
                            scheduleItemHolder.txtTime.setText(WorkbenchUtils.formatTimeRange(schedule.getStartTime(),
                                    schedule.getEndTime(), schedule.getTimeType()));
                        }
                    }

                    String title = schedule.getTitle();
                    // A null title becomes empty, so the prefix below never yields the text null.
                    if (title == null) {
                        title = "";
                    }

                    // Content type 1 gets a fixed prefix in front of the title.
                    if (schedule.getContentType() == 1) {
                        title = "[语音]" + title;
                    }

                    scheduleItemHolder.txtTitle.setText(title);

                    // Conflict state 1 shows the conflict mark and paints the side mark in the
                    // brand color; any other value hides the mark and uses the link color.
                    if (schedule.getConflictStates() == 1) {
                        scheduleItemHolder.txtConflictMark.setVisibility(View.VISIBLE);
                        scheduleItemHolder.viewMark.setBackgroundColor(activity.getResources().getColor(com.belrebex.didi.R.color.c_brand));
                    } else {
                        scheduleItemHolder.txtConflictMark.setVisibility(View.GONE);
                        scheduleItemHolder.viewMark.setBackgroundColor(activity.getResources().getColor(com.belrebex.didi.R.color.c_link));
                    }

                    String des = WorkbenchUtils.getDescription(schedule);
                    // This runs after the highlight step, so when the description equals this
                    // literal its caution background replaces any success background set above.
                    if (des.equals("全体")) {
                        itemView.setBackgroundDrawable(ColorUtil.createBackground(0.08f, 0.15f, com.belrebex.didi.R.color.c_caution));
                    }
                    scheduleItemHolder.txtDes.setText(des);

                    scheduleHolder.llContainer.addView(itemView);
                    // listener is read at click time, so a listener set after binding still
                    // receives taps; with none set, the tap does nothing.
                    itemView.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            if (listener != null) {
                                listener.onDetailReceived(schedule);
                            }
                        }
                    });
                }
            }
        } else if (getItemViewType(position) == ITEM_REMARKS && remarksHolder != null) {
            // The container is emptied first so that a rebind does not append the remarks a second
            // time.
            remarksHolder.mLlRemarksContainer.removeAllViews();
            if (CollectionUtils.isEmpty(remarks)) {
                // Passing the container as root attaches the empty layout directly, so no addView
                // follows.
                View.inflate(activity, R.layout.item_workbench_remark_empty, remarksHolder.mLlRemarksContainer);
            } else {
                int i = 0;
                TextView txtContent;
                TextView txtMembers;
                for (TeamRemarkVo vo : remarks) {
                    View remarkView = View.inflate(activity, R.layout.item_workbench_remark_item, null);
                    txtContent = (TextView) remarkView.findViewById(R.id.txt_content);
                    // i is pre-incremented, so remarks are numbered from 1. For example, three
                    // remarks read 1, 2 and 3, and the third, where i equals the size, hides its
                    // divider.
                    txtContent.setText(activity.getString(com.belrebex.base.R.string.workbench_remarks_format, ++i, vo.getContent()));
                    txtMembers = (TextView) remarkView.findViewById(R.id.txt_members);
                    txtMembers.setText(WorkbenchUtils.getRemarkMembers(vo));
                    if (i == remarks.size()) {
                        remarkView.findViewById(com.belrebex.base.R.id.view_divider).setVisibility(View.GONE);
                    }
                    remarkView.setOnClickListener(view -> openRemarkDetail(vo, view));

                    remarksHolder.mLlRemarksContainer.addView(remarkView);
                }
            }
        }

        return v;
    }

    private void openRemarkDetail(TeamRemarkVo remark, View view) {
        // Request code 10012 differs from the 10011 used by the add-remark button.
        ScheduleRemarkDetailActivity.start(activity, remark, 10012);
    }

    /**
     * Halves the opacity of the mark and time and grays the title and description. It runs before
     * those texts are set, and setText keeps the alpha and color.
     */
    private void markCancelled(ItemHolder scheduleItemHolder) {
        scheduleItemHolder.viewMark.setAlpha(0.5f);
        scheduleItemHolder.txtTime.setAlpha(0.5f);
        scheduleItemHolder.txtTitle.setTextColor(activity.getResources().getColor(com.belrebex.didi.R.color.c_gray3));
        scheduleItemHolder.txtDes.setTextColor(activity.getResources().getColor(com.belrebex.didi.R.color.c_gray3));
    }

    public void setListener(WorkbenchDetailListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void clear() {
        // Empties the outer list in place. It is the same object the caller passed in, so the
        // caller's list is emptied too. schedules must be non-null here, unlike in getCount.
        schedules.clear();
        notifyDataSetChanged();
    }

    /**
     * This changes the count, so notifyDataSetChanged must follow for the list to add or drop the
     * remarks row.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    /**
     * Holds the header and entry container of one day row, bound on construction and kept in the
     * row's tag.
     */
    class ScheduleHolder {
        @BindView(R.id.view_today)
        View viewToday;
        @BindView(R.id.txt_date)
        TextView txtDate;
        @BindView(R.id.txt_week)
        TextView txtWeek;
        @BindView(R.id.ll_schedule_container)
        LinearLayout llContainer;
        @BindView(R.id.txt_empty_view)
        TextView txtEmptyView;

        public ScheduleHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    class RemarksHolder {
        @BindView(R.id.ll_remarks_container)
        LinearLayout mLlRemarksContainer;
        @BindView(R.id.ll_add_remarks)
        LinearLayout mLlAddRemarks;

        public RemarksHolder(View v) {
            ButterKnife.bind(this, v);
            // week is read when the button is tapped, so after updateData the new week's start
            // time is sent with request code 10011.
            mLlAddRemarks.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    CreateScheduleRemarkActivity.start(activity, week.getStartTime(), 10011);
                }
            });
        }
    }

    /**
     * Wraps one inflated entry view. A new holder is made for each entry on every bind rather than
     * cached in a tag.
     */
    class ItemHolder {
        @BindView(R.id.view_mark)
        View viewMark;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_conflict_mark)
        TextView txtConflictMark;
        @BindView(R.id.txt_des)
        TextView txtDes;
        @BindView(com.belrebex.base.R.id.view_divider)
        View viewDivider;

        public ItemHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
