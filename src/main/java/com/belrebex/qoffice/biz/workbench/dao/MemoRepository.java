/*
 * Stores, changes and reads memo rows through CoreManager's greenDAO session. Writes run at once
 * and are skipped when no session exists. getMemo defers its query to subscription and instead
 * fails with a RuntimeException when there is no session.
 */
package com.belrebex.qoffice.biz.workbench.dao;

import com.belrebex.base.core.db.entity.MemoEntity;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.MemoEntityDao;
import com.belrebex.core.services.CoreManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class MemoRepository {

    /**
     * insertMemo and saveMemo both call insertOrReplace, so either one overwrites a memo with the
     * same primary key.
     */
    public void insertMemo(MemoEntity memoEntity) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            daoSession.getMemoEntityDao().insertOrReplace(memoEntity);
        }
    }

    public Observable<MemoEntity> getMemo(long memoId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // With a session, the stream completes empty when no memo has this MemoId.
            return Observable.create((ObservableOnSubscribe<MemoEntity>) emitter -> queryMemo(daoSession, memoId, emitter));
        }
        return Observable.error(new RuntimeException());
    }

    /**
     * Emits the single match and then completes. unique() throws on duplicate MemoId rows, and
     * that reaches the subscriber as onError.
     */
    private static void queryMemo(DaoSession daoSession, long memoId, ObservableEmitter<MemoEntity> emitter) throws Exception {
        MemoEntity memoEntity = daoSession.getMemoEntityDao().queryBuilder()
                .where(MemoEntityDao.Properties.MemoId.eq(memoId), new org.greenrobot.greendao.query.WhereCondition[0])
                .unique();
        if (memoEntity != null) {
            emitter.onNext(memoEntity);
        }
        emitter.onComplete();
    }

    public void updateMemo(MemoEntity memoEntity) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // update writes by the entity's key and never creates a row, so a memo not yet stored
            // has to go through saveMemo or insertMemo.
            daoSession.getMemoEntityDao().update(memoEntity);
        }
    }

    public void saveMemo(MemoEntity memoEntity) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            daoSession.getMemoEntityDao().insertOrReplace(memoEntity);
        }
    }

    public void deleteMemo(long memoId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // Deletes by primary key; an unknown id is no error.
            daoSession.getMemoEntityDao().deleteByKey(memoId);
        }
    }
}
