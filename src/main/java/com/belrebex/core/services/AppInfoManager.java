package com.belrebex.core.services;

import com.belrebex.base.core.db.entity.AppInfoEntity;
import com.belrebex.base.core.db.generator.AppInfoEntityDao;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.mapper.EnterpriseServiceMapper;
import com.belrebex.qoffice.biz.work.model.AppOrderVo;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The organizations' apps as the work tab last loaded them, in the logged-in account's database.
 * Does nothing, or returns null, while there is no session.
 */
public class AppInfoManager {

    /**
     * The app an order names: its organization, app id and kind, and its shortcut when it names one.
     */
    public AppInfoEntity getAppInfo(AppOrderVo order) {
        AppInfoEntityDao dao = dao();
        if (dao == null) {
            return null;
        }
        QueryBuilder<AppInfoEntity> qb = dao.queryBuilder().where(AppInfoEntityDao.Properties.OrgId.eq(order.getOrgId()),
                AppInfoEntityDao.Properties.AppId.eq(order.getAppId()), AppInfoEntityDao.Properties.AppType.eq(order.getType()));
        if (order.getShortCutId() != 0) {
            qb.where(AppInfoEntityDao.Properties.ShortCutId.eq(order.getShortCutId()));
        }
        List<AppInfoEntity> list = qb.limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public AppInfoVo getAppInfo(long orgId, String appId) {
        AppInfoEntityDao dao = dao();
        if (dao == null) {
            return null;
        }
        List<AppInfoEntity> list = dao.queryBuilder().where(AppInfoEntityDao.Properties.OrgId.eq(orgId),
                AppInfoEntityDao.Properties.AppId.eq(appId)).limit(1).list();
        return list.isEmpty() ? null : EnterpriseServiceMapper.INSTANCE.entityToVo(list.get(0));
    }

    /**
     * Stores the apps of that kind in place of the ones their organizations held.
     */
    public void saveAppInfos(List<AppInfoEntity> apps, int appType) {
        AppInfoEntityDao dao = dao();
        if (dao == null) {
            return;
        }
        Set<Long> orgIds = new LinkedHashSet<>();
        for (AppInfoEntity app : apps) {
            orgIds.add(app.getOrgId());
        }
        if (!orgIds.isEmpty()) {
            dao.queryBuilder().where(AppInfoEntityDao.Properties.OrgId.in(orgIds), AppInfoEntityDao.Properties.AppType.eq(appType))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
        dao.detachAll();
        dao.insertInTx(apps);
    }

    private static AppInfoEntityDao dao() {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        return session == null ? null : session.getAppInfoEntityDao();
    }
}
