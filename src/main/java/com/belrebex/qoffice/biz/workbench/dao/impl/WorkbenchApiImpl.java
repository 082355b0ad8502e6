package com.belrebex.qoffice.biz.workbench.dao.impl;

import com.belrebex.base.core.db.entity.CalendarEntity;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.WorkbenchEntityDao;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.workbench.dao.CalendarRepository;
import com.belrebex.qoffice.biz.workbench.dao.WorkbenchApi;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.mapper.WorkbenchMapper;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.CalendarVo;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

/**
 * Calendar events live in the local store (CalendarRepository): the protocol has no calendar
 * service. An event keeps its fields as one row (the key, whole day and attachments in columns,
 * the rest as JSON) and stands on the schedule tab as a workbench entry of type 10 at its begin
 * time. A new event (id 0) gets the next key of the table.
 */
public class WorkbenchApiImpl implements WorkbenchApi {

    /** The workbench type of a calendar event (WorkbenchNavigator.openRemindByType opens it). */
    private static final int TYPE_CALENDAR = 10;

    private final CalendarRepository calendarRepository = new CalendarRepository();

    @Override
    public Observable<CalendarVo> getCalendar(long calendarId) {
        return calendarRepository.getCalendar(calendarId).map(entity -> {
            CalendarVo vo = entity.getDetail() == null ? new CalendarVo() : AppUtils.fromJson2(entity.getDetail(), CalendarVo.class);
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
        return Completable.fromAction(() -> {
            CalendarEntity entity = new CalendarEntity(calendarVo.getCalendarId() > 0 ? calendarVo.getCalendarId() : null, calendarVo.getIsWholeDay(),
                    calendarVo.getAttachments() == null ? null : AppUtils.toJson2(calendarVo.getAttachments()), AppUtils.toJson2(calendarVo));
            calendarRepository.saveCalendar(entity);
            if (entity.getCalendarId() == null) {
                return;
            }
            calendarVo.setCalendarId(entity.getCalendarId());
            deleteEntries(calendarVo.getCalendarId());
            WorkbenchDetailVo detail = new WorkbenchDetailVo();
            detail.setBid(calendarVo.getCalendarId());
            detail.setWorkbenchType(TYPE_CALENDAR);
            detail.setRemindTime(calendarVo.getBeginTime());
            detail.setStartTime(calendarVo.getBeginTime());
            detail.setEndTime(calendarVo.getEndTime());
            detail.setTitle(calendarVo.getContent());
            CoreManager.getInstance().workbenchRepository().saveWorkbench(WorkbenchMapper.INSTANCE.voToDb(detail));
        });
    }

    /** Drops the schedule entries that stand for this event. */
    private static void deleteEntries(long calendarId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            daoSession.getWorkbenchEntityDao().queryBuilder()
                    .where(WorkbenchEntityDao.Properties.Bid.eq(calendarId), WorkbenchEntityDao.Properties.WorkbenchType.eq(TYPE_CALENDAR))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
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

    /**
     * The edit screen's confirmation (CalendarSavePresenter.deleteCalendar, answered with "edit
     * successful" and the edited event): the stored event is replaced by the edited one.
     */
    @Override
    public Completable removeCalendar(CalendarVo calendarVo) {
        return write(calendarVo);
    }

    @Override
    public Completable deleteCalendar(long calendarId) {
        return Completable.fromAction(() -> {
            calendarRepository.deleteCalendar(calendarId);
            deleteEntries(calendarId);
        });
    }

    /** The schedule tab's delete of a calendar entry (its bid is the event's id). */
    @Override
    public Completable deleteWorkbench(long workbenchId) {
        return deleteCalendar(workbenchId);
    }
}
