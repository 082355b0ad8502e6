/*
 * Contract for team schedules, their remarks and their members, mostly as RxJava types. Schedule
 * lists for a company and a time window come from a plain query, a Remote variant, or a keyword
 * search, and each emits a TeamScheduleList. Saves, deletes and the remark operations return
 * Completables. The member cache is exposed synchronously as a map keyed by Long, with its own
 * method to clear it, and the current member is also returned directly.
 */
package com.belrebex.qoffice.biz.workbench.dao;

import com.belrebex.protocol.remindstruct.ConflictInfo;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleList;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

public interface TeamScheduleService {

    Observable<TeamScheduleList> getTeamScheduleListRemote(long companyId, long startTime, long endTime);

    Completable clearTeamSchedules(long companyId, long endTime);

    Completable saveTeamRemark(TeamRemarkVo remarkVo);

    Completable createRemark(TeamRemarkVo remarkVo);

    Completable updateRemark(TeamRemarkVo remarkVo);

    void clearMemberCache();

    Completable saveTeamSchedule(TeamScheduleVo teamSchedule);

    Completable deleteTeamSchedule(long scheduleId);

    Completable deleteTeamRemark(TeamRemarkVo remarkVo);

    /**
     * A Maybe may complete without emitting anything, so callers must handle both a member list
     * and the empty case.
     */
    Maybe<ArrayList<MemberVo>> checkTeamMembers(TeamMemberDetailVo teamMemberDetail);

    /**
     * There is a plain and a Remote form of the conflict check, both taking the isCreate flag.
     * Either one may complete empty instead of emitting a ConflictInfo.
     */
    Maybe<ConflictInfo> checkScheduleConflict(TeamScheduleVo team, boolean isCreate);

    Maybe<ConflictInfo> checkScheduleConflictRemote(TeamScheduleVo team, boolean isCreate);

    Observable<TeamScheduleVo> getTeamSchedule(long id);

    Map<Long, TeamMemberDetailVo> getMemberCache();

    TeamMemberDetailVo getCurrentMember();

    Observable<TeamScheduleList> getTeamScheduleList(long companyId, long startTime, long endTime);

    Observable<TeamScheduleList> searchTeamSchedules(long companyId, String keyword, long startTime, long endTime);
}
