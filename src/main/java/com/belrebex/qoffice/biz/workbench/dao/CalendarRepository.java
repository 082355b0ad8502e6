/*
 * Stores and reads calendar rows through the greenDAO session held by CoreManager. Every method
 * fetches the session on each call and is skipped when it is null, except getCalendar, which then
 * returns a failing stream. getCalendar waits until subscription to run its query, while the write
 * methods run at once on the calling thread.
 */
package com.belrebex.qoffice.biz.workbench.dao;

import com.belrebex.base.core.db.entity.CalendarEntity;
import com.belrebex.base.core.db.generator.CalendarEntityDao;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.core.services.CoreManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CalendarRepository {

    /**
     * The session is captured now, but the query runs only when the stream is subscribed, on the
     * subscriber's thread. With no session, the returned Observable fails at subscription with a
     * RuntimeException that has no message.
     */
    public Observable<CalendarEntity> getCalendar(long calendarId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return Observable.create((ObservableOnSubscribe<CalendarEntity>) emitter -> queryCalendar(daoSession, calendarId, emitter));
        }
        return Observable.error(new RuntimeException());
    }

    /**
     * Emits at most one calendar and then completes, so a missing row gives an empty stream rather
     * than an error. If two rows share the id, unique() throws, and Observable.create turns that
     * throw into onError.
     */
    private static void queryCalendar(DaoSession daoSession, long calendarId, ObservableEmitter<CalendarEntity> emitter) throws Exception {
        CalendarEntity calendarEntity = daoSession.getCalendarEntityDao()
                .queryBuilder()
                .where(CalendarEntityDao.Properties.CalendarId.eq(calendarId), new org.greenrobot.greendao.query.WhereCondition[0])
                .unique();

        if (calendarEntity != null) {
            emitter.onNext(calendarEntity);
        }
        emitter.onComplete();
    }

    public void saveCalendar(CalendarEntity calendarEntity) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // insertOrReplace overwrites any row with the same primary key, unlike updateCalendar,
            // which only rewrites a row that already exists.
            daoSession.getCalendarEntityDao().insertOrReplace(calendarEntity);
        }
    }

    public void updateCalendar(CalendarEntity calendarEntity) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            daoSession.getCalendarEntityDao().update(calendarEntity);
        }
    }

    public void deleteCalendar(long calendarId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession !=null) {
            // Removes the row whose primary key is calendarId; a missing key is no error and
            // changes nothing.
            daoSession.getCalendarEntityDao().deleteByKey(calendarId);
        }
    }
}
