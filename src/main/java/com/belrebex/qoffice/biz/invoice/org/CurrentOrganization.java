package com.belrebex.qoffice.biz.invoice.org;

import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

/**
 * Process-wide state; until setCurrentOrgId runs, or when the account has no organization, the
 * getters return 0 and "".
 */
public class CurrentOrganization {
    private static OrganizationVo organization;

    // Falls back to the account's current organization when the id is 0 or unknown
    public static void setCurrentOrgId(long orgId) {
        if (orgId == 0) {
            organization = AccountManager.getInstance().getCurrentOrganization();
        } else {
            organization = AccountManager.getInstance().getOrganization(orgId);
            if (organization == null) {
                organization = AccountManager.getInstance().getCurrentOrganization();
            }
        }
    }

    /**
     * 0 here also means no organization, the same value setCurrentOrgId treats as "use the current
     * one".
     */
    public static long getCurrentOrgId() {
        if (organization == null) {
            return 0;
        }
        return organization.id;
    }

    public static String getCurrentOrgName() {
        if (organization == null) {
            return "";
        }
        return organization.name;
    }

    public static String getCurrentOrgAddress() {
        if (organization == null) {
            return "";
        }
        return organization.address;
    }
}
