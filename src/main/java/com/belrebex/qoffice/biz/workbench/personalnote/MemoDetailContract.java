/*
 * Declares what a memo detail screen offers its presenter: show a memo, confirm an action, show an
 * error.
 */
package com.belrebex.qoffice.biz.workbench.personalnote;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.workbench.model.memo.MemoVO;

public interface MemoDetailContract {

    interface MemoDetailView extends BaseView {

        void showMemo(MemoVO memoVO);

        void onActionSuccess();

        @Override
        void showError(String message);
    }
}
