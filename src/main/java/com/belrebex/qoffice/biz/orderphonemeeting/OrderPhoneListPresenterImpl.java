/*
 * Presenter for the booked phone meeting list. It loads orders from OrderPhoneManager, turns them
 * into typed rows for the view, and deletes, cancels or joins meetings. Every request except
 * loadPendingCount shows loading first and hides it on success or error before telling the view.
 * Errors pass through ErrorHandler.handleResourceError, which supplies the code and message. Every
 * subscription goes into disposables, and loadPendingCount also watches the current org's
 * remaining time through PhoneMeetingRepository.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.qoffice.biz.orderphonemeeting.local.OrderPhoneManager;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderListItemVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderListKindVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;
import com.belrebex.qoffice.biz.phone.ErrorHandler;
import com.belrebex.qoffice.biz.umeet.data.impl.PhoneMeetingRepository;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class OrderPhoneListPresenterImpl extends OrderPhoneListContract.OrderPhoneListPresenter{

    /**
     * Loads all three kinds in one request and shows them as one sectioned list built by
     * buildListItems.
     */
    public void loadOrderList() {

        getView().showLoading();
        disposables.add(OrderPhoneManager.getInstance().getOrderList()
                .compose(RxSchedulers.observableTransformer())
                .subscribeWith(new DisposableObserver<OrderListKindVo>() {

                    @Override
                    public void onNext(OrderListKindVo listKindVo) {
                        showKinds(listKindVo);
                    }

                    private void showKinds(OrderListKindVo listKindVo) {
                        getView().hideLoading();

                       // hideLoading runs before the rows are handed over, on each emission.
                       getView().showOrderList(buildListItems(listKindVo));
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Loading is cleared only inside this callback, after ErrorHandler has
                        // produced the code and message.
                        ErrorHandler.handleResourceError(e, (code,s) -> {
                            showError(code,s);
                        });
                    }

                    private void showError(Integer code,String errorStr){
                        getView().hideLoading();
                        getView().showError(errorStr);
                    }

                    // Completion does nothing, so loading is hidden only by onNext or onError.
                    @Override
                    public void onComplete() {

                    }
                }));
    }

    // 每类最多展示5条，超出时追加一项
    private List<OrderListItemVo> buildListItems(OrderListKindVo kindVo) {
        // Row types: 1, 2 and 3 head the not-begun, over and cancelled sections; 7, 8 and 9 are
        // their meeting rows; and 4, 5 and 6 are the extra row added when a section holds more
        // than five. For example, seven not-begun meetings give type 1, then five type 7 rows,
        // then type 4.
        List<OrderListItemVo> listItems = new ArrayList<>();

        // A null result gives an empty list. A null or empty kind list leaves its whole section
        // out, header included.
        if (kindVo == null) {
            return listItems;
        }

        // Each section is built the same way; only the header, row and extra-row types differ.
        List<OrderPhoneVo> unbegin = kindVo.unbegin;
        if (!CollectionUtils.isEmpty(unbegin)) {
            listItems.add(new OrderListItemVo(1));
            int count = 0;
            for (int i=0; i<unbegin.size(); i++) {
                if (count >= 5) {
                    break;
                }

                listItems.add(new OrderListItemVo(unbegin.get(i),7));
                count++;
            }

            // The extra row depends on the full list size, not on count. Exactly five meetings
            // show all five rows with no extra row.
            if (unbegin.size() > 5) {
                listItems.add(new OrderListItemVo(4));
            }
        }

        // Over meetings come before cancelled ones in the built list, though OrderListKindVo's
        // constructor takes cancel before over.
        List<OrderPhoneVo> over = kindVo.over;
        if (!CollectionUtils.isEmpty(over)) {
            listItems.add(new OrderListItemVo(2));
            int count = 0;
            for (int i=0; i<over.size(); i++) {
                if (count >= 5) {
                    break;
                }

                listItems.add(new OrderListItemVo(over.get(i),8));
                count++;
            }

            if (over.size() > 5) {
                listItems.add(new OrderListItemVo(5));
            }
        }

        List<OrderPhoneVo> canceled = kindVo.cancel;
        if (!CollectionUtils.isEmpty(canceled)) {
            listItems.add(new OrderListItemVo(3));
            int count = 0;
            for (int i=0; i<canceled.size(); i++) {
                if (count >= 5) {
                    break;
                }

                listItems.add(new OrderListItemVo(canceled.get(i),9));
                count++;
            }

            if (canceled.size() > 5) {
                listItems.add(new OrderListItemVo(6));
            }
        }

        return listItems;
    }

    /**
     * Loads every order of one kind for the expanded list. status picks the row type: 0 or 1 gives
     * 7, 2 gives 8, and 3 gives 9. Any other status adds no rows, so the view receives an empty
     * list.
     */
    public void loadOrdersByKind(int status) {
        getView().showLoading();
        disposables.add(OrderPhoneManager.getInstance().getOrderListMore(status)
                .compose(RxSchedulers.observableTransformer())
                .subscribeWith(new DisposableObserver<List<OrderPhoneVo>>() {

                    @Override
                    public void onNext(List<OrderPhoneVo> orders) {
                        showOrders(orders);
                    }

                    private void showOrders(List<OrderPhoneVo> orders) {
                        getView().hideLoading();

                        List<OrderListItemVo> items = new ArrayList<>();
                        if (!CollectionUtils.isEmpty(orders)) {
                            for(OrderPhoneVo vo : orders) {
                                if (status == 0 || status == 1) {
                                    items.add(new OrderListItemVo(vo,7));
                                } else if (status == 2) {
                                    items.add(new OrderListItemVo(vo,8));
                                } else if (status == 3) {
                                    items.add(new OrderListItemVo(vo,9));
                                }
                            }
                        }

                        // This is called even when orders is null or empty, with an empty list.
                        getView().onMoreOrderList(items);
                    }


                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleResourceError(e, (code,s) -> {
                            showError(code,s);
                        });
                    }

                    private void showError(Integer code,String errorStr){
                        getView().hideLoading();
                        getView().showError(errorStr);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Deletes by the order's id. On success, the same vo that was passed in goes back to the view
     * through onOrderPhoneChanged.
     */
    public void deleteOrder(final OrderPhoneVo vo) {
        getView().showLoading();
        disposables.add(OrderPhoneManager.getInstance().deleteOrder(vo.getOrderId())
                .compose(RxSchedulers.completableTransformer())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // The view gets the vo the caller passed, not a fresh copy from the
                        // server.
                        getView().hideLoading();

                        getView().onOrderPhoneChanged(vo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleResourceError(e, (code, s) -> {
                            showError(code,s);
                        });
                    }

                    private void showError(Integer code,String errorStr){
                        getView().hideLoading();
                        getView().showError(errorStr);
                    }
                }));
    }

    /**
     * Cancels with the whole vo rather than its id. Success and errors reach the view exactly as
     * in deleteOrder.
     */
    public void cancelOrder(final OrderPhoneVo vo) {
        getView().showLoading();
        disposables.add(OrderPhoneManager.getInstance().cancelOrder(vo)
                .compose(RxSchedulers.completableTransformer())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().hideLoading();

                        getView().onOrderPhoneChanged(vo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleResourceError(e, (code, s) -> {
                            showError(code,s);
                        });
                    }

                    private void showError(Integer code,String errorStr){
                        getView().hideLoading();
                        getView().showError(errorStr);
                    }
                }));
    }

    /**
     * Joins a meeting that has started, from its row in the list.
     */
    public void enterPhone(OrderPhoneVo vo) {
        getView().showLoading();
        disposables.add(OrderPhoneManager.getInstance().joinMeeting(vo)
                .compose(RxSchedulers.completableTransformer())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        // Success only reports onJoinSuccess; no row change is sent to the view.
                        getView().onJoinSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleResourceError(e, (code, s) -> {
                            getView().hideLoading();
                            getView().showError(s);
                        });
                    }
                }));
    }

    public void loadPendingCount() {
        // No loading state here. Each value the stream emits goes to onLeftTimeChanged, and errors
        // only show the message.
        long orgId = OrderMemberHelper.getCurrentOrgId2();
        disposables.add(PhoneMeetingRepository.getInstance().observeOrgLeftTime(orgId)
                .compose(RxSchedulers.observableTransformer())
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer count) {
                        handleCount(count);
                    }


                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleResourceError(e, (code,s) -> {
                            showError(code,s);
                        });
                    }

                    private void showError(Integer code,String errorStr){
                        getView().showError(errorStr);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleCount( Integer count){
                        getView().onLeftTimeChanged(count.intValue());
                    }
                }));
    }
}
