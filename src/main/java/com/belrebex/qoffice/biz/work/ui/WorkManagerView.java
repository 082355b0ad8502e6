package com.belrebex.qoffice.biz.work.ui;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;

import java.util.List;

/**
 * Screen contract for managing cards: shows the card list or an error.
 */
public interface WorkManagerView extends BaseView {

    void showCards(List<HomeCardVo> cards);

    void showError();
}
