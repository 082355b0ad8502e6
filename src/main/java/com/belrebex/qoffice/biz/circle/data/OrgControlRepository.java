/*
 * Exposes org-level moderation (sensitive words, muted users, and shielded users and departments)
 * as Rx sources over WorkCircleClient calls. Each source makes its client call only when
 * subscribed, always for the current org from AccountManager. A return code of 0 means success,
 * and any other code becomes an AceException carrying that code. List loaders pass fresh
 * ArrayLists to the client to be filled and emit them once. Nothing is cached, so every
 * subscription repeats the request.
 */
package com.belrebex.qoffice.biz.circle.data;

import android.util.Pair;

import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.workcircle.WorkCircleClient;
import com.belrebex.protocol.workcirclestruct.WQGagUserInfo;
import com.belrebex.protocol.workcirclestruct.WQShieldDeptInfo;
import com.belrebex.protocol.workcirclestruct.WQShieldUserInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织敏感词/禁言/屏蔽
 */
public class OrgControlRepository {
    /**
     * volatile makes the instance published by the locked block visible to threads that skip the
     * lock.
     */
    private static volatile OrgControlRepository instance;

    /**
     * The lazy singleton uses double-checked locking: only the first callers contend for the lock.
     */
    public static OrgControlRepository getInstance() {
        if (instance == null) {
            synchronized (OrgControlRepository.class) {
                if (instance == null) {
                    instance = new OrgControlRepository();
                }
            }
        }
        return instance;
    }

    private OrgControlRepository() {
    }

    /**
     * The client fills the list in place; it is emitted only when the return code is 0, and
     * otherwise nothing is emitted before the error.
     */
    public Observable<List<String>> loadOrgSensitiveWords() {
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                ArrayList<String> list = new ArrayList<>();
                int rs = WorkCircleClient.get().getOrgSensitive(AccountManager.getInstance().getCurrentOrgId(), list);
                if (rs == 0) {
                    emitter.onNext(list);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(rs));
                }
            }
        });
    }

    /**
     * Wraps the single word in a one-element list because the client's add call takes a list,
     * while deleteOrgSensitive passes one string.
     */
    public Completable addOrgSensitive2(final String words) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                ArrayList<String> list = new ArrayList<>();
                list.add(words);
                int rs = WorkCircleClient.get().addOrgSensitive(AccountManager.getInstance().getCurrentOrgId(), list);
                if (rs == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(rs));
                }
            }
        });
    }

    public Completable deleteOrgSensitive(final String words) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                int rs = WorkCircleClient.get().delOrgSensitive(AccountManager.getInstance().getCurrentOrgId(), words);
                if (rs == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(rs));
                }
            }
        });
    }

    /**
     * Emits the muted-user list that getOrgGagList fills in place, or an AceException with the
     * client's code.
     */
    public Observable<List<WQGagUserInfo>> loadOrgGagList() {
        return Observable.create(new ObservableOnSubscribe<List<WQGagUserInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WQGagUserInfo>> emitter) throws Exception {
                ArrayList<WQGagUserInfo> gagUserInfoList = new ArrayList<>();
                int rs = WorkCircleClient.get().getOrgGagList(AccountManager.getInstance().getCurrentOrgId(), gagUserInfoList);
                if (rs == 0) {
                    emitter.onNext(gagUserInfoList);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(rs));
                }
            }
        });
    }

    /**
     * Only the uid, description and end time of info are sent to the client.
     */
    public Completable setOrgUserGag2(final WQGagUserInfo info) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                int rs = WorkCircleClient.get().setOrgUserGag(AccountManager.getInstance().getCurrentOrgId(), info.getUid(), info
                        .getDesc(), info.getEndTime());
                if (rs == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(rs));
                }
            }
        });
    }

    /**
     * Removes the mute for one user id in the current org.
     */
    public Completable deleteOrgUserGag(final String uid) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                int rs = WorkCircleClient.get().delOrgUserGag(AccountManager.getInstance().getCurrentOrgId(), uid);
                if (rs == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(rs));
                }
            }
        });
    }

    /**
     * One client call fills both lists, and they are emitted together as a Pair with users first
     * and departments second.
     */
    public Observable<Pair<List<WQShieldUserInfo>, List<WQShieldDeptInfo>>> loadOrgShieldList() {
        return Observable.create(new ObservableOnSubscribe<Pair<List<WQShieldUserInfo>, List<WQShieldDeptInfo>>>() {

            @Override
            public void subscribe(ObservableEmitter<Pair<List<WQShieldUserInfo>, List<WQShieldDeptInfo>>> emitter) throws Exception {
                ArrayList<WQShieldUserInfo> shieldUsers = new ArrayList<>();
                ArrayList<WQShieldDeptInfo> shieldDepts = new ArrayList<>();
                int rs = WorkCircleClient.get().getOrgShieldList(AccountManager.getInstance().getCurrentOrgId(), shieldUsers, shieldDepts);
                if (rs == 0) {
                    emitter.onNext(new Pair<List<WQShieldUserInfo>, List<WQShieldDeptInfo>>(shieldUsers, shieldDepts));
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(rs));
                }
            }
        });
    }

    /**
     * The client takes ids before words, the reverse of this method's parameter order, so callers
     * must keep the two lists straight.
     */
    public Completable setOrgShield2(final ArrayList<String> words, final ArrayList<Long> ids) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                int rs = WorkCircleClient.get().setOrgShield(AccountManager.getInstance().getCurrentOrgId(), ids, words);
                if (rs == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(rs));
                }
            }
        });
    }

}
