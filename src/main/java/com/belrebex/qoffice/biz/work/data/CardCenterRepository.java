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

import io.reactivex.a_2;
import io.reactivex.b_2;
import io.reactivex.d_2;
import io.reactivex.o;
import io.reactivex.p;
import io.reactivex.q;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片管理仓库
 */
public class CardCenterRepository extends BaseService {

    /**
     * Lazily created singleton. The second null check inside the lock keeps two threads from each
     * creating an instance.
     */
    private static CardCenterRepository instance;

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

    public o<List<CardATO>> fetchAdminCards(HRequestVo request) {
        return o.a((q<List<CardATO>>) emitter -> loadAdminCards(request, emitter));
    }

    /**
     * Every load and save below follows this shape. If isThereInternetConnection returns false,
     * the method emits nothing further itself. A return code of 0 means success. Any other code is
     * wrapped in AceException and handed to the emitter.
     */
    private void loadAdminCards(HRequestVo request, p<List<CardATO>> emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            ArrayList<CardATO> cards = new ArrayList<>();
            // The client fills the passed list. Its contents are used only when the code is 0.
            int code = CardCenterServiceClient.get().getWorkCardsAdmin(request, cards);
            if (code == 0) {
                emitter.a(cards);
                emitter.a();
            } else {
                emitter.a(new AceException(code));
            }
        }
    }

    public a_2 saveAdminCards(HRequestVo request, ArrayList<CardATO> cards) {
        return a_2.a((d_2) emitter -> doSaveAdminCards(request, cards, emitter));
    }

    private void doSaveAdminCards(HRequestVo request, ArrayList<CardATO> cards, b_2 emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            int code = CardCenterServiceClient.get().editWorkCardsAdmin(request, cards);
            if (code == 0) {
                emitter.a();
            } else {
                emitter.a(new AceException(code));
            }
        }
    }

    public o<List<ShortCutVo>> fetchShortcuts(HRequestVo request) {
        return o.a((q<List<ShortCutVo>>) emitter -> loadShortcuts(request, emitter));
    }

    private void loadShortcuts(HRequestVo request, p<List<ShortCutVo>> emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            ArrayList<ShortCutVo> shortCuts = new ArrayList<>();
            int code = CardCenterServiceClient.get().getAllAppsEdit(request, shortCuts);
            if (code == 0) {
                emitter.a(shortCuts);
                emitter.a();
            } else {
                emitter.a(new AceException(code));
            }
        }
    }

    public o<VisibleSetting> fetchAppVisibility(HRequestVo request, ShortCutVo shortCut) {
        return o.a((q<VisibleSetting>) emitter -> loadAppVisibility(request, shortCut, emitter));
    }

    private void loadAppVisibility(HRequestVo request, ShortCutVo shortCut, p<VisibleSetting> emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            // The client fills this empty VisibleSetting, which is passed on only when the code is
            // 0.
            VisibleSetting visibleSetting = new VisibleSetting();
            int code = CardCenterServiceClient.get().getAppVisibleSetting(request, shortCut, visibleSetting);
            if (code == 0) {
                emitter.a(visibleSetting);
                emitter.a();
            } else {
                emitter.a(new AceException(code));
            }
        }
    }

    public o<List<CardATO>> fetchWorkCardsToEdit(HRequestVo request) {
        return o.a((q<List<CardATO>>) emitter -> loadWorkCardsToEdit(request, emitter));
    }

    private void loadWorkCardsToEdit(HRequestVo request, p<List<CardATO>> emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            ArrayList<CardATO> cards = new ArrayList<>();
            int code = CardCenterServiceClient.get().getWorkCardsToEdit(request, cards);
            if (code == 0) {
                emitter.a(cards);
                emitter.a();
            } else {
                emitter.a(new AceException(code));
            }
        }
    }

    public a_2 saveCommonTools(HRequestVo request, List<ShortCutVo> visibles) {
        return a_2.a((d_2) emitter -> doSaveCommonTools(request, visibles, emitter));
    }

    private void doSaveCommonTools(HRequestVo request, List<ShortCutVo> visibles, b_2 emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            // The client receives a new ArrayList copied from visibles, not the caller's list.
            ArrayList<ShortCutVo> tmp = new ArrayList<>(visibles);
            int code = CardCenterServiceClient.get().editCommonTools(request, tmp);
            if (code == 0) {
                emitter.a();
            } else {
                emitter.a(new AceException(code));
            }
        }
    }

    public o<List<HomeCardVo>> fetchSceneCards(HRequestVo request) {
        return o.a((q<List<HomeCardVo>>) emitter -> loadSceneCards(request, emitter));
    }

    private void loadSceneCards(HRequestVo request, p<List<HomeCardVo>> emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            ArrayList<CardATO> cards = new ArrayList<>();
            int code = CardCenterServiceClient.get().getWorkCardScenes(request, cards);
            if (code == 0) {
                // Server CardATO objects are mapped to HomeCardVo here and mapped back in
                // doSaveSceneCards. The scene page only ever handles HomeCardVo.
                emitter.a(WorkMapper.INSTANCE.cardsToVos(cards));
                emitter.a();
            } else {
                emitter.a(new AceException(code));
            }
        }
    }

    public a_2 saveSceneCards(HRequestVo request, List<HomeCardVo> cards) {
        return a_2.a((d_2) emitter -> doSaveSceneCards(request, cards, emitter));
    }

    private void doSaveSceneCards(HRequestVo request, List<HomeCardVo> cards, b_2 emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            // The cards are converted back to CardATO just before sending, so edits made to the
            // HomeCardVo list up to this point are what gets saved.
            ArrayList<CardATO> tmp = WorkMapper.INSTANCE.vosToCards(cards);
            int code = CardCenterServiceClient.get().saveWorkCardScenes(request, tmp);
            if (code == 0) {
                emitter.a();
            } else {
                emitter.a(new AceException(code));
            }
        }
    }

}
