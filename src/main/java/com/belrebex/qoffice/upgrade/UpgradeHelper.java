/*
 * Answers whether the upgrade info cached under "versionupgradeinfo" reports a new version,
 * returning false when nothing is cached; hasNewVersion gives the same answer.
 */
package com.belrebex.qoffice.upgrade;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.qoffice.upgrade.model.VersionUpgradeInfo;

public class UpgradeHelper {
    public static boolean hasNewVersionUpgrade(){
        VersionUpgradeInfo upgradeInfo = (VersionUpgradeInfo) PreferenceHelper.getInstance().getObject("versionupgradeinfo", VersionUpgradeInfo.class);
        return upgradeInfo != null && upgradeInfo.hasNewVersion();
    }

    public static boolean hasNewVersion() {
        return hasNewVersionUpgrade();
    }
}
