package com.belrebex.qoffice.biz.workbench.dao.impl;

import com.belrebex.base.core.db.entity.CalendarEntity;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.workbench.dao.CalendarRepository;
import com.belrebex.qoffice.biz.workbench.dao.WorkbenchApi;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.CalendarVo;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

/**
 * Calendar events live in the local store (CalendarRepository): the protocol has no calendar
 * service. Saving, creating, updating, syncing and transferring all write the event's row;
 * removing and deleting drop it.
 */
public class WorkbenchApiImpl implements WorkbenchApi {

    private final CalendarRepository calendarRepository = new CalendarRepository();

    @Override
    public Observable<CalendarVo> getCalendar(long calendarId) {
        return calendarRepository.getCalendar(calendarId).map(entity -> {
            CalendarVo vo = new CalendarVo();
            vo.setCalendarId(entity.getCalendarId());
            vo.setIsWholeDay(entity.getIsWholeDay());
            if (entity.getAttachments() != null) {
                vo.setAttachments(AppUtils.fromJsonType(entity.getAttachments(), new TypeToken<List<AttachmentVO>>() {
                }));
            }
            return vo;
        });
    }

    private Completable write(CalendarVo calendarVo) {
        return Completable.fromAction(() -> calendarRepository.saveCalendar(new CalendarEntity(calendarVo.getCalendarId(),
                calendarVo.getIsWholeDay(), calendarVo.getAttachments() == null ? null : AppUtils.toJson2(calendarVo.getAttachments()))));
    }

    @Override
    public Completable createCalendar(CalendarVo calendarVo) {
        return write(calendarVo);
    }

    @Override
    public Completable updateCalendar(CalendarVo calendarVo) {
        return write(calendarVo);
    }

    @Override
    public Completable syncCalendar(CalendarVo calendarVo) {
        return write(calendarVo);
    }

    @Override
    public Completable transferCalendar(CalendarVo calendarVo) {
        return write(calendarVo);
    }

    @Override
    public Completable saveCalendar(CalendarVo calendarVo) {
        return write(calendarVo);
    }

    @Override
    public Completable removeCalendar(CalendarVo calendarVo) {
        return deleteCalendar(calendarVo.getCalendarId());
    }

    @Override
    public Completable deleteCalendar(long calendarId) {
        return Completable.fromAction(() -> calendarRepository.deleteCalendar(calendarId));
    }

    @Override
    public Completable deleteWorkbench(long workbenchId) {
        return Completable.fromAction(() -> {
            DaoSession daoSession = CoreManager.getInstance().getDaoSession();
            if (daoSession != null) {
                daoSession.getWorkbenchEntityDao().deleteByKey(workbenchId);
            }
        });
    }
}
