/*
 * Uploads the voice recording of a meeting invite through the workbench repository and hands the
 * resulting url string to a MeetInviteUploadView. The single request runs on RxSchedulers threads
 * and is kept in a CompositeDisposable that destroy clears, and errors are turned into a message
 * by ErrorHandlers.handleResourceError.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.reminder;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.RxUtil;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.workbench.dao.MeetInviteService;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public class MeetInviteUploadPresenter {

    private MeetInviteUploadView view;

    private MeetInviteService uploadService;

    private CompositeDisposable subscriptions;

    public MeetInviteUploadPresenter(MeetInviteUploadView view) {
        this.view = view;

        uploadService = DataRegistry.getInstance().getWorkbenchRepository();

        subscriptions = RxUtil.ensureCompositeDisposable(subscriptions);
    }

    /**
     * Hides loading on success and on failure without ever showing it, so callers show it before
     * calling; each emission is cast to String, and every emitted url reaches onVoiceUploaded.
     */
    public void uploadRemindVoice(MeetInviteVo remind) {
        subscriptions.add(
                uploadService.uploadRemindVoice(remind)
                        .compose(RxSchedulers.observableSchedulers())
                        .subscribeWith(new DisposableObserver() {

                            @Override
                            public void onNext(Object result) {
                                onResult((String) result);
                            }

                            public void onResult(String url) {
                                view.hideLoading();

                                view.onVoiceUploaded(url);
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
     * Cancels a still-running upload and clears the view reference; call it when the screen is
     * torn down.
     */
    public void destroy() {
        RxUtil.dispose(subscriptions);
        view = null;
    }
}
