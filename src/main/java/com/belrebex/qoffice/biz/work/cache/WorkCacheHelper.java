/*
 * Keeps per-organization copies of the work and home-work data in preferences, and builds the
 * HRequestVo sent with home-page calls from the current account. cacheWorkVo and cacheHomeWorkVo
 * write the data and also raise the shared current_version_code marker to 1. buildRequest reads
 * the cached HomeWorkVo back through getHomeVersion, so what is cached decides the hpVer that the
 * next request sends.
 */
package com.belrebex.qoffice.biz.work.cache;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.protocol.contacts.UserOrgRoleInfo;
import com.belrebex.protocol.homepage.HRequestVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.work.model.HomeWorkVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.WorkVo;
import com.belrebex.uban.UrlConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WorkCacheHelper {

    /**
     * Only the value 2 changes behavior: buildRequest then adds role 4 for users who hold role 1.
     * With the default 3, the role list is sent unchanged.
     */
    public static int roleCheckMode = 3;

    /**
     * Read only by isSpecialOrg; the instance-initializer block of the anonymous HashSet subclass
     * fills it with these five ids.
     */
    public static final Set<Long> specialOrgIds = new HashSet<Long>() {
        {
            add(10L);
            add(14L);
            add(15L);
            add(16L);
            add(17L);
        }
    };

    /**
     * Fills the request from AccountManager's current state, plus a fixed API version, OS,
     * language and app version. Role ids are set only when the current org has a non-empty role
     * entry; otherwise the request carries none.
     */
    public static HRequestVo buildRequest() {
        HRequestVo req = new HRequestVo();
        AccountManager data = AccountManager.getInstance();
        req.setOrgId(data.getCurrentOrgId());
        req.setUid(data.getUserId());
        req.setMoible(data.getUserName());
        req.setApiVer(16);
        req.setHwToken(data.getHwToken());
        req.setEcids(data.getEcCodes());
        req.setOs("android");
        req.setOrgType(UrlConfig.ORG_TYPE);
        req.setLanguage("zh_CN");
        req.setAppVersion("1.0.0");
        req.setHpVer(getHomeVersion());

        Map<Long, UserOrgRoleInfo> roles = AccountManager.getInstance().getUserOrgRoleMap();
        if (roles != null) {
            UserOrgRoleInfo userOrgRoleInfo = roles.get(req.getOrgId());
            if (userOrgRoleInfo != null && !CollectionUtils.isEmpty(userOrgRoleInfo.getRoles())) {
                // Copied into a new list so that adding role 4 below does not change the list held
                // by the role info.
                List<Integer> roleIds = new ArrayList<>(userOrgRoleInfo.getRoles());
                // role 1 also gets role 4 when the check mode is 2
                if (roleIds.contains(1) && roleCheckMode == 2) {
                    roleIds.add(4);
                }
                req.setRoleIds(roleIds);
            }
        }

        return req;
    }

    /**
     * Keyed by the current org, so for example org 15 reads "work_data_vo15" and switching org
     * reads a different copy.
     */
    public static WorkVo getCachedWorkVo() {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        return PreferenceHelper.getInstance().getObject("work_data_vo" + orgId, WorkVo.class);
    }

    public static HomeWorkVo getCachedHomeWorkVo() {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        return PreferenceHelper.getInstance().getObject("home_work_vo" + orgId, HomeWorkVo.class);
    }

    /**
     * Never returns null: when there is no cached HomeWorkVo or no list in it, a new empty list is
     * returned.
     */
    public static List<String> getTagNewAppIds() {
        HomeWorkVo homeWorkVo = getCachedHomeWorkVo();
        if (homeWorkVo != null && homeWorkVo.getTagNewAppIds() != null) {
            return homeWorkVo.getTagNewAppIds();
        }
        return new ArrayList<>();
    }

    /**
     * Setting the cached version to zero makes the next buildRequest send hpVer 0, while the
     * cached cards stay in place.
     */
    public static void refreshVersion() {
        HomeWorkVo homeWorkVo = getCachedHomeWorkVo();
        if (homeWorkVo != null) {
            homeWorkVo.setVersion(0L);
            cacheHomeWorkVo(homeWorkVo, AccountManager.getInstance().getCurrentOrgId());
        }
    }

    public static void cacheWorkVo(WorkVo workVo) {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        PreferenceHelper.getInstance().putObject("work_data_vo" + orgId, workVo);
        // Raising the marker to 1 on the first write lets getHomeVersion report the cached version
        // from then on; a marker already at 1 or higher is left alone.
        if (PreferenceHelper.getCacheHelper().getIntWithDefault("current_version_code", 0) < 1) {
            PreferenceHelper.getCacheHelper().putInt2("current_version_code", 1);
        }
    }

    public static void cacheHomeWorkVo(HomeWorkVo workVo, long orgId) {
        PreferenceHelper.getInstance().putObject("home_work_vo" + orgId, workVo);
        if (PreferenceHelper.getCacheHelper().getIntWithDefault("current_version_code", 0) < 1) {
            PreferenceHelper.getCacheHelper().putInt2("current_version_code", 1);
        }
    }

    /**
     * The key combines user and org, so uid 7 and org 15 give "work_expand_status_7_15".
     * getExpandStatus reads the same key and returns true when it is unset.
     */
    public static void saveExpandStatus(boolean isExpand, long orgId) {
        long uid = AccountManager.getInstance().getLongUserId();
        PreferenceHelper.getInstance().putBoolean2("work_expand_status_" + uid + "_" + orgId, isExpand);
    }

    public static boolean getExpandStatus(long orgId) {
        long uid = AccountManager.getInstance().getLongUserId();
        return PreferenceHelper.getInstance().getBooleanWithDefault("work_expand_status_" + uid + "_" + orgId, true);
    }

    /**
     * Returns 0 when there is no cached object, it has no cards, or the marker is still below 1;
     * otherwise it returns the cached version.
     */
    private static long getHomeVersion() {
        HomeWorkVo homeWorkVo = getCachedHomeWorkVo();
        if (homeWorkVo == null || homeWorkVo.getCards() == null || homeWorkVo.getCards().size() == 0) {
            return 0;
        }

        if (PreferenceHelper.getCacheHelper().getIntWithDefault("current_version_code", 0) < 1) {
            return 0;
        } else {
            return homeWorkVo.getVersion();
        }
    }

    public static boolean isSpecialOrg(long orgId) {
        return specialOrgIds.contains(orgId);
    }

    /**
     * True only for a non-null shortcut whose app id equals this literal and whose type is 1.
     * Calling equals on the literal keeps a null app id from throwing.
     */
    public static boolean isTargetShortcut(Shortcut shortcut) {
        return shortcut != null && "90368174".equals(shortcut.getAppId()) && 1 == shortcut.getType();
    }
}
