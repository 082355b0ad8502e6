/*
 * Declares what a memo edit screen offers its presenter: create or edit mode, save success,
 * errors.
 */
package com.belrebex.qoffice.biz.workbench.personalnote;

import com.belrebex.base.core.BaseView;

public interface MemoEditContract {

    interface MemoEditView extends BaseView {

        void showCreateMode();

        void showEditMode();

        void onSaveSuccess();

        @Override
        void showError(String message);
    }
}
