/*
 * Declares the login-layer contract: organisation sync and switching, user, message and device
 * lookups, verification codes, password, ticket and QR login, guard-device handling and logout.
 * Results arrive in two styles: RxJava Completable and Observable streams for some operations,
 * DataCallback callbacks for the rest. isWebLogin and getNotifyState answer synchronously. The
 * interface fixes only argument and result types, leaving threading and error delivery to
 * implementations.
 */
package com.belrebex.qoffice.biz.login.data;

import android.support.v4.util.Pair;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.protocol.imlogin.UidOrgInfo;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * 用户登录
 *
 */
public interface LoginApi {

    /**
     * Completable carries no value, so a caller learns only whether the sync for the start to end
     * range completed or failed.
     */
    Completable syncOrgRange(int start, int end);

    Completable switchOrg(long orgId);

    /**
     * Results are typed Object, so subscribers must cast to whatever the implementation emits; the
     * same holds for every Observable<Object> method here.
     */
    Observable<Object> fetchUserInfo(String userId);

    Observable<Object> queryMessages(String userId, int type, int count);

    Observable<Object> queryDevice(String mac, String model);

    Observable<Object> queryLoginToken(String callerPhone, String destPhone, String extras);

    /**
     * Asynchronous counterpart to isWebLogin, which answers synchronously.
     */
    Observable<Boolean> checkLoginState(boolean needLock);

    void onLogin();

    void getGuardDevices(DataCallback<ArrayList<GuardDevice>> callback);

    void getVerifyCode(String countryCode, int type, DataCallback<String> callback);

    /**
     * 获取用户名
     *
     * @param countryCode 国家码
     */
    void checkTicketLogin(String countryCode, DataCallback<String> callback);

    void confirmScanLogin(String countryCode, String password, DataCallback<Void> callback);

    void loginWithCode(String countryCode, String md5Password, GuardDevice device, DataCallback<Boolean> callback);

    /**
     * Same arguments as loginWithCode plus needCheck.
     */
    void login(String countryCode, String md5Password, GuardDevice device, boolean needCheck, DataCallback<Boolean> callback);

    void changePassword(String countryCode, String md5Password, String smsCode, DataCallback<Void> callback);

    void setPassword(String countryCode, String imei, String model, String extend, GuardDevice device, DataCallback<Void> callback);

    void setNotifyState(boolean on, DataCallback<Void> callback);

    Observable<Object> updateDevice(String destPhone, String code, String extras);

    void logoutWeb(DataCallback<Void> callback);

    void deleteGuardDevice(String md5, DataCallback<Void> callback);

    void checkQrLogin(String countryCode, String phone, DataCallback<String> callback);

    void verifyGuardDevice(String deviceId, String status, GuardDevice mGuardDevice, DataCallback<Void> callback);

    void register(String deviceId, String status, String model, String extend, GuardDevice mGuardDevice, DataCallback<Void> callback);

    boolean isWebLogin();

    /**
     * The callback receives two Integer values packed in one Pair; their meaning is set by the
     * implementation.
     */
    void getCallSmsUsage(DataCallback<Pair<Integer, Integer>> callback);

    void loadUidOrgInfos(String countryCode, DataCallback<ArrayList<UidOrgInfo>> callback);

    void confirmTwoDimensionCode(String countryCode, String md5Password, DataCallback<Void> callback);

    /**
     * Synchronous read that pairs with the callback-based setNotifyState.
     */
    boolean getNotifyState();

    /**
     * 主动登出
     */
    Completable logout();
}
