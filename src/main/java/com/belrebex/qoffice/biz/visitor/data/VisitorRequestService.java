package com.belrebex.qoffice.biz.visitor.data;

import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.visitsrvstruct.VisitFullInfo;
import com.belrebex.qoffice.biz.visitor.model.VisitConf;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * The visitor service: visits by id or by the visitor's code, confirming, cancelling and auditing
 * them, and the user's visitor settings. The protocol holds the service's structs but not its
 * client, so every call ends in AceException(SERVICE_MISSING).
 */
public class VisitorRequestService {

    public static final int SERVICE_MISSING = -2;

    private static <T> Observable<T> missing() {
        return Observable.error(new AceException(SERVICE_MISSING));
    }

    public Observable<VisitFullInfo> getVisitDetail(long orgId, long did) {
        return missing();
    }

    public Observable<VisitFullInfo> getVisitInfoByCode(String code) {
        return missing();
    }

    public Observable<VisitConf> getVisitConf() {
        return missing();
    }

    public Completable cancelVisit(long orgId, long did) {
        return Completable.error(new AceException(SERVICE_MISSING));
    }

    public Completable confirmVisit(String code, long did) {
        return Completable.error(new AceException(SERVICE_MISSING));
    }

    public Completable auditVisitor(long id, boolean pass) {
        return Completable.error(new AceException(SERVICE_MISSING));
    }
}
