package com.belrebex.router;

import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.router.model.IUserVo;
import com.belrebex.router.service.ContactService;
import com.sankuai.waimai.router.Router;

import java.util.List;

/**
 * The logged-in user as other modules see him: his id, his name, and his name in an
 * organisation.
 */
public class AccountUtils {

    private static final AccountUtils instance = new AccountUtils();

    public static AccountUtils getInstance() {
        return instance;
    }

    public static String getMyUid() {
        return instance.getUserId();
    }

    public String getUserId() {
        return AccountManager.getInstance().getUserId();
    }

    public String getUserName() {
        return AccountManager.getInstance().getName();
    }

    /**
     * The name the user has in the organisation's contacts, else his account name.
     */
    public String getNameInOrg(long orgId) {
        ContactService contacts = Router.getService(ContactService.class, "");
        String uid = getUserId();
        if (contacts != null && uid != null) {
            List<IUserVo> users = contacts.queryUsersByUid(Long.parseLong(uid));
            if (users != null) {
                for (IUserVo user : users) {
                    if (user.getOrgId() == orgId && user.getName() != null) {
                        return user.getName();
                    }
                }
            }
        }
        return getUserName();
    }
}
