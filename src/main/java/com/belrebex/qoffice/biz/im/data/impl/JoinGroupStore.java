/*
 * Stores the list of joined groups through the shared DAO session and reads it back.
 * loadJoinGroups returns an Observable that runs the query when subscribed, ordered newest first
 * by create time. The write methods do not run on the calling thread: each posts a Runnable to the
 * Handler given at construction, so writes run one after another, in posting order, on that
 * Handler's thread. Each operation fetches the DAO session again when it runs. When the session is
 * null, a read emits an empty list and a write does nothing.
 */
package com.belrebex.qoffice.biz.im.data.impl;

import android.os.Handler;

import com.belrebex.base.core.db.entity.JoinGroupEntity;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.JoinGroupEntityDao;
import com.belrebex.core.services.CoreManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class JoinGroupStore {

    /**
     * Every write is posted here, so no DAO write happens on the caller's thread and writes keep
     * the order in which they were posted.
     */
    private Handler handler;

    public JoinGroupStore(Handler handler) {
        this.handler = handler;
    }

    /**
     * Each subscription queries the database again on the subscriber's scheduler, and nothing is
     * cached between calls.
     */
    public Observable<List<JoinGroupEntity>> loadJoinGroups() {
        return Observable.create((ObservableOnSubscribe<List<JoinGroupEntity>>) e ->
                queryJoinGroups(e));
    }

    private static void queryJoinGroups(ObservableEmitter<List<JoinGroupEntity>> e) throws Exception {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        List<JoinGroupEntity> groupEntities = new ArrayList<>();
        // With no session, the subscriber still gets one empty list and then completion, not
        // silence.
        if (daoSession != null) {
            List<JoinGroupEntity> joinGroupEntities = daoSession.getJoinGroupEntityDao()
                    .queryBuilder()
                    .orderDesc(JoinGroupEntityDao.Properties.CreateTime).build().list();

            if (null != joinGroupEntities) {
                groupEntities.addAll(joinGroupEntities);
            }
        }
        e.onNext(groupEntities);
        e.onComplete();
    }


    public void saveJoinGroups(final List<JoinGroupEntity> groups) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    // Deleting all rows first makes the table match groups exactly, so a group
                    // missing from the new list is dropped. Insert-or-replace then collapses
                    // duplicate keys within the list.
                    daoSession.getJoinGroupEntityDao().deleteAll();
                    daoSession.getJoinGroupEntityDao().insertOrReplaceInTx(groups);
                }
            }
        });

    }

    public void saveJoinGroup(final JoinGroupEntity group) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    // Upserts one row by its key and leaves every other stored group as it is.
                    daoSession.getJoinGroupEntityDao().insertOrReplaceInTx(group);
                }
            }
        });

    }

    public void deleteJoinGroup(final long orgId, final String uid) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    // Deletes only the rows that match both the group id and the uid, in one SQL
                    // delete. Entity objects already loaded in the session are not detached.
                    daoSession.getJoinGroupEntityDao().queryBuilder()
                            .where(JoinGroupEntityDao.Properties.GroupId.eq(orgId),
                                    JoinGroupEntityDao.Properties.Uid.eq((Object) uid)).buildDelete().executeDeleteWithoutDetachingEntities();
                }
            }
        });

    }

}
