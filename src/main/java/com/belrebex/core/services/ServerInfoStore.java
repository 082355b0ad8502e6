package com.belrebex.core.services;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.qoffice.biz.enterpriseserve.model.EntServerInfoVO;
import com.belrebex.router.service.UserSessionService;
import com.sankuai.waimai.router.Router;

/**
 * The enterprise services' server info of the current organization, kept in the preferences
 * under a key of its own per organization. Null until one is stored.
 */
public class ServerInfoStore {

    public EntServerInfoVO getServerInfo() {
        return PreferenceHelper.getInstance().getObject(key(), EntServerInfoVO.class);
    }

    public void setServerInfo(EntServerInfoVO serverInfo) {
        PreferenceHelper.getInstance().putObject(key(), serverInfo);
    }

    private static String key() {
        UserSessionService session = Router.getService(UserSessionService.class, "");
        return "SERVICE_SERVER_INFO" + (session == null ? 0L : session.getCurrentOrgId());
    }
}
