/*
 * Contract for a view that is told when a submitted action succeeds.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.reminder;

import com.belrebex.base.core.BaseView;

public interface MeetActionContract {
    interface MeetActionView extends BaseView {
        void onActionSuccess();
    }
}
