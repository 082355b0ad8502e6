/*
 * Wraps blocking service-client calls in RxJava Observables and Completables, turning each
 * client's integer return code into items or an AceException carrying that code. Most calls first
 * run BaseService's connectivity check and emit nothing more here when it returns false;
 * loadWorkNum and saveShortcutSequence skip that check. Card loads emit an empty Optional when
 * there is nothing to show, and otherwise emit the WorkATO, then store its shortcuts in the app
 * info manager for the current org.
 */
package com.belrebex.qoffice.biz.work.data;

import com.annimon.stream.Optional;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.db.entity.AppInfoEntity;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.cardcenter.CardATO;
import com.belrebex.protocol.cardcenter.CardCenterServiceClient;
import com.belrebex.protocol.cardcenter.WorkATO;
import com.belrebex.protocol.entpay.CarOrderServiceClient;
import com.belrebex.protocol.entpay.CurrentCarOrderVO;
import com.belrebex.protocol.entpay.Response;
import com.belrebex.protocol.homepage.HRequestVo;
import com.belrebex.protocol.worknum.WorkNumClient;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.qoffice.biz.work.model.WorkMapper;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class WorkRemoteRepository extends BaseService {

    /**
     * Volatile together with the double-checked lock in getInstance, so no thread can see a partly
     * built instance.
     */
    private static volatile WorkRemoteRepository instance;

    private WorkRemoteRepository() {
    }

    public static WorkRemoteRepository getInstance() {
        if (instance == null) {
            synchronized (WorkRemoteRepository.class) {
                if (instance == null) {
                    instance = new WorkRemoteRepository();
                }
            }
        }
        return instance;
    }

    public Observable<Integer> observeNum(int dataId, long orgId) {
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> requestNum(dataId, orgId, emitter));
    }

    /**
     * The client call runs on the subscribing thread; the value is read from the listener right
     * after getNum returns 0.
     */
    private void requestNum(int dataId, long orgId, ObservableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) {
            return;
        }

        IntResultListener listener = new IntResultListener();
        int ret = WorkNumClient.get().getNum(dataId, orgId, listener);

        if (ret == 0) {
            emitter.onNext(listener.getValue());
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(ret));
        }
    }

    public Observable<Optional<WorkATO>> loadWorkCards(HRequestVo request) {
        return Observable.create((ObservableOnSubscribe<Optional<WorkATO>>) emitter -> requestWorkCards(request, emitter));
    }

    private void requestWorkCards(HRequestVo request, ObservableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) {
            return;
        }

        WorkATO result = new WorkATO();
        int ret = CardCenterServiceClient.get().getWorkCardsUserV623(request, result);
        if (ret == 0) {
            // When the request's hpVer equals the returned version, only an empty Optional is
            // emitted, with no toast and no app info save. Example: hpVer 5 and server version 5
            // give empty; server version 6 gives the result.
            if (request.getHpVer() == result.getVersion()) {
                emitter.onNext(Optional.empty());
                emitter.onComplete();
            } else {
                emitter.onNext(Optional.ofNullable(result));
                // onNext and onComplete come before the toast and the save, so subscribers have
                // already received the item and completion when those side effects run.
                emitter.onComplete();

                // 管理员更新了工作台时提示用户
                if (result.getIsAdminUpdate() == 1) {
                    ToastUtils.show(YbApplication.getInstance(), R.string.admin_is_updated_work);
                }

                // The entities are stored for the org current when the response arrives, not for
                // the org ID on the request.
                List<AppInfoEntity> shortcutEntityList = WorkMapper.INSTANCE.shortcutsToEntities(
                        result.getAllShortcuts(), AccountManager.getInstance().resolveCurrentOrgId());
                CoreManager.getInstance().getAppInfoManager().saveAppInfos(shortcutEntityList, 1);
            }
        } else {
            emitter.onError(new AceException(ret));
        }
    }

    public Observable<Optional<WorkATO>> loadEduWorkCards(HRequestVo request) {
        return Observable.create((ObservableOnSubscribe<Optional<WorkATO>>) emitter -> requestEduWorkCards(request, emitter));
    }

    private void requestEduWorkCards(HRequestVo request, ObservableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) {
            return;
        }

        WorkATO result = new WorkATO();
        int ret = CardCenterServiceClient.get().getWorkCardsUserEduV623(request, result);
        if (ret == 0) {
            // On the education endpoint emptiness depends on the card list, not on the version: no
            // cards gives an empty Optional, and this path never shows the admin toast.
            if (CollectionUtils.isEmpty(result.getCards())) {
                emitter.onNext(Optional.empty());
                emitter.onComplete();
            } else {
                emitter.onNext(Optional.ofNullable(result));
                emitter.onComplete();

                List<AppInfoEntity> shortcutEntityList = WorkMapper.INSTANCE.shortcutsToEntities(
                        result.getAllShortcuts(), AccountManager.getInstance().resolveCurrentOrgId());
                CoreManager.getInstance().getAppInfoManager().saveAppInfos(shortcutEntityList, 1);
            }
        } else {
            emitter.onError(new AceException(ret));
        }
    }

    public Observable<CurrentCarOrderVO> loadCurrentCarOrder() {
        return Observable.create((ObservableOnSubscribe<CurrentCarOrderVO>) this::requestCurrentCarOrder);
    }

    private void requestCurrentCarOrder(ObservableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) {
            return;
        }

        CurrentCarOrderVO currentCarOrderVO = new CurrentCarOrderVO();
        Response response = new Response();

        int ret = CarOrderServiceClient.get().queryCurrentCarOrderAction(currentCarOrderVO, response);
        // Both return code 0 and response.getSuccess() are needed; when the call returns 0 but
        // success is false, the AceException carries code 0.
        if (ret == 0 && response.getSuccess()) {
            emitter.onNext(currentCarOrderVO);
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(ret));
        }
    }

    public Observable<Integer> loadWorkNum(WorkData workData) {
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> requestWorkNum(workData, emitter));
    }

    private static void requestWorkNum(WorkData workData, ObservableEmitter emitter) throws Exception {
        IntResultListener intResultListener = new IntResultListener();
        // Unlike observeNum, the org comes from AccountManager.getCurrentOrgId() at subscription
        // time, and no connectivity check runs.
        int ret = WorkNumClient.get().getNum(workData.getDataId(), AccountManager.getInstance().getCurrentOrgId(), intResultListener);
        if (ret == 0) {
            emitter.onNext(intResultListener.getValue());
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(ret));
        }
    }

    public Completable saveShortcutSequence(HRequestVo request, ArrayList<CardATO> cardATOS) {
        return Completable.create((CompletableOnSubscribe) emitter -> WorkRemoteRepository.requestSaveShortcutSequence(request, cardATOS, emitter));
    }

    private static void requestSaveShortcutSequence(HRequestVo request, ArrayList<CardATO> cardATOS, CompletableEmitter emitter) throws Exception {
        int ret = CardCenterServiceClient.get().saveHyhShortcutSequence(request, cardATOS);
        // Completion only signals return code 0; no payload is emitted.
        if (ret == 0) {
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(ret));
        }
    }
}
