package com.belrebex.qoffice.app;

import com.belrebex.base.core.util.PreferenceHelper;

/**
 * Whether the account's organizations have come through the first contacts sync, in this run or
 * an earlier one.
 */
public class SyncManager {

    private boolean firstSync;

    public void setFirstSync(boolean firstSync) {
        this.firstSync = firstSync;
    }

    public boolean isOrgLoaded() {
        return firstSync || PreferenceHelper.getInstance().getBooleanWithDefault("firstasyncsuccess", false);
    }
}
