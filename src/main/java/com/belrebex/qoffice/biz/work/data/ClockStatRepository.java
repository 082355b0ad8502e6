/*
 * Singleton that fetches, for one org, the URL holder behind the sales scene from the clock
 * statistics client. The request runs when the returned `Observable` is subscribed, after the
 * inherited connectivity check. Status code 0 emits the filled holder and completes. Any other
 * code fails the stream with `AceException(code)`.
 */
package com.belrebex.qoffice.biz.work.data;

import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.clockstat.ClockStatClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 考勤统计仓库
 */
public class ClockStatRepository extends BaseService {

    /**
     * Declared volatile so the double-checked locking in `getInstance` publishes a fully built
     * instance.
     */
    private static volatile ClockStatRepository instance;

    public static ClockStatRepository getInstance() {
        if (instance == null) {
            synchronized (ClockStatRepository.class) {
                if (instance == null) {
                    instance = new ClockStatRepository();
                }
            }
        }
        return instance;
    }

    private ClockStatRepository() {
    }

    public Observable<KfUrlHolder> fetchSalesSceneUrl(Long orgId) {
        // Each subscription makes a new request, because the work is deferred by
        // `Observable.create`.
        return Observable.create((ObservableOnSubscribe<KfUrlHolder>) emitter -> loadSalesSceneUrl(orgId, emitter));
    }

    private void loadSalesSceneUrl(Long orgId, ObservableEmitter<KfUrlHolder> emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            KfUrlHolder holder = new KfUrlHolder();
            // The client fills the holder in place and returns a status code, where 0 means
            // success.
            int code = ClockStatClient.get().getSalesSceneUrl(orgId, holder);
            if (code == 0) {
                emitter.onNext(holder);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

}
