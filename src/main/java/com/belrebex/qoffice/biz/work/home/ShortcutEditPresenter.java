/*
 * Backs shortcut editing on the work home view with two independent repository calls.
 * saveShortcuts sends a list through updateShortcuts and, on success, hides the view's loading
 * state. loadHomeCards passes cached home cards to showCards. Failures in either call go to
 * ErrorHandlers, and only the resulting message reaches the view. Besides the repository from
 * WorkDataSourceImpl.getInstance() the presenter keeps no state, so the two calls may run in any
 * order.
 */
package com.belrebex.qoffice.biz.work.home;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.work.data.WorkDataSource;
import com.belrebex.qoffice.biz.work.data.WorkDataSourceImpl;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.ui.WorkHomeView;

import java.util.List;

public class ShortcutEditPresenter extends BasePresenter<WorkHomeView> {

    private WorkDataSource repository;

    public ShortcutEditPresenter() {
        repository = WorkDataSourceImpl.getInstance();
    }

    public void saveShortcuts(List<Shortcut> shortcuts) {
        execute(repository.updateShortcuts(shortcuts),
            new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    getView().hideLoading();
                }

                @Override
                public void onError(Throwable error) {
                    ErrorHandlers.handleGeneralError(error, this::showError);
                }

                private void showError(Integer code, String message) {
                    getView().showError(message);
                }
            });
    }

    /**
     * Uses the same cached-card source as the other presenters' loadHomeCards, but renders through
     * WorkHomeView.showCards.
     */
    public void loadHomeCards() {
        request(repository.loadCachedCards(),
            new RequestCallback<List<HomeCardVo>>() {
                @Override
                public void onSuccess(List<HomeCardVo> homeCardVos) {
                    getView().showCards(homeCardVos);
                }

                @Override
                public void onError(Throwable error) {
                    ErrorHandlers.handleGeneralError(error, this::showError);
                }

                private void showError(Integer code, String message) {
                    getView().showError(message);
                }
            });
    }
}
