/*
 * Loads the shortcut list from the repository and passes it unchanged to the view's
 * renderShortcuts; any failure goes through ErrorHandlers, and only its message is shown.
 */
package com.belrebex.qoffice.biz.work.home;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.work.data.WorkDataSource;
import com.belrebex.qoffice.biz.work.data.WorkDataSourceImpl;
import com.belrebex.qoffice.biz.work.model.Shortcut;

import java.util.List;

public class ShortcutPresenter extends BasePresenter<ShortcutView> {

    private WorkDataSource repository;

    public ShortcutPresenter() {
        repository = WorkDataSourceImpl.getInstance();
    }

    /**
     * The presenter stores no result, so every call starts a new request and the view receives
     * each list directly.
     */
    public void loadShortcuts() {
        request(repository.loadShortcuts(),
            new RequestCallback<List<Shortcut>>() {
                @Override
                public void onSuccess(List<Shortcut> shortcuts) {
                    getView().renderShortcuts(shortcuts);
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
