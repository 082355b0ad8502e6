/*
 * Drives the calendar screen: each public method sends one WorkbenchApi call for a calendar and
 * reports the outcome to the attached CalendarView. Loading goes through request and the write
 * operations go through submit, both inherited from BasePresenter. Each callback either forwards
 * success to one view hook or routes the throwable through ErrorHandlers.handleResourceError,
 * which yields a code and a message. Every error path calls hideLoading first. Only load treats
 * one code specially, and only transfer hands the raw code to the view instead of showing a toast.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.workbench.dao.WorkbenchApi;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.CalendarVo;

public class CalendarPresenter extends BasePresenter<CalendarView> {
    /**
     * Repository taken from the app-wide DataRegistry singleton when the presenter is constructed;
     * all six operations share it.
     */
    private WorkbenchApi calendarService = DataRegistry.getInstance().getWorkbenchAppRepository();

    public void loadCalendar(long uid) {
        // Loads a single calendar by id; on success the view receives the whole CalendarVo.
        request(calendarService.getCalendar(uid), new RequestCallback<CalendarVo>() {
            @Override
            public void onDataReceived(CalendarVo calendarVo) {
                getView().onCalendarLoaded(calendarVo);
            }

            @Override
            public void onError(Throwable throwable) {
                // handleResourceError splits the throwable into a code and a message and passes
                // them to the local showError; the lambda only forwards them.
                ErrorHandlers.handleResourceError(throwable, (code, mes) -> showError(code, mes));
            }

            // Error handling for load: code 1003 shows a fixed toast and then calls
            // onCalendarNotExist so the view can leave the missing calendar; any other code only
            // toasts the server message.
            private void showError(Integer code, String mes) {
                getView().hideLoading();
                // 1003: the calendar no longer exists
                if (code == 1003) {
                    getView().showToast("该日程已删除");
                    getView().onCalendarNotExist();
                } else {
                    getView().showToast(mes);
                }
            }
        });
    }

    public void createCalendar(CalendarVo calendarVo) {
        // Create, update, sync and transfer send the whole CalendarVo and differ only in the
        // service call and the success hook they call on the view.
        submit(calendarService.createCalendar(calendarVo), new RequestCallback<Object>() {
            @Override
            public void onDataReceived(Object o) {
                getView().onCreated();
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorHandlers.handleResourceError(throwable, (code, mes) -> showError(code, mes));
            }

            private void showError(Integer code, String mes) {
                getView().hideLoading();
                getView().showToast(mes);
            }
        });
    }

    public void deleteCalendar(CalendarVo calendarVo) {
        // Only the calendar id is sent for deletion, so calendarVo must be non-null and carry its
        // id.
        submit(calendarService.deleteCalendar(calendarVo.getCalendarId()), new RequestCallback<Object>() {
            @Override
            public void onDataReceived(Object o) {
                getView().onDeleted();
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorHandlers.handleResourceError(throwable, (code, mes) -> showError(code, mes));
            }

            private void showError(Integer code, String mes) {
                getView().hideLoading();
                getView().showToast(mes);
            }
        });
    }

    public void updateCalendar(CalendarVo calendarVo) {
        submit(calendarService.updateCalendar(calendarVo), new RequestCallback<Object>() {
            @Override
            public void onDataReceived(Object o) {
                getView().onUpdated();
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorHandlers.handleResourceError(throwable, (code, mes) -> showError(code, mes));
            }

            private void showError(Integer code, String mes) {
                getView().hideLoading();
                getView().showToast(mes);
            }
        });
    }

    public void syncCalendar(CalendarVo calendarVo) {
        submit(calendarService.syncCalendar(calendarVo), new RequestCallback<Object>() {
            @Override
            public void onDataReceived(Object o) {
                getView().onSynced();
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorHandlers.handleResourceError(throwable, (code, mes) -> showError(code, mes));
            }

            private void showError(Integer code, String mes) {
                getView().hideLoading();
                getView().showToast(mes);
            }
        });
    }

    public void transferCalendar(CalendarVo calendarVo) {
        submit(calendarService.transferCalendar(calendarVo), new RequestCallback<Object>() {
            @Override
            public void onDataReceived(Object o) {
                getView().onTransferred();
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorHandlers.handleResourceError(throwable, (code, mes) -> showError(code, mes));
            }

            // Unlike the other write operations, transfer passes both code and message to the
            // view's showError and lets the view decide how to present them.
            private void showError(Integer code, String mes) {
                getView().hideLoading();
                getView().showError(code, mes);
            }
        });
    }
}
