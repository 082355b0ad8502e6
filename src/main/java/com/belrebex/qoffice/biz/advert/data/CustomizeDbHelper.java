/*
 * Runs greenDAO queries, deletes and bulk inserts on the customize table through the session held
 * by CoreManager. Both queries keep only rows that have already started and not yet ended,
 * treating an end time of 0 as open-ended. When no session is available, the queries return null
 * and the write methods do nothing.
 */
package com.belrebex.qoffice.biz.advert.data;

import android.os.Handler;

import com.belrebex.base.core.db.generator.CustomizeEntity;
import com.belrebex.base.core.db.generator.CustomizeEntityDao;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.advert.data.model.Customize;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CustomizeDbHelper {

    private Handler handler;

    public CustomizeDbHelper(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns the live rows of one type, or of every type for TYPE_ALL. The clock is read once per
     * call and used for both time bounds.
     */
    public List<CustomizeEntity> queryByType(final int type) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        long currentSession = System.currentTimeMillis();
        if (daoSession != null) {
            QueryBuilder<CustomizeEntity> queryBuilder = daoSession.getCustomizeEntityDao().queryBuilder();
            // TYPE_ALL is matched as "%". Any other type is matched as its decimal text, e.g. 3
            // becomes "3".
            String filterType = type == Customize.TYPE_ALL ? "%" : "" + type;
            // The two where conditions and the whereOr group are ANDed. With now at 1000, a row
            // with beginMs 500 and endMs 0 or 2000 is kept, while endMs 900 or beginMs 1500 drops
            // it.
            queryBuilder.where(CustomizeEntityDao.Properties.Type.like(filterType), CustomizeEntityDao.Properties.BeginMs.le(currentSession))
                    .whereOr(CustomizeEntityDao.Properties.EndMs.gt(currentSession), CustomizeEntityDao.Properties.EndMs.eq(0));
            return queryBuilder.build().list();
        } else {
            return null;
        }
    }

    public List<CustomizeEntity> queryAll() {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        long currentSession = System.currentTimeMillis();
        if (daoSession != null) {
            QueryBuilder<CustomizeEntity> queryBuilder = daoSession.getCustomizeEntityDao().queryBuilder();
            // between is inclusive, so types 2 through 7 are returned and TYPE_APP and TYPE_AD
            // rows are left out. The time window is the same as in queryByType.
            queryBuilder.where(CustomizeEntityDao.Properties.Type.between(Customize.TYPE_POPUP, Customize.TYPE_H5), CustomizeEntityDao.Properties.BeginMs.le(currentSession))
                    .whereOr(CustomizeEntityDao.Properties.EndMs.gt(currentSession), CustomizeEntityDao.Properties.EndMs.eq(0));
            return queryBuilder.build().list();
        } else {
            return null;
        }
    }

    /**
     * Deletes every row. refresh calls it right before insertAll, so the table holds exactly the
     * latest server result.
     */
    public void clearAll() {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            daoSession.getCustomizeEntityDao().deleteAll();
        }
    }

    public void insertAll(final ArrayList<CustomizeEntity> customizies) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // insertInTx writes the whole list in one transaction.
            daoSession.getCustomizeEntityDao().insertInTx(customizies);
        }
    }

}
