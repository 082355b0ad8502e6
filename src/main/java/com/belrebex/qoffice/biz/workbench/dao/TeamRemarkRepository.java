/*
 * Stores team remarks through CoreManager's greenDAO session and reads one team's remarks within a
 * time window, converted to TeamRemarkVo by WorkbenchMapper. getTeamRemarks builds a deferred
 * pipeline: queryTeamRemarks loads and sorts the entities on subscription, and remarksToVos maps
 * the list. The insert, update and delete methods run synchronously and do nothing without a
 * session. The two deletes remove rows by query rather than by key.
 */
package com.belrebex.qoffice.biz.workbench.dao;

import com.belrebex.base.core.db.entity.TeamRemarkEntity;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.TeamRemarkEntityDao;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.workbench.model.mapper.WorkbenchMapper;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class TeamRemarkRepository {

    /**
     * Both window bounds on ShowTime are inclusive. For example, startTime 100 and endTime 200
     * return remarks of teamId shown at 100, 150 and 200. With no session the stream fails with a
     * RuntimeException.
     */
    public Observable<List<TeamRemarkVo>> getTeamRemarks(long startTime, long endTime, long teamId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return Observable
                    .create((ObservableOnSubscribe<List<TeamRemarkEntity>>) emitter ->
                            queryTeamRemarks(daoSession, endTime, startTime, teamId, emitter))
                    .map(entities -> remarksToVos(entities));
        }
        return Observable.error(new RuntimeException());
    }

    /**
     * Takes endTime before startTime, matching the call in getTeamRemarks. Passing them the other
     * way round would invert the window, which then matches nothing unless the two bounds are
     * equal.
     */
    private static void queryTeamRemarks(DaoSession daoSession, long endTime, long startTime, long teamId,
                                         ObservableEmitter<List<TeamRemarkEntity>> emitter) throws Exception {
        // Sorted by Index ascending, so the mapped list follows the Index column.
        List<TeamRemarkEntity> teamRemarkEntities = daoSession.getTeamRemarkEntityDao().queryBuilder()
                .where(TeamRemarkEntityDao.Properties.ShowTime.le(endTime),
                        new org.greenrobot.greendao.query.WhereCondition[]{TeamRemarkEntityDao.Properties.ShowTime.ge(startTime),
                                TeamRemarkEntityDao.Properties.TeamId.eq(teamId)})
                .orderAsc(new org.greenrobot.greendao.Property[]{TeamRemarkEntityDao.Properties.Index})
                .list();
        // A null result is replaced by an empty list. This way the subscriber always gets exactly
        // one list before completion, and the mapper is never handed null.
        if (teamRemarkEntities != null) {
            emitter.onNext(teamRemarkEntities);
        } else {
            emitter.onNext(new ArrayList<>());
        }
        emitter.onComplete();
    }

    /**
     * Declared throws Exception so it fits as a map function; any exception from the mapper ends
     * getTeamRemarks with onError.
     */
    private static List<TeamRemarkVo> remarksToVos(List<TeamRemarkEntity> entities) throws Exception {
        return WorkbenchMapper.INSTANCE.remarkEntityToVos(entities);
    }

    public void insertTeamRemark(TeamRemarkEntity teamRemarkEntity) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // A plain insert: a remark whose key is already stored makes it throw, whereas
            // insertTeamRemarks replaces.
            daoSession.getTeamRemarkEntityDao().insert(teamRemarkEntity);
        }
    }

    public void insertTeamRemarks(List<TeamRemarkEntity> teamRemarkEntities) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // Writes the whole list in one transaction, replacing rows that have the same key.
            daoSession.getTeamRemarkEntityDao().insertOrReplaceInTx(teamRemarkEntities);
        }
    }

    public void updateTeamRemark(TeamRemarkEntity teamRemarkEntity) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            daoSession.getTeamRemarkEntityDao().update(teamRemarkEntity);
        }
    }

    public void deleteRemark(long remarkId, long teamId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // Matches RemarkId and TeamId together, so the same remark id under another team is
            // kept. Matching entities already loaded are not detached and stay in the session's
            // identity scope.
            daoSession.getTeamRemarkEntityDao().queryBuilder()
                    .where(TeamRemarkEntityDao.Properties.RemarkId.eq(remarkId),
                            new org.greenrobot.greendao.query.WhereCondition[]{TeamRemarkEntityDao.Properties.TeamId.eq(teamId)})
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    public void deleteTeamRemarksInRange(long startTime, long endTime, long teamId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // Removes every remark of the team whose ShowTime lies in the inclusive window, the
            // same bounds that getTeamRemarks reads.
            daoSession.getTeamRemarkEntityDao().queryBuilder()
                    .where(TeamRemarkEntityDao.Properties.TeamId.eq(teamId),
                            new org.greenrobot.greendao.query.WhereCondition[]{TeamRemarkEntityDao.Properties.ShowTime.ge(startTime),
                                    TeamRemarkEntityDao.Properties.ShowTime.le(endTime)})
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }
}
