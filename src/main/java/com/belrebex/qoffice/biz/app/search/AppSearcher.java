/*
 * Searches the locally stored app table for a keyword and wraps the hits as SearchResult items.
 * searchApps builds a greenDAO query that matches name, pinyin, short pinyin or search config
 * within the current org. It then re-sorts the rows by match strength, maps them to AppInfoVo with
 * pinyin units, may prepend a fixed file assistant entry, and drops duplicates. searchAppsAsync
 * runs the same work on BackgroundExecutor and hands the list to the callback through the main
 * handler.
 */
package com.belrebex.qoffice.biz.app.search;

import android.text.TextUtils;

import com.belrebex.base.R;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.db.entity.AppInfoEntity;
import com.belrebex.base.core.db.generator.AppInfoEntityDao;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.component.AppContext;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.contacts.search.SearchResult;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.mapper.EnterpriseServiceMapper;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.uban.UrlConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class AppSearcher {

    /**
     * The callback runs on the main thread. searchKey is not checked here, so it reaches the LIKE
     * patterns exactly as given.
     */
    public void searchAppsAsync(final String searchKey, final boolean isFile,
                            final DataCallback<List<SearchResult>> callback) {

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<SearchResult> searchResults = searchApps(searchKey, isFile);
                ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(searchResults);
                    }
                });

            }
        });

    }

    public List<SearchResult> searchApps(String searchKey, boolean isFile) {

        List<SearchResult> searchResults = new ArrayList<SearchResult>();

        // Without a DaoSession the method returns an empty list and runs no query.
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            QueryBuilder<AppInfoEntity> qb = daoSession.getAppInfoEntityDao().queryBuilder();

            List<AppInfoVo> apps = new ArrayList<>();

            // Each condition is a substring LIKE. The search config match needs the key wrapped in
            // parentheses, so the key "doc" matches "(doc)" but not "(docs)".
            WhereCondition name = AppInfoEntityDao.Properties.Name.like("%" + searchKey + "%");
            WhereCondition pinyin = AppInfoEntityDao.Properties.PinYin.like("%" + searchKey + "%");
            WhereCondition shortPinyin = AppInfoEntityDao.Properties.ShortPinYin.like("%" + searchKey + "%");
            WhereCondition searchConfig = AppInfoEntityDao.Properties.SearchConfig.like("%(" + searchKey + ")%");
            List<AppInfoEntity> data;
            // When orgs exist, rows with AppType 1 are also excluded. Both branches restrict the
            // rows to the current org id and order them by Sequence descending.
            if (OrgTypeManager.getInstance().hasOrgs()) {
                WhereCondition orgId = AppInfoEntityDao.Properties.OrgId.eq(
                        AccountManager.getInstance().getCurrentOrgId());
                WhereCondition apptype = AppInfoEntityDao.Properties.AppType.notEq(1);
                data = qb.where(qb.or(name, pinyin, shortPinyin, searchConfig), orgId, apptype)
                        .orderDesc(AppInfoEntityDao.Properties.Sequence).build().list();
            } else {
                WhereCondition orgId = AppInfoEntityDao.Properties.OrgId.eq(AccountManager.getInstance().getCurrentOrgId());
                data = qb.where(qb.or(name, pinyin, shortPinyin, searchConfig), orgId)
                        .orderDesc(AppInfoEntityDao.Properties.Sequence).build().list();
            }

            if (!CollectionUtils.isEmpty(data)) {
                // Collections.sort is stable, so within each score group the Sequence order from
                // the query is kept, with score 2 rows first, then 1, then 0.
                Collections.sort(data, (o1, o2) -> compareByMatch(searchKey, o1, o2));
                for (AppInfoEntity app : data) {
                    AppInfoVo appInfoVo = EnterpriseServiceMapper.INSTANCE.appInfoToVo(app);
                    appInfoVo.setPinyinUnits(new ArrayList<>());
                    PinyinUtils.fillPinyinUnits(appInfoVo.getName(), appInfoVo.getPinyinUnits());
                    apps.add(appInfoVo);
                }
            }

            // When the key is a substring of the localized assistant name or of the fixed id
            // string, a synthetic entry is placed at the front of the list. An empty key matches
            // both.
            if (AppContext.getInstance().getString(R.string.web_file_assistant).contains(searchKey)
                    || "wenjianchuanshuzhushou".contains(searchKey)) {
                AppInfoVo appInfoVo = new AppInfoVo();
                appInfoVo.setAppId("wenjianchuanshuzhushou");
                appInfoVo.setIcon(UrlConfig.fileServerUrl + "sfs/avatar?uid=19999");
                appInfoVo.setName(AppContext.getInstance().getString(R.string.web_file_assistant));
                appInfoVo.setPinyinUnits(new ArrayList<>());
                PinyinUtils.fillPinyinUnits(appInfoVo.getName(), appInfoVo.getPinyinUnits());
                apps.add(0, appInfoVo);
            }

            // Keeps the first occurrence of each appId plus target pair. Because the synthetic
            // entry is first, it wins over a stored row with the same id and target.
            if (CollectionUtils.isNotEmpty(apps)) {
                List<AppInfoVo> list = new ArrayList<>();
                List<String> keys = new ArrayList<>();
                for (AppInfoVo appInfoVo : apps) {
                    if (!keys.contains(appInfoVo.getAppId() + appInfoVo.getTarget())) {
                        list.add(appInfoVo);
                        keys.add(appInfoVo.getAppId() + appInfoVo.getTarget());
                    }
                }
                apps.clear();
                apps.addAll(list);
            }

            // With isFile, every app becomes its own result of type 23. Otherwise all apps go into
            // one type 24 result, and nothing is added when apps is empty.
            if (isFile) {
                for (AppInfoVo appInfoVo : apps) {
                    SearchResult searchResult = new SearchResult();
                    searchResult.type = 23;
                    searchResult.appInfo = appInfoVo;
                    searchResults.add(searchResult);
                }
            } else {
                if (CollectionUtils.isNotEmpty(apps)) {
                    SearchResult searchResult = new SearchResult();
                    searchResult.type = 24;
                    searchResult.appInfoList = apps;
                    searchResults.add(searchResult);
                }
            }
        }
        return searchResults;
    }

    /**
     * Returns score(o2) minus score(o1), so the higher-scoring entity sorts first. Scores range
     * from 0 to 2, so the subtraction cannot overflow.
     */
    private int compareByMatch(String searchKey, AppInfoEntity o1, AppInfoEntity o2) {
        return matchScore(o2, searchKey) - matchScore(o1, searchKey);
    }

    /**
     * Scores 2 for a hit in name, pinyin or short pinyin, 1 for a hit only in the search config,
     * and 0 otherwise. String.contains is case-sensitive while SQLite LIKE ignores ASCII case, so
     * a row found by the query can still score 0.
     */
    private int matchScore(AppInfoEntity app, String searchKey) {
        if (containsText(app.getName(), searchKey) || containsText(app.getPinYin(), searchKey) || containsText(app.getShortPinYin(), searchKey)) {
            return 2;
        }
        if (containsText(app.getSearchConfig(), searchKey)) {
            return 1;
        }
        return 0;
    }

    /**
     * Null or empty text, or an empty key, never counts as a match.
     */
    private boolean containsText(String text, String searchKey) {
        return !TextUtils.isEmpty(text) && !TextUtils.isEmpty(searchKey) && text.contains(searchKey);
    }

}
