/*
 * Application entry point that sets up the shared AppContext in every process of the app. Fresco
 * image loading, logging, the DeviceInfoProvider server settings, DeviceInfoManager and the step
 * sensor choice are set up only in the process whose name equals the package name. That process is
 * found by matching the current pid and the package name against the running-process list.
 */
package com.belrebex.pedometer.debug;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.belrebex.base.component.aace.DeviceInfoManager;
import com.belrebex.base.component.aace.DeviceInfoProvider;
import com.belrebex.base.core.util.ImageCacheHelper;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.component.AppContext;
import com.belrebex.pedometer.service.StepManager;

import java.util.List;

/**
 * describe ：计步器测试application
 */
public class PedometerApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the process check, so AppContext is ready in secondary processes too, where
        // the rest of this method is skipped.
        AppContext.init(this);
        if (isMainProcess()) {
            Fresco.initialize(this, ImageCacheHelper.getImagePipelineConfig(this));
            LogUtils.initLogger();
            // The server settings are applied before DeviceInfoManager.start() in the next step.
            DeviceInfoProvider.getInstance().setServer("allot.example", 13000, -1);
            DeviceInfoManager.getInstance().start();
            // The step source is decided at the start, as the whole app's start does.
            StepManager.getInstance().observeSensorType(this).subscribe();
        }
    }

    /**
     * Returns true only when a running-process entry has both this process's pid and a name equal
     * to the package name. Any other process of the app has a different name and gets false.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
