/*
 * Keeps the app in the foreground with an ongoing notification whose text comes from
 * setting_call_going. Clients bind to the service and get the instance back through LocalBinder.
 * Creating the service posts the notification right away, and start commands do nothing beyond
 * asking not to be restarted.
 */
package com.belrebex.qoffice.biz.setting;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.belrebex.base.R;
import com.belrebex.component.AppContext;
import com.belrebex.qoffice.biz.main.MainActivity;

/**
 * 设置界面拨打电话
 */
public class SettingCallService extends Service {

    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public SettingCallService getService() {
            return SettingCallService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        showForegroundNotification();
    }

    private void showForegroundNotification() {
        Intent intent = new Intent(this, MainActivity.class);
        // Tapping the notification opens MainActivity as the root of a fresh task and clears any
        // activities already in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(AppContext.getInstance(), "call");
        mBuilder.setContentTitle(getString(com.belrebex.didi.R.string.app_name))
                .setContentText(getString(R.string.setting_call_going))
                .setContentIntent(pendingIntent)
                .setOngoing(true);

        // API levels 21 to 23 use a separate small icon, and every other level uses the app logo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            mBuilder.setSmallIcon(com.belrebex.didi.R.drawable.mipush_small_notification);
        } else {
            mBuilder.setSmallIcon(com.belrebex.didi.R.mipmap.logo);
        }
        // The id is fixed, so a later startForeground call with the same id updates this one
        // notification.
        startForeground(2147483638, mBuilder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_NOT_STICKY means a service killed by the system is not recreated unless new start
        // intents arrive.
        return START_NOT_STICKY;
    }
}
