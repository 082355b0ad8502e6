/*
 * Implements BonusRepository by wrapping three TrafficClient calls that return a result code in
 * Observables created with Observable.create. Each call runs only on subscription, once per
 * subscriber. A zero code emits one value and completes; any other code is reported as an
 * AceException carrying that code.
 */
package com.belrebex.qoffice.biz.bonus.traffic;

import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.traffic.GiveDetail;
import com.belrebex.protocol.traffic.TrafficClient;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

public class TrafficGatewayImpl implements BonusRepository {

    @Override
    public Observable<Long> sendTraffic2(String bless, int amount, long scheduleTaskId, ArrayList<String> receiverIds) {
        return Observable.create((ObservableOnSubscribe<Long>) e -> {
            // Filled by sendTraffic. Its value, the id of the send, is read only after a zero
            // result code.
            LongResultListener listener = new LongResultListener();
            int errorCode = TrafficClient.get().sendTraffic(bless, amount, scheduleTaskId, receiverIds, listener);
            if (errorCode == 0) {
                e.onNext(listener.getValue());
                e.onComplete();
            } else {
                e.onError(new AceException(errorCode));
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<GiveDetail> getGiveDetail(long giveId) {
        return Observable.create((ObservableOnSubscribe<GiveDetail>) e -> {
            // Passed to checkTrafficExpired as an out-parameter to be filled, and emitted as-is on
            // success.
            GiveDetail detail = new GiveDetail();
            int errorCode = TrafficClient.get().checkTrafficExpired(giveId, detail);
            if (errorCode == 0) {
                e.onNext(detail);
                e.onComplete();
            } else {
                e.onError(new AceException(errorCode));
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<Boolean> giveTraffic2(long giveId, int trafficNum) {
        return Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            int errorCode = TrafficClient.get().giveTraffic(giveId, trafficNum);
            if (errorCode == 0) {
                // There is no payload beyond success; failures arrive only through onError.
                e.onNext(true);
                e.onComplete();
            } else {
                e.onError(new AceException(errorCode));
                e.onComplete();
            }
        });
    }
}
