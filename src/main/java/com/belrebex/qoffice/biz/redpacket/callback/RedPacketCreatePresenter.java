/*
 * Sends a red-packet creation request through the RedPacketApi taken from DataRegistry. On success
 * CreateCallback passes the CreateResultVO to showCreateResult; on failure it sends the error
 * through ErrorHandlers and shows its message as a toast. execute and RequestCallback come from
 * BasePresenter.
 */
package com.belrebex.qoffice.biz.redpacket.callback;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.redpacket.facade.RedPacketApi;
import com.belrebex.qoffice.biz.redpacket.model.CreateResultVO;

public class RedPacketCreatePresenter extends BasePresenter<RedPacketCreateView> {

    /**
     * Looked up once, when the presenter is built.
     */
    private RedPacketApi repository = DataRegistry.getInstance().getRedPacketRepository();

    /**
     * payMethod goes to the repository unchanged.
     */
    public void createPacket(RedPacketCreation creation, int payMethod) {
        execute(repository.createRedPacket(creation, payMethod), new CreateCallback());
    }

    class CreateCallback extends RequestCallback<CreateResultVO> {

        @Override
        public void onSuccess(CreateResultVO data) {
            getView().showCreateResult(data);
        }

        @Override
        public void onError(Throwable e) {
            ErrorHandlers.handleGeneralError(e, (code, msg) -> getView().showToast(msg));
        }
    }
}
