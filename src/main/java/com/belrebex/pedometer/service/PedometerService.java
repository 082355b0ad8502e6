package com.belrebex.pedometer.service;

import android.content.Context;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.pedometer.model.PedometerProfile;
import com.belrebex.pedometer.SportFragment;
import com.belrebex.pedometer.model.WeekData;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * describe ：计步服务
 */
public interface PedometerService {

    /**
     * PedometerProfile defines default_goal 8000 and max_goal 50000 for goal values.
     */
    void setGoal(int goal);

    /**
     * Stores the walking goal on the server and emits it.
     */
    Observable<Integer> saveGoal(int goal);

    /**
     * The listener hears when a step sensor is found.
     */
    void setEnabledListener(SportFragment.EnabledListener listener);

    void querySteps(int days, DataCallback<Integer> callback);

    void startCounting(Context context);

    void queryTodaySteps(DataCallback<Integer> callback);

    int getTodaySteps();

    Observable<Integer> observeSteps(int defaultValue);

    void queryWeekData(DataCallback<ArrayList<WeekData>> callback);

    Observable<Boolean> observeStepSupport();


    /**
     * Returns the user's sex, height, weight and goal.
     */
    PedometerProfile getProfile();
}
