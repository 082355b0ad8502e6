package com.belrebex.qoffice.biz.open.ui;

/**
 * Screen contract of the team creation form.
 */
public interface CreateTeamView {

    /**
     * @param orgId the new team's id, or -1 when it could not be created
     */
    void onTeamCreated(long orgId);
}
