/*
 * View contract that renders the typed rows of the card management list and refreshes it after
 * saving.
 */
package com.belrebex.qoffice.biz.work.home;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.work.model.ManagerTypeVo;

import java.util.List;

public interface ManagerTypeView extends BaseView {

    void renderManagerTypes(List<ManagerTypeVo> managerTypes);

    void refreshList();
}
