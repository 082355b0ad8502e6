/*
 * Stores team schedules through CoreManager's greenDAO session and reads one back as a
 * TeamScheduleVo. getTeamSchedule chains a deferred query, queryTeamSchedule, into scheduleToVo,
 * which uses WorkbenchMapper. Writes and deletes run synchronously and are skipped without a
 * session.
 */
package com.belrebex.qoffice.biz.workbench.dao;

import com.belrebex.base.core.db.entity.TeamScheduleEntity;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.TeamScheduleEntityDao;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.workbench.model.mapper.WorkbenchMapper;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class TeamScheduleRepository {

    public void insertTeamSchedule(TeamScheduleEntity teamScheduleEntity) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // A plain insert, so a key that is already stored makes it throw; saveTeamSchedule
            // overwrites instead.
            daoSession.getTeamScheduleEntityDao().insert(teamScheduleEntity);
        }
    }

    public Observable<TeamScheduleVo> getTeamSchedule(long scheduleId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // map runs only when an entity was emitted, so a missing schedule completes empty and
            // the mapper never sees null. Without a session the stream fails with a
            // RuntimeException.
            return Observable.create((ObservableOnSubscribe<TeamScheduleEntity>) emitter -> queryTeamSchedule(daoSession, scheduleId, emitter))
                    .map(entity -> scheduleToVo(entity));
        }
        return Observable.error(new RuntimeException());
    }

    /**
     * Emits the sole row with this ScheduleId and then completes. Duplicates make unique() throw,
     * which is delivered as onError.
     */
    private static void queryTeamSchedule(DaoSession daoSession, long scheduleId, ObservableEmitter<TeamScheduleEntity> emitter) throws Exception {
        TeamScheduleEntity scheduleEntity = daoSession.getTeamScheduleEntityDao()
                .queryBuilder()
                .where(TeamScheduleEntityDao.Properties.ScheduleId.eq(scheduleId), new org.greenrobot.greendao.query.WhereCondition[0])
                .unique();
        if (scheduleEntity != null) {
            emitter.onNext(scheduleEntity);
        }
        emitter.onComplete();
    }

    /**
     * Declared throws Exception so it fits map; a mapper failure ends the stream with onError.
     */
    private static TeamScheduleVo scheduleToVo(TeamScheduleEntity entity) throws Exception {
        return WorkbenchMapper.INSTANCE.scheduleDb2Vo(entity);
    }

    public void saveTeamSchedule(TeamScheduleEntity teamScheduleEntity) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            daoSession.getTeamScheduleEntityDao().insertOrReplace(teamScheduleEntity);
        }
    }

    public void deleteTeamSchedule(long scheduleId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // Deletes by primary key; a missing key changes nothing.
            daoSession.getTeamScheduleEntityDao().deleteByKey(scheduleId);
        }
    }
}
