/*
 * Each action shows the view's loading state, makes one OrderPhoneManager call, and on the result
 * hides loading and reports to the view. The load uses the io scheduler transform, and the write
 * actions use the network transform. Failures pass through ErrorHandler.handleResourceError, which
 * hands back a code and a message; only the load path passes the code on to the view. Every
 * subscription is added to the presenter's disposables.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.orderphonemeeting.local.OrderPhoneManager;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;
import com.belrebex.qoffice.biz.phone.ErrorHandler;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

public class OrderPhoneDetailPresenterImpl extends OrderPhoneDetailContract.OrderPhoneDetailPresenter {

    /**
     * Fetches the order detail by id. Each emitted value is cast to OrderPhoneVo, so the stream
     * must emit only that type or onNext throws ClassCastException.
     */
    @Override
    void loadOrderPhone(final long orderId) {
        getView().showLoading();
        disposables.add(OrderPhoneManager.getInstance().getOrderDetail(orderId)
                .compose(RxSchedulers.io())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        onLoaded((OrderPhoneVo) o);

                    }

                    public void onLoaded(OrderPhoneVo orderPhoneVo) {
                        getView().hideLoading();
                        getView().onOrderPhoneLoaded(orderPhoneVo);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        ErrorHandler.handleResourceError(e, this::handleFailure);
                    }

                    // Passes the numeric code along with the message to the two-argument showError
                    // declared in the detail view contract.
                    private void handleFailure(Integer code, String msg) {
                        getView().hideLoading();
                        getView().showError(code.intValue(), msg);
                    }

                    // Completion needs no handling because the view is already updated from
                    // onNext.
                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Sends OrderPhoneManager.refuseOrder with the whole order object. When that Completable
     * finishes, it hides loading and calls onJoinSuccess.
     */
    @Override
    void joinOrderPhone(OrderPhoneVo orderPhoneVo) {
        getView().showLoading();
        disposables.add(OrderPhoneManager.getInstance().refuseOrder(orderPhoneVo)
                .compose(RxSchedulers.network())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().onJoinSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleResourceError(e, this::handleFailure);
                    }

                    private void handleFailure(Integer code, String msg) {
                        getView().hideLoading();
                        getView().showError(msg);
                    }
                }));
    }


    /**
     * Public, but not declared in the detail contract. It deletes by order id alone, so
     * orderPhoneVo must be non-null before subscribing. The same object is passed back in
     * onCancelSuccess so the view knows which order went.
     */
    public void cancelOrderPhone(OrderPhoneVo orderPhoneVo) {
        getView().showLoading();
        disposables.add(OrderPhoneManager.getInstance().deleteOrder(orderPhoneVo.getOrderId())
                .compose(RxSchedulers.network())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().onCancelSuccess(orderPhoneVo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleResourceError(e, this::handleFailure);
                    }

                    private void handleFailure(Integer code, String msg) {
                        getView().hideLoading();
                        getView().showError(msg);
                    }
                }));
    }

    /**
     * Sends OrderPhoneManager.cancelOrder with the order and reports onQuitSuccess once it
     * completes.
     */
    @Override
    void quitOrderPhone(OrderPhoneVo orderPhoneVo) {
        getView().showLoading();
        disposables.add(OrderPhoneManager.getInstance().cancelOrder(orderPhoneVo)
                .compose(RxSchedulers.network())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().onQuitSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleResourceError(e, this::handleFailure);
                    }

                    private void handleFailure(Integer code, String msg) {
                        getView().hideLoading();
                        getView().showError(msg);
                    }
                }));
    }
}
