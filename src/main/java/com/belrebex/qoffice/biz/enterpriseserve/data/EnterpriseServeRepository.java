package com.belrebex.qoffice.biz.enterpriseserve.data;

import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.protocol.cmmchotactive.HotActivityResponse;
import com.belrebex.protocol.worknum.WorkNumClient;
import com.belrebex.protocol.worknum.WorkNumText;
import com.belrebex.qoffice.biz.enterpriseserve.cache.ServiceCache;
import com.belrebex.qoffice.biz.enterpriseserve.model.CtResourceVO;
import com.belrebex.qoffice.biz.enterpriseserve.model.EntServerInfoVO;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.Observable;

/**
 * Enterprise-service data for the workbench and the service tab. The counts of the apps come from
 * the work-number service. The home-page service (server apps, cards, resources, activities) has no
 * client in the protocol, so those answer with what ServiceCache holds, or with nothing.
 */
public class EnterpriseServeRepository {

    /**
     * Drops the "current_version_code" marker that the work and service caches raise to 1 on
     * each save, so the cached home version is no longer trusted and the next request after a
     * logout or account switch fetches everything afresh.
     */
    public static void clearCachedVersion() {
        PreferenceHelper.getCacheHelper().putInt2("current_version_code", 0);
    }

    private final ServiceCache cache = ServiceCache.getInstance();

    public Observable<EntServerInfoVO> loadServerInfo() {
        return Observable.defer(() -> {
            EntServerInfoVO info = cache.getServerInfo();
            return info == null ? Observable.<EntServerInfoVO>empty() : Observable.just(info);
        });
    }

    /** isShow tells whether the list is already on screen; the cards are the same either way. */
    public Observable<List<MyCardVO>> loadMyCards(boolean isShow) {
        return Observable.fromCallable(cache::getCards);
    }

    public Observable<CtResourceVO> loadCtResources() {
        return Observable.empty();
    }

    public Observable<Void> loadUnreadCount() {
        return Observable.empty();
    }

    public Observable<HotActivityResponse> loadHotActivity(String uid) {
        return Observable.empty();
    }

    /** The number each app shows, by app id, for the current organization. */
    public Observable<TreeMap<Integer, WorkNumText>> loadWorkNumTexts(ArrayList<Integer> appIds) {
        return Observable.fromCallable(() -> {
            long orgId = AccountManager.getInstance().getCurrentOrgId();
            TreeMap<Integer, WorkNumText> texts = new TreeMap<>();
            for (int appId : appIds) {
                IntResultListener num = new IntResultListener();
                int code = WorkNumClient.get().getNum(appId, orgId, num);
                if (code != 0) {
                    throw new AceException(code);
                }
                WorkNumText text = new WorkNumText();
                text.setNum(String.valueOf(num.getValue()));
                texts.put(appId, text);
            }
            return texts;
        });
    }
}
