package com.belrebex.qoffice.biz.workbench.data.impl;

import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.core.services.CoreManager;

import io.reactivex.Observable;

/**
 * The workbench's local data. Clearing it deletes the stored entries, memos, team reminds, team
 * schedules and remarks, and calendar events, so the next load fetches them again; the answer is
 * 0 when cleared and 1 when there is no database to clear.
 */
public class WorkbenchManager {

    private static final WorkbenchManager INSTANCE = new WorkbenchManager();

    public static WorkbenchManager getInstance() {
        return INSTANCE;
    }

    public Observable<Integer> clearData() {
        return Observable.fromCallable(() -> {
            DaoSession daoSession = CoreManager.getInstance().getDaoSession();
            if (daoSession == null) {
                return 1;
            }
            daoSession.getWorkbenchEntityDao().deleteAll();
            daoSession.getMemoEntityDao().deleteAll();
            daoSession.getTeamRemindEntityDao().deleteAll();
            daoSession.getTeamScheduleEntityDao().deleteAll();
            daoSession.getTeamRemarkEntityDao().deleteAll();
            daoSession.getCalendarEntityDao().deleteAll();
            return 0;
        });
    }
}
