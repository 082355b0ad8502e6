/*
 * Wraps two blocking remote clients, the red-packet server and the red-envelopes account service,
 * in RxJava sources for creating, opening, checking and listing packets, for SMS codes and for
 * Alipay account binding. Each package-level method only builds a source with create, so no
 * request runs until subscription. The private do-method then checks connectivity, fills fresh
 * out-parameter holders through one client call, and either emits the result and completes or
 * emits an AceException. Successful account lookups and bindings also store the account info
 * through RedPacketUtils, and the class keeps no state besides its single lazily created instance.
 */
package com.belrebex.qoffice.biz.redpacket.facade;

import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.euic.BindAccountRequest;
import com.belrebex.protocol.euic.BindAccountSignatureRequest;
import com.belrebex.protocol.euic.RedEnvelopesServiceClient;
import com.belrebex.protocol.euic.Response;
import com.belrebex.protocol.euic.SendSmsCodeRequest;
import com.belrebex.protocol.euic.UnbindAccountRequest;
import com.belrebex.protocol.euic.UserBindAccountRequest;
import com.belrebex.protocol.euic.UserBindAccountResponse;
import com.belrebex.protocol.euic.VerifySmsCodeRequest;
import com.belrebex.protocol.redpacketsrv.RedPacketSrvClient;
import com.belrebex.protocol.redpacketstruct.RecvRedPacketOutline;
import com.belrebex.protocol.redpacketstruct.RedPacketCheckInfo;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.protocol.redpacketstruct.RedPacketDetail;
import com.belrebex.protocol.redpacketstruct.ResultMsg;
import com.belrebex.protocol.redpacketstruct.SendRedPacketOutline;
import com.belrebex.protocol.redpacketstruct.SubRedPacketDetail;
import com.belrebex.qoffice.biz.redpacket.RedPacketUtils;
import com.belrebex.qoffice.biz.redpacket.model.AliInfoVO;
import com.belrebex.qoffice.biz.redpacket.model.CreateResultVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketRecordsDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.SubRedPacketDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.mapper.RedPacketMapper;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.TreeMap;

public class RedPacketService extends BaseService {

    /**
     * Created on the first getInstance call and reused after that; the private constructor keeps
     * other classes from making more.
     */
    private static RedPacketService instance;

    private RedPacketService() {
    }

    public static RedPacketService getInstance() {
        if (instance == null) {
            instance = new RedPacketService();
        }

        return instance;
    }

    Observable<CreateResultVO> createRedPacket(RedPacketCreation creation, int payType) {
        // The lambda runs once per subscription, so subscribing twice to the same Observable sends
        // two add requests and creates two packets.
        return Observable.create(e -> doCreateRedPacket(payType, creation, e));
    }

    private void doCreateRedPacket(int payType, RedPacketCreation creation, ObservableEmitter<CreateResultVO> e) throws
            Exception {
        // Every do-method starts with this BaseService check; when it returns false, the method's
        // own code emits nothing and makes no client call.
        if (isThereInternetConnection(e)) {
            // These holders are out-parameters that addRedPacket fills. Their values are read only
            // when the call returns 0; on failure only resultMg's message is used.
            LongResultListener redId = new LongResultListener();
            KfUrlHolder url = new KfUrlHolder();
            ResultMsg resultMg = new ResultMsg();
            TreeMap<Integer, String> map = new TreeMap<>();
            // Only pay type 2 sends a map entry. For example, payType 2 sends {2="MD5"}, while
            // payType 1 or any other value sends an empty TreeMap.
            if (payType == 2) {
                map.put(2, "MD5");
            }
            // A return code of 0 means success; any other value becomes the AceException's code,
            // together with the server's message from resultMg.
            int code = RedPacketSrvClient.get().addRedPacket(creation, payType, map, redId, url, resultMg);
            if (code == 0) {
                // The result pairs the new packet id and the returned URL with the pay type the
                // caller chose.
                e.onNext(new CreateResultVO(redId.getValue(), url.getValue(), payType));
                e.onComplete();
            } else {
                e.onError(new AceException(code, resultMg.getErrMsg()));
            }
        }
    }

    Observable<SubRedPacketDetailVO> openRedPacket2(long redId, String phone, double lat, double lng) {
        return Observable.create(e -> doOpenRedPacket(redId, phone, lat, lng, e));
    }

    private void doOpenRedPacket(long redId, String phone, double lat, double lng,
                                 ObservableEmitter<SubRedPacketDetailVO> e) throws Exception {
        if (isThereInternetConnection(e)) {
            SubRedPacketDetail detail = new SubRedPacketDetail();
            ResultMsg resultMsg = new ResultMsg();
            // This client call takes the longitude before the latitude, the reverse of this
            // method's own parameter order.
            int code = RedPacketSrvClient.get().openRedPacket(redId, phone, lng, lat, detail, resultMsg);
            if (code == 0) {
                SubRedPacketDetailVO vo = RedPacketMapper.INSTANCE.subAce2Vo(detail);
                // A null mapping result is replaced by an empty VO because an RxJava 2 emitter
                // turns onNext(null) into a NullPointerException error instead of an item.
                e.onNext(vo == null ? new SubRedPacketDetailVO() : vo);
                e.onComplete();
            } else {
                e.onError(new AceException(code, resultMsg.getErrMsg()));
            }
        }
    }

    Observable<RedPacketCheckInfo> checkStatus2(long redId, double lat, double lng) {
        return Observable.create(e -> doCheckStatus(redId, lat, lng, e));
    }

    /**
     * The parameter names here are in the opposite order to checkStatus2's, so the value
     * checkStatus2 calls lat arrives here as lng.
     */
    private void doCheckStatus(long redId, double lng, double lat, ObservableEmitter<RedPacketCheckInfo> emitter)
            throws Exception {
        if (isThereInternetConnection(emitter)) {
            RedPacketCheckInfo red = new RedPacketCheckInfo();
            ResultMsg resultMsg = new ResultMsg();
            int code = RedPacketSrvClient.get().checkStatus(redId, lat, lng, red, resultMsg);
            if (code == 0) {
                // The filled protocol object is emitted as it is, without mapping to a VO, and no
                // null guard is needed because it was created here.
                emitter.onNext(red);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code, resultMsg.getErrMsg()));
            }
        }
    }

    Observable<RedPacketDetailVO> getRedPacketDetail2(long redId) {
        return Observable.create(e -> doGetRedPacketDetail(redId, e));
    }

    private void doGetRedPacketDetail(long redId, ObservableEmitter<RedPacketDetailVO> e) throws Exception {
        if (isThereInternetConnection(e)) {
            RedPacketDetail detail = new RedPacketDetail();
            ResultMsg resultMsg = new ResultMsg();
            int code = RedPacketSrvClient.get().getRedPacketDetail(redId, detail, resultMsg);
            if (code == 0) {
                RedPacketDetailVO vo = RedPacketMapper.INSTANCE.ace2Vo(detail);
                // The same null guard as when opening: a null mapping result yields an empty
                // RedPacketDetailVO rather than an error.
                e.onNext(vo == null ? new RedPacketDetailVO() : vo);
                e.onComplete();
            } else {
                e.onError(new AceException(code, resultMsg.getErrMsg()));
            }
        }
    }

    Observable<RedPacketRecordsDetailVO> getRecvRedPacketList2(long startId, int offset) {
        return Observable.create(e -> doGetRecvRedPacketList(startId, offset, e));
    }

    private void doGetRecvRedPacketList(long startId, int offset, ObservableEmitter<RedPacketRecordsDetailVO> e)
            throws Exception {
        if (isThereInternetConnection(e)) {
            // For the received list the client fills the list and four counters. startId and
            // offset are only passed through, so paging is left entirely to the server.
            LongResultListener rId = new LongResultListener();
            LongResultListener totalRecv = new LongResultListener();
            IntResultListener recvNum = new IntResultListener();
            IntResultListener totalNum = new IntResultListener();
            ArrayList<RecvRedPacketOutline> recvRedpacketList = new ArrayList<>();
            ResultMsg resultMsg = new ResultMsg();
            int code = RedPacketSrvClient.get().getRecvRedPacketList(startId, offset, rId, totalRecv, recvNum, totalNum,
                    recvRedpacketList, resultMsg);
            if (code == 0) {
                // The received-list VO takes all four counters, in the order rId, totalRecv,
                // recvNum, totalNum, followed by the list.
                RedPacketRecordsDetailVO vo = new RedPacketRecordsDetailVO(rId.getValue(), totalRecv.getValue(),
                        recvNum.getValue(), totalNum.getValue(), recvRedpacketList);
                e.onNext(vo);
                e.onComplete();
            } else {
                e.onError(new AceException(code, resultMsg.getErrMsg()));
            }
        }
    }

    Observable<RedPacketRecordsDetailVO> getSendRedPacketList2(long startId, int offset) {
        return Observable.create(e -> doGetSendRedPacketList(startId, offset, e));
    }

    private void doGetSendRedPacketList(long startId, int offset, ObservableEmitter<RedPacketRecordsDetailVO> e)
            throws Exception {
        if (isThereInternetConnection(e)) {
            LongResultListener rId = new LongResultListener();
            LongResultListener totalRecv = new LongResultListener();
            IntResultListener recvNum = new IntResultListener();
            ArrayList<SendRedPacketOutline> sendRedPacketList = new ArrayList<>();
            ResultMsg resultMsg = new ResultMsg();
            // The sent-list call fills only three counters, so its VO is built with the
            // constructor that has no total-number argument.
            int code = RedPacketSrvClient.get().getSendRedPacketList(startId, offset, rId, totalRecv, recvNum,
                    sendRedPacketList, resultMsg);
            if (code == 0) {
                RedPacketRecordsDetailVO vo = new RedPacketRecordsDetailVO(rId.getValue(), totalRecv.getValue(),
                        recvNum.getValue(), sendRedPacketList);
                e.onNext(vo);
                e.onComplete();
            } else {
                e.onError(new AceException(code, resultMsg.getErrMsg()));
            }
        }
    }

    Observable<AliInfoVO> getAliInfo() {
        return Observable.create(this::doGetAliInfo);
    }

    private void doGetAliInfo(ObservableEmitter<AliInfoVO> emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            UserBindAccountRequest request = new UserBindAccountRequest();
            // Each account-service request here that takes a pay type sets it to 1: the account
            // lookup, the signature, binding and unbinding.
            request.setPayType(1);

            UserBindAccountResponse aliResponse = new UserBindAccountResponse();
            Response response = new Response();
            // Failure is checked at two levels. A nonzero transport code becomes
            // AceException(code) with no message. A code of 0 with getSuccess() false uses the
            // response's own code, cast to int, and its message.
            int code = RedEnvelopesServiceClient.get().getUserBindAccount(request, aliResponse, response);
            if (code == 0) {
                if (response.getSuccess()) {
                    AliInfoVO info = RedPacketMapper.INSTANCE.ace2Vo(aliResponse);
                    // The info is saved before it is emitted; if saving throws, Observable.create
                    // routes the exception to onError and no item is emitted.
                    RedPacketUtils.saveUserInfo(info);
                    emitter.onNext(info);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException((int) response.getCode(), response.getMessage()));
                }
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    Observable<Long> getRedPacketMaxMoney2() {
        // Unlike the other red-packet calls, this one takes no ResultMsg, so a failure carries
        // only the code.
        return Observable.create(e -> {
            if (isThereInternetConnection(e)) {
                LongResultListener maxMoney = new LongResultListener();
                int code = RedPacketSrvClient.get().getRedPacketMaxMoney(maxMoney);
                if (code == 0) {
                    e.onNext(maxMoney.getValue());
                    e.onComplete();
                } else {
                    e.onError(new AceException(code));
                }
            }
        });
    }

    Completable affirmSendMsg2(long id) {
        // Completes without a value once the server accepts the confirmation for this id; any
        // nonzero code becomes an error.
        return Completable.create(e -> doAffirmSendMsg(id, e));
    }

    private void doAffirmSendMsg(long redId, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            ResultMsg resultMsg = new ResultMsg();
            int code = RedPacketSrvClient.get().affirmSendMsg(redId, resultMsg);
            if (code == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code, resultMsg.getErrMsg()));
            }
        }
    }

    Completable sendSmsCode2(int codeType, String key) {
        return Completable.create(e -> doSendSmsCode(codeType, key, e));
    }

    private void doSendSmsCode(int codeType, String key, CompletableEmitter emitter) throws Exception {
        // codeType and key are passed through unchanged, and the caller chooses them. Success is
        // judged on both the transport code and the response flag.
        if (isThereInternetConnection(emitter)) {
            SendSmsCodeRequest request = new SendSmsCodeRequest();
            request.setCodeType(codeType);
            request.setKey(key);
            Response response = new Response();
            int code = RedEnvelopesServiceClient.get().sendSmsCode(request, response);
            if (code == 0) {
                if (response.getSuccess()) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException((int) response.getCode(), response.getMessage()));
                }
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    Completable verifySmsCode2(String code, String key) {
        // The second argument becomes the request's key; RedPacketApiImpl passes its openId
        // parameter into this slot.
        return Completable.create(e -> doVerifySmsCode(code, key, e));

    }

    private void doVerifySmsCode(String code, String key, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            VerifySmsCodeRequest request = new VerifySmsCodeRequest();
            request.setCode(code);
            request.setKey(key);
            Response response = new Response();
            int result = RedEnvelopesServiceClient.get().verifySmsCode(request, response);
            if (result == 0) {
                if (response.getSuccess()) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException((int) response.getCode(), response.getMessage()));
                }
            } else {
                emitter.onError(new AceException(result));
            }
        }

    }

    Observable<String> getBindAccountSignature() {
        return Observable.create(this::doGetBindAccountSignature);
    }

    private void doGetBindAccountSignature(ObservableEmitter<String> emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            BindAccountSignatureRequest request = new BindAccountSignatureRequest();
            request.setPayType(1);
            KfUrlHolder url = new KfUrlHolder();
            Response response = new Response();
            int code = RedEnvelopesServiceClient.get().bindAccountSignature(request, url, response);
            if (code == 0) {
                if (response.getSuccess()) {
                    // A null URL is turned into an empty string because RxJava 2 does not allow
                    // null items; an absent signature therefore arrives as "" rather than as an
                    // error.
                    emitter.onNext(url.getValue() != null ? url.getValue() : "");
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException((int) response.getCode(), response.getMessage()));
                }
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    Observable<AliInfoVO> bindAccount2(String code) {
        return Observable.create(e -> doBindAccount(code, e));
    }

    /**
     * Sends the code with pay type 1. On success the filled account response is mapped, saved and
     * emitted, the same path getAliInfo uses for its lookup.
     */
    private void doBindAccount(String code, ObservableEmitter<AliInfoVO> emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            BindAccountRequest request = new BindAccountRequest();
            request.setCode(code);
            request.setPayType(1);
            UserBindAccountResponse response = new UserBindAccountResponse();
            Response resp = new Response();
            int result = RedEnvelopesServiceClient.get().bindAccount(request, response, resp);
            if (result == 0) {
                if (resp.getSuccess()) {
                    AliInfoVO info = RedPacketMapper.INSTANCE.ace2Vo(response);
                    RedPacketUtils.saveUserInfo(info);
                    emitter.onNext(info);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException((int) resp.getCode(), resp.getMessage()));
                }
            } else {
                emitter.onError(new AceException(result));
            }
        }
    }

    Completable unbindAccount2(String code) {
        return Completable.create(e -> doUnbindAccount(code, e));
    }

    private void doUnbindAccount(String code, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            UnbindAccountRequest request = new UnbindAccountRequest();
            request.setCode(code);
            request.setPayType(1);
            // The key is fixed to "unbindAccount" whatever key the caller used, and only the code
            // comes from the caller.
            request.setKey("unbindAccount");
            Response response = new Response();
            int result = RedEnvelopesServiceClient.get().unbindAccount(request, response);
            // The same two-level failure check as the other account-service calls applies here:
            // the transport code first, then the response's success flag.
            if (result == 0) {
                if (response.getSuccess()) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException((int) response.getCode(), response.getMessage()));
                }
            } else {
                emitter.onError(new AceException(result));
            }
        }
    }

}
