/*
 * Implements the red-packet API by forwarding each call to the shared RedPacketService instance
 * and returning its deferred Observable or Completable unchanged. Only two methods add logic of
 * their own: opening a packet supplies the logged-in account's phone, and the records listing
 * picks the sent or received list by type.
 */
package com.belrebex.qoffice.biz.redpacket.facade;

import com.belrebex.protocol.redpacketstruct.RedPacketCheckInfo;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.redpacket.model.AliInfoVO;
import com.belrebex.qoffice.biz.redpacket.model.CreateResultVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketRecordsDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.SubRedPacketDetailVO;

import io.reactivex.Completable;
import io.reactivex.Observable;

public class RedPacketApiImpl implements RedPacketApi {

    @Override
    public Observable<CreateResultVO> createRedPacket(RedPacketCreation creation, int payType) {
        return RedPacketService.getInstance().createRedPacket(creation, payType);
    }

    @Override
    public Observable<SubRedPacketDetailVO> getSubRedPacketDetail(long redId, double lat, double lng) {
        // The phone is read from AccountManager when this method is called, not when the returned
        // Observable is subscribed, so a later subscription still uses the account that was
        // current at call time.
        return RedPacketService.getInstance().openRedPacket2(redId, AccountManager.getInstance().getPhone(), lat, lng);
    }


    /**
     * The longitude goes into the slot checkStatus2 names lat and the latitude into lng;
     * doCheckStatus names them back the other way, so the red-packet client finally receives the
     * latitude first and the longitude second.
     */
    @Override
    public Observable<RedPacketCheckInfo> checkStatus(long redId, double longitude, double latitude) {
        return RedPacketService.getInstance().checkStatus2(redId, longitude, latitude);
    }


    @Override
    public Observable<RedPacketDetailVO> getRedPacketDetail(long redId) {
        return RedPacketService.getInstance().getRedPacketDetail2(redId);
    }

    @Override
    public Observable<RedPacketRecordsDetailVO> getRedPacketRecords(int type, long startId, int offset) {
        // Type 1 selects the packets the user sent; every other value, including 0 or a negative,
        // falls through to the received list, with startId and offset passed on unchanged.
        if (type == 1) {
            return RedPacketService.getInstance().getSendRedPacketList2(startId, offset);
        }
        return RedPacketService.getInstance().getRecvRedPacketList2(startId, offset);
    }

    @Override
    public Observable<AliInfoVO> getAliInfo() {
        return RedPacketService.getInstance().getAliInfo();
    }

    @Override
    public Completable affirmSendMsg(long redId) {
        return RedPacketService.getInstance().affirmSendMsg2(redId);
    }

    @Override
    public Completable sendSmsCode(int codeType, String key) {
        return RedPacketService.getInstance().sendSmsCode2(codeType, key);
    }

    @Override
    public Completable verifySmsCode(String code, String openId) {
        return RedPacketService.getInstance().verifySmsCode2(code, openId);
    }

    @Override
    public Observable<String> getBindAccountSignature() {
        return RedPacketService.getInstance().getBindAccountSignature();
    }

    @Override
    public Observable<AliInfoVO> bindAccount(String code) {
        return RedPacketService.getInstance().bindAccount2(code);
    }

    @Override
    public Completable unbindAccount(String code) {
        return RedPacketService.getInstance().unbindAccount2(code);
    }

    @Override
    public Observable<Long> getRedPacketConfig() {
        return RedPacketService.getInstance().getRedPacketMaxMoney2();
    }
}
