package com.belrebex.qoffice.biz.workbench.meetremind.reminder;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.ForceRemindVO;

/**
 * Sends a force remind for the invite id. Failures go through ErrorHandlers.handleGeneralError and show
 * only the message. No loading is shown or hidden here.
 */
public class ForceRemindPresenter extends BasePresenter<ForceRemindView> {

    public void forceRemind(long id, ForceRemindVO remind) {
        subscribeCompletable(DataRegistry.getInstance().getWorkbenchRepository().forceRemind(id, remind),
                new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void o) {
                        getView().onForceRemindSuccess();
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
}
