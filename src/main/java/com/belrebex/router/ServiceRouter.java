package com.belrebex.router;

import com.belrebex.router.service.ContactService;
import com.belrebex.router.service.UserSessionService;
import com.sankuai.waimai.router.Router;

/**
 * Shortcuts to the account and organisation services registered with the router.
 */
public final class ServiceRouter {

    private ServiceRouter() {
    }

    public static UserSessionService getAccountService() {
        return Router.getService(UserSessionService.class, "");
    }

    public static ContactService getOrgService() {
        return Router.getService(ContactService.class, "");
    }
}
