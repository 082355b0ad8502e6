/*
 * Thin layer over TeamOrgRemoteSource used by the team screens. After a team is created or
 * cancelled, it refreshes the contacts repository so contact and org lists pick up the change.
 * Industry lookups are passed straight through.
 */
package com.belrebex.qoffice.biz.open.team;

import com.belrebex.protocol.teamsrv.OrgTeamInfo;
import com.belrebex.protocol.teamsrv.PIndustry;
import com.belrebex.qoffice.app.DataRegistry;

import io.reactivex.Observable;

import java.util.List;

public class TeamOrgRepository {

    private TeamOrgRemoteSource remoteSource;

    public TeamOrgRepository(TeamOrgRemoteSource remoteSource) {
        this.remoteSource = remoteSource;
    }

    public Observable<Long> createTeam(OrgTeamInfo teamInfo) {
        // doOnNext runs the refresh before the subscriber sees the id; if the refresh throws,
        // RxJava turns it into onError for the subscriber.
        return remoteSource.createTeam2(teamInfo).doOnNext(this::onTeamCreated);
    }

    /**
     * Runs only on a successful create, because the remote source emits onNext only when the
     * return code is 0.
     */
    private void onTeamCreated(Long orgId) throws Exception {
        DataRegistry.getInstance().getContactsRepository().refresh(false);
    }

    public Observable<Long> cancelTeam(final long orgId, final String reason) {
        // Same pattern as createTeam: the refresh runs only after the server confirms the cancel.
        return remoteSource.cancelTeam2(orgId, reason).doOnNext(this::onTeamCancelled);
    }

    private void onTeamCancelled(Long orgId) throws Exception {
        DataRegistry.getInstance().getContactsRepository().refresh(false);
    }

    public Observable<List<PIndustry>> getIndustries() {
        return remoteSource.getIndustries();
    }
}
