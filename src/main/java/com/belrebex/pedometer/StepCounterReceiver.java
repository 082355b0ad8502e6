/*
 * Handles a broadcast by logging it and asking StepManager to query today's steps, passing no
 * callback, so no result comes back here.
 */
package com.belrebex.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.pedometer.service.StepManager;

public class StepCounterReceiver extends BroadcastReceiver {

    public StepCounterReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.logMessage("@@@@StepCounterReceiver");
        StepManager.getInstance().queryTodaySteps((DataCallback) null);
    }
}
