/*
 * Loads a meeting's device list and staff list by id in parallel, merges them into one MeetNeedVO,
 * and hands both lists to a MeetNeedView; failures become a message through
 * ErrorHandlers.handleGeneralError.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.reminder;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.workbench.team.MeetSignManager;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetNeedVO;

import io.reactivex.Observable;

import java.util.List;

/**
 * Description : 会议需求清单
 */
public class MeetNeedPresenter extends BasePresenter<MeetNeedView> {

    /**
     * Observable.zip waits for one emission from each source before building a result, so the view
     * updates only once both lists arrive, and an error from either source goes to onError.
     */
    public void loadNeed(long id) {
        subscribe(Observable.zip(MeetSignManager.getInstance().getMeetDevices(id),
                MeetSignManager.getInstance().getMeetStaffs(id),
                (devices, staffs) -> buildNeed(devices, staffs)), new RequestCallback<MeetNeedVO>() {

            @Override
            public void onSuccess(MeetNeedVO o) {
                getView().showNeed(o.getDevices(), o.getStaffList());
            }

            private void onFailure(Integer code, String msg) {
                getView().showError(msg);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleGeneralError(e, this::onFailure);
            }
        });
    }

    private static MeetNeedVO buildNeed(List devices, List staffs) throws Exception {
        MeetNeedVO need = new MeetNeedVO();
        need.setDevices(devices);
        need.setStaffList(staffs);
        return need;
    }
}
