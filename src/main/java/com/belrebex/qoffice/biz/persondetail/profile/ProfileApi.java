/*
 * Contract for personal-profile and contact-card data: reactive calls for sex, birthday, height
 * and weight, per-org contact remarks, org custom fields, and a synchronous read of the cached
 * custom-field map.
 */
package com.belrebex.qoffice.biz.persondetail.profile;

import android.content.Context;

import com.belrebex.protocol.entsrv.CustomUpdateDo;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

public interface ProfileApi {

    /**
     * 根据组织共享通讯录配置的描述,同步用户联系簿，个人信息描述。
     */
    Completable syncOrgContactDesc();


    /**
     * Completes only after the server accepts the custom value; the update is then also saved
     * locally.
     */
    Completable updateContractCustom2(final Context ctx,final long orgId, final long uid, final int key, final String value, final String appValue);

    Observable<String[]> getBirthdayAndSex2();

    Observable<Void> setSex2(int sex);

    Observable<Integer> getSexAndHW2();

    /**
     * type chooses the field to write; the emitted value is the one written.
     */
    Observable<Integer> setInfoByType(int value, int type);

    Observable<Void> setBirthday2(long timestamp);

    Observable<Object> setOrgContactDesc2(long orgId, String uid, String remark);

    /**
     * Fetches only orgs whose custom-field version changed and merges them into the cache.
     */
    Observable<HashMap<Long, ArrayList<CustomUpdateDo>>> getCustomUpdate2(ArrayList<Long> allOrg);

    /**
     * 保存的是Observable<HashMap<Long, ArrayList<CustomUpdateDo>>>的结果
     */
    HashMap<Long, ArrayList<CustomUpdateDo>> getCachedCustomData();
}
