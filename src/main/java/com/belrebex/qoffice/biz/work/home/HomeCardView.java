/*
 * View contract for rendering home cards and being asked to refresh its list after a save.
 */
package com.belrebex.qoffice.biz.work.home;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;

import java.util.List;

public interface HomeCardView extends BaseView {

    void renderHomeCards(List<HomeCardVo> cards);

    void refreshList();
}
