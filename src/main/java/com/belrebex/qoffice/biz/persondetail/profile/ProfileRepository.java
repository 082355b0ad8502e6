/*
 * Implements the profile contract by wrapping blocking client calls in RxJava sources, treating
 * result code 0 as success and turning any other code into an AceException. Sex, birthday, height
 * and weight go through the profile client. Contact remarks are synced per org with an incremental
 * version kept in preferences under "OrgContactDesc" plus the org id. Org custom fields flow
 * through a chain that first reads server versions, then diffs them against cached versions, then
 * fetches only the changed orgs and merges them into a cached map. Both custom keys in preferences
 * are shared state between that chain and getCachedCustomData.
 */
package com.belrebex.qoffice.biz.persondetail.profile;

import android.content.Context;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.db.entity.RemarkEntity;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.exception.NetworkConnectionException;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.entsrv.CustomUpdateDo;
import com.belrebex.protocol.entsrv.EntAdminResult;
import com.belrebex.protocol.entsrv.EntSrvClient;
import com.belrebex.protocol.persondetail.UserProficeCenterClient;
import com.belrebex.protocol.userstoragecenter.UserStorageCenterClient;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class ProfileRepository extends BaseService implements ProfileApi {

    /**
     * Emits no item on success, only completion, because the value type is Void.
     */
    @Override
    public Observable<Void> setSex2(int sex) {
        return Observable.create(e -> doSetSex(sex,e));
    }

    //设置人员的性别
    private static void doSetSex(int sex, ObservableEmitter<Void> e) throws Exception {
        int code = UserProficeCenterClient.get().setSex(sex);
        if (code == 0) {
            e.onComplete();
        } else {
            e.onError(new AceException(code));
        }
    }

    @Override
    public Observable<Void> setBirthday2(long timestamp) {
        return Observable.create(e -> doSetBirthday(timestamp,e));
    }

    //设置生日
    private static void doSetBirthday(long timestamp, ObservableEmitter<Void> e) throws Exception {
        int code = UserProficeCenterClient.get().setBirthday(timestamp);
        if (code == 0) {
            e.onComplete();
        } else {
            e.onError(new AceException(code));
        }
    }

    @Override
    public Observable<String[]> getBirthdayAndSex2() {
        return Observable.create(e -> doGetBirthdayAndSex(e));
    }

    /**
     * Reads both values into result holders and emits them as decimal strings: index 0 is the
     * birthday long and index 1 is the sex int.
     */
    private static void doGetBirthdayAndSex(ObservableEmitter<String[]> e) throws Exception {
        LongResultListener birthday = new LongResultListener();
        IntResultListener sex = new IntResultListener();
        UserProficeCenterClient.get().getBirthdayAndSex(birthday, sex);
        String[] result = new String[2];
        result[0] = birthday.getValue() + "";
        result[1] = sex.getValue() + "";
        e.onNext(result);
        e.onComplete();
    }

    @Override
    public Observable<Integer> getSexAndHW2() {
        return Observable.create(e -> doGetSexAndHW(e));
    }

    /**
     * Only a zero result code caches sex, height and weight in preferences and then emits that
     * code; height and weight are narrowed from long to int before storing.
     */
    private static void doGetSexAndHW(ObservableEmitter<Integer> e) throws Exception {
        IntResultListener sex = new IntResultListener();
        LongResultListener height = new LongResultListener();
        LongResultListener weight = new LongResultListener();

        int code = UserProficeCenterClient.get().getSexAndHW(sex, height, weight);
        if (code == 0) {
            PreferenceHelper.getInstance().putInt2("SEX2", sex.getValue());
            PreferenceHelper.getInstance().putInt2("HEIGHT", (int) height.getValue());
            PreferenceHelper.getInstance().putInt2("WEIGHT", (int) weight.getValue());
            e.onNext(code);
            e.onComplete();
        }
    }

    //type 1:设置性别 2:设置身高 3:设置体重
    @Override
    public Observable<Integer> setInfoByType(int value, int type){
        return Observable.create(e->{
            updateInfoByType(type,value, e);
        });
    }

    /**
     * Checks connectivity before any server call, and maps type to the matching setter. An unknown
     * type leaves code at 0, so type 4 with value 170 emits 170 without contacting the server.
     */
    private void updateInfoByType(int type, int value, ObservableEmitter<Integer> e) throws Exception{
        if(this.isThereInternetConnection()) {
            int code = 0;
            switch (type) {
                case 1:
                    code = UserProficeCenterClient.get().setSex(value);
                    break;
                case 2:
                    code = UserProficeCenterClient.get().setHeight(value);
                    break;
                case 3:
                    code = UserProficeCenterClient.get().setWeight(value);
                    break;
                default:
                    break;
            }
            // On success the written value is echoed back, so subscribers get the new setting
            // rather than the code.
            if(code == 0) {
                e.onNext(value);
                e.onComplete();
            }else{
                e.onError(new AceException(code));
            }
        }else{
            e.onError(new NetworkConnectionException());
        }
    }

    @Override
    public Completable syncOrgContactDesc() {
        // The sync blocks on network calls, so it is moved onto the io scheduler.
        return Completable.create(emitter -> doSyncOrgContactDesc(emitter)).subscribeOn(Schedulers.io());
    }

    /**
     * For each joined org plus org 0, it fetches remarks changed since the stored version, saves
     * them, and records the new version. It then drops local remarks, and asks the server to drop
     * them too, for orgs no longer in that list.
     */
    private void doSyncOrgContactDesc(CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            List<Long> allOrg = AccountManager.getInstance().getOrgIds();
            if (CollectionUtils.isEmpty(allOrg)) {
                allOrg = new ArrayList<>();
            }
            // Appending 0 also makes org 0 count as current in the cleanup query at the end, so
            // its remarks are never deleted there.
            allOrg.add(0L);
            for (Long org : allOrg) {
                long version = PreferenceHelper.getInstance().getLong("OrgContactDesc" + org);
                TreeMap<String, String> desc = new TreeMap<>();
                LongResultListener newVersion = new LongResultListener();
                int code = UserStorageCenterClient.get().getOrgContactDesc(org, version, desc, newVersion);
                // A non-zero code skips that org and keeps its old stored version, so the next
                // sync resumes from the same point.
                if (code == 0) {
                    if (!CollectionUtils.isEmpty(desc)) {
                        ArrayList<RemarkEntity> remarkEntities = new ArrayList<>();
                        // Each uid-to-remark pair becomes one RemarkEntity tagged with the current
                        // org.
                        for (String uid : desc.keySet()) {
                            String remark = desc.get(uid);
                            remarkEntities.add(new RemarkEntity(null, uid, org, remark));
                        }
                        CoreManager.getInstance().getRemarkManager().saveRemarks(remarkEntities);
                    }
                    // The version advances even when no remarks changed, so unchanged orgs send
                    // the latest version next time.
                    PreferenceHelper.getInstance().putLong2("OrgContactDesc" + org, newVersion.getValue());
                }
            }

            // Orgs that have stored remarks but are absent from the synced list are cleaned up
            // locally and on the server; the server deletes are fire-and-forget with no callback.
            ArrayList<Long> noAllOrg = CoreManager.getInstance().getRemarkManager().getOrgIdsNotIn(allOrg);
            if (!CollectionUtils.isEmpty(noAllOrg)) {
                CoreManager.getInstance().getRemarkManager().deleteByOrgIds(noAllOrg);
                for (long org : noAllOrg) {
                    UserStorageCenterClient.get().async_delOrgContactDesc(org, null);
                }
            }
            emitter.onComplete();
        }
    }

    @Override
    public Observable setOrgContactDesc2(long orgId, String uid, String remark) {
        return Observable.create((ObservableOnSubscribe<Object>) e -> doSetOrgContactDesc(orgId, uid, remark, e))
                .compose(RxSchedulers.applySchedulers());
    }

    private void doSetOrgContactDesc(long orgId, String uid, String remark, ObservableEmitter<Object> e) throws Exception {
        if (isThereInternetConnection(e)) {
            LongResultListener newVersion = new LongResultListener();
            int code = UserStorageCenterClient.get().setOrgContactDesc(orgId, uid, remark, newVersion);
            if (code == 0) {
                RemarkEntity entity = new RemarkEntity(null, uid, orgId, remark);
                CoreManager.getInstance().getRemarkManager().saveRemark(entity);
                // Uses the same key form as the bulk sync, so the next sync starts after this
                // write instead of re-fetching it.
                PreferenceHelper.getInstance().putLong2("OrgContactDesc" + String.valueOf(orgId), newVersion.getValue());
                // RxJava 2 forbids null items, so an empty Optional serves as the success signal
                // before completion.
                e.onNext(com.annimon.stream.Optional.empty());
                e.onComplete();
            } else {
                e.onError(new AceException(code));
            }
        }
    }

    /**
     * Three steps run in order: server versions for the orgs, then a diff against cached versions,
     * then a fetch of only the changed orgs merged into the cache.
     */
    @Override
    public Observable<HashMap<Long, ArrayList<CustomUpdateDo>>> getCustomUpdate2(ArrayList<Long> allOrg){
        return getCustomVersion2(allOrg)
                .flatMap((Function<HashMap<Long, Integer>, ObservableSource<Pair<ArrayList<Long>, HashMap<Long, Integer>>>>) hashMap->loadCustomVersionDiff(hashMap))
                .flatMap((Function<Pair<ArrayList<Long>, HashMap<Long, Integer>>, ObservableSource<HashMap<Long, ArrayList<CustomUpdateDo>>>>) pair->fetchChangedCustomData(pair));
    }

    private ObservableSource<Pair<ArrayList<Long>, HashMap<Long, Integer>>> loadCustomVersionDiff(HashMap<Long,Integer> hashMap) throws Exception {
        return diffCustomVersion(hashMap);
    }

    /**
     * With no changed orgs the cached map is returned without a network call.
     */
    private ObservableSource<HashMap<Long, ArrayList<CustomUpdateDo>>> fetchChangedCustomData(Pair<ArrayList<Long>,HashMap<Long,Integer>> pair) throws Exception {
        if(CollectionUtils.isNotEmpty(pair.first)) {
            return getCustomUpdateWithVersion(pair.first, pair.second);
        }else{
            return Observable.just(getCachedCustomData());
        }
    }

    private Observable<HashMap<Long,Integer>> getCustomVersion2(ArrayList<Long> allOrg){
        return Observable.create(e->requestCustomVersion(allOrg,e));
    }

    /**
     * Emits the server's org-to-version map only when the connectivity check passes and the call
     * returns 0.
     */
    private void requestCustomVersion( ArrayList<Long> allOrg,ObservableEmitter<HashMap<Long,Integer>> e)throws Exception{
        if (isThereInternetConnection(e)) {
            HashMap<Long, Integer> outMap = new HashMap<>();
            int code = EntSrvClient.get().getCustomVersion(allOrg, outMap);
            if (code == 0) {
                e.onNext(outMap);
                e.onComplete();
            } else {
                e.onError(new AceException(code));
            }
        }
    }

    /**
     * Fetches custom data for the listed orgs and then persists both the version map and the
     * merged data, so the emitted map is the full cache, not only the fetched orgs.
     */
    public Observable<HashMap<Long, ArrayList<CustomUpdateDo>>> getCustomUpdateWithVersion( ArrayList<Long> list,
                                                                                            HashMap<Long, Integer> versionMap) {
        return Observable.create((ObservableOnSubscribe<HashMap<Long, ArrayList<CustomUpdateDo>>>) e->requestCustomUpdate(list,e))
                .map(map->saveCustomData(versionMap,map));
    }

    private void requestCustomUpdate(ArrayList<Long> list,ObservableEmitter<HashMap<Long, ArrayList<CustomUpdateDo>>> e)throws Exception{
        if (isThereInternetConnection(e)) {
            HashMap<Long, ArrayList<CustomUpdateDo>> customUpdateMap = new HashMap<>();
            int code = EntSrvClient.get().getCustomUpdate(list, customUpdateMap);
            if (code == 0) {
                e.onNext(customUpdateMap);
                e.onComplete();
            } else {
                e.onError(new AceException(code));
            }
        }
    }

    /**
     * The versions are written before the data is merged, and both come from the same fetch.
     */
    private HashMap<Long, ArrayList<CustomUpdateDo>> saveCustomData(HashMap<Long, Integer> versionMap,
                                                                    HashMap<Long, ArrayList<CustomUpdateDo>> customData) throws Exception {
        PreferenceHelper.getInstance().putMap("myself_detail_custom_version", versionMap);
        return cacheCustomData(customData);
    }

    /**
     * Overwrites cached entries org by org; a null or empty update clears the whole cache. Cache
     * {1:a, 2:b} plus update {2:c} gives {1:a, 2:c}.
     */
    private HashMap<Long, ArrayList<CustomUpdateDo>> cacheCustomData(HashMap<Long, ArrayList<CustomUpdateDo>> customUpdate) {
        HashMap<Long, ArrayList<CustomUpdateDo>> map = getCachedCustomData();
        if (CollectionUtils.isNotEmpty(customUpdate)) {
            for (Long key : customUpdate.keySet()) {
                map.put(key, customUpdate.get(key));
            }
        } else {
            map.clear();
        }
        PreferenceHelper.getInstance().putMap("myself_detail_custom_data", map);
        return map;
    }

    @Override
    public HashMap<Long, ArrayList<CustomUpdateDo>> getCachedCustomData() {
        // Deserializes the cached map through a Gson TypeToken so the generic key and list types
        // survive; a missing entry yields a new empty map that nothing else holds.
        HashMap<Long, ArrayList<CustomUpdateDo>> map = (HashMap<Long, ArrayList<CustomUpdateDo>>) PreferenceHelper.getInstance().getObject("myself_detail_custom_data", new TypeToken<HashMap<Long, ArrayList<CustomUpdateDo>>>() {
        }.getType());
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    private Observable<Pair<ArrayList<Long>, HashMap<Long, Integer>>> diffCustomVersion(HashMap<Long, Integer> newVersion) {
        return Observable.create(e->computeCustomVersionDiff(newVersion,e));
    }

    /**
     * Compares server versions with cached ones. Cached {1:3, 2:5, 9:1} and server {1:3, 2:6, 4:1}
     * give changed orgs [2, 4] and a map of {1:3, 2:6, 4:1}, with org 9 dropped. With no cache,
     * every server org counts as changed; with an empty server map, the map is null and the list
     * empty.
     */
    private void computeCustomVersionDiff( HashMap<Long, Integer> inMap, ObservableEmitter<Pair<ArrayList<Long>, HashMap<Long, Integer>>> e)throws Exception{
            ArrayList<Long> diffList = new ArrayList<>();
            HashMap<Long, Integer> resultMap = inMap;
            if (CollectionUtils.isNotEmpty(inMap)) {
                HashMap<Long, Integer> cachedMap = (HashMap<Long, Integer>) PreferenceHelper.getInstance().getObject("myself_detail_custom_version", new TypeToken<HashMap<Long, Integer>>() {
                }.getType());
                if (CollectionUtils.isNotEmpty(cachedMap)) {
                    for (Long org : inMap.keySet()) {
                        // Versions are boxed Integers, so equals compares values where == could
                        // compare distinct objects.
                        if (cachedMap.get(org) == null || !cachedMap.get(org).equals(inMap.get(org))) {
                            diffList.add(org);
                            cachedMap.put(org, inMap.get(org));
                        }
                    }
                    // drop cached versions of orgs that are no longer requested
                    Iterator<Long> iterator = cachedMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while walking the key set.
                        if (inMap.get(iterator.next()) == null) {
                            iterator.remove();
                        }
                    }
                    resultMap = cachedMap;
                } else {
                    diffList.addAll(inMap.keySet());
                }
            } else {
                resultMap = null;
            }
            e.onNext(new Pair<ArrayList<Long>, HashMap<Long, Integer>>(diffList, resultMap));
            e.onComplete();
    }

    /**
     * Success needs both a zero code and a success flag in the result; only then is the value
     * saved locally, and otherwise the error carries the code and the server message.
     */
    @Override
    public Completable updateContractCustom2(final Context ctx,final long orgId, final long uid, final int key, final String value, final String appValue) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {
                if(isThereInternetConnection(e)) {
                    EntAdminResult result = new EntAdminResult();
                    int code = EntSrvClient.get().updateContractCustom(orgId, uid, key, value, appValue, result);
                    if (code == 0 && result.getSuccess()) {
                        saveContractCustomLocal(ctx, orgId, uid, key, value, appValue);
                        e.onComplete();
                    }else{
                        e.onError(new AceException(code,result.getMessage()));
                    }
                }
            }
        });
    }

    /**
     * Records the change in the local contact store together with the signed-in user's id.
     */
    private void saveContractCustomLocal(final Context ctx, final long orgId, final long uid, final int key, final String value, final String appValue) {
        String thisUid = AccountManager.getInstance().getUserId();
        CoreManager.getInstance().getContactManager().saveContractCustom(ctx, orgId, uid, thisUid, key, value, appValue);
    }

}
