/*
 * Drives the single-order screen: it loads the order from the local repository and sends join,
 * quit and start requests through OrderPhoneManager. Join and quit take a flag; when the flag is
 * set, the order's members are first checked through PhoneMeetingRepository. The request goes
 * ahead only if none of the members appear in the two lists that check returns; otherwise those
 * members are shown and nothing is sent. Loading is shown by the entry method and hidden by
 * whichever callback ends the flow. Every subscription is added to disposables.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import com.belrebex.base.core.util.Pair2;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.qoffice.biz.orderroom.model.OrderMemberVo;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.qoffice.biz.orderphonemeeting.local.OrderPhoneLocalRepo;
import com.belrebex.qoffice.biz.orderphonemeeting.local.OrderPhoneManager;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;
import com.belrebex.qoffice.biz.phone.ErrorHandler;
import com.belrebex.qoffice.biz.umeet.data.impl.PhoneMeetingRepository;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class OrderPhonePresenterImpl extends OrderPhoneContract.OrderPhonePresenter {

    /**
     * Reads the order from OrderPhoneLocalRepo on the io scheduler. Each emitted value is cast to
     * OrderPhoneVo and pushed to the view, and loading is hidden.
     */
    @Override
    void loadOrderPhone(final long orderId) {
        getView().showLoading();
        disposables.add(OrderPhoneLocalRepo.getInstance().queryByOrderId(orderId)
                .compose(RxSchedulers.io())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        onOrderLoaded((OrderPhoneVo) o);
                    }

                    public void onOrderLoaded(OrderPhoneVo orderPhoneVo) {
                        getView().hideLoading();
                        getView().onOrderPhoneUpdated(orderPhoneVo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleResourceError(e, this::handleFailure);
                    }

                    // Only the message is shown; the code from ErrorHandler is dropped.
                    private void handleFailure(Integer code, String msg) {
                        getView().hideLoading();
                        getView().showError(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    void onJoinClick(OrderPhoneVo orderPhoneVo, boolean leftIsInvalid) {
        // With leftIsInvalid set, the member check runs first with operate 1. Otherwise
        // joinOrderPhone runs at once, and no showLoading is called on that path.
        if (leftIsInvalid) {
            fetchMembersAndApply(orderPhoneVo, 1);
        } else {
            joinOrderPhone(orderPhoneVo);
        }
    }

    /**
     * operate chooses what happens when no member is affected: 1 joins and 2 quits; only these two
     * values lead to a request. Loading stays shown across the member check and into the following
     * request, whose callback hides it.
     */
    void fetchMembersAndApply(OrderPhoneVo orderPhoneVo, int operate) {
        getView().showLoading();
        disposables.add(PhoneMeetingRepository.getInstance()
                .prepareOrderCreateMeeting(OrderMemberHelper.getCurrentOrgId2(), orderPhoneVo.getMembers())
                .compose(RxSchedulers.io())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        onPairLoaded((Pair2) o);
                    }

                    // Keeps the order's members, in their original order, that appear in either
                    // list of the pair. For example, members A, B, C with first list [B] and
                    // second list [C] give [B, C].
                    public void onPairLoaded(Pair2<List<OrderMemberVo>, List<OrderMemberVo>> pair2) {
                        List<OrderMemberVo> data1 = pair2.getFirst();
                        List<OrderMemberVo> data2 = pair2.getSecond();

                        List<OrderMemberVo> data = new ArrayList<>();
                        for (OrderMemberVo member : orderPhoneVo.getMembers()) {
                            if (CollectionUtils.contains(data1, member) || CollectionUtils.contains(data2, member)) {
                                data.add(member);
                            }
                        }

                        // An empty result means no member needs attention, so the chosen request
                        // goes ahead. Loading is left on for that request to hide.
                        if (CollectionUtils.isEmpty(data)) {
                            if (operate == 1) {
                                joinOrderPhone(orderPhoneVo);
                            } else if (operate == 2) {
                                quitOrderPhone(orderPhoneVo);
                            }
                        } else {
                            // Otherwise the members are shown, loading is hidden and no request is
                            // sent.
                            getView().showMembers(data);
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleResourceError(e, this::handleFailure);
                    }

                    private void handleFailure(Integer code, String msg) {
                        getView().hideLoading();
                        getView().showError(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Sends createOrder for the order and reports onJoinSuccess on completion. It only hides
     * loading; showLoading comes from fetchMembersAndApply when that path is taken.
     */
    void joinOrderPhone(OrderPhoneVo orderPhoneVo) {
        disposables.add(OrderPhoneManager.getInstance().createOrder(orderPhoneVo)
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

    @Override
    void onQuitClick(OrderPhoneVo orderPhoneVo, boolean leftIsInvalid) {
        if (leftIsInvalid) {
            // Same member check as onJoinClick but with operate 2, so an empty result leads to
            // quitOrderPhone.
            fetchMembersAndApply(orderPhoneVo, 2);
        } else {
            quitOrderPhone(orderPhoneVo);
        }
    }

    /**
     * Sends modifyOrder for the order and reports onQuitSuccess on completion. Like join, it only
     * hides loading.
     */
    void quitOrderPhone(OrderPhoneVo orderPhoneVo) {
        disposables.add(OrderPhoneManager.getInstance().modifyOrder(orderPhoneVo)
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

    @Override
    void onStartPhone(OrderPhoneVo orderPhoneVo) {
        getView().showLoading();
        disposables.add(OrderPhoneManager.getInstance().cancelOrder(orderPhoneVo)
                .compose(RxSchedulers.network())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().onStartSuccess();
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
