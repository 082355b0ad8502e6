/*
 * Wraps the team reminder client calls in RxJava sources so callers can subscribe to creating,
 * opening, closing, cancelling, recalling, deleting, reading and modifying reminders. Each
 * reminder operation only builds a deferred Observable or Completable. The matching private
 * do-method runs on subscription: it checks connectivity with the inherited BaseService check,
 * calls the client synchronously and turns its integer status into signals. Status 0 means
 * success, and any other value becomes an AceException carrying that code. Calls that yield an id
 * give the client a LongResultListener and emit its value afterward, and a single shared instance
 * is reached through getInstance.
 */
package com.belrebex.qoffice.biz.workbench.team;

import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.core.eventbus.EventWorkbenchRead;
import com.belrebex.protocol.teamremind.TeamRemindClient;
import com.belrebex.protocol.teamremind.TeamRemindDetail;
import com.belrebex.protocol.teamremind.TeamRemindInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class TeamRemindRepo extends BaseService {

    /**
     * Single shared repository, created on the first getInstance call and reused afterward; the
     * private constructor keeps other code from making more.
     */
    private static TeamRemindRepo instance;

    private TeamRemindRepo() {
    }

    public static TeamRemindRepo getInstance() {
        if (null == instance) {
            instance = new TeamRemindRepo();
        }
        return instance;
    }

    // 创建任务
    public Observable<Long> createRemind(TeamRemindDetail detail) {
        // Nothing runs until subscription, and each new subscription repeats the server create
        // call, so resubscribing (for example through retry) sends the create again.
        return Observable.create((ObservableOnSubscribe<Long>) emitter -> {
            doCreateRemind(detail, emitter);
        });
    }

    /**
     * The listener value is read only after the client call returns and only when the status is 0;
     * on a non-zero status no id is emitted.
     */
    private void doCreateRemind(TeamRemindDetail detail, ObservableEmitter emitter) throws Exception {
        // When the connectivity check fails, this method emits nothing itself and skips the client
        // call.
        if (isThereInternetConnection(emitter)) {
            int result;
            LongResultListener listener = new LongResultListener();
            // Type 5 goes to createNewRemind and every other type to createTeamRemind, and both
            // receive the current account phone, current org id and region code; for example type
            // 5 with status 0 emits the listener id and then completes.
            if (detail.getType() == 5) {
                result = TeamRemindClient.get().createNewRemind(AccountManager.getInstance().getPhone(), AccountManager
                        .getInstance().getCurrentOrgId(), UrlConfig.regionCode, detail, listener);
            } else {
                result = TeamRemindClient.get().createTeamRemind(AccountManager.getInstance().getPhone(), AccountManager
                        .getInstance().getCurrentOrgId(), UrlConfig.regionCode, detail, listener);
            }
            if (result == 0) {
                emitter.onNext(listener.getValue());
                emitter.onComplete();
            } else {
                // The raw client status is passed unchanged into the AceException.
                emitter.onError(new AceException(result));
            }
        }
    }

    public Completable openRemind2(long remindId) {
        return Completable.create((CompletableOnSubscribe) emitter -> doOpenRemind(remindId, emitter));
    }

    private void doOpenRemind(long remindId, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            int result = TeamRemindClient.get().openRemind(remindId);
            if (result == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(result));
            }
        }

    }

    public Completable closeRemind2(long remindId) {
        return Completable.create((CompletableOnSubscribe) emitter -> doCloseRemind(remindId, emitter));
    }

    private void doCloseRemind(long remindId, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            int result = TeamRemindClient.get().closeRemind(remindId);
            if (result == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(result));
            }
        }

    }

    /**
     * Only the remind id of the value object is sent to the server; its other fields are not used.
     */
    public Completable cancelTeamRemind2(TeamRemindVo vo) {
        return Completable.create((CompletableOnSubscribe) emitter -> doCancelTeamRemind(vo, emitter));
    }

    private void doCancelTeamRemind(TeamRemindVo vo, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            int result = TeamRemindClient.get().cancelTeamRemind(vo.getRemindId());
            if (result == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(result));
            }
        }
    }

    /**
     * As with cancel, only vo.getRemindId() reaches the client.
     */
    public Completable recallRemind2(TeamRemindVo vo) {
        return Completable.create((CompletableOnSubscribe) emitter -> doRecallRemind(vo, emitter));
    }

    private void doRecallRemind(TeamRemindVo vo, CompletableEmitter emitter) throws Exception {
            if (isThereInternetConnection(emitter)) {
                int result = TeamRemindClient.get().recallRemind(vo.getRemindId());
                if (result == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(result));
                }
            }
    }

    /**
     * The argument order differs from the private method: remindId comes first here but detailId
     * first in doDeleteRemind, and the lambda passes them in that swapped order.
     */
    public Completable deleteRemind(long remindId, long detailId) {
        return Completable.create((CompletableOnSubscribe) emitter -> doDeleteRemind(detailId, remindId, emitter));
    }

    private void doDeleteRemind(long detailId, long remindId, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            int result;
            // A detailId of zero or below deletes the whole reminder, and a positive one deletes
            // just that detail; for example remindId 7 with detailId 0 calls delTeamRemind(7),
            // while detailId 3 calls delNewRemindDetail(7, 3).
            if (detailId<=0) {
                result = TeamRemindClient.get().delTeamRemind(remindId);
            } else {
                result = TeamRemindClient.get().delNewRemindDetail(remindId,detailId);
            }
            if (result == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(result));
            }
        }
    }

    public Observable<TeamRemindInfo> getRemindDetail(long remindId) {
        return Observable.create((ObservableOnSubscribe<TeamRemindInfo>) emitter -> doGetRemindDetail(remindId, emitter));
    }

    private void doGetRemindDetail(long remindId, ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            // The client fills this empty info in place, and it is emitted only when the status is
            // 0.
            TeamRemindInfo info = new TeamRemindInfo();
            int result = TeamRemindClient.get().getTeamRemindDetail(remindId, info);
            if (result == 0) {
                emitter.onNext(info);
                emitter.onComplete();
                // The read event is posted after onComplete, so subscribers receive the detail
                // before EventBus listeners hear of the read, and it is not posted on failure.
                EventBus.getDefault().post(new EventWorkbenchRead(remindId));
            } else {
                emitter.onError(new AceException(result));
            }
        }
    }

    public Completable modifyRemind(long remindId, TeamRemindDetail detail, boolean isWhole) {
        return Completable.create((CompletableOnSubscribe) emitter -> doModifyRemind(detail, remindId, isWhole, emitter));
    }

    private void doModifyRemind(TeamRemindDetail detail, long remindId, boolean isWhole, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            int result;
            // Type 2 uses modNewTeamRemind and ignores isWhole, while any other type passes
            // isWhole on to modTeamRemindDetail.
            if (detail.getType() == 2) {
                result = TeamRemindClient.get().modNewTeamRemind(remindId, detail);
            }else {
                result = TeamRemindClient.get().modTeamRemindDetail(remindId, detail, isWhole);
            }

            if (result == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(result));
            }
        }
    }

    /**
     * Unlike modifyRemind, this returns a value: the Long the client stores in the listener when
     * the status is 0.
     */
    public Observable<Long> modifyRemindDetail(long remindId,TeamRemindDetail detail, long id) {
        return Observable.create((ObservableOnSubscribe<Long>) emitter -> doModifyRemindDetail(remindId,detail,id, emitter));
    }

    private void doModifyRemindDetail(long remindId,TeamRemindDetail detail, long id, ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            LongResultListener resultListener = new LongResultListener();
            int result = TeamRemindClient.get().modNewRemindDetail(remindId, detail, id,resultListener);
            if (result == 0) {
                emitter.onNext(resultListener.getValue());
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(result));
            }
        }
    }

}
