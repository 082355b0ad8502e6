/*
 * Turns the hardware step counter's running total into a daily step count, stores it locally and
 * uploads it, and wraps the step service's leaderboard, praise, share, goal and ranking-membership
 * calls. A single cumulative sensor reading (getStepByDetector) is taken per query. It becomes
 * today's total by subtracting a per-day start value kept in preferences, is saved to the local
 * step database, and is uploaded from time to time through uploadIncrement. Shared state lives
 * mainly in PreferenceHelper keys: the detected sensor type, the day-start and last-reading
 * snapshots, the last uploaded total and two upload timestamps. observeSensorType must store
 * sensor type 2 before queryTodaySteps, querySteps' new-day branch and the repeating alarm do any
 * sensor work. Network calls run on BackgroundExecutor or inside Rx Observables, and results reach
 * DataCallback instances on the main thread or go through emitters.
 */
package com.belrebex.pedometer.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sankuai.waimai.router.Router;
import com.belrebex.pedometer.SportFragment;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.util.UserSession;
import com.belrebex.base.core.util.VersionUtils;
import com.belrebex.base.core.db.generator.Steps;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.exception.NetworkConnectionException;
import com.belrebex.component.AppContext;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.pedometer.R;
import com.belrebex.pedometer.event.GoalChangeEvent;
import com.belrebex.pedometer.event.RankEvent;
import com.belrebex.pedometer.model.DayStartSteps;
import com.belrebex.pedometer.model.PedometerItem;
import com.belrebex.pedometer.model.PedometerProfile;
import com.belrebex.pedometer.model.PraiseMeUser;
import com.belrebex.pedometer.model.TotalInfo;
import com.belrebex.pedometer.model.WeekData;
import com.belrebex.pedometer.protocol.ClientInfo;
import com.belrebex.pedometer.protocol.DayData;
import com.belrebex.pedometer.protocol.LeaderboardParam;
import com.belrebex.pedometer.protocol.Result;
import com.belrebex.pedometer.protocol.ShareParam;
import com.belrebex.pedometer.protocol.StepClient;
import com.belrebex.pedometer.protocol.StepDailyDataParam;
import com.belrebex.pedometer.protocol.StepData;
import com.belrebex.pedometer.protocol.StepDataList;
import com.belrebex.pedometer.protocol.StepInfo;
import com.belrebex.pedometer.protocol.StepPraiseMe;
import com.belrebex.pedometer.protocol.StepPraiseTo;
import com.belrebex.pedometer.protocol.StepPraiseUser;
import com.belrebex.pedometer.protocol.StepUserInfo;
import com.belrebex.router.model.IOrganizationVo;
import com.belrebex.router.service.ContactService;
import com.belrebex.router.service.PersonInfoService;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Lazily created singleton. Its instance fields are process-wide flags shared by sensor listener
 * callbacks, background runnables and main-thread posts.
 */
public class StepManager extends BaseService implements PedometerService {
    /**
     * Cap for any single upload and for the day total saved locally. Example: a computed total of
     * 150000 is sent and saved as 100000.
     */
    public static int maxStepsPerUpload = 100000;
    private static volatile StepManager instance;
    /**
     * Set only by the probe listener in decideSensorType and never reset. After one successful
     * probe, later probes in the same process skip the one-second fallback to type 1.
     */
    private boolean sensorDetected = false;
    /**
     * Refreshed on the main thread when the probe gets its first valid reading, so the screen can
     * reload with sensor counting enabled.
     */
    private SportFragment.EnabledListener enabledListener;
    /**
     * Cleared at the start of each getStepByDetector call and read by its one-second timeout.
     * Being a single field, it is shared by overlapping calls.
     */
    private boolean stepReceived = false;
    /**
     * Guards scheduleRepeatAlarm so the alarm is posted at most once per process. It is never
     * cleared.
     */
    private boolean alarmScheduled = false;

    private StepManager() {
    }

    /**
     * Double-checked locking. The volatile field makes a fully constructed instance visible to
     * threads that skip the synchronized block.
     */
    public static StepManager getInstance() {
        if (instance == null) {
            synchronized (StepManager.class) {
                if (instance == null) {
                    instance = new StepManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the increment upload and discards its result code. Only the background task in setGoal
     * uses it.
     */
    private void doUploadIncrement(final int uploadStep) {
        uploadIncrement(uploadStep);
    }

    /**
     * Queues uploadIncrement on a background thread with a cumulative day total. The step target
     * is not changed here, and uploadIncrement decides whether anything is sent.
     */
    @Override
    public void setGoal(final int uploadStep) {
        BackgroundExecutor.execute(() -> doUploadIncrement(uploadStep));
    }

    /**
     * Sends only when the total exceeds the last successfully uploaded total stored under
     * "pedometerincstep". The whole total (capped) is sent, not the difference. The stored value
     * changes only on code 0, so a failed upload is retried on the next call. Returns the server
     * code, or -1 when nothing was sent. Example: stored 3000, uploadStep 4200, incr 1200, so 4200
     * is sent and then stored.
     */
    private int uploadIncrement(int uploadStep) {
        int lastStep = PreferenceHelper.getInstance().getInt("pedometerincstep");
        int incr = uploadStep - lastStep;
        LogUtils.logMessage("@@@@uploadIncr lastStep:" + lastStep + "  uploadStep:" + uploadStep + "  incr:" + incr);
        if (incr > 0) {
            int step;
            // Only the sent value is capped. The uncapped uploadStep is what gets stored on
            // success, so later comparisons use the real total.
            if (uploadStep > maxStepsPerUpload) {
                step = maxStepsPerUpload;
            } else {
                step = uploadStep;
            }
            StepInfo stepInfo = buildStepInfo(step);
            LogUtils.logMessage("@@@@uploadIncr step  time:" + DateUtils.formatTime(stepInfo.getTime()) + "  step:" + step);
            ClientInfo clientInfo = buildClientInfo();
            int code = StepClient.get().uploadStepByTime(stepInfo, clientInfo);
            if (code == 0) {
                PreferenceHelper.getInstance().putInt2("pedometerincstep", uploadStep);
                // Only with sensor type 2 does a success refresh the timestamp behind
                // uploadStepsIfDue's 25-minute throttle.
                if (clientInfo.getSensorType() == 2) {
                    PreferenceHelper.getInstance().putLong2("step_upload_time", System.currentTimeMillis());
                }
                LogUtils.logMessage("@@@@uploadIncr success  time:" + stepInfo.getTime() + "  step:" + step);
            } else {
                LogUtils.logMessage("@@@@uploadIncr failed  time:" + stepInfo.getTime() + "  step:" + step + "  code:" + code);
            }
            return code;
        } else if (incr < 0 && 1 == PreferenceHelper.getCacheHelper().getIntWithDefault("step_sensor_type", 0)) {
            PreferenceHelper.getInstance().putInt2("pedometerincstep", 0);
            LogUtils.logMessage("@@@@uploadIncr clear lastStep");
        }
        return -1;
    }

    /**
     * Uploads an absolute total for a given day timestamp in the background, without touching any
     * preference keys. mergeWeekData uses it to push past-day local totals that are higher than
     * the server's.
     */
    public void uploadStepsByDay(final int steps, final long time) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                StepInfo stepInfo = buildStepInfoAt(steps, time);
                LogUtils.logMessage("@@@@uploadStepByDay step  time:" + time + "  step:" + steps);
                ClientInfo clientInfo = buildClientInfo();
                int code = StepClient.get().uploadStepByTime(stepInfo, clientInfo);
                if (code == 0) {
                    LogUtils.logMessage("@@@@uploadStepByDay success  time:" + time + "  step:" + steps);
                } else {
                    LogUtils.logMessage("@@@@uploadStepByDay failed  time:" + time + "  step:" + steps + "  code:" + code);
                }
            }
        });

    }

    /**
     * Timestamps the step info with the current wall clock. buildStepInfoAt overwrites that time
     * for a specific day.
     */
    private StepInfo buildStepInfo(int stepCount) {
        StepInfo stepInfo = new StepInfo();
        stepInfo.setStep(stepCount);
        stepInfo.setTime(System.currentTimeMillis());
        return stepInfo;
    }

    private StepInfo buildStepInfoAt(int stepCount, long time) {
        StepInfo stepInfo = buildStepInfo(stepCount);
        stepInfo.setTime(time);
        return stepInfo;
    }

    /**
     * Reads the sensor type with default 0, while the other reads of the same key default to -1 or
     * 1. Before any detection, uploads therefore report type 0.
     */
    @SuppressLint("MissingPermission")
    private ClientInfo buildClientInfo() {
        ClientInfo clientInfo = new ClientInfo();
        TelephonyManager telephonyManager = (TelephonyManager) AppContext.get().getSystemService(Context.TELEPHONY_SERVICE);
        int sensorType = PreferenceHelper.getCacheHelper().getIntWithDefault("step_sensor_type", 0);
        clientInfo.setDeviceId(telephonyManager.getDeviceId());
        clientInfo.setSensorType(sensorType);
        clientInfo.setAppVersion(VersionUtils.getVersionName());
        clientInfo.setOsVersion(Build.VERSION.RELEASE);
        clientInfo.setOs("android_" + Build.DISPLAY);
        return clientInfo;
    }

    /**
     * Runs the leaderboard request off the caller's thread. The callback is invoked later on the
     * main handler.
     */
    public void fetchLeaderboard(final LeaderboardParam param, final DataCallback<List<PedometerItem>> callback) {
        BackgroundExecutor.execute(() -> loadLeaderboard(param, callback));
    }

    /**
     * The rank offset passed on is pageIndex times pageSize, so each page's entries continue the
     * numbering of the previous pages.
     */
    private void loadLeaderboard(LeaderboardParam param, DataCallback callback) {
        StepDataList dataList = new StepDataList();
        Result result = new Result();
        int code = StepClient.get().getLeaderboard(param, dataList, result);
        sendLeaderboardResult(param.getPageIndex() * param.getPageSize(), dataList, code, callback);
        // Only for leaderboard type 3 does a successful result also broadcast the user's
        // percentage and position as a RankEvent.
        if (code == 0 && param.getType() == 3) {
            EventBus.getDefault().post(new RankEvent(dataList.getPercentage(), dataList.getMyPosition()));
        }
    }

    /**
     * Synchronized on the instance, like queryTodaySteps. It compares only the day-of-month of the
     * last sensor snapshot with today's. With no snapshot it uses a time seven days back
     * (604800000 ms), whose day number always differs from today's, so the new-day branch runs.
     */
    @Override
    public synchronized void querySteps(int uploadStep, final DataCallback<Integer> callback) {
        DayStartSteps dayStartSteps = PreferenceHelper.getInstance().getObject("step_count_lash_time", DayStartSteps.class);
        Calendar todayCal = Calendar.getInstance();

        long today = System.currentTimeMillis();
        if (dayStartSteps != null) {
            todayCal.setTimeInMillis(dayStartSteps.getTime());
        } else {
            todayCal.setTimeInMillis(today - 604800000L);
        }
        int lastProcessDay = todayCal.get(Calendar.DAY_OF_MONTH);
        todayCal.setTimeInMillis(today);
        int currentDay = todayCal.get(Calendar.DAY_OF_MONTH);

        LogUtils.logMessage("getLeaderboard uplpadStep lastProcessDay : " + lastProcessDay + " currentDay : " + currentDay);
        // New-day branch: only sensor type 2 triggers a fresh sensor read, and the callback is
        // used only on that path. Same-day branch: the callback is never called, and an upload is
        // attempted at most once every two minutes (120000 ms) unless uploadStep is -1.
        if (currentDay != lastProcessDay) { //一天只记录一次,如果之前没有记录步数,在新的一天来进来记录步数
            int sensorType = PreferenceHelper.getCacheHelper().getIntWithDefault("step_sensor_type", -1);
            LogUtils.logMessage("currentDay != lastProcessDay getLeaderboard sensorType:" + sensorType);
            if (sensorType == 2) {
                LogUtils.logMessage("processStepCount(null)");
                queryTodaySteps(callback);
            }
        } else {
            long lastUploadTime = PreferenceHelper.getInstance().getLongWithDefault("step_rank_upload_time", 0L);
            if (uploadStep != -1 && today - lastUploadTime > 120000L) {
                // Runs on the caller's thread, so the network upload blocks while this
                // synchronized method holds the lock.
                int result = uploadIncrement(uploadStep);
                LogUtils.logMessage("getLeaderboard uplpadStep lastUploadTime : " + lastUploadTime + " currentTime : " + today + " result : " + result);
                if (result == 0) {
                    // Stamped only on code 0. A skipped upload (-1) or a failed one is retried on
                    // the next call after the two-minute check passes.
                    PreferenceHelper.getInstance().putLong2("step_rank_upload_time", System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Registers nothing. It only shows a not-supported toast when the stored sensor type is 1.
     */
    @Override
    public void startCounting(Context ctx) {
        int sensorType = PreferenceHelper.getCacheHelper().getIntWithDefault("step_sensor_type", -1);
        if (sensorType == 1) {
            String text = ctx.getString(R.string.step_sensor_not_support, "");

            if (AppUtils.isKitKatOrAbove()) {
                text = ctx.getString(R.string.step_sensor_not_support, "");
            }
            ToastUtils.show(ctx, text);
        }
    }

    /**
     * An undetected type (-1) counts as supported. Only an explicit 1 returns false.
     */
    public boolean isSensorSupported() {
        int sensorType = PreferenceHelper.getCacheHelper().getIntWithDefault("step_sensor_type", -1);
        return sensorType != 1;
    }

    /**
     * Subscribes on the io scheduler because decideSensorType blocks for a full second while
     * probing.
     */
    public Completable observeSensorType(final Context ctx) {
        return Completable.create((CompletableOnSubscribe) emitter -> decideSensorType(ctx, emitter))
                .subscribeOn(RxSchedulers.io());
    }

    /**
     * Probes again when the type is unknown (-1) or was 1. A stored 2 is kept and only makes sure
     * the alarm is set. The probe registers for the step counter and waits one second; a valid
     * first reading stores 2, and otherwise 1 is stored. Every branch completes, and no probe
     * outcome produces an error.
     */
    private void decideSensorType(Context ctx, CompletableEmitter emitter) throws Exception {
        int sensorType = PreferenceHelper.getCacheHelper().getIntWithDefault("step_sensor_type", -1);
        if (sensorType == -1 || sensorType == 1) {
            if (AppUtils.isKitKatOrAbove()) {
                //注册监听的时候如果可用就会调用回调函数，这里如果1S中不可用就回滚到步数计算传感器
                final SensorManager sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
                Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
                if (sensor != null) {
                    final SensorEventListener sensorEventListener = new SensorEventListener() {
                        @Override
                        public void onSensorChanged(SensorEvent event) {
                            // Truncates the float cumulative count. The range check rejects
                            // negatives and values that saturate to Integer.MAX_VALUE in a
                            // float-to-int cast.
                            int step = (int) event.values[0];
                            if (step >= 0 && step < Integer.MAX_VALUE) {
                                sensorDetected = true;
                                PreferenceHelper.getCacheHelper().putInt2("step_sensor_type", 2);
                                scheduleRepeatAlarm();
                                if (enabledListener != null) {
                                    MainThread.post(enabledListener::refreshData);
                                }
                            }
                            // The listener removes itself after its first event, valid or not, so
                            // one reading decides the outcome.
                            sensorManager.unregisterListener(this);
                            LogUtils.logMessage("@@@@@ unregisterListener SensorEventListener decideDetectorType step:" + step);
                        }

                        @Override
                        public void onAccuracyChanged(Sensor sensor, int accuracy) {

                        }
                    };
                    sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_FASTEST);
                    LogUtils.logMessage("@@@@@ registerListener SensorEventListener decideDetectorType");
                    //如果1S中不可用就回滚到步数计算传感器
                    SystemClock.sleep(1000L);
                    // A reading that arrived during the sleep has already set the flag. Otherwise
                    // type 1 is stored and the listener is removed so it stops waiting.
                    if (!sensorDetected) {
                        PreferenceHelper.getCacheHelper().putInt2("step_sensor_type", 1);
                        sensorManager.unregisterListener(sensorEventListener, sensor);
                        LogUtils.logMessage("@@@@@ unregisterListener SensorEventListener decideDetectorType isActive timeout");
                    }
                } else {
                    // The device has no step counter, so it falls back to type 1 without waiting.
                    PreferenceHelper.getCacheHelper().putInt2("step_sensor_type", 1);
                }
            } else {
                // Below KitKat the step counter sensor type does not exist, so type 1 is stored
                // directly.
                PreferenceHelper.getCacheHelper().putInt2("step_sensor_type", 1);
            }
        } else if (sensorType == 2) {
            scheduleRepeatAlarm();
        }
        emitter.onComplete();
    }

    /**
     * Lets callers restore the repeating alarm without probing, once detection has already stored
     * type 2.
     */
    public void ensureAlarm() {
        int sensorType = PreferenceHelper.getCacheHelper().getIntWithDefault("step_sensor_type", -1);
        if (sensorType == 2) {
            scheduleRepeatAlarm();
        }
    }

    public Observable<String> praiseUser(final String uid) {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> sendPraise(uid, emitter));
    }

    /**
     * The current organization id comes from the routed ContactService. The praised uid is emitted
     * on success so the subscriber knows which row to update, and a failure becomes an
     * AceException carrying the server code.
     */
    private static void sendPraise(String uid, ObservableEmitter emitter) throws Exception {
        StepPraiseTo praiseUser = new StepPraiseTo();
        praiseUser.setUid(uid);
        ContactService orgService = Router.getService(ContactService.class, "");
        praiseUser.setOrgId(orgService.getCurrentOrgId());
        Result result = new Result();
        int code = StepClient.get().praiseOtherUser(praiseUser, result);
        if (code == 0) {
            emitter.onNext(uid);
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(code));
        }
    }

    //获取和我相关的点赞列表
    public Observable<List<PraiseMeUser>> getPraiseMeList2(long timestamp, int pageIndex) {
        return Observable.create((ObservableOnSubscribe<List<PraiseMeUser>>) emitter -> loadPraiseMeList(pageIndex, timestamp, emitter));
    }

    /**
     * Checks connectivity before calling the server. Each server entry is converted in server
     * order, and an empty server result is emitted as an empty list rather than an error.
     */
    private void loadPraiseMeList(int pageIndex, long timestamp, ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection()) {
            StepPraiseUser praiseUser = new StepPraiseUser();
            praiseUser.setPageIndex(pageIndex);
            praiseUser.setTimestamp(timestamp);
            ArrayList<StepPraiseMe> netList = new ArrayList<>();
            Result result = new Result();
            int code = StepClient.get().getPraiseMeList(praiseUser, netList, result);
            if (code == 0) {
                List<PraiseMeUser> list = new ArrayList<>();
                for (StepPraiseMe me : netList) {
                    PraiseMeUser me2 = new PraiseMeUser();
                    me2.transformFromNet(me);
                    list.add(me2);
                }
                emitter.onNext(list);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }

        } else {
            emitter.onError(new NetworkConnectionException());
        }
    }

    public Observable<String> getShareUrl(int rank, int uploadStep, int shareTo) {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> loadShareUrl(rank, uploadStep, shareTo, emitter));
    }

    /**
     * Uses the current user and current organization from the routed ContactService, along with
     * the rank and step total to share, and emits the returned URL. With no connection it errors
     * without calling the server.
     */
    private void loadShareUrl(int rank, int uploadStep, int shareTo, ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection()) {
            ShareParam shareParam = new ShareParam();
            ContactService orgService = Router.getService(ContactService.class, "");
            IOrganizationVo organization = orgService.getCurrentOrgInfo();
            shareParam.setUid(UserSession.getInstance().getUserId());
            shareParam.setName(UserSession.getInstance().getUserName());
            shareParam.setOrgId(organization.getId());
            shareParam.setOrgName(organization.getName());
            shareParam.setPosition(rank);
            shareParam.setStep(uploadStep);
            shareParam.setOrgType(UrlConfig.regionCode);
            shareParam.setAppVersionCode(VersionUtils.getVersionCode());
            shareParam.setAppVersionName(VersionUtils.getVersionName());
            shareParam.setShareTo(shareTo);
            shareParam.setPageIndex("1.1");
            shareParam.setOs("android_" + Build.DISPLAY);
            shareParam.setOsVersion(Build.VERSION.RELEASE);
            KfUrlHolder urlHolder = new KfUrlHolder();
            Result result = new Result();
            int code = StepClient.get().getShareStepUrl(shareParam, urlHolder, result);
            if (code == 0) {
                emitter.onNext(urlHolder.getValue());
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        } else {
            emitter.onError(new NetworkConnectionException());
        }
    }

    @Override
    public void setEnabledListener(SportFragment.EnabledListener listener) {
        enabledListener = listener;
    }

    /**
     * Delegates to observeSteps, which sets the server step target and emits code 0 on success.
     */
    @Override
    public Observable<Integer> saveGoal(int goal) {
        return observeSteps(goal);
    }

    public Observable<Integer> fetchStepGoal() {
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> loadStepGoal(emitter));
    }

    /**
     * On success it emits the goal, posts a GoalChangeEvent and caches it under "step_goal", which
     * getTodaySteps and getProfile read. On a nonzero code it neither emits nor errors, so
     * subscribers see no terminal event.
     */
    private static void loadStepGoal(ObservableEmitter emitter) throws Exception {
        LongResultListener resultListener = new LongResultListener();
        Result result = new Result();
        int code = StepClient.get().getUserStepTarget(resultListener, result);
        if (code == 0) {
            int goal = (int) resultListener.getValue();
            emitter.onNext(goal);
            emitter.onComplete();
            EventBus.getDefault().post(new GoalChangeEvent(goal));
            PreferenceHelper.getInstance().putInt2("step_goal", goal);
        }
    }

    /**
     * The parameter is the goal value sent to the server, not display text.
     */
    @Override
    public Observable<Integer> observeSteps(final int text) {
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> saveStepGoal(text, emitter));
    }

    /**
     * Leaves the "step_goal" cache unchanged. That key is refreshed only through fetchStepGoal.
     */
    private void saveStepGoal(int goal, ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection()) {
            Result result = new Result();
            int code = StepClient.get().setUserStepTarget(goal, result);
            if (code == 0) {
                emitter.onNext(code);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        } else {
            emitter.onError(new NetworkConnectionException());
        }
    }

    /**
     * The flag is set as soon as the delayed post is queued, before the alarm exists four seconds
     * later. Calls made inside that window do not queue a second post.
     */
    private void scheduleRepeatAlarm() {
        if (alarmScheduled) {
            return;
        }
        MainThread.postDelayed(() -> createRepeatAlarm(), 4000L);
        alarmScheduled = true;
    }

    /**
     * Cancels, then sets a wake-up alarm that repeats every 600000 ms (ten minutes) starting now.
     * The same action and request code with FLAG_UPDATE_CURRENT yield the same PendingIntent, so
     * repeated calls replace the alarm instead of adding another. From KitKat on, setRepeating is
     * inexact.
     */
    private static void createRepeatAlarm() {
        AlarmManager amr = (AlarmManager) AppContext.get().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("com.belrebex.qoffice.biz.step.counter");//设置计步
        PendingIntent sender = PendingIntent.getBroadcast(AppContext.get(), 100001, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        amr.cancel(sender);
        amr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 600000L, sender);
        LogUtils.logMessage("@@@@createRepeatAlarm");
    }

    /**
     * Reads one cumulative counter value. The callback gets the first sensor event, or onException
     * when no event arrives within one second on the main thread. queryTodaySteps, which runs only
     * under sensor type 2, is its caller.
     */
    public void getStepByDetector(final DataCallback<Integer> callback) {
        stepReceived = false;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final SensorManager sensorManager = (SensorManager) AppContext.get().getSystemService(Context.SENSOR_SERVICE);
                Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
                final SensorEventListener sensorEventListener = new SensorEventListener() {
                    @Override
                    public void onSensorChanged(SensorEvent event) {
                        // Set before the range check, so an invalid reading reports its own
                        // exception and the timeout does not report a second one.
                        stepReceived = true;
                        int step = (int) event.values[0];
                        if (step >= 0 && step < Integer.MAX_VALUE) {
                            callback.onDataReceived(step);
                        } else {
                            callback.onException(-1, "");
                        }
                        sensorManager.unregisterListener(this);
                        LogUtils.logMessage("@@@@@ unregisterListener SensorEventListener getStepByDetector step:" + step);
                    }

                    @Override
                    public void onAccuracyChanged(Sensor sensor, int accuracy) {

                    }
                };
                sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_FASTEST);
                LogUtils.logMessage("@@@@@ registerListener SensorEventListener getStepByDetector");
                //1秒内未收到步数则回调失败并注销监听
                MainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!stepReceived) {
                            callback.onException(-1, "");
                            sensorManager.unregisterListener(sensorEventListener);
                            LogUtils.logMessage("@@@@@ unregisterListener SensorEventListener getStepByDetector hasGetStep timeout");
                        }
                    }
                }, 1000L);
            }
        });
    }

    /**
     * Today's database row is loaded before the asynchronous read and used as the reference value.
     * handleSteps runs later on the sensor callback thread, outside this method's lock.
     */
    @Override
    public synchronized void queryTodaySteps(final DataCallback<Integer> callback) {
        LogUtils.logMessage("processStepCount");
        final Steps steps = StepRecordManager.getInstance().loadSteps(DateUtils.getTodayMillis());
        getStepByDetector(new DataCallback2(null) {
            @Override
            public void onDataSuccess(Object obj) {
                handleSteps((Integer) obj);
            }

            public void handleSteps(final Integer step) {
                // Read before saveLastStepCount overwrites the key, so the rate check below
                // compares against the previous reading and not the current one.
                final DayStartSteps lastSteps = PreferenceHelper.getInstance().getObject("step_count_lash_time", DayStartSteps.class);
                saveLastStepCount(step);
                // When logged out, the snapshot is still saved but nothing is computed and the
                // callback is never called.
                if (TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
                    LogUtils.logMessage("@@@@ is logout");
                    return;
                }
                DayStartSteps dayStartSteps = PreferenceHelper.getInstance().getObject("step_day_start", DayStartSteps.class);
                if (dayStartSteps != null) {
                    LogUtils.logMessage("@@@@dayStartSteps steps:" + dayStartSteps.getSteps() + "  time:" + dayStartSteps.getTime());
                }
                long today = DateUtils.getTodayMillis();
                LogUtils.logMessage("@@@@ today : " + today);
                // On the first reading of a day, the current counter becomes the day start, the
                // uploaded total resets to 0, and 0 is reported. Example: counter 52000 at the
                // first read gives start 52000 and today 0.
                if (dayStartSteps == null || dayStartSteps.getTime() != today) {
                    saveDayStartSteps(today, step);
                    notifyStepResult(callback, 0);
                    return;
                }

                int startSteps = dayStartSteps.getSteps();
                // Example: counter 53500 minus start 52000 gives 1500 for today.
                int uploadSteps = step - startSteps;
                if (uploadSteps == 0) {
                    notifyStepResult(callback, 0);
                    return;
                }
                if (steps != null) {
                    LogUtils.logMessage("@@@@ steps:" + steps.getSteps() + "   date:" + DateUtils.getTodayMillis());
                }
                //1.检查当天的步数是否为负数
                startSteps = computeStartSteps(uploadSteps, steps, step, callback, startSteps);
                // The sentinel means computeStartSteps has already reported the total and checked
                // the upload, so nothing else is left to do.
                if (startSteps == Integer.MAX_VALUE) {
                    return;
                }
                LogUtils.logMessage("@@@@ startSteps:" + startSteps);
                //2.检查当前传感器的值在时间上是否与上次传感器的值相连。
                if (lastSteps != null) {
                    // A rate above 8 steps per second since the previous reading is treated as a
                    // jump in the counter. The start is then re-anchored so today equals the saved
                    // database total, or 0 when there is none. Example: 10000 to 20000 in 600 s
                    // gives 16/s; with 3000 saved the start becomes 17000. Readings less than a
                    // second apart skip the check, and a falling counter gives a negative rate
                    // that never triggers it.
                    int lastStepCount = lastSteps.getSteps();
                    long lastProcessTime = lastSteps.getTime();
                    int stepIncr = step - lastStepCount;
                    long currentTime = System.currentTimeMillis();
                    long secondsBetween = (currentTime - lastProcessTime) / 1000;
                    if (secondsBetween > 0) {
                        int secondSteps = (int) (stepIncr / secondsBetween);
                        LogUtils.logMessage("@@@@ lastSteps:" + lastStepCount + "  lastTime" + lastProcessTime + "  step:" + step + "  currentTime:" + currentTime);
                        if (secondSteps > 8) {
                            if (steps != null) {
                                startSteps = step - steps.getSteps();
                                LogUtils.logMessage("@@@@reset secondSteps > STEP_INVALID_SPEED 1 dayStartSteps : " + startSteps);
                            } else {
                                startSteps = step;
                                LogUtils.logMessage("@@@@reset secondSteps > STEP_INVALID_SPEED 2 dayStartSteps : " + startSteps);
                            }
                        }
                    }
                }
                //如果startSteps变化则保存
                if (startSteps != dayStartSteps.getSteps()) {
                    // Written only when the start changed. The day time in the stored object is
                    // kept, so the new-day test still matches.
                    dayStartSteps.setSteps(startSteps);
                    PreferenceHelper.getInstance().putObject("step_day_start", dayStartSteps);
                    LogUtils.logMessage("@@@@reset dayStartSteps : " + startSteps);
                }

                //3.检查当前步数是否超过允许上传的最大步数
                uploadSteps = step - startSteps;
                // The cap also protects the local database from an oversized total after a bad
                // anchor.
                if (uploadSteps > maxStepsPerUpload) {
                    uploadSteps = maxStepsPerUpload;
                }
                //更新本地数据库
                int todaySteps = getTodaySteps();
                StepRecordManager.getInstance().saveSteps(today, uploadSteps, todaySteps);
                LogUtils.logMessage("@@@@processStepCount insert DbStepsManager : " + uploadSteps);
                // The UI gets the total before the upload check. Any upload then runs through
                // setGoal on a background thread.
                notifyStepResult(callback, uploadSteps);
                //4.检查服务器最近的一次上传时间
                uploadStepsIfDue(uploadSteps);
            }

            @Override
            public void onException(int error, String message) {
                int curSteps = 0;
                if (steps != null) {
                    curSteps = steps.getSteps();
                }
                notifyStepResult(callback, curSteps);
            }
        });
    }

    public Observable<Integer> fetchTodaySteps() {
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> loadTodaySteps(emitter));
    }

    /**
     * This read defaults the sensor type to 1, so an undetected device reads today's total from
     * the database. Otherwise it waits for queryTodaySteps, which emits on the main thread. If the
     * user is logged out, queryTodaySteps never reports and this Observable emits nothing.
     */
    private void loadTodaySteps(ObservableEmitter emitter) throws Exception {
        int sensorType = PreferenceHelper.getCacheHelper().getIntWithDefault("step_sensor_type", 1);
        if (sensorType == 1) {
            Steps steps = StepRecordManager.getInstance().loadSteps(DateUtils.getTodayMillis());
            int step = steps == null ? 0 : steps.getSteps();
            emitter.onNext(step);
            emitter.onComplete();
        } else {
            queryTodaySteps(new DataCallback2(null) {
                @Override
                protected void onDataSuccess(Object obj) {
                    handleSteps((Integer) obj);
                }

                protected void handleSteps(Integer step) {
                    emitter.onNext(step);
                    emitter.onComplete();
                }
            });
        }
    }

    /**
     * A null callback is allowed. Delivery is always posted to the main thread, even when the
     * caller is already there.
     */
    private void notifyStepResult(final DataCallback<Integer> callback, final int step) {
        if (callback != null) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    callback.onDataReceived(step);
                }
            });
        }
    }

    /**
     * Resetting "pedometerincstep" to 0 makes uploadIncrement send the first positive total of the
     * new day.
     */
    private void saveDayStartSteps(long today, int step) {
        DayStartSteps dayStartSteps = new DayStartSteps();
        dayStartSteps.setTime(today);
        dayStartSteps.setSteps(step);
        PreferenceHelper.getInstance().putObject("step_day_start", dayStartSteps);
        LogUtils.logMessage("@@@@set day start steps:" + step + "  today:" + today);
        PreferenceHelper.getInstance().putInt2("pedometerincstep", 0);
        LogUtils.logMessage("@@@@set PEDOMETER_INC_STEP steps 0");
    }

    /**
     * Returns an adjusted day start, or Integer.MAX_VALUE when it has already reported. A negative
     * total re-anchors so today equals the saved total, or sets start 0 so today equals the whole
     * counter. A total equal to the saved one is reported as is. A lower one re-anchors up to the
     * saved value, and a higher one keeps the start. Example: start 52000, counter 51000, saved
     * 1500 gives start 49500 and a total of 1500.
     */
    private int computeStartSteps(int uploadSteps, Steps steps, int step, DataCallback<Integer> callback, int startSteps) {
        if (uploadSteps < 0) {
            if (steps != null) {
                startSteps = step - steps.getSteps();
                LogUtils.logMessage("@@@@reset startSteps = step - steps.getSteps().intValue(); dayStartSteps : " + startSteps);
            } else {
                startSteps = 0;
                LogUtils.logMessage("@@@@reset startSteps = 0 dayStartSteps : " + startSteps);
            }
        } else {
            if (steps != null) {
                if (uploadSteps == steps.getSteps()) {
                    notifyStepResult(callback, uploadSteps);
                    LogUtils.logMessage("@@@@todaySteps:" + uploadSteps + "  steps:" + steps.getSteps());
                    uploadStepsIfDue(uploadSteps);
                    return Integer.MAX_VALUE;
                }
                if (uploadSteps < steps.getSteps()) {
                    startSteps = step - steps.getSteps();
                    LogUtils.logMessage("@@@@reset todaySteps:" + uploadSteps + "steps:" + steps.getSteps() + "  startSteps : " + startSteps);
                }
            }
        }
        return startSteps;
    }

    //保存本次上传步数给之后的步数计算做参考
    private void saveLastStepCount(int step) {
        // The wall-clock time stored with the reading feeds both querySteps' day comparison and
        // the per-second rate check in the next queryTodaySteps call.
        DayStartSteps lastSteps = new DayStartSteps();
        lastSteps.setSteps(step);
        lastSteps.setTime(System.currentTimeMillis());
        PreferenceHelper.getInstance().putObject("step_count_lash_time", lastSteps);
    }

    /**
     * Uploads only when more than 1500000 ms (25 minutes) have passed since the last successful
     * type-2 upload. Even then, uploadIncrement skips totals that are not above the last uploaded
     * one.
     */
    private void uploadStepsIfDue(final int todaySteps) {
        long uploadTime = PreferenceHelper.getInstance().getLongWithDefault("step_upload_time", 0L);
        long distanceTime = System.currentTimeMillis() - uploadTime;
        if (distanceTime > 1500000L) {
            LogUtils.logMessage("@@@@ uploadStepsByCounter  todaySteps : " + todaySteps);
            setGoal(todaySteps);
        }
    }
    /**
     * Returns the cached step goal, not a step count. A missing or zero value becomes 8000.
     */
    @Override
    public int getTodaySteps() {
        int todaySteps = PreferenceHelper.getInstance().getIntWithDefault("step_goal", 0);
        if (todaySteps == 0) { //默认8000
            todaySteps = 8000;
        }
        return todaySteps;
    }

    /**
     * On success the user's own entry goes first, but only when "pedometerAddRank" is true (the
     * default) and a user id exists. An empty or null page delivers an empty list without that
     * entry. A failure reports onException(-1, "") on the main handler.
     */
    private void sendLeaderboardResult(int currentCount, StepDataList dataList, int code, final DataCallback<List<PedometerItem>> callback) {
        if (code == 0) {
            ArrayList<StepData> arrayList = dataList.getSteps();
            final ArrayList<PedometerItem> items = new ArrayList<>();
            if (arrayList != null && arrayList.size() > 0) {
                boolean show = PreferenceHelper.getInstance().getBooleanWithDefault("pedometerAddRank", true);
                PedometerItem myItem = new PedometerItem();
                if (show) {
                    myItem.rank = dataList.getMyPosition();
                    myItem.stepCount = (int) dataList.getMySteps();
                    myItem.type = 0;
                    myItem.praiseNumber = dataList.getPraiseNumber();
                    myItem.isPraise = dataList.getIsPraise();
                    myItem.uid = UserSession.getInstance().getUserId();
                    myItem.name = UserSession.getInstance().getUserName();
                }
                for (int i = 0; i < arrayList.size(); i++) {
                    PedometerItem item = new PedometerItem();
                    item.uid = arrayList.get(i).getUid();
                    item.name = arrayList.get(i).getN();
                    // Example: pageIndex 2 and pageSize 20 give an offset of 40, so the first
                    // entry is rank 41.
                    item.rank = currentCount + i + 1;
                    item.stepCount = (int) arrayList.get(i).getS();
                    item.type = 1;
                    item.praiseNumber = arrayList.get(i).getPraiseNumber();
                    item.isPraise = arrayList.get(i).getIsPraise();
                    items.add(item);
                }
                if (!TextUtils.isEmpty(myItem.uid)) {
                    items.add(0, myItem);
                }
            }
            ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onDataReceived(items);
                }
            });
        } else {
            ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onException(-1, "");
                }
            });
        }
    }

    /**
     * Unlike getTodaySteps, a missing goal is returned as 0 here, with no 8000 default applied.
     */
    @Override
    public PedometerProfile getProfile() {
        int sex = PreferenceHelper.getInstance().getInt("");
        int height = PreferenceHelper.getInstance().getInt("HEIGHT");
        int weight = PreferenceHelper.getInstance().getInt("WEIGHT");
        int goal = PreferenceHelper.getInstance().getIntWithDefault("step_goal", 0);

        return new PedometerProfile(sex, height, weight, goal);
    }

    /**
     * The callback can fire twice: first with local data synchronously on the caller's thread,
     * then with merged server data on the main handler when the network is available and the
     * server returns entries.
     */
    @Override
    public void queryWeekData(final DataCallback<ArrayList<WeekData>> callback) {
        ArrayList<WeekData> weekDatas = buildWeekData(callback);
        mergeWeekData(weekDatas, callback);
    }

    /**
     * Covers eight days, from i=0 (today) back to i=7. Each entry is inserted at the front, so
     * index 0 is the oldest day and index 7 is today. A day with no database row shows 0.
     */
    private ArrayList<WeekData> buildWeekData(DataCallback<ArrayList<WeekData>> callback) {
        int daySta = 0;
        ArrayList<WeekData> weekDatas = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            long todayDate = DateUtils.getDayMillisBefore(i);
            Steps steps = StepRecordManager.getInstance().loadSteps(todayDate);
            WeekData wd = new WeekData();
            wd.weekName = DateUtils.getWeekName(todayDate);
            if (steps != null) {
                daySta = steps.getSteps();
                wd.stepCount = daySta;
            } else {
                wd.stepCount = 0;
            }
            weekDatas.add(0, wd);
        }
        callback.onDataReceived(weekDatas);
        return weekDatas;
    }

    /**
     * Requests days starting seven days ago and walks the server list from last to first. Server
     * entry i is paired with local slot i, so index 7 is taken as today. Each entry shows the
     * higher total, and the side that is behind gets updated.
     */
    private void mergeWeekData(final ArrayList<WeekData> weekDatas, final DataCallback<ArrayList<WeekData>> callback) {
        if (AppUtils.isNetworkAvailable()) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    StringBuilder builder = new StringBuilder("");
                    StepDailyDataParam param = new StepDailyDataParam();
                    long beginTime = System.currentTimeMillis() - 604800000L;
                    LogUtils.logMessage("@@@@ beginTime:" + DateUtils.formatDate(beginTime));
                    param.setBeginTime(beginTime);
                    ArrayList<DayData> dailyDataList = new ArrayList<>();
                    Result result = new Result();
                    int code = StepClient.get().getDailyDataList(param, dailyDataList, result);
                    if (code == 0) {
                        ArrayList<WeekData> returnWeekDatas = new ArrayList<>();
                        if (dailyDataList.size() > 0) {
                            PedometerProfile profile = getProfile();
                            SimpleDateFormat dateFormat = DateUtils.dateFormat;
                            for (int i = dailyDataList.size() - 1; i >= 0; i--) {
                                try {
                                    DayData dayData = dailyDataList.get(i);
                                    int serverStep = (int) dayData.getStep();
                                    int localStep = weekDatas.get(i).stepCount;
                                    // An unparseable date skips that entry entirely, so the merged
                                    // list can have fewer than eight days.
                                    long time = dateFormat.parse(dayData.getDate()).getTime();
                                    builder.append("| time: " + DateUtils.formatDate(time) + "  index:" + i + "  local data:" + localStep + "  server data:" + serverStep);
                                    WeekData wd = new WeekData();
                                    wd.weekName = DateUtils.getWeekName(time);
                                    wd.stepCount = serverStep > localStep ? serverStep : localStep;
                                    returnWeekDatas.add(0, wd);
                                    // When the server is ahead for today, its total is saved and
                                    // stored as already uploaded, and the day start drops by the
                                    // gap so later sensor readings continue from it. Example:
                                    // local 2000, server 3500, start 50000 gives 48500, and a next
                                    // counter of 52100 yields 3600.
                                    if (i == 7) { //今天
                                        if (serverStep > localStep) {
                                            StepRecordManager.getInstance().saveSteps(time, serverStep, profile.getGoal());
                                            LogUtils.logMessage("i == 7 insert netStep : " + serverStep + " time:" + DateUtils.formatDate(time));
                                            PreferenceHelper.getInstance().putInt2("pedometerincstep", serverStep);
                                            EventBus.getDefault().post(new GoalChangeEvent(serverStep));
                                            DayStartSteps dayStartSteps = PreferenceHelper.getInstance().getObject("step_day_start", DayStartSteps.class);
                                            if (dayStartSteps != null) {
                                                int startSteps = dayStartSteps.getSteps() - (serverStep - localStep);
                                                dayStartSteps.setSteps(startSteps);
                                                PreferenceHelper.getInstance().putObject("step_day_start", dayStartSteps);
                                                LogUtils.logMessage("@@@@ set dayStartSteps startSteps:" + startSteps + "  time:" + dayStartSteps.getTime());
                                            }
                                        } else if (localStep > serverStep) {
                                            // When the local total is ahead, it goes through the
                                            // increment upload, which compares against the last
                                            // uploaded total.
                                            setGoal(localStep);
                                        }
                                    } else {
                                        if (serverStep > localStep) {
                                            StepRecordManager.getInstance().saveSteps(time, serverStep, profile.getGoal());
                                            LogUtils.logMessage("i < 7 insert netStep : " + serverStep + " time:" + DateUtils.formatDate(time));
                                        } else if (serverStep < localStep) {
                                            // For a past day, the local total is uploaded with
                                            // that day's timestamp, bypassing the increment
                                            // bookkeeping.
                                            uploadStepsByDay(localStep, time);
                                        }
                                    }

                                } catch (ParseException e) {
                                }
                            }
                            LogUtils.logMessage(builder.toString());
                            final ArrayList<WeekData> finalDatas = returnWeekDatas;
                            // Posted only when the server succeeds with a non-empty list.
                            // Otherwise the local list delivered by buildWeekData stays the final
                            // result.
                            ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onDataReceived(finalDatas);
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    public void fetchOrgLeaderboard(DataCallback<StepDataList> callback, long orgId) {
        BackgroundExecutor.execute(() -> loadOrgLeaderboard(orgId, callback));
    }

    /**
     * Asks only for the user's position in the given organization. The callback runs only on
     * success. Whatever the outcome, it then fires background refreshes of the profile numbers and
     * step goal, and fetches the walking totals synchronously on this thread.
     */
    private void loadOrgLeaderboard(long orgId, DataCallback callback) {
        LeaderboardParam p = new LeaderboardParam();
        p.setIsPosition(true);
        p.setOrgId(orgId);
        StepDataList dataList = new StepDataList();
        Result rst = new Result();
        int code = StepClient.get().getLeaderboard(p, dataList, rst);
        if (code == 0) {
            MainThread.post(() -> notifyLeaderboard(callback, dataList));
        }
        PersonInfoService work = Router.getService(PersonInfoService.class, "");
        work.getSexAndHW().subscribeOn(Schedulers.io()).subscribe();
        fetchStepGoal().subscribeOn(Schedulers.io()).subscribe();
        refreshUserInfo();
    }

    private static void notifyLeaderboard(DataCallback callback, StepDataList dataList) {
        callback.onDataReceived(dataList);
    }

    /**
     * On success it caches walk days and total steps under "step_total_info". A failure leaves the
     * previous cache in place.
     */
    private void refreshUserInfo() {
        StepUserInfo stepUserInfo = new StepUserInfo();
        Result result = new Result();
        int code = StepClient.get().getUserInfo(stepUserInfo, result);
        if (code == 0) {
            TotalInfo totalInfo = new TotalInfo();
            totalInfo.setTotalDay((int) stepUserInfo.getWalkDays());
            totalInfo.setTotalStep(stepUserInfo.getTotalStep());
            PreferenceHelper.getInstance().putObject("step_total_info", totalInfo);
        }
    }

    @Override
    public Observable<Boolean> observeStepSupport() {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> loadAddLeaderboardState(emitter));
    }

    /**
     * Fetches whether the user takes part in the leaderboard. When the emitter-taking connectivity
     * check returns false, this method emits nothing itself.
     */
    private void loadAddLeaderboardState(ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            NumberResultListener listener = new NumberResultListener();
            Result result = new Result();
            int code = StepClient.get().getAddLeaderboard(listener, result);
            if (code == 0) {
                boolean show = listener.getValue();
                emitter.onNext(show);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }


    public Observable<Integer> setAddLeaderboard2(boolean addLeaderboard) {
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> saveAddLeaderboard(addLeaderboard, emitter));
    }

    /**
     * Sends the user's leaderboard participation choice and emits code 0 on success or an
     * AceException otherwise. Without a connection it emits nothing itself.
     */
    private void saveAddLeaderboard(boolean addLeaderboard, ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            Result result = new Result();
            int code = StepClient.get().setAddLeaderboard(addLeaderboard, result);
            if (code == 0) {
                emitter.onNext(code);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }
}
