/*
 * Callbacks MeetInvitePresenter uses to report room conflicts and remind outcomes.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.reminder;

import com.belrebex.base.core.BaseView;

public interface MeetRemindContract {

    interface View2 extends BaseView {

        void onRoomBooked();

        /**
         * Ends the single-invite remind chain.
         */
        void onRemindSent(boolean success);

        void onRemindDone(boolean success);

        @Override
        void showError(String msg);
    }

}
