/*
 * Wraps blocking enterprise-administration calls on EntSrvClient, ContactsClient and
 * OrgAdminApplyCenterClient as RxJava Observables and Completables, so each request runs only when
 * subscribed, on whatever scheduler the caller subscribes on. Each public method creates a stream
 * whose body is a private helper; the helper builds an empty result holder and out-parameters,
 * makes the call, then turns the integer return code and the holder's success flag into
 * onNext/onComplete or an AceException. A nonzero code usually becomes the exception code, while
 * code 0 with a failed result becomes code -1 with the result message. A few helpers also change
 * local state after success: renaming an organization updates the contacts repository, and leaving
 * one deletes it from storage and OrgDataManager and posts EventOrgLoaded. The single shared
 * instance comes from getInstance.
 */
package com.belrebex.qoffice.biz.admin.enterprise;

import android.text.TextUtils;
import android.util.Pair;

import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.eventbus.EventOrgLoaded;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.contacts.ContactsClient;
import com.belrebex.protocol.contacts.OrgVo;
import com.belrebex.protocol.entsrv.ClientDeptInfo;
import com.belrebex.protocol.entsrv.ClientUser;
import com.belrebex.protocol.entsrv.ClientUserKey;
import com.belrebex.protocol.entsrv.EntAdminResult;
import com.belrebex.protocol.entsrv.EntSrvClient;
import com.belrebex.protocol.entsrv.MobileType;
import com.belrebex.protocol.entsrv.OrgCustomName;
import com.belrebex.protocol.entsrv.OrgExtraData;
import com.belrebex.protocol.entsrv.OrgLogo;
import com.belrebex.protocol.entsrv.UserQuery;
import com.belrebex.protocol.orgadminapplycenter.OAApplyUserInfo;
import com.belrebex.protocol.orgadminapplycenter.OrgAdminApplyCenterClient;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.data.impl.OrgDataManager;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Singleton service; the only field declared here is the cached instance, so each method's
 * behaviour depends on its arguments, the protocol clients and the shared local stores it touches.
 */
public class EnterpriseAdminManager extends BaseService {


    /**
     * volatile so that a thread which sees a non-null reference in the unsynchronized first check
     * also sees the fully constructed object.
     */
    private static volatile EnterpriseAdminManager instance;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private EnterpriseAdminManager() {}

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists; the
     * inner check, made under the class lock, stops two threads that both saw null from each
     * creating one.
     */
    public static EnterpriseAdminManager getInstance() {
        if (instance == null) {
            synchronized (EnterpriseAdminManager.class) {
                if (instance == null) {
                    instance = new EnterpriseAdminManager();
                }
            }
        }
        return instance;
    }

    /**
     * Emits the id from the server result for the saved department, then completes. Nothing is
     * sent until subscription, and each new subscription sends the request again.
     */
    public Observable<Long> saveDept2(ClientDeptInfo ClientDeptInfo) {
        return Observable.create(emitter -> saveDeptSync(ClientDeptInfo, emitter));
    }

    /**
     * Error mapping used by most helpers below: a nonzero return code becomes AceException(code,
     * ...), while code 0 with getSuccess() false becomes AceException(-1, message), so -1 marks a
     * refusal reported in the result rather than a return code. Exceptions thrown by the client
     * call escape this method, and Observable.create passes them to onError.
     */
    private static void saveDeptSync(ClientDeptInfo clientDeptInfo, ObservableEmitter<Long> emitter) throws Exception {
        EntAdminResult result = new EntAdminResult();
        int code = EntSrvClient.get().saveDept(clientDeptInfo, result);
        if (code == 0) {
            if (result.getSuccess()) {
                emitter.onNext(result.getId());
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(-1, result.getMessage()));
            }
        } else {
            emitter.onError(new AceException(code, result.getMessage()));
        }
    }

    /**
     * Completes with no value once the department is deleted; unlike saveDept2, a nonzero return
     * code yields AceException(code) without the result message.
     */
    public Completable deleteDept(ClientDeptInfo clientDeptInfo) {
        return Completable.create(emitter -> deleteDeptSync(clientDeptInfo, emitter));
    }

    private static void deleteDeptSync(ClientDeptInfo clientDeptInfo, CompletableEmitter emitter) throws Exception {
        EntAdminResult result = new EntAdminResult();
        int code = EntSrvClient.get().delClientDept(clientDeptInfo, result);
        if (code == 0) {
            if (result.getSuccess()) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(-1, result.getMessage()));
            }
        } else {
            emitter.onError(new AceException(code));
        }
    }

    /**
     * On success emits a Pair of the result message and the ClientUser list that saveUser fills as
     * its last out-parameter; that list is fresh and empty for each call.
     */
    public Observable<Pair<String, ArrayList<ClientUser>>> saveUsers(ArrayList<ClientUser> list) {
        return Observable.create(emitter -> saveUsersSync(list, emitter));
    }

    private static void saveUsersSync(ArrayList list, ObservableEmitter<Pair<String, ArrayList<ClientUser>>> emitter) throws Exception {
        EntAdminResult result = new EntAdminResult();
        ArrayList<String> repeatPhones = new ArrayList<>();
        ArrayList<ClientUser> repeatUsersVo = new ArrayList<>();
        int code = EntSrvClient.get().saveUser(list, result, repeatPhones, repeatUsersVo);
        if (code == 0) {
            if (result.getSuccess()) {
                emitter.onNext(new Pair<String, ArrayList<ClientUser>>(result.getMessage(), repeatUsersVo));
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(-1, result.getMessage()));
            }
        } else {
            emitter.onError(new AceException(code, result.getMessage()));
        }
    }

    /**
     * Emits the same ClientUser object it was given once the server confirms deletion, so a
     * subscriber can act on the removed entry without keeping its own reference.
     */
    public Observable<ClientUser> deleteUser(ClientUser ClientUser) {
        return Observable.create(emitter -> deleteUserSync(ClientUser, emitter));
    }

    private static void deleteUserSync(ClientUser ClientUser, ObservableEmitter<ClientUser> emitter) throws Exception {
        EntAdminResult result = new EntAdminResult();
        int code = EntSrvClient.get().delUserInfo(ClientUser, result);
        if (code == 0) {
            if (result.getSuccess()) {
                emitter.onNext(ClientUser);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(-1, result.getMessage()));
            }
        } else {
            emitter.onError(new AceException(code));
        }
    }

    /**
     * Emits the users as filled by getUserInfoDetail; a successful call that adds nobody emits an
     * empty list, not an error.
     */
    public Observable<ArrayList<ClientUser>> listUsers(UserQuery userQuery) {
        return Observable.create(emitter -> listUsersSync(userQuery, emitter));
    }

    private static void listUsersSync(UserQuery userQuery, ObservableEmitter<ArrayList<ClientUser>> emitter) throws Exception {
        EntAdminResult result = new EntAdminResult();
        ArrayList<ClientUser> clientUsers = new ArrayList<>();
        int code = EntSrvClient.get().getUserInfoDetail(userQuery, result, clientUsers);
        if (code == 0) {
            if (result.getSuccess()) {
                emitter.onNext(clientUsers);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(-1, result.getMessage()));
            }
        } else {
            emitter.onError(new AceException(code));
        }
    }

    /**
     * Emits the integer the client writes into an IntResultListener out-parameter; orgId, deptId
     * and type are passed through unchanged.
     */
    public Observable<Integer> getSequence2(long orgId, long deptId, int type) {
        return Observable.create(emitter -> getSequenceSync(orgId, deptId, type, emitter));
    }

    private static void getSequenceSync(long orgId, long deptId, int type, ObservableEmitter<Integer> emitter) throws Exception {
        EntAdminResult result = new EntAdminResult();
        IntResultListener sequence = new IntResultListener();
        int code = EntSrvClient.get().getSequence(orgId, deptId, type, result, sequence);
        if (code == 0) {
            if (result.getSuccess()) {
                emitter.onNext(sequence.getValue());
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(-1, result.getMessage()));
            }
        } else {
            emitter.onError(new AceException(code));
        }
    }

    /**
     * The boolean is sent as an int: true becomes 1, false becomes 0.
     */
    public Completable encryptContact2(long orgId, boolean on) {
        return Completable.create(emitter -> encryptContactSync(orgId, on, emitter));
    }

    private static void encryptContactSync(long orgId, boolean on, CompletableEmitter emitter) throws Exception {
        EntAdminResult result = new EntAdminResult();
        int code = EntSrvClient.get().encryptContact(orgId, on ? 1 : 0, result);
        if (code == 0) {
            if (result.getSuccess()) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(-1, result.getMessage()));
            }
        } else {
            emitter.onError(new AceException(code));
        }
    }

    /**
     * Emits the raw int read back through an IntResultListener; no conversion to boolean is made
     * here.
     */
    public Observable<Integer> getEncryptContact2(long orgId) {
        return Observable.create(emitter -> getEncryptContactSync(orgId, emitter));
    }

    private static void getEncryptContactSync(long orgId, ObservableEmitter<Integer> emitter) throws Exception {
        EntAdminResult result = new EntAdminResult();
        IntResultListener isEncrypt = new IntResultListener();
        // Here the value holder comes before the result holder, the reverse of the getSequence
        // call above.
        int code = EntSrvClient.get().getEncryptContact(orgId, isEncrypt, result);
        if (code == 0) {
            if (result.getSuccess()) {
                emitter.onNext(isEncrypt.getValue());
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(-1, result.getMessage()));
            }
        } else {
            emitter.onError(new AceException(code));
        }
    }

    /**
     * Builds an OrgLogo from the id and URL and completes once the server accepts it; the URL is
     * passed as given.
     */
    public Completable saveOrgLogo2(long orgId, String logoUrl) {
        return Completable.create(emitter -> saveOrgLogoSync(orgId, logoUrl, emitter));
    }

    private static void saveOrgLogoSync(long orgId, String logoUrl, CompletableEmitter emitter) throws Exception {
        OrgLogo orgLogo = new OrgLogo();
        orgLogo.setOrgId(orgId);
        orgLogo.setLogoAddress(logoUrl);
        EntAdminResult result = new EntAdminResult();
        int code = EntSrvClient.get().saveOrgLogo(orgLogo, result);
        if (code == 0) {
            if (result.getSuccess()) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(-1, result.getMessage()));
            }
        } else {
            emitter.onError(new AceException(code));
        }
    }

    /**
     * Completes only after the server save and the local name update both succeed, so a subscriber
     * can rely on the contacts repository already holding the new name.
     */
    public Completable saveOrgCustomName(long orgId, String name) {
        return Completable.create(emitter -> saveOrgCustomNameSync(orgId, name, emitter));
    }

    private static void saveOrgCustomNameSync(long orgId, String name, CompletableEmitter emitter) throws Exception {
        EntAdminResult result = new EntAdminResult();
        OrgCustomName orgCustomName = new OrgCustomName();
        orgCustomName.setOrgId(orgId);
        orgCustomName.setCustomName(name);
        int code = EntSrvClient.get().saveOrgCustom(orgCustomName, result);
        if (code == 0) {
            if (result.getSuccess()) {
                // A null or empty name is never written locally; the name is fetched from the
                // server instead.
                if (TextUtils.isEmpty(name)) {
                    // custom name cleared: fall back to the organization's own name
                    OrgVo orgVo = new OrgVo();
                    // Runs only after the custom name was saved; if it fails the stream errors
                    // with its code even though the server already accepted the change, and the
                    // local name is left as it was.
                    int coode2 = ContactsClient.get().getOrgInfo(orgId, orgVo);
                    if (coode2 == 0) {
                        DataRegistry.getInstance().getContactsRepository().updateOrgName(orgId, orgVo.getName());
                        emitter.onComplete();
                    } else {
                        emitter.onError(new AceException(coode2));
                    }
                } else {
                    // Non-empty names go into the repository directly, with no second request.
                    DataRegistry.getInstance().getContactsRepository().updateOrgName(orgId, name);
                    emitter.onComplete();
                }
            } else {
                emitter.onError(new AceException(-1, result.getMessage()));
            }
        } else {
            emitter.onError(new AceException(code));
        }
    }

    /**
     * Never emits null: a missing or empty custom name comes out as the empty string, which
     * matters because RxJava 2 rejects null values in onNext.
     */
    public Observable<String> getOrgCustomName(long orgId) {
        return Observable.create(emitter -> getOrgCustomNameSync(orgId, emitter));
    }

    private static void getOrgCustomNameSync(long orgId, ObservableEmitter<String> emitter) throws Exception {
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(orgId);
        // getOrgsCustomName gets a one-element id list and fills this map keyed by org id; an org
        // with no entry gives null from get.
        TreeMap<Long, String> customMangers = new TreeMap<>();
        int code = ContactsClient.get().getOrgsCustomName(ids, customMangers);
        if (code == 0) {
            String name = customMangers.get(orgId);
            emitter.onNext(TextUtils.isEmpty(name) ? "" : name);
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(code));
        }
    }

    /**
     * Sends the org id and department id list as given and completes with no value.
     */
    public Completable setMobileType2(long orgId, ArrayList<Long> deptIds) {
        return Completable.create(emitter -> setMobileTypeSync(orgId, deptIds, emitter));
    }

    private static void setMobileTypeSync(long orgId, ArrayList deptIds, CompletableEmitter emitter) throws Exception {
        EntAdminResult result = new EntAdminResult();
        int code = EntSrvClient.get().setMobileType(orgId, deptIds, result);
        if (code == 0) {
            if (result.getSuccess()) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(-1, result.getMessage()));
            }
        } else {
            emitter.onError(new AceException(code));
        }
    }

    /**
     * Completes as soon as saveOrgExtra returns 0; there is no result holder, so the return code
     * is the only failure signal and becomes the exception code.
     */
    public Completable saveOrgExtra2(long orgId, String msg) {
        return Completable.create(emitter -> saveOrgExtraSync(orgId, msg, emitter));
    }

    private static void saveOrgExtraSync(long orgId, String msg, CompletableEmitter emitter) throws Exception {
        int code = EntSrvClient.get().saveOrgExtra(orgId, 4, msg);
        if (code == 0) {
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(code));
        }
    }

    /**
     * Emits the OrgExtraData object as filled by getOrgExtra; like saveOrgExtra2 it checks only
     * the return code.
     */
    public Observable<OrgExtraData> getOrgExtra2(long orgId) {
        return Observable.create(emitter -> getOrgExtraSync(orgId, emitter));
    }

    private static void getOrgExtraSync(long orgId, ObservableEmitter<OrgExtraData> emitter) throws Exception {
        OrgExtraData orgExtraData = new OrgExtraData();
        int code = EntSrvClient.get().getOrgExtra(orgId, orgExtraData);
        if (code == 0) {
            emitter.onNext(orgExtraData);
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(code));
        }
    }

    /**
     * Emits the TreeMap that getOrgLogo fills, ordered by its Long keys; an empty map is still a
     * success.
     */
    public Observable<TreeMap<Long, String>> getOrgLogos(ArrayList<Long> orgIds) {
        return Observable.create(emitter -> getOrgLogosSync(orgIds, emitter));
    }

    private static void getOrgLogosSync(ArrayList orgIds, ObservableEmitter<TreeMap<Long, String>> emitter) throws Exception {
        EntAdminResult result = new EntAdminResult();
        TreeMap<Long, String> orgLogoVo = new TreeMap<>();
        int code = EntSrvClient.get().getOrgLogo(orgIds, result, orgLogoVo);
        if (code == 0) {

            if (result.getSuccess()) {
                emitter.onNext(orgLogoVo);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(-1, result.getMessage()));
            }
        } else {
            emitter.onError(new AceException(code));
        }
    }


    /**
     * Emits a Pair of the MobileType from the server, with its department name replaced by a
     * locally built string, and the BranchVo list built from its department ids.
     */
    public Observable<Pair<MobileType, ArrayList<BranchVo>>> getMobileType2(Long orgId) {
        return Observable.create(emitter -> getMobileTypeSync(orgId, emitter));
    }

    private static void getMobileTypeSync(Long orgId, ObservableEmitter<Pair<MobileType, ArrayList<BranchVo>>> emitter) throws Exception {
        EntAdminResult result = new EntAdminResult();
        MobileType mobileType = new MobileType();
        int code = EntSrvClient.get().getMobileType(orgId, mobileType, result);
        if (code == 0) {
            if (result.getSuccess()) {
                // Names are joined in list order. Example: ids [0, 12, 35], where 12 is stored
                // locally as branch B and 35 is not stored: 0 adds the org display name A, 12
                // makes "A、B", 35 is skipped, so deptNames is "A、B" and branchVos holds two
                // entries.
                String deptNames = "";
                ArrayList<BranchVo> branchVos = new ArrayList<>();
                // When isNotEmpty is false the loop is skipped, the department name becomes the
                // empty string and the branch list is empty.
                if (CollectionUtils.isNotEmpty(mobileType.getDeptId())) {
                    for (int i = 0; i < mobileType.getDeptId().size(); i++) {
                        Long deptId = mobileType.getDeptId().get(i);
                        BranchVo branchVo;
                        // department id 0 stands for the whole organization
                        if (deptId == 0L) {
                            // The whole-organization entry is built here rather than read from
                            // storage, named with the org's display name from AccountManager.
                            branchVo = new BranchVo();
                            branchVo.departmentId = deptId;
                            branchVo.name = AccountManager.getInstance().getOrgDisplayName(orgId);
                            deptNames += (deptNames.isEmpty() ? "" : "、") + branchVo.name;
                            branchVos.add(branchVo);
                        } else {
                            // Other ids are looked up in the local contacts storage, not on the
                            // server, so a department not stored locally is dropped from both the
                            // names and the list.
                            branchVo = CoreManager.getInstance().getContactsStorage().getBranch(orgId, deptId);
                            if (branchVo != null) {
                                deptNames += (deptNames.isEmpty() ? "" : "、") + branchVo.name;
                                branchVos.add(branchVo);
                            }

                        }
                        // The separator is added only before a name that follows an earlier one.
                    }
                }
                // Overwrites whatever department name the server returned with the string built
                // above.
                mobileType.setDeptName(deptNames);
                emitter.onNext(new Pair<>(mobileType, branchVos));
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(-1, result.getMessage()));
            }
        } else {
            emitter.onError(new AceException(code));
        }
    }

    /**
     * Emits the ClientDeptInfo filled by getDeptInfoDetail for the given department.
     */
    public Observable<ClientDeptInfo> getDeptInfoDetail2(long orgId, long deptId) {
        return Observable.create(emitter -> getDeptInfoDetailSync(orgId, deptId, emitter));
    }

    private static void getDeptInfoDetailSync(long orgId, long deptId, ObservableEmitter<ClientDeptInfo> emitter) throws Exception {
        EntAdminResult result = new EntAdminResult();
        ClientDeptInfo clientDeptInfo = new ClientDeptInfo();
        int code = EntSrvClient.get().getDeptInfoDetail(orgId, deptId, result, clientDeptInfo);
        if (code == 0) {
            if (result.getSuccess()) {
                emitter.onNext(clientDeptInfo);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(-1, result.getMessage()));
            }
        } else {
            emitter.onError(new AceException(code));
        }
    }

    /**
     * Leaves the organization on the server, then removes it locally and announces the change.
     */
    public Completable exitContacts2(long orgId) {
        return Completable.create(emitter -> exitContactsSync(orgId, emitter));
    }


    private static void exitContactsSync(long orgId, CompletableEmitter emitter) throws Exception {
        EntAdminResult result = new EntAdminResult();
        int code = EntSrvClient.get().exitContacts(orgId, result);
        // Only the return code is checked here, not result.getSuccess(). The local cleanup runs
        // before onComplete, so a subscriber sees the org already gone from storage and
        // OrgDataManager, and EventOrgLoaded already posted on the default EventBus.
        if (code == 0) {
            List<Long> findOrgIds = new ArrayList<>();
            findOrgIds.add(orgId);
            CoreManager.getInstance().getContactsStorage().deleteOrgs(findOrgIds);
            OrgDataManager.getInstance().removeOrg(orgId);
            EventOrgLoaded eventOrgLoaded = new EventOrgLoaded();
            EventBus.getDefault().post(eventOrgLoaded);
            emitter.onComplete();
        } else {
            // On failure nothing local changes, and the exception carries only the result message,
            // not the return code.
            emitter.onError(new AceException(result.getMessage()));
        }
    }

    /**
     * Emits the result message paired with the ClientUserKey list that checkUserDept fills for
     * this phone in the org.
     */
    public Observable<Pair<String, ArrayList<ClientUserKey>>> checkUserDept2(long orgId, String phone) {
        return Observable.create(emitter -> checkUserDeptSync(orgId, phone, emitter));
    }

    private static void checkUserDeptSync(long orgId, String phone, ObservableEmitter<Pair<String, ArrayList<ClientUserKey>>> emitter) throws Exception {
        EntAdminResult result = new EntAdminResult();
        ArrayList<ClientUserKey> clientUserKeys = new ArrayList<>();
        int code = EntSrvClient.get().checkUserDept(orgId, phone, 0L, result, clientUserKeys);
        // code 1011 is delivered like a success, together with the server message
        if (code == 0 || code == 1011) {
            // In both accepted cases the subscriber gets the message the result holder carries but
            // not the code, so the Pair can tell 0 from 1011 only through its contents.
            String msg = result.getMessage();
            emitter.onNext(new Pair<>(msg, clientUserKeys));
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(code, result.getMessage()));
        }
    }

    /**
     * Emits one batch of users from listNoActivation starting at offset. Only the return code is
     * checked, so an empty batch is a normal success.
     */
    public Observable<List<ClientUser>> listNoActivation2(long orgId, int deptId, int offset) {
        return Observable.create(emitter -> listNoActivationSync(orgId, deptId, offset, emitter));
    }

    private static void listNoActivationSync(long orgId, int deptId, int offset, ObservableEmitter<List<ClientUser>> emitter) throws Exception {
        ArrayList<ClientUser> clientUsers = new ArrayList<>();
        EntAdminResult result = new EntAdminResult();
        int code = EntSrvClient.get().listNoActivation(orgId, deptId, offset, clientUsers, result);
        if (code == 0) {
            emitter.onNext(clientUsers);
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(code, result.getMessage()));
        }
    }


    /**
     * Submits a name, phone and organization name through userExperience; unlike the other helpers
     * this one is an instance method, because it calls isThereInternetConnection inherited from
     * BaseService.
     */
    public Completable userExperience2(String name, String phone, String orgName) {
        return Completable.create(emitter -> userExperienceSync(name, phone, orgName, emitter));
    }

    private void userExperienceSync(String name, String phone, String orgName, CompletableEmitter emitter) throws Exception {
        // The request is made only when the check returns true; otherwise this method emits
        // nothing itself, and any terminal signal must come from the check, which receives the
        // emitter.
        if (isThereInternetConnection(emitter)) {
            EntAdminResult result = new EntAdminResult();
            int code = EntSrvClient.get().userExperience(name, phone, orgName, result);
            if (code == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code, result.getMessage()));
            }
        }
    }


    /**
     * Unlike most helpers, a result whose getSuccess() is false is not an error here: the flag is
     * the emitted value, so true and false both arrive through onNext and only a nonzero code
     * fails.
     */
    public Observable<Boolean> checkExperience2(String phone) {
        return Observable.create(emitter -> checkExperienceSync(phone, emitter));
    }

    private static void checkExperienceSync(String phone, ObservableEmitter<Boolean> emitter) throws Exception {
        EntAdminResult result = new EntAdminResult();
        int code = EntSrvClient.get().checkExperience(phone, result);
        if (code == 0) {
            emitter.onNext(result.getSuccess());
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(code, result.getMessage()));
        }
    }

    /** Whether the user is an admin of the current organization. */
    public Observable<Boolean> isAdmin(String uid) {
        // The current org id is read when the callable runs, that is on subscription, so a stream
        // built before switching organizations checks the org current at subscribe time.
        return Observable.fromCallable(() -> AccountManager.getInstance()
                .isOrgAdmin(AccountManager.getInstance().getCurrentOrgId(), uid));
    }

    /**
     * Applies for the user to become the current organization's admin. Completes without a value
     * once the application is in.
     */
    public Observable<Void> applyAdmin(String uid, String name, String mobile) {
        // RxJava 2 cannot emit null, so this Observable<Void> only terminates. A nonzero code from
        // apply becomes AceException(code) with no message, and the org id used is the one current
        // at subscription.
        return Observable.create(emitter -> {
            OAApplyUserInfo info = new OAApplyUserInfo();
            info.setName(name);
            info.setMobile(mobile);
            int code = OrgAdminApplyCenterClient.get().apply(AccountManager.getInstance().getCurrentOrgId(), uid, info,
                    new NumberResultListener());
            if (code == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        });
    }
}
