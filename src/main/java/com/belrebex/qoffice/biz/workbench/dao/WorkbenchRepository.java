/*
 * Caches workbench entries through CoreManager's greenDAO session. It reads the entries in a
 * RemindTime window, optionally for one team, and WorkbenchMapper.dbToMapVos groups them into a
 * pair of TreeMaps keyed by Long. Reads are deferred: a query helper emits the entity list on
 * subscription, and a map step converts it. The write methods run synchronously and are skipped
 * without a session. deleteWorkbenches and saveWorkbenchesWithType both work on all entries of one
 * largeType, deleting and inserting batches for it.
 */
package com.belrebex.qoffice.biz.workbench.dao;

import android.util.Pair;

import com.belrebex.base.core.db.entity.WorkbenchEntity;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.WorkbenchEntityDao;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.mapper.WorkbenchMapper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class WorkbenchRepository {

    /**
     * Both bounds are inclusive, and only entries whose LargeType equals largeType are kept. For
     * example, startTime 0 and endTime 1000 include entries reminding at 0 and at 1000. With no
     * session the stream fails with a RuntimeException.
     */
    public Observable<Pair<TreeMap<Long, ArrayList<WorkbenchDetailVo>>, TreeMap<Long, Boolean>>> getWorkbenchMap(long startTime, long endTime, int largeType) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return Observable
                    .create((ObservableOnSubscribe<List<WorkbenchEntity>>) emitter ->
                            queryWorkbenches(daoSession, startTime, endTime, largeType, emitter))
                    .map(entities -> toMapVos(entities));
        }
        return Observable.error(new RuntimeException());
    }

    private static void queryWorkbenches(DaoSession daoSession,
                                         long startTime, long endTime, int largeType,
                                         ObservableEmitter<List<WorkbenchEntity>> emitter) throws Exception {
        List<WorkbenchEntity> workbenchEntities = daoSession.getWorkbenchEntityDao()
                .queryBuilder()
                .where(WorkbenchEntityDao.Properties.RemindTime.ge(startTime),
                        new org.greenrobot.greendao.query.WhereCondition[]{WorkbenchEntityDao.Properties.RemindTime.le(endTime),
                                WorkbenchEntityDao.Properties.LargeType.eq(largeType)})
                .list();
        // If list returned null, the stream completes without a value. dbToMapVos is then never
        // called, and subscribers get no pair at all.
        if (workbenchEntities != null) {
            emitter.onNext(workbenchEntities);
        }
        emitter.onComplete();
    }

    /**
     * Declared throws Exception so it can serve as a map function; a mapper failure becomes
     * onError.
     */
    private static Pair<TreeMap<Long, ArrayList<WorkbenchDetailVo>>, TreeMap<Long, Boolean>> toMapVos(
            List<WorkbenchEntity> entities) throws Exception {
        return WorkbenchMapper.INSTANCE.dbToMapVos(entities);
    }

    /**
     * Uses the same window and type filter as getWorkbenchMap, narrowed to rows whose TeamId
     * equals teamId.
     */
    public Observable<Pair<TreeMap<Long, ArrayList<WorkbenchDetailVo>>, TreeMap<Long, Boolean>>> getTeamWorkbenchMap(
            long startTime, long endTime, int largeType, long teamId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return Observable
                    .create((ObservableOnSubscribe<List<WorkbenchEntity>>) emitter ->
                            queryTeamWorkbenches(daoSession, startTime, endTime, largeType, teamId, emitter))
                    .map(entities -> teamEntitiesToMap(entities));
        }
        return Observable.error(new RuntimeException());
    }

    private static void queryTeamWorkbenches(DaoSession daoSession, long startTime, long endTime, int largeType, long teamId, ObservableEmitter<List<WorkbenchEntity>> emitter) throws Exception {
        List<WorkbenchEntity> workbenchEntities = daoSession.getWorkbenchEntityDao()
                .queryBuilder()
                .where(WorkbenchEntityDao.Properties.RemindTime.ge(startTime),
                        new org.greenrobot.greendao.query.WhereCondition[]{WorkbenchEntityDao.Properties.RemindTime.le(endTime),
                                WorkbenchEntityDao.Properties.LargeType.eq(largeType),
                                WorkbenchEntityDao.Properties.TeamId.eq(teamId)})
                .list();
        if (workbenchEntities != null) {
            emitter.onNext(workbenchEntities);
        }
        emitter.onComplete();
    }

    /**
     * Identical to toMapVos, so team entries are grouped the same way as personal ones.
     */
    private static Pair<TreeMap<Long, ArrayList<WorkbenchDetailVo>>, TreeMap<Long, Boolean>> teamEntitiesToMap(
            List<WorkbenchEntity> entities) throws Exception {
        return WorkbenchMapper.INSTANCE.dbToMapVos(entities);
    }

    public void deleteWorkbenches(long startTime, long endTime, int largeType) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // Removes every entry of largeType whose RemindTime lies inside the inclusive window.
            // The entries are not detached, so entity instances already loaded stay in the
            // session's identity scope.
            daoSession.getWorkbenchEntityDao()
                    .queryBuilder()
                    .where(WorkbenchEntityDao.Properties.RemindTime.ge(startTime),
                            new org.greenrobot.greendao.query.WhereCondition[]{WorkbenchEntityDao.Properties.RemindTime.le(endTime),
                                    WorkbenchEntityDao.Properties.LargeType.eq(largeType)})
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }

    public void saveWorkbenchesWithType(List<WorkbenchEntity> workbenchEntities, int largeType) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // Stamps largeType onto each entity, changing the caller's objects, so they later
            // match the LargeType filter of the reads and of deleteWorkbenches.
            for (WorkbenchEntity entity : workbenchEntities) {
                entity.setLargeType(largeType);
            }
            // insertInTx does plain inserts in one transaction. A key that is already stored makes
            // it throw rather than replace, unlike saveWorkbench.
            daoSession.getWorkbenchEntityDao().insertInTx(workbenchEntities);
        }
    }

    public void saveWorkbench(WorkbenchEntity entity) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // insertOrReplace overwrites a stored entry with the same key.
            daoSession.getWorkbenchEntityDao().insertOrReplace(entity);
        }
    }

    /** Drops the entries of one item (its bid) of the given workbench types. */
    public void deleteWorkbench(long bid, Integer... workbenchTypes) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // The cast passes the varargs array as the values of the IN list, so entries with this
            // Bid of any listed WorkbenchType are removed. For example, bid 7 with types 1 and 3
            // deletes both kinds.
            daoSession.getWorkbenchEntityDao().queryBuilder()
                    .where(WorkbenchEntityDao.Properties.Bid.eq(bid), WorkbenchEntityDao.Properties.WorkbenchType.in((Object[]) workbenchTypes))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }

    /** Gives the entries of one item (its bid) of the given workbench type a new title. */
    public void retitleWorkbench(long bid, int workbenchType, String title) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // Loads the matching entries first because updateInTx writes whole rows. With no match
            // the list is empty and nothing changes.
            List<WorkbenchEntity> entities = daoSession.getWorkbenchEntityDao().queryBuilder()
                    .where(WorkbenchEntityDao.Properties.Bid.eq(bid), WorkbenchEntityDao.Properties.WorkbenchType.eq(workbenchType)).list();
            for (WorkbenchEntity entity : entities) {
                entity.setTitle(title);
            }
            daoSession.getWorkbenchEntityDao().updateInTx(entities);
        }
    }
}
