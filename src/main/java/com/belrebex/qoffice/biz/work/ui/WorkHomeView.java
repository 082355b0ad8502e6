/*
 * Screen contract for the work home page: it shows the home cards and hides the loading state.
 */
package com.belrebex.qoffice.biz.work.ui;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;

import java.util.List;

public interface WorkHomeView extends BaseView {

    void showCards(List<HomeCardVo> homeCardVos);

    public void hideLoading();

}
