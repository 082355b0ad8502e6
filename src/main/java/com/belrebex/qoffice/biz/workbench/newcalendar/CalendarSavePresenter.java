/*
 * Saves or removes a calendar in two stages. AttachmentUploadHelper first handles the calendar's
 * attachments, tracked by the presenter's disposables and reporting to the view. Only its
 * completion callback sends the save or remove request through WorkbenchApi. Success reaches
 * CalendarSaveView as onSaveSuccess or onDeleteSuccess; failures hide the loading state and toast
 * the message from ErrorHandlers.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.workbench.AttachmentUploadHelper;
import com.belrebex.qoffice.biz.workbench.dao.WorkbenchApi;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.CalendarVo;

public class CalendarSavePresenter extends BasePresenter<CalendarSaveView> {
    private WorkbenchApi calendarService = DataRegistry.getInstance().getWorkbenchAppRepository();

    private void submitAfterUpload(CalendarVo calendarVo) {
        submitCalendar(calendarVo);
    }

    public void saveCalendar(CalendarVo calendarVo) {
        // The server save sits inside the callback given to the helper, so it starts only when the
        // helper invokes it, not when saveCalendar returns.
        AttachmentUploadHelper.uploadAttachments(disposables, getView(), calendarVo.getAttachments(), () -> submitAfterUpload(calendarVo));
    }

    private void submitCalendar(CalendarVo calendarVo) {
        // Typed as Void, so onDataReceived ignores the payload and only signals success.
        submit(calendarService.saveCalendar(calendarVo), new RequestCallback<Void>() {
            @Override
            public void onDataReceived(Void aVoid) {
                getView().onSaveSuccess();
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

    private void deleteAfterUpload(CalendarVo calendarVo) {
        submitDelete(calendarVo);
    }

    public void deleteCalendar(CalendarVo calendarVo) {
        // Removal takes the same path as saving: attachments go through the upload helper first,
        // and removeCalendar is sent from its callback.
        AttachmentUploadHelper.uploadAttachments(disposables, getView(), calendarVo.getAttachments(), () -> deleteAfterUpload(calendarVo));
    }

    private void submitDelete(CalendarVo calendarVo) {
        submit(calendarService.removeCalendar(calendarVo), new RequestCallback<Void>() {
            @Override
            public void onDataReceived(Void aVoid) {
                getView().onDeleteSuccess();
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
}
