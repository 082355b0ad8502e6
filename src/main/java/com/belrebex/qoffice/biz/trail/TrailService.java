/*
 * Runs in the foreground, holding a partial wake lock, while it records a location trail into a
 * TrailRecord. Once a map activates it as a LocationSource, AMap delivers fixes about every 10 s.
 * onLocationChanged keeps only error-free fixes that are within 100 m accuracy and more than 20 m
 * from the last kept fix. The first kept fix starts the record, the close timer and the 30-minute
 * contrail tags; later fixes extend the record, which is saved locally each time. Handler tasks
 * then either count down to automatic closing or upload the stored record every minute.
 * finishRecord closes the record, uploads it, and stopSelf runs once that upload succeeds or
 * fails.
 */
package com.belrebex.qoffice.biz.trail;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.db.entity.TrailRecordEntity;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.RxUtil;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventTrailRecord;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.trail.data.TrailRecordCache;
import com.belrebex.qoffice.biz.trail.data.TrailRemoteService;
import com.belrebex.qoffice.biz.trail.data.TrailRepositoryImpl;
import com.belrebex.qoffice.biz.trail.model.RecordUploadWrapper;
import com.belrebex.qoffice.biz.trail.model.TimedAddress;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;
import com.belrebex.qoffice.biz.trail.presenter.TrailActivity;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class TrailService extends Service implements AMapLocationListener, LocationSource {

    private final IBinder binder = new TrailBinder();
    /**
     * Set true in onCreate; nothing shown here reads it.
     */
    private boolean recording = false;

    private AMapLocationClient locationClient;
    /**
     * The map's listener; while it is null, onLocationChanged ignores every fix.
     */
    private LocationSource.OnLocationChangedListener locationListener;

    /**
     * Kept fixes only; a size of 1 after adding marks the start point.
     */
    private List<AMapLocation> locations = new ArrayList<AMapLocation>();
    /**
     * Reference point for the 20 m distance filter.
     */
    private AMapLocation lastLocation;
    private TrailListener trailListener;

    private CloseCountdownTask closeTask;
    private ContrailTask contrailTask;
    private RecordSaveTask recordSaveTask;

    private Handler handler = new Handler();
    /**
     * Minutes left before the automatic close; 0 means no automatic close and the periodic upload
     * runs instead.
     */
    private int closeMinutes;
    private boolean timeoutReached = false;
    /**
     * Start time plus closeMinutes, used as the end time when the countdown runs out.
     */
    private long endTime;
    /**
     * Time stamp of the last contrail tag, which is the base for the next one.
     */
    private long lastTagTime = 0;

    private TrailRecord record;
    private List<String> shareUids;
    PowerManager.WakeLock wakeLock;
    protected CompositeDisposable disposable;

    @Override
    public void onCreate() {
        super.onCreate();
        // Called before anything else so the service is in the foreground from creation.
        startForegroundNotification();
        recording = true;
        acquireWakeLock();
        // The same event is posted again in onDestroy, so subscribers hear of both the start and
        // the end of recording.
        EventBus.getDefault().post(new EventTrailRecord());
        disposable = RxUtil.ensureComposite(disposable);
    }

    private void startForegroundNotification() {
        Intent notificationIntent = new Intent(this, TrailActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContext.getContext(), "trail");
        builder.setContentTitle(getString(com.belrebex.didi.R.string.app_name))
                .setContentText(getString(R.string.trail_notify_sub_title))
                .setContentIntent(intent)
                .setOngoing(true);
        // API 21 to 23 use a separate small icon; every other level uses the app logo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <=23 ){
            builder.setSmallIcon(com.belrebex.didi.R.drawable.mipush_small_notification);
        }else {
            builder.setSmallIcon(com.belrebex.didi.R.mipmap.logo);
        }
        startForeground(2147483645, builder.build());
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Every valid fix goes to the map listener, even one the filters below then drop.
        if (location != null && location.getErrorCode() == 0 && locationListener != null) {
            locationListener.onLocationChanged(location);
            // Example: a fix with 150 m accuracy, or one 15 m from the last kept fix, moves the
            // map but is not recorded.
            if (location.hasAccuracy() && location.getAccuracy() <= 100) {
                if (onLocationRecorded(location)) {
                    location.setAddress(TrailLocationUtil.getFullAddress(location));
                    lastLocation = location;
                    locations.add(location);
                    // The stored time is the wall clock at receipt, which replaces the fix's own
                    // time.
                    long time = System.currentTimeMillis();
                    location.setTime(time);
                    if (locations.size() == 1) {//if start point
                        // The close timer starts only when a listener is set at the first kept
                        // fix; without one, closeMinutes stays 0 and no countdown or periodic
                        // upload is scheduled.
                        if (trailListener != null) {
                            trailListener.onLocationRecorded(location);
                            startCloseTimer();
                            if (TextUtils.isEmpty(location.getAddress())) {
                                // When the address is empty it is looked up asynchronously;
                                // applyAddress then updates the start point, and lookup errors are
                                // ignored.
                                disposable.add(TrailLocationUtil.reverseGeocode(location, this)
                                        .compose(RxSchedulers.applySchedulers())
                                        .subscribe(addr -> {
                                            applyAddress(location, addr);
                                        }, TrailService::ignoreError));
                            }
                        }
                        record = new TrailRecord();
                        record.setStartTime(time);
                        lastTagTime = time;
                        record.setCurrentTime(time);
                        record.setStartPoint(location);
                        record.setCurrentPoint(location);
                        record.add(location);
                        record.setDate(DateUtils.getCurrentDate());
                        // Close type starts at 2, becomes 3 after the first successful upload and
                        // is set to 0 by finishRecord.
                        record.setCloseType(2);
                        if (closeMinutes > 0)
                            endTime = record.getStartTime() + closeMinutes * 60 * 1000;
                        if (shareUids != null) {
                            record.setShareUids(shareUids);
                        }
                        //30 minutes
                        contrailTask = new ContrailTask();
                        handler.postDelayed(contrailTask, 30 * 60 * 1000);
                       // The first save is uploaded without finishing, so the server's record id
                       // can be stored.
                       uploadRecord(TrailRepositoryImpl.getInstance().saveRecord(record),false);
                    } else {
                        if (trailListener != null) {
                            trailListener.onPathUpdated(locations);
                        }

                        record.setCurrentTime(time);
                        record.setCurrentPoint(location);
                        record.add(location);
                        // A tag is added once more than 30 minutes have passed since lastTagTime.
                        if (System.currentTimeMillis() - lastTagTime > 30 * 60 * 1000) {
                            addContrailTag();
                        }
                        // Later fixes are only saved locally; uploads come from the timer tasks
                        // and finishRecord.
                        TrailRepositoryImpl.getInstance().saveRecord(record);
                    }
                }
            }
        }
    }

    /**
     * An empty address leaves the location and record unchanged; otherwise the listener is told
     * again and the record's start point is refreshed.
     */
    private void applyAddress(AMapLocation location, String address) throws Exception{
        if (!TextUtils.isEmpty(address)) {
            location.setAddress(address);
            if (trailListener != null)
                trailListener.onLocationRecorded(location);
            if (record != null)
                record.setStartPoint(location);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //防止系统恢复
        return START_NOT_STICKY;
    }

    private boolean onLocationRecorded(AMapLocation location) {
        // The distance is in metres and must exceed 20; the first fix always passes.
        return lastLocation == null || TrailLocationUtil.getDistanceMeters(lastLocation, location) > 20;
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        this.locationListener = listener;
        startLocating();

    }

    @Override
    public void deactivate() {
        stopLocating();
    }

    private void stopLocating() {
        // Clearing the listener first makes any late callback fall through the check in
        // onLocationChanged.
        locationListener = null;
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    private void startLocating() {
        // The client is created only once, so a repeated activate does not restart locating.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption options = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            options.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // The interval is in milliseconds, so fixes are requested every 10 s; mock locations
            // are accepted.
            options.setInterval(10 * 1000);
            options.setMockEnable(true);
            locationClient.setLocationOption(options);
            locationClient.startLocation();
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // The share list is read from the binding intent and applied to the record only at its
        // first kept fix.
        shareUids = intent.getStringArrayListExtra("shareUids");
        return binder;
    }

    public void setTrailListener(TrailListener trailListener) {
        this.trailListener = trailListener;
    }

    public void clearTrailListener() {
        this.trailListener = null;
    }

    /**
     * With no record yet the listener is told and the service stops at once; this path expects a
     * listener to be set.
     */
    public void finishRecord() {
        if (record == null) {
            trailListener.onRecordFinished();
            stopSelf();
            return;
        }
        record.setEndPoint(record.getCurrentPoint());
        // The end time is the planned endTime only after the countdown has expired; otherwise it
        // is now.
        if (endTime != 0 && timeoutReached) {
            record.setEndTime(endTime);
        } else {
            record.setEndTime(System.currentTimeMillis());
        }

        float distance = TrailLocationUtil.getTrackDistanceKm(record.getPathPoints());
        record.setDistance(distance);
        record.setCloseType(0);
        // This upload passes true, so the listener is notified and the service stops once the
        // upload finishes, whether it succeeds or fails.
        uploadRecord(TrailRepositoryImpl.getInstance().saveRecord(record),true);
        stopLocating();
        locations.clear();

        // Removing the three tasks stops further countdowns, tags and periodic uploads.
        if (handler != null) {
            if (closeTask != null) {
                handler.removeCallbacks(closeTask);
            }
            if (contrailTask != null) {
                handler.removeCallbacks(contrailTask);
            }
            if (recordSaveTask != null) {
                handler.removeCallbacks(recordSaveTask);
            }
        }

    }

    /**
     * Results arrive on the main thread through ioToMain. This subscription is not added to
     * disposable.
     */
    public void uploadRecord(TrailRecordEntity entity, boolean finishRecord) {
        TrailRemoteService.getInstance().observeUploadRecord(entity)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new DisposableObserver<RecordUploadWrapper>() {

                    @Override
                    public void onNext(RecordUploadWrapper wrapper) {
                        handleUploaded(wrapper);
                    }

                    public void handleUploaded(RecordUploadWrapper wrapper) {
                        // Only the first successful upload copies the server id, turns close type
                        // 2 into 3 and caches the entity, because later uploads find recordId
                        // already set.
                        if (wrapper.getResultCode() == 0 && record.getRecordId() == 0) {
                            record.setRecordId(wrapper.getRecordEntity().getRecordId());
                            if (record.getCloseType() == 2) {
                                record.setCloseType(3);
                            }
                            TrailRecordCache recordCache = new TrailRecordCache();
                            recordCache.insertRecord(wrapper.getRecordEntity());
                        }
                        if (!finishRecord) return;
                        if (trailListener != null) {
                            trailListener.onRecordFinished();
                        }
                        stopSelf();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleGeneralError(e, (code, message) -> handleError(finishRecord, code, message));
                    }
                    private void handleError(boolean finishRecord, Integer code, String message) {
                        if (!finishRecord) return;
                        if (trailListener != null) {
                            trailListener.onRecordFinished();
                        }
                        stopSelf();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        // Removing every callback and message cancels any task that finishRecord did not remove.
        super.onDestroy();
        stopLocating();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().post(new EventTrailRecord());
        releaseWakeLock();
        RxUtil.dispose(disposable);
    }

    /**
     * Reloads the stored entity by local id and uploads it without finishing.
     */
    private void syncRecord() {
        TrailRecordEntity entity = TrailRepositoryImpl.getInstance().findRecordEntity(record.getId());
        if (entity != null) {
            uploadRecord(entity,false);
        }
    }

    /**
     * Each tag is stamped exactly 30 minutes after the previous one, not at the current time.
     * Example: with start S, tags are stamped S+30 min, then S+60 min, whenever they run. The
     * record's current time moves to that stamp before saving.
     */
    private void addContrailTag() {
        if (lastTagTime == 0) {
            lastTagTime = record.getStartTime();
        }
        AMapLocation location = record.getCurrentPoint();
        List<TimedAddress> tags = record.getContrailTag();
        if (tags == null) {
            tags = new ArrayList<>();
            record.setContrailTag(tags);
        }
        TimedAddress addr = new TimedAddress();
        addr.setAddr(location.getAddress());
        addr.setLat(location.getLatitude());
        addr.setLng(location.getLongitude());
        lastTagTime += 30 * 60 * 1000;
        addr.setTime(lastTagTime);
        tags.add(addr);
        if (trailListener != null) {
            trailListener.onContrailTagAdded(addr);
        }
        record.setCurrentTime(lastTagTime);
        TrailRepositoryImpl.getInstance().saveRecord(record);
    }

    /**
     * Preference values 1 to 8 map to 60 × n minutes (example: 3 gives 180); any other value
     * leaves closeMinutes unchanged.
     */
    private void startCloseTimer() {
        int closeType = PreferenceHelper.getInstance().getIntWithDefault("trailclosetype", 0);
        switch (closeType) {
            case 1:
                closeMinutes = 60;
                break;
            case 2:
                closeMinutes = 120;
                break;
            case 3:
                closeMinutes = 180;
                break;
            case 4:
                closeMinutes = 240;
                break;
            case 5:
                closeMinutes = 300;
                break;
            case 6:
                closeMinutes = 360;
                break;
            case 7:
                closeMinutes = 420;
                break;
            case 8:
                closeMinutes = 480;
                break;
        }

        // A positive time starts a once-a-minute countdown; otherwise the record is uploaded once
        // a minute.
        if (closeMinutes > 0) {
            trailListener.onCloseMinutesChanged(closeMinutes);
            closeTask = new CloseCountdownTask();
            handler.postDelayed(closeTask, 60000);
        } else {
            recordSaveTask = new RecordSaveTask();
            handler.postDelayed(recordSaveTask, 60000);
        }
    }

    public int getCloseMinutes() {
        return closeMinutes;
    }

    /**
     * Swallows reverse-geocoding errors so that a failed lookup leaves the address unchanged.
     */
    private static void ignoreError(Throwable throwable) throws Exception {

    }

    /**
     * Gives bound clients this service instance for setTrailListener, finishRecord and
     * getCloseMinutes.
     */
    public class TrailBinder extends Binder {
        public TrailService getService() {
            return TrailService.this;
        }
    }

    public interface TrailListener {
        void onLocationRecorded(AMapLocation location);

        void onPathUpdated(List<AMapLocation> path);

        void onContrailTagAdded(TimedAddress address);

        void onCloseMinutesChanged(int closeMinutes);

        void onRecordFinished();
    }

    /**
     * Reposts itself every 30 minutes until finishRecord or onDestroy removes it.
     */
    private class ContrailTask implements Runnable {

        @Override
        public void run() {
            addContrailTag();
            handler.postDelayed(this, 30 * 60 * 1000);
        }
    }

    /**
     * Example: with closeMinutes 2, the first run leaves 1, notifies, uploads and reposts; the
     * second reaches 0, sets timeoutReached and finishes, so endTime becomes the end time.
     */
    private class CloseCountdownTask implements Runnable {

        @Override
        public void run() {
            closeMinutes--;
            if (closeMinutes > 0) {
                if (trailListener != null) {
                    trailListener.onCloseMinutesChanged(closeMinutes);
                }
                syncRecord();
                handler.postDelayed(this, 60000);
            } else {
                timeoutReached = true;
                finishRecord();
            }
        }
    }

    /**
     * Uploads the stored record every minute and always reposts itself until it is removed.
     */
    private class RecordSaveTask implements Runnable {

        @Override
        public void run() {
            TrailRecordEntity entity = TrailRepositoryImpl.getInstance().findRecordEntity(record.getId());
            if (entity != null) {
                uploadRecord(entity,false);
            }
            handler.postDelayed(this, 60000);
        }
    }

    private void acquireWakeLock() {
        // Acquired only once; a partial wake lock keeps the CPU running while the screen is off.
        if (this.wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            if (pm != null) {
                this.wakeLock = pm
                        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass()
                                .getCanonicalName());
                // The lock is held until releaseWakeLock runs in onDestroy.
                this.wakeLock.acquire();
            }
        }
    }

    private void releaseWakeLock() {
        // Released only while held, and the field is cleared so a later acquire would create a new
        // lock.
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
            this.wakeLock = null;
        }
    }
}
