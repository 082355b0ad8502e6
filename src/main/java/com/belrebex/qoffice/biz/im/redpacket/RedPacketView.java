/*
 * Lists the callbacks RedPacketPresenter uses to report results: a given packet, an error code
 * with its message, the result of opening a packet at a location, transfer details, and a general
 * success.
 */
package com.belrebex.qoffice.biz.im.redpacket;

import com.amap.api.maps.model.LatLng;
import com.belrebex.base.core.BaseView;
import com.belrebex.protocol.redpacketstruct.RedPacketCheckInfo;
import com.belrebex.protocol.traffic.GiveDetail;
import com.belrebex.qoffice.biz.im.model.RedPacketVo;

public interface RedPacketView extends BaseView {

    void onPacketGiven(long packetId);

    void showError(int code, String errorMessage);

    void showOpenResult(RedPacketCheckInfo redPacketCheckInfo, RedPacketVo packet, LatLng latLng);

    void showGiveDetail(GiveDetail giveDetail);

    void onSuccess();
}
