/*
 * Loads red-packet records page by page, plus packet detail, account info, signature text and
 * account binding, all through RedPacketApi. Each callback sends its result to one
 * RedPacketRecordView method or shows the ErrorHandlers message as a toast. Callbacks keep the
 * request arguments the view needs, such as type, start date, id and page position, because the
 * responses do not carry them back.
 */
package com.belrebex.qoffice.biz.redpacket.callback;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.redpacket.RedPacketUtils;
import com.belrebex.qoffice.biz.redpacket.facade.RedPacketApi;
import com.belrebex.qoffice.biz.redpacket.model.AliInfoVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketRecordsDetailVO;

public class RedPacketRecordPresenter extends BasePresenter<RedPacketRecordView> {

    private RedPacketApi repository = DataRegistry.getInstance().getRedPacketRepository();

    /**
     * Only id is sent to the server; pageIndex and pageSize are passed through to showDetail.
     */
    public void loadDetail(long id, int pageIndex, int pageSize) {
        execute(repository.getRedPacketDetail(id), new RecordDetailCallback(id, pageIndex, pageSize));
    }

    public void loadRecords(int type, long startDate, int pageSize, boolean isRefresh) {
        // Paging uses startDate plus pageSize; isRefresh goes to BasePresenter.execute.
        execute(repository.getRedPacketRecords(type, startDate, pageSize), new RecordsCallback(type, startDate), isRefresh);
    }

    public void loadUserInfo() {
        // The stored copy is shown first and the fetched copy second, so showUserInfo can be
        // called twice.
        getView().showUserInfo(RedPacketUtils.loadUserInfo());
        execute(repository.getAliInfo(), new UserInfoCallback());
    }

    public void loadText() {
        execute(repository.getBindAccountSignature(), new TextCallback());
    }

    public void loadAliInfo(String account) {
        execute(repository.bindAccount(account), new AliInfoCallback());
    }

    /**
     * Keeps the loadDetail arguments until the response comes back.
     */
    class RecordDetailCallback extends RequestCallback<RedPacketDetailVO> {
        private int pageIndex;
        private int pageSize;
        private long id;

        RecordDetailCallback(long id, int pageIndex, int pageSize) {
            this.id = id;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
        }

        @Override
        public void onSuccess(RedPacketDetailVO data) {
            if (data != null) {
                // The requested id is written onto the detail, replacing whatever id the response
                // had; null data reaches the view as it is.
                data.setId(id);
            }
            getView().showDetail(data, pageIndex, pageSize);
        }

        @Override
        public void onError(Throwable e) {
            ErrorHandlers.handleGeneralError(e, (code, msg) -> getView().showToast(msg));
        }
    }

    class RecordsCallback extends RequestCallback<RedPacketRecordsDetailVO> {
        private int type;
        private long startDate;

        RecordsCallback(int type, long startDate) {
            this.type = type;
            this.startDate = startDate;
        }

        @Override
        public void onSuccess(RedPacketRecordsDetailVO data) {
            // A start date of 0 marks the first page, e.g. loadRecords(type, 0, 20, true) reports
            // isFirstPage as true.
            getView().showRecords(type, data, startDate == 0);
        }

        @Override
        public void onError(Throwable e) {
            ErrorHandlers.handleGeneralError(e, (code, msg) -> getView().showToast(msg));
        }
    }

    /**
     * Sends the fetched account info that follows the stored copy.
     */
    class UserInfoCallback extends RequestCallback<AliInfoVO> {

        @Override
        public void onSuccess(AliInfoVO data) {
            getView().showUserInfo(data);
        }

        @Override
        public void onError(Throwable e) {
            ErrorHandlers.handleGeneralError(e, (code, msg) -> getView().showToast(msg));
        }
    }

    /**
     * Sends the bind-account signature text to showText.
     */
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

    /**
     * Sends the result of bindAccount to showAliInfo.
     */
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
