/*
 * Callbacks through which CalendarSavePresenter reports a successful save or delete.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar;

import com.belrebex.base.core.BaseView;

public interface CalendarSaveView extends BaseView {
    void onSaveSuccess();
    void onDeleteSuccess();
}
