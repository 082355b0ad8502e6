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
     * Completable and Observable methods report through Rx; the void methods taking a DataCallback
     * return nothing directly and deliver their result to the callback.
     */
    Completable syncOrgRange(int start, int end);

    Completable deleteOrg(long orgId);

    Observable<Object> fetchUserInfo(String userId);

    Observable<Object> queryMessages(String userId, int type, int count);

    Observable<Object> queryDevice(String mac, String model);

    Observable<Object> queryLoginToken(String callerPhone, String destPhone, String extras);

    /**
     * Asynchronous counterpart to isLoggedIn, which answers synchronously.
     */
    Observable<Boolean> checkLoginState(boolean needLock);

    void clearSession();

    void fetchGuardDevices(DataCallback<ArrayList<GuardDevice>> callback);

    void fetchMessage(String countryCode, int type, DataCallback<String> callback);

    /**
     * 获取用户名
     *
     * @param countryCode 国家码
     */
    void fetchUserName(String countryCode, DataCallback<String> callback);

    /**
     * Takes password as passed, while changePassword and resetPassword take md5Password.
     */
    void updatePassword(String countryCode, String password, DataCallback<Void> callback);

    void verifyDevice(String countryCode, String md5Password, GuardDevice device, DataCallback<Boolean> callback);

    /**
     * Same arguments as verifyDevice plus needCheck.
     */
    void verifyDeviceWithCheck(String countryCode, String md5Password, GuardDevice device, boolean needCheck, DataCallback<Boolean> callback);

    void resetPassword(String countryCode, String md5Password, String smsCode, DataCallback<Void> callback);

    void resetDeviceInfo(String countryCode, String imei, String model, String extend, GuardDevice device, DataCallback<Void> callback);

    void setGuestMode(boolean on, DataCallback<Void> callback);

    Observable<Object> updateDevice(String destPhone, String code, String extras);

    void unbindAllDevices(DataCallback<Void> callback);

    void removeDevice(String md5, DataCallback<Void> callback);

    void fetchSmsCode(String countryCode, String phone, DataCallback<String> callback);

    void unbindDevice(String deviceId, String status, GuardDevice mGuardDevice, DataCallback<Void> callback);

    void bindDevice(String deviceId, String status, String model, String extend, GuardDevice mGuardDevice, DataCallback<Void> callback);

    boolean isLoggedIn();

    /**
     * Delivers a Pair of two Integers, the same shape as the start and end taken by syncOrgRange.
     */
    void fetchOrgRange(DataCallback<Pair<Integer, Integer>> callback);

    void fetchUidOrgs(String countryCode, DataCallback<ArrayList<UidOrgInfo>> callback);

    void changePassword(String countryCode, String md5Password, DataCallback<Void> callback);

    boolean isGuestMode();

    /**
     * 主动登出
     */
    Completable logout();
}
