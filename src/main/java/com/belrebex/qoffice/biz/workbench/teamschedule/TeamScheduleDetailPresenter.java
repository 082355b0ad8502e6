/*
 * Loads one team schedule and deletes it for a TeamScheduleDetailView. Each request is wrapped in
 * calls to the view's loading methods, and server code 1003 is treated as a schedule that no
 * longer exists. Both requests are kept in a CompositeDisposable until detach() disposes them and
 * drops the view. No method may be called after detach, because view is then null.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.RxUtil;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.workbench.dao.TeamScheduleService;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

public class TeamScheduleDetailPresenter {

    private TeamScheduleDetailView view;
    private TeamScheduleService service;
    private CompositeDisposable disposables;

    public TeamScheduleDetailPresenter(TeamScheduleDetailView view){
        this.view = view;
        service = DataRegistry.getInstance().getWorkbenchOrderRepository();
        disposables = RxUtil.createComposite(disposables);
    }

    /**
     * Calls view.hideLoading() before the request and view.showLoading() when data or an error
     * arrives; each emitted schedule is shown, and completion does nothing.
     */
    public void loadDetail(TeamScheduleVo vo){
        view.hideLoading();
        disposables.add(service.getTeamSchedule(vo.getScheduleId())
                .subscribeWith(new DisposableObserver<TeamScheduleVo>() {
                    @Override
                    public void onNext(TeamScheduleVo schedules) {
                        onDetailLoaded(schedules);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleTeamRemindError(e, (code, msg) -> {onLoadError(vo, code, msg);});
                    }

                    private void onLoadError(TeamScheduleVo vo, Integer code, String msg){
                        String message = msg;
                        // 1003: the schedule no longer exists on the server
                        if(code == 1003) {
                            message = AppContext.getInstance().getResources().getString(R.string.teamschedule_no_schedule);
                            CoreManager.getInstance().getScheduleCache().deleteTeamSchedule(vo.getScheduleId());
                        }
                        view.showLoading();
                        view.showError(code, message);
                    }


                    // The parameter is the freshly loaded schedule, not the vo that was requested.
                    public void onDetailLoaded(TeamScheduleVo vo){
                        view.showLoading();
                        view.showDetail(vo);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Sends vo through saveTeamSchedule and reports completion as a deletion; results are
     * delivered through the mainThread transformer.
     */
    public void deleteSchedule(TeamScheduleVo vo){
        view.hideLoading();
        disposables.add(service.saveTeamSchedule(vo)
                .compose(RxSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        view.showLoading();
                        view.onDeleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleTeamRemindError(e, (code, msg) -> {onDeleteError(vo, code, msg);});
                    }

                    private void onDeleteError(TeamScheduleVo vo, Integer code, String msg){
                        view.showLoading();

                        // 1003: the schedule no longer exists, treat it as deleted
                        if(code == 1003) {
                            String message = AppContext.getInstance().getResources().getString(R.string.teamschedule_no_schedule);
                            CoreManager.getInstance().getScheduleCache().deleteTeamSchedule(vo.getScheduleId());
                            view.showToast(message);
                            view.onDeleted();
                        }
                        else{
                            view.showToast(msg);
                        }
                    }
                }));
    }

    /**
     * Disposing stops pending callbacks from reaching the view before the view is set to null.
     */
    public void detach(){
        RxUtil.dispose(disposables);
        view = null;
    }
}
