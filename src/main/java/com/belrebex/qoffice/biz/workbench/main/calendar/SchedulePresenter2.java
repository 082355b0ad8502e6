/*
 * Loads a calendar's schedules for a time range, hands them to a ScheduleView2, and runs saves and
 * deletes that the view triggers. Personal loads fetch day-keyed schedule maps from the workbench
 * repository, either local or remote. System-calendar entries are merged into the same map by day
 * start, each day's list is sorted in place, and the result is shown. Team loads show a
 * TeamScheduleList directly. The latestLoad and latestResult counters are shared by every load, so
 * only the newest load's newest emission reaches the view. Every delete shows loading, then hides
 * it and reports success or a toast.
 */
package com.belrebex.qoffice.biz.workbench.main.calendar;

import android.util.Pair;

import com.belrebex.base.R;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.remindstruct.UserRosterInfo;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.workbench.dao.MeetInviteService;
import com.belrebex.qoffice.biz.workbench.dao.MemoService;
import com.belrebex.qoffice.biz.workbench.dao.SystemCalendarLoader;
import com.belrebex.qoffice.biz.workbench.dao.TeamRemindService;
import com.belrebex.qoffice.biz.workbench.dao.TeamScheduleService;
import com.belrebex.qoffice.biz.workbench.dao.WorkbenchApi;
import com.belrebex.qoffice.biz.workbench.dao.WorkbenchRepository2;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleList;
import com.belrebex.router.service.PhoneService;
import com.sankuai.waimai.router.Router;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SchedulePresenter2 extends BasePresenter2<ScheduleView2>{

    /**
     * Source of the day-keyed schedule pairs (local through getWorkbenchPairs, remote through
     * getWorkbenchPairsRemote), the roster map and saves.
     */
    private WorkbenchRepository2 scheduleRepository = DataRegistry.getInstance().getWorkbenchTabRepository();

    //比较器
    private Comparator<WorkbenchDetailVo> comparator;

    //团队日程
    private TeamScheduleService teamRemindRepository = DataRegistry.getInstance().getWorkbenchOrderRepository();
    /**
     * Used by both deleteRemind and deleteRemindRange, which differ only in the second argument
     * they pass to clearTeamReminds.
     */
    private TeamRemindService remindDeleteRepository = DataRegistry.getInstance().getWorkbenchNoticeRepository();
    /**
     * Only cancelRemind uses this, through clearMemos.
     */
    private MemoService remindRepository = DataRegistry.getInstance().getWorkbenchMenuRepository();
    /**
     * Only deleteCalendarEvent uses this.
     */
    private MeetInviteService calendarRepository = DataRegistry.getInstance().getWorkbenchRepository();
    /**
     * Only deleteSystemRemind uses this.
     */
    private WorkbenchApi workbenchRepository = DataRegistry.getInstance().getWorkbenchAppRepository();

    /**
     * Written only by sortSchedules; it holds the member that the current comparator was built
     * from.
     */
    private TeamMemberDetailVo teamMember;

    /**
     * The number of the latest schedule load, and of the latest result that it has handed on: an
     * earlier load's, or an earlier result's, late arrival is not shown over a newer one. An earlier
     * load's arrival counts no result.
     */
    private int latestLoad;
    private int latestResult;

    /**
     * Reads from the repository's local source, where reloadSchedules reads the remote one, and
     * always merges system-calendar entries before showing. On a fetch error only a toast appears,
     * because the finish callback passed here is empty.
     */
    public void loadSchedules(long start, long end){
        // Taking the number before subscribing lets any later load, personal or team, make this
        // one stale.
        int load = ++latestLoad;
        fetchSchedules(start, end, schedulePairs -> {
            // Only an emission of the still-latest load bumps latestResult. Example: load 3 emits
            // twice, and the first emission gets result 5 while the second gets 6. If the first
            // one's sort finishes last, it is dropped because 5 != 6. Once load 4 has started,
            // load 3's emissions reuse the current latestResult and fail the load check instead.
            int result = load == latestLoad ? ++latestResult : latestResult;
            // System-calendar entries are added into schedulePairs.first itself, so the sort and
            // the view see the merged map. schedulePairs.second gets no keys for days that only
            // system entries fill.
            fillSchedules(start, end, schedulePairs.first, () -> {
                showSchedules(load, result, schedulePairs.first, schedulePairs.second);
            });
        }, () -> {});
    }

    /**
     * Sorting runs inside a Completable composed with RxSchedulers.completableSchedulers(), and
     * the view is updated only in onComplete. A sort that throws therefore shows nothing, since
     * onError is empty.
     */
    private void showSchedules(int load, int result, TreeMap<Long, ArrayList<WorkbenchDetailVo>> schedules, TreeMap<Long, Boolean> needRefresh){
        disposables.add(io.reactivex.Completable.create(emitter -> {
            sortSchedules(schedules, emitter);
        }).compose(RxSchedulers.completableSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // Rechecked after the sort because a newer load or emission may have
                        // arrived while sorting; both numbers must still match.
                        if(getView() != null && load == latestLoad && result == latestResult){
                            getView().showSchedules(schedules, needRefresh, null);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                }));
    }

    /**
     * Sorts each day's list in place, so the lists shown are the same list objects handed in. An
     * exception thrown here reaches the Completable's onError instead of onComplete.
     */
    private void sortSchedules(TreeMap<Long, ArrayList<WorkbenchDetailVo>> schedules, io.reactivex.CompletableEmitter emitter) throws Exception{
        // The current member is re-read on every sort, and the comparator is rebuilt from that
        // member each time.
        teamMember = DataRegistry.getInstance().getWorkbenchOrderRepository().getCurrentMember();
        comparator = WorkbenchUtils.getComparator(teamMember);
        for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> entry : schedules.entrySet()) {
            WorkbenchUtils.prepareForSort(entry.getValue());
            Collections.sort(entry.getValue(), comparator);
        }

        // Reached only when every day has been sorted without an exception.
        emitter.onComplete();
    }

    //加载人员信息
    public void loadRosterInfo(long start, long end){
        // Roster maps are shown for each emission with no staleness check, unlike schedules, and
        // errors and completion are ignored.
        disposables.add(scheduleRepository.getRosterMap(start, end)
                .compose(RxSchedulers.observableSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<TreeMap<Long, UserRosterInfo>>(){

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TreeMap<Long, UserRosterInfo> rosterMap) {
                        getView().showRosterInfo(rosterMap);
                    }
                }));

    }

    //获取日程
    private void fetchSchedules(long start, long end, com.annimon.stream.function.Consumer<Pair<TreeMap<Long, ArrayList<WorkbenchDetailVo>>, TreeMap<Long, Boolean>>> scheduleConsumer, Runnable finishCall){
        // No scheduler is composed here, so the consumer, and fillSchedules through it, runs
        // wherever this Observable emits. Threads are only set later, in showSchedules.
        disposables.add(scheduleRepository.getWorkbenchPairs(start, end)
        .subscribeWith(new io.reactivex.observers.DisposableObserver<Pair<TreeMap<Long, ArrayList<WorkbenchDetailVo>>, TreeMap<Long, Boolean>>>() {

            @Override
            public void onError(Throwable throwable) {
                // The toast appears only if a view is still attached, and it uses the message the
                // handler supplies.
                ErrorHandlers.handleGeneralError(throwable, (code, msg) -> {
                    if(getView() != null){
                        getView().showToast(msg);
                    }
                });

                // Runs after the error has been handed to the handler; loadSchedules passes an
                // empty callback here.
                if(finishCall != null){
                    finishCall.run();
                }
            }
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Pair<TreeMap<Long, ArrayList<WorkbenchDetailVo>>, TreeMap<Long, Boolean>> schedulePairs) {
                // The consumer runs once per emission, and each run starts its own merge, sort and
                // show.
                if(scheduleConsumer != null){
                    scheduleConsumer.accept(schedulePairs);
                }
            }

        }));
    }

    //将系统日程填充进入
    private void fillSchedules(long start, long end, TreeMap<Long, ArrayList<WorkbenchDetailVo>> schedules, Runnable finishCall){
        // The upper bound is widened to the end of end's day so that system entries later on that
        // day are included; start is used as given.
        long endDay = DateUtils.getDayEnd(end);
        disposables.add(SystemCalendarLoader.getInstance().loadSystemCalendarDetails(start, endDay)
                .subscribeWith(new io.reactivex.observers.DisposableObserver<List<WorkbenchDetailVo>>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(finishCall != null){
                            finishCall.run();
                        }
                    }

                    @Override
                    public void onNext(List<WorkbenchDetailVo> t) {
                        // Each entry is bucketed under the day start of its start time, and that
                        // day's list is created when the map has none. An entry spanning several
                        // days is therefore placed only on its first day.
                        if(!t.isEmpty()){
                            for (WorkbenchDetailVo detail : t){
                                long dayTime = DateUtils.getDayStart(detail.getStartTime());
                                if (schedules.get(dayTime) != null) {
                                    schedules.get(dayTime).add(detail);
                                }else{
                                    ArrayList<WorkbenchDetailVo> dayWorkbench = new ArrayList<>();
                                    dayWorkbench.add(detail);
                                    schedules.put(dayTime, dayWorkbench);
                                }
                            }
                        }
                        // finishCall runs after every emission and also on error, so schedules are
                        // still shown when the system calendar fails. With several emissions, the
                        // show path runs several times.
                        if(finishCall != null){
                            finishCall.run();
                        }
                    }
                })
        );
    }

    //从网络重新拉取日程，fillLocal 时再合并系统日程
    public void reloadSchedules(long start, long end, boolean fillLocal){
        int load = ++latestLoad;
        fetchWeekSchedules(start, end, schedulePairs -> {
            // Follows the same result-numbering rule as loadSchedules, so a reload and a load
            // supersede each other.
            int result = load == latestLoad ? ++latestResult : latestResult;
            if(fillLocal){
                fillSchedules(start, end, schedulePairs.first, () -> {
                    showPairData(load, result, schedulePairs);
                });
            }else{
                showSchedules(load, result, schedulePairs.first, schedulePairs.second);
            }
        }, () -> {});
    }

    /**
     * Unpacks the pair into showSchedules, keeping the numbers taken when the emission arrived.
     */
    private void showPairData(int load, int result, Pair<TreeMap<Long, ArrayList<WorkbenchDetailVo>>, TreeMap<Long, Boolean>> schedulePairs){
        showSchedules(load, result, schedulePairs.first, schedulePairs.second);
    }

    //从网络获取日程
    private void fetchWeekSchedules(long start, long end, com.annimon.stream.function.Consumer<Pair<TreeMap<Long, ArrayList<WorkbenchDetailVo>>, TreeMap<Long, Boolean>>> scheduleConsumer, Runnable finishCall){
        // Same shape as fetchSchedules but over getWorkbenchPairsRemote: an error becomes a toast
        // and nothing is shown.
        disposables.add(scheduleRepository.getWorkbenchPairsRemote(start, end)
                .subscribeWith(new io.reactivex.observers.DisposableObserver<Pair<TreeMap<Long, ArrayList<WorkbenchDetailVo>>, TreeMap<Long, Boolean>>>() {

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandlers.handleGeneralError(throwable, (code, msg) -> {
                            if(getView() != null){
                                getView().showToast(msg);
                            }
                        });

                        if(finishCall != null){
                            finishCall.run();
                        }
                    }
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Pair<TreeMap<Long, ArrayList<WorkbenchDetailVo>>, TreeMap<Long, Boolean>> schedulePairs) {
                        if(scheduleConsumer != null){
                            scheduleConsumer.accept(schedulePairs);
                        }
                    }

                }));
    }

    //拉取日程
    public void loadTeamSchedule(long teamId, long start, long endTime){
        // Local variant. loadMemberSchedule uses the remote call and loadTeamScheduleByName a
        // search; all three share teamScheduleObserver.
        disposables.add(teamRemindRepository.getTeamScheduleList(teamId, start, endTime)
                .subscribeWith(teamScheduleObserver()));
    }

    public void loadMemberSchedule(long teamId, long start, long endTime){
        disposables.add(teamRemindRepository.getTeamScheduleListRemote(teamId, start, endTime)
                .subscribeWith(teamScheduleObserver()));
    }

    public void loadTeamScheduleByName(long start, String match, long teamId, long bindId){
        disposables.add(teamRemindRepository.searchTeamSchedules(start, match, teamId, bindId)
                .subscribeWith(teamScheduleObserver()));
    }

    /**
     * Takes its load number when it is built, just before subscription, so any team or personal
     * load started later makes it stale. latestResult is not used, so two emissions of the same
     * team load are both shown, in order of arrival.
     */
    private io.reactivex.observers.DisposableObserver<TeamScheduleList> teamScheduleObserver(){
        int load = ++latestLoad;
        return new io.reactivex.observers.DisposableObserver<TeamScheduleList>() {

            @Override
            public void onError(Throwable throwable) {
                // There is no finish callback; an error only produces a toast.
                ErrorHandlers.handleGeneralError(throwable, (code, msg) -> {
                    if(getView() != null){
                        getView().showToast(msg);
                    }
                });
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(TeamScheduleList teamMemberSchedule) {
                if(getView() != null && load == latestLoad){
                    // Team results pass null for needRefresh together with the list's remarks,
                    // while personal results pass null remarks.
                    getView().showSchedules(teamMemberSchedule.getSchedules(), null, teamMemberSchedule.getRemarks());
                }
            }
        };
    }

    /**
     * Errors are swallowed; nothing is reported to the view and no reload follows.
     */
    public void saveWorkbench(WorkbenchDetailVo workbenchDetailVo){
        disposables.add(
            scheduleRepository.saveWorkbenchDetail(workbenchDetailVo)
                    .compose(RxSchedulers.completableSchedulers())
                    .subscribe(() -> {}, throwable -> {})
        );
    }


    //处理点击显示
    public void handleRemindClick(WorkbenchDetailVo remind) {
        // Types 1, 2, 5, 7, 10 and 11 always open the detail, 4 and 999 always show an error, and
        // 3 and 8 decide by state. Any other type does nothing.
        int type = remind.getWorkbenchType();
        if (type == 5) {
            getView().showRemindDetail(remind.getWorkbenchType(), remind.getBid(),remind.getRemindTime());
        } else if (type == 2) {
            getView().showRemindDetail(remind.getWorkbenchType(), remind.getBid(),remind.getRemindTime());
        } else if (type == 1) {
            getView().showRemindDetail(remind.getWorkbenchType(), remind.getBid(),remind.getRemindTime());
        } else if (type == 10) {
            getView().showRemindDetail(remind.getWorkbenchType(), remind.getBid(), remind.getRemindTime());
        } else if (type == 11) {
            getView().showRemindDetail(remind.getWorkbenchType(), remind.getBid(), remind.getRemindTime());
        } else if (type == 3) {
            // Type 3 opens the detail if it is cancelled, its start time is past per
            // TimeUtils.isPast, it is not managed or joined, or its approve status is 2, 3 or -2;
            // otherwise an error tip is shown.
            if (remind.getCancelStatus() == 1 ||
                    TimeUtils.isPast(remind.getStartTime()) || !WorkbenchUtils.isManagedOrJoined(remind) ||//我管理与我参与的
                    remind.getApproveStatus() == 2 || remind.getApproveStatus() == 3 || remind.getApproveStatus() == -2 ) {
                getView().showRemindDetail(remind.getWorkbenchType(), remind.getBid(), remind.getRemindTime());
            } else {
                // Approve status 0 gets delete_team_remind_tips_2; every other status reaching
                // here gets delete_team_remind_tips.
                if (remind.getApproveStatus() == 0) {
                    getView().showError(AppContext.getContext().getString(R.string.delete_team_remind_tips_2));
                } else {
                    getView().showError(AppContext.getContext().getString(R.string.delete_team_remind_tips));
                }
            }
        } else if (type == 7) {
            getView().showRemindDetail(remind.getWorkbenchType(), remind.getBid(), remind.getRemindTime());
        } else if (type == 4) {
            getView().showError(AppContext.getContext().getString(R.string.delete_task_remind_tips));
        } else if (type == 999) {
            getView().showError(AppContext.getContext().getString(R.string.delete_system_calendar_tips));
        } else if (type == 8) {
            // Unlike type 3, type 8 tests the remind time rather than the start time and ignores
            // approve status.
            if (remind.getCancelStatus() == 1 ||
                     TimeUtils.isPast(remind.getRemindTime()) || !WorkbenchUtils.isManagedOrJoined(remind) ) {//未取消未完成
                getView().showRemindDetail(remind.getWorkbenchType(), remind.getBid(), remind.getRemindTime());
            } else {
                getView().showError(AppContext.getContext().getString(R.string.delete_team_remind_tips));
            }
        }
    }

    /**
     * Passes 0 as the second argument of clearTeamReminds where deleteRemindRange passes lastTime.
     */
    public void deleteRemind(long id){

        // Each delete below shows loading first. onComplete hides it before onDeleteSuccess. On
        // error it is hidden only inside the handler's callback, before the toast.
        getView().showLoading();
        disposables.add(remindDeleteRepository.clearTeamReminds(id, 0)
                .compose(RxSchedulers.completableSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().onDeleteSuccess();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandlers.handleGeneralError(throwable, (code, msg) -> {
                            getView().hideLoading();
                            getView().showToast(msg);
                        });
                    }
                }));
    }


    /**
     * Clears through MemoService with the given remindId and remindTime, not through the
     * team-remind service.
     */
    public void cancelRemind(long remindId, long remindTime) {
        getView().showLoading();
        disposables.add(remindRepository.clearMemos(remindId, remindTime)
                .compose(RxSchedulers.completableSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().onDeleteSuccess();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandlers.handleGeneralError(throwable, (code, msg) -> {
                            getView().hideLoading();
                            getView().showToast(msg);
                        });
                    }
                }));
    }

    public void deleteRemindRange(long remindId, long lastTime) {
        getView().showLoading();
        disposables.add(remindDeleteRepository.clearTeamReminds(remindId, lastTime)
                .compose(RxSchedulers.completableSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().onDeleteSuccess();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandlers.handleGeneralError(throwable, (code, msg) -> {
                            getView().hideLoading();
                            getView().showToast(msg);
                        });
                    }
                }));
    }

    public void deleteSystemRemind(long scheduleId){
        getView().showLoading();
        disposables.add(workbenchRepository.deleteWorkbench(scheduleId)
                .compose(RxSchedulers.completableSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().onDeleteSuccess();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandlers.handleGeneralError(throwable, (code, msg) -> {
                            // Error code -110 gets a fixed message in place of the handler's msg;
                            // loading is hidden in both branches.
                            if (code == -110){
                                getView().hideLoading();
                                getView().showToast("请取消后删除");
                            }else {
                                getView().hideLoading();
                                getView().showToast(msg);
                            }
                        });
                    }
                }));
    }

    //删除会议
    public void deleteCalendarEvent(long scheduleId){
        getView().showLoading();
        disposables.add(calendarRepository.deleteMeetInvite(scheduleId)
                .compose(RxSchedulers.completableSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().onDeleteSuccess();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandlers.handleGeneralError(throwable, (code, msg) -> {
                            getView().hideLoading();
                            getView().showToast(msg);
                        });
                    }
                }));
    }

    //删除
    public void deleteTeamSchedule(long scheduleId){
        getView().showLoading();
        disposables.add(teamRemindRepository.deleteTeamSchedule(scheduleId)
                .compose(RxSchedulers.completableSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().onDeleteSuccess();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Unlike the other deletes, this one uses handleTeamRemindError.
                        ErrorHandlers.handleTeamRemindError(throwable, (code, msg) -> {
                            getView().hideLoading();
                            // On code 1003 the schedule is also removed through the CoreManager
                            // team schedule manager, and the teamschedule_no_schedule string
                            // replaces msg. onDeleteSuccess is not called.
                            if (code == 1003) {
                                String tips = AppContext.getContext().getResources().getString(com.belrebex.hbcy.R.string.teamschedule_no_schedule);
                                CoreManager.getInstance().getTeamScheduleManager().deleteTeamSchedule(scheduleId);
                                getView().showToast(tips);
                            } else
                                getView().showToast(msg);
                        });
                    }
                }));
    }

    //删除商机
    public void deleteBusinessCall(long callId){

        getView().showLoading();
        // The delete goes through the router's PhoneService registered under "businesscall", not
        // through a repository field.
        disposables.add(Router.getService(PhoneService.class, "businesscall")
                .delete(callId)
                .compose(RxSchedulers.completableSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().onDeleteSuccess();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandlers.handleGeneralError(throwable, (code, msg) -> {
                            getView().hideLoading();
                            getView().showToast(msg);
                        });
                    }
                }));
    }
}
