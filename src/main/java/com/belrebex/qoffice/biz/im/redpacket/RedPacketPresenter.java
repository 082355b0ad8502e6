/*
 * Links the red packet screen to its remote calls. Each public method starts one request through
 * BasePresenter's execute or request. On success it passes the result to the RedPacketView; on
 * error it hands the error to an ErrorHandlers routine, whose callback shows the message as a
 * toast or through showError. The two data sources are chosen when the presenter is built: a new
 * TrafficGatewayImpl for transfer and detail calls, and the red packet repository from the
 * DataRegistry singleton.
 */
package com.belrebex.qoffice.biz.im.redpacket;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.protocol.redpacketstruct.RedPacketCheckInfo;
import com.belrebex.protocol.traffic.GiveDetail;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.bonus.traffic.BonusRepository;
import com.belrebex.qoffice.biz.bonus.traffic.TrafficGatewayImpl;
import com.belrebex.qoffice.biz.im.model.RedPacketVo;
import com.belrebex.qoffice.biz.redpacket.facade.RedPacketApi;

public class RedPacketPresenter extends BasePresenter<RedPacketView> {

    private BonusRepository bonusModel = new TrafficGatewayImpl();
    private RedPacketApi redPacketModel = DataRegistry.getInstance().getRedPacketRepository();

    public void loadGiveDetail(long packetId) {
        execute(bonusModel.getGiveDetail(packetId), new RequestCallback<GiveDetail>() {
            @Override
            public void onSuccess(GiveDetail data) {
                getView().showGiveDetail(data);
            }

            @Override
            public void onError(Throwable e) {
                // The handler calls back with a code and a message. Only the message is used here,
                // shown as a toast.
                ErrorHandlers.handleGeneralError(e, this::showErrorMessage);
            }

            private void showErrorMessage(Integer code, String errorMessage) {
                getView().showToast(errorMessage);
            }
        });
    }

    public void checkRedPacket(RedPacketVo packet, double latitude, double longitude, View view) {
        // The request sends the packet id together with the given coordinates. On success the same
        // coordinates are passed to the view as a LatLng beside the result.
        execute(redPacketModel.checkStatus(packet.getPacketId(), latitude, longitude), new RequestCallback<RedPacketCheckInfo>() {
            @Override
            public void onSuccess(RedPacketCheckInfo data) {
                getView().showOpenResult(data, packet, new LatLng(latitude, longitude));
                // The button is enabled again one second after a successful check, and at once on
                // error. This method never disables it, so that step is left to the caller.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != view) {
                            view.setEnabled(true);
                        }
                    }
                }, 1000);
            }

            @Override
            public void onError(Throwable e) {
                view.setEnabled(true);
                ErrorHandlers.handleGeneralError(e, this::showErrorMessage);
            }

            private void showErrorMessage(Integer code, String errorMessage) {
                getView().showToast(errorMessage);
            }
        });
    }

    public void sendRedPacket(long packetId, String toUid) {
        // Unlike the other calls, this one goes through request() and reports failures through
        // handleGroupError. On success the view gets back the packet id it sent.
        request(DataRegistry.getInstance().getImRepository().givePacket(packetId, toUid), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                getView().onPacketGiven(packetId);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleGroupError(e, this::showErrorMessage);
            }

            private void showErrorMessage(Integer code, String errorMessage) {
                getView().showToast(errorMessage);
            }
        });
    }

    public void loadBonusPage(long groupId, int pageNo) {
        execute(bonusModel.giveTraffic2(groupId, pageNo), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // The Boolean result is not checked, so any successful response, true or false,
                // calls onSuccess.
                getView().onSuccess();
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleGeneralError(e, this::showErrorMessage);
            }

            private void showErrorMessage(Integer code, String errorMessage) {
                // Unlike the other error paths, this one passes both the code and the message to
                // the view.
                getView().showError(code, errorMessage);
            }
        });
    }

    public void refreshRedPacket(long packetId) {
        // The call passes false as a third argument to execute. Both the result and any error are
        // ignored, so the screen shows nothing either way.
        execute(redPacketModel.affirmSendMsg(packetId), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(Throwable e) {

            }
        }, false);
    }

}
