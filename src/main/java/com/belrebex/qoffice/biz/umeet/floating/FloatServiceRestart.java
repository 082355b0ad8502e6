/*
 * Decides after a restart whether the floating call window should come back. restartIfMeeting
 * clears the meeting repository unless FloatService is running, a meeting is in progress and a
 * meet id is stored. Otherwise it asks the server for the user's status: status 1 starts
 * FloatService, and any other status or an error clears the repository. Separately, the service
 * itself, when created, starts FloatService through its permission-checked start if a meeting is
 * in progress, then stops itself.
 */
package com.belrebex.qoffice.biz.umeet.floating;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.qoffice.biz.umeet.PhoneMeetingPrefs;
import com.belrebex.qoffice.biz.umeet.data.PhoneRemoteApi;
import com.belrebex.qoffice.biz.umeet.data.impl.PhoneMeetingRepository;

public class FloatServiceRestart extends Service {

    public static void restartIfMeeting(Context context) {
        if (!FloatService.isRunning(context) || !PhoneMeetingPrefs.isInProgress()
                || TextUtils.isEmpty(PhoneMeetingPrefs.getMeetId())) {
            PhoneMeetingRepository.getInstance().clear();
            return;
        }

        LogUtils.logWarning(" FloatServiceRestart ",
                "restart is floatService run" + FloatService.isRunning(context) + " isInLastMeeting " + PhoneMeetingPrefs
                        .isInProgress() + " lastMeetid " + PhoneMeetingPrefs.getMeetId());

        PhoneRemoteApi phoneRemoteApi = PhoneMeetingRepository.getInstance();
        // Always true here, since an empty meet id already returned above.
        if (!TextUtils.isEmpty(PhoneMeetingPrefs.getMeetId())) {
            phoneRemoteApi
                    .requestUserStatus(PhoneMeetingPrefs.getMeetId(), new DataCallback2<Integer>(context) {
                        @Override
                        public void onDataSuccess(Integer data) {
                            handleStatus(data);
                        }

                        public void handleStatus(Integer meetStatus) {
                            //存在群会议
                            if (meetStatus == 1) {//表示正在会议中
                                // Starts the service directly rather than through
                                // FloatService.start, so the overlay permission check is not
                                // applied on this path.
                                context.startService(new Intent(context, FloatService.class));
                                LogUtils.logWarning("FloatServiceRestart", "start FloatService + meetStatus " + meetStatus);

                            } else {// 会议已经结束
                                PhoneMeetingRepository.getInstance().clear();
                                LogUtils.logWarning("FloatServiceRestart", "clear meetstatus " + meetStatus);
                            }
                        }

                        @Override
                        public void onException(int errno, String errmsg) {
                            super.onException(errno, errmsg);
                            PhoneMeetingRepository.getInstance().clear();
                            LogUtils.logWarning("FloatServiceRestart", "exception");
                        }
                    });
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The restart check runs before super.onCreate.
     */
    @Override
    public void onCreate() {
        checkRestart();
        super.onCreate();
    }

    public void checkRestart() {
        if (PhoneMeetingPrefs.isInProgress()) {
            restartFloatService();
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.logObject("FloatServiceRestart", "onDestroy");
        super.onDestroy();
    }

    /**
     * stopSelf runs whether or not the start throws, so this service lives only for the duration
     * of the check.
     */
    public void restartFloatService() {
        try {
            FloatService.start(this);
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }
    }
}
