package com.belrebex.qoffice.biz.invoice.org;

import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

/**
 * Process-wide state; until setCurrentOrgId runs the getters return 0 and "", and while the
 * organization's details are not loaded, the id set (or the account's current one) and "".
 */
public class CurrentOrganization {
    private static OrganizationVo organization;
    /** The id set, kept also while the organization's details are not loaded yet. */
    private static long id;

    // Falls back to the account's current organization when the id is 0 or unknown
    public static void setCurrentOrgId(long orgId) {
        id = orgId != 0 ? orgId : AccountManager.getInstance().getCurrentOrgId();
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
            return id;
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
