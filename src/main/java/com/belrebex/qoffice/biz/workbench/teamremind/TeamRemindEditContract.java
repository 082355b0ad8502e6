/*
 * Declares what a team-remind edit screen must do: show a loaded TeamRemindVo, switch to its
 * content or an empty view, and show errors.
 */
package com.belrebex.qoffice.biz.workbench.teamremind;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;

public interface TeamRemindEditContract {

    interface TeamRemindEditView  extends BaseView {

        void showRemind(TeamRemindVo teamRemindVo);

        void showContent();

        void showEmptyView();

        @Override
        void showError(String msg);
    }

}
