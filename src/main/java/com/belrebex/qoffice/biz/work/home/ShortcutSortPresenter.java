/*
 * Supports sorting shortcuts on the work manager view. loadHomeCards passes cached home cards to
 * showCards. saveShortcuts sends the reordered list through updateShortcuts and calls
 * onShortcutsSaved once that succeeds. Both calls route failures through ErrorHandlers and show
 * only the message, and no state is kept between them.
 */
package com.belrebex.qoffice.biz.work.home;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.work.data.WorkDataSource;
import com.belrebex.qoffice.biz.work.data.WorkDataSourceImpl;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.ui.WorkManagerView;

import java.util.List;

public class ShortcutSortPresenter extends BasePresenter<WorkManagerView> {

    private WorkDataSource repository;

    public ShortcutSortPresenter() {
        repository = WorkDataSourceImpl.getInstance();
    }

    /**
     * Reads the repository's cached cards rather than the remote ones loaded by
     * ManagerTypePresenter.
     */
    public void loadHomeCards() {
        request(repository.loadCachedCards(),
            new RequestCallback<List<HomeCardVo>>() {
                @Override
                public void onSuccess(List<HomeCardVo> cards) {
                    getView().showCards(cards);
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
     * The list is sent as given, so its order is the order saved; the view is told only after the
     * repository call succeeds.
     */
    public void saveShortcuts(List<Shortcut> shortcuts) {
        execute(repository.updateShortcuts(shortcuts),
            new RequestCallback<Void>() {

                @Override
                public void onSuccess(Void aVoid) {
                    getView().onShortcutsSaved();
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
