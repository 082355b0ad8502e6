/*
 * Keeps the user's cloud phone contacts, public service list, organisation keys and recent
 * receiver groups in step between the server and local stores from CoreManager. Most operations
 * are RxJava Observables built with Observable.create. Their task methods first return early when
 * the inherited isThereInternetConnection(emitter) check fails. They then make a blocking client
 * call that yields an int code, and emit either a result or an AceException carrying that code.
 * Fetch methods concat a local cached read ahead of the network read, so subscribers see cached
 * data before fresh data. Org key downloads run on BackgroundExecutor, and their results are
 * applied on the main thread, which then decrypts pending messages.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.eventbus.EventReceiveMessage;
import com.belrebex.core.index.IndexManager;
import com.belrebex.protocol.phonecontacts.PhoneContactsClient;
import com.belrebex.protocol.phonecontacts.UserPhoneInfo;
import com.belrebex.protocol.publicservice.AllServiceStruct;
import com.belrebex.protocol.publicservice.PublicServiceClient;
import com.belrebex.protocol.userstoragecenter.StorageUser;
import com.belrebex.protocol.userstoragecenter.UserStorageCenterClient;
import com.belrebex.qoffice.biz.contacts.data.CloudContactDataSource;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.model.OrgKeyVo;
import com.belrebex.qoffice.biz.contacts.model.ServiceVO;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;
import com.belrebex.qoffice.biz.im.data.impl.ConversationDataImpl;
import com.belrebex.qoffice.biz.im.model.EncMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.app.DataRegistry;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends BaseService, which supplies the isThereInternetConnection(emitter) guard used by the
 * network task methods.
 */
public class CloudContactDataImpl extends BaseService implements CloudContactDataSource {

    @Override
    public Observable saveCloudContacts(List<CloudContactVo> contacts) {
        // Nothing is uploaded until subscription; RxSchedulers.applySchedulers decides which
        // threads the blocking upload and the callbacks run on.
        return Observable.create(emitter -> doUploadCloudContacts(contacts, emitter))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Turns each contact into a UserPhoneInfo keyed by its username and holding the contact's JSON
     * as UTF-8 bytes, then uploads all of them in one batch call.
     */
    private void doUploadCloudContacts(List<CloudContactVo> contactVos, ObservableEmitter<Object> emitter) throws Exception {

        // On a failed connectivity check this method emits nothing itself; whatever terminal event
        // the subscriber receives comes from the helper.
        if (!isThereInternetConnection(emitter)) {
            return;
        }

        ArrayList<UserPhoneInfo> userInfos = new ArrayList<>();

        for (CloudContactVo c : contactVos) {
            UserPhoneInfo info = new UserPhoneInfo();
            info.setKey(c.username);
            // This JSON is the payload that fetchCloudContactsTask later parses back, first with
            // Gson and otherwise field by field.
            String phoneData = AppUtils.toJsonExposed(c);
            try {
                // UTF-8 is a charset every Java platform must support, so the empty catch below
                // does not drop contacts in practice.
                byte[] phoneBytes = phoneData.getBytes("utf-8");
                info.setData(phoneBytes);
                userInfos.add(info);
            } catch (UnsupportedEncodingException e) {
            }
        }

        // A code of zero means success and emits Optional.empty as the single item, since RxJava 2
        // forbids null items. Any other code becomes AceException(retCode).
        int retCode = PhoneContactsClient.get().addUserPhoneData(userInfos);
        if (retCode != 0) {
            emitter.onError(new AceException(retCode));
        } else {
            emitter.onNext(com.annimon.stream.Optional.empty());
            emitter.onComplete();
        }
    }

    private Observable<List<CloudContactVo>> loadLocalContacts2() {
        return Observable.create(emitter -> readLocalContacts(emitter));
    }

    /**
     * Always emits exactly one list, which is empty when the local store returns null or nothing,
     * so the first phase of the concat in fetchCloudContacts always yields an item.
     */
    private static void readLocalContacts(ObservableEmitter<List<CloudContactVo>> emitter) throws Exception {
        List<CloudContactVo> resultContacts = new ArrayList<>();

        List<CloudContactVo> localContacts = CoreManager.getInstance().getCloudContactManager().loadCloudContacts();

        if (localContacts != null && localContacts.size() > 0) {
            resultContacts.addAll(localContacts);
        }
        emitter.onNext(resultContacts);
        emitter.onComplete();
    }

    private Observable<List<CloudContactVo>> fetchCloudContacts2() {
        return Observable.create(emitter -> fetchCloudContactsTask(emitter));
    }

    /**
     * Downloads every stored contact record and parses it into a CloudContactVo. The contactId
     * comes from the record's server index, not from the JSON, so later deleteCloudContacts calls
     * use server ids.
     */
    private void fetchCloudContactsTask(ObservableEmitter<List<CloudContactVo>> emitter) throws Exception {

        if (!isThereInternetConnection(emitter)) {
            return;
        }

        ArrayList<UserPhoneInfo> userinfoList = new ArrayList<>();
        int retCode = PhoneContactsClient.get().getUserPhoneData(userinfoList);
        if (retCode == 0) {
            Gson gson = new Gson();
            CloudContactVo vo;
            List<CloudContactVo> contacts = new ArrayList<>();
            for (UserPhoneInfo info : userinfoList) {
                try {
                    // The Gson path is tried first; any exception, including a malformed payload,
                    // falls through to the field-by-field parse below.
                    String json = new String(info.getData(), "UTF-8");
                    vo = gson.fromJson(json, CloudContactVo.class);
                    vo.contactId = info.getIndex();
                    contacts.add(vo);
                } catch (Exception e) {
                    // Gson could not read the data, parse the fields one by one
                    try {
                        vo = new CloudContactVo();
                        // optString returns an empty string for missing keys, so absent text
                        // fields become "" rather than null.
                        JSONObject json = new JSONObject(new String(info.getData(), "UTF-8"));
                        vo.contactId = info.getIndex();
                        vo.username = json.optString("username");
                        vo.location = json.optString("location");
                        vo.companyname = json.optString("companyname");
                        vo.jobtitle = json.optString("jobtitle");
                        vo.sortkey = json.optString("sortkey");

                        // When the value is a JSON array, optString returns its JSON text, which
                        // JsonUtils parses into a List<String>. When the key is absent the list
                        // field is left at its default.
                        String phonesary = json.optString("phonesary");
                        if (!TextUtils.isEmpty(phonesary)) {
                            vo.phonesary = JsonUtils.fromJson(phonesary, new TypeToken<List<String>>() {
                            }.getType());
                        }

                        String emailsaddress = json.optString("emailsaddress");
                        if (!TextUtils.isEmpty(emailsaddress)) {
                            vo.emailsaddress = JsonUtils.fromJson(emailsaddress, new
                                    TypeToken<List<String>>() {
                                    }.getType());
                        }
                        // A record that neither parser can read is skipped silently, and the
                        // remaining records are still returned.
                        contacts.add(vo);
                    } catch (Exception e2) {
                    }
                }
            }
            // The parsed list is persisted before it is emitted, so the next fetchCloudContacts
            // call's local phase returns it. On a non-zero code nothing is saved and the local
            // cache stays as it was.
            CoreManager.getInstance().getCloudContactManager().saveCloudContacts(contacts);
            emitter.onNext(contacts);
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(retCode));
        }
    }

    @Override
    public Observable fetchCloudContacts() {
        // concat subscribes to the network fetch only after the local read completes, so a
        // subscriber receives two lists, cached then server. When the fetch fails, the cached list
        // has already been delivered before onError.
        return Observable.concat(
                loadLocalContacts2(),
                fetchCloudContacts2()
        ).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable clearCloudContacts() {
        // No scheduler transformer is applied here, so the blocking delete runs on whatever thread
        // subscribes.
        return Observable.create(emitter -> deleteAllCloudContactsTask(emitter));
    }

    private void deleteAllCloudContactsTask(ObservableEmitter<Object> emitter) throws Exception {

        if (!isThereInternetConnection(emitter)) {
            return;
        }

        // The server is cleared first, and the local cache is cleared only on code zero, so a
        // failure leaves local contacts intact.
        int errCode = PhoneContactsClient.get().delUserAllPhoneData();
        if (errCode == 0) {
            CoreManager.getInstance().getCloudContactManager().clearCloudContacts();
            emitter.onNext(com.annimon.stream.Optional.empty());
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(errCode));
        }
    }

    @Override
    public Observable deleteCloudContacts(List<Long> contactIds) {
        return Observable.create(emitter -> deleteCloudContactsTask(contactIds, emitter))
                .compose(RxSchedulers.applySchedulers());
    }

    private void deleteCloudContactsTask(List<Long> contactIds, ObservableEmitter<Object> emitter) throws Exception {

        if (!isThereInternetConnection(emitter)) {
            return;
        }

        // Copies the ids into the ArrayList the client requires. A null entry in contactIds throws
        // a NullPointerException on unboxing, which Observable.create routes to onError.
        ArrayList<Long> deleteIds = new ArrayList<>();
        for (long id : contactIds) {
            deleteIds.add(id);
        }

        int retCode = PhoneContactsClient.get().delUserPhoneData(deleteIds);
        if (retCode == 0) {
            // Local rows are removed only after the server confirms, which keeps the cache a
            // subset of the server data.
            CoreManager.getInstance().getCloudContactManager().deleteCloudContacts(deleteIds);
            emitter.onNext(com.annimon.stream.Optional.empty());
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(retCode));
        }
    }

    @Override
    public Observable<List<ServiceVO>> fetchServices() {
        // Uses applyBackgroundSchedulers rather than applySchedulers, so the delivery threads
        // differ from the contact operations.
        return Observable.<List<ServiceVO>>create(emitter -> fetchServicesTask(emitter))
                .compose(RxSchedulers.applyBackgroundSchedulers());
    }

    private void fetchServicesTask(ObservableEmitter<List<ServiceVO>> emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) {
            return;
        }

        int serviceversion = PreferenceHelper.getInstance().getInt("serviceversion");
        IntResultListener versionResult = new IntResultListener();
        ArrayList<AllServiceStruct> listservice = new ArrayList<>();

        // The client fills versionResult with the server's current version and listservice with
        // the services it sends back for the stored version.
        int errCode = PublicServiceClient.get().getPublicService(serviceversion, versionResult, listservice);
        if (errCode == 0) {
            List<ServiceVO> purelyAll = new ArrayList<>();
            // The new version is stored before the branch. For example, with stored 5 and returned
            // 5 the cached services are read from the local store. With stored 5 and returned 6,
            // the services are rebuilt from listservice. A returned version of 0 always takes the
            // rebuild branch.
            PreferenceHelper.getInstance().putInt2("serviceversion", versionResult.getValue());
            if (serviceversion == versionResult.getValue() && versionResult.getValue() != 0) {
                purelyAll = CoreManager.getInstance().getServiceManager().query();
            } else {
                // An empty listservice leaves the store and the search index untouched, and an
                // empty list is emitted.
                if (listservice.size() > 0) {
                    ServiceVO tem;
                    for (AllServiceStruct s : listservice) {
                        tem = new ServiceVO();
                        tem.setFromNet(s);
                        purelyAll.add(tem);
                    }
                    CoreManager.getInstance().getServiceManager().save(purelyAll);
                    // Rebuilding the service phone index after saving keeps phone-number lookups
                    // in line with the stored services.
                    IndexManager.instance.getServicePhoneIndex().rebuild(purelyAll);
                }
            }
            emitter.onNext(purelyAll);
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(errCode));
        }
    }

    @Override
    public void loadServices(final DataCallback<List<ServiceVO>> callback) {
        // The network is hit only when the local store is empty. Fetch errors are swallowed, so on
        // failure the callback is never invoked.
        List<ServiceVO> services = CoreManager.getInstance().getServiceManager().query();
        if (services == null || services.size() <= 0) {
            fetchServices().subscribeWith(new io.reactivex.observers.DisposableObserver<List<ServiceVO>>() {
                @Override
                public void onNext(List<ServiceVO> list) {
                    callback.onDataReceived(list);
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            callback.onDataReceived(services);
        }
    }

    @Override
    public void removeCloudContact(long orgId) {
        // A missing or empty org key URL means there is nothing to request, so the call is a
        // no-op.
        String orgKeyUrl = AccountManager.getInstance().getOrgKeyUrl(orgId);
        if (TextUtils.isEmpty(orgKeyUrl)) {
            return;
        }
        postOrgKeysRequest(orgKeyUrl, orgId);
    }

    /**
     * Runs the blocking HTTP GET on a BackgroundExecutor thread. One timestamp is read and used
     * both to compute the token and as the timestamp header, so the two stay consistent.
     */
    private void postOrgKeysRequest(final String url, final long orgId) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long timeStamp = AccountManager.getInstance().getTimestamp();
                Request.Builder builder = new Request.Builder();
                Response okResponse = null;
                try {
                    builder.addHeader("token", AccountManager.getInstance().getToken(orgId, timeStamp));
                    builder.addHeader("orgId", String.valueOf(orgId));
                    builder.addHeader("uid", AccountManager.getInstance().getUserId());
                    builder.addHeader("timestamp", String.valueOf(timeStamp));

                    Request.Builder request = builder.url(url).get();
                    okResponse = new OkHttpClient().newCall(request.build()).execute();
                    // Non-success responses and empty bodies are ignored. The expected body has a
                    // "data" array of OrgKeyVo objects.
                    if (okResponse.isSuccessful()) {
                        String json = okResponse.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                JSONArray dataArray = jsonObject.optJSONArray("data");
                                if (dataArray != null && dataArray.length() > 0) {
                                    final List<OrgKeyVo> list = JsonUtils.fromJson(dataArray.toString
                                            (),
                                            new TypeToken<List<OrgKeyVo>>() {
                                            }.getType());
                                    if (list != null && list.size() > 0) {
                                        // Key state is changed on the main thread in this order:
                                        // the keys are added to AccountManager, then persisted,
                                        // and only then are messages decrypted, because decryption
                                        // needs the new keys to be present.
                                        MainThread.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                AccountManager.getInstance().addOrgKeys(orgId, list);
                                                CoreManager.getInstance().getOrgKeyService().saveOrgKeys(orgId, list);
                                                decryptPendingMessages();
                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Any failure, including header or network errors, ends the task quietly, and
                    // the finally block still closes the response so the connection is released.
                    return;
                } finally {
                    if (okResponse != null) {
                        okResponse.close();
                    }
                }
            }
        });
    }

    @Override
    public void setServiceStatus(long orgId, List<Integer> closeKeyIds) {
        String url = AccountManager.getInstance().getOrgKeyUrl(orgId);
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Joins the ids with commas, so [3, 7] becomes "3,7". An empty list gives an empty keyIds
        // parameter, which is still appended. The response is handled by the same org key path as
        // in removeCloudContact.
        String orgKeyUrl = url.trim();
        StringBuilder keyIds = new StringBuilder();
        for (int id : closeKeyIds) {
            keyIds.append(id);
            keyIds.append(",");
        }

        // drop the trailing comma
        String keyIdStr = keyIds.length() > 0 ? keyIds.subSequence(0, keyIds.length() - 1).toString() : "";
        postOrgKeysRequest(AppUtils.addUrlParameter(orgKeyUrl, "keyIds", keyIdStr), orgId);
    }

    /**
     * Retries decryption once new org keys arrive. The open conversation receives a synthetic
     * EventReceiveMessage so it reprocesses its messages. Then each cached conversation whose last
     * message is an EncMessageVo gets that message replaced by its decrypted form.
     */
    private void decryptPendingMessages() {
        String sessionId = DataRegistry.getInstance().getImRepository().getCurrentConversationId();
        if (!TextUtils.isEmpty(sessionId)) {
            ChatConversation source = (ChatConversation) DataRegistry.getInstance().getImRepository().getConversation(sessionId);
            if (source != null) {
                EventReceiveMessage event = new EventReceiveMessage();
                source.onEvent(event);
            }
        }

        // decrypt all cached sessions
        List<ChatConversation> sessions = DataRegistry.getInstance().getImRepository().getConversations();

        if (sessions == null || sessions.size() <= 0) {
            return;
        }

        List<ChatConversation> decryptedSessions = null;
        for (MessageDataSource source : sessions) {
            MessageVo messageVo = source.getLastMessage();
            if (messageVo == null || !(messageVo instanceof EncMessageVo)) {
                continue;
            }

            // A null result means the message still cannot be decrypted, so that conversation is
            // left unchanged.
            MessageVo decryptMessage = ChatConversation.decryptMessage(messageVo);
            if (decryptMessage == null) {
                continue;
            }

            // The list is created lazily, so refreshConversations runs only when at least one
            // conversation actually changed.
            if (decryptedSessions == null) {
                decryptedSessions = new ArrayList<>();
            }

            ChatConversation conversationImpl = (ChatConversation) source;
            conversationImpl.setLastMessage(decryptMessage);
            decryptedSessions.add(conversationImpl);
        }

        if (decryptedSessions != null) {
            ConversationDataImpl conversationData = (ConversationDataImpl)
                    DataRegistry.getInstance().getImRepository();
            // All updated conversations are refreshed in one batch rather than once per
            // conversation.
            conversationData.refreshConversations(decryptedSessions);
        }
    }

    @Override
    public Observable fetchContactGroups() {
        // Emits the cached receiver groups first, then the server's groups when the server returns
        // any.
        return Observable.concat(loadCachedReceivers(), fetchRecentContacts())
                .compose(RxSchedulers.applySchedulers());
    }

    private Observable<List<List<UserVo>>> loadCachedReceivers() {
        return Observable.create(emitter -> readCachedReceivers(emitter));
    }

    private void readCachedReceivers(ObservableEmitter<List<List<UserVo>>> emitter) throws Exception {
        // Reads the JSON that fetchRecentContactsTask writes. It always emits one list, which is
        // empty when nothing is cached or when JsonUtils yields null.
        String json = PreferenceHelper.getInstance().getString("schedule_latest_receiver");
        List<List<UserVo>> result = null;
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<List<List<UserVo>>>() {
            }.getType();
            result = JsonUtils.fromJson(json, type);
        }
        if (result == null) {
            result = new ArrayList<>();
        }

        emitter.onNext(result);
        emitter.onComplete();
    }

    private Observable<List<List<UserVo>>> fetchRecentContacts() {
        return Observable.create(emitter -> fetchRecentContactsTask(emitter));
    }

    private void fetchRecentContactsTask(ObservableEmitter<List<List<UserVo>>> emitter) throws
            Exception {

        if (!isThereInternetConnection(emitter)) {
            return;
        }

        TreeMap<Long, ArrayList<StorageUser>> map = new TreeMap<>();

        // The stored time starts at 0. The server returns a new time, which is saved and sent with
        // the next request.
        long cacheTime = PreferenceHelper.getInstance().getLongWithDefault("recent_contacts", 0);
        LongResultListener time = new LongResultListener();
        int errCode = UserStorageCenterClient.get().getRecentContacts(0, 2, cacheTime, map, time);
        if (errCode == 0) {
            PreferenceHelper.getInstance().putLong2("recent_contacts", time.getValue());
            List<List<UserVo>> contacts = new ArrayList<List<UserVo>>();
            // TreeMap iterates its keys in ascending order, and each group is inserted at index 0,
            // so the order is reversed: keys 10, 20 and 30 produce groups ordered 30, 20, 10.
            if (map.size() > 0) {
                Iterator<ArrayList<StorageUser>> iterator = map.values().iterator();
                while (iterator.hasNext()) {
                    ArrayList<StorageUser> tmp = iterator.next();
                    if (tmp == null || tmp.size() <= 0) {
                        continue;
                    }
                    List<UserVo> list = new ArrayList<>();
                    for (StorageUser s : tmp) {
                        // Users with an empty name or uid are dropped. A non-numeric uid makes
                        // Long.valueOf throw NumberFormatException, which Observable.create routes
                        // to onError.
                        if (!TextUtils.isEmpty(s.getName()) && !TextUtils.isEmpty(s.getUid())) {
                            UserVo vo = new UserVo(Long.valueOf(s.getUid()), s.getName());
                            vo.isLogin = true;
                            list.add(vo);
                        }
                    }
                    if (list.size() > 0) {
                        contacts.add(0, list);
                    }
                }
            }
            // When no group survives, only onComplete is sent and the cache is not overwritten, so
            // the cached list from the first phase remains the last value seen.
            if (contacts.size() > 0) {
                PreferenceHelper.getInstance().putObject("schedule_latest_receiver", JsonUtils.toJson(contacts));
                emitter.onNext(contacts);
            }
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(errCode));
        }
    }

    @Override
    public Observable fetchUnsyncedKeys(TreeMap<String, String> values) {
        // There is no connectivity check and no scheduler transformer, so the blocking query runs
        // on the subscribing thread.
        return Observable.create(emitter -> queryUidTypesTask(values, emitter));
    }

    private static void queryUidTypesTask(TreeMap<String, String> values,
            ObservableEmitter<Object> emitter) throws Exception {
        ArrayList<String> ret = new ArrayList<>();
        // The client fills ret with string results for the keys in values.
        int retCode = PublicServiceClient.get().getUidTypeBatch(values, 1, "101", ret);
        if (retCode != 0) {
            // After onError the emitter is already terminated, so RxJava ignores the following
            // onComplete.
            emitter.onError(new AceException(retCode));
            emitter.onComplete();
        } else {
            emitter.onNext(ret);
            emitter.onComplete();
        }
    }


}
