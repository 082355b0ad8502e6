/*
 * Stores and queries trail records in the local greenDAO database, and wraps most queries as cold
 * RxJava Observables. Every method fetches the DaoSession from CoreManager on each call. When
 * there is no session, inserts return 0 or do nothing, the direct lookup returns null, and
 * observables fail with a RuntimeException. Observable methods capture the session when called but
 * run their query only when subscribed, through a private static helper that emits at most one
 * value and then completes.
 */
package com.belrebex.qoffice.biz.trail.data;

import com.belrebex.base.core.db.entity.TrailRecordEntity;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.TrailRecordEntityDao;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.services.CoreManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own, so separate instances share the same database through CoreManager.
 */
public class TrailRecordCache {

    public TrailRecordCache() {
    }

    /**
     * Writes by key with insertOrReplace, so an entity whose id already exists overwrites that
     * row. The result is the row id from greenDAO, or 0 when there is no session.
     */
    public long insertRecord(TrailRecordEntity entity) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            TrailRecordEntityDao dao = daoSession.getTrailRecordEntityDao();
            return dao.insertOrReplace(entity);
        }

        return 0;
    }

    public void insertNewRecords(List<TrailRecordEntity> entities) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // Insert only records not yet stored with the same recordId and start time
            List<TrailRecordEntity> newEntities = new ArrayList<>();
            // Each entity costs one query. Two entities in the same list with equal recordId and
            // startTime both pass the check, because it only looks at rows already stored.
            for (TrailRecordEntity entity : entities) {
                List<TrailRecordEntity> oldList = daoSession.getTrailRecordEntityDao()
                                                            .queryBuilder()
                                                            .where(TrailRecordEntityDao.Properties.RecordId.eq(entity.getRecordId()),
                                                                    TrailRecordEntityDao.Properties.StartTime.eq(entity.getStartTime()))
                                                            .list();
                if (CollectionUtils.isEmpty(oldList)) {
                    newEntities.add(entity);
                }
            }

            // The filtered entities are inserted together in one transaction.
            daoSession.getTrailRecordEntityDao().insertInTx(newEntities);
        }
    }

    /**
     * Emits the record with the greatest start time, or completes without a value when the table
     * is empty.
     */
    public Observable<TrailRecordEntity> observeLatestRecord() {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // The lambda defers the query to subscription time, so every subscription runs it
            // again.
            return Observable.create(e -> queryLatestRecord(daoSession, e));
        }

        return Observable.error(new RuntimeException());
    }

    private static void queryLatestRecord(DaoSession daoSession, ObservableEmitter<TrailRecordEntity> e) throws Exception {
        TrailRecordEntityDao dao = daoSession.getTrailRecordEntityDao();
        TrailRecordEntity entity = dao.queryBuilder()
                                      .orderDesc(TrailRecordEntityDao.Properties.StartTime)
                                      .limit(1)
                                      .unique();
        if (entity != null) {
            e.onNext(entity);
        }
        e.onComplete();
    }

    /**
     * Pages stored records for display: only rows with a start time at or before lastTime and a
     * non-zero end time, newest first, at most disPlaySize of them. For example, lastTime 5000 and
     * disPlaySize 20 yields up to 20 finished records started at or before 5000. The list is
     * emitted even when it is empty.
     */
    public Observable<List<TrailRecordEntity>> observeRecordsAfter(long lastTime, int disPlaySize) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return Observable.create(emitter -> queryRecordsAfter(daoSession, lastTime, disPlaySize, emitter));
        }

        return Observable.error(new RuntimeException());
    }

    private static void queryRecordsAfter(DaoSession daoSession, long lastTime, int disPlaySize,
                                          ObservableEmitter<List<TrailRecordEntity>> emitter) throws Exception {
        TrailRecordEntityDao dao = daoSession.getTrailRecordEntityDao();
        List<TrailRecordEntity> entities = dao.queryBuilder()
                                              .where(TrailRecordEntityDao.Properties.StartTime.le(lastTime),
                                                      TrailRecordEntityDao.Properties.EndTime.notEq(0))
                .orderDesc(TrailRecordEntityDao.Properties.StartTime)
                                              .limit(disPlaySize)
                                              .list();
        if (entities != null) {
            emitter.onNext(entities);
        }
        emitter.onComplete();
    }

    /**
     * Emits the row whose primary key is id, or just completes if there is none. findRecordById is
     * the blocking form and returns null instead.
     */
    public Observable<TrailRecordEntity> observeRecordById(long id) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return Observable.create(emitter -> queryRecordById(daoSession, id, emitter));
        }

        return Observable.error(new RuntimeException());
    }

    private static void queryRecordById(DaoSession daoSession, long id, ObservableEmitter<TrailRecordEntity> emitter) throws Exception {
        TrailRecordEntityDao dao = daoSession.getTrailRecordEntityDao();
        TrailRecordEntity entity = dao.queryBuilder()
                                      .where(TrailRecordEntityDao.Properties.Id.eq(id)).unique();
        if (entity != null) {
            emitter.onNext(entity);
        }
        emitter.onComplete();
    }

    public TrailRecordEntity findRecordById(long id) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            TrailRecordEntityDao dao = daoSession.getTrailRecordEntityDao();
            return dao.queryBuilder()
                      .where(TrailRecordEntityDao.Properties.Id.eq(id)).unique();
        }

        return null;
    }

    /**
     * Emits, as one list, every row whose end time is still 0.
     */
    public Observable<List<TrailRecordEntity>> observeUnfinishedRecords() {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return Observable.create(e -> queryUnfinishedRecords(daoSession, e));
        }

        return Observable.error(new RuntimeException());
    }

    private static void queryUnfinishedRecords(DaoSession daoSession, ObservableEmitter<List<TrailRecordEntity>> e) throws Exception {
        TrailRecordEntityDao dao = daoSession.getTrailRecordEntityDao();
        List<TrailRecordEntity> entities = dao.queryBuilder()
                                              .where(TrailRecordEntityDao.Properties.EndTime.eq(0))
                                              .list();
        if (entities != null) {
            e.onNext(entities);
        }
        e.onComplete();
    }

    /**
     * Emits, as one list, every row whose record id is still 0. A successful upload in
     * TrailRemoteService fills that id in.
     */
    public Observable<List<TrailRecordEntity>> observeUnsyncedRecords() {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return Observable.create(e -> queryUnsyncedRecords(daoSession, e));
        }

        return Observable.error(new RuntimeException());
    }

    private static void queryUnsyncedRecords(DaoSession daoSession, ObservableEmitter<List<TrailRecordEntity>> e) throws Exception {
        TrailRecordEntityDao dao = daoSession.getTrailRecordEntityDao();
        List<TrailRecordEntity> entities = dao.queryBuilder()
                                              .where(TrailRecordEntityDao.Properties.RecordId.eq(0))
                                              .list();
        if (entities != null) {
            e.onNext(entities);
        }
        e.onComplete();
    }
}
