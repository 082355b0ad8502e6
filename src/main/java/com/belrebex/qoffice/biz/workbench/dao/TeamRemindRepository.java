/*
 * Keeps team reminder rows in CoreManager's greenDAO session. Each write fetches the session and
 * is skipped when there is none. getTeamRemind defers its lookup by RemindId until subscription,
 * and otherwise fails with a RuntimeException.
 */
package com.belrebex.qoffice.biz.workbench.dao;

import com.belrebex.base.core.db.entity.TeamRemindEntity;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.TeamRemindEntityDao;
import com.belrebex.core.services.CoreManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class TeamRemindRepository {

    public void insertTeamRemind(TeamRemindEntity teamRemindEntity) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // A plain insert throws for a key that is already stored. saveTeamRemind replaces the
            // row instead, and updateTeamRemind only rewrites a row that already exists.
            daoSession.getTeamRemindEntityDao().insert(teamRemindEntity);
        }
    }

    public Observable<TeamRemindEntity> getTeamRemind(long remindId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // The query runs on the subscriber's thread when the stream is subscribed, not when
            // getTeamRemind is called.
            return Observable.create((ObservableOnSubscribe<TeamRemindEntity>) emitter -> queryTeamRemind(daoSession, remindId, emitter));
        }
        return Observable.error(new RuntimeException());
    }

    /**
     * Emits one match and then completes, or completes empty. unique() throws on duplicate
     * RemindId rows, which reaches the subscriber as onError.
     */
    private static void queryTeamRemind(DaoSession daoSession, long remindId, ObservableEmitter<TeamRemindEntity> emitter) throws Exception {
        TeamRemindEntity remindEntity = daoSession.getTeamRemindEntityDao()
                .queryBuilder()
                .where(TeamRemindEntityDao.Properties.RemindId.eq(remindId), new org.greenrobot.greendao.query.WhereCondition[0])
                .unique();
        if (remindEntity != null) {
            emitter.onNext(remindEntity);
        }
        emitter.onComplete();
    }

    public void updateTeamRemind(TeamRemindEntity teamRemindEntity) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            daoSession.getTeamRemindEntityDao().update(teamRemindEntity);
        }
    }

    public void saveTeamRemind(TeamRemindEntity teamRemindEntity) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // insertOrReplace creates the row or overwrites the one with the same primary key.
            daoSession.getTeamRemindEntityDao().insertOrReplace(teamRemindEntity);
        }
    }

    public void deleteTeamRemind(long remindId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // Deletes the row with this primary key; a missing key is no error.
            daoSession.getTeamRemindEntityDao().deleteByKey(remindId);
        }
    }
}
