/*
 * Runs the floating call window while a phone meeting is active. onCreate restores the last
 * position from the "Setting" preferences and shows the badge. Its timer is set from the meeting's
 * elapsed time, and a tap reopens the call screen and ends the service. Meeting status events
 * arrive through EventBus; status 0 ends the service, and other statuses are stored and copied
 * onto the cached member list. onDestroy writes the current position back and removes the window.
 */
package com.belrebex.qoffice.biz.umeet.floating;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.belrebex.permission.FloatPermissionChecker;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.eventbus.PhoneStatusVoEvent;
import com.belrebex.qoffice.biz.umeet.GroupPhoneCallActivity;
import com.belrebex.qoffice.biz.umeet.PhoneMeetingPrefs;
import com.belrebex.qoffice.biz.umeet.PhoneMeetingUtils;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FloatService extends Service {
    private FloatWindowManager floatWindowManager;
    private SharedPreferences preferences;

    public FloatService() {
    }

    /**
     * Does nothing when the overlay permission check fails, so callers cannot assume the service
     * started.
     */
    public static void start(Context context) {
        if (FloatPermissionChecker.check(context)) {
            context.startService(new Intent(context, FloatService.class));
        }
    }

    public static void stop(Context context) {
        try {
            Intent stopIntent = new Intent();
            stopIntent.setClass(context, FloatService.class);
            context.stopService(stopIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Being in a meeting is judged only by whether this service is running.
     */
    public static boolean isInMeeting(Context context) {
        return isRunning(context);
    }

    public static boolean isRunning(Context context) {
        return AppUtils.isServiceRunning(context, FloatService.class.getName());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            preferences = getSharedPreferences("Setting", MODE_PRIVATE);
            EventBus.getDefault().register(this);
            floatWindowManager = FloatWindowManager.getInstance();

            // These defaults are used only when no position was saved; FloatWindowManager then
            // treats non-positive values as unset.
            int savedX = preferences.getInt("x", 1000);
            int savedY = preferences.getInt("y", 250);

            floatWindowManager.setSavedX(savedX);
            floatWindowManager.setSavedY(savedY);
            floatWindowManager.show(this);
            CallFloatView floatView = floatWindowManager.getFloatView();
            // throttleFirst drops further taps for one second, so a double tap opens the call
            // screen once before stopSelf runs.
            RxView.clicks(floatView)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(o -> {
                        startActivity(GroupPhoneCallActivity.createRenewIntent(FloatService.this));
                        stopSelf();
                    });
            floatView.setBase(PhoneMeetingUtils.getMeetingElapsedTime());
            floatView.startTimer();
        } catch (Exception e) {
            stopSelf();
        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The saved coordinates are kept current by CallFloatView's dragging and snapping, so the
        // next onCreate reopens the badge where it was left.
        preferences.edit().putInt("x", floatWindowManager.getSavedX()).apply();
        preferences.edit().putInt("y", floatWindowManager.getSavedY()).apply();
        floatWindowManager.dismiss();
        super.onDestroy();
    }

    /**
     * Invoked by EventBus on the main thread for each PhoneStatusVoEvent while the service is
     * registered.
     */
    public void onEventMainThread(PhoneStatusVoEvent event) {
        if (event.meetingStatus == 0) {
            stopSelf();
            return;
        } else {
            PhoneMeetingPrefs.setStatusEvent(event);
            List<PhoneMemberVo> members = PhoneMeetingPrefs.getGroupPhoneMembers(event.meetId);
            if (CollectionUtils.isEmpty(members)) {
                return;
            }
            // Members are matched by phone number to status mobile; the first match sets role,
            // state and the forbidden flag, and members with no match keep their values.
            for (int i = 0; i < members.size(); i++) {
                for (int j = 0; j < event.statusList.size(); j++) {
                    if (members.get(i).getPhone().equals(event.statusList.get(j).getMobile())) {
                        members.get(i).setRole(event.statusList.get(j).getRole());
                        members.get(i).setState(event.statusList.get(j).getConnectStatus());
                        members.get(i).setisForbidden(event.statusList.get(j).getIsForbidden());
                        break;
                    }
                }
            }
        }
    }
}
