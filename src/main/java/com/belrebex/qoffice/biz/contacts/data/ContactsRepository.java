/*
 * Wraps the contacts-related server clients as RxJava Completables and Observables, behind one
 * lazily created shared instance. These clients cover org admins, admin and department-head
 * applications and recommendations, activation SMS, versions, personal settings, virtual codes,
 * org relations and employee photos. Most public methods only build a stream, and the matching
 * private do-method runs on each subscription. That method checks connectivity, makes one blocking
 * client call that fills map, list or holder out-parameters, and treats a return code of 0 as
 * success. Any non-zero code becomes an AceException. On success, Observables emit the filled
 * result once and complete, and Completables just complete.
 */
package com.belrebex.qoffice.biz.contacts.data;

import android.util.Pair;

import com.belrebex.base.component.aace.wrapper.MutableBoolean;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.exception.AdminExistException;
import com.belrebex.base.core.exception.NetworkConnectionException;
import com.belrebex.component.util.CollectionsUtil;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.clientsms.ClientSmsClient;
import com.belrebex.protocol.contacts.ContactsClient;
import com.belrebex.protocol.contacts.OrgConfVo;
import com.belrebex.protocol.contacts.OrgVo;
import com.belrebex.protocol.contacts.RelationUser;
import com.belrebex.protocol.contacts.UserOrgRoleInfo;
import com.belrebex.protocol.entsrv.AdminRole;
import com.belrebex.protocol.entsrv.EntSrvClient;
import com.belrebex.protocol.hremployeeinfo.HrSrvClient;
import com.belrebex.protocol.orgadmin.AdminCacheInfo;
import com.belrebex.protocol.orgadmin.ClientOrgAdminClient;
import com.belrebex.protocol.orgadminapplycenter.OAApplyUserInfo;
import com.belrebex.protocol.orgadminapplycenter.OrgAdminApplyCenterClient;
import com.belrebex.protocol.orgjoinapply.JoinOrgApplyInfo;
import com.belrebex.protocol.orgjoinapply.OrgJoinApplyClient;
import com.belrebex.protocol.userstoragecenter.PersonalSetting;
import com.belrebex.protocol.userstoragecenter.UserStorageCenterClient;
import com.belrebex.protocol.virtualcodesrv.VirtualCodeSrvClient;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.uban.AppConfig;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ContactsRepository extends BaseService {
    private static ContactsRepository instance;

    private ContactsRepository() {

    }

    /**
     * Created on the first call and reused after that; the private constructor keeps other code
     * from making more instances.
     */
    public static ContactsRepository getInstance() {
        if (instance == null) {
            instance = new ContactsRepository();
        }
        return instance;
    }

    /**
     * 创建企业管理员
     */
    public Completable createOrgAdmin(final long orgId, String uid, String mobile, String userName, int roleId, final boolean auto) {
        AdminInfo adminInfo = new AdminInfo();
        // AdminInfo carries roles as a list, so the single roleId is wrapped in a one-element
        // list.
        ArrayList<Integer> roleIds = new ArrayList<>();
        roleIds.add(roleId);
        adminInfo.setRoles(roleIds);
        adminInfo.setMobile(mobile);
        adminInfo.setUid(uid);
        adminInfo.setUserName(userName);

        // fromObservable discards the emitted AdminInfo, so callers see only completion or the
        // error raised by submitOrgAdmin.
        return Completable.fromObservable(submitOrgAdmin(orgId, adminInfo, auto));
    }

    public Observable<AdminInfo> submitOrgAdmin(long orgId, AdminInfo data, boolean auto) {
        // Nothing is sent until subscription, and every new subscription repeats the server call.
        return Observable.create((ObservableOnSubscribe<AdminInfo>) observableEmitter -> doAddOrgAdmin(data, orgId, auto, observableEmitter));
    }

    private void doAddOrgAdmin(AdminInfo data, long orgId, boolean auto, ObservableEmitter<AdminInfo> observableEmitter) throws Exception {
        // This uses the connectivity check that takes the emitter. When that check returns false,
        // this method emits nothing itself, unlike the apply and recommend methods, which emit
        // NetworkConnectionException explicitly.
        if (isThereInternetConnection(observableEmitter)) {
            AdminCacheInfo adminCacheInfo = new AdminCacheInfo();
            // The roles are copied into a new ArrayList, so the request object does not share the
            // list held by the AdminInfo. The create-user field is set to the signed-in user.
            adminCacheInfo.setRoles(new ArrayList<>(data.getRoles()));
            adminCacheInfo.setMobile(data.getMobile());
            adminCacheInfo.setUid(data.getUid());
            adminCacheInfo.setUsername(data.getUserName());
            adminCacheInfo.setCreateUser(AccountManager.getInstance().getUserId());
            int result = ClientOrgAdminClient.get().addOrgAdmin(orgId, adminCacheInfo, auto);
            if (result == 0) {
                // The input AdminInfo is emitted unchanged on success, which lets addOrgAdmins
                // report which entry went through.
                observableEmitter.onNext(data);
                observableEmitter.onComplete();
            } else {
                observableEmitter.onError(new AceException(result));
            }
        }
    }

    public Completable applyOrgAdmin(long orgId, String uid, OAApplyUserInfo userInfo) {
        return Completable.create((CompletableOnSubscribe) completableEmitter -> doApplyOrgAdmin(orgId, uid, userInfo, completableEmitter));
    }

    private void doApplyOrgAdmin(long orgId, String uid, OAApplyUserInfo userInfo, CompletableEmitter completableEmitter) throws Exception {
        if (isThereInternetConnection()) {
            // The flag starts false and is read after the call. If it reads true after a return
            // code of 0, the subscriber gets AdminExistException instead of completion, so
            // "already exists" arrives as an error even though the call succeeded.
            MutableBoolean isAdminExistListener = new MutableBoolean(false);
            int result = OrgAdminApplyCenterClient.get().apply(orgId, uid, userInfo, isAdminExistListener);
            if (result == 0) {
                if (isAdminExistListener.isAdminExist()) {
                    completableEmitter.onError(new AdminExistException());
                } else {
                    completableEmitter.onComplete();
                }
            } else {
                completableEmitter.onError(new AceException(result));
            }
        } else {
            completableEmitter.onError(new NetworkConnectionException());
        }
    }

    public Completable recommendOrgAdmin(String uid, OAApplyUserInfo applyUserInfo, long orgId, String adminUid, OAApplyUserInfo userInfo) {
        return Completable.create((CompletableOnSubscribe) completableEmitter -> doRecommendOrgAdmin(uid, applyUserInfo, orgId, adminUid, userInfo, completableEmitter));
    }

    private void doRecommendOrgAdmin(String uid, OAApplyUserInfo applyUserInfo, long orgId, String adminUid, OAApplyUserInfo userInfo, CompletableEmitter completableEmitter) throws Exception {
        if (isThereInternetConnection()) {
            MutableBoolean isAdminExistListener = new MutableBoolean(false);
            // The result handling matches doApplyOrgAdmin: code 0 with the admin-exists flag gives
            // AdminExistException, any other non-zero code gives AceException, and having no
            // connection gives NetworkConnectionException.
            int result = OrgAdminApplyCenterClient.get().recommond(uid, applyUserInfo, orgId, adminUid, userInfo, isAdminExistListener);
            if (result == 0) {
                if (isAdminExistListener.isAdminExist()) {
                    completableEmitter.onError(new AdminExistException());
                } else {
                    completableEmitter.onComplete();
                }
            } else {
                completableEmitter.onError(new AceException(result));
            }
        } else {
            completableEmitter.onError(new NetworkConnectionException());
        }
    }

    public Completable sendActiveSmsByOrgId2(long orgId) {
        return Completable.create((CompletableOnSubscribe) completableEmitter -> doSendActiveSmsByOrgId(orgId, completableEmitter));
    }

    /**
     * Only the return code is checked, so completion carries no detail about how many messages
     * went out.
     */
    private void doSendActiveSmsByOrgId(long orgId, CompletableEmitter completableEmitter) throws Exception {
        if (isThereInternetConnection()) {
            int result = ClientSmsClient.get().sendActiveSmsByOrgId(orgId, AppConfig.APP_TYPE);
            if (result == 0) {
                completableEmitter.onComplete();
            } else {
                completableEmitter.onError(new AceException(result));
            }
        } else {
            completableEmitter.onError(new NetworkConnectionException());
        }
    }

    public Completable sendActiveSmsByMobile2(long orgId, String mobile) {
        // The arguments are reordered when forwarded: the do-method takes mobile before orgId.
        return Completable.create((CompletableOnSubscribe) completableEmitter -> doSendActiveSmsByMobile(mobile, orgId, completableEmitter));
    }

    private void doSendActiveSmsByMobile(String mobile, long orgId, CompletableEmitter completableEmitter) throws Exception {
        if (isThereInternetConnection()) {
            int result = ClientSmsClient.get().sendActiveSmsByMobile(mobile, orgId, AppConfig.APP_TYPE);
            if (result == 0) {
                completableEmitter.onComplete();
            } else {
                completableEmitter.onError(new AceException(result));
            }
        } else {
            completableEmitter.onError(new NetworkConnectionException());
        }
    }

    public Observable<TreeMap<Long, ArrayList<AdminCacheInfo>>> getOrgAdminInfos(ArrayList<Long> orgIds) {
        return Observable.create((ObservableOnSubscribe<TreeMap<Long, ArrayList<AdminCacheInfo>>>)
                observableEmitter -> doGetOrgAdminInfos(orgIds, observableEmitter));
    }

    private void doGetOrgAdminInfos(ArrayList<Long> orgIds, ObservableEmitter<TreeMap<Long, ArrayList<AdminCacheInfo>>> observableEmitter) throws Exception {
        // When CollectionsUtil.isNotEmpty rejects orgIds, an empty TreeMap is emitted without
        // checking connectivity or calling the server, so subscribers still receive exactly one
        // value.
        if (CollectionsUtil.isNotEmpty(orgIds)) {
            if (isThereInternetConnection()) {
                TreeMap<Long, ArrayList<AdminCacheInfo>> treeMap = new TreeMap<>();
                // The client fills treeMap, and on code 0 that map is emitted exactly as filled.
                int result = ClientOrgAdminClient.get().getOrgAdminInfo(orgIds, true, treeMap);
                if (result == 0) {
                    observableEmitter.onNext(treeMap);
                    observableEmitter.onComplete();
                } else {
                    observableEmitter.onError(new AceException(result));
                }
            } else {
                observableEmitter.onError(new NetworkConnectionException());
            }
        } else {
            observableEmitter.onNext(new TreeMap<>());
            observableEmitter.onComplete();
        }
    }

    public Observable<TreeMap<Long, AdminRole>> listAdminRoles(ArrayList<Long> orgIds) {
        return Observable.create((ObservableOnSubscribe<TreeMap<Long, AdminRole>>)
                observableEmitter -> doListAdminRoles(orgIds, observableEmitter));
    }

    private void doListAdminRoles(ArrayList<Long> orgIds, ObservableEmitter<TreeMap<Long, AdminRole>> observableEmitter) throws Exception {
        // Unlike doGetOrgAdminInfos, this has no empty-list shortcut, so an empty orgIds still
        // goes to the server, and an offline device gets NetworkConnectionException.
        if (isThereInternetConnection()) {
            TreeMap<Long, AdminRole> treeMap = new TreeMap<>();
            int result = EntSrvClient.get().listAdminRole(orgIds, treeMap);
            if (result == 0) {
                observableEmitter.onNext(treeMap);
                observableEmitter.onComplete();
            } else {
                observableEmitter.onError(new AceException(result));
            }
        } else {
            observableEmitter.onError(new NetworkConnectionException());
        }
    }

    public Observable<TreeMap<Long, Integer>> checkVersions(ArrayList<Long> orgIds) {
        return Observable.create((ObservableOnSubscribe<TreeMap<Long, Integer>>)
                observableEmitter -> doCheckVersions(orgIds, observableEmitter));
    }

    private void doCheckVersions(ArrayList<Long> orgIds, ObservableEmitter<TreeMap<Long, Integer>> observableEmitter) throws Exception {
        // The emitter-taking connectivity check is left to handle the offline case; the map filled
        // by checkVersion is emitted even if it came back empty.
        if (isThereInternetConnection(observableEmitter)) {
            TreeMap<Long, Integer> treeMap = new TreeMap<>();
            int result = EntSrvClient.get().checkVersion(orgIds, treeMap);
            if (result == 0) {
                observableEmitter.onNext(treeMap);
                observableEmitter.onComplete();
            } else {
                observableEmitter.onError(new AceException(result));
            }
        }
    }


    public Completable applyDepartHead2(long orgId, long deptId, String uid, OAApplyUserInfo userInfo) {
        return Completable.create((CompletableOnSubscribe) completableEmitter ->
                doApplyDepartHead(orgId, uid, userInfo, deptId, completableEmitter));
    }

    private void doApplyDepartHead(long orgId, String uid, OAApplyUserInfo userInfo, long deptId, CompletableEmitter completableEmitter) throws Exception {
        if (isThereInternetConnection()) {
            MutableBoolean isAdminExistListener = new MutableBoolean(false);
            // Handled the same way as doApplyOrgAdmin, but scoped to deptId: the admin-exists flag
            // is consulted only after a 0 return code.
            int result = OrgAdminApplyCenterClient.get().applyDepartHead(orgId, uid, userInfo, deptId, isAdminExistListener);
            if (result == 0) {
                if (isAdminExistListener.isAdminExist()) {
                    completableEmitter.onError(new AdminExistException());
                } else {
                    completableEmitter.onComplete();
                }
            } else {
                completableEmitter.onError(new AceException(result));
            }
        } else {
            completableEmitter.onError(new NetworkConnectionException());
        }
    }

    public Completable recommendDepartHead(String uid, OAApplyUserInfo applyUserInfo, long orgId, long deptId, String adminUid, OAApplyUserInfo userInfo) {
        return Completable.create((CompletableOnSubscribe) completableEmitter ->
                doRecommendDepartHead(uid, applyUserInfo, orgId, adminUid, userInfo, deptId, completableEmitter));
    }

    private void doRecommendDepartHead(String uid, OAApplyUserInfo applyUserInfo, long orgId, String adminUid, OAApplyUserInfo userInfo, long deptId, CompletableEmitter completableEmitter) throws Exception {
        if (isThereInternetConnection()) {
            MutableBoolean isAdminExistListener = new MutableBoolean(false);
            // Follows doRecommendOrgAdmin, with deptId added; the same three error outcomes apply.
            int result = OrgAdminApplyCenterClient.get().recommondDepartHead(uid, applyUserInfo, orgId, adminUid, userInfo, deptId, isAdminExistListener);
            if (result == 0) {
                if (isAdminExistListener.isAdminExist()) {
                    completableEmitter.onError(new AdminExistException());
                } else {
                    completableEmitter.onComplete();
                }
            } else {
                completableEmitter.onError(new AceException(result));
            }
        } else {
            completableEmitter.onError(new NetworkConnectionException());
        }
    }

    public Completable deleteOrgAdminRole(long orgId, ArrayList<String> uids, int roleId) {
        return Completable.create((CompletableOnSubscribe) completableEmitter -> doDeleteOrgAdminRole(orgId, uids, roleId, completableEmitter));
    }

    private void doDeleteOrgAdminRole(long orgId, ArrayList<String> uids, int roleId, CompletableEmitter completableEmitter) throws Exception {
        if (isThereInternetConnection(completableEmitter)) {
            // The whole uid list goes in one call with one roleId, so a single non-zero code fails
            // the Completable for all of them together.
            int result = ClientOrgAdminClient.get().delOrgAdminRole(orgId, uids, roleId);
            if (result == 0) {
                completableEmitter.onComplete();
            } else {
                completableEmitter.onError(new AceException(result));
            }
        }
    }

    public Observable<AdminInfo> addOrgAdmins(long orgId, List<AdminInfo> dataList, boolean auto) {
        // The list is converted to an array for Observable.fromArray; an empty list gives a stream
        // that completes without emitting anything.
        AdminInfo[] adminInfos = new AdminInfo[dataList.size()];
        dataList.toArray(adminInfos);

        // flatMap subscribes to one submitOrgAdmin per entry and merges the AdminInfo values they
        // emit. The first error from any submission ends the whole stream, so entries not yet
        // reported are never emitted. The raw Function type is why apply needs the cast, and
        // submit only restores the typed call.
        return Observable.fromArray(adminInfos).flatMap(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return submit((AdminInfo) o);
            }

            public ObservableSource<AdminInfo> submit(AdminInfo adminInfo) throws Exception {
                return submitOrgAdmin(orgId, adminInfo, auto);
            }
        });
    }

    public Completable checkUserMobile2(ArrayList<Long> orgIds, String uid, String mobile, String areaCode, String countryCode, String countryName) {
        return Completable.create((CompletableOnSubscribe) completableEmitter ->
                doCheckUserMobile(orgIds, uid, mobile, areaCode, countryCode, countryName, completableEmitter));
    }

    private void doCheckUserMobile(ArrayList<Long> orgIds, String uid, String mobile, String areaCode, String countryCode, String countryName, CompletableEmitter completableEmitter) throws Exception {
        if (isThereInternetConnection(completableEmitter)) {
            // Completion means the server accepted the mobile with its area code, country code and
            // country name for these orgs; any non-zero code is surfaced as AceException.
            int result = UserStorageCenterClient.get().checkUserMobile(orgIds, uid, mobile, areaCode, countryCode, countryName);
            if (result == 0) {
                completableEmitter.onComplete();
            } else {
                completableEmitter.onError(new AceException(result));
            }
        }
    }


    public Completable recommendJoinOrg(long orgId, JoinOrgApplyInfo joinOrgApplyInfo) {
        return Completable.create((CompletableOnSubscribe) completableEmitter ->
                doRecommendJoinOrg(orgId, joinOrgApplyInfo, completableEmitter));
    }

    private void doRecommendJoinOrg(long orgId, JoinOrgApplyInfo joinOrgApplyInfo, CompletableEmitter completableEmitter) throws Exception {
        if (isThereInternetConnection(completableEmitter)) {
            // The signed-in user is the recommender. The uid string is parsed with Long.valueOf,
            // and if that throws inside create, the subscriber receives the exception as an error.
            String uid = AccountManager.getInstance().getUserId();
            UserVo userVo = CoreManager.getInstance().getContactManager().getUserByUid(orgId, Long.valueOf(uid));
            // Without the recommender's local contact record, the request is not sent, and
            // joinOrgApplyInfo is left untouched.
            if (userVo == null) {
                completableEmitter.onError(new NullPointerException("userVo is null"));
                return;
            }
            joinOrgApplyInfo.setRecommendUid(uid);
            joinOrgApplyInfo.setRecommendName(userVo.name);

            // A departmentId of 0 takes the org name from AccountManager as the recommender's
            // department name.
            if (userVo.departmentId == 0) {
                String orgName = AccountManager.getInstance().getOrgName(orgId);
                joinOrgApplyInfo.setRecommendDeptName(orgName);
            } else {
                // 用 "/" 拼接推荐人所在的部门路径
                List<BranchVo> path = CoreManager.getInstance().getContactManager().getUserDepartmentPath(orgId, Long.valueOf(uid));
                // The department path is joined with a slash after every name except the last: for
                // example, [Sales, East] becomes "Sales/East". An empty path keeps the initial
                // value.
                String orgTree = "";
                if (CollectionsUtil.isNotEmpty(path)) {
                    for (int i = 0; i < path.size(); i++) {
                        if (i >= path.size() - 1) {
                            orgTree += path.get(i).name;
                        } else {
                            orgTree += path.get(i).name + "/";
                        }
                    }
                }
                joinOrgApplyInfo.setRecommendDeptName(orgTree);
            }
            // The caller's joinOrgApplyInfo is modified in place, so it carries the recommender's
            // uid, name, department and job after subscription.
            joinOrgApplyInfo.setRecommendJob(userVo.title);

            int result = OrgJoinApplyClient.get().recommend(orgId, joinOrgApplyInfo);
            if (result == 0) {
                completableEmitter.onComplete();
            } else {
                completableEmitter.onError(new AceException(result));
            }
        }
    }

    public Completable setDisplayOrgInfo(boolean isDisplay) {
        return Completable.create((CompletableOnSubscribe) completableEmitter ->
                doSetDisplayOrgInfo(isDisplay, completableEmitter));
    }

    private void doSetDisplayOrgInfo(boolean isDisplay, CompletableEmitter completableEmitter) throws Exception {
        if (isThereInternetConnection(completableEmitter)) {
            // A fresh PersonalSetting with only the display flag set is sent.
            PersonalSetting personalSetting = new PersonalSetting();
            personalSetting.setIfDisplayOrgInfo(isDisplay);
            LongResultListener e = new LongResultListener();
            int result = UserStorageCenterClient.get().setPersonalSetting(personalSetting, e);
            if (result == 0) {
                completableEmitter.onComplete();
            } else {
                completableEmitter.onError(new AceException(result));
            }
        }
    }

    public Observable<Boolean> getDisplayOrgInfo() {
        return Observable.create((ObservableOnSubscribe<Boolean>) observableEmitter -> doGetDisplayOrgInfo(observableEmitter));
    }

    private void doGetDisplayOrgInfo(ObservableEmitter<Boolean> observableEmitter) throws Exception {
        if (isThereInternetConnection(observableEmitter)) {
            PersonalSetting personalSetting = new PersonalSetting();
            // Preset to false, so false is emitted if the call returns 0 without writing the flag.
            personalSetting.setIfDisplayOrgInfo(false);
            LongResultListener e = new LongResultListener();
            int result = UserStorageCenterClient.get().getPersonalSetting(0, personalSetting, e);
            if (result == 0) {
                observableEmitter.onNext(personalSetting.getIfDisplayOrgInfo());
                observableEmitter.onComplete();
            } else {
                observableEmitter.onError(new AceException(result));
            }
        }
    }

    public Observable<Map<String, Boolean>> getDisplayOrgInfos(ArrayList<String> uids) {
        return Observable.create((ObservableOnSubscribe<Map<String, Boolean>>) observableEmitter -> doGetDisplayOrgInfos(uids, observableEmitter));
    }

    private void doGetDisplayOrgInfos(ArrayList<String> uids, ObservableEmitter<Map<String, Boolean>> observableEmitter) throws Exception {
        if (isThereInternetConnection(observableEmitter)) {
            TreeMap<String, PersonalSetting> treeMap = new TreeMap<>();
            Map<String, Boolean> result = new HashMap<>();
            // The client fills treeMap with one PersonalSetting per uid it returns.
            int resultCode = UserStorageCenterClient.get().getPersonalSettingBatch(uids, treeMap);
            if (resultCode == 0) {
                // Only keys present in the reply appear in the result, so a uid the server omits
                // is missing from the map rather than mapped to false.
                for (String key : treeMap.keySet()) {
                    result.put(key, treeMap.get(key).getIfDisplayOrgInfo());
                }
                observableEmitter.onNext(result);
                observableEmitter.onComplete();
            } else {
                observableEmitter.onError(new AceException(resultCode));
            }
        }
    }

    public Observable<Map<String, Boolean>> isVirtualCodeValid(Set<String> codeSet) {
        return Observable.create((ObservableOnSubscribe<Map<String, Boolean>>) observableEmitter -> doIsVirtualCodeValid(codeSet, observableEmitter));
    }

    private void doIsVirtualCodeValid(Set<String> codeSet, ObservableEmitter<Map<String, Boolean>> observableEmitter) throws Exception {
        if (isThereInternetConnection(observableEmitter)) {
            TreeMap<String, Boolean> treeMap = new TreeMap<>();
            ArrayList<String> codes = new ArrayList<>();
            // The set is copied because the batch client takes an ArrayList. The filled TreeMap is
            // then emitted directly as the Map result, so its keys come out in sorted order.
            codes.addAll(codeSet);
            int result = VirtualCodeSrvClient.get().isVirtualCodeValidBatch(codes, treeMap);
            if (result == 0){
                observableEmitter.onNext(treeMap);
                observableEmitter.onComplete();
            } else {
                observableEmitter.onError(new AceException(result));
            }
        }
    }


    public Observable<OrgVo> getRelationOrg2(long orgId) {
        return Observable.create(new ObservableOnSubscribe<OrgVo>() {
            @Override
            public void subscribe(ObservableEmitter<OrgVo> observableEmitter) throws Exception {
                // The anonymous subscriber does the work inline instead of delegating to a
                // do-method, but it checks connectivity and result codes in the same way.
                if (isThereInternetConnection(observableEmitter)) {
                    OrgVo orgVo = new OrgVo();
                    int result = ContactsClient.get().getRelationOrg(orgId, orgVo);
                    if (result == 0) {
                        // The org, its departments and its users are saved locally before onNext,
                        // so anything reading the relation org manager during onNext already sees
                        // them. If the server returns an error, nothing is saved.
                        CoreManager.getInstance().getRelationOrgManager().saveRelationOrg(orgVo, orgVo.getDepartments(), orgVo.getUsers());
                        observableEmitter.onNext(orgVo);
                        observableEmitter.onComplete();
                    } else {
                        observableEmitter.onError(new AceException(result));
                    }
                }
            }
        });
    }

    public Observable<ArrayList<RelationUser>> getOrgUserRelations(long orgId, String uid) {
        return Observable.create((ObservableOnSubscribe<ArrayList<RelationUser>>) observableEmitter -> doGetOrgUserRelations(orgId, uid, observableEmitter));
    }

    private void doGetOrgUserRelations(long orgId, String uid, ObservableEmitter<ArrayList<RelationUser>> observableEmitter) throws Exception {
        if (isThereInternetConnection(observableEmitter)) {
            ArrayList<RelationUser> vos = new ArrayList<>();
            // The client fills vos; the list is emitted once and may be empty.
            int result = ContactsClient.get().getOrgUserRelation(orgId, uid, vos);
            if (result == 0) {
                observableEmitter.onNext(vos);
                observableEmitter.onComplete();
            } else {
                observableEmitter.onError(new AceException(result));
            }
        }
    }

    public Observable<List<UserOrgRoleInfo>> getUserOrgRoles(final ArrayList<Long> orgId) {
        return Observable.create((ObservableOnSubscribe<List<UserOrgRoleInfo>>) observableEmitter -> doGetUserOrgRoles(orgId, observableEmitter));
    }

    private void doGetUserOrgRoles(final ArrayList<Long> orgId, ObservableEmitter<List<UserOrgRoleInfo>> observableEmitter) throws Exception {
        if (isThereInternetConnection(observableEmitter)) {
            ArrayList<UserOrgRoleInfo> vos = new ArrayList<>();
            // The whole id list goes in one call together with AppConfig.APP_TYPE, and the filled
            // list is emitted once.
            int result = ContactsClient.get().getUserOrgInfos(orgId, AppConfig.APP_TYPE, vos);
            if (result == 0) {
                observableEmitter.onNext(vos);
                observableEmitter.onComplete();
            } else {
                observableEmitter.onError(new AceException(result));
            }
        }
    }

    public Observable<RelationUser> getOrgRelationInfo2(long orgId, String uid) {
        return Observable.create((ObservableOnSubscribe<RelationUser>) observableEmitter -> doGetOrgRelationInfo(orgId, uid, observableEmitter));
    }

    /**
     * 获取用户在指定企业中的关系信息
     */
    private void doGetOrgRelationInfo(long orgId, String uid,
                                      ObservableEmitter<RelationUser> observableEmitter) throws Exception {
        if (isThereInternetConnection(observableEmitter)) {
            RelationUser vo = new RelationUser();
            // vo is filled by the client and emitted only when code is 0.
            int code = ContactsClient.get().getOrgRelationInfo(orgId, uid, vo);
            if (code == 0) {
                observableEmitter.onNext(vo);
                observableEmitter.onComplete();
            } else {
                observableEmitter.onError(new AceException(code));
            }
        }
    }

    public Observable<OrgConfVo> getOrgConf2(long orgId) {
        return Observable.create((ObservableOnSubscribe<OrgConfVo>) observableEmitter -> doGetOrgConf(orgId, observableEmitter));
    }

    private void doGetOrgConf(long orgId,
                              ObservableEmitter<OrgConfVo> observableEmitter) throws Exception {
        if (isThereInternetConnection(observableEmitter)) {
            OrgConfVo vo = new OrgConfVo();
            // The filled OrgConfVo is emitted once on success; a non-zero code gives AceException
            // with that code.
            int code = ContactsClient.get().getOrgConf(orgId, vo);
            if (code == 0) {
                observableEmitter.onNext(vo);
                observableEmitter.onComplete();
            } else {
                observableEmitter.onError(new AceException(code));
            }
        }
    }

    public Observable<Pair<String, String>> getEmployeePhotoUrl2(long orgId, String uid) {
        return Observable.create((ObservableOnSubscribe<Pair<String, String>>) observableEmitter -> doGetEmployeePhotoUrl(orgId, uid, observableEmitter));
    }

    private void doGetEmployeePhotoUrl(long orgId, String uid,
                                       ObservableEmitter<Pair<String, String>> observableEmitter) throws Exception {

        if (isThereInternetConnection(observableEmitter)) {
            KfUrlHolder qrcode = new KfUrlHolder();
            KfUrlHolder icon = new KfUrlHolder();
            // orgId is sent as its decimal string.
            int code = HrSrvClient.get().getEmployeePhotoUrl(String.valueOf(orgId), uid, qrcode, icon);
            if (code == 0) {
                // The pair holds the icon URL first and the QR code URL second, which is the
                // reverse of the holders' order in the client call.
                observableEmitter.onNext(new Pair<>(icon.getUrl(), qrcode.getUrl()));
                observableEmitter.onComplete();
            } else {
                observableEmitter.onError(new AceException(code));
            }
        }
    }
}
