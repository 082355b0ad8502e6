/*
 * Wraps blocking user-label client calls in RxJava Observable and Completable sources and maps
 * protocol labels to view objects. Each public method creates a source that runs its private
 * helper on subscription. The helper returns early if the connectivity check fails. Otherwise it
 * calls the client and, on status 0, emits the mapped result and completes; any other code becomes
 * an AceException error. The single instance is created on the first getInstance call and holds no
 * other state.
 */
package com.belrebex.qoffice.biz.impression.service;

import android.support.v4.util.Pair;

import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.userlabelsrv.UserLabelSrvClient;
import com.belrebex.protocol.userlabelstruct.Label;
import com.belrebex.protocol.userlabelstruct.LabelUser;
import com.belrebex.qoffice.biz.impression.model.LabelUserVo;
import com.belrebex.qoffice.biz.impression.model.LabelVo;
import com.belrebex.qoffice.biz.impression.model.UserLabelMapper;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.uban.UrlConfig;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

public class UserLabelService extends BaseService {

    private static UserLabelService instance;

    /**
     * Creates the shared instance lazily on first use; because the constructor is private, this is
     * the only way to obtain one.
     */
    public static UserLabelService getInstance() {
        if (instance == null) {
            instance = new UserLabelService();
        }
        return instance;
    }

    private UserLabelService() {
    }

    public Observable<Pair<Integer, List<LabelVo>>> getOrgUserLabels2(final long orgId,
                                                                      final String uid) {
        // Nothing runs until subscription, and each subscriber triggers its own client call on
        // whatever scheduler the caller subscribes on.
        return Observable.create(emitter -> fetchOrgUserLabels(orgId, uid, emitter));
    }

    private void fetchOrgUserLabels(long orgId, String uid, ObservableEmitter emitter)
            throws Exception {
        // When the BaseService connectivity check returns false, this method stops without calling
        // the client or emitting anything itself.
        if (!isThereInternetConnection(emitter)) {
            return;
        }
        ArrayList<Label> tags = new ArrayList<>();
        IntResultListener resultListener = new IntResultListener();
        // The client fills tags and resultListener as out-parameters and returns a status code,
        // where 0 means success.
        int code = UserLabelSrvClient.get().getOrgUserLabels(orgId, uid, tags, resultListener);
        if (code == 0) {
            // The pair holds the integer the listener received first and the mapped labels second.
            emitter.onNext(new Pair<>(resultListener.get(),
                    UserLabelMapper.INSTANCE.labelToVo(tags)));
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(code));
        }
    }


    public Observable<List<LabelVo>> getUserAllLabels2(final long orgId,
                                                       final String uid) {
        return Observable.create(emitter -> fetchUserAllLabels(orgId, uid, emitter));
    }

    private void fetchUserAllLabels(long orgId, String uid, ObservableEmitter emitter)
            throws Exception {
        if (!isThereInternetConnection(emitter)) {
            return;
        }
        ArrayList<Label> myLabels = new ArrayList<>();
        ArrayList<Label> defaultLabels = new ArrayList<>();
        IntResultListener resultListener = new IntResultListener();
        // Two out lists are filled here, and the mapper receives both, myLabels first and
        // defaultLabels second.
        int code = UserLabelSrvClient.get().getUserAllLabels(orgId, uid, myLabels, defaultLabels, resultListener);
        if (code == 0) {
            emitter.onNext(
                    UserLabelMapper.INSTANCE.labelToVo(myLabels, defaultLabels));
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(code));
        }

    }

    public Completable updateUserLabels(final long orgId, final String uid, final List<LabelVo> addTags,
                                        final List<LabelVo> delTags) {
        return Completable.create(emitter -> sendUserLabels(orgId, uid, addTags, delTags, emitter));
    }

    private void sendUserLabels(long orgId, String uid, List<LabelVo> addTags, List<LabelVo> delTags,
                                CompletableEmitter emitter)
            throws Exception {
        if (!isThereInternetConnection(emitter)) {
            return;
        }
        UserLabelMapper mapper = UserLabelMapper.INSTANCE;
        // Besides the ids, the request carries UrlConfig.regionCode and the phone of the account
        // from AccountManager. Both lists are converted back to protocol labels before sending.
        int code = UserLabelSrvClient.get().modifyUserLabels(orgId, UrlConfig.regionCode,
                AccountManager.getInstance().getPhone(), uid,
                mapper.voToLabel(addTags),
                mapper.voToLabel(delTags));
        if (code == 0) {
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(code));
        }
    }

    /**
     * Puts the tag into exactly one of the two lists and leaves the other empty. isAdd true gives
     * add=[tag], del=[]; false gives add=[], del=[tag].
     */
    public Completable updateUserLabel(boolean isAdd, long orgId, String uid, LabelVo tag) {
        List<LabelVo> addList = new ArrayList<>();
        List<LabelVo> delList = new ArrayList<>();
        if (isAdd) {
            addList.add(tag);
        } else {
            delList.add(tag);
        }
        return updateUserLabels(orgId, uid, addList, delList);
    }

    public Observable<List<LabelUserVo>> getLabelUsers2(final long orgId,
                                                        final String labelId) {
        return Observable.create(emitter -> fetchLabelUsers(orgId, labelId, emitter));
    }

    private void fetchLabelUsers(long orgId, String labelId, ObservableEmitter emitter)
            throws Exception {
        if (!isThereInternetConnection(emitter)) {
            return;
        }
        ArrayList<LabelUser> labelUsers = new ArrayList<>();
        // Unlike the other fetches, this call takes no result listener; only the filled list and
        // the status code are used.
        int code = UserLabelSrvClient.get().getLabelUsers(orgId, labelId, labelUsers);
        if (code == 0) {
            emitter.onNext(
                    UserLabelMapper.INSTANCE.labelToVo(labelUsers));
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(code));
        }
    }

    public Observable<Integer> getLabelStatus2() {
        return Observable.create(emitter -> fetchLabelStatus(emitter));
    }

    private void fetchLabelStatus(ObservableEmitter emitter)
            throws Exception {
        if (!isThereInternetConnection(emitter)) {
            return;
        }
        IntResultListener resultListener = new IntResultListener();
        // The listener receives the status value, which is emitted as the single item.
        int code = UserLabelSrvClient.get().getLabelStatus(resultListener);
        if (code == 0) {
            emitter.onNext(resultListener.get());
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(code));
        }
    }

    public Completable modifyLabelStatus2(final int labelStatus) {
        return Completable.create(emitter -> sendLabelStatus(labelStatus, emitter));
    }

    private void sendLabelStatus(int labelStatus, CompletableEmitter emitter)
            throws Exception {
        if (!isThereInternetConnection(emitter)) {
            return;
        }
        // Only the status code matters here; on 0 the Completable completes with no value.
        int code = UserLabelSrvClient.get().modifyLabelStatus(labelStatus);
        if (code == 0) {
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(code));
        }
    }


}
