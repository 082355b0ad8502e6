/*
 * Loads one meeting invite by id and publishes an invite, each through the workbench repository on
 * RxSchedulers threads, with results and errors routed to a MeetInviteDetailContract view. Every
 * subscription joins one shared CompositeDisposable so destroy can cancel whatever is still
 * running; error messages come from ErrorHandlers.handleResourceError, and loading is hidden on
 * both outcomes.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.reminder;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.RxUtil;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.workbench.dao.MeetInviteService;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

public class MeetInviteDetailPresenter {

    private MeetInviteDetailContract.View2 view;

    private CompositeDisposable subscriptions;

    private MeetInviteService detailService;


    public MeetInviteDetailPresenter(MeetInviteDetailContract.View2 view) {
        this.view = view;

        detailService = DataRegistry.getInstance().getWorkbenchRepository();

        subscriptions = RxUtil.ensureCompositeDisposable(subscriptions);
    }


    /**
     * Shows loading, then hides it before either showDetail or showError; the observer is raw, so
     * each emission is cast to MeetInviteVo and any other type would throw ClassCastException.
     */
    public void loadDetail(long id) {
        view.showLoading();
        subscriptions.add(
                detailService.getMeetInvite(id)
                .compose(RxSchedulers.observableSchedulers())
                .subscribeWith(new DisposableObserver() {

                    @Override
                    public void onNext(Object result) {
                        onResult((MeetInviteVo) result);
                    }

                    public void onResult(MeetInviteVo remind) {
                        view.hideLoading();

                        view.showDetail(remind);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleResourceError(e, this::onFailure);
                    }

                    private void onFailure(Integer code, String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Does not show loading itself yet hides it on completion and on failure, so the caller is
     * expected to have shown it first.
     */
    public void remindDetail(MeetInviteVo remind) {
        subscriptions.add(detailService.publishMeetInvite(remind)
                        .compose(RxSchedulers.completableSchedulers())
        .subscribeWith(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                view.hideLoading();
                view.onRemindSent();
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleResourceError(e, this::onFailure);
            }

            private void onFailure(Integer code, String msg) {
                view.hideLoading();
                view.showError(msg);
            }
        }));
    }

    /**
     * Disposes every pending request and drops the view reference, so a later loadDetail would hit
     * the null view.
     */
    public void destroy() {
        RxUtil.dispose(subscriptions);
        view = null;
    }
}
