/*
 * Returns version upgrade information, preferring the copy cached in preferences under
 * "versionupgradeinfo" and asking the IM login client only when forced, when nothing is cached, or
 * when the cached copy reports overLimit(). A fresh server answer with a non-empty app URL is
 * always cached but emitted only when its status is non-zero. The Observable emits at most one
 * item, then completes, and runs on the scheduler RxSchedulers.io() supplies.
 */
package com.belrebex.qoffice.upgrade;

import android.text.TextUtils;

import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.protocol.imlogin.UpdateStruct;
import com.belrebex.qoffice.upgrade.model.VersionUpgradeInfo;
import com.belrebex.uban.UrlConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class UpgradeChecker extends BaseService {

    public Observable<VersionUpgradeInfo> checkUpgrade(boolean forceCheck) {
        return Observable.<VersionUpgradeInfo>create(e -> fetchUpgradeInfo(forceCheck, e)).compose(RxSchedulers.io());
    }


    private void fetchUpgradeInfo(boolean forceCheck, ObservableEmitter e) throws Exception {
        VersionUpgradeInfo info = (VersionUpgradeInfo) PreferenceHelper.getInstance().getObject("versionupgradeinfo", VersionUpgradeInfo.class);

        // The cached copy is emitted only when it has a new version and status 3; otherwise the
        // stream completes empty without any network call.
        if (info != null && !forceCheck && !info.overLimit()) {
            if (info != null && info.hasNewVersion() && info.getStatus() == 3) {
                e.onNext(info);
            }
        } else if (isThereInternetConnection()) {
            UpdateStruct updateStruct = new UpdateStruct();
            int res = IMLoginClient.get().newUpdateCheck("1.0.0", 0, UrlConfig.regionCode, updateStruct, 10000, false);
            // A non-zero result or an empty app URL leaves the cache unchanged and emits nothing.
            if (res == 0 && !TextUtils.isEmpty(updateStruct.getAppUrl())) {
                VersionUpgradeInfo upgradeInfo = saveUpgradeInfo(updateStruct);
                if (updateStruct.getStatus() != 0) {
                    e.onNext(upgradeInfo);
                }
            }
        }

        e.onComplete();

    }

    private VersionUpgradeInfo saveUpgradeInfo(UpdateStruct updateStruct) {
        VersionUpgradeInfo upgradeInfo = new VersionUpgradeInfo();
        upgradeInfo.setUrl(updateStruct.getAppUrl());
        upgradeInfo.setDescription(updateStruct.getDescript());
        upgradeInfo.setStatus(updateStruct.getStatus());
        upgradeInfo.setLastCheckTime(System.currentTimeMillis());
        upgradeInfo.setVersion(updateStruct.getUpdateToVersion());
        upgradeInfo.setAppSize(updateStruct.getAppSize());

        // Saving replaces the previous cached object under the same key, including its last check
        // time.
        PreferenceHelper.getInstance().putObject("versionupgradeinfo", upgradeInfo);

        return upgradeInfo;
    }

}
