/*
 * Holds the user's organization data in memory as a lazily created singleton: the real org ids,
 * all org ids (real plus education org ids), organizations with their names, and org-branch pairs.
 * The id lists are stored as comma-joined strings in the cache preferences and read back in the
 * constructor. Organizations and branches are reloaded from the contacts repository. updateOrgIds
 * rewrites the id lists and keeps the account's current org id pointing at a known org, while
 * removeOrg and clearAll drop data from memory and preferences together.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.google.common.base.Joiner;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrgDataManager {
    /**
     * These are the preference keys under which both comma-joined id lists are written and read.
     */
    private final static String REAL_ORGIDS_KEY = "real_orgids";
    private final static String ALL_ORGIDS_KEY = "all_orgids";

    private static volatile OrgDataManager instance;

    /**
     * Maps organization id to name. loadOrganizations is the only method that fills it, and
     * getOrgName reads from it.
     */
    private Map<Long, String> orgNames = new HashMap<>();
    private CopyOnWriteArrayList<Long> realOrgIds = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<Long> allOrgIds = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<OrganizationVo> organizations = new CopyOnWriteArrayList<>();
    /**
     * These read-only live views wrap the copy-on-write lists, so callers see later reloads but
     * cannot change the lists.
     */
    private List<OrganizationVo> organizationsView = Collections.unmodifiableList(organizations);
    private CopyOnWriteArrayList<OrgAndBranchVO> orgBranches = new CopyOnWriteArrayList<>();
    private List<OrgAndBranchVO> orgBranchesView = Collections.unmodifiableList(orgBranches);

    /**
     * Ids are read from preferences first, then organizations and branches are loaded from the
     * repository, so creating the instance performs storage reads.
     */
    private OrgDataManager() {
        loadOrgIds();
        reloadAll();
    }

    /**
     * Returns a fresh copy, which callers may change without affecting the stored ids; the copy is
     * empty when no ids are known.
     */
    public List<Long> getRealOrgIds() {
        List<Long> ids = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(realOrgIds)) {
            ids.addAll(realOrgIds);
        }
        return ids;
    }

    /**
     * Unknown ids give an empty string rather than null.
     */
    public String getOrgName(long orgId){
        return orgNames.get(orgId) == null ? "" : orgNames.get(orgId);
    }

    public List<Long> getAllOrgIds() {
        List<Long> ids = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(allOrgIds)) {
            ids.addAll(allOrgIds);
        }
        return ids;
    }


    /**
     * While the list stays empty, each call triggers another repository reload.
     */
    public List<OrganizationVo> getOrganizations() {
        if (CollectionUtils.isEmpty(organizations)) {
            loadOrganizations();
        }
        return organizationsView;
    }

    public List<OrgAndBranchVO> getOrgBranches() {
        if (CollectionUtils.isEmpty(orgBranches)) {
            loadOrgBranches();
        }
        return orgBranchesView;
    }

    /**
     * Parses the stored strings, so "3,5,9" becomes [3, 5, 9]. A repeated id is added only once,
     * and an empty string leaves the list empty.
     */
    private void loadOrgIds() {
        String realIdsStr = PreferenceHelper.getCacheHelper().getString(REAL_ORGIDS_KEY);
        if (!TextUtils.isEmpty(realIdsStr)) {
            String[] strs = realIdsStr.split(",");
            for (String str : strs) {
                long id = Long.parseLong(str);
                if (!realOrgIds.contains(id)) {
                    realOrgIds.add(id);
                }
            }
        }

        String allIdsStr = PreferenceHelper.getCacheHelper().getString(ALL_ORGIDS_KEY);
        if (!TextUtils.isEmpty(allIdsStr)) {
            String[] strs = allIdsStr.split(",");
            for (String str : strs) {
                long id = Long.parseLong(str);
                if (!allOrgIds.contains(id)) {
                    allOrgIds.add(id);
                }
            }
        }
    }

    /**
     * realIds replace both lists. allOrgIds then also receives the keys of edus, or the keys of
     * VersionCache's education versions when edus is null. For example, realIds [3, 5] with edus
     * keys {9} give real [3, 5] and all [3, 5, 9].
     */
    public void updateOrgIds(List<Long> realIds, TreeMap<Long, Long> edus) {
        realOrgIds.clear();
        allOrgIds.clear();
        if (!CollectionUtils.isEmpty(realIds)) {
            realOrgIds.addAll(realIds);
            allOrgIds.addAll(realIds);
        }

        if (edus == null) {
            edus = VersionCache.getInstance().getEduOrgVersions();
        }
        if (edus != null) {
            allOrgIds.addAll(edus.keySet());
        }

        // If the current org is no longer known, the current id falls back to the first real id,
        // then the first of all ids, and otherwise 0; the account is then updated with it.
        long curId = AccountManager.getInstance().resolveCurrentOrgId();
        if (!allOrgIds.contains(curId)) {
            if (realOrgIds.size() > 0) {
                curId = realOrgIds.get(0);
            } else if (allOrgIds.size() > 0) {
                curId = allOrgIds.get(0);
            } else {
                curId = 0;
            }
            AccountManager.getInstance().setCurrentOrgId(curId);
        }

        // Both lists are stored after each update so that the constructor can restore them.
        PreferenceHelper.getCacheHelper().putString(ALL_ORGIDS_KEY, Joiner.on(",").join(allOrgIds));
        PreferenceHelper.getCacheHelper().putString(REAL_ORGIDS_KEY, Joiner.on(",").join(realOrgIds));
    }

    public void reloadAll() {
        loadOrganizations();
        loadOrgBranches();
    }

    /**
     * Iterating a CopyOnWriteArrayList walks a snapshot, so removing matching entries inside the
     * loop does not disturb the iteration.
     */
    public void removeOrg(long orgId) {
        realOrgIds.remove(Long.valueOf(orgId));
        allOrgIds.remove(Long.valueOf(orgId));
        PreferenceHelper.getCacheHelper().putString(REAL_ORGIDS_KEY, Joiner.on(",").join(realOrgIds));
        PreferenceHelper.getCacheHelper().putString(ALL_ORGIDS_KEY, Joiner.on(",").join(allOrgIds));

        if (CollectionUtils.isNotEmpty(organizations)) {
            for (OrganizationVo organizationVo : organizations) {
                if (organizationVo.id == orgId) {
                    organizations.remove(organizationVo);
                    orgNames.remove(organizationVo.id);
                }
            }
        }

        if (CollectionUtils.isNotEmpty(orgBranches)) {
            for (OrgAndBranchVO organizationVo : orgBranches) {
                if (organizationVo.organizationVo.getId() == orgId) {
                    orgBranches.remove(organizationVo);
                }
            }
        }
    }

    /**
     * Besides emptying memory and preferences, this resets the instance field, so the next
     * getInstance() builds a new manager from the now empty preferences. References already held
     * still point to this cleared object.
     */
    public void clearAll() {
        realOrgIds.clear();
        allOrgIds.clear();
        organizations.clear();
        orgNames.clear();
        orgBranches.clear();
        instance = null;
        PreferenceHelper.getCacheHelper().putString(REAL_ORGIDS_KEY, "");
        PreferenceHelper.getCacheHelper().putString(ALL_ORGIDS_KEY, "");
    }

    private void loadOrganizations() {
        List<OrganizationVo> organizationVos = fetchOrganizations();
        organizations.clear();
        if (CollectionUtils.isNotEmpty(organizationVos)) {
            for (OrganizationVo organizationVo : organizationVos) {
                orgNames.put(organizationVo.id, organizationVo.name);
                organizations.add(organizationVo);
            }
        }
    }

    public void loadOrgBranches() {
        List<OrgAndBranchVO> orgAndBranchVOS = fetchOrgBranches();
        orgBranches.clear();
        if (CollectionUtils.isNotEmpty(orgAndBranchVOS)) {
            orgBranches.addAll(orgAndBranchVOS);
        }

        // The reassigned view still wraps the same orgBranches list.
        orgBranchesView = Collections.unmodifiableList(orgBranches);
    }

    private List<OrganizationVo> fetchOrganizations() {
        return CoreManager.getInstance().getContactsRepository().getOrganizations();
    }

    /**
     * Without a logged-in user id there is nothing to load, and the null return makes
     * loadOrgBranches leave the list empty.
     */
    private List<OrgAndBranchVO> fetchOrgBranches() {
        String uid = AccountManager.getInstance().getUserId();
        if (TextUtils.isEmpty(uid)) return null;
        return CoreManager.getInstance().getContactsRepository().getOrgAndBranches(Long.valueOf(uid));
    }

    /**
     * Uses double-checked locking on the class, with the volatile field making the fully built
     * instance visible to other threads.
     */
    public static OrgDataManager getInstance() {
        if (instance == null) {
            synchronized (OrgDataManager.class) {
                if (instance == null) {
                    instance = new OrgDataManager();
                }
            }
        }
        return instance;
    }
}
