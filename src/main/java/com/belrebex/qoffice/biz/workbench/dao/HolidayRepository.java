/*
 * Saves and reads holiday rows through CoreManager's greenDAO session. saveHoliday writes at once
 * and is skipped without a session. getHoliday returns a cold Observable that queries only on
 * subscription and errors when no session exists.
 */
package com.belrebex.qoffice.biz.workbench.dao;

import com.belrebex.base.core.db.entity.HolidayEntity;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.HolidayEntityDao;
import com.belrebex.core.services.CoreManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class HolidayRepository {

    public void saveHoliday(HolidayEntity holidayEntity) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            daoSession.getHolidayEntityDao().insertOrReplace(holidayEntity);
        }
    }

    public Observable<HolidayEntity> getHoliday(long holidayId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // The session is taken when getHoliday is called, but the lookup itself waits for a
            // subscriber.
            return Observable.create((ObservableOnSubscribe<HolidayEntity>) emitter -> queryHoliday(daoSession, holidayId, emitter));
        }
        return Observable.error(new RuntimeException());
    }

    /**
     * A found holiday is emitted once before completion, and no match completes empty. More than
     * one match makes unique() throw, which reaches the subscriber as onError.
     */
    private static void queryHoliday(DaoSession daoSession, long holidayId, ObservableEmitter<HolidayEntity> emitter) throws Exception {
        HolidayEntity holidayEntity = daoSession.getHolidayEntityDao()
                .queryBuilder()
                .where(HolidayEntityDao.Properties.HolidayId.eq(holidayId), new org.greenrobot.greendao.query.WhereCondition[0])
                .unique();

        if (holidayEntity != null) {
            emitter.onNext(holidayEntity);
        }
        emitter.onComplete();
    }
}
