/*
 * Keeps the frequently contacted users in the Frequent table, converting between FrequentUserVo
 * and Frequent rows. Single adds, single removals and the write half of saveFrequentUsers are
 * posted to the supplied Handler and run later on its thread in posting order; the other methods
 * run on the caller's thread. A read made right after a posted write may therefore not see that
 * write yet.
 */
package com.belrebex.qoffice.biz.contacts.data;

import android.os.Handler;

import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.Frequent;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FrequentUserStore {

    /**
     * Thread on which the posted writes run; the session is looked up again when each task runs.
     */
    private Handler handler;

    public FrequentUserStore(Handler handler) {
        this.handler = handler;
    }

    public void addFrequentUser(final FrequentUserVo userVo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final DaoSession session = CoreManager.getInstance().getDaoSession();
                if (session != null) {
                    // Inserts or replaces by the row's primary key, so adding the same user again
                    // overwrites the row.
                    session.getFrequentDao().insertOrReplace(userVo.getGroupFromDb());
                }
            }
        });
    }

    public void removeFrequentUser(final String uid) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final DaoSession session = CoreManager.getInstance().getDaoSession();
                if (session != null) {
                    // The uid is used as the primary key of the Frequent row.
                    session.getFrequentDao().deleteByKey(uid);
                }
            }
        });
    }

    public void removeFrequentUsers(final List<String> uids) {
        final DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            session.getFrequentDao().deleteByKeyInTx(uids);
        }
    }

    public void saveFrequentUsers(final List<FrequentUserVo> userVos) {
        final DaoSession session = CoreManager.getInstance().getDaoSession();
        if (userVos == null || session == null) {
            return;
        }
        // Replaces the whole table with the given users; keyed by uid, so a duplicate uid keeps
        // its last entry. Example: stored uid 7 with clickSize 3 and uid 7 in the list, so the new
        // row keeps 3, while stored users missing from the list are dropped.
        final Map<String, Frequent> map = new HashMap<>();
        for (FrequentUserVo userVo : userVos) {
            map.put(userVo.uid, userVo.getGroupFromDb());
        }

        List<Frequent> frequents = session.getFrequentDao().queryBuilder().build().list();

        // 保留已有的点击次数
        if (CollectionUtils.isNotEmpty(frequents)) {
            for (Frequent frequent : frequents) {
                Frequent newF = map.get(frequent.getUid());
                if (newF != null) {
                    newF.clickSize = frequent.clickSize;
                }
            }
        }

        // The read above runs on the caller's thread, while delete and insert run later on the
        // handler; an empty list leaves the table empty.
        handler.post(new Runnable() {
            @Override
            public void run() {
                final DaoSession session = CoreManager.getInstance().getDaoSession();
                if (session != null) {
                    session.getFrequentDao().deleteAll();
                    if(map.size() > 0){
                        session.getFrequentDao().insertOrReplaceInTx(map.values());
                    }
                }
            }
        });
    }

    /**
     * Returns null, not an empty list, when there is no session or no row.
     */
    public List<FrequentUserVo> getFrequentUsers() {
        if (CoreManager.getInstance().getDaoSession() != null) {
            List<Frequent> frequents = CoreManager.getInstance().getDaoSession().getFrequentDao().loadAll();
            if (frequents != null && frequents.size() > 0) {
                List<FrequentUserVo> userVos = new ArrayList<>();
                for (Frequent frequent : frequents) {
                    FrequentUserVo vo = new FrequentUserVo();
                    vo.setGroupFromDb(frequent);
                    userVos.add(vo);
                }
                return userVos;
            }
        }
        return null;
    }


    public void saveFrequent(Frequent frequent) {
        if (CoreManager.getInstance().getDaoSession() != null) {
            CoreManager.getInstance().getDaoSession().getFrequentDao().insertOrReplace(frequent);
        }
    }
}
