/*
 * Loads a red packet's detail, the bound account info and the bind-account signature text, and
 * binds an account, all through RedPacketApi. Each request is paired with its own callback, which
 * forwards the result to one RedPacketInfoView method or, on failure, shows the ErrorHandlers
 * message as a toast.
 */
package com.belrebex.qoffice.biz.redpacket.callback;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.redpacket.RedPacketUtils;
import com.belrebex.qoffice.biz.redpacket.facade.RedPacketApi;
import com.belrebex.qoffice.biz.redpacket.model.AliInfoVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;

public class RedPacketInfoPresenter extends BasePresenter<RedPacketInfoView> {

    private RedPacketApi repository = DataRegistry.getInstance().getRedPacketRepository();

    public void loadDetail(long id) {
        execute(repository.getRedPacketDetail(id), new DetailCallback());
    }

    /**
     * The stored copy from RedPacketUtils is shown at once and the fresh copy from the server
     * later, so showUserInfo can be called twice. Nothing here writes the stored copy back.
     */
    public void loadUserInfo() {
        getView().showUserInfo(RedPacketUtils.loadUserInfo());
        execute(repository.getAliInfo(), new UserInfoCallback());
    }

    public void loadText() {
        execute(repository.getBindAccountSignature(), new TextCallback());
    }

    /**
     * The bind result goes to showAliInfo, not to showUserInfo.
     */
    public void loadAliInfo(String account) {
        execute(repository.bindAccount(account), new AliInfoCallback());
    }

    class DetailCallback extends RequestCallback<RedPacketDetailVO> {

        @Override
        public void onSuccess(RedPacketDetailVO data) {
            getView().showDetail(data);
        }

        @Override
        public void onError(Throwable e) {
            ErrorHandlers.handleGeneralError(e, (code, msg) -> getView().showToast(msg));
        }
    }

    /**
     * Delivers the server copy that replaces the stored one shown earlier by loadUserInfo.
     */
    class UserInfoCallback extends RequestCallback<AliInfoVO> {

        @Override
        public void onSuccess(AliInfoVO data) {
            getView().showUserInfo(data);
        }

        @Override
        public void onError(Throwable e) {
            ErrorHandlers.handleGeneralError(e, (code, msg) ->getView().showToast(msg));
        }
    }

    class TextCallback extends RequestCallback<String> {

        @Override
        public void onSuccess(String data) {
            getView().showText(data);
        }

        @Override
        public void onError(Throwable e) {
            ErrorHandlers.handleGeneralError(e, (code, msg) -> getView().showToast(msg));
        }
    }

    class AliInfoCallback extends RequestCallback<AliInfoVO> {

        @Override
        public void onSuccess(AliInfoVO aliInfoVO) {
            getView().showAliInfo(aliInfoVO);
        }

        @Override
        public void onError(Throwable e) {
            ErrorHandlers.handleGeneralError(e, (code, msg) -> getView().showToast(msg));
        }
    }

}
