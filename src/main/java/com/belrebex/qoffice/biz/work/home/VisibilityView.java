/*
 * View contract receiving the resolved departments and users of a visibility setting; both
 * arguments are null when the setting is empty.
 */
package com.belrebex.qoffice.biz.work.home;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.List;

public interface VisibilityView extends BaseView {

    void renderVisibility(List<BranchVo> branches, List<UserVo> users);
}
