/*
 * Stores cloud contacts in the local database through the DAO session that CoreManager provides.
 * The save, delete-by-key and clear operations are posted to the handler given at construction, so
 * they run on that handler's thread in the order they were posted. Loading runs synchronously on
 * the caller's thread. Every path skips the database work when CoreManager has no DAO session.
 */
package com.belrebex.qoffice.biz.contacts.data;

import android.os.Handler;

import com.belrebex.base.core.db.generator.CloudContact;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;

import java.util.ArrayList;
import java.util.List;

public class CloudContactCache {
    /**
     * Queue that every write in this class is posted to; the looper behind it decides which thread
     * touches the DAO.
     */
    private Handler handler;

    public CloudContactCache(Handler handler) {
        this.handler = handler;
    }

    public void saveCloudContacts(List<CloudContactVo> list) {
        // Entities are converted now, on the caller's thread, so changes made to the passed list
        // after this call do not alter which entities the queued write stores.
        final List<CloudContact> entities = new ArrayList<>();
        for (CloudContactVo vo : list) {
            entities.add(vo.getDbEntity());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    // Rows whose key already exists are replaced, and the whole batch is written
                    // in one transaction.
                    daoSession.getCloudContactDao().insertOrReplaceInTx(entities);
                }
            }
        });
    }

    public List<CloudContactVo> loadCloudContacts() {
        final List<CloudContactVo> list = new ArrayList<CloudContactVo>();
        // This reads directly instead of posting to the handler, so a save, delete or clear posted
        // just before may not be visible yet. With no DAO session it returns an empty list rather
        // than null.
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<CloudContact> entities = daoSession.getCloudContactDao().loadAll();

            for (CloudContact contact : entities) {
                list.add(new CloudContactVo(contact));
            }
        }
        return list;
    }

    public void deleteCloudContacts(final List<Long> ids) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    // Deletes every given primary key in one transaction.
                    daoSession.getCloudContactDao().deleteByKeyInTx(ids);
                }
            }
        });

    }

    public void clearCloudContacts() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    // Removes every cached cloud contact row.
                    daoSession.getCloudContactDao().deleteAll();
                }
            }
        });

    }

}
