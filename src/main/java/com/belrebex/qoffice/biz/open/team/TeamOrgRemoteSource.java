/*
 * Singleton that wraps blocking calls to the team and enterprise server clients in RxJava
 * Observables. Each public method only defines the work, and the call runs when someone
 * subscribes, on the subscribing thread, since no scheduler is set here. Every operation first
 * checks connectivity through BaseService. It treats a return code of 0 as success, emitting one
 * value and completing. Any other code is emitted as an AceException.
 */
package com.belrebex.qoffice.biz.open.team;

import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.entsrv.EntSrvClient;
import com.belrebex.protocol.teamsrv.OrgTeamInfo;
import com.belrebex.protocol.teamsrv.PIndustry;
import com.belrebex.protocol.teamsrv.TeamOrgSrvClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class TeamOrgRemoteSource extends BaseService {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile TeamOrgRemoteSource instance;

    private TeamOrgRemoteSource() {
    }

    public static TeamOrgRemoteSource getInstance() {
        if (instance == null) {
            synchronized (TeamOrgRemoteSource.class) {
                if (instance == null) {
                    instance = new TeamOrgRemoteSource();
                }
            }
        }
        return instance;
    }

    public Observable<Long> createTeam2(final OrgTeamInfo teamInfo) {
        // Observable.create defers the request, so each subscription sends a new create request.
        return Observable.create((ObservableOnSubscribe<Long>) e -> doCreateTeam(teamInfo, e));
    }

    private void doCreateTeam(OrgTeamInfo teamInfo, ObservableEmitter<Long> e) throws Exception {
        // When the connectivity check fails, nothing is emitted here; what the emitter receives is
        // left to isThereInternetConnection.
        if (!isThereInternetConnection(e)) return;
        LongResultListener listener = new LongResultListener();
        KfUrlHolder urlHolder = new KfUrlHolder();
        // The call blocks and returns a status code; on success the listener holds the new team's
        // id.
        int ret = TeamOrgSrvClient.get().createTeam(teamInfo, listener, urlHolder, 15000, true);
        if (ret == 0) {
            e.onNext(listener.get());
            e.onComplete();
        } else {
            // The error carries the status code and the text the server put in urlHolder.
            e.onError(new AceException(ret, urlHolder.get()));
        }
    }

    public Observable<Long> cancelTeam2(final long orgId, final String reason) {
        return Observable.create((ObservableOnSubscribe<Long>) e -> doCancelTeam(orgId, reason, e));
    }

    private void doCancelTeam(long orgId, String reason, ObservableEmitter<Long> e) throws Exception {
        if (!isThereInternetConnection(e)) return;
        KfUrlHolder urlHolder = new KfUrlHolder();
        // On success the orgId passed in is emitted, so downstream receives the id it asked to
        // cancel.
        int ret = TeamOrgSrvClient.get().cancelTeam(orgId, reason, urlHolder);
        if (ret == 0) {
            e.onNext(orgId);
            e.onComplete();
        } else {
            e.onError(new AceException(ret, urlHolder.get()));
        }
    }

    public Observable<List<PIndustry>> getIndustries() {
        return Observable.create((ObservableOnSubscribe<List<PIndustry>>) e -> doGetIndustries(e));
    }

    private void doGetIndustries(ObservableEmitter<List<PIndustry>> e) throws Exception {
        if (!isThereInternetConnection(e)) return;
        ArrayList<PIndustry> industries = new ArrayList<>();
        // The client fills the list passed in; on failure only the status code is reported, with
        // no message text.
        int ret = TeamOrgSrvClient.get().getIndustry(industries);
        if (ret == 0) {
            e.onNext(industries);
            e.onComplete();
        } else {
            e.onError(new AceException(ret));
        }
    }

    public Observable<String> getRegion2() {
        return Observable.create((ObservableOnSubscribe<String>) e -> doGetRegion(e));
    }

    private void doGetRegion(ObservableEmitter<String> e) throws Exception {
        if (!isThereInternetConnection(e)) return;
        KfUrlHolder urlHolder = new KfUrlHolder();
        // The region data comes back as a string through urlHolder, and that string is emitted as
        // is.
        int ret = EntSrvClient.get().getRegion(130000, urlHolder);
        if (ret == 0) {
            e.onNext(urlHolder.get());
            e.onComplete();
        } else {
            e.onError(new AceException(ret));
        }
    }

}
