/*
 * Runs automatic attendance sign-in along two paths. In the foreground path, startAutoSign locates
 * the device, requestSignFlow builds the request, and requestServer calls the server; the answer
 * becomes events and a sound, and a next-request time is saved for each organization. In the
 * background path, syncDutyTimes caches duty times for yesterday, today and tomorrow and then
 * calls scheduleAlarms, which reads that cache through getSignTimes and getAlarmTime and arms a
 * sign alarm and a cancel alarm. backAutoSign sends a sign for a fence point in mode 1. Both paths
 * share this one singleton's fields, so successOrgIds and currentAlarmTime carry state between
 * calls.
 */
package com.belrebex.qoffice.biz.sign;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.belrebex.base.R;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.util.TripleContainer;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.NetworkUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.util.SystemUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.eventbus.EventAutoSign;
import com.belrebex.core.eventbus.EventAutoSignSuccess;
import com.belrebex.protocol.signinsettingstruct.SignInAddrInfo;
import com.belrebex.protocol.signinsettingstruct.UserDutyTime;
import com.belrebex.protocol.signinsrv.SignInSrvClient;
import com.belrebex.protocol.signinstruct.AutoSignRes;
import com.belrebex.protocol.signinstruct.AutomaticSignStruct;
import com.belrebex.protocol.signuserconfig.SignUserConfigClient;
import com.belrebex.protocol.signinsetting.SignInSettingClient;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.qoffice.biz.contacts.data.impl.VersionCache;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.malware.MalwareManager;
import com.belrebex.qoffice.biz.sign.model.LocationParams;
import com.belrebex.qoffice.biz.sign.model.SignArea;
import com.belrebex.qoffice.biz.sign.model.SignMapper;
import com.belrebex.qoffice.biz.sign.model.SignTimes;
import com.belrebex.qoffice.biz.trail.TrailLocationUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AutoSignManager extends BaseService {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built object to
     * another thread.
     */
    private static volatile AutoSignManager instance;
    /**
     * Organizations that the first location attempt already signed, as reported by the server with
     * show type -2. requestSignFlow removes them from allOrgIds so the second attempt does not
     * sign them again. startAutoSign clears the list before each run.
     */
    private List<Long> successOrgIds = new ArrayList<>();
    /**
     * Start or end time of the duty slot that the last scheduled alarm belongs to, in seconds.
     * getAlarmTime sets it as a side effect, and scheduleAlarms persists it.
     */
    private long currentAlarmTime = 0;
    /**
     * True means no duty-time sync is running. syncDutyTimes flips it to false to claim the sync
     * and sets it back in its finally block.
     */
    private AtomicBoolean requesting = new AtomicBoolean(true);
    /**
     * Created lazily by playPunchSound on its first call and kept for later plays.
     */
    private SoundPool soundPool;
    private int punchSoundId;
    /**
     * 构造函数
     */
    private AutoSignManager() {
    }

    /**
     * 获取Service实例对象
     */
    public static AutoSignManager getInstance() {
        // First check without the lock keeps later calls cheap. The second check inside the lock
        // stops two threads that both saw null from creating two instances.
        if (null == instance) {
            synchronized (AutoSignManager.class) {
                if (null == instance) {
                    instance = new AutoSignManager();
                }
            }
        }
        return instance;
    }

    /**
     * Signs in automatically at most once per server-given interval for the current organization.
     * It tries the last location type first and, if that yields show type -2, tries the other type
     * once. Returns silently when there is no network, no current organization, the next time is
     * not due, or either location permission is missing.
     */
    public void startAutoSign(final Activity activity){
        if(!NetworkUtils.isNetworkConnected(AppContext.getInstance())){
            return;
        }
        // Map from organization ID to the next allowed request time. That time is compared with
        // System.currentTimeMillis, and requestServer writes it from the server's answer.
        TreeMap<Long, Long> orgIds = loadNextTimes();
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        StringBuilder sb = new StringBuilder();
        sb.append("currentOrgId:").append(orgId).append("\r\n");
        if (!CollectionUtils.isEmptyMap(orgIds)) {
            for (Map.Entry<Long, Long> longLongEntry : orgIds.entrySet()) {
                sb.append("orgId:").append(longLongEntry.getKey())
                        .append("  nexttime:").append(longLongEntry.getValue()).append("\r\n");
            }
        }
        LogUtils.logDebug("sign", sb.toString());
        if (orgId <= 0) {
            return;
        }
        Long nexttime = orgIds.get(orgId);
        // A missing entry counts as due, so an organization with no saved time is signed right
        // away.
        if (!isNextTimeDue(nexttime)) {
            return;
        }
        final TreeMap<Long, Long> fintorgids = orgIds;
        final long fintorgId = orgId;
        // Defaults to type 2. toLocationType gives the fallback type, and only a successful second
        // attempt changes this preference.
        final int lastshowtype = PreferenceHelper.getCacheHelper().getInt("auto_sign_location_map_type", 2);
        LogUtils.logDebug("sign", "locationType:" + lastshowtype);
        // Cleared before the permission checks, so an early return below still leaves an empty
        // list.
        successOrgIds.clear();
        if (!AppUtils.hasAppPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                || !AppUtils.hasAppPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }
        TrailLocationUtil.getLocationByType(activity, lastshowtype)
                .flatMap(t -> requestSignFlow(fintorgids, fintorgId, t, activity))
                .filter(showTypeSignPair -> {

                    if (showTypeSignPair.second != null) {
                        LogUtils.logDebug("sign", "@@@@ first showType:" + showTypeSignPair.first + "  time:"
                                + showTypeSignPair.second.getSignTime() + "");
                    } else {
                        LogUtils.logDebug("sign", "@@@@ first showType:" + showTypeSignPair.first + "");
                    }
                    // Only -2 passes the filter and starts the second attempt with the other
                    // location type. Any other show type is handled here and ends the stream with
                    // no retry and no change to the stored location type.
                    switch (showTypeSignPair.first) {
                        // -2：不需要提示，记录已打卡成功的组织后用另一种定位方式再试
                        case -2:
                            if (showTypeSignPair.second != null
                                    && showTypeSignPair.second.getSucOrgIds() != null) {
                                successOrgIds.addAll(showTypeSignPair.second.getSucOrgIds());
                            }
                            return true;
                        default:
                            processShowType(showTypeSignPair.first, showTypeSignPair.second);
                            return false;
                    }
                })
                .flatMap(pair -> TrailLocationUtil.getLocationByType(activity, toLocationType(lastshowtype)))
                .flatMap(t -> requestSignFlow(fintorgids, fintorgId, t, activity))
                .subscribe(showTypeSignPair -> {

                    if (showTypeSignPair.second != null) {
                        LogUtils.logDebug("sign", "@@@@ second showType:" + showTypeSignPair.first + "  time:"
                                + showTypeSignPair.second.getSignTime() + "");
                    } else {
                        LogUtils.logDebug("sign", "@@@@ second showType:" + showTypeSignPair.first + "");
                    }
                    // A second -2 is dropped without any event. Only a usable second result makes
                    // the fallback location type the new preference, so the next run starts with
                    // it.
                    if (showTypeSignPair.first != -2) {
                        processShowType(showTypeSignPair.first, showTypeSignPair.second);
                        PreferenceHelper.getCacheHelper().putInt("auto_sign_location_map_type",
                                toLocationType(lastshowtype));
                    }
                }, t -> LogUtils.logDebug("sign", AppUtils.getStackTraceString(t)));
    }

    /**
     * Show type 1 posts EventAutoSign. Type 2 posts a success event and plays the punch sound when
     * the server asks for it. Types 3 and 4 post the success event without sound. A sign time of
     * -1 suppresses types 2 to 4, and any other type does nothing.
     */
    private void processShowType(int type, AutoSignRes autoSignRes) {
        LogUtils.logDebug("sign", "@@@@ second processShowType:" + type + "");
        if (type == 1) {
            EventBus.getDefault().post(new EventAutoSign());
        } else if (type == 2) {
            if (autoSignRes.getSignTime() == -1) {
                return;
            }
            if (autoSignRes.getIsPlaySignAudio()) {
                playPunchSound();
            }
            EventBus.getDefault().post(new EventAutoSignSuccess(type, autoSignRes.getSignTime(), autoSignRes.getJumpUrl()));
        } else if (type == 3 || type == 4) {
            if (autoSignRes.getSignTime() == -1) {
                return;
            }
            EventBus.getDefault().post(new EventAutoSignSuccess(type, autoSignRes.getSignTime(), autoSignRes.getJumpUrl()));
        }
    }

    /**
     * When location failed, emits (-2, null) without any network call, so the caller's -2 handling
     * retries with the other location type. Otherwise it builds an automatic sign request from the
     * location, device and Wi-Fi data and sends it through requestServer on the IO scheduler.
     */
    public Observable<Pair<Integer, AutoSignRes>> requestSignFlow(TreeMap<Long, Long> orgIds, final long orgId, LocationParams params, final Activity activity){
        if (!params.isSuccess()) {
            return Observable.create(e -> {
                Pair<Integer, AutoSignRes> showTypeSignPair = new Pair<>(-2, null);
                e.onNext(showTypeSignPair);
                e.onComplete();
            });
        }
        return NetworkUtils.getWifiInfo(activity, false).map(wifiInfoResult -> {
            AutomaticSignStruct automaticInfo = new AutomaticSignStruct();
            automaticInfo.setOrgId(orgId);
            automaticInfo.setDeviceId(AppUtils.getDeviceId(activity));
            automaticInfo.setLatitude(params.getLatitude());
            automaticInfo.setLongitude(params.getLongitude());
            automaticInfo.setPlaceName(params.getAddress());
            automaticInfo.setShortPlace(params.getPoiName());
            automaticInfo.setIsMalware(isMalwareFlagged());
            // Without Wi-Fi info the Wi-Fi MAC field is left unset. When present, the access
            // point's BSSID is sent.
            if (wifiInfoResult.isPresent()) {
                WifiInfo wifiInfo = wifiInfoResult.get();
                String BSSID = wifiInfo.getBSSID();
                automaticInfo.setWifiMacAddr(BSSID);
            }

            List<Long> orgids = AccountManager.getInstance().getOrgIds();
            ArrayList<Long> aceagrList = (ArrayList<Long>) orgids;
            // Drops organizations the first attempt already signed. For example, with orgIds [11,
            // 12, 13] and successOrgIds [12], allOrgIds becomes [11, 13].
            if (successOrgIds.size() > 0) {
                aceagrList.removeAll(successOrgIds);
            }
            automaticInfo.setAllOrgIds(aceagrList);
            automaticInfo.setAutoSignMode(0);//自动打卡
            return automaticInfo;

        }).observeOn(Schedulers.io()).flatMap(struct -> requestServer(struct, orgIds, orgId));
    }

    /**
     * Makes the blocking newAutomaticSign call, which fills showType, nextTime and autoSignRes. On
     * return code 0 it stores nextTime for orgId into the shared map, persists the whole map, and
     * emits the show type with the result. A non-zero code becomes an AceException error. When
     * isThereInternetConnection returns false, this block emits nothing itself.
     */
    public Observable<Pair<Integer, AutoSignRes>> requestServer(final AutomaticSignStruct struct, final TreeMap<Long, Long> orgIds, final long orgId) {
        LogUtils.logDebug("sign", "requestServer");
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                IntResultListener showType = new IntResultListener();
                LongResultListener nextTime = new LongResultListener();
                AutoSignRes autoSignRes = new AutoSignRes();
                int retCode = SignInSrvClient.get().newAutomaticSign(struct,  showType,  nextTime,  autoSignRes);
                if (retCode == 0) {
                    // Written before emitting, so startAutoSign's next run sees the new due time
                    // even if the subscriber fails.
                    orgIds.put(orgId, nextTime.get());
                    saveNextTimes(orgIds);
                    Pair<Integer, AutoSignRes> showTypeSignPair = new Pair<>(showType.get(), autoSignRes);
                    emitter.onNext(showTypeSignPair);
                    emitter.onComplete();
                    LogUtils.logDebug("sign", "nextTime : " + nextTime.get());
                } else {
                    emitter.onError(new AceException(retCode));
                }
            }
        });
    }

    /**
     * Same server call as requestServer, but it only emits the return code 0 and saves no next
     * time. It serves the background sign from backAutoSign.
     */
    public Observable<Integer> requestServerSimple(final AutomaticSignStruct struct) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                IntResultListener showType = new IntResultListener();
                LongResultListener nextTime = new LongResultListener();
                AutoSignRes autoSignRes = new AutoSignRes();
                int retCode = SignInSrvClient.get().newAutomaticSign(struct,  showType,  nextTime,  autoSignRes);
                LogUtils.logError("AutoSignManager", "!!!! requestServer retCode  : " + retCode);
                if (retCode == 0) {
                    LogUtils.logError("AutoSignManager", "!!!! requestServer RET_SUCCESS showType : " + showType.get() +" signTime:" + DateUtils.formatDateTime(autoSignRes.getSignTime()));
                    emitter.onNext(retCode);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(retCode));
                }
            }else {
                LogUtils.logError("AutoSignManager", "!!!! requestServer isThereInternetConnection  : false");
            }
        });
    }

    /**
     * Background sign at a fence point, in mode 1. The point's coordinates stand in for a location
     * fix, and no malware flag is set. Wi-Fi info comes from getCurrentWifiInfo, which needs no
     * Activity.
     */
    public Observable<Integer> backAutoSign(long orgId, SignArea.SignPoint signPoint) {
        LogUtils.logError("AutoSignManager", "!!!! backAutoSign");
        return NetworkUtils.getCurrentWifiInfo().map(wifiInfoResult -> {
            AutomaticSignStruct automaticInfo = new AutomaticSignStruct();
            automaticInfo.setOrgId(orgId);
            automaticInfo.setDeviceId(AppUtils.getDeviceId(YbApplication.getInstance()));
            automaticInfo.setLatitude(signPoint.getLatitude());
            automaticInfo.setLongitude(signPoint.getLongitude());
            automaticInfo.setPlaceName(signPoint.getName());
            automaticInfo.setShortPlace(signPoint.getAddr());
            automaticInfo.setAutoSignMode(1);

            if (wifiInfoResult.isPresent()) {
                WifiInfo wifiInfo = wifiInfoResult.get();
                String BSSID = wifiInfo.getBSSID();
                automaticInfo.setWifiMacAddr(BSSID);
            }
            LogUtils.logError("AutoSignManager", "!!!! return automaticInfo setAutoSignMode" );
            return automaticInfo;

        }).flatMap(this::requestServerSimple);
    }


    private boolean isNextTimeDue(Long time) {
        LogUtils.logDebug("sign", "nextTime:" + time + " currentTimeMillis:" + System.currentTimeMillis());
        // Null means no time was saved yet and counts as due. An equal time also counts as due.
        return time == null || time <= System.currentTimeMillis();
    }

    private TreeMap<Long, Long> loadNextTimes() {
        return VersionCache.instance.loadVersions("signnexttime");
    }

    private void saveNextTimes(TreeMap<Long, Long> date) {
        VersionCache.instance.saveVersions("signnexttime", date);
    }

    /**
     * Called from processShowType for show type 2 when the server's result asks for audio.
     */
    public void playPunchSound() {
        final AudioManager mAudioManager = (AudioManager) AppContext.getInstance()
                .getSystemService(Context.AUDIO_SERVICE);
        if (soundPool == null) {
            // Holds one stream. The sample is loaded once and the listener plays it when loaded.
            // Later calls play the loaded sample. Nothing plays while notification volume is 0.
            soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
            soundPool.setOnLoadCompleteListener((
                    sp, sampleId, status) -> {
                        if (mAudioManager.getStreamVolume(
                                AudioManager.STREAM_NOTIFICATION) == 0) {
                            return;
                        }
                        sp.play(sampleId, 1, 1, 0, 0, 1);
                    });
            punchSoundId = soundPool.load(AppContext.getInstance(), R.raw.punch_card, 1);
        } else if (mAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
            soundPool.play(punchSoundId, 1, 1, 0, 0, 1);
        }
    }

    /**
     * Cancels both pending broadcasts, works out the next slot through getAlarmTime, and arms a
     * sign alarm with that op type plus a cancel alarm with op type 3. currentAlarmTime is
     * persisted before the null check, so when no slot remains the value left from an earlier call
     * is stored.
     */
    public void scheduleAlarms() {
        cancelAlarm();
        AlarmManager alarmMgr = (AlarmManager) AppContext.getInstance()
                .getSystemService(Context.ALARM_SERVICE);
        if (alarmMgr == null) return;

        TripleContainer<Integer, Long, Long> threeContainer = getAlarmTime();
        PreferenceHelper.getInstance().putLong2("back_auto_sign_current_time", currentAlarmTime);
        LogUtils.logError("AutoSignManager", "!!!! createAutoSign threeContainer : " + threeContainer + " currentAlarmTime : " + currentAlarmTime+"userId:"+AccountManager.getInstance().getUserId() );
        if (threeContainer == null) {
            return;
        }
        Intent intent = new Intent("com.belrebex.qoffice.biz.sign.AUTO_SIGN_ACTION");
        intent.putExtra("op_type", threeContainer.getFirst());
        createAlarm(alarmMgr, threeContainer.getFirst(), threeContainer.getSecond(), "com.belrebex.qoffice.biz.sign.AUTO_SIGN_ACTION");


        // The cancel alarm fires 1800 s (30 minutes) after the slot's start or end time. It uses
        // its own action, so it is a separate pending intent from the sign alarm.
        createAlarm(alarmMgr, 3, threeContainer.getThird(), "com.belrebex.qoffice.biz.sign.AUTO_SIGN_CANCEL_ACTION");
    }

    public long getCurrentAlarmTime() {
        // Zero counts as not loaded. After a restart the value comes back from what scheduleAlarms
        // saved. If nothing was saved, every call reads the preference again.
        if (currentAlarmTime == 0L) {
            currentAlarmTime = PreferenceHelper.getInstance().getLongWithDefault("back_auto_sign_current_time", 0L);
        }
        return currentAlarmTime;
    }

    /**
     * Turns alarmTime from seconds into milliseconds, where 0 means now, and applies the clock
     * correction. Op type 2 is delayed one extra minute. On Marshmallow and later it uses
     * setExactAndAllowWhileIdle so the alarm also fires in Doze.
     */
    private void createAlarm(AlarmManager alarmMgr, int opType, long alarmTime, String action) {
        if (alarmMgr == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.putExtra("op_type", opType);
        // Pending intents match on action, not extras. With request code 0 and
        // FLAG_UPDATE_CURRENT, a new alarm for the same action replaces the extras of the old one,
        // and cancelAlarm matches it with an intent that has no extras.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(AppContext.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long triggerTime;
        if (alarmTime != 0) {
            // For example, alarmTime 1,700,000,000 s becomes 1,700,000,000,000 ms.
            triggerTime = alarmTime * 1000;
        } else {
            triggerTime = System.currentTimeMillis();
        }
        LogUtils.logError("AutoSignManager", "!!!! createAlarm alarmTime : " + DateUtils.formatDateTime(triggerTime) +"  time : " + alarmTime + " opType : " + opType);
        // 按本地时间与服务器时间的差值校正
        triggerTime = triggerTime + (System.currentTimeMillis() - AccountManager.getInstance().getServerTime());
        if(opType == 2){
            // For example, an end-of-duty trigger at 18:00:00 fires at 18:01:00.
            triggerTime = triggerTime + 1000 * 60;
        }
        LogUtils.logError("AutoSignManager", "!!!! createAlarm alarmTime : " + DateUtils.formatDateTime(triggerTime) +"  time : " + alarmTime + " opType : " + opType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmMgr.setExact(AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent);
            } else {
                alarmMgr.set(AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent);
            }
        }

    }

    /**
     * Cancels both broadcasts armed by scheduleAlarms by rebuilding pending intents with the same
     * actions and request code, then cancels the application's scheduled auto-sign work.
     */
    public void cancelAlarm() {
        LogUtils.logError("AutoSignManager", "!!!! cancelAlarm");

        AlarmManager alarmMgr = (AlarmManager) AppContext.getInstance()
                .getSystemService(Context.ALARM_SERVICE);
        if (alarmMgr == null) return;

        Intent intent = new Intent("com.belrebex.qoffice.biz.sign.AUTO_SIGN_ACTION");
        PendingIntent alarmIntent = PendingIntent.getBroadcast(AppContext.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmMgr.cancel(alarmIntent);

        Intent cancelIntent = new Intent("com.belrebex.qoffice.biz.sign.AUTO_SIGN_CANCEL_ACTION");
        PendingIntent cancelAlarmIntent = PendingIntent.getBroadcast(AppContext.getInstance(), 0, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmMgr.cancel(cancelAlarmIntent);
        YbApplication.getInstance().cancelAutoSignWork();
    }

    /**
     * 由缓存的昨天/今天/明天打卡时间推算出接下来要用的打卡时间
     */
    private SignTimes getSignTimes() {
        TypeToken<Map<Long, SignTimes>> typeToken = new TypeToken<Map<Long, SignTimes>>() {
        };
        // Cache keyed by day start in seconds. syncDutyTimes writes it with at most yesterday,
        // today and tomorrow.
        Map<Long, SignTimes> timeMap = PreferenceHelper.getInstance().getObject("sign_time_info", typeToken.getType());
        if (timeMap == null) {
            return null;
        }
        long backAutoTime = PreferenceHelper.getInstance().getLong("back_auto_sign_time");
        LogUtils.logError("AutoSignManager", "!!!! getSignTimes backAutoSignTime : " + backAutoTime);

        // Today's times are used unless the current time is past their latest time or the
        // background sign already covered their latest end. In that case tomorrow's times are
        // taken, or today's shifted with toNextDay when tomorrow is missing.
        SignTimes signTimes = timeMap.get(getDayTimestamp(0));
        if (signTimes == null) {

            // With no entry for today, yesterday's times are shifted with toNextDay to stand for
            // today. If today is already over, tomorrow's entry is used, or a second toNextDay
            // when there is none.
            signTimes = timeMap.get(getDayTimestamp(1));
            if (signTimes == null) {
                // With neither today nor yesterday cached, tomorrow's times are shifted back with
                // toBeforeDay and forward again only when that day is already over.
                signTimes = timeMap.get(getDayTimestamp(2));
                // A type of 2 on the entry being reused ends the search with null, here and in the
                // other branches.
                if (signTimes == null || signTimes.getType() == 2) {
                    return null;
                }
                signTimes.toBeforeDay();

                if (DateUtils.getCurrentSeconds() > signTimes.latestTime() || backAutoTime == signTimes.latestEndTime()) {
                    signTimes.toNextDay();
                }

            } else {
                if (signTimes.getType() == 2) {
                    return null;
                }
                signTimes.toNextDay();
                if (DateUtils.getCurrentSeconds() > signTimes.latestTime() || backAutoTime == signTimes.latestEndTime()) {
                    SignTimes tomorrowTimes = timeMap.get(getDayTimestamp(2));
                    if (tomorrowTimes != null) {
                        signTimes = tomorrowTimes;
                    } else {
                        signTimes.toNextDay();
                    }
                }
            }

        } else {
            int type = signTimes.getType();
            //大于最晚时间 或者backAutoTime 等于最晚结束时间
            if (DateUtils.getCurrentSeconds() > signTimes.latestTime() || backAutoTime == signTimes.latestEndTime()) {

                signTimes = timeMap.get(getDayTimestamp(2));
                if (signTimes == null) {

                    if (type == 2) {
                        return null;
                    }

                    // Reached only when today's entry exists, so this lookup is not null.
                    signTimes = timeMap.get(getDayTimestamp(0));
                    signTimes.toNextDay();

                }
            }
        }
        return signTimes;
    }

    //<Integer, Long, Long>     type , alarmTime(when to show pop), cancelTime(when to cancel sign work)
    private TripleContainer<Integer, Long, Long> getAlarmTime() {
        SignTimes signTimes = getSignTimes();
        LogUtils.logError("AutoSignManager", "!!!! getAlarmTime signTimes : " + signTimes);
        // Holidays get no alarm at all.
        if (signTimes == null || signTimes.isHoliday()) return null;

        long backAutoTime = PreferenceHelper.getInstance().getLong("back_auto_sign_time");
        LogUtils.logError("AutoSignManager", "!!!! getAlarmTime backAutoSignTime : " + backAutoTime);

        long currentTime = DateUtils.getCurrentSeconds();
        int index = 0;
        // Walks the day's duty slots in order and returns the first alarm still ahead. The first
        // value is the op type (1 for start, 2 for end). The second is the alarm time in seconds,
        // where 0 fires at once. The third is the cancel time, 30 minutes after the slot's time.
        for (SignTimes.SignTime signTime : signTimes.getSignTimes()) {

            boolean alarmType;
            // A background sign matching the slot start means the start is done, so only the end
            // checks run. A background sign at or after the slot end skips the whole slot. For
            // example, with slots 09:00-12:00 and 13:00-18:00 and backAutoTime at 12:00, the first
            // slot is skipped.
            if (backAutoTime == signTime.startTime) {
                alarmType = true;
            } else {
                if (signTime.endTime <= backAutoTime) {
                    index++;
                    continue;
                }
                alarmType = false;
            }
            //上班打卡
            if (currentTime < signTime.getLowStartTime(index) && alarmType == false) {
                //低配置上班时间
                currentAlarmTime = signTime.startTime;
                // Before the low start time, the alarm is set for that time. Between it and the
                // high start time, the 0L case below fires immediately.
                return TripleContainer.of(1, signTime.getLowStartTime(index), signTime.startTime + 1800);
            }
            if (currentTime <= signTime.getHighStartTime() && alarmType == false) {
                //高配置上班时间
                currentAlarmTime = signTime.startTime;
                return TripleContainer.of(1, 0L, signTime.startTime + 1800);
            }

            //下班打卡
            if (currentTime < signTime.getLowEndTime()) {
                //低配置下班时间
                currentAlarmTime = signTime.endTime;
                // The end alarm uses the slot's end time itself. createAlarm delays op type 2 by
                // one more minute.
                return TripleContainer.of(2, signTime.endTime, signTime.endTime + 1800);
            }
            if (currentTime < signTime.getHighEndTime()) {
                currentAlarmTime = signTime.endTime;
                // Past the low end time but before the high end time, the alarm fires immediately.
                return TripleContainer.of(2, 0L, signTime.endTime + 1800);
            }
            index++;
        }

        return null;
    }

    public Completable syncDutyTimes(final long orgId) {
        // If another sync holds the flag, this returns an already-complete Completable and does
        // not wait for that sync.
        if (!requesting.compareAndSet(true, false))
            return Completable.complete();
        return Completable.create(emitter -> {
            try {
            if (isThereInternetConnection(emitter)) {
                ArrayList<Long> indexList = new ArrayList<>();
                indexList.add(getDayTimestamp(0));
                // Only today and tomorrow are asked for. Yesterday is carried over from the local
                // cache below.
                indexList.add(getDayTimestamp(2));
                TreeMap<Long, UserDutyTime> timeMap = new TreeMap<>();
                SignInAddrInfo addrInfo = new SignInAddrInfo();
                int retCode = SignInSettingClient.get().getDaysUserDuty(orgId, indexList, timeMap, addrInfo);
                LogUtils.logError("AutoSignManager", "!!!! getDaysUserDuty " + retCode + "  orgId : " + orgId+" userId : "+AccountManager.getInstance().getUserId());

                if (retCode == 0) {
                    SignArea vo = SignMapper.getInstance().aceToVo(addrInfo);
                    PreferenceHelper.getInstance().putObject("sign_addr_info", vo);

                    TypeToken<Map<Long, SignTimes>> typeToken = new TypeToken<Map<Long, SignTimes>>() {
                    };
                    Map<Long, SignTimes> signTimesMap = PreferenceHelper.getInstance().getObject("sign_time_info", typeToken.getType());
                    if (signTimesMap == null) {
                        signTimesMap = new TreeMap<>();
                    }
                    // A fresh map replaces the cache, so days older than yesterday drop out. For
                    // example, a cache with days D-1, D and D+1 synced on day D+1 keeps D as
                    // yesterday, and the server fills D+1 and D+2.
                    TreeMap<Long, SignTimes> saveTimesMap = new TreeMap<>();

                    /* --------------------------------获取(昨日/今日/明日)的打卡时间和法定节假日 start--------------------------------- */
                    long yesterdayTimestamp = getDayTimestamp(1);
                    SignTimes yesterdaySignTimes = signTimesMap.get(yesterdayTimestamp);
                    if (yesterdaySignTimes != null) {
                        LogUtils.logError("AutoSignManager", "!!!! yesterdaySignTimes : " + yesterdaySignTimes);
                        saveTimesMap.put(yesterdayTimestamp, yesterdaySignTimes);
                    }

                    long todayTimestamp = getDayTimestamp(0);
                    UserDutyTime todayDutyTime = timeMap.get(todayTimestamp);
                    // A day the server did not return yields no SignTimes here, so that key is
                    // left out of the saved map.
                    SignTimes todaySignTimes = SignMapper.getInstance().aceToVo(todayDutyTime);
                    if (todaySignTimes != null) {
                        LogUtils.logError("AutoSignManager", "!!!! todaySignTimes : " + todaySignTimes);
                        saveTimesMap.put(todayTimestamp, SignMapper.getInstance().aceToVo(todayDutyTime));
                    }

                    long tomorrowTimestamp = getDayTimestamp(2);
                    UserDutyTime tomorrowDutyTime = timeMap.get(tomorrowTimestamp);
                    SignTimes tomorrowSignTimes = SignMapper.getInstance().aceToVo(tomorrowDutyTime);
                    if (tomorrowSignTimes != null) {
                        LogUtils.logError("AutoSignManager", "!!!! tomorrowSignTimes : " + tomorrowSignTimes);
                        saveTimesMap.put(tomorrowTimestamp, SignMapper.getInstance().aceToVo(tomorrowDutyTime));
                    }

                    PreferenceHelper.getInstance().putObject("sign_time_info", saveTimesMap);

                    //更新alarm
                    scheduleAlarms();

                    /* --------------------------------获取(昨日/今日/明日)的打卡时间和法定节假日 end--------------------------------- */

                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(retCode));
                }
            }
            } finally {
                // Runs on success, on error, and when there is no connection, so a failed sync
                // never blocks later ones.
                requesting.set(true);
            }
        });
    }

    // offset：0 今天，1 昨天，2 明天；返回秒
    public long getDayTimestamp(int offset) {
        long theTime = 0;
        switch (offset) {
            case 0:
                theTime = DateUtils.getTodayStartMillis();
                break;
            case 1:
                theTime = DateUtils.getYesterdayStartMillis();
                break;
            case 2:
                theTime = DateUtils.getTomorrowStartMillis();
                break;
        }
        // Any offset other than 0, 1 or 2 leaves theTime at 0 and so returns 0.
        return theTime / 1000;
    }

    /**
     * Emits the organization set for full auto sign, or 0L when it is off, and persists a non-zero
     * ID under "back_auto_sign_org_id". Every 0L path also cancels the alarms. A non-zero return
     * code completes without emitting any value.
     */
    public Observable<Long> fetchFullAutoSignOrgId() {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                ArrayList<String> keylist = new ArrayList<>();
                keylist.add("isFullAutoSign");
                keylist.add("fullAutoSignOrg");
                keylist.add("orgAutoSignStatus");
                TreeMap<String, String> valueMap = new TreeMap<>();
                int retCode = SignUserConfigClient.get().getUserConfig(AccountManager.getInstance().getCurrentOrgId(), keylist, valueMap);
                if (retCode == 0) {
                    try {
                        String fullAutoSignOrg = valueMap.get("fullAutoSignOrg");
                        String orgAutoSignStatus = valueMap.get("orgAutoSignStatus");
                        // A missing or non-numeric status throws here. The catch below then treats
                        // it like auto sign being off.
                        int status = Integer.parseInt(orgAutoSignStatus);
                        // Bit 2 (value 4) must be set. For example, status 5 (binary 101) enables
                        // it, while status 3 (binary 011) emits 0L and cancels the alarms.
                        if (!TextUtils.isEmpty(fullAutoSignOrg) && (status & (1 << 2)) == (1 << 2)) {
                            Long orgId = Long.parseLong(valueMap.get("fullAutoSignOrg"));
                            PreferenceHelper.getInstance().putLong2("back_auto_sign_org_id", orgId);
                            emitter.onNext(orgId);
                        } else {
                            emitter.onNext(0L);
                            cancelAlarm();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        emitter.onNext(0L);
                        cancelAlarm();
                    }
                }
                emitter.onComplete();

            }
        });
    }

    //  是否开启MalWare监测
    public boolean isMalwareFlagged() {
        // Scanning runs only on devices SystemUtils marks as special. All other devices report
        // false.
        if (!SystemUtils.isSpecialDevice()) return false;
        return hasMalwareApp();
    }

    public boolean hasMalwareApp() {
        List<ApplicationInfo> apps = AppContext.getInstance().getPackageManager()
                .getInstalledApplications(PackageManager.GET_META_DATA);
        List<String> malwares = MalwareManager.getInstance().getMalwareList();
        // An empty or missing malware list reports false without scanning installed apps.
        if (CollectionUtils.isEmpty(malwares)) {
            return false;
        }
        for (ApplicationInfo app : apps) {
            // Matches by exact package name against each installed application.
            if (malwares.contains(app.packageName)) {
                return true;
            }
        }
        return false;
    }

    /** Full auto sign for one organization: fetches its duty times and schedules the alarms. */
    public Completable startAutoSign(long orgId) {
        return syncDutyTimes(orgId);
    }

    /** Turns full auto sign off: no alarm and no sign fence stays. */
    public void stopAutoSign() {
        cancelAlarm();
        clearFences();
    }

    /** A background sign at a fence's point (see backAutoSign). */
    public Observable<Integer> autoSign(long orgId, SignArea.SignPoint signPoint) {
        return backAutoSign(orgId, signPoint);
    }

    /** The alarm time the current auto sign belongs to. */
    public long getAutoSignTime() {
        return getCurrentAlarmTime();
    }

    public void clearFences() {
        // Destroys the fence client held by the application object.
        YbApplication.getInstance().destroyFenceClient();
    }

    /** Schedules the alarms anew from the stored duty times. */
    public void refresh() {
        scheduleAlarms();
    }

    /** What the web page's malware check gets: whether an app of the malware list is installed. */
    public boolean getMalwareResult() {
        return hasMalwareApp();
    }

    /**
     * Flips between the two location types: 1 becomes 2, and any other value, including the
     * default 2, becomes 1.
     */
    private int toLocationType(int locationType){
        if(locationType == 1){
            return 2;
        }else {
            return 1;
        }
    }
}
