/*
 * Weekly histogram that builds one PedometerBarView per WeekData entry, draws a target line at the
 * goal's height, and handles touches itself to highlight the bar under the finger. setWeekData and
 * setGoal both set maxSteps to the larger of the goal and the biggest day, then call layoutBars.
 * layoutBars rebuilds every bar and positions the line on the same scale the bars use. After
 * layout, each bar records its touch rectangle in barRects; onTouchEvent tests those rectangles on
 * down and move, and clears the highlights on up.
 */
package com.belrebex.pedometer;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.pedometer.model.PedometerProfile;
import com.belrebex.pedometer.model.WeekData;
import com.belrebex.pedometer.service.StepManager;

import java.util.List;

/**
 * 计步柱状图View
 */
public class PedometerHistogramView extends LinearLayout {

    @BindView(R.id.histogram_layout)
    LinearLayout mHistogramLayout;
    @BindView(R.id.tv_target_step)
    TextView mTvTargetStep;
    @BindView(R.id.target_line)
    View mTargetLine;

    private List<WeekData> weekData;
    private PedometerProfile profile;
    private float barMaxHeight;
    /**
     * Seven slots, one per weekday, so weekData may hold at most seven entries.
     */
    private PedometerBarView[] bars = new PedometerBarView[7];
    /**
     * Touch rectangles filled once each bar is laid out; a null slot is skipped by the hit test.
     */
    private Rect[] barRects = new Rect[7];
    private int maxSteps;
    private Context context;
    /**
     * 30 dp shift added to each bar's left and right edges when its touch rectangle is recorded.
     */
    private int horizontalOffset;

    public PedometerHistogramView(Context context) {
        this(context, null);
    }

    public PedometerHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PedometerHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.pedometer_histogram, this));
        profile = StepManager.getInstance().getProfile();
        barMaxHeight = context.getResources().getDimension(R.dimen.pedometer_bar_height);
        horizontalOffset = AppUtils.dipToPx(getContext(), 30.0F);
    }

    public void setWeekData(List<WeekData> weekData) {
        this.weekData = weekData;
        // Starting from the goal keeps maxSteps at least as large as the goal, so the target line
        // fits; goal 8000 with days up to 12000 gives 12000.
        maxSteps = profile.getGoal();
        for (WeekData data : weekData) {
            if (data.stepCount > maxSteps) {
                maxSteps = data.stepCount;
            }
        }
        layoutBars();
    }


    private void layoutBars() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTargetLine.getLayoutParams();
        double pixelPerStep = (double) barMaxHeight / maxSteps;
        // The line sits at the goal's height on the bar scale plus a fixed offset; with a 200 px
        // bar height, maxSteps 10000 and goal 8000, that is 160 px plus the offset.
        params.bottomMargin = (int) (profile.getGoal() * pixelPerStep) + AppUtils.dimensionToPx(context, 34);
        // Bars are rebuilt on every call; barRects keeps the old rectangles until the posted
        // runnables replace them.
        mHistogramLayout.removeAllViews();

        if (weekData != null) {
            for (int i = 0; i < weekData.size(); i++) {
                bars[i] = new PedometerBarView(context, null);
                // Zero width with weight 1 splits the row equally among the bars.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
                params1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                bars[i].setLayoutParams(params1);
                bars[i].setData(weekData.get(i).stepCount, maxSteps, weekData.get(i).weekName);
                mHistogramLayout.addView(bars[i]);
                final int k = i;
                // Record the touch area of each bar once it has been laid out
                bars[i].post(new Runnable() {
                    @Override
                    public void run() {
                        // A top of 0 is taken as not yet laid out; no rectangle is recorded, so
                        // that bar cannot be highlighted.
                        if (!(bars[k].getTop() == 0)) {
                            barRects[k] = new Rect(bars[k].getLeft() + horizontalOffset, bars[k].getTop(), bars[k].getRight() + horizontalOffset, bars[k].getBottom());
                        }
                    }
                });
            }
        }
        requestLayout();
    }

    public void setGoal(int goal, String what) {
        mTvTargetStep.setText(getResources().getString(R.string.pedometer_goal, what));
        // The goal is stored in the profile before maxSteps is recomputed, so the scale and the
        // target line use the new value.
        profile.setGoal(goal);
        maxSteps = profile.getGoal();
        if (weekData != null) {
            for (WeekData data : weekData) {
                if (data.stepCount > maxSteps) {
                    maxSteps = data.stepCount;
                }
            }
        }
        layoutBars();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event sends all touches to this view's onTouchEvent, so the child
        // bars never receive them.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();

        int action = event.getAction();

        switch (action) {
            // A down event logs analytics, then runs the same hit test as move.
            case MotionEvent.ACTION_DOWN:
                Analytics.onEvent(AnalyticsEvents.HISTOGRAM_TOUCH);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Everything is cleared first, so at most one bar is highlighted; the rectangles
                // are tested in index order and the first match wins.
                releaseAllBars();
                if (barRects[0] != null && barRects[0].contains(x, y)) {
                    bars[0].setPressedState();
                } else if (barRects[1] != null && barRects[1].contains(x, y)) {
                    bars[1].setPressedState();
                } else if (barRects[2] != null && barRects[2].contains(x, y)) {
                    bars[2].setPressedState();
                } else if (barRects[3] != null && barRects[3].contains(x, y)) {
                    bars[3].setPressedState();
                } else if (barRects[4] != null && barRects[4].contains(x, y)) {
                    bars[4].setPressedState();
                } else if (barRects[5] != null && barRects[5].contains(x, y)) {
                    bars[5].setPressedState();
                } else if (barRects[6] != null && barRects[6].contains(x, y)) {
                    bars[6].setPressedState();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger removes the highlight.
                releaseAllBars();
                break;
            default:
                break;
        }

        // Returning true keeps the later move and up events of the gesture coming to this view.
        return true;
    }

    public void releaseAllBars() {
        if (bars == null || bars.length <= 0) {
            return;
        }
        // Empty slots are skipped, since only as many bars exist as there were week entries.
        for (PedometerBarView bar : bars) {
            if (bar != null) {
                bar.clearPressedState();
            }
        }
    }

}
