package com.belrebex.qoffice.biz.work.ui;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;

import java.util.List;

/**
 * Screen contract for managing cards: shows the card list, and resets once the shortcuts are saved.
 */
public interface WorkManagerView extends BaseView {

    void showCards(List<HomeCardVo> cards);

    void onShortcutsSaved();
}
