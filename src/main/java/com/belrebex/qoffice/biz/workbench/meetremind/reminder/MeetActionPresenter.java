/*
 * Sends one of two server actions for the bound view and reports the outcome through
 * MeetActionView: archiving a meeting invite, or starting sign-in for an activity. Each submit
 * method shows loading and adds its request to the shared CompositeDisposable. On completion it
 * calls onActionSuccess and then hideLoading. On failure it routes the error through an
 * ErrorHandlers helper whose callback hides loading and shows the message. detachView disposes
 * that container and clears view, so neither submit method may be called after it.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.reminder;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.RxUtil;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.activity.filter.ActivityApiImpl;
import com.belrebex.qoffice.biz.activity.model.ActivityVO;
import com.belrebex.qoffice.biz.workbench.dao.MeetInviteService;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;

public class MeetActionPresenter {
    private MeetActionContract.MeetActionView view;
    private MeetInviteService meetInviteService;
    /**
     * Holds every request started here so detachView can dispose them together.
     */
    private CompositeDisposable subscription;

    public MeetActionPresenter(MeetActionContract.MeetActionView view){
        this.view = view;

        meetInviteService = DataRegistry.getInstance().getWorkbenchRepository();
        // subscription is still null when this runs, so the container comes entirely from what
        // RxUtil.getComposite returns.
        subscription = RxUtil.getComposite(subscription);
    }

    public void submitMeet(MeetInviteVo meetInviteVo) {
        view.showLoading();
        subscription.add(meetInviteService.archiveMeetInvite( meetInviteVo)
                .compose(RxSchedulers.io())
                .subscribeWith(new DisposableCompletableObserver() {
                               @Override
                               public void onComplete() {
                                 // onActionSuccess runs before hideLoading, so the view handles
                                 // success while loading is still shown.
                                 view.onActionSuccess();
                                 view.hideLoading();
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Meeting errors go through handleResourceError, while
                                   // submitActivity uses handleActivityError; both end in the same
                                   // hideLoading plus showError handling, and the code is ignored.
                                   ErrorHandlers.handleResourceError(e, (code, msg) -> handleError(code, msg));
                               }

                               private void handleError(Integer code, String msg) {
                                   view.hideLoading();
                                   view.showError(msg);
                               }
                           }
                ));
    }

    public void submitActivity(ActivityVO activityVo) {
        view.showLoading();
        subscription.add(ActivityApiImpl.getInstance().initiateSignIn(activityVo)
                .compose(RxSchedulers.io())
                .subscribeWith(new DisposableCompletableObserver() {
                               @Override
                               public void onComplete() {
                                   view.onActionSuccess();
                                   view.hideLoading();
                               }

                               @Override
                               public void onError(Throwable e) {
                                   ErrorHandlers.handleActivityError(e, (code, msg) -> handleError(code, msg));
                               }

                               private void handleError(Integer code, String msg) {
                                   view.hideLoading();
                                   view.showError(msg);
                               }
                           }
                ));
    }

    public void detachView() {
        RxUtil.dispose(subscription);
        view = null;
    }
}
