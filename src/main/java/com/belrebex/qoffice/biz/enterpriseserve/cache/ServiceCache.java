/*
 * Keeps the service page's cached data. Server info is delegated to the CoreManager store, while
 * the card payload is saved in preferences per organization. getWorkAto and setWorkAto both build
 * the key from the org id resolved at call time, so after an org switch they read and write a
 * different entry. getCards maps the stored payload's cards to view objects and returns an empty
 * list when nothing is stored. All access goes through a lazily built singleton.
 */
package com.belrebex.qoffice.biz.enterpriseserve.cache;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.cardcenter.WorkATO;
import com.belrebex.qoffice.biz.enterpriseserve.model.EntServerInfoVO;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;
import com.belrebex.qoffice.biz.enterpriseserve.model.mapper.EnterpriseServiceMapper;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class ServiceCache {
    public EntServerInfoVO getServerInfo() {
        return CoreManager.getInstance().getServerInfoStore().getServerInfo();
    }

    public void setServerInfo(EntServerInfoVO serverInfo) {
        CoreManager.getInstance().getServerInfoStore().setServerInfo(serverInfo);
    }

    public List<MyCardVO> getCards() {
        WorkATO workATO = getWorkAto();

        if (workATO != null) {
            return EnterpriseServiceMapper.INSTANCE.mycardListToVo(workATO.getCards());
        } else {
            return new ArrayList<>();
        }
    }

    public WorkATO getWorkAto() {
        long orgId = AccountManager.getInstance().resolveCurrentOrgId();
        // For org id 42 the key is "SERVICE_WORK_ATO42". getCards treats a null result here as an
        // empty card list.
        return PreferenceHelper.getInstance().getObject("SERVICE_WORK_ATO" + orgId, WorkATO.class);
    }

    public void setWorkAto(WorkATO card) {
        long orgId = AccountManager.getInstance().resolveCurrentOrgId();
        PreferenceHelper.getInstance().putObject("SERVICE_WORK_ATO" + orgId, card);
        // The version code is only ever raised to 1, never lowered. A stored 0 or a missing entry
        // becomes 1; a value of 1 or more stays as it is.
        int currentVersionCode = PreferenceHelper.getCacheHelper().getInt("current_version_code", 0);
        if (currentVersionCode < 1) {
            PreferenceHelper.getCacheHelper().putInt("current_version_code", 1);
        }
    }

    private ServiceCache() {

    }

    public static ServiceCache getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (ServiceCache.class) {
                if (instance == null) {
                    instance = new ServiceCache();
                }
            }
        }
        return instance;
    }

    private static volatile ServiceCache instance;
}
