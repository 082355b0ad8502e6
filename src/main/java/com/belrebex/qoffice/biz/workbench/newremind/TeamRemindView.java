/*
 * Callbacks TeamRemindPresenter uses to show a loaded reminder, report that it is gone, and
 * confirm finish, delete and complete.
 */
package com.belrebex.qoffice.biz.workbench.newremind;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;

public interface TeamRemindView extends BaseView{

    void showDetail(TeamRemindVo list);

    void onRemindGone();

    void onFinished();

    void onDeleted();

    void onCompleted();

}
