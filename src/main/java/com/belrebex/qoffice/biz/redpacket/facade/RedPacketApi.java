package com.belrebex.qoffice.biz.redpacket.facade;

import com.belrebex.protocol.redpacketstruct.RedPacketCheckInfo;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.qoffice.biz.redpacket.model.AliInfoVO;
import com.belrebex.qoffice.biz.redpacket.model.CreateResultVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketRecordsDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.SubRedPacketDetailVO;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Red packet and payment-account operations used by the UI. Every method returns a cold Rx source,
 * and no request is sent until subscription.
 */
public interface RedPacketApi {

    /**
     * 发送验证码
     */
    Completable sendSmsCode(int codeType, String key);

    /**
     * @param code   验证码
     * @param openId openId
     */
    Completable verifySmsCode(String code, String openId);

    /**
     * 获取商户支付宝信息
     */
    Observable<AliInfoVO> getAliInfo();


    /**
     * type 1 returns sent red packets. Any other value returns received ones.
     */
    Observable<RedPacketRecordsDetailVO> getRedPacketRecords(int type, long startId, int offset);

    /**
     * Fetches the full detail of one red packet by id.
     */
    Observable<RedPacketDetailVO> getRedPacketDetail(long redId);

    /**
     * 拆红包
     *
     * @param redId 红包Id
     */
    Observable<SubRedPacketDetailVO> getSubRedPacketDetail(long redId, double lat, double lng);

    /**
     * 检查红包状态
     *
     * @param redId       红包Id
     * @param longitude   经度
     * @param latitude    纬度
     */
    Observable<RedPacketCheckInfo> checkStatus(long redId, double longitude, double latitude);

    /**
     * 创建红包
     */
    Observable<CreateResultVO> createRedPacket(RedPacketCreation creation, int payType);

    /**
     * 绑定支付宝账号
     */
    Observable<AliInfoVO> bindAccount(String code);


    /**
     * 确认红包信息已发出
     *
     * @param redId 红包ID
     */
    Completable affirmSendMsg(long redId);


    /**
     * 解除绑定支付宝账号
     */
    Completable unbindAccount(String code);

    /**
     * 获取支付宝账号绑定签名
     */
    Observable<String> getBindAccountSignature();

    /** The largest amount a packet may carry, in fen. */
    Observable<Long> getRedPacketConfig();

    /** Opening a packet is fetching the opener's share of it. */
    default Observable<SubRedPacketDetailVO> openPacket(long redId, double lat, double lng) {
        return getSubRedPacketDetail(redId, lat, lng);
    }

    /** The code for binding or unbinding an account is an SMS code sent under that action's key. */
    default Completable sendBindCode(int codeType, String key) {
        return sendSmsCode(codeType, key);
    }

    /** Submitting the code for an action checks it under the action's key. */
    default Completable submitCodeForAction(String code, String key) {
        return verifySmsCode(code, key);
    }

    /** The plain code submission is the one that unbinds the account. */
    default Completable submitCode(String code) {
        return unbindAccount(code);
    }
}
