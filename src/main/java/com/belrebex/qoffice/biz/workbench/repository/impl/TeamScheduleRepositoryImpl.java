/*
 * Serves team schedules and team remarks. Most writes and conflict checks pass straight through to
 * TeamScheduleRepo. Reading a team's list emits the local workbench entries zipped with the team
 * remarks, then the server list, and sorts each day's entries. The sort uses a comparator that
 * reads the field currentMember. getTeamScheduleList and getTeamScheduleListRemote set that field
 * from the member cache before building their streams, so member-based ordering of type 7 items
 * needs one of them to have been called. searchTeamSchedules sorts with whatever member was stored
 * last.
 */
package com.belrebex.qoffice.biz.workbench.repository.impl;

import android.util.Pair;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.remindstruct.ConflictInfo;
import com.belrebex.qoffice.biz.workbench.dao.TeamRemarkRepository;
import com.belrebex.qoffice.biz.workbench.dao.TeamScheduleService;
import com.belrebex.qoffice.biz.workbench.dao.WorkbenchRepository;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.main.ScheduleOrder;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleList;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;
import com.belrebex.qoffice.biz.workbench.team.TeamScheduleRepo;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;

import io.reactivex.Observable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TeamScheduleRepositoryImpl implements TeamScheduleService {

    /**
     * Read by compareSchedules while sorting. It is null when the member cache is empty or null,
     * and type 7 ties then fall through to title order.
     */
    private TeamMemberDetailVo currentMember;

    @Override
    public Maybe<ConflictInfo> checkScheduleConflict(TeamScheduleVo schedule, boolean checkConflict) {
        return TeamScheduleRepo.getInstance().addTeamSchedule2(schedule, checkConflict);
    }

    @Override
    public Maybe<ConflictInfo> checkScheduleConflictRemote(TeamScheduleVo schedule, boolean isOrgTy) {
        return TeamScheduleRepo.getInstance().modifyTeamSchedule(schedule, isOrgTy);
    }

    @Override
    public Maybe<ArrayList<MemberVo>> checkTeamMembers(TeamMemberDetailVo teamMember) {
        return TeamScheduleRepo.getInstance().createTeam3(teamMember);
    }

    @Override
    public void clearMemberCache() {
        // Subscribing here starts the sync, and the method returns before it finishes. Both
        // callbacks are empty, so neither completion nor an error reaches the caller, and the
        // subscription is not kept.
        TeamScheduleRepo.getInstance().syncTeamList().compose(RxSchedulers.mainThread()).subscribe(new io.reactivex.observers.DisposableCompletableObserver() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    @Override
    public Map<Long, TeamMemberDetailVo> getMemberCache() {
        return TeamScheduleRepo.getInstance().getCachedTeamMap();
    }

    @Override
    public TeamMemberDetailVo getCurrentMember() {
        // The current member is the first value in the map's iteration order. A null or empty map
        // gives null.
        Map<Long, TeamMemberDetailVo> memberDetailVoMap = getMemberCache();
        if (memberDetailVoMap != null) {
            List<TeamMemberDetailVo> members = new ArrayList<>(memberDetailVoMap.values());
            if (members.size() > 0) {
                return members.get(0);
            }
        }
        return null;
    }

    @Override
    public Observable<TeamScheduleList> getTeamScheduleList(long teamId, long type, long startTime) {
        currentMember = getCurrentMember();

        // The local branch covers one day, from the start of startTime's day.
        Observable<TeamScheduleList> database = loadSchedulesWithPairs(type, DateUtils.dayStart(startTime), 1, teamId);
        Observable<TeamScheduleList> remote = TeamScheduleRepo.getInstance().getTeamSchedules(teamId, type, startTime).compose(RxSchedulers.io());

        // The sort runs on every emission, local and remote alike, so both lists come out in the
        // same order.
        return Observable.concat(database, remote).map(scheduleList -> {
            for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> entry : scheduleList.getSchedules().entrySet()) {
                // sortDetails runs first and Collections.sort is stable, so items the comparator
                // counts as equal keep the order sortDetails gave them.
                WorkbenchUtils.sortDetails(entry.getValue());
                Collections.sort(entry.getValue(), orderComparator);
            }
            return scheduleList;
        });
    }

    private Observable<TeamScheduleList> loadSchedulesWithPairs(long selectedDate, long startDate, int days, long teamId) {
        WorkbenchRepository workbenchRepository = CoreManager.getInstance().workbenchRepository();
        TeamRemarkRepository teamRemarkRepository = CoreManager.getInstance().teamRemarkRepository();

        Observable<Pair<TreeMap<Long, ArrayList<WorkbenchDetailVo>>, TreeMap<Long, Boolean>>> o1 = workbenchRepository.getTeamWorkbenchMap(selectedDate, DateUtils.dayStart(startDate), days, teamId);
        Observable<List<TeamRemarkVo>> o2 = teamRemarkRepository.getTeamRemarks(selectedDate, startDate, teamId);
        // zip pairs the nth emission of each source and stops with the shorter one. Only the entry
        // map from the pair is kept; its map of per-day flags is dropped.
        return Observable.zip(o1, o2, (pair, remarks) -> new TeamScheduleList(pair.first, remarks)).compose(RxSchedulers.io());
    }

    @Override
    public Observable<TeamScheduleList> getTeamScheduleListRemote(long selectedDate, long startDate, long teamId) {
        currentMember = getCurrentMember();

        Observable<TeamScheduleList> remote = TeamScheduleRepo.getInstance().getTeamSchedules(selectedDate, startDate, teamId).compose(RxSchedulers.io());

        return remote.map(scheduleList -> {
            for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> entry : scheduleList.getSchedules().entrySet()) {
                WorkbenchUtils.sortDetails(entry.getValue());
                Collections.sort(entry.getValue(), orderComparator);
            }
            return scheduleList;
        });
    }

    /**
     * An instance field rather than a static one, because compareSchedules reads the instance's
     * currentMember.
     */
    private Comparator<WorkbenchDetailVo> orderComparator = new Comparator<WorkbenchDetailVo>() {
        @Override
        public int compare(WorkbenchDetailVo vo1, WorkbenchDetailVo vo2) {
            return compareSchedules(vo1, vo2);
        }
    };

    // type 6 goes first, then by time, member order and title
    private int compareSchedules(WorkbenchDetailVo vo1, WorkbenchDetailVo vo2) {
        // Type 6 items go ahead of all others. Two type 6 items compare equal, so they keep their
        // earlier relative order.
        if (vo1.getWorkbenchType() == 6) {
            return vo2.getWorkbenchType() == 6 ? 0 : -1;
        } else if (vo2.getWorkbenchType() == 6) {
            return 1;
        } else {
            // Example: a type 3 item starting at 1000 gets key 1001, and a type 2 item reminding
            // at 1000 also gets 1001. The times tie, so the titles decide their order.
            long t1 = sortKey(vo1);
            long t2 = sortKey(vo2);
            if (t1 != t2) {
                // Only the sign of the difference is used, so the result is always -1 or 1 here,
                // never the raw gap.
                if (t1 - t2 < 0) {
                    return -1;
                } else {
                    return 1;
                }
            } else {
                // Two type 7 items at the same key are ordered by their position in the current
                // member's list. An all-in item goes before one that is not, and the second order is
                // used only when neither item is all-in.
                if (currentMember != null && vo1.getWorkbenchType() == 7 && vo2.getWorkbenchType() == 7) {
                    ScheduleOrder order1 = WorkbenchUtils.getScheduleOrder(vo1, currentMember.getMembers());
                    ScheduleOrder order2 = WorkbenchUtils.getScheduleOrder(vo2, currentMember.getMembers());
                    // Items with a lower first order sort first. On a tie, an all-in item goes
                    // ahead of one that is not. When both are all-in, nothing is returned here and
                    // the titles below decide.
                    if (order1.getFirstOrder() != order2.getFirstOrder()) {
                        return order1.getFirstOrder() - order2.getFirstOrder();
                    } else if (order1.isAllIn() != order2.isAllIn()) {
                        return order1.isAllIn() ? -1 : 1;
                    } else if (!order1.isAllIn()) {
                        return order1.getSecondOrder() - order2.getSecondOrder();
                    }
                }
                // If either title is null the items count as equal, and the stable sort keeps
                // their current order.
                if (vo1.getTitle() != null && vo2.getTitle() != null) {
                    return vo1.getTitle().compareTo(vo2.getTitle());
                }
                return 0;
            }
        }
    }

    /**
     * Types 3 and 10, and type 7 items with time type 0, use start time plus one. Other type 7
     * items snap to the start of their month (time type 5), week (time type 2) or day (any other
     * time type). Everything else uses remind time plus one. Because of the plus one, a type 7
     * item for the month, keyed at the month start M, sorts before a type 3 item starting exactly
     * at M, which is keyed M+1.
     */
    private long sortKey(WorkbenchDetailVo vo1) {
        if (vo1.getWorkbenchType() == 3 || vo1.getWorkbenchType() == 10) {
            return vo1.getStartTime() + 1;
        } else if (vo1.getWorkbenchType() == 7) {
            if (vo1.getTimeType() == 0) {
                return vo1.getStartTime() + 1;
            } else if (vo1.getTimeType() == 5) {
                return DateUtils.monthStart(vo1.getStartTime());
            } else if (vo1.getTimeType() == 2) {
                return WorkbenchUtils.weekStart(vo1.getStartTime());
            } else {
                return DateUtils.dayStart(vo1.getStartTime());
            }
        } else {
            return vo1.getRemindTime() + 1;
        }
    }

    @Override
    public Observable<TeamScheduleList> searchTeamSchedules(long selectDate, String keyword, long type, long startTime) {
        return TeamScheduleRepo.getInstance().getUserTeamSchedules(selectDate, keyword, type, startTime).map(scheduleList -> {
            for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> entry : scheduleList.getSchedules().entrySet()) {
                WorkbenchUtils.sortDetails(entry.getValue());
                Collections.sort(entry.getValue(), orderComparator);
            }
            return scheduleList;
        }).compose(RxSchedulers.io());
    }

    @Override
    public Observable<TeamScheduleVo> getTeamSchedule(long scheduleId) {
        Observable<TeamScheduleVo> o1 = CoreManager.getInstance().teamScheduleDao().getTeamSchedule(scheduleId).compose(RxSchedulers.io());
        Observable<TeamScheduleVo> o2 = TeamScheduleRepo.getInstance().getScheduleDetail2(scheduleId).compose(RxSchedulers.io());
        // Stored schedule first, then the server's, because concat subscribes in order.
        return Observable.concat(o1, o2);
    }

    @Override
    public io.reactivex.Completable saveTeamSchedule(TeamScheduleVo schedule) {
        return TeamScheduleRepo.getInstance().deleteTeamSchedule(schedule.getScheduleId());
    }

    @Override
    public io.reactivex.Completable deleteTeamSchedule(long scheduleId) {
        return TeamScheduleRepo.getInstance().deleteTeamSchedule(scheduleId);
    }

    @Override
    public io.reactivex.Completable saveTeamRemark(TeamRemarkVo remark) {
        return TeamScheduleRepo.getInstance().addTeamRemark2(remark);
    }

    @Override
    public io.reactivex.Completable createRemark(TeamRemarkVo remark) {
        return TeamScheduleRepo.getInstance().addTeamRemark2(remark);
    }

    @Override
    public io.reactivex.Completable updateRemark(TeamRemarkVo remark) {
        return TeamScheduleRepo.getInstance().modifyTeamRemark(remark);
    }

    @Override
    public io.reactivex.Completable deleteTeamRemark(TeamRemarkVo remark) {
        return TeamScheduleRepo.getInstance().modifyTeamRemark(remark);
    }

    @Override
    public io.reactivex.Completable clearTeamSchedules(long teamId, long beginTime) {
        return TeamScheduleRepo.getInstance().deleteTeamRemark(teamId, beginTime);
    }
}
