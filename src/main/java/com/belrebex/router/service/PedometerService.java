/*
 * Contract for the step counter. It registers a count receiver, stops the service, picks the
 * detector type as an RxJava Completable, reports support and creates an alarm.
 */
package com.belrebex.router.service;

import android.content.BroadcastReceiver;
import android.content.Context;

import io.reactivex.Completable;

public interface PedometerService {
    BroadcastReceiver registerCountReceiver(Context context);

    void stopPedometerService(Context context);

    Completable decideDetectorType(Context context);
    boolean isSupport();

    void createAlarmManager();
}
