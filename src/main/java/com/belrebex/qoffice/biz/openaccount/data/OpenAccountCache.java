/*
 * Stores open accounts in the local greenDAO database obtained from CoreManager. The writes (save,
 * saveAll and delete) are posted to the Handler given at construction, so they run on that
 * handler's thread in posting order. The reads (loadAll, search and findByOpenId) run
 * synchronously on the caller's thread, so a read made right after a save may run before the
 * write. When no DaoSession is available, writes do nothing, list reads return an empty list and
 * findByOpenId returns null. Accounts become entities through getEntity for writing and are
 * rebuilt from rows through setFromDb for reading.
 */
package com.belrebex.qoffice.biz.openaccount.data;

import android.os.Handler;

import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.OpenAccountEntity;
import com.belrebex.base.core.db.generator.OpenAccountEntityDao;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class OpenAccountCache {

    /**
     * Thread on which every write runs; reads never use it.
     */
    private Handler handler;

    public OpenAccountCache(Handler handler) {
        this.handler = handler;
    }

    public void save(final OpenAccountVo vo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The session is looked up when the task runs, not when it is posted, so a session
                // that appears in between still receives the write.
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getOpenAccountEntityDao().insertOrReplace(vo.getEntity());
                }
            }
        });

    }

    public void saveAll(final List<OpenAccountVo> list) {
        // Entities are built on the caller's thread before posting; only the database write is
        // deferred.
        final List<OpenAccountEntity> entities = new ArrayList<>();
        for (OpenAccountVo openAccountVo : list) {
            entities.add(openAccountVo.getEntity());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                // An empty list skips the transaction entirely.
                if (daoSession != null && list.size() > 0) {
                    // Writes all entities in one transaction, replacing rows that have the same
                    // key.
                    daoSession.getOpenAccountEntityDao().insertOrReplaceInTx(entities);
                }
            }
        });
    }

    public List<OpenAccountVo> loadAll() {
        List<OpenAccountVo> list = new ArrayList<>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // Only rows whose Type equals 2 are returned, even though save and saveAll store any
            // type.
            List<OpenAccountEntity> accountEntities = daoSession.getOpenAccountEntityDao().queryBuilder()
                    .where(OpenAccountEntityDao.Properties.Type.eq(2)).list();
            if (accountEntities != null && accountEntities.size() > 0) {
                for (OpenAccountEntity entity : accountEntities) {
                    OpenAccountVo openAccountVo = new OpenAccountVo();
                    openAccountVo.setFromDb(entity);
                    list.add(openAccountVo);
                }
            }
        }
        return list;
    }

    public List<OpenAccountVo> search(String key) {
        List<OpenAccountVo> list = new ArrayList<>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            OpenAccountEntityDao dao = daoSession.getOpenAccountEntityDao();
            // Wraps the key for a substring match, e.g. key "li" becomes "%li%"; a null key
            // becomes "%null%" through string concatenation.
            String searchKey = "%" + key + "%";
            WhereCondition pinyinCondition = OpenAccountEntityDao.Properties.Pinyin.like(searchKey);

            WhereCondition nameCondition = OpenAccountEntityDao.Properties.Name.like(searchKey);
            // Matches when either the pinyin or the name column contains the key.
            WhereCondition keyCondition = dao.queryBuilder().or(pinyinCondition, nameCondition);

            // The type filter and the key condition are combined with AND, so only type 2 rows can
            // match.
            List<OpenAccountEntity> accountEntities = dao.queryBuilder()
                    .where(OpenAccountEntityDao.Properties.Type.eq(2), keyCondition).list();

            if (accountEntities != null && accountEntities.size() > 0) {
                for (OpenAccountEntity entity : accountEntities) {
                    OpenAccountVo openAccountVo = new OpenAccountVo();
                    openAccountVo.setFromDb(entity);
                    list.add(openAccountVo);
                }
            }
        }
        return list;
    }

    public OpenAccountVo findByOpenId(String openId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // load looks the row up by primary key, with openId as that key; unlike loadAll and
            // search, no type filter applies here.
            OpenAccountEntity entity = daoSession.getOpenAccountEntityDao().load(openId);
            if (entity != null) {
                OpenAccountVo vo = new OpenAccountVo();
                vo.setFromDb(entity);
                return vo;
            }
        }
        return null;
    }

    public void delete(final String openId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    // Deletes through a bulk query on the OpenId column rather than by key,
                    // removing every matching row.
                    daoSession.getOpenAccountEntityDao().queryBuilder()
                            .where(OpenAccountEntityDao.Properties.OpenId.eq((Object) openId))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                }
            }
        });
    }
}
