/*
 * Declares the detail screen callbacks: display a loaded invite, and hear that its remind was
 * published.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.reminder;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;

public class MeetInviteDetailContract {

    public interface View2 extends BaseView {

        void showDetail(MeetInviteVo remind);

        void onRemindSent();
    }

}
