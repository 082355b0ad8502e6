/*
 * Callbacks that HomeWorkPresenter uses to push results to the work home screen: home data,
 * counts, recommendations, card redraws, car order, admin entry and save outcomes, and loading and
 * failure state.
 */
package com.belrebex.qoffice.biz.work.home;

import com.belrebex.base.core.BaseView;
import com.belrebex.protocol.entpay.CurrentCarOrderVO;
import com.belrebex.protocol.templatecentre.RecommendData;
import com.belrebex.qoffice.biz.work.model.HomeWorkVo;

import java.util.List;

public interface HomeWorkView extends BaseView{

    void showRecommendations(List<RecommendData> recommendData);

    /**
     * Receives null when the home-data result is empty.
     */
    void showHomeWork(HomeWorkVo vo);

    void showBadgeCount(Integer integer);

    void showPendingCount(Integer integer);

    /**
     * position is the card index that was passed to loadWorkNum or loadCardNumber.
     */
    void refreshCard(int position);

    void setLoadFailed(boolean loadFailed);

    void showCarOrder(CurrentCarOrderVO carOrderVO);

    void showAdminEntry(boolean show);

    void onAdminSaved();

    void hideLoading();

    void resetSaveState();
}
