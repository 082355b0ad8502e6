/*
 * confirmFinish and confirmDelete pass the reminder's attachments to AttachmentUploadHelper,
 * together with a callback that runs finish or delete. finish sends the reminder to saveTeamRemind
 * and reports onFinished. delete sends it to restoreTeamRemind and reports onDeleted. On failure
 * both hide loading and show the error description as a toast. The repository is taken from
 * DataRegistry when the presenter is created.
 */
package com.belrebex.qoffice.biz.workbench.newremind;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.workbench.AttachmentUploadHelper;
import com.belrebex.qoffice.biz.workbench.dao.TeamRemindService;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;

public class TeamRemindDetailPresenter extends BasePresenter<TeamRemindDetailView> {

    private TeamRemindService remindRepo;

    public TeamRemindDetailPresenter() {
        remindRepo = DataRegistry.getInstance().getWorkbenchNoticeRepository();
    }

    /**
     * Calling this directly skips the attachment step in confirmFinish.
     */
    public void finish(TeamRemindVo vo) {
        subscribe(remindRepo.saveTeamRemind(vo), new RequestCallback<Long>() {
            @Override
            public void onSuccess(Long aLong) {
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

    private void doFinish(TeamRemindVo vo) {
        finish(vo);
    }


    public void confirmFinish(TeamRemindVo vo) {
        // The upload helper receives the presenter's disposables and view, so its work is tied to
        // this presenter and can drive the same screen.
        AttachmentUploadHelper.uploadAttachments(disposables, getView(), vo.getAttachments(), () -> doFinish(vo));
    }

    public void delete(TeamRemindVo vo) {
        subscribeCompletable(remindRepo.restoreTeamRemind(vo), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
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

    private void doDelete(TeamRemindVo vo) {
        delete(vo);
    }

    public void confirmDelete(TeamRemindVo vo) {
        AttachmentUploadHelper.uploadAttachments(disposables, getView(), vo.getAttachments(), () -> doDelete(vo));
    }
}
