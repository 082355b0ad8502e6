/*
 * Sends the form's team to the team service through TeamOrgRepository and reports the outcome to
 * CreateTeamView.onTeamCreated.
 */
package com.belrebex.qoffice.biz.open.ui;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.protocol.teamsrv.OrgTeamInfo;
import com.belrebex.qoffice.biz.open.team.TeamOrgRemoteSource;
import com.belrebex.qoffice.biz.open.team.TeamOrgRepository;

/**
 * Creates a team from the form; a failure is told to the view as the id -1.
 */
public class OrgTeamCreatePresenter extends BasePresenter2<CreateTeamView> {

    public void createOrgTeam(OrgTeamInfo teamInfo) {
        execute(new TeamOrgRepository(TeamOrgRemoteSource.getInstance()).createTeam(teamInfo), new RequestCallback<Long>() {
            @Override
            public void onSuccess(Long orgId) {
                // A success that carries no id is reported as -1, the same value onError sends, so
                // the view has a single failure value to check.
                getView().onTeamCreated(orgId == null ? -1 : orgId);
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    getView().onTeamCreated(-1);
                }
            }
        });
    }
}
