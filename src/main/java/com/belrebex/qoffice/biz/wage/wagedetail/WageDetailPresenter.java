/*
 * Holds the slip's orgId and wageId for its whole life and drives the view through its loading,
 * success and failure calls. Both requests go through the wage repository, and their subscriptions
 * are kept in one CompositeDisposable that detach clears before dropping the view.
 */
package com.belrebex.qoffice.biz.wage.wagedetail;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Loads and deletes one wage slip for the detail screen.
 */
public class WageDetailPresenter {

    private final long orgId;
    private final long wageId;
    /**
     * Null after detach, so loadDetail and deleteWage must not be called after it.
     */
    private WageDetailContract.WageDetailView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public WageDetailPresenter(long orgId, long wageId, WageDetailContract.WageDetailView view) {
        this.orgId = orgId;
        this.wageId = wageId;
        this.view = view;
    }

    public void loadDetail() {
        view.showLoading();
        disposables.add(DataRegistry.getInstance().getWageRepository().getWageDetail(orgId, wageId)
                .compose(RxSchedulers.observableToMain())
                .subscribe(detail -> {
                    view.hideLoading();
                    view.showDetail(detail);
                }, e -> {
                    view.hideLoading();
                    // Only a failed load calls this, and it comes before the error message; a
                    // failed delete just shows the message.
                    view.onLoadFailed();
                    ErrorHandlers.handleGeneralError(e, (code, msg) -> view.showError(msg));
                }));
    }

    public void deleteWage() {
        view.showLoading();
        disposables.add(DataRegistry.getInstance().getWageRepository().deleteWage(orgId, wageId)
                .compose(RxSchedulers.completableToMain())
                .subscribe(() -> {
                    view.hideLoading();
                    view.onDeleteSuccess();
                }, e -> {
                    view.hideLoading();
                    ErrorHandlers.handleGeneralError(e, (code, msg) -> view.showError(msg));
                }));
    }

    public void detach() {
        // Clearing first disposes the running requests, so no callback reaches the view after it
        // becomes null.
        disposables.clear();
        view = null;
    }
}
