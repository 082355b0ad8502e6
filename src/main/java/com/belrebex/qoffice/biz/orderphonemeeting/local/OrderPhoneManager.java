/*
 * Exposes the phone-meeting order operations to callers as RxJava streams by delegating to the
 * OrderPhoneMeetingService singleton. Create, cancel, delete, modify and refuse wrap the service
 * Completable so that an OrderPhoneListUpdateEvent is posted on the default EventBus once the
 * server call succeeds. Reads (detail, list, list by type) concatenate a query on
 * OrderPhoneLocalRepo with the matching service call. Locally stored data is therefore emitted
 * before the server result, which the service also writes back into the repo.
 */
package com.belrebex.qoffice.biz.orderphonemeeting.local;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.core.eventbus.OrderPhoneListUpdateEvent;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderListKindVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Action;

import java.util.List;

public class OrderPhoneManager {

    private static OrderPhoneManager instance;

    private OrderPhoneManager() {}

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call.
     */
    public static OrderPhoneManager getInstance() {
        if (instance == null) {
            instance = new OrderPhoneManager();
        }
        return instance;
    }

    /**
     * The event is posted only from doOnComplete, so a failed service call posts nothing and its
     * error passes straight to the subscriber.
     */
    public Completable createOrder(final OrderPhoneVo vo) {
        return OrderPhoneMeetingService.getInstance().createOrder(vo)
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        notifyCreated();
                    }
                });
    }

    /**
     * All five notify methods post the same OrderListUpdateEvent type, so subscribers cannot tell
     * which action caused a reload.
     */
    private static void notifyCreated() throws Exception {
        EventBus.getDefault().post(new OrderPhoneListUpdateEvent());
    }

    public Completable cancelOrder(final OrderPhoneVo vo) {
        return OrderPhoneMeetingService.getInstance().cancelOrder(vo)
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        notifyCancelled();
                    }
                });
    }

    private static void notifyCancelled() throws Exception {
        EventBus.getDefault().post(new OrderPhoneListUpdateEvent());

    }

    public Completable deleteOrder(final long orderId) {
        return OrderPhoneMeetingService.getInstance().deleteOrder(orderId)
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        notifyDeleted();
                    }
                });
    }

    private static void notifyDeleted() throws Exception {
        EventBus.getDefault().post(new OrderPhoneListUpdateEvent());
    }

    /**
     * Concat subscribes to the network source only after the local query completes, so a stored
     * detail arrives first and the fresh one second; an error from the local query ends the stream
     * before any request is sent.
     */
    public Observable<OrderPhoneVo> getOrderDetail(final long orderId) {
        return Observable.concat(OrderPhoneLocalRepo.getInstance().queryByOrderId(orderId).observeOn(RxSchedulers.io()), OrderPhoneMeetingService.getInstance().getOrderDetail(orderId).observeOn(RxSchedulers.io()));
    }

    public Completable modifyOrder(final OrderPhoneVo vo) {
        return OrderPhoneMeetingService.getInstance().modifyOrder(vo)
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        notifyModified();
                    }
                });
    }

    private static void notifyModified() throws Exception {
        EventBus.getDefault().post(new OrderPhoneListUpdateEvent());
    }

    public Completable refuseOrder(final OrderPhoneVo vo) {
        return OrderPhoneMeetingService.getInstance().refuseOrder(vo)
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        notifyRefused();
                    }
                });
    }

    private static void notifyRefused() throws Exception {
        EventBus.getDefault().post(new OrderPhoneListUpdateEvent());
    }

    /**
     * Unlike the other mutating calls, joining posts no list-update event and returns the service
     * Completable unchanged.
     */
    public Completable joinMeeting(OrderPhoneVo vo) {
        return OrderPhoneMeetingService.getInstance().joinMeeting2(vo);
    }

    /**
     * Subscribers may get two OrderListKindVo values: first from the local repo, then from the
     * server.
     */
    public Observable<OrderListKindVo> getOrderList() {
        return Observable.concat(OrderPhoneLocalRepo.getInstance().queryOrderKinds().observeOn(RxSchedulers.io()),
                OrderPhoneMeetingService.getInstance().getOrderList().observeOn(RxSchedulers.io()));
    }

    /**
     * The same type value goes to both sources, so the local and remote lists cover the same
     * category.
     */
    public Observable<List<OrderPhoneVo>> getOrderListMore(int type) {
        return Observable.concat(OrderPhoneLocalRepo.getInstance().queryOrderPhones(type).observeOn(RxSchedulers.io()),
                OrderPhoneMeetingService.getInstance().getOrderListMore(type).observeOn(RxSchedulers.io()));
    }
}
