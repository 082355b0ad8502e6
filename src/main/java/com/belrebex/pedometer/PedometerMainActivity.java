/*
 * Hosts the pedometer's three tabs (sport, rank and info) and keeps a live count of today's steps
 * in stepValue, pushing it to the sport tab. Counts come from three places: StepManager queries,
 * the weekly history, and the device step-counter sensor, which is registered only after today's
 * stored count has loaded. Each source can only raise stepValue within one day, and every write is
 * capped at StepManager.maxStepsPerUpload. onStop saves the count in the background, and deep-link
 * extras (pageIndex, fromUid) can switch to another tab on creation or on a new intent.
 */
package com.belrebex.pedometer;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.FragmentTabHost;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.pedometer.event.CountHolder;
import com.belrebex.pedometer.event.GoalChangeEvent;
import com.belrebex.pedometer.event.RankDataChangedEvent;
import com.belrebex.pedometer.event.RankJumpEvent;
import com.belrebex.pedometer.model.DayStartSteps;
import com.belrebex.pedometer.model.WeekData;
import com.belrebex.pedometer.rank.PedometerRankFragment;
import com.belrebex.pedometer.service.PedometerService;
import com.belrebex.pedometer.service.StepManager;
import com.belrebex.pedometer.service.StepRecordManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * StepManager calls back through the EnabledListener interface via refreshData, once
 * checkStepSource has registered this activity.
 */
public class PedometerMainActivity extends AppBaseActivity implements SportFragment.EnabledListener {

    @BindView(R.id.tab_sport)
    View mSportTab;

    @BindView(R.id.tab_sport_icon)
    FontIcon mSportIcon;

    @BindView(R.id.tab_rank)
    View mRankTab;

    @BindView(R.id.tab_rank_icon)
    FontIcon mRankIcon;

    @BindView(R.id.tab_info)
    View mInfoTab;

    @BindView(R.id.tab_info_icon)
    FontIcon mInfoIcon;

    private FragmentTabHost tabHost;
    /**
     * Holds the tag of the selected tab. The click handlers return early when the requested tag
     * already matches.
     */
    private String currentTab = "";
    /**
     * A value of -1 means no count is known yet; syncSteps skips saving while it is -1, and
     * onDestroy still posts it.
     */
    private int stepValue = -1;
    /**
     * Set to the day of onCreate and compared with DateUtils.getToday() to tell whether midnight
     * has passed while the screen stayed open.
     */
    private long currentDay;
    /**
     * Makes refreshData's loading run only once for each activity instance.
     */
    private boolean dataLoaded = false;

    private int sensorType;

    private SensorManager sensorManager;
    private SensorEventListener stepListener;
    private PedometerService stepManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logMessage("@@@@ PedometerMainActivity onCreate");
        setContentView(R.layout.activity_pedometer_main);
        // The step-support flag is cached in preferences as soon as it arrives; errors are
        // swallowed, and the subscription lives in disposables.
        stepManager = StepManager.getInstance();
        disposables.add(stepManager.observeStepSupport().compose(RxSchedulers.mainThread()).subscribe(enabled -> {
            //设置中加入排行榜
            PreferenceHelper.getInstance().putBoolean2("pedometerAddRank", enabled);
        }, throwable -> {

        }));
        // Binding must come before initTabs, because initTabs marks mSportTab as selected.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The extras are read before initTabs, because initTabs uses pageIndex to decide the rank
        // tab's arguments.
        pageIndex = getIntent().getStringExtra("pageIndex");
        fromUid = getIntent().getStringExtra("fromUid");
        initTabs();
        currentDay = DateUtils.getToday();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.c_dark);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has built the tabs, so the tab switch has a tab host to act on.
        handlePageIndex();
    }

    /**
     * pageIndex is dot-separated and only its first part is used as a tab index: for example "1.3"
     * gives 1, which opens rank, and 2 opens info. Any other index leaves the sport tab showing.
     */
    private void handlePageIndex() {
        if (!TextUtils.isEmpty(pageIndex)) {
            String[] ids = pageIndex.split("\\.");
            int tabIndex = Integer.parseInt(ids[0]);
            if (tabIndex > 0 && tabIndex < 3) {
                if (tabIndex == 1) {
                    onClickRank();
                } else if (tabIndex == 2) {
                    onClickInfo();
                }
                if (tabIndex == 1) {
                    // Posted as sticky so the rank fragment still receives the jump and fromUid if
                    // it subscribes after this post.
                    EventBus.getDefault().postSticky(new RankJumpEvent(pageIndex, fromUid));
                }
            }
        }
    }

    private String pageIndex;
    private String fromUid;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return the new extras rather than the ones
        // from launch.
        setIntent(intent);
        pageIndex = getIntent().getStringExtra("pageIndex");
        fromUid = getIntent().getStringExtra("fromUid");
        handlePageIndex();
    }

    public static void start(Context context, String pageIndex, String fromUid) {
        Intent intent = new Intent(context, PedometerMainActivity.class);
        intent.putExtra("pageIndex", pageIndex);
        intent.putExtra("fromUid", fromUid);
        context.startActivity(intent);
    }

    @Override
    public void refreshData() {
        // Shows the goal, then the week history, then starts the sensor path; the flag keeps
        // repeated callbacks from registering a second listener.
        if (!dataLoaded) {
            dataLoaded = true;
            updateSportFragmentSteps(stepManager.getTodaySteps());
            loadWeekData();
            checkStepSource();
        }
    }

    @Override
    protected void onDestroy() {
        if (sensorManager != null && stepListener != null) {
            sensorManager.unregisterListener(stepListener);
        }
        // Posts the last count, which is -1 if none arrived, before unregistering from the bus.
        EventBus.getDefault().post(new CountHolder(stepValue));
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Saves the count whenever the screen leaves view, not just on destroy.
        syncSteps();
        super.onStop();
    }

    public void onEventMainThread(GoalChangeEvent goalChangeEvent) {
        updateSportFragmentSteps(goalChangeEvent.getGoal());
        PedometerInfoFragment pedometerInfoFragment = (PedometerInfoFragment) findFragmentByTag2("info");
        if (pedometerInfoFragment != null) {
            pedometerInfoFragment.setGoal(goalChangeEvent.getGoal());
        }
    }

    /**
     * 同一天内同步当前步数，跨天时只记录日志
     */
    public void syncSteps() {
        // If the day changed since onCreate, stepValue may still hold yesterday's count, so
        // nothing is saved.
        if (currentDay == DateUtils.getToday()) {
            if (stepValue != -1) {
                if (stepValue > StepManager.maxStepsPerUpload) {
                    stepValue = StepManager.maxStepsPerUpload;
                }
                // The upload reads stepValue when it runs on the background thread, so it uses the
                // already capped value.
                BackgroundExecutor.execute(this::uploadSteps);
                LogUtils.logMessage("@@@@ syncStep stepValue : " + stepValue + "   sensorType : " + sensorType);
                stepManager.setGoal(stepValue);
            }
        } else {
            LogUtils.logMessage("@@@@ across one day");
        }
    }

    private void uploadSteps() {
        StepRecordManager.getInstance().saveSteps(DateUtils.getToday(), stepValue, stepManager.getTodaySteps());
    }

    private void loadWeekData() {
        // The last list entry is taken as today. The callback is bound to this activity and bails
        // out once it is finished.
        stepManager.queryWeekData(new DataCallback2<ArrayList<WeekData>>(this) {
            @Override
            protected void onDataSuccess(ArrayList<WeekData> weekDataList) {
                if (isFinished()) return;
                if (weekDataList != null && !weekDataList.isEmpty()) {
                    SportFragment sportFragment = getSportFragment();
                    if (sportFragment != null) {
                        // The sport tab is given every entry except the last; for example, with 8
                        // entries it shows entries 0 to 6.
                        sportFragment.showWeekData(weekDataList.subList(0, weekDataList.size() - 1));
                    }
                    // Only a full eight-entry list has its last entry used as today's count, and
                    // that count can only raise stepValue.
                    if (weekDataList.size() == 8) {
                        int todayStep = weekDataList.get(weekDataList.size() - 1).stepCount;
                        if (todayStep > stepValue) {
                            stepValue = todayStep;
                        }
                        if (stepValue > StepManager.maxStepsPerUpload) {
                            stepValue = StepManager.maxStepsPerUpload;
                        }
                        refreshSportFragment(stepValue, true);
                    }
                }
            }
        });
    }

    private void checkStepSource() {
        stepManager.setEnabledListener(this);
        // A cached type of 1, which is also the default when nothing is stored, closes the screen
        // instead of counting.
        sensorType = PreferenceHelper.getCacheHelper().getIntWithDefault("step_sensor_type", 1);
        if (sensorType == 1) {
            //没有可用的计步器
            finish();
        } else {
            //有可用的计步器
            stepManager.queryTodaySteps(new DataCallback2<Integer>(null) {
                @Override
                protected void onDataSuccess(Integer todaySteps) {
                    // Keeps the larger of the stored count and any value already held, then caps
                    // it.
                    if (todaySteps > stepValue) {
                        stepValue = todaySteps;
                    }
                    if (stepValue > StepManager.maxStepsPerUpload) {
                        stepValue = StepManager.maxStepsPerUpload;
                    }
                    refreshSportFragment(stepValue, true);

                    // The listener is registered only if the activity is still alive, so a closed
                    // screen does not start sensor updates.
                    if (isFinished()) return;
                    registerStepListener();
                }
            });
        }
    }

    private void registerStepListener() {
        stepListener = new SensorEventListener() {

            @Override
            public void onSensorChanged(SensorEvent event) {
                // TYPE_STEP_COUNTER reports a cumulative total in values[0]; the stored day-start
                // total is subtracted to get today's steps.
                int step = (int) event.values[0];
                LogUtils.logError("tag", "@@@@ step : " + step);
                if (step >= 0 && step < Integer.MAX_VALUE) {
                    DayStartSteps dayStartSteps = PreferenceHelper.getInstance().getObject("step_day_start", DayStartSteps.class);
                    if (dayStartSteps != null) {
                        // For example, a sensor total of 12500 with a day-start of 10000 gives
                        // 2500, which is applied only if it exceeds stepValue.
                        int todayStep = step - dayStartSteps.getSteps();
                        if (todayStep > stepValue) {
                            updateStepCount(todayStep);
                        } else if (todayStep < stepValue) {
                            // A smaller value is accepted only once the day has changed, so that
                            // after midnight the count can drop back to the new day's total.
                            if (currentDay != DateUtils.getToday()) {
                                //跨天
                                LogUtils.logError("tag", "@@@@ across day show todayStep:" + todayStep);
                                updateStepCount(todayStep);
                            }
                        }
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor != null) {
            sensorManager.registerListener(stepListener, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    /**
     * Caps the new count and redraws without animation; sensor events arrive often, so animating
     * each would be noisy.
     */
    private void updateStepCount(int todayStep) {
        stepValue = todayStep;
        if (stepValue > StepManager.maxStepsPerUpload) {
            stepValue = StepManager.maxStepsPerUpload;
        }
        refreshSportFragment(stepValue, false);
    }

    @OnClick(R.id.tab_sport)
    public void onClickSport() {
        if (currentTab.equals("sport")) {
            return;
        }
        resetTabs();
        currentTab = "sport";
        tabHost.setCurrentTabByTag(currentTab);
        mSportTab.setSelected(true);
    }

    @OnClick(R.id.tab_rank)
    public void onClickRank() {
        if (currentTab.equals("rank")) {
            return;
        }
        // The steps are refreshed from StepManager only within the day of onCreate. The tab switch
        // itself happens at once, without waiting for the query.
        if (currentDay == DateUtils.getToday()) {
            stepManager.querySteps(stepValue, new DataCallback2<Integer>(this) {
                @Override
                protected void onDataSuccess(Integer todaySteps) {
                    stepValue = todaySteps;
                    refreshSportFragment(stepValue, false);
                }
            });
        }
        resetTabs();
        // The event is posted before the tab switch so that listeners reload rank data.
        EventBus.getDefault().post(new RankDataChangedEvent());
        currentTab = "rank";
        tabHost.setCurrentTabByTag(currentTab);
        mRankTab.setSelected(true);
        Analytics.onEvent(AnalyticsEvents.CLICK_PEDOMETER_RANK);
    }

    @OnClick(R.id.tab_info)
    public void onClickInfo() {
        if (currentTab.equals("info")) {
            return;
        }
        resetTabs();
        currentTab = "info";
        tabHost.setCurrentTabByTag(currentTab);
        mInfoTab.setSelected(true);
        Analytics.onEvent(AnalyticsEvents.CLICK_PEDOMETER_INFO);
    }


    private Fragment findFragmentByTag2(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    private SportFragment getSportFragment() {
        return (SportFragment) getSupportFragmentManager().findFragmentByTag("sport");
    }

    /**
     * The sport fragment may not exist yet, and in that case the update is dropped.
     */
    private void refreshSportFragment(int stepValue, boolean showAnim) {
        SportFragment sportFragment = getSportFragment();
        if (sportFragment != null) {
            sportFragment.updateProgress(stepValue, showAnim);
        }
    }

    /**
     * The value is passed to updateGoal on the sport fragment.
     */
    private void updateSportFragmentSteps(int stepValue) {
        SportFragment sportFragment = getSportFragment();
        if (sportFragment != null) {
            sportFragment.updateGoal(stepValue);
        }
    }

    private void initTabs() {
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        tabHost.addTab(tabHost.newTabSpec("sport").setIndicator("sport"), SportFragment.class, null);
        // When a deep link is present, the rank fragment receives date -1 and type 1 as its
        // arguments.
        Bundle args = null;
        if (!TextUtils.isEmpty(pageIndex)) {
            args = new Bundle();
            args.putLong("date", -1);
            args.putInt("type", 1);
        }

        tabHost.addTab(tabHost.newTabSpec("rank").setIndicator("rank"), PedometerRankFragment.class, args);
        tabHost.addTab(tabHost.newTabSpec("info").setIndicator("info"), PedometerInfoFragment.class, null);

        currentTab = "sport";
        tabHost.setCurrentTabByTag(currentTab);
        mSportTab.setSelected(true);

    }

    /**
     * Clears the selection on all three tabs and sets each icon back to its string resource before
     * the caller selects one.
     */
    private void resetTabs() {
        mSportTab.setSelected(false);
        mRankTab.setSelected(false);
        mInfoTab.setSelected(false);
        mSportIcon.setText(R.string.icon_font_jiankangjibu);
        mRankIcon.setText(R.string.icon_font_pkbangdan67);
        mInfoIcon.setText(R.string.icon_font_wo68);
    }

}
