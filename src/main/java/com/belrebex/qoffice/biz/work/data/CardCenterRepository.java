/*
 * Singleton that wraps the card centre service client in RxJava streams for work cards, admin
 * cards, shortcut apps, app visibility, common tools and scenes. Each public method only builds an
 * `Observable` or `Completable`. The blocking client call runs in a private method when the stream
 * is subscribed, on whatever scheduler the caller picks. Each private method first checks
 * connectivity through the inherited `isThereInternetConnection(emitter)`, and when that returns
 * false it emits nothing itself. Otherwise the client fills a fresh list or holder; status code 0
 * emits it (or just completes) and any other code fails the stream with `AceException(code)`. The
 * scene methods convert between `HomeCardVo` and `CardATO` with `WorkMapper`.
 */
package com.belrebex.qoffice.biz.work.data;

import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.cardcenter.CardATO;
import com.belrebex.protocol.cardcenter.CardCenterServiceClient;
import com.belrebex.protocol.homepage.HRequestVo;
import com.belrebex.protocol.homepage.ShortCutVo;
import com.belrebex.protocol.homepage.VisibleSetting;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.WorkMapper;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片管理仓库
 */
public class CardCenterRepository extends BaseService {

    /**
     * Declared volatile so the double-checked locking in `getInstance` never hands out a partly
     * constructed object.
     */
    private static volatile CardCenterRepository instance;

    /**
     * The first check avoids locking once the instance exists. The second check, made under the
     * lock, stops two threads from both creating one.
     */
    public static CardCenterRepository getInstance() {
        if (instance == null) {
            synchronized (CardCenterRepository.class) {
                if (instance == null) {
                    instance = new CardCenterRepository();
                }
            }
        }
        return instance;
    }

    private CardCenterRepository() {
    }

    public Observable<List<CardATO>> fetchAdminCards(HRequestVo request) {
        // `Observable.create` defers the call: nothing reaches the server until subscription, and
        // each new subscription repeats the request.
        return Observable.create((ObservableOnSubscribe<List<CardATO>>) emitter -> loadAdminCards(request, emitter));
    }

    private void loadAdminCards(HRequestVo request, ObservableEmitter<List<CardATO>> emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            ArrayList<CardATO> cards = new ArrayList<>();
            // The client fills `cards` as an output parameter and returns a status code, where 0
            // means success.
            int code = CardCenterServiceClient.get().getWorkCardsAdmin(request, cards);
            if (code == 0) {
                emitter.onNext(cards);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    public Completable saveAdminCards(HRequestVo request, ArrayList<CardATO> cards) {
        // Completes without a value on success. Any non-zero status arrives as an `AceException`
        // carrying that code.
        return Completable.create((CompletableOnSubscribe) emitter -> doSaveAdminCards(request, cards, emitter));
    }

    private void doSaveAdminCards(HRequestVo request, ArrayList<CardATO> cards, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            int code = CardCenterServiceClient.get().editWorkCardsAdmin(request, cards);
            if (code == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    public Observable<List<ShortCutVo>> fetchShortcuts(HRequestVo request) {
        return Observable.create((ObservableOnSubscribe<List<ShortCutVo>>) emitter -> loadShortcuts(request, emitter));
    }

    private void loadShortcuts(HRequestVo request, ObservableEmitter<List<ShortCutVo>> emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            ArrayList<ShortCutVo> shortCuts = new ArrayList<>();
            // The shortcut list is filled by the client and emitted only when the status is 0.
            int code = CardCenterServiceClient.get().getAllAppsEdit(request, shortCuts);
            if (code == 0) {
                emitter.onNext(shortCuts);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    public Observable<VisibleSetting> fetchAppVisibility(HRequestVo request, ShortCutVo shortCut) {
        return Observable.create((ObservableOnSubscribe<VisibleSetting>) emitter -> loadAppVisibility(request, shortCut, emitter));
    }

    private void loadAppVisibility(HRequestVo request, ShortCutVo shortCut, ObservableEmitter<VisibleSetting> emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            VisibleSetting visibleSetting = new VisibleSetting();
            // Asks for one shortcut's visibility setting. The client fills the empty
            // `VisibleSetting` created just above.
            int code = CardCenterServiceClient.get().getAppVisibleSetting(request, shortCut, visibleSetting);
            if (code == 0) {
                emitter.onNext(visibleSetting);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    public Observable<List<CardATO>> fetchWorkCardsToEdit(HRequestVo request) {
        return Observable.create((ObservableOnSubscribe<List<CardATO>>) emitter -> loadWorkCardsToEdit(request, emitter));
    }

    private void loadWorkCardsToEdit(HRequestVo request, ObservableEmitter<List<CardATO>> emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            ArrayList<CardATO> cards = new ArrayList<>();
            // Same pattern as the admin card load, using the client's edit-mode card list.
            int code = CardCenterServiceClient.get().getWorkCardsToEdit(request, cards);
            if (code == 0) {
                emitter.onNext(cards);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    public Completable saveCommonTools(HRequestVo request, List<ShortCutVo> visibles) {
        return Completable.create((CompletableOnSubscribe) emitter -> doSaveCommonTools(request, visibles, emitter));
    }

    private void doSaveCommonTools(HRequestVo request, List<ShortCutVo> visibles, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            // The client receives a shallow copy, so any change it makes to the list's structure
            // does not reach the caller's list.
            ArrayList<ShortCutVo> tmp = new ArrayList<>(visibles);
            int code = CardCenterServiceClient.get().editCommonTools(request, tmp);
            if (code == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    public Observable<List<HomeCardVo>> fetchSceneCards(HRequestVo request) {
        return Observable.create((ObservableOnSubscribe<List<HomeCardVo>>) emitter -> loadSceneCards(request, emitter));
    }

    private void loadSceneCards(HRequestVo request, ObservableEmitter<List<HomeCardVo>> emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            ArrayList<CardATO> cards = new ArrayList<>();
            int code = CardCenterServiceClient.get().getWorkCardScenes(request, cards);
            if (code == 0) {
                // The raw scene cards are mapped to view models before emission, so subscribers
                // never see `CardATO`.
                emitter.onNext(WorkMapper.INSTANCE.cardsToVos(cards));
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    public Completable saveSceneCards(HRequestVo request, List<HomeCardVo> cards) {
        return Completable.create((CompletableOnSubscribe) emitter -> doSaveSceneCards(request, cards, emitter));
    }

    private void doSaveSceneCards(HRequestVo request, List<HomeCardVo> cards, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            // The conversion runs at subscription time, so it picks up the state of the caller's
            // list objects at that moment.
            ArrayList<CardATO> tmp = WorkMapper.INSTANCE.vosToCards(cards);
            int code = CardCenterServiceClient.get().saveWorkCardScenes(request, tmp);
            if (code == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

}
