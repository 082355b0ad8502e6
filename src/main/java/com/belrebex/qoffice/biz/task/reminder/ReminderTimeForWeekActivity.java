/*
 * Lets the user pick weekdays and a time for a repeating reminder, starting from the "type" and
 * "remindTime" extras it was opened with. onCreate decodes those extras into the seven-slot days
 * array and the time label. Each tap on a day row flips one slot and redraws the marks. Done
 * encodes the array back into result extras. Back finishes without calling setResult, so the
 * caller receives a cancelled result and its RESULT_OK check skips it.
 */
package com.belrebex.qoffice.biz.task.reminder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.core.widget.timepicker.TimePicker;
import com.belrebex.hbcy.R;

/**
 * Sets a task's repeating reminder: the days of the week it rings on and its time of day. Every
 * day picked gives frequency 1 (daily), some days frequency 2 (weekly, the days listed before the
 * time in "remindTime", 1 for Monday), no day frequency -1 (none). Done answers with "type" and
 * "remindTime".
 */
public class ReminderTimeForWeekActivity extends SwipeBackActivity {

    FontIcon back;
    TextView done;
    View mondayIv;
    LinearLayout mondayLayout;
    View tuesdayIv;
    LinearLayout tuesdayLayout;
    View wednesdayIv;
    LinearLayout wednesdayLayout;
    View thursdayIv;
    LinearLayout thursdayLayout;
    View fridayIv;
    LinearLayout fridayLayout;
    View saturdayIv;
    LinearLayout saturdayLayout;
    View sundayIv;
    LinearLayout sundayLayout;
    TextView mTimeTv;
    LinearLayout selectTiemLayout;
    TimePicker mTimePicker;

    /**
     * Index 0 is Monday and index 6 is Sunday, in the same order as marks() and the layouts in
     * onClick. The day numbers written to remindTime are the index plus one.
     */
    private final boolean[] days = new boolean[7];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_time_for_week);
        ButterKnife.bind(this);
        String remindTime = getIntent().getStringExtra("remindTime");
        int frequency = getIntent().getIntExtra("type", -1);
        // Shown when no remindTime arrives, or when it is empty.
        String time = "09:00";
        if (!TextUtils.isEmpty(remindTime)) {
            String[] parts = remindTime.split(" ");
            // The time is always the last space-separated part, so both "09:00" and "1,3 09:00"
            // give "09:00".
            time = parts[parts.length - 1];
            if (frequency == 1) {
                java.util.Arrays.fill(days, true);
            } else if (frequency == 2 && parts.length > 1) {
                for (String day : parts[0].split(",")) {
                    days[Integer.parseInt(day) - 1] = true;
                }
            }
        }
        mTimeTv.setText(time);
        // The picker starts hidden; a tap on selectTiemLayout shows or hides it.
        mTimePicker.setVisibility(View.GONE);
        showDays();
    }

    private View[] marks() {
        return new View[]{mondayIv, tuesdayIv, wednesdayIv, thursdayIv, fridayIv, saturdayIv, sundayIv};
    }

    private void showDays() {
        View[] marks = marks();
        for (int i = 0; i < days.length; i++) {
            marks[i].setVisibility(days[i] ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void onClick(View view) {
        if (view == back) {
            finish();
        } else if (view == done) {
            finishWithResult();
        } else if (view == selectTiemLayout) {
            mTimePicker.setVisibility(mTimePicker.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else {
            View[] layouts = {mondayLayout, tuesdayLayout, wednesdayLayout, thursdayLayout, fridayLayout, saturdayLayout, sundayLayout};
            for (int i = 0; i < layouts.length; i++) {
                if (view == layouts[i]) {
                    // Only the tapped row's slot flips. A view matching no row leaves the array
                    // unchanged, though the marks are still redrawn.
                    days[i] = !days[i];
                }
            }
            showDays();
        }
    }

    private void finishWithResult() {
        StringBuilder picked = new StringBuilder();
        for (int i = 0; i < days.length; i++) {
            if (days[i]) {
                // A comma goes in front of every number except the first, so Monday and Wednesday
                // give "1,3".
                picked.append(picked.length() > 0 ? "," : "").append(i + 1);
            }
        }
        // An empty builder counts as zero because "".split(",") returns one empty element, which
        // would count as one day.
        int count = picked.length() == 0 ? 0 : picked.toString().split(",").length;
        // Seven days mean daily (1), one to six mean weekly (2), and none means -1.
        int frequency = count == 0 ? -1 : count == 7 ? 1 : 2;
        String time = mTimeTv.getText().toString();
        Intent data = new Intent();
        data.putExtra("type", frequency);
        // Weekly sends the days before the time, daily sends only the time, and none sends an
        // empty string. For example, Monday and Wednesday at 09:00 give type 2 and "1,3 09:00",
        // while all seven days give type 1 and "09:00".
        data.putExtra("remindTime", frequency == -1 ? "" : frequency == 2 ? picked + " " + time : time);
        setResult(RESULT_OK, data);
        finish();
    }
}
