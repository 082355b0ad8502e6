/*
 * Answers questions about which org or team the signed-in account belongs to and what type it is.
 * It is a lazily created singleton. Every query asks the account and org services through
 * ServiceRouter at call time, so answers follow whatever those services currently hold. The
 * wrapper methods only rename these checks for individual features.
 */
package com.belrebex.qoffice.biz.open;

import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.router.ServiceRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OrgTypeManager {

    /**
     * Both constants are read once, when the class is first loaded, so the account service must be
     * reachable by then.
     */
    public static final int TYPE_ORG = ServiceRouter.getAccountService().getTypeOrg();

    public static final int TYPE_TEAM = ServiceRouter.getAccountService().getTypeTeam();

    /**
     * volatile makes a fully built instance visible to other threads in the double-checked
     * getInstance.
     */
    private static volatile OrgTypeManager instance;

    private Map<Long, Integer> enterpriseTypes;

    private OrgTypeManager() {
        enterpriseTypes = new HashMap<>();
    }


    /**
     * Emptiness is judged by CollectionUtils.isEmpty on the account service's org id list.
     */
    public boolean isOrgListEmpty() {
        return CollectionUtils.isEmpty(ServiceRouter.getAccountService().getOrgIds());
    }

    /**
     * A null map or an empty map both mean no education org.
     */
    public boolean hasEduOrg() {
        TreeMap<Long, Long> eduOrgVerMap = ServiceRouter.getOrgService().getEDUOrgVerMap();
        return eduOrgVerMap != null && eduOrgVerMap.size() > 0;
    }

    /**
     * Compares the current org's type against TYPE_TEAM; a type matching neither constant makes
     * both isTeamType and isOrgType false.
     */
    public boolean isTeamType() {
        return TYPE_TEAM == getCurrentOrgType();
    }

    public boolean isOrgType() {
        return TYPE_ORG == getCurrentOrgType();
    }

    /**
     * Asks the org service for each org id in turn and stops at the first one of TYPE_ORG; a null
     * or empty id list gives false.
     */
    public boolean hasOrgOfType() {
        List<Long> orgIds = ServiceRouter.getAccountService().getOrgIds();
        if (orgIds != null && orgIds.size() > 0) {
            for (long orgId : orgIds) {
                if (getEnterpriseType2(orgId) == TYPE_ORG) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True while the account belongs to no org or team: its callers then hide the org features
     * and offer to create a team.
     */
    public boolean hasOrgs() {
        return isOrgListEmpty();
    }

    /** A personal account belongs to no org or team. */
    public boolean isPersonal() {
        return isOrgListEmpty();
    }

    public boolean isTeam() {
        return isTeamType();
    }

    /** Education orgs go without the features they don't offer, such as file transfer. */
    public boolean isRestricted() {
        return hasEduOrg();
    }

    /** A team has no meeting rooms to book. */
    public boolean isRoomBookingDisabled() {
        return isTeamType();
    }

    /**
     * Reads the type from the org service through getEnterpriseType2.
     */
    public int getOrgType(long orgId) {
        return getEnterpriseType2(orgId);
    }

    /**
     * Writes into the local map; a second call for the same orgId replaces the earlier type.
     */
    public void setEnterpriseType(long orgId, int type) {
        enterpriseTypes.put(orgId, type);
    }

    /**
     * The current org is the one the account service reports as selected.
     */
    private int getCurrentOrgType() {
        long orgId = ServiceRouter.getAccountService().getCurrentOrgId();
        return getEnterpriseType2(orgId);
    }

    public int getEnterpriseType2(long orgId) {
        return ServiceRouter.getOrgService().getEnterpriseType(orgId);
    }

    /**
     * The second null check inside the lock ensures only one instance is created when two threads
     * pass the first check together.
     */
    public static OrgTypeManager getInstance() {
        if (instance == null) {
            synchronized (OrgTypeManager.class) {
                if (instance == null) {
                    instance = new OrgTypeManager();
                }
            }
        }
        return instance;
    }
}
