/*
 * Local greenDAO storage for app click counts and app ordering, both stored per org. Taps are
 * recorded through a `Handler`, and each write merges into one row per app, org, type, shortcut
 * and `Time` value. The ranking query sums those rows across every `Time` value. App ordering is
 * stored as separate rows that are read back sorted by `Order`. Every method reads the
 * `DaoSession` from `CoreManager` on each call and does nothing, or returns an empty list, when
 * there is none.
 */
package com.belrebex.qoffice.biz.work.data;

import android.database.Cursor;
import android.os.Handler;

import com.belrebex.base.core.db.entity.AppClickEntity;
import com.belrebex.base.core.db.entity.AppOrderEntity;
import com.belrebex.base.core.db.generator.AppClickEntityDao;
import com.belrebex.base.core.db.generator.AppOrderEntityDao;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.core.services.CoreManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * 应用点击次数与应用排序的本地缓存
 */
public class AppShortcutCache {

    /**
     * Target of the write posted by `recordClick`, so `saveClick` runs on whichever thread this
     * handler's looper belongs to.
     */
    private Handler handler;

    /**
     * One row per app, org, type and shortcut for the given org, with `ClickCount` summed over
     * every `Time` value and the largest sum first. Example: rows for the same app with counts 3
     * and 2 on two days come out as a single row with counts 5. `queryClicks` reads the five
     * selected columns by position 0 to 4.
     */
    private static final String QUERY_CLICK_COUNTS = "SELECT " +
            AppClickEntityDao.Properties.AppId.columnName + ", " +
            AppClickEntityDao.Properties.OrgId.columnName + ", " +
            AppClickEntityDao.Properties.Type.columnName + ", " +
            AppClickEntityDao.Properties.ShortCutId.columnName + ", sum(" +
            AppClickEntityDao.Properties.ClickCount.columnName + ") as counts" +
            " FROM APP_CLICK_ENTITY" +
            " where " + AppClickEntityDao.Properties.OrgId.columnName + "=?" +
            " group by " +
            AppClickEntityDao.Properties.AppId.columnName + ", " +
            AppClickEntityDao.Properties.OrgId.columnName + ", " +
            AppClickEntityDao.Properties.Type.columnName + ", " +
            AppClickEntityDao.Properties.ShortCutId.columnName +
            " order by counts DESC";

    public void deleteClicksBefore(String yyyymmdd) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // Removes click rows whose `Time` compares below the argument. The deleted entities
            // are not detached from the session cache.
            daoSession.getAppClickEntityDao().queryBuilder()
                    .where(AppClickEntityDao.Properties.Time.lt(yyyymmdd)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * 查询应用排行榜
     *
     * @param orgId 租户ID
     * @return AppClickEntity List
     */
    public List<AppClickEntity> queryClicks(long orgId) {
        // Returned empty when there is no session or the query finds no rows.
        List<AppClickEntity> clicks = new ArrayList<>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // The org id is bound as a string argument to the single `?` in the query.
            Cursor cursor = daoSession.getDatabase().rawQuery(QUERY_CLICK_COUNTS, new String[]{orgId + ""});
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // The constructor arguments follow the SELECT order (app id, org id, type,
                        // shortcut id), then an empty string, then the summed count in column 4.
                        clicks.add(new AppClickEntity(
                                cursor.getString(0),
                                cursor.getLong(1),
                                cursor.getInt(2),
                                cursor.getLong(3),
                                "",
                                cursor.getInt(4)
                        ));
                    } while (cursor.moveToNext());
                }
            } finally {
                // The cursor is closed even when reading a row throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return clicks;
    }

    /**
     * Deletes the stored order for every org, not just one. `saveOrders` only inserts, so
     * replacing a stored order means calling this first.
     */
    public void clearOrders() {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            daoSession.getAppOrderEntityDao().deleteAll();
        }
    }

    /**
     * 保存应用排序到数据库
     *
     * @param appOrderEntities AppOrderEntity列表
     */
    public void saveOrders(List<AppOrderEntity> appOrderEntities) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // All entities are inserted in one transaction.
            daoSession.getAppOrderEntityDao().insertInTx(appOrderEntities);
        }
    }

    public void recordClick(AppClickEntity appClickEntity) {
        // Returns immediately. The lookup and write happen later on the handler, so a read made
        // straight after this call may not see the new click.
        handler.post(() -> saveClick(appClickEntity));
    }

    private static void saveClick(AppClickEntity appClickEntity) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // A null app id becomes an empty string, so the equality match below and the inserted
            // row use the same non-null value.
            if (appClickEntity.getAppId() == null) {
                appClickEntity.setAppId("");
            }

            //查找当天有没有record
            AppClickEntity todayClickEntity = daoSession.getAppClickEntityDao().queryBuilder()
                    .where(AppClickEntityDao.Properties.Time.eq((Object) appClickEntity.getTime()),
                            new WhereCondition[]{
                                    AppClickEntityDao.Properties.ShortCutId.eq(Long.valueOf(appClickEntity.getShortCutId())),
                                    AppClickEntityDao.Properties.OrgId.eq(Long.valueOf(appClickEntity.getOrgId())),
                                    AppClickEntityDao.Properties.Type.eq(Integer.valueOf(appClickEntity.getType())),
                                    AppClickEntityDao.Properties.AppId.eq((Object) appClickEntity.getAppId())
                            }).unique();

            // New combination: any count the caller set is replaced by 1 before inserting.
            if (todayClickEntity == null) {
                appClickEntity.setClickCount(1);
                daoSession.getAppClickEntityDao().insert(appClickEntity);
            } else {
                // Existing row: its count goes up by one. For example, a stored count of 2 is
                // written back as 3.
                todayClickEntity.setClickCount(todayClickEntity.getClickCount() + 1);
                daoSession.getAppClickEntityDao().insertOrReplace(todayClickEntity);
            }
        }
    }

    public List<AppOrderEntity> queryOrders(long orgId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        List<AppOrderEntity> appOrderEntities = new ArrayList<>();
        if (daoSession != null) {
            // Returns the given org's rows sorted by `Order` ascending. The list is empty when
            // there is no session.
            appOrderEntities = daoSession.getAppOrderEntityDao().queryBuilder()
                    .where(AppOrderEntityDao.Properties.OrgId.eq(orgId)).
                            orderAsc(AppOrderEntityDao.Properties.Order).list();
        }
        return appOrderEntities;
    }

    /**
     * The handler must not be null, because `recordClick` posts to it without checking.
     */
    public AppShortcutCache(Handler handler) {
        this.handler = handler;
    }

}
