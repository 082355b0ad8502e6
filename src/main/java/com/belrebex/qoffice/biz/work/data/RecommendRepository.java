/*
 * Singleton that fetches recommended users for an org from the template centre client. One call
 * fills both a `RecommendData` list and a URL holder, and the two are emitted together as a
 * `Pair`. The request runs only when the returned `Observable` is subscribed, after the inherited
 * connectivity check. Status code 0 emits the pair and completes. Any other code fails the stream
 * with `AceException(code)`.
 */
package com.belrebex.qoffice.biz.work.data;

import android.util.Pair;

import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.templatecentre.RecommendData;
import com.belrebex.protocol.templatecentre.TemplateCentreClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

/**
 * 可能认识的人 仓库
 */
public class RecommendRepository extends BaseService {

    /**
     * Declared volatile so the double-checked locking in `getInstance` never exposes a partly
     * constructed object.
     */
    private static volatile RecommendRepository instance;

    public static RecommendRepository getInstance() {
        if (instance == null) {
            synchronized (RecommendRepository.class) {
                if (instance == null) {
                    instance = new RecommendRepository();
                }
            }
        }
        return instance;
    }

    private RecommendRepository() {
    }

    public Observable<Pair<ArrayList<RecommendData>, KfUrlHolder>> fetchRecommendUsers(Long orgId) {
        // The list and the holder travel in one `Pair` because they come from a single client
        // call. `first` is the list and `second` is the holder.
        return Observable.create((ObservableOnSubscribe<Pair<ArrayList<RecommendData>, KfUrlHolder>>) emitter -> loadRecommendUsers(orgId, emitter));
    }

    private void loadRecommendUsers(Long orgId, ObservableEmitter<Pair<ArrayList<RecommendData>, KfUrlHolder>> emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            ArrayList<RecommendData> cards = new ArrayList<>();
            KfUrlHolder holder = new KfUrlHolder();
            // Both output parameters are filled by this one call. On a non-zero code neither is
            // emitted.
            int code = TemplateCentreClient.get().getRecommendUserInfos(orgId, cards, holder);
            if (code == 0) {
                emitter.onNext(new Pair<>(cards, holder));
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

}
