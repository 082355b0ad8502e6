/*
 * One bar of the weekly step chart: an image whose height scales with the day's steps, a day
 * label, and a step count that is visible only while the bar is pressed. Each public setter stores
 * its input and calls refreshBar, which rebuilds the text, height and background from the fields
 * and from the goal in the StepManager profile.
 */
package com.belrebex.pedometer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.pedometer.model.PedometerProfile;
import com.belrebex.pedometer.service.StepManager;

/**
 * 计步柱状图View
 */
public class PedometerBarView extends LinearLayout {
    @BindView(R.id.img_pedometer_bar)
    ImageView mImgPedometerBar;
    @BindView(R.id.tv_step_count)
    TextView mTvStepCount;
    @BindView(R.id.tv_week_name)
    TextView mTvWeekName;

    /**
     * The day's step count; it is compared against the profile goal to choose between the lack and
     * beyond backgrounds.
     */
    private int stepCount;
    /**
     * Largest step count in the chart; together with the goal it sets the step value that maps to
     * full bar height.
     */
    private int maxSteps;
    private String weekName;

    /**
     * Pixel height of a bar at full scale, read from a dimension resource.
     */
    private float maxBarHeight;
    private PedometerProfile profile;
    private boolean pressed;
    private Context context;

    public PedometerBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PedometerBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.pedometer_bar, this));
        profile = StepManager.getInstance().getProfile();
        maxBarHeight = context.getResources().getDimension(R.dimen.pedometer_bar_height);
    }

    private void refreshBar() {
        if (pressed) {
            mTvStepCount.setVisibility(VISIBLE);
            mTvStepCount.setText(StepCalculator.formatSteps(stepCount));
        } else {
            mTvStepCount.setVisibility(INVISIBLE);
        }
        mTvWeekName.setText(weekName);
        // The scale uses the larger of the goal and maxSteps, so no bar grows past full height;
        // with a 200 px height, goal 8000 and max 10000, each step is 0.02 px and 5000 steps give
        // 100 px.
        int fullSteps = profile.getGoal() > maxSteps ? profile.getGoal() : maxSteps;
        double pixelPerStep = (double) maxBarHeight / fullSteps;
        ViewGroup.LayoutParams params = mImgPedometerBar.getLayoutParams();
        // The height never drops below 2 dp, so a day with zero steps still shows a thin bar.
        int paramHeight = (int) (stepCount * pixelPerStep) > AppUtils.dipToPx(context, 2.0F) ? (int) (stepCount * pixelPerStep) : AppUtils.dipToPx(context, 2.0F);
        params.height = paramHeight;
        // Meeting the goal exactly counts as beyond.
        if (stepCount < profile.getGoal()) {
            if (pressed) {
                mImgPedometerBar.setBackgroundResource(R.drawable.bar_lack_bg_pressed);
            } else {
                mImgPedometerBar.setBackgroundResource(R.drawable.bar_lack_bg);
            }
        } else {
            if (pressed) {
                mImgPedometerBar.setBackgroundResource(R.drawable.bar_beyond_bg_pressed);
            } else {
                mImgPedometerBar.setBackgroundResource(R.drawable.bar_beyond_bg);
            }
        }

    }

    /**
     * Replaces all three inputs together and redraws at once.
     */
    public void setData(int stepCount, int maxSteps, String weekName) {
        this.stepCount = stepCount;
        this.maxSteps = maxSteps;
        this.weekName = weekName;
        refreshBar();
    }

    /**
     * Called by the histogram's touch handling when the finger is over this bar; shows the step
     * count and the pressed background.
     */
    public void setPressedState() {
        pressed = true;
        refreshBar();
    }

    /**
     * Hides the step count and restores the unpressed background.
     */
    public void clearPressedState() {
        pressed = false;
        refreshBar();
    }

}
