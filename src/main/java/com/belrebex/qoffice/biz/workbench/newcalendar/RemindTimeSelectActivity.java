/*
 * Lets the user pick reminder offsets for a calendar event and hands them back to the caller.
 * start() puts a warm flag and a list of millisecond offsets into the launch intent, and onCreate
 * copies them into the sorted set warmTimes. Every tap in onViewClicked changes warm or that set,
 * then calls refreshCheckStates, which redraws every checkmark and the confirm button from that
 * state alone. Warm false means no reminder and is shown only by noRemindCv. Confirm returns the
 * flag and the set with RESULT_OK, while back finishes without setting a result, so the caller
 * gets RESULT_CANCELED.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.util.CollectionsUtil;
import com.belrebex.didi.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.widget.CheckItemView;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class RemindTimeSelectActivity extends SwipeBackActivity {
    /**
     * False means the no-reminder row is chosen, and every time-row tap sets it back to true. It
     * defaults to true when the launch intent has no isWarm extra.
     */
    private boolean        warm;
    /**
     * Chosen offsets before the event in milliseconds, for example 900000 for 15 minutes. A
     * TreeSet drops duplicates and iterates in ascending order.
     */
    private Set<Long>      warmTimes = new TreeSet<>();
    @BindView(R.id.back)
    FontIcon               backFi;
    @BindView(R.id.title)
    TextView               titleTv;
    @BindView(com.belrebex.hbcy.R.id.right_tv)
    TextView               rightTv;
    @BindView(com.belrebex.hbcy.R.id.no_remind_cv)
    CheckItemView          noRemindCv;
    @BindView(com.belrebex.hbcy.R.id.immediate_remind_cv)
    CheckItemView          immediateRemindCv;
    @BindView(com.belrebex.hbcy.R.id.remind_5_min_cv)
    CheckItemView          remind5MinCv;
    @BindView(com.belrebex.hbcy.R.id.remind_15_min_cv)
    CheckItemView          remind15MinCv;
    @BindView(com.belrebex.hbcy.R.id.remind_30_min_cv)
    CheckItemView          remind30MinCv;
    @BindView(com.belrebex.hbcy.R.id.remind_1_hour_cv)
    CheckItemView          remind1HourCv;
    @BindView(com.belrebex.hbcy.R.id.remind_2_hour_cv)
    CheckItemView          remind2HourCv;
    @BindView(com.belrebex.hbcy.R.id.remind_1_day_cv)
    CheckItemView          remind1DayCv;
    @BindView(com.belrebex.hbcy.R.id.remind_2_day_cv)
    CheckItemView          remind2DayCv;
    @BindView(com.belrebex.hbcy.R.id.remind_1_week_cv)
    CheckItemView          remind1WeekCv;
    @BindView(com.belrebex.hbcy.R.id.scroll_view)
    ScrollView             scrollView;

    /**
     * Launches the picker for a result. The extra keys isWarm and warmTime must match the keys
     * read in onCreate.
     */
    public static void start(Activity activity, boolean warm, List<Long> warmTimes, int requestCode) {
        Intent intent = new Intent(activity, RemindTimeSelectActivity.class);
        intent.putExtra("isWarm", warm);
        IntentWrapper.putExtra(intent, "warmTime", warmTimes);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_remind_time_select);
        // This must run after setContentView and before any bound field is used, because it fills
        // rightTv, titleTv and the check rows through the generated binding class.
        ButterKnife.bind(this);
        rightTv.setVisibility(View.VISIBLE);
        titleTv.setText(com.belrebex.hbcy.R.string.calendar_remind);
        rightTv.setText(com.belrebex.base.R.string.confirm);
        warm = getIntent().getBooleanExtra("isWarm", true);
        List<Long> warmTime = (List<Long>) IntentWrapper.getExtra(getIntent(), "warmTime");
        // Only a non-empty list is copied in. With warm true and nothing copied, the first refresh
        // disables confirm.
        if (!CollectionsUtil.isEmpty((Collection) warmTime)) {
            warmTimes.addAll(warmTime);
        }
        refreshCheckStates();
    }

    /**
     * Rebuilds the screen from warm and warmTimes, so callers only change state and then call
     * this. Confirm is disabled only when warm is true and the set is empty, which means a
     * reminder with no times.
     */
    private void refreshCheckStates() {
        if (CollectionsUtil.isEmpty(warmTimes) && warm) {
            rightTv.setClickable(false);
            rightTv.setEnabled(false);
        } else {
            rightTv.setClickable(true);
            rightTv.setEnabled(true);
        }
        // Unchecking every row first means the loop below only adds checks. Without this, an
        // offset just removed from the set would stay checked.
        resetCheckStates();
        if (!warm) {
            noRemindCv.setCheck(true);
        } else {
            noRemindCv.setCheck(false);
            // Each stored offset is compared with nine fixed values: 0, 300000 (5 min), 900000,
            // 1800000, 3600000, 7200000, 86400000 (1 day), 172800000 and 604800000 (7 days). These
            // products are int arithmetic, and the largest, 604800000, still fits in an int. An
            // offset that matches none of them checks no row, but it stays in the set and is
            // returned on confirm.
            for (Long time : warmTimes) {
                if (time == null) continue;
                if (time == 0) {
                    immediateRemindCv.setCheck(true);
                    continue;
                }
                if (time == 5 * 60 * 1000) {
                    remind5MinCv.setCheck(true);
                    continue;
                }
                if (time == 15 * 60 * 1000) {
                    remind15MinCv.setCheck(true);
                    continue;
                }
                if (time == 30 * 60 * 1000) {
                    remind30MinCv.setCheck(true);
                    continue;
                }
                if (time == 60 * 60 * 1000) {
                    remind1HourCv.setCheck(true);
                    continue;
                }
                if (time == 2 * 60 * 60 * 1000) {
                    remind2HourCv.setCheck(true);
                    continue;
                }
                if (time == 24 * 60 * 60 * 1000) {
                    remind1DayCv.setCheck(true);
                    continue;
                }
                if (time == 2 * 24 * 60 * 60 * 1000) {
                    remind2DayCv.setCheck(true);
                    continue;
                }
                if (time == 7 * 24 * 60 * 60 * 1000) {
                    remind1WeekCv.setCheck(true);
                }
            }
        }
    }

    /**
     * Unchecks all ten rows. Only refreshCheckStates calls this, and it then decides which rows to
     * check again.
     */
    private void resetCheckStates() {
        noRemindCv.setCheck(false);
        immediateRemindCv.setCheck(false);
        remind5MinCv.setCheck(false);
        remind15MinCv.setCheck(false);
        remind30MinCv.setCheck(false);
        remind1HourCv.setCheck(false);
        remind2HourCv.setCheck(false);
        remind1DayCv.setCheck(false);
        remind2DayCv.setCheck(false);
        remind1WeekCv.setCheck(false);
    }

    @OnClick({R.id.back, com.belrebex.hbcy.R.id.right_tv,
            com.belrebex.hbcy.R.id.no_remind_cv, com.belrebex.hbcy.R.id.immediate_remind_cv,
            com.belrebex.hbcy.R.id.remind_5_min_cv, com.belrebex.hbcy.R.id.remind_15_min_cv,
            com.belrebex.hbcy.R.id.remind_30_min_cv, com.belrebex.hbcy.R.id.remind_1_hour_cv,
            com.belrebex.hbcy.R.id.remind_2_hour_cv, com.belrebex.hbcy.R.id.remind_1_day_cv,
            com.belrebex.hbcy.R.id.remind_2_day_cv, com.belrebex.hbcy.R.id.remind_1_week_cv})
    public void onViewClicked(View view) {
        // One handler serves every clickable bound view and dispatches on its id.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Returns the current flag and set under the same keys that start() uses.
            case com.belrebex.hbcy.R.id.right_tv:
                Intent intent = new Intent();
                intent.putExtra("isWarm", warm);
                IntentWrapper.putExtra(intent, "warmTime", warmTimes);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            // This toggles rather than sets. From a reminder state it switches to no reminder. A
            // second tap switches back to warm true with an empty set, which leaves every row
            // unchecked and confirm disabled. Either way the chosen offsets are discarded.
            case com.belrebex.hbcy.R.id.no_remind_cv:
                warm = !warm;
                warmTimes.clear();
                refreshCheckStates();
                break;
            // Every time row follows the same pattern. It forces warm to true, so picking a time
            // leaves the no-reminder state, and then it toggles its offset in the set. Example:
            // with {900000}, tapping 5 min gives {300000, 900000}, and tapping 15 min then gives
            // {300000}. Removing the last offset empties the set and disables confirm.
            case com.belrebex.hbcy.R.id.immediate_remind_cv:
                warm = true;
                // The 0L literal boxes to a Long, so contains and remove match stored offsets by
                // value.
                if (warmTimes.contains(0L)) {
                    warmTimes.remove(0L);
                } else {
                    warmTimes.add(0L);
                }
                refreshCheckStates();
                break;
            case com.belrebex.hbcy.R.id.remind_5_min_cv:
                warm = true;
                if (warmTimes.contains(5 * 60 * 1000L)) {
                    warmTimes.remove(5 * 60 * 1000L);
                } else {
                    warmTimes.add(5 * 60 * 1000L);
                }
                refreshCheckStates();
                break;
            case com.belrebex.hbcy.R.id.remind_15_min_cv:
                warm = true;
                if (warmTimes.contains(15 * 60 * 1000L)) {
                    warmTimes.remove(15 * 60 * 1000L);
                } else {
                    warmTimes.add(15 * 60 * 1000L);
                }
                refreshCheckStates();
                break;
            case com.belrebex.hbcy.R.id.remind_30_min_cv:
                warm = true;
                if (warmTimes.contains(30 * 60 * 1000L)) {
                    warmTimes.remove(30 * 60 * 1000L);
                } else {
                    warmTimes.add(30 * 60 * 1000L);
                }
                refreshCheckStates();
                break;
            case com.belrebex.hbcy.R.id.remind_1_hour_cv:
                warm = true;
                if (warmTimes.contains(60 * 60 * 1000L)) {
                    warmTimes.remove(60 * 60 * 1000L);
                } else {
                    warmTimes.add(60 * 60 * 1000L);
                }
                refreshCheckStates();
                break;
            case com.belrebex.hbcy.R.id.remind_2_hour_cv:
                warm = true;
                if (warmTimes.contains(2 * 60 * 60 * 1000L)) {
                    warmTimes.remove(2 * 60 * 60 * 1000L);
                } else {
                    warmTimes.add(2 * 60 * 60 * 1000L);
                }
                refreshCheckStates();
                break;
            case com.belrebex.hbcy.R.id.remind_1_day_cv:
                warm = true;
                if (warmTimes.contains(24 * 60 * 60 * 1000L)) {
                    warmTimes.remove(24 * 60 * 60 * 1000L);
                } else {
                    warmTimes.add(24 * 60 * 60 * 1000L);
                }
                refreshCheckStates();
                break;
            case com.belrebex.hbcy.R.id.remind_2_day_cv:
                warm = true;
                if (warmTimes.contains(2 * 24 * 60 * 60 * 1000L)) {
                    warmTimes.remove(2 * 24 * 60 * 60 * 1000L);
                } else {
                    warmTimes.add(2 * 24 * 60 * 60 * 1000L);
                }
                refreshCheckStates();
                break;
            case com.belrebex.hbcy.R.id.remind_1_week_cv:
                warm = true;
                // 7 days is 604800000 ms. The L suffix makes these products long, which matches
                // the Long elements.
                if (warmTimes.contains(7 * 24 * 60 * 60 * 1000L)) {
                    warmTimes.remove(7 * 24 * 60 * 60 * 1000L);
                } else {
                    warmTimes.add(7 * 24 * 60 * 60 * 1000L);
                }
                refreshCheckStates();
                break;
        }
    }
}
