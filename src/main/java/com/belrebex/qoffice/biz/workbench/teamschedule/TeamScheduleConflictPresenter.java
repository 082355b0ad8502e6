/*
 * Runs three team schedule requests, loading members, checking conflicts and the remote conflict
 * check done on submit, and passes the results to a MemberConflictView. Each request is a Maybe: a
 * value goes to the view, and an empty result reaches the view as null. Errors are reduced to a
 * code and message by ErrorHandlers and shown as a toast. All subscriptions are collected in one
 * CompositeDisposable.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.RxUtil;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.remindstruct.ConflictInfo;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.workbench.dao.TeamScheduleService;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableMaybeObserver;

import java.util.ArrayList;

public class TeamScheduleConflictPresenter {

    /**
     * Taken from DataRegistry's workbench order repository, which serves all three team schedule
     * calls below.
     */
    private TeamScheduleService service;
    private CompositeDisposable disposables;
    private TeamScheduleContract.MemberConflictView view;

    TeamScheduleConflictPresenter(TeamScheduleContract.MemberConflictView view) {
        service = DataRegistry.getInstance().getWorkbenchOrderRepository();
        disposables  = RxUtil.createComposite(disposables);
        this.view = view;
    }

    /**
     * Uses the application context, so showing the toast does not need the view.
     */
    private void showToast(String msg){
        ToastUtils.show(AppContext.getInstance().getBaseContext(), msg);
    }

    public void loadMembers(TeamMemberDetailVo memberParams){
        disposables.add(service.checkTeamMembers(memberParams)
                .compose(RxSchedulers.ioThread())
                .subscribeWith(new DisposableMaybeObserver<ArrayList<MemberVo>>() {
                    @Override
                    public void onSuccess(ArrayList<MemberVo> members) {
                        view.showMembers(members);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandlers.handleTeamRemindError(throwable, (code, msg) -> {showError(code, msg);});
                    }

                    private void showError(Integer code, String msg){
                        showToast(msg);
                    }

                    // An empty Maybe completes without a value; the view gets null and must treat
                    // it as no members.
                    @Override
                    public void onComplete() {
                        view.showMembers(null);
                    }
                }));
    }

    /**
     * Same flow as loadMembers, but for conflicts of vo; checkFuture is passed straight to the
     * service.
     */
    public void queryConflicts(TeamScheduleVo vo, boolean checkFuture){
        disposables.add(service.checkScheduleConflict(vo, checkFuture)
                .compose(RxSchedulers.ioThread())
                .subscribeWith(new DisposableMaybeObserver<ConflictInfo>() {
                    @Override
                    public void onSuccess(ConflictInfo conflictInfo) {
                        view.showConflictInfo(conflictInfo);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandlers.handleTeamRemindError(throwable, (code, msg) -> {showError(code, msg);});
                    }

                    private void showError(Integer code, String msg){
                        showToast(msg);
                    }

                    // No conflict data came back, so the view receives null.
                    @Override
                    public void onComplete() {
                        view.showConflictInfo(null);
                    }
                }));
    }

    /**
     * Unlike queryConflicts, uses the remote check and treats code 1003 specially, so a submit
     * against a schedule that is gone from the server also clears it locally.
     */
    public void submitSchedule(TeamScheduleVo vo, boolean checkFuture){
        disposables.add(service.checkScheduleConflictRemote(vo, checkFuture)
                .compose(RxSchedulers.ioThread())
                .subscribeWith(new DisposableMaybeObserver<ConflictInfo>() {
                    @Override
                    public void onSuccess(ConflictInfo conflictInfo) {
                        view.showConflictInfo(conflictInfo);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandlers.handleTeamRemindError(throwable, (code, msg) -> {showSubmitError(vo, code, msg);});
                    }

                    private void showSubmitError(TeamScheduleVo vo, Integer code, String msg){
                        // For 1003 the server message is replaced by the local no-schedule text;
                        // any other code shows the server message unchanged.
                        String message = code == 1003 ? AppContext.getInstance().getResources().getString(R.string.teamschedule_no_schedule) : msg;
                        showToast(message);
                        // 1003: the schedule no longer exists on the server
                        if(code == 1003) {
                            // The stale schedule is dropped from the local cache before the view
                            // is told, so the cache already lacks it when onScheduleMissing runs.
                            CoreManager.getInstance().getScheduleCache().deleteTeamSchedule(vo.getScheduleId());
                            view.onScheduleMissing();
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.showConflictInfo(null);
                    }
                }));
    }
}
