/*
 * Declares the callbacks a team-remind screen receives from a submit: completion, the created
 * remind's id, and error text.
 */
package com.belrebex.qoffice.biz.workbench.teamremind;

import com.belrebex.base.core.BaseView;

public interface TeamRemindContract {

    interface TeamRemindView extends BaseView {
        void onSubmitFinished();

        void onRemindCreated(long remindId);

        @Override
        void showError(String msg);
    }

}
