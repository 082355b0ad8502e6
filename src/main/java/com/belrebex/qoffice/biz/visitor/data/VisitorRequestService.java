/*
 * Wraps each VisitSrvClient call in a cold Rx source. Nothing is sent until a subscriber comes,
 * and the call then runs on the subscriber's thread after a connection check. The visit and done
 * helpers share that pattern for calls that fill one VisitFullInfo and for calls that only return
 * a code. Only getVisitDetail and cancelVisit take the org as an argument; the others read the
 * current org when they run.
 */
package com.belrebex.qoffice.biz.visitor.data;

import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.visitsrv.VisitSrvClient;
import com.belrebex.protocol.visitsrvstruct.VisitDetail;
import com.belrebex.protocol.visitsrvstruct.VisitFullInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.visitor.model.VisitConf;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The visitor service of the current org (VisitSrv): visits by id or by the visitor's code,
 * registering, confirming, cancelling and auditing them, and the user's visitor settings. A
 * non-zero return code becomes an AceException carrying it.
 */
public class VisitorRequestService extends BaseService {

    /**
     * Called inside each lambda, so the org is read at subscription time, not when the source is
     * built.
     */
    private static long orgId() {
        return AccountManager.getInstance().getCurrentOrgId();
    }

    /**
     * The VisitCall fills the fresh info it is given and returns the server code. Code 0 emits
     * that info and completes; any other code becomes an AceException carrying it.
     */
    private static Observable<VisitFullInfo> visit(VisitCall call) {
        return Observable.create(emitter -> {
            // With no connection the server is not called; the emitter has been handed to the
            // check.
            if (!isThereInternetConnection(emitter)) {
                return;
            }
            VisitFullInfo info = new VisitFullInfo();
            int ret = call.run(info);
            if (ret == 0) {
                emitter.onNext(info);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(ret));
            }
        });
    }

    /**
     * These calls fill nothing, so the call gets null for info.
     */
    private static Completable done(VisitCall call) {
        return Completable.create(emitter -> {
            if (!isThereInternetConnection(emitter)) {
                return;
            }
            int ret = call.run(null);
            if (ret == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(ret));
            }
        });
    }

    /**
     * Returns the server's code, where 0 is success.
     */
    private interface VisitCall {
        int run(VisitFullInfo info);
    }

    public Observable<VisitFullInfo> getVisitDetail(long orgId, long did) {
        return visit(info -> VisitSrvClient.get().getVisitDetail(orgId, did, info));
    }

    public Observable<VisitFullInfo> getVisitInfoByCode(String code) {
        return visit(info -> VisitSrvClient.get().getVisitInfoByCode(orgId(), code, info));
    }

    public Observable<VisitFullInfo> registerVisit(VisitDetail detail) {
        return visit(info -> VisitSrvClient.get().addVisit(orgId(), detail, info));
    }

    public Observable<List<VisitFullInfo>> getVisitRecords() {
        return Observable.create(emitter -> {
            if (!isThereInternetConnection(emitter)) {
                return;
            }
            List<VisitFullInfo> visits = new ArrayList<>();
            // The client fills the list; on success it is emitted even when empty.
            int ret = VisitSrvClient.get().getVisitRecords(orgId(), visits);
            if (ret == 0) {
                emitter.onNext(visits);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(ret));
            }
        });
    }

    public Observable<VisitConf> getVisitConf() {
        return Observable.create(emitter -> {
            if (!isThereInternetConnection(emitter)) {
                return;
            }
            // Receives the server's int: 1 means receptionist, and any other value gives false.
            IntResultListener isReceptionist = new IntResultListener();
            int ret = VisitSrvClient.get().getVisitConf(orgId(), isReceptionist);
            if (ret == 0) {
                emitter.onNext(new VisitConf(isReceptionist.get() == 1));
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(ret));
            }
        });
    }

    public Completable setVisitConf(boolean isReceptionist) {
        // The info argument is ignored; the setting itself is the only payload.
        return done(info -> VisitSrvClient.get().setVisitConf(orgId(), isReceptionist));
    }

    public Completable cancelVisit(long orgId, long did) {
        return done(info -> VisitSrvClient.get().cancelVisit(orgId, did));
    }

    public Completable confirmVisit(String code, long did) {
        return done(info -> VisitSrvClient.get().confirmVisit(orgId(), code, did));
    }

    public Completable auditVisitor(long id, boolean pass) {
        return done(info -> VisitSrvClient.get().auditVisitor(orgId(), id, pass));
    }
}
