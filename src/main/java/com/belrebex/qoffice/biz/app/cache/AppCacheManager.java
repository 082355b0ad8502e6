/*
 * Keeps an in-memory lookup of app records keyed by app id, along with per-app red dot counts and
 * "new"/"hot" badge state stored through PreferenceHelper. Two static maps are shared by every
 * instance. sessionAppCache is filled by setAppList and is checked before appCache, which
 * loadServerApps fills in the background from the server info. Loading or clearing appCache posts
 * an EventServiceTabAppLoad on the default EventBus so listeners can refresh. Badge keys include
 * the current org id, so show and update calls depend on which org AccountManager reports at call
 * time.
 */
package com.belrebex.qoffice.biz.app.cache;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.eventbus.EventServiceTabAppLoad;
import com.belrebex.core.eventbus.EventShowReddot;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.enterpriseserve.data.EnterpriseServeRepository;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.EntServerInfoVO;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.work.cache.WorkCacheHelper;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 常用应用缓存模块
 *
 */
public class AppCacheManager {
    /**
     * 应用缓存
     */
    private static Map<String, AppInfoVo> appCache = new ConcurrentHashMap<>();

    /**
     * Replaced wholesale by setAppList, and takes precedence over appCache in getAppInfo and
     * containsApp.
     */
    private static Map<String, AppInfoVo> sessionAppCache = new ConcurrentHashMap<>();

    /**
     * 热门标识的最多展示次数
     */
    private int hotBadgeLimit = 5;

    /**
     * Returns the session entry when present, otherwise the server entry, or null when neither map
     * holds the id.
     */
    public AppInfoVo getAppInfo(String appId) {
        AppInfoVo appInfoVo = sessionAppCache.get(appId);
        if (appInfoVo != null) {
            return appInfoVo;
        }
        return appCache.get(appId);
    }

    public void loadEnterpriseApps() {
        loadServerApps(new EnterpriseServeRepository());
    }

    /**
     * Only appCache is emptied and sessionAppCache keeps its entries. The posted event carries no
     * serverInfoVO, unlike the one posted after a load.
     */
    public void clearAppCache() {
        appCache.clear();
        EventServiceTabAppLoad eventServiceTabAppLoad = new EventServiceTabAppLoad();
        EventBus.getDefault().post(eventServiceTabAppLoad);
    }

    /**
     * Runs loadServerInfo on the io scheduler, and each emitted EntServerInfoVO is cached in
     * doOnNext before the event is posted, so listeners already see the new entries in appCache.
     */
    private void loadServerApps(EnterpriseServeRepository entServerRepository) {
        entServerRepository.loadServerInfo()
                .compose(RxSchedulers.io())
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleServerInfo((EntServerInfoVO) o);
                    }

                    // Both lists go into the same appCache, so an app id present in both ends up
                    // holding the hot list's record because it is stored second.
                    public void handleServerInfo(EntServerInfoVO entServerInfoVO) throws Exception {
                        cacheServerApps(entServerInfoVO.ctServerInfo);
                        cacheServerApps(entServerInfoVO.hotServerInfo);

                        EventServiceTabAppLoad eventServiceTabAppLoad = new EventServiceTabAppLoad();
                        eventServiceTabAppLoad.serverInfoVO = entServerInfoVO;
                        EventBus.getDefault().post(eventServiceTabAppLoad);
                    }
                }).subscribe();
    }


    /*************
     * 应用小红点
     ***************/

    private Map<String, Integer> redDotCounts = new HashMap<>();

    /**
     * The key has the form "reddot-<appId>-<orgId>", for example "reddot-abc-7", and the count is
     * kept both in memory and in preferences. An EventShowReddot is posted only when notification
     * is true and the previous in-memory count was absent or zero. Going from 3 to 5 posts
     * nothing, while going from 0 to 5 posts, and so does going from 0 to 0.
     */
    public void setRedDot(String appId, long orgId, int count, boolean notification) {
        String key = "reddot-" + appId + "-" + orgId;
        Integer result = redDotCounts.get(key);

        boolean hasRedDot = result != null && result > 0;
        redDotCounts.put(key, count);
        PreferenceHelper.getInstance().putInt2(key, count);
        if (notification && !hasRedDot) {
            EventBus.getDefault().post(new EventShowReddot(appId, orgId, count));
        }

    }

    /**
     * Reads the in-memory count first and falls back to preferences, caching that value so later
     * calls skip the preference read. An empty appId always reports no red dot.
     */
    public boolean hasRedDot(String appId, long orgId) {
        if (TextUtils.isEmpty(appId)) return false;
        String key = "reddot-" + appId + "-" + orgId;
        if (redDotCounts.containsKey(key)) {
            int count = redDotCounts.get(key);
            return count > 0;
        }
        int count = PreferenceHelper.getInstance().getInt(key);
        redDotCounts.put(key, count);
        return count > 0;
    }

    /**
     * Defaults to true, so an app counts as new until updateAppBadge clears the flag for the
     * current org.
     */
    public boolean isNewApp(String appId) {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        return PreferenceHelper.getInstance().getBooleanWithDefault("app_new_" + orgId + "_" + appId, true);
    }

    /**
     * An app is hot while its stored count stays below hotBadgeLimit (5), so an app that was never
     * counted reads 0 and is hot.
     */
    public boolean isHotApp(String appId) {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        return PreferenceHelper.getInstance().getIntWithDefault("app_hot_" + orgId + "_" + appId, 0) < hotBadgeLimit;
    }

    /**
     * For a new app the badge is hidden and the new flag is cleared. For a hot app the count is
     * incremented, for example from 4 to 5; the badge is hidden once it reaches 5, after which
     * isHotApp returns false. Otherwise the hot count is removed, so the app starts again from
     * zero if it is later flagged hot.
     */
    public void updateAppBadge(String appId, boolean isNew, boolean isHot, TextView textView) {
        final long orgId = AccountManager.getInstance().getCurrentOrgId();
        if (isNew) {
            textView.setVisibility(View.GONE);
            PreferenceHelper.getInstance().putBoolean2("app_new_" + orgId + "_" + appId, false);
        } else if (isHot) {
            int hotCount = PreferenceHelper.getInstance().getIntWithDefault("app_hot_" + orgId + "_" + appId, 0);
            hotCount++;
            PreferenceHelper.getInstance().putInt2("app_hot_" + orgId + "_" + appId, hotCount);

            if (hotCount >= hotBadgeLimit) {
                textView.setVisibility(View.GONE);
            }
        } else {
            PreferenceHelper.getInstance().remove2("app_hot_" + orgId + "_" + appId);
        }
    }

    /**
     * New takes priority over hot. The new badge gets 2dp bottom padding and the hot badge gets 0.
     * When neither applies, the view's visibility is left as it was.
     */
    public void showAppBadge(String appId, boolean isNew, boolean isHot, TextView textView) {
        if (isNew && isNewApp(appId)) {
            textView.setVisibility(View.VISIBLE);
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(),
                    AppUtils.toPxWithAppContext(2));
            textView.setBackgroundResource(R.drawable.icon_new);
        } else if (isHot && isHotApp(appId)) {
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.drawable.icon_hot);
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), 0);
        }
    }

    /**
     * Checks each tagged work app id with "10" appended and returns true at the first one still
     * marked new. An empty list gives false.
     */
    public boolean hasNewWorkApp() {
        List<String> apps = WorkCacheHelper.getTagNewAppIds();
        for (String appId : apps) {
            if (isNewApp(appId + "10")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将服务类应用缓存
     */
    private void cacheServerApps(List<AppInfoVo> list) {

        // Only entries with a non-empty app id and type 0 or 1 are kept, and a later entry with
        // the same id overwrites an earlier one. A null or empty list adds nothing.
        if (CollectionUtils.isNotEmpty(list)) {
            for (AppInfoVo appInfoVo : list) {
                if (!TextUtils.isEmpty(appInfoVo.getAppId()) && (appInfoVo.getType() == 1 || appInfoVo.getType() == 0)) {
                    appCache.put(appInfoVo.getAppId(), appInfoVo);
                }
            }
        }
    }

    /**
     * The session map is cleared first, so a null or empty list leaves no session entries and
     * lookups fall back to appCache. Entries are filtered the same way as in cacheServerApps.
     */
    public void setAppList(List<AppInfoVo> list) {
        sessionAppCache.clear();
        if (CollectionUtils.isNotEmpty(list)) {
            for (AppInfoVo appInfoVo : list) {
                if (!TextUtils.isEmpty(appInfoVo.getAppId()) && (appInfoVo.getType() == 1 || appInfoVo.getType() == 0)) {
                    sessionAppCache.put(appInfoVo.getAppId(), appInfoVo);
                }
            }
        }
    }

    /**
     * Returns true if either map holds the id. The query methods below all return this same
     * answer.
     */
    public boolean containsApp(String appId) {
        return sessionAppCache.containsKey(appId) ? true : appCache.containsKey(appId);
    }

    public boolean hasFeature(String appId) {
        return containsApp(appId);
    }

    public boolean isFunctionEnabled(String appId) {
        return containsApp(appId);
    }

    public boolean isSaveToDiskEnabled(String appId) {
        return containsApp(appId);
    }

    public boolean isSupported(String appId) {
        return containsApp(appId);
    }

    public boolean isEnabled(String appId) {
        return containsApp(appId);
    }

    public void updateAppInfos(List<AppInfoVo> list) {
        setAppList(list);
    }

    public void clearCache() {
        clearAll();
    }

    /**
     * Empties both maps without posting any event, unlike clearAppCache, and leaves the red dot
     * counts untouched.
     */
    public void clearAll() {
        sessionAppCache.clear();
        appCache.clear();
    }
}
