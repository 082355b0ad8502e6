/*
 * Loads one team reminder by id and sends finish, delete and complete requests for it through the
 * TeamRemindService from DataRegistry. Each request reports success through its own view callback.
 * Failures go through ErrorHandlers, which hides loading and shows the error description, except
 * that loadDetail treats code 1003 as the reminder no longer existing.
 */
package com.belrebex.qoffice.biz.workbench.newremind;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.workbench.dao.TeamRemindService;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;

public class TeamRemindPresenter extends BasePresenter<TeamRemindView> {

    private TeamRemindService remindRepo;

    public TeamRemindPresenter() {
        remindRepo = DataRegistry.getInstance().getWorkbenchNoticeRepository();
    }

    public void loadDetail(long remindId) {
        subscribe(remindRepo.getTeamRemind(remindId), new RequestCallback<TeamRemindVo>() {
            @Override
            public void onSuccess(TeamRemindVo teamRemindVo) {
                getView().showDetail(teamRemindVo);
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorHandlers.handleResourceError(throwable, this::showError);
            }

            private void showError(Integer code, String desc) {
                getView().hideLoading();
                // Instead of the server text, code 1003 shows a fixed toast saying the reminder
                // has been deleted and calls onRemindGone so the screen can react.
                if (code == 1003) {
                    getView().showToast("该提醒已删除");
                    getView().onRemindGone();
                } else {
                    getView().showToast(desc);
                }
            }
        });
    }

    public void finishRemind(TeamRemindVo vo) {
        // Only the reminder's id and remind time are sent here, while delete and complete pass the
        // whole object.
        subscribeCompletable(remindRepo.clearTeamReminds(vo.getRemindId(), vo.getRemindTime()), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                getView().onFinished();
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorHandlers.handleResourceError(throwable, this::showError);
            }

            private void showError(Integer code, String desc) {
                getView().hideLoading();
                getView().showToast(desc);
            }
        });
    }

    public void deleteRemind(TeamRemindVo vo) {
        subscribeCompletable(remindRepo.deleteTeamRemind(vo), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                getView().onDeleted();
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorHandlers.handleResourceError(throwable, this::showError);
            }

            private void showError(Integer code, String desc) {
                getView().hideLoading();
                getView().showToast(desc);
            }
        });
    }

    public void completeRemind(TeamRemindVo vo) {
        // The whole reminder object is sent to updateTeamRemind, so the edits held in it are what
        // the request carries.
        subscribeCompletable(remindRepo.updateTeamRemind(vo), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                getView().onCompleted();
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorHandlers.handleResourceError(throwable, this::showError);
            }

            private void showError(Integer code, String desc) {
                getView().hideLoading();
                getView().showToast(desc);
            }
        });
    }
}
