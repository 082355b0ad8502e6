/*
 * Sets up the app process at start. Two init calls run in every process. The rest runs only when
 * the process name equals the package name: notification channels, receivers, routed services,
 * logging, the browser core, the server address, image loading, core managers, the foreground
 * tracker, analytics, a daily alarm and a contacts observer. The class also holds the geofence
 * client used for automatic sign; the first addSignFences call creates it and destroyFenceClient
 * drops it. A handler turns a burst of contact changes into one delayed call, and onTerminate
 * undoes the registrations it can.
 */
package com.belrebex.qoffice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.DPoint;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.ChannelReader;
import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.ImageCacheHelper;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.component.aace.DeviceInfoManager;
import com.belrebex.base.component.aace.DeviceInfoProvider;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.ClipboardUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.error.PropertiesLoader;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.schedule.ScheduleAlarmHelper;
import com.belrebex.qoffice.biz.sign.model.SignArea;
import com.belrebex.qoffice.biz.sign.model.SignArea.SignPoint;
import com.belrebex.qoffice.push.NetWorkReciver;
import com.belrebex.router.service.AnalyticsService;
import com.belrebex.router.service.ApplicationRegistrar;
import com.belrebex.router.service.MailService;
import com.belrebex.router.service.NavigationHelper;
import com.belrebex.router.service.PedometerService;
import com.tencent.smtt.sdk.QbSdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import startup.YbImage;

public class YbApplication extends Application {
    /**
     * Stays null until addSignFences first runs on the main thread, and is reset to null by
     * destroyFenceClient.
     */
    private GeoFenceClient geoFenceClient = null;
    private BroadcastReceiver pedometerReceiver;
    private NetWorkReciver networkReceiver;

    /**
     * Created on the thread that constructs the application. It is sent only message 1, which is
     * posted by contactsObserver.
     */
    private DelayedSyncHandler handler = new DelayedSyncHandler();


    // contact changes are collapsed into one delayed sync
    public ContentObserver contactsObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Removing the pending message first restarts the 10000 ms wait. Changes at 0 s, 4 s
            // and 9 s therefore give a single syncFriendData call at about 19 s.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 10000);
        }
    };

    /**
     * Valid only after onCreate has passed this object to AppContext.init. The cast relies on
     * AppContext returning that same application.
     */
    public static YbApplication getInstance() {
        return (YbApplication) AppContext.getInstance();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate, so classes kept in them can load on
        // platform versions without native multidex support.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // These two calls run in every process. Everything inside the isMainProcess check is
        // skipped in secondary processes.
        YbImage.init(this);
        AppContext.init(this);
        if (isMainProcess()) {
            // NotificationChannel exists only from API 26, so no channels are created on older
            // versions.
            if (Build.VERSION_CODES.O <= android.os.Build.VERSION.SDK_INT) {
                createNotificationChannel("chat", "推送消息", NotificationManager.IMPORTANCE_HIGH);
                createNotificationChannel("call", "来电名片", NotificationManager.IMPORTANCE_LOW);
                createNotificationChannel("trail", "工作轨迹", NotificationManager.IMPORTANCE_LOW);
                createNotificationChannel("download", "下载", NotificationManager.IMPORTANCE_LOW);
            }
            // The router must be initialised before the Router.getService lookups below. Each
            // lookup result is checked for null before it is used.
            Router.init(new com.sankuai.waimai.router.common.DefaultRootUriHandler(this));
            // From API 24, a receiver declared in the manifest no longer gets CONNECTIVITY_ACTION,
            // so the receiver is registered at run time. The null check keeps this to one
            // registration.
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                if (networkReceiver == null) {
                    networkReceiver = new NetWorkReciver();
                    IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                    registerReceiver(networkReceiver, filter);
                }
            }
            PedometerService service = Router.getService(PedometerService.class, "pedometer");
            if (service != null) {
                // The returned receiver is kept so onTerminate can unregister it. If the pedometer
                // service is absent, the field stays null.
                pedometerReceiver = service.registerCountReceiver(this);
                service.decideDetectorType(this).subscribe();
            }
            ApplicationRegistrar applicationRegistrar = Router.getService(ApplicationRegistrar.class, "push");
            if (applicationRegistrar != null) {
                applicationRegistrar.register(this);
            }


            //init log
            LogUtils.initLogger();
            initX5Browser();
            initAllotServer();

            ImagePipelineConfig config = ImageCacheHelper.getImagePipelineConfig(this);
            Fresco.initialize(this, config);
            CoreManager.getInstance().start();
            DeviceInfoManager.getInstance().start();
            AccountManager.getInstance();
            // Sends RxJava errors that no subscriber can receive to handleError instead of
            // RxJava's default handling.
            RxJavaPlugins.setErrorHandler(throwable -> handleError(throwable));
            ForegroundTracker.register(this);
            MailService mailService = Router.getService(MailService.class, "mail");
            if (mailService != null) {
                mailService.setTempDirectory();
            }

            initAnalytics();
            ScheduleAlarmHelper.getInstance().scheduleDailyAlarm(this);
            // From API 26, the observer is registered only if READ_CONTACTS is already granted;
            // below that it is registered without the check. If the permission is granted later,
            // this start does not register the observer.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                if (AppUtils.hasPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS)) {
                    getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactsObserver);

                }
            } else {
                getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactsObserver);
            }
        }
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, so this cleanup does
        // not run on a real device.
        super.onTerminate();
        if (geoFenceClient != null) {
            geoFenceClient.removeGeoFence();
        }
        // A receiver field is null when its registration was skipped, for example in a secondary
        // process or below API 24. Only registered receivers are unregistered.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (null != pedometerReceiver) {
            unregisterReceiver(pedometerReceiver);
        }
        getContentResolver().unregisterContentObserver(contactsObserver);
        handler.removeCallbacksAndMessages(null);
    }

    private void initX5Browser() {
        if (ClipboardUtils.isRom("xiaomi")) {

        } else if (ClipboardUtils.isRom("360")) {

        } else if (ClipboardUtils.isRom("qiku")) {

        }
        // Any Throwable from the browser SDK is caught here, so a failed core init does not stop
        // the application from starting.
        try {
            // Lets the browser core download over mobile data as well as over Wi-Fi.
            QbSdk.setDownloadWithoutWifi(true);
            QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean b) {
                }

                @Override
                public void onCoreInitFinished() {

                }
            });
        } catch (Throwable e) {

        }

    }

    private void initAnalytics() {
        // This default is kept when the analytics service is absent, when the channel info cannot
        // be read, or when any step in the try throws.
        String channel = "guanwang";
        AnalyticsService analyticsService = Router.getService(AnalyticsService.class, "dotclick");
        if (analyticsService != null) {
            analyticsService.openActivityDurationTrack(false);
            try {
                ApplicationInfo appInfo = getPackageManager()
                        .getApplicationInfo(getPackageName(),
                                PackageManager.GET_META_DATA);
                if (appInfo != null) {
                    // A missing meta-data bundle throws here, and the outer catch leaves channel
                    // at its default.
                    String appKey = appInfo.metaData.getString("UMENG_APPKEY");
                    final ChannelInfo channelInfo = ChannelReader.get(new File
                            (AppContext.getInstance().getPackageCodePath()));
                    if (channelInfo != null) {
                        // The channel read from the APK replaces the default even when it is
                        // empty, and that value still goes to the navigation helper. Only
                        // setChannel is skipped when the value is empty.
                        channel = channelInfo.getChannel();
                        try {
                            if (!TextUtils.isEmpty(channel)) {
                                Log.d("tag", "@@@@ channel : " + channel);
                                analyticsService.setChannel(appKey, channel);
                            }
                        } catch (Throwable e) {
                            //ignore
                        }
                    }
                }
            } catch (Throwable e) {
                //ignore
            }
        }
        // Runs whether or not the analytics service exists, using whichever channel value the
        // steps above left.
        NavigationHelper navigationHelper = Router.getService(NavigationHelper.class, "eguan");
        if (navigationHelper != null) {
            navigationHelper.launchPageWithUrl(this, channel);
        }


    }

    private boolean isMainProcess() {
        String packageName = getPackageName();
        // A process declared with android:process=":remote" is named "com.belrebex.qoffice:remote"
        // and fails the equality test. A null or empty name, as returned after a read failure,
        // also counts as not the main process.
        String processName = readProcessName(android.os.Process.myPid());
        return !TextUtils.isEmpty(processName) && packageName.equals(processName);
    }

    // reads the process name from /proc/<pid>/cmdline
    public static String readProcessName(int pid) {
        try {
            File file = new File("/proc/" + pid + "/cmdline");
            BufferedReader br = new BufferedReader(new FileReader(file));
            // cmdline is NUL-padded; trim strips characters up to space, so
            // "com.belrebex.qoffice\0\0" becomes the bare name. An empty file makes readLine return
            // null, which ends in the catch and a null result.
            String appProcessName = br.readLine().trim();
            br.close();
            return appProcessName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The inner class holds a reference to this application, which lives as long as the process
     * does.
     */
    @SuppressLint("HandlerLeak")
    private class DelayedSyncHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Any message reaching this handler triggers the sync, whatever its what value; only
            // message 1 is ever sent to it.
            syncFriendData();
        }
    }

    private void syncFriendData() {
        DataRegistry.getInstance().getFriendsRepository().clearRequests();
    }

    private void initAllotServer() {
        // A server address cached under "allot_server_1" takes priority and also drives the config
        // load. An empty or absent value selects the fixed host and port instead.
        String allotServer = PreferenceHelper.getCacheHelper().getStringWithDefault("allot_server_1", "");
        if (!TextUtils.isEmpty(allotServer)) {
            DeviceInfoProvider.getInstance().setAllotServer(allotServer);
            PropertiesLoader.loadConfig(allotServer);
        } else {
            DeviceInfoProvider.getInstance().setAllotServer("gateway.example", 13000, -1);
        }
    }

    public void addSignFences(SignArea signArea, int activateAction) {
        // Posted to the main thread, so the fences are created and added there whatever thread
        // calls this.
        MainThread.post(() -> {
            applyFences(activateAction, signArea);
        });
    }

    private void applyFences(int activateAction, SignArea signArea) {
        // activateAction takes effect only when the client is first created. A call with action A
        // followed by one with action B both use A, until destroyFenceClient drops the client.
        createGeoFenceClient(activateAction);
        int validRange = signArea.getValidRange();
        List<SignPoint> points = signArea.getSignPoints();
        // Each point becomes a circle of radius validRange around its coordinates, keyed by its
        // custom id as a string. An empty list adds no fences but still creates the client.
        for (SignPoint point : points) {
            DPoint centerPoint = new DPoint();
            centerPoint.setLatitude(point.getLatitude());
            centerPoint.setLongitude(point.getLongitude());
            geoFenceClient.addGeoFence(centerPoint, validRange, String.valueOf(point.getCustomId()));
        }
    }

    private void createGeoFenceClient(int activateAction) {
        if (geoFenceClient == null) {
            geoFenceClient = new GeoFenceClient(getApplicationContext());
            // Fence events are delivered as a broadcast with this action through the client's
            // pending intent.
            geoFenceClient.createPendingIntent("com.belrebex.qoffice.biz.sign.GEO_FENCE_ACTION");
            GeoFenceListener fenceListener = (fenceList, errorCode, customId) -> onFenceAdded(fenceList, errorCode, customId);
            geoFenceClient.setGeoFenceListener(fenceListener);
            geoFenceClient.setActivateAction(activateAction);
        }
    }

    private static void onFenceAdded(List fenceList, int errorCode, String customId) {
        // An errorCode of 0 is treated as success. Both outcomes are only logged with the custom
        // id; no retry is made.
        if (errorCode == 0) {
            LogUtils.logError("AutoSignManager", "!!!! add fence success customId : " + customId);
        } else {
            LogUtils.logError("AutoSignManager", "!!!! add fence error customId : " + customId + "  error code : " + errorCode);
        }
    }

    public void destroyFenceClient() {
        LogUtils.logError("AutoSignManager", "!!!! destroyFenceClient");
        if (geoFenceClient != null) {
            // Clearing the field makes the next addSignFences call build a fresh client with its
            // own activateAction.
            geoFenceClient.removeGeoFence();
            geoFenceClient = null;
        }
    }

    /**
     * Ends the auto sign that the alarms started: the fences go with the alarms.
     */
    public void cancelAutoSignWork() {
        destroyFenceClient();
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        // Recreating a channel whose ID already exists on each start is allowed. The system keeps
        // the importance the channel already has.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Of the four channels created in onCreate, only "chat" passes this check and is made
        // visible on the lock screen and shown as a badge.
        if ("chat".contains(channelId)) {
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setShowBadge(true);
        }
        notificationManager.createNotificationChannel(channel);
    }

    private static void handleError(Throwable e) throws Exception {
    }
}
