/*
 * Lets the user pick a daily step goal on a section seek bar and previews the calories, distance
 * in meters and minutes that goal implies. onCreate reads the current goal from the StepManager
 * profile and places the bar to match it. Dragging calls onProgressChanged for a live preview, and
 * releasing calls onProgressFinished, which rounds the goal and moves the bar to the rounded
 * value. Confirming saves the goal through the service on an IO thread, then stores it in
 * preferences, posts a GoalChangeEvent and closes. The goal field is the one value shared between
 * the slider callbacks and the save.
 */
package com.belrebex.pedometer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.pedometer.event.GoalChangeEvent;
import com.belrebex.pedometer.model.PedometerProfile;
import com.belrebex.pedometer.service.PedometerService;
import com.belrebex.pedometer.service.StepManager;
import com.belrebex.pedometer.widget.PedometerSectionSeekBar;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;

/**
 * 设置目标页面
 */
public class GoalActivity extends AppBaseActivity implements PedometerSectionSeekBar.SectionSeekBarListener {
    @BindView(R.id.seekbar)
    PedometerSectionSeekBar mSectionSeekBar;
    @BindView(R.id.tv_consume)
    TextView tvConsume;
    @BindView(R.id.tv_goal)
    TextView tvGoal;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private Context context;
    private PedometerService manager;
    private PedometerProfile profile;

    /**
     * Current step goal, rewritten by both slider callbacks through updateGoalDisplay; it is the
     * value onClickBtnOk sends to the service.
     */
    private int goal;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GoalActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal);
        // The service is fetched before the profile is read, and ButterKnife binds before
        // updateGoalDisplay writes to the text views.
        manager = StepManager.getInstance();
        context = this;
        ButterKnife.bind(this);
        profile = manager.getProfile();
        goal = profile.getGoal();
        mSectionSeekBar.setListener(this);
        // Passing true also places the seek bar at the stored goal's position.
        updateGoalDisplay(goal, true);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.c_dark);
    }

    /**
     * Recomputes all four figures from the goal and the profile's weight and height.
     * progressFinished is false while dragging, so the bar is not moved under the finger, and true
     * when the bar must be positioned from the goal.
     */
    protected void updateGoalDisplay(int goal, boolean progressFinished) {
        this.goal = goal;
        double cals = StepCalculator.estimateCalories(profile.weight, profile.height, goal);
        tvConsume.setText((long) cals + "");
        tvGoal.setText(goal + "");
        //measure distance
        double distanceInMeters = StepCalculator.scaleDistance(profile.height, goal);
        // Infinite or NaN distances are zeroed because the BigDecimal double constructor throws
        // NumberFormatException for those values.
        if (Double.isInfinite(distanceInMeters) || Double.isNaN(distanceInMeters)) {
            distanceInMeters = 0;
        }
        BigDecimal bigDecimal = new BigDecimal(distanceInMeters);

        // The text is cut at the decimal point, not rounded, so 1234.9 meters shows as 1234.
        String distanceText = bigDecimal.toString();
        int index = distanceText.indexOf(".");
        if (index != -1) {
            distanceText = distanceText.substring(0, index);
        }
        tvDistance.setText(distanceText);
        //calculate time
        double timeInMinutes = StepCalculator.convertToCalories(distanceInMeters / 1000);
        long minutes = (long) timeInMinutes;
        tvTime.setText("" + minutes);

        if (progressFinished) {
            // Set seek bar percent directly; goals range from 4000 to 50000 steps
            float percent = (goal - 4000) / 46000.0F;
            mSectionSeekBar.setPercentNotify(percent, false);
        }
    }

    @OnClick(R.id.btn_ok)
    void onClickBtnOk() {
        Analytics.onEvent(AnalyticsEvents.GOAL_CONFIRM);
        // No observeOn is applied, so both callbacks run on the IO scheduler's thread.
        disposables.add(manager.saveGoal(goal)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(this::onGoalSaved, this::onGoalSaveError));
    }

    private void onGoalSaved(Integer result) throws Exception {
        // The goal reaches preferences only after the service accepts it, so a failed save leaves
        // the stored value unchanged.
        PreferenceHelper.getInstance().putInt2("step_goal", goal);
        EventBus.getDefault().post(new GoalChangeEvent(goal));
        finish();
    }

    private void onGoalSaveError(Throwable throwable) throws Exception {
        ToastUtils.showToast(this, "");
    }

    @Override
    public void onProgressChanged(int progress) {
        // Update goal display on slide position changed
        goal = progress * 46000 / 100 + 4000;
        updateGoalDisplay(goal, false);
    }

    @Override
    public void onProgressFinished(int progress) {
        goal = progress * 46000 / 100 + 4000;
        // The rounded goal is shown with progressFinished true, so the bar jumps to the rounded
        // value's position.
        goal = AppUtils.roundToThousand(goal);
        updateGoalDisplay(goal, true);
        Analytics.onEvent(AnalyticsEvents.GOAL_SLIDE);
    }

    @OnClick(R.id.back)
    public void back() {
        Analytics.onEvent(AnalyticsEvents.GOAL_BACK);
        finish();
    }
}
