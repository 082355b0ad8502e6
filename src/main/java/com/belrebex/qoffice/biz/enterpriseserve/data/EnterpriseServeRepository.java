package com.belrebex.qoffice.biz.enterpriseserve.data;

import com.belrebex.base.core.util.PreferenceHelper;

/**
 * Enterprise-service data for the workbench and the service tab.
 */
public class EnterpriseServeRepository {

    /**
     * Drops the "current_version_code" marker that the work and service caches raise to 1 on
     * each save, so the cached home version is no longer trusted and the next request after a
     * logout or account switch fetches everything afresh.
     */
    public static void clearCachedVersion() {
        PreferenceHelper.getCacheHelper().putInt2("current_version_code", 0);
    }
}
