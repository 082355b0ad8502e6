/*
 * Router-registered implementation of the router-level pedometer service. Step queries, sensor
 * detection, alarm setup and the support check go to the StepManager singleton.
 * registerCountReceiver registers a new StepCounterReceiver for the step-counter broadcast action
 * and returns it, and the caller is responsible for unregistering it with the same context.
 */
package com.belrebex.pedometer.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sankuai.waimai.router.annotation.RouterService;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.pedometer.StepCounterReceiver;
import com.belrebex.router.service.PedometerService;

import io.reactivex.Observable;

@RouterService
public class PedometerRouterService implements com.belrebex.router.service.PedometerService {
    public Observable<Integer> getLocalSteps() {
        return StepManager.getInstance().fetchTodaySteps();
    }

    @Override
    public io.reactivex.Completable decideDetectorType(Context context) {
        // Returns StepManager's Completable as it is. PedometerApplication subscribes to the same
        // call at startup.
        return StepManager.getInstance().observeSensorType(context);
    }

    @Override
    public BroadcastReceiver registerCountReceiver(Context context) {
        StepCounterReceiver receiver = new StepCounterReceiver();
        // Only intents whose action equals this exact string reach the receiver.
        IntentFilter filter = new IntentFilter("com.belrebex.qoffice.biz.step.counter");
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    @Override
    public void createAlarmManager() {
        // Delegates entirely to StepManager, which owns the alarm.
        StepManager.getInstance().ensureAlarm();
    }

    /**
     * PedometerService here is the imported com.belrebex.router.service type, not the interface in
     * this package.
     */
    @Override
    public void stopPedometerService(Context context) {
        if (AppUtils.isServiceRunning(context, PedometerService.class.getName())) {
            context.stopService(new Intent(context, PedometerService.class));
        }
    }

    @Override
    public boolean isSupport() {
        return StepManager.getInstance().isSensorSupported();
    }
}
