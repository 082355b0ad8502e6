/*
 * Contract for phone features. It covers a floating call service that can be stopped, restarted
 * and checked, and screens for call records, order calls and number selection. Group calls can be
 * started from user lists or long uid lists. Call records are added and deleted through RxJava
 * Completables, which signal completion or an error without a value.
 */
package com.belrebex.router.service;

import android.app.Activity;
import android.content.Context;

import com.belrebex.router.model.IUserVo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;

public interface PhoneService {

    void stopFloatServiceForce(Context context);

    void startFloatServiceRestart(Context context);

    void startOrderPhoneDetailActivity(Activity context, long id, int type);

    void startPhoneRecordsActivity(Context context);

    void startSinglePhoneCallActivity(Context context, String tel, String name, String headUrl);

    void startOrderPhoneListActivity(Context context);

    void startPhoneSelectActivity(Context context, String userId, String name, String tel, String headUrl, String email);

    void startPhoneSelectActivity(Context context, List<IUserVo> list);

    /**
     * 设置拨打母电话的 成员列表  并启动 拨打电话   activity
     */
    void startCallForUserVo2GroupPhoneCallActivity(Context context, ArrayList<IUserVo> list);
    /**
     * Takes the same ArrayList input as the group-call starter above, but opens the phone select
     * screen.
     */
    void startCallForUserVo2PhoneSelectActivity(Context context, ArrayList<IUserVo> list);

    void startCallForUserVoFromOrder2GroupPhoneCallActivity(Context context, ArrayList<IUserVo> userPhones);

    void startCallForIds2PhoneUtils(Context context, List<Long> uids);

    void startChoseAndCall2PhoneUtils(Context context);
    /**
     * Variant of startChoseAndCall2PhoneUtils that also receives a list of long uids.
     */
    void startChoseAndCallForIds2PhoneUtils(Context context,List<Long> uids);

    boolean isFloatServiceRunning(Context context);

    void clearGroupPhoneStatus();

    void initUmeetPushMessage();

    Completable addNormalCallRecord(String userId, String proxyUid, String tel);

    /**
     * Deletes by a long proxyUid, whereas addNormalCallRecord takes proxyUid as a String.
     */
    Completable delete(long proxyUid);

    void syncRecord();
}
