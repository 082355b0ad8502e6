/*
 * Reactive contract for team reminders: lookup by id, save emitting a Long, Completable changes of
 * state from update through restore, and clearing a company's reminders up to an end time.
 */
package com.belrebex.qoffice.biz.workbench.dao;

import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface TeamRemindService {


    Observable<TeamRemindVo> getTeamRemind(long id);

    Observable<Long> saveTeamRemind(TeamRemindVo teamRemind);

    Completable deleteTeamRemind(TeamRemindVo teamRemind);

    Completable updateTeamRemind(TeamRemindVo teamRemind);

    Completable completeTeamRemind(TeamRemindVo teamRemind);

    Completable cancelTeamRemind(TeamRemindVo teamRemind);

    Completable restoreTeamRemind(TeamRemindVo teamRemind);


    Completable clearTeamReminds(long companyId, long endTime);
}
