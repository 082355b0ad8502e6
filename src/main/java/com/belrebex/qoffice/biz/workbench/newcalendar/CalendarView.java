package com.belrebex.qoffice.biz.workbench.newcalendar;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.CalendarVo;

/**
 * A screen that shows a calendar event and acts on it through CalendarPresenter.
 */
public interface CalendarView extends BaseView {

    void onCalendarLoaded(CalendarVo calendarVo);

    void onCalendarNotExist();

    void onCreated();

    void onDeleted();

    void onUpdated();

    void onSynced();

    void onTransferred();

    void showError(int code, String message);
}
