/*
 * Fetches the user statuses of every org of the current account through the user-status client and
 * exposes them as one Observable emission of orgId mapped to (uid mapped to status VO). One shared
 * instance is handed out by refresh(). loadAll does no work until subscription, so each subscriber
 * starts a new round of requests, one per org, in order.
 */
package com.belrebex.qoffice.userstatus;

import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.userstatus.USInfo;
import com.belrebex.protocol.userstatus.UserStatusClient;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.userstatus.model.UserStatusMapper;
import com.belrebex.qoffice.userstatus.model.UserStatusVO;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserStatusManager extends BaseService {

    /**
     * Created on the first refresh() call and reused after that.
     */
    private static UserStatusManager instance;

    private UserStatusManager() {
    }

    public static UserStatusManager refresh() {
        if (instance == null) {
            instance = new UserStatusManager();
        }
        return instance;
    }

    public Observable<Map<Long, Map<String, UserStatusVO>>> loadAll() {
        // Nothing is requested until something subscribes; the emitter is handed to
        // fetchStatusMap, which emits either one map or an error.
        return Observable.create((ObservableOnSubscribe<Map<Long, Map<String, UserStatusVO>>>) e -> fetchStatusMap(e));
    }

    // Loads the user statuses of every org; signals an error when any request fails
    private void fetchStatusMap(ObservableEmitter<Map<Long, Map<String, UserStatusVO>>> e) throws Exception {
        // The emitter is passed to the connectivity check, and the requests run only when it
        // reports a connection.
        if (isThereInternetConnection(e)) {
            Map<Long, Map<String, UserStatusVO>> statusMap = new HashMap<>();
            int result;
            for (Long orgId : AccountManager.getInstance().getOrgIds()) {
                ArrayList<USInfo> infos = new ArrayList<>();
                LongResultListener listener = new LongResultListener();
                // Fills infos for this org starting from 0L; a result of 0 means success, and any
                // other value is an error code.
                result = UserStatusClient.get().checkOrgUserStatus(orgId, 0L, infos, listener);
                if (result == 0) {
                    Map<String, UserStatusVO> userStatusMap = new HashMap<>();
                    for (USInfo info : infos) {
                        UserStatusVO vo = UserStatusMapper.INSTANCE.boToVo(info);
                        // Entries are keyed by uid, so if an org returns the same uid twice, the
                        // later entry wins.
                        userStatusMap.put(info.getUid(), vo);
                    }
                    statusMap.put(orgId, userStatusMap);
                } else {
                    // Maps built for earlier orgs are dropped, and the return means onNext and
                    // onComplete are not sent after the error.
                    e.onError(new AceException(result));
                    return;
                }
            }

            // Every org ends up in this one emission; an account with no orgs emits an empty map.
            e.onNext(statusMap);
            e.onComplete();
        }
    }
}
