package com.belrebex.qoffice.biz.workbench.dao;

import com.belrebex.qoffice.biz.workbench.model.newcalendar.CalendarVo;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Calendar events and system reminds of the workbench. Every call returns an Rx type, so nothing
 * runs until it is subscribed.
 */
public interface WorkbenchApi {

    Observable<CalendarVo> getCalendar(long calendarId);

    Completable createCalendar(CalendarVo calendarVo);

    Completable updateCalendar(CalendarVo calendarVo);

    Completable syncCalendar(CalendarVo calendarVo);

    Completable transferCalendar(CalendarVo calendarVo);

    Completable saveCalendar(CalendarVo calendarVo);

    Completable removeCalendar(CalendarVo calendarVo);

    Completable deleteCalendar(long calendarId);

    Completable deleteWorkbench(long workbenchId);
}
