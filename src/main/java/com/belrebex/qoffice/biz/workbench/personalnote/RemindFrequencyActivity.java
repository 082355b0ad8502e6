/*
 * Lets the user choose how often a memo reminder repeats and hands the choice back to the caller
 * as an activity result. The type and custom day interval arrive as intent extras from start, mark
 * the current option on creation, and change when an option row is tapped or a day count is picked
 * from a dialog. Every way out, whether system back, the back icon or any selection, goes through
 * onBackPressed, which always returns RESULT_OK with both values. Type numbers follow
 * FrequencyFormatter: 0 never, 1 daily, 2 weekly, 3 monthly, 4 weekdays, 5 yearly, 6 custom.
 */
package com.belrebex.qoffice.biz.workbench.personalnote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.core.widget.timepicker.OptionPickerDialog;
import com.belrebex.didi.R;

import java.util.ArrayList;
import java.util.List;

public class RemindFrequencyActivity extends SwipeBackActivity {

    /**
     * onCreate reads and onBackPressed writes back these same two extra keys, so the caller gets
     * its choice in onActivityResult under requestCode.
     */
    public static void start(Activity activity, int frequencyType, int dayInterval, int requestCode) {
        Intent intent = new Intent(activity, RemindFrequencyActivity.class);
        intent.putExtra("frequencyType", frequencyType);
        intent.putExtra("dayInterval", dayInterval);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.back)
    FontIcon back;
    /**
     * The back icon and custom row ids come from com.belrebex.didi.R and the rest from
     * com.belrebex.hbcy.R; all must exist in the layout set in onCreate.
     */
    @BindView(com.belrebex.hbcy.R.id.never_fi)
    FontIcon neverFi;
    @BindView(com.belrebex.hbcy.R.id.never_layout)
    RelativeLayout neverLayout;
    @BindView(com.belrebex.hbcy.R.id.everyday_fi)
    FontIcon everydayFi;
    @BindView(com.belrebex.hbcy.R.id.everyday_layout)
    RelativeLayout everydayLayout;
    @BindView(com.belrebex.hbcy.R.id.weekday_fi)
    FontIcon weekdayFi;
    @BindView(com.belrebex.hbcy.R.id.weekday_layout)
    RelativeLayout weekdayLayout;
    @BindView(com.belrebex.hbcy.R.id.every_week_fi)
    FontIcon everyWeekFi;
    @BindView(com.belrebex.hbcy.R.id.every_week_layout)
    RelativeLayout everyWeekLayout;
    @BindView(com.belrebex.hbcy.R.id.every_month_fi)
    FontIcon everyMonthFi;
    @BindView(com.belrebex.hbcy.R.id.every_month_layout)
    RelativeLayout everyMonthLayout;
    @BindView(com.belrebex.hbcy.R.id.every_year_fi)
    FontIcon everyYearFi;
    @BindView(com.belrebex.hbcy.R.id.every_year_layout)
    RelativeLayout everyYearLayout;
    @BindView(com.belrebex.hbcy.R.id.custom_fi)
    FontIcon customFi;
    @BindView(com.belrebex.hbcy.R.id.custom_tv)
    TextView customTv;
    @BindView(com.belrebex.hbcy.R.id.custom_right_fi)
    FontIcon customRightFi;
    @BindView(R.id.custom_layout)
    RelativeLayout customLayout;

    /**
     * Ranges 0 to 6; dayInterval matters only for type 6 and is reset to 0 by every fixed option.
     */
    private int frequencyType;
    private int dayInterval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_frequency_type);
        ButterKnife.bind(this);
        // Missing extras default to 0, which marks "never" with no interval.
        frequencyType = getIntent().getIntExtra("frequencyType", 0);
        dayInterval = getIntent().getIntExtra("dayInterval", 0);
        refreshSelection();
    }

    /**
     * Clears the six check marks, then shows the one for the current type; an unknown type leaves
     * all hidden.
     */
    private void refreshSelection() {
        hideAllChecks();
        switch (frequencyType) {
            case 0: neverFi.setVisibility(View.VISIBLE); break;
            case 1: everydayFi.setVisibility(View.VISIBLE); break;
            case 2: everyWeekFi.setVisibility(View.VISIBLE); break;
            case 3: everyMonthFi.setVisibility(View.VISIBLE); break;
            case 4: weekdayFi.setVisibility(View.VISIBLE); break;
            case 5: everyYearFi.setVisibility(View.VISIBLE); break;
            case 6:
                customFi.setVisibility(View.VISIBLE);
                customRightFi.setVisibility(View.VISIBLE);
                customTv.setVisibility(View.VISIBLE);
                // With no positive interval, customTv keeps whatever text the layout gives it.
                if (dayInterval > 0) {
                    customTv.setText(getString(com.belrebex.hbcy.R.string.memo_day_interval, dayInterval));
                }
                break;
        }
    }

    private void hideAllChecks() {
        neverFi.setVisibility(View.GONE);
        everydayFi.setVisibility(View.GONE);
        weekdayFi.setVisibility(View.GONE);
        everyWeekFi.setVisibility(View.GONE);
        everyMonthFi.setVisibility(View.GONE);
        everyYearFi.setVisibility(View.GONE);
    }

    /**
     * Overrides system back so that leaving this way also returns RESULT_OK with the current
     * values, not a cancel.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("frequencyType", frequencyType);
        intent.putExtra("dayInterval", dayInterval);
        setResult(RESULT_OK, intent);
        prepareFinish();
        finish();
    }

    @OnClick({R.id.back, com.belrebex.hbcy.R.id.never_layout, com.belrebex.hbcy.R.id.everyday_layout,
              com.belrebex.hbcy.R.id.weekday_layout, com.belrebex.hbcy.R.id.every_week_layout,
              com.belrebex.hbcy.R.id.every_month_layout, com.belrebex.hbcy.R.id.every_year_layout, R.id.custom_layout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case com.belrebex.hbcy.R.id.never_layout:
                // Each fixed option resets the interval, marks itself and returns at once.
                frequencyType = 0; dayInterval = 0;
                hideAllChecks(); neverFi.setVisibility(View.VISIBLE);
                onBackPressed();
                break;
            case com.belrebex.hbcy.R.id.everyday_layout:
                frequencyType = 1; dayInterval = 0;
                hideAllChecks(); everydayFi.setVisibility(View.VISIBLE);
                onBackPressed();
                break;
            case com.belrebex.hbcy.R.id.weekday_layout:
                frequencyType = 4; dayInterval = 0;
                hideAllChecks(); weekdayFi.setVisibility(View.VISIBLE);
                onBackPressed();
                break;
            case com.belrebex.hbcy.R.id.every_week_layout:
                frequencyType = 2; dayInterval = 0;
                hideAllChecks(); everyWeekFi.setVisibility(View.VISIBLE);
                onBackPressed();
                break;
            case com.belrebex.hbcy.R.id.every_month_layout:
                frequencyType = 3; dayInterval = 0;
                hideAllChecks(); everyMonthFi.setVisibility(View.VISIBLE);
                onBackPressed();
                break;
            case com.belrebex.hbcy.R.id.every_year_layout:
                frequencyType = 5; dayInterval = 0;
                hideAllChecks(); everyYearFi.setVisibility(View.VISIBLE);
                onBackPressed();
                break;
            case R.id.custom_layout:
                // Builds 365 options, "1天" to "365天"; onCustomDaysPicked strips the one-character
                // suffix to get the number back.
                List<String> days = new ArrayList<>();
                for (int i = 1; i <= 365; i++) {
                    days.add(i + "天");
                }
                // The callback runs only when the user picks an option; dismissing the dialog
                // leaves the current values.
                OptionPickerDialog dialog = new OptionPickerDialog(this, days, selected -> onCustomDaysPicked(selected));
                dialog.show();
                // Title and selection are set after show().
                dialog.setTitleText(getString(com.belrebex.hbcy.R.string.memo_repeat_custom_dialog_title));
                // Preselects the current interval, or the first option when there is none.
                if (dayInterval > 0) {
                    dialog.setSelectedOption(dayInterval + "天");
                } else {
                    dialog.setSelectedOption("1天");
                }
                break;
        }
    }

    /**
     * Always switches to type 6, then parses the days, e.g. "30天" loses its last character and
     * gives 30.
     */
    private void onCustomDaysPicked(String selectedDays) {
        frequencyType = 6;
        try {
            // If parsing throws, dayInterval keeps its previous value while the type is already 6.
            dayInterval = Integer.valueOf(selectedDays.substring(0, selectedDays.length() - 1));
        } catch (Exception e) {
            // ignore
        }
        hideAllChecks();
        customFi.setVisibility(View.VISIBLE);
        customRightFi.setVisibility(View.VISIBLE);
        customTv.setVisibility(View.VISIBLE);
        // Unlike refreshSelection, the text is set even when the interval is 0.
        customTv.setText(getString(com.belrebex.hbcy.R.string.memo_day_interval, dayInterval));
        // Picking a day count returns the result immediately.
        onBackPressed();
    }
}
