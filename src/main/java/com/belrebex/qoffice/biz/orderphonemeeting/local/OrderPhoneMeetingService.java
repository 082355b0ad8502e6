/*
 * Performs the phone-meeting order requests through OrderPhoneMeetingClient and keeps
 * OrderPhoneLocalRepo in step with the results. Each public method only wraps a do* method in
 * Completable.create or Observable.create, so nothing is sent until subscription, and the work
 * then runs on the subscribing thread. Each do* method first checks isThereInternetConnection from
 * BaseService, then makes one client call whose int return counts as success only when it is 0. On
 * success it updates the vo and the local repo (save, or delete for deleteOrder, nothing for join)
 * and completes. Otherwise it signals an AceException carrying that code.
 */
package com.belrebex.qoffice.biz.orderphonemeeting.local;

import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.UserSession;
import com.belrebex.base.qoffice.biz.orderroom.model.OrderMemberVo;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.eventbus.EventWorkbenchRead;
import com.belrebex.protocol.orderphonemeeting.OrderBasicInfo;
import com.belrebex.protocol.orderphonemeeting.OrderDetail;
import com.belrebex.protocol.orderphonemeeting.OrderInfo;
import com.belrebex.protocol.orderphonemeeting.OrderPhoneMeetingClient;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderMemberHelper;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderListKindVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneMapper;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class OrderPhoneMeetingService extends BaseService {
    private static OrderPhoneMeetingService instance;

    private OrderPhoneMeetingService() {
    }

    /**
     * Lazily created on first use; every later call returns the same object.
     */
    public static OrderPhoneMeetingService getInstance() {
        if (instance == null) {
            instance = new OrderPhoneMeetingService();
        }
        return instance;
    }

    public Completable createOrder(final OrderPhoneVo vo) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                doCreate(vo, emitter);
            }
        });
    }

    /**
     * Runs once per subscription, so subscribing twice sends two create requests.
     */
    private void doCreate(OrderPhoneVo vo, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            // Only when the caller left the creator unset is it filled in, from the UserSession
            // uid and name and the phone from OrderMemberHelper; the create time is taken from the
            // session in that case only. A vo that already has a creator is sent as given.
            if (vo.getCreator() == null) {
                vo.setCreator(new OrderMemberVo());
                vo.getCreator().setUid(UserSession.getInstance().getUid());
                vo.getCreator().setName(UserSession.getInstance().getName());
                vo.getCreator().setMobile(OrderMemberHelper.getUserPhone());
                vo.setCreateTime(UserSession.getInstance().getCreateTime());
            }

            // The listener receives the server-assigned order id, which is read back only after a
            // zero return.
            LongResultListener orderListener = new LongResultListener();
            OrderDetail orderDetail = OrderPhoneMapper.INSTANCE.vo2Ace(vo);
            // The type is set to 2 on the mapped OrderDetail, a separate object, so the vo passed
            // in is not changed by this step.
            orderDetail.setType(2);
            int errorCode = OrderPhoneMeetingClient.get().createOrderPhoneMeeting(OrderMemberHelper.getCurrentOrgId2(), UrlConfig.regionCode, orderDetail, orderListener);
            if (errorCode == 0) {
                // The new id is stored on the caller's vo before saving, so both the local record
                // and the caller's object carry it.
                vo.setOrderId(orderListener.getResult());
                OrderPhoneLocalRepo.getInstance().saveOrderPhone(vo);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(errorCode));
            }
        }
    }

    public Completable cancelOrder(final OrderPhoneVo vo) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                doCancel(vo, emitter);
            }
        });
    }

    private void doCancel(OrderPhoneVo vo, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            // Only the order id is sent; the rest of the vo is used solely for the local save.
            int errorCode = OrderPhoneMeetingClient.get().cancelOrderPhoneMeeting(vo.getOrderId());
            if (errorCode == 0) {
                // The whole vo is saved with status 3, so the local copy changes without a
                // refetch.
                vo.setStatus(3);
                OrderPhoneLocalRepo.getInstance().saveOrderPhone(vo);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(errorCode));
            }
        }
    }

    public Completable deleteOrder(final long orderId) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                doDelete(orderId, emitter);
            }
        });
    }

    private void doDelete(long orderId, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            int errorCode = OrderPhoneMeetingClient.get().delOrderPhoneMeeting(orderId);
            if (errorCode == 0) {
                // The local record is removed only after the server accepts the delete; on a
                // nonzero code it stays.
                OrderPhoneLocalRepo.getInstance().deleteOrderPhone(orderId);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(errorCode));
            }
        }
    }

    public Observable<OrderPhoneVo> getOrderDetail(final long orderId) {
        return Observable.create(new ObservableOnSubscribe<OrderPhoneVo>() {
            @Override
            public void subscribe(ObservableEmitter<OrderPhoneVo> emitter) throws Exception {
                doGetDetail(orderId, emitter);
            }
        });
    }

    private void doGetDetail(long orderId, ObservableEmitter<OrderPhoneVo> emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            OrderInfo orderInfo = new OrderInfo();
            // orderInfo is an out-parameter filled by the client call and read only when errorCode
            // is 0.
            int errorCode = OrderPhoneMeetingClient.get().getOrderPhoneMeetingDetail(orderId, orderInfo);
            if (errorCode == 0) {
                OrderPhoneVo curVo = OrderPhoneMapper.INSTANCE.ace2Vo(orderInfo);
                // The requested id is set explicitly, so the saved and emitted vo carry orderId
                // whatever the mapper produced.
                curVo.setOrderId(orderId);
                OrderPhoneLocalRepo.getInstance().saveOrderPhone(curVo);
                emitter.onNext(curVo);
                emitter.onComplete();
                // Posted only on success and after onComplete, once for each successful fetch.
                EventBus.getDefault().post(new EventWorkbenchRead(orderId));

            } else {
                emitter.onError(new AceException(errorCode));
            }
        }
    }

    public Completable modifyOrder(final OrderPhoneVo vo) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                doModify(vo, emitter);
            }
        });
    }

    private void doModify(OrderPhoneVo vo, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            // Unlike doCreate, the mapped detail is sent without setting its type or filling the
            // creator.
            int errorCode = OrderPhoneMeetingClient.get().modOrderPhoneMeetingDetail(vo.getOrderId(), OrderPhoneMapper.INSTANCE.vo2Ace(vo));
            if (errorCode == 0) {
                OrderPhoneLocalRepo.getInstance().saveOrderPhone(vo);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(errorCode));
            }
        }
    }

    public Completable refuseOrder(final OrderPhoneVo vo) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                doRefuse(vo, emitter);
            }
        });
    }

    private void doRefuse(OrderPhoneVo vo, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            // The refusal reason travels with the request. On success the refuse flag is set on
            // the vo before it is saved locally.
            int errorCode = OrderPhoneMeetingClient.get().refuseOrderPhoneMeeting(vo.getOrderId(), vo.getReason());
            if (errorCode == 0) {
                vo.setIsRefuse(true);
                OrderPhoneLocalRepo.getInstance().saveOrderPhone(vo);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(errorCode));
            }
        }
    }

    public Completable joinMeeting2(final OrderPhoneVo vo) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                doJoin(vo, emitter);
            }
        });
    }

    private void doJoin(OrderPhoneVo vo, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            // Join changes nothing locally; the server result alone decides between completion and
            // error.
            int errorCode = OrderPhoneMeetingClient.get().joinMeeting(vo.getOrderId());
            if (errorCode == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(errorCode));
            }
        }
    }

    public Observable<OrderListKindVo> getOrderList() {
        return Observable.create(new ObservableOnSubscribe<OrderListKindVo>() {
            @Override
            public void subscribe(ObservableEmitter<OrderListKindVo> emitter) throws Exception {
                doGetOrderList(emitter);
            }
        });
    }

    private void doGetOrderList(ObservableEmitter<OrderListKindVo> emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            // The three lists are out-parameters that the client call fills, one per category.
            ArrayList<OrderBasicInfo> starInfos = new ArrayList<>();
            ArrayList<OrderBasicInfo> myCreateInfo = new ArrayList<>();
            ArrayList<OrderBasicInfo> myInvitedOrders = new ArrayList<>();

            int errorCode = OrderPhoneMeetingClient.get().getUserOrderList(starInfos, myCreateInfo, myInvitedOrders);
            if (errorCode == 0) {
                List<OrderPhoneVo> starList = OrderPhoneMapper.INSTANCE.ListbasicInfo2Vo(starInfos);
                List<OrderPhoneVo> createList = OrderPhoneMapper.INSTANCE.ListbasicInfo2Vo(myCreateInfo);
                List<OrderPhoneVo> inviteList = OrderPhoneMapper.INSTANCE.ListbasicInfo2Vo(myInvitedOrders);
                List<OrderPhoneVo> list = new ArrayList<>();
                // Lists that CollectionUtils reports as empty are skipped. An order present in
                // more than one category is added once per category.
                if (!CollectionUtils.isEmpty(starList)) {
                    list.addAll(starList);
                }
                if (!CollectionUtils.isEmpty(createList)) {
                    list.addAll(createList);
                }
                if (!CollectionUtils.isEmpty(inviteList)) {
                    list.addAll(inviteList);
                }
                // All categories are saved in one call with the flag true, while
                // doGetOrderListMore passes false. The emitted OrderListKindVo still keeps the
                // three mapped lists apart.
                OrderPhoneLocalRepo.getInstance().saveOrderPhones(list, true);
                emitter.onNext(new OrderListKindVo(starList, createList, inviteList));
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(errorCode));
            }
        }
    }

    public Observable<List<OrderPhoneVo>> getOrderListMore(final int type) {
        return Observable.create(new ObservableOnSubscribe<List<OrderPhoneVo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<OrderPhoneVo>> emitter) throws Exception {
                doGetOrderListMore(type, emitter);
            }
        });
    }

    private void doGetOrderListMore(int type, ObservableEmitter<List<OrderPhoneVo>> emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            ArrayList<OrderBasicInfo> orderList = new ArrayList<>();
            NumberResultListener listener = new NumberResultListener();
            // Passes 0L and 1000 as fixed arguments along with the caller's type; the listener's
            // number is never read here.
            int errorCode = OrderPhoneMeetingClient.get().getUserOrderListMore(0L, 1000, type, orderList, listener);
            if (errorCode == 0) {
                List<OrderPhoneVo> orderPhoneVoList = OrderPhoneMapper.INSTANCE.ListbasicInfo2Vo(orderList);
                // The fetched list is saved with the flag false and then emitted as a single item
                // before completion.
                OrderPhoneLocalRepo.getInstance().saveOrderPhones(orderPhoneVoList, false);
                emitter.onNext(orderPhoneVoList);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(errorCode));
            }
        }
    }
}
