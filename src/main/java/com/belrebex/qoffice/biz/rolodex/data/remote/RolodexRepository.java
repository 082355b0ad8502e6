/*
 * Talks to a card server over OkHttp and mirrors each result into a local store reached through
 * CoreManager's rolodex manager, exposing every server operation as an RxJava Observable or
 * Completable. Most public methods wrap a private worker in Observable.create; the worker checks
 * connectivity, builds a request from newRequestBuilder plus operation-specific headers, executes
 * it synchronously, updates the local store, in some cases posts an EventRolodex on the EventBus,
 * and then emits a result or an AceException carrying the HTTP status. The two list reads
 * concatenate a local emission with a remote one, so subscribers see stored data first and server
 * data second. One method writes a card into the device contacts provider rather than the server.
 */
package com.belrebex.qoffice.biz.rolodex.data.remote;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belrebex.base.R;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.util.BodyUtils;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.db.entity.RolodexGroupEntity;
import com.belrebex.base.core.db.generator.BCradInfo;
import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.eventbus.EventRolodex;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.rolodex.common.CardStatus;
import com.belrebex.qoffice.biz.rolodex.common.RolodexContent;
import com.belrebex.qoffice.biz.rolodex.common.RolodexParser;
import com.belrebex.qoffice.biz.rolodex.util.RolodexConverter;
import com.belrebex.qoffice.biz.rolodex.model.RolodexInfoVo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The interface has the same simple name in the parent package, so it is named in full here. Every
 * server call blocks the thread it runs on, so the workers depend on the scheduler composed in by
 * the public methods, or by the caller in the one method that composes none.
 */
public class RolodexRepository extends BaseService implements
        com.belrebex.qoffice.biz.rolodex.data.RolodexRepository {
    /**
     * Media type given to every JSON request body built by executePost.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json");

    /**
     * Preference key under which fetchRemoteRolodex stores the last non-empty card list and
     * emitCachedRolodex reads it back.
     */
    private final String CACHE_KEY = "key_rolodex_list";

    /**
     * A fresh builder is made for every call because callers append their own headers to it, and a
     * shared builder would carry those headers into unrelated requests.
     */
    private Request.Builder newRequestBuilder() {

        Request.Builder builder = new Request.Builder();
        builder.addHeader("Content-Type", "text/plain");
        // The token, user id and org id come from the signed-in account at call time, so a request
        // made after switching organisation carries the new org's values.
        builder.addHeader("token", AccountManager.getInstance().getCurrentOrgJson());
        builder.addHeader("userId", AccountManager.getInstance().getUserId());
        builder.addHeader("orgId", String.valueOf(AccountManager.getInstance().getCurrentOrgId()));
        return builder;
    }

    /**
     * Runs a synchronous GET with a new client per call; IOExceptions propagate to the caller, and
     * the caller owns the returned Response and must close it or read its body.
     */
    private Response executeGet(String url, Request.Builder builder) throws Exception {
        OkHttpClient client = new OkHttpClient();
        Request request = builder.url(url)
                .get().build();
        return client.newCall(request).execute();
    }

    /**
     * Same as executeGet but posts the given string as a JSON body; an empty string still produces
     * a POST with a zero-length body.
     */
    private Response executePost(String url, Request.Builder builder, String body) throws Exception {
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, body);
        Request request = builder.url(url)
                .post(requestBody).build();
        return client.newCall(request).execute();
    }

    /**
     * concat subscribes to the remote source only after the local one completes, so a subscriber
     * receives the stored groups first and the server list second; a remote failure arrives after
     * the local list has already been delivered.
     */
    @Override
    public Observable<List<RolodexGroupEntity>> getGroups() {
        return Observable.concat(loadLocalGroups(), observeRemoteGroups()).compose(RxSchedulers.applySchedulers());
    }

    private Observable<List<RolodexGroupEntity>> loadLocalGroups() {
        return Observable.create((ObservableOnSubscribe<List<RolodexGroupEntity>>) emitter -> {
            emitLocalGroups(emitter);
        });
    }

    /**
     * A null result from the store becomes an empty list, so the first emission of getGroups is
     * never null.
     */
    private static void emitLocalGroups(ObservableEmitter emitter) throws Exception {
        List<RolodexGroupEntity> entities = CoreManager.getInstance().getRolodexManager().getAllRolodexGroups();
        emitter.onNext(entities == null ? new ArrayList<>() : entities);
        emitter.onComplete();
    }

    /**
     * Deferred through Observable.create, so no request is sent until concat reaches this source.
     */
    private Observable<List<RolodexGroupEntity>> observeRemoteGroups() {
        return Observable.create((ObservableOnSubscribe<List<RolodexGroupEntity>>) emitter -> {
            fetchRemoteGroups(emitter);
        });
    }

    /**
     * When the connectivity check reports false this method returns without emitting anything
     * itself.
     */
    private void fetchRemoteGroups(ObservableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) {
            return;
        }

        List<RolodexGroupEntity> groups = new ArrayList<>();

        try {
            // Expects a JSON array of objects with a numeric groupId and a string name, for
            // example [{"groupId":3,"name":"A"}], which yields one entity with id 3 and name "A".
            Response response = executeGet(UrlConfig.cardServerUrl + "group/list", newRequestBuilder());

            if (response.isSuccessful()) {
                String content = BodyUtils.bytesToString(response.body().bytes());

                // An empty body or an empty array skips the store update and emits an empty list,
                // so previously stored groups stay in place.
                if (!TextUtils.isEmpty(content)) {
                    JSONArray jsonArray = new JSONArray(content);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // A missing groupId or name throws a JSONException, which the catch
                            // below turns into onError; since the store update comes after the
                            // loop, a partial list is never written.
                            JSONObject json = new JSONObject(jsonArray.get(i).toString());
                            long id = json.getLong("groupId");
                            String name = json.getString("name");
                            RolodexGroupEntity entity = new RolodexGroupEntity(null, id, name);
                            groups.add(entity);
                        }
                        // The stored group list is replaced as a whole only when the server
                        // returned at least one group.
                        CoreManager.getInstance().getRolodexManager().replaceRolodexGroups(groups);
                    }
                }
                emitter.onNext(groups);
                emitter.onComplete();
            } else {
                response.close();
                // The response is closed here because its body is not read on this path; the
                // status code is still available afterwards for the error.
                emitter.onError(new AceException(response.code()));
            }
        } catch (Throwable throwable) {
            // Network failures, JSON errors and store errors all end the stream through onError
            // rather than being thrown.
            emitter.onError(throwable);
        }
    }

    /**
     * Emits the new group id as a Long, or the int 0 when the server answers with an empty body.
     */
    @Override
    public Observable createGroup(long groupId, String groupName) {
        return Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            createGroupRemote(groupId, groupName, emitter);
        }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * @param groupId sent to the server only when it is not negative
     */
    private void createGroupRemote(long groupId, String name, ObservableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) {
            return;
        }

        // For example groupId -1 and name "Team" give the body {"name":"Team"}, while groupId 5
        // adds "groupId":"5"; the id is sent as a string.
        Map<String, String> map = new HashMap<>();
        if (groupId >= 0) {
            map.put("groupId", String.valueOf(groupId));
        }
        map.put("name", name);
        String body = JsonUtils.toJson(map);
        try {
            Response response = executePost(UrlConfig.cardServerUrl + "group/create", newRequestBuilder(), body);
            if (response.isSuccessful()) {
                // The body is expected to be the bare decimal id of the created group.
                String content = new String(response.body().bytes(), "UTF-8");
                if (!TextUtils.isEmpty(content)) {
                    // A non-numeric body throws NumberFormatException before anything is stored,
                    // and the catch reports it as an error.
                    long gpId = Long.valueOf(content);
                    CoreManager.getInstance().getRolodexManager().insertRolodexGroup(gpId, name);
                    emitter.onNext(Long.valueOf(content));
                } else {
                    // On an empty body no local group is inserted, so the store does not learn
                    // about this group until the next getGroups.
                    emitter.onNext(0);
                }

                emitter.onComplete();
            } else {
                response.close();
                emitter.onError(new AceException(response.code()));
            }
        } catch (Throwable throwable) {
            emitter.onError(throwable);
        }
    }

    /**
     * Emits an empty Optional on success, since the caller only needs the completion.
     */
    @Override
    public Observable deleteGroup(long groupId) {
        return Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            deleteGroupRemote(groupId, emitter);
        }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Only after the server accepts the delete are the local group removed and an EventRolodex
     * with deleteGroupId posted, so listeners never see a delete the server rejected.
     */
    private void deleteGroupRemote(long groupId, ObservableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("groupId", String.valueOf(groupId));
        String body = JsonUtils.toJson(map);
        try {
            Response response = executePost(UrlConfig.cardServerUrl + "group/delete", newRequestBuilder(), body);
            // The body is not needed, so the response is closed at once; isSuccessful and code
            // only read the status line.
            response.close();
            if (response.isSuccessful()) {
                CoreManager.getInstance().getRolodexManager().deleteRolodexGroup(groupId);
                EventRolodex eventRolodex = new EventRolodex();
                eventRolodex.deleteGroupId = groupId;
                EventBus.getDefault().post(eventRolodex);
                emitter.onNext(com.annimon.stream.Optional.empty());
                emitter.onComplete();
            } else
                emitter.onError(new AceException(response.code()));
        } catch (Throwable throwable) {
            emitter.onError(throwable);
        }
    }

    /**
     * The group id is sent only when it is not negative; a negative id leaves groupId out of the
     * request body.
     */
    @Override
    public Observable addCardsToGroup(long groupId, List<String> selectIds) {
        return Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            moveCardsToGroupRemote(groupId, selectIds, emitter);
        }).compose(RxSchedulers.applySchedulers());
    }

    private void moveCardsToGroupRemote(long groupId, List selectIds, ObservableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        if (groupId >= 0) {
            map.put("groupId", String.valueOf(groupId));
        }
        // The ids are serialised as a JSON array, for example {"groupId":"2","cardIds":["a","b"]}.
        map.put("cardIds", selectIds);
        String body = JsonUtils.toJson(map);
        try {
            Response response = executePost(UrlConfig.cardServerUrl + "card/updateGroup", newRequestBuilder(), body);
            if (response.isSuccessful()) {
                // The raw response text is passed through to the subscriber unparsed.
                String content = new String(response.body().bytes());
                // The local cards are moved and an event with the ids and target group is posted
                // before onNext, so listeners and subscribers see the same state.
                CoreManager.getInstance().getRolodexManager().addRolodexInfosToGroup(selectIds, groupId);
                EventRolodex eventRolodex = new EventRolodex();
                eventRolodex.selectIds = selectIds;
                eventRolodex.groupId = groupId;
                EventBus.getDefault().post(eventRolodex);
                emitter.onNext(content);
                emitter.onComplete();
            } else {
                response.close();
                emitter.onError(new AceException(response.code()));
            }
        } catch (Throwable throwable) {
            emitter.onError(throwable);
        }
    }

    /**
     * Emits the stored cards first and then the server list once concat moves on, like getGroups.
     */
    @Override
    public Observable<List<RolodexInfo>> getRecentRolodexInfos() {
        return Observable.concat(getRolodexInfos(), observeRemoteRolodex()).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Has no scheduler composed in, so when called on its own it reads the store on the
     * subscribing thread.
     */
    @Override
    public Observable<List<RolodexInfo>> getRolodexInfos() {
        return Observable.create((ObservableOnSubscribe<List<RolodexInfo>>) emitter -> {
            emitCachedRolodex(emitter);
        });
    }

    private void emitCachedRolodex(ObservableEmitter emitter) throws Exception {

        // Gson needs this TypeToken to rebuild a List<RolodexInfo> from the preference cache,
        // since the element type is lost at runtime.
        Type type = new TypeToken<List<RolodexInfo>>() {
        }.getType();
        List<RolodexInfo> rolodexInfos = CoreManager.getInstance().getRolodexManager().getAllRolodexInfos();
        // The database is preferred, since create, edit and delete keep it current, and the
        // preference cache is read only when the database returns nothing.
        if (rolodexInfos == null) {
            rolodexInfos = (List<RolodexInfo>) PreferenceHelper.getInstance().getObject(CACHE_KEY, type);
        }
        // A null from both the database and the preference cache becomes an empty list, so
        // subscribers never receive null.
        emitter.onNext(rolodexInfos == null ? new ArrayList<>() : rolodexInfos);
        emitter.onComplete();
    }

    private Observable<List<RolodexInfo>> observeRemoteRolodex() {
        return Observable.create((ObservableOnSubscribe<List<RolodexInfo>>) emitter -> {
            fetchRemoteRolodex(emitter);
        });
    }

    /**
     * Fetches the full card list and, when it is non-empty, writes it to both the preference cache
     * and the database, keeping the two fallbacks of emitCachedRolodex in step.
     */
    private void fetchRemoteRolodex(ObservableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) {
            return;
        }

        Request.Builder builder = newRequestBuilder();
        // These two fixed headers are added on top of the account headers only for the list
        // request.
        builder.addHeader("type", "1");
        builder.addHeader("isArtificial", "1");

        try {
            Response response = executeGet(UrlConfig.cardServerUrl + "card/getCard", builder);

            if (response.isSuccessful()) {
                String content = BodyUtils.bytesToString(response.body().bytes());
                List<RolodexInfo> infoList = null;
                if (!TextUtils.isEmpty(content)) {
                    infoList = RolodexParser.parseRolodexInfos(content);

                    // An empty or unparseable list leaves both caches untouched, so
                    // emitCachedRolodex keeps returning the last non-empty list.
                    if (infoList != null && infoList.size() > 0) {
                        PreferenceHelper.getInstance().putObject(CACHE_KEY, infoList);
                        CoreManager.getInstance().getRolodexManager().replaceAllRolodexInfos(infoList);
                    }
                }
                emitter.onNext(infoList == null ? new ArrayList<>() : infoList);
                emitter.onComplete();
            } else {
                response.close();
                emitter.onError(new AceException(response.code()));
            }
        } catch (Throwable throwable) {
            emitter.onError(throwable);
        }
    }

    /**
     * Emits the RolodexInfo built from the server reply, which is also inserted locally and
     * announced as newRolodex.
     */
    @Override
    public Observable createRolodexInfo(String cardId, long orgId, long groupId, String headAddress,
                                        RolodexContent rolodexContent, int cardType) {
        return Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            saveCardRemote(cardId, groupId, headAddress, orgId, cardType, rolodexContent, emitter);
        }).compose(RxSchedulers.applySchedulers());
    }

    private void saveCardRemote(String cardId, long groupId, String headAddress, long orgId, int cardType,
                                RolodexContent rolodexContent, ObservableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) {
            return;
        }

        Request.Builder builder = newRequestBuilder();
        // Card metadata travels in headers and the card content is the request body.
        builder.addHeader("cardId", cardId);
        builder.addHeader("groupId", groupId + "");
        builder.addHeader("headAddress", headAddress);
        // addHeader appends rather than replaces, so this request carries the account's orgId from
        // newRequestBuilder as well as the one passed in.
        builder.addHeader("orgId", orgId + "");
        builder.addHeader("isArtificial", "1");
        builder.addHeader("cardType", String.valueOf(cardType));

        try {
            // The content is re-encoded through a byte array and posted as the JSON body of
            // card/saveCard.
            String content = new String(rolodexContent.getContent().getBytes(), "utf-8");
            Response response = executePost(UrlConfig.cardServerUrl + "card/saveCard", builder, content);
            if (response.isSuccessful()) {
                String result = new String(response.body().bytes(), "UTF-8");

                // The server's reply is combined with the header values and the submitted content
                // to build the local record.
                RolodexInfo rolodexInfo = RolodexConverter.createRolodexInfo(result, headAddress, rolodexContent.getContent(), groupId, cardType);
                CoreManager.getInstance().getRolodexManager().insertRolodexInfo(rolodexInfo);
                EventRolodex eventRolodex = new EventRolodex();
                eventRolodex.newRolodex = rolodexInfo;
                EventBus.getDefault().post(eventRolodex);
                emitter.onNext(rolodexInfo);
                emitter.onComplete();
            } else {
                response.close();
                emitter.onError(new AceException(response.code()));
            }
        } catch (Throwable throwable) {
            emitter.onError(throwable);
        }
    }

    /**
     * Posts to the same card/saveCard endpoint as createRolodexInfo, but without orgId,
     * isArtificial or cardType headers.
     */
    @Override
    public Observable saveRolodex(RolodexInfoVo rolodexInfoVo, RolodexContent rolodexContent) {
        return Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            editCardRemote(rolodexInfoVo, rolodexContent, emitter);
        }).compose(RxSchedulers.applySchedulers());
    }

    private void editCardRemote(RolodexInfoVo rolodexInfoVo, RolodexContent rolodexContent, ObservableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) {
            return;
        }

        Request.Builder builder = newRequestBuilder();
        builder.addHeader("cardId", rolodexInfoVo.getCardId());
        builder.addHeader("groupId", String.valueOf(rolodexInfoVo.getGroupId()));
        builder.addHeader("headAddress", rolodexInfoVo.getHeadAddress());
        try {
            String content = new String(rolodexContent.getContent().getBytes(), "utf-8");
            Response response = executePost(UrlConfig.cardServerUrl + "card/saveCard", builder, content);
            if (response.isSuccessful()) {
                String result = new String(response.body().bytes(), "UTF-8");
                // The view object takes the new content before parsing, so the rebuilt record
                // reflects the edit.
                rolodexInfoVo.setContent(rolodexContent.getContent());
                // The new content is parsed on top of the record derived from the view object, and
                // the result is inserted and announced as editRolodex.
                RolodexInfo rolodexInfo = RolodexParser.parseRolodexInfo(rolodexInfoVo.getContent(),rolodexInfoVo.RolodexInfoFromDb());
                CoreManager.getInstance().getRolodexManager().insertRolodexInfo(rolodexInfo);
                EventRolodex eventRolodex = new EventRolodex();
                eventRolodex.editRolodex = rolodexInfo;
                EventBus.getDefault().post(eventRolodex);
                // Unlike the create path, the subscriber gets the raw server reply string rather
                // than the rebuilt RolodexInfo.
                emitter.onNext(result);
                emitter.onComplete();
            } else {
                response.close();
                emitter.onError(new AceException(response.code()));
            }
        } catch (Throwable throwable) {
            emitter.onError(throwable);
        }
    }

    @Override
    public Observable deleteCard(BCradInfo bCradInfo) {
        return Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            removeCardRemote(bCradInfo, emitter);
        }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Removes a card by its uuid through card/removeCard and, on success, deletes the matching
     * BCradInfo locally; no EventRolodex is posted.
     */
    private void removeCardRemote(BCradInfo bCradInfo, ObservableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) {
            return;
        }

        Request.Builder builder = newRequestBuilder();
        builder.addHeader("cardId", bCradInfo.getUuId());

        try {
            // The card id travels only in the header, so the body is empty.
            Response response = executePost(UrlConfig.cardServerUrl + "card/removeCard", builder, "");
            response.close();
            if (response.isSuccessful()) {
                CoreManager.getInstance().getRolodexManager().deleteBCradInfo(bCradInfo);
                emitter.onNext(com.annimon.stream.Optional.empty());
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(response.code()));
            }
        } catch (Throwable throwable) {
            emitter.onError(throwable);
        }
    }

    @Override
    public Observable deleteRolodexByCardId(String cardId) {
        return Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            removeCardByIdRemote(cardId, emitter);
        }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Calls the same endpoint as removeCardRemote but deletes the local RolodexInfo by card id
     * instead of the BCradInfo record.
     */
    private void removeCardByIdRemote(String cardId, ObservableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) {
            return;
        }

        Request.Builder builder = newRequestBuilder();
        builder.addHeader("cardId", cardId);

        try {
            Response response = executePost(UrlConfig.cardServerUrl + "card/removeCard", builder, "");
            response.close();
            if (response.isSuccessful()) {
                CoreManager.getInstance().getRolodexManager().deleteRolodexInfoByCardId(cardId);
                emitter.onNext(com.annimon.stream.Optional.empty());
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(response.code()));
            }
        } catch (Throwable throwable) {
            emitter.onError(throwable);
        }
    }

    @Override
    public Observable discardCards(List<String> cardIds) {
        return Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            batchRemoveCardsRemote(cardIds, emitter);
        }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Sends all ids in one request, for example {"cardIds":["a","b"]}, and deletes the local cards
     * only after the server accepts them.
     */
    private void batchRemoveCardsRemote(List<String> cardIds, ObservableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("cardIds", cardIds);
        String body = JsonUtils.toJson(map);
        try {
            Response response = executePost(UrlConfig.cardServerUrl + "card/batchRemoveCard", newRequestBuilder(), body);
            response.close();
            if (response.isSuccessful()) {
                CoreManager.getInstance().getRolodexManager().deleteRolodexInfosByCardIds(cardIds);
                emitter.onNext(com.annimon.stream.Optional.empty());
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(response.code()));
            }
        } catch (Throwable throwable) {
            emitter.onError(throwable);
        }
    }

    @Override
    public Observable getRolodexInfo(String cardId) {
        return Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            getCardByIdRemote(cardId, emitter);
        }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * The card id is appended to the path, for example card/getCard/abc.
     */
    private void getCardByIdRemote(String cardId, ObservableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) {
            return;
        }

        try {
            Response response = executeGet(UrlConfig.cardServerUrl + "card/getCard/" + cardId, newRequestBuilder());
            if (response.isSuccessful()) {
                String content = BodyUtils.bytesToString(response.body().bytes());
                // A body that parses to null is treated the same as an HTTP failure.
                RolodexInfo rolodexInfo = RolodexConverter.parseRolodexInfo(content);
                if (rolodexInfo != null) {
                    // The subscriber receives the converted object, not the stored RolodexInfo,
                    // and the early return skips the error path below.
                    emitter.onNext(RolodexConverter.convert(rolodexInfo));
                    emitter.onComplete();
                    return;
                }
            }
            // Reached on a non-success status or a null parse; both produce an AceException with
            // code -1 and a fixed message instead of the HTTP status.
            response.close();
            emitter.onError(new AceException(-1, "名片获取失败"));
        } catch (Throwable throwable) {
            emitter.onError(throwable);
        }
    }

    /**
     * Unlike the other server calls, this path makes no connectivity check before sending.
     */
    @Override
    public Observable uploadCard(BCradInfo bCradInfo, long orgId, int cardType, boolean isArtificialDiscern) {
        return Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            uploadCardRemote(bCradInfo, isArtificialDiscern, orgId, cardType, emitter);
        }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Static and self-contained: it builds its own headers and client instead of using
     * newRequestBuilder, so the Content-Type is application/octet-stream for the raw image upload.
     */
    private static void uploadCardRemote(BCradInfo info, boolean isArtificialDiscern, long orgId, int cardType, ObservableEmitter emitter) throws Exception {

        // The record is stamped and stored with the upload status before any network work, so it
        // exists locally even when the upload then fails.
        info.setDate(DateUtils.formatDate(new Date().getTime()));
        info.setStatus(CardStatus.upload.toString());
        CoreManager.getInstance().getRolodexManager().insertBCradInfo(info);

        // The picture is read from picPath; a missing file fails when OkHttp writes the body,
        // inside the try, and so ends as upload_failed.
        File file = new File(info.getPicPath());
        Request.Builder builder = new Request.Builder();
        builder.addHeader("Content-Type", "application/octet-stream");
        builder.addHeader("token", AccountManager.getInstance().getCurrentOrgJson());
        builder.addHeader("userId", AccountManager.getInstance().getUserId());
        builder.addHeader("isArtificial", isArtificialDiscern ? "1" : "0");
        builder.addHeader("orgId", String.valueOf(orgId));
        builder.addHeader("cardId", info.getUuId());
        // A null group id is sent as "0".
        builder.addHeader("groupId", String.valueOf(info.getGroupId() == null ? 0 : info.getGroupId()));
        builder.addHeader("cardType", String.valueOf(cardType));

        // The file is streamed as the request body rather than loaded into memory first.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        Request request = builder.url(UrlConfig.cardServerUrl + "card/resolve")
                .post(body).build();
        try {
            // A dedicated client with 30-second connect, read and write limits is used here,
            // unlike the default clients of the other calls.
            Response response = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS).build().newCall(request)
                    .execute();
            if (response.isSuccessful()) {
                String content = BodyUtils.bytesToString(response.body().bytes());
                // The same object is stored again with the new status, and the raw server reply is
                // emitted.
                info.setStatus(CardStatus.upload_succeed.toString());
                CoreManager.getInstance().getRolodexManager().insertBCradInfo(info);
                emitter.onNext(content);
                emitter.onComplete();
            } else {
                // The failed status is set on the object and stored again.
                info.setStatus(CardStatus.upload_failed.toString());
                CoreManager.getInstance().getRolodexManager().insertBCradInfo(info);
                response.close();
                emitter.onError(new AceException(response.code()));
            }
        } catch (Throwable throwable) {
            // Any exception, including a timeout, also leaves the stored record marked
            // upload_failed before the error is emitted.
            info.setStatus(CardStatus.upload_failed.toString());
            CoreManager.getInstance().getRolodexManager().insertBCradInfo(info);
            emitter.onError(throwable);
        }
    }

    /**
     * Builds one batch of contact-provider inserts on a background thread and reports the outcome
     * through callback on the main thread.
     */
    @Override
    public void submitRolodexEdit(final Context context, final String name,
                                  final ArrayList<RolodexItemVo> phones, final ArrayList<RolodexItemVo> emails, final ArrayList<RolodexItemVo> orgs,
                                  final ArrayList<RolodexItemVo> extras, final ArrayList<RolodexItemVo> websites,
                                  final ArrayList<RolodexItemVo> ims, final String note, final DataCallback<Boolean> callback) {

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The label map pairs the two arrays by index, so values must have at least as
                // many entries as key, or the loop throws before any contact is written and the
                // callback is never called.
                final String[] key = context.getResources().getStringArray(R.array.rolodex_info_key);
                String[] values = context.getResources().getStringArray(R.array.rolodex_info_values);

                Map<String, String> map = new HashMap<>();
                for (int i = 0; i < key.length; i++) {
                    map.put(key[i], values[i]);
                }

                ArrayList<ContentProviderOperation> contactOperations = new ArrayList<>();
                contactOperations.clear();
                // This raw-contact insert has to stay first, because every data row below copies
                // its new id through a back reference to operation index 0.
                contactOperations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                        .build());
                // 姓名
                if (!TextUtils.isEmpty(name)) {
                    // The name row is added only for a non-empty name; the same back reference
                    // ties it to the raw contact.
                    contactOperations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                            .withValue(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                            .build());
                }

                //手机号
                if (phones != null && phones.size() > 0) {
                    for (int i = 0; i < phones.size(); i++) {
                        RolodexItemVo vo = phones.get(i);
                        if (vo != null && !TextUtils.isEmpty(vo.getKey()) && !TextUtils.isEmpty(vo.getValue())) {
                            // Keys other than the three known ones keep TYPE_CUSTOM, and the label
                            // looked up from the map names the custom type; an unmapped key gives
                            // a null label.
                            int type = ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM;
                            if ("personPhone".equals(vo.getKey())) {
                                type = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
                            } else if ("workFax".equals(vo.getKey())) {
                                type = ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK;
                            } else if ("homeFax".equals(vo.getKey())) {
                                type = ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME;
                            }

                            contactOperations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                                    .withValue(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, type)
                                    .withValue(ContactsContract.CommonDataKinds.Phone.LABEL, map.get(vo.getKey()))
                                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, vo.getValue())
                                    .build());
                        }
                    }
                }

                //邮箱
                if (emails != null && emails.size() > 0) {
                    for (int i = 0; i < emails.size(); i++) {
                        RolodexItemVo vo = emails.get(i);
                        if (vo != null && !TextUtils.isEmpty(vo.getKey()) && !TextUtils.isEmpty(vo.getValue())) {
                            // Email defaults to TYPE_HOME, so a key outside the three known ones
                            // is stored as a home address.
                            int type = ContactsContract.CommonDataKinds.Email.TYPE_HOME;
                            if ("officeEmail".equals(vo.getKey())) {
                                type = ContactsContract.CommonDataKinds.Email.TYPE_WORK;
                            } else if ("personEmail".equals(vo.getKey())) {
                                type = ContactsContract.CommonDataKinds.Email.TYPE_HOME;
                            } else if ("otherEmail".equals(vo.getKey())) {
                                type = ContactsContract.CommonDataKinds.Email.TYPE_OTHER;
                            }

                            contactOperations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, 0)
                                    .withValue(ContactsContract.CommonDataKinds.Email.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE, type)
                                    .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, vo.getValue())
                                    .build());
                        }
                    }
                }

                //单位，职位
                if (orgs != null && orgs.size() > 0) {
                    // Only the first non-empty org value and the first non-empty title value are
                    // kept; for example [title:"CEO", org:"X", org:"Y"] gives company "X" and
                    // title "CEO".
                    String org = "";
                    String title = "";
                    for (int i = 0; i < orgs.size(); i++) {
                        RolodexItemVo vo = orgs.get(i);
                        if (vo != null && !TextUtils.isEmpty(vo.getKey()) && !TextUtils.isEmpty(vo.getValue())) {
                            if (org.length() == 0 && "org".equals(vo.getKey())) {
                                org = vo.getValue();
                            } else if (title.length() == 0 && "title".equals(vo.getKey())) {
                                title = vo.getValue();
                            }
                        }
                    }

                    // A non-empty orgs list always adds this row, even if no usable org or title
                    // was found, in which case both fields are empty strings.
                    contactOperations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID, 0)
                            .withValue(ContactsContract.CommonDataKinds.Organization.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, org)
                            .withValue(ContactsContract.CommonDataKinds.Organization.TITLE, title)
                            .build());
                }

                //网址
                if (websites != null && websites.size() > 0) {
                    for (int i = 0; i < websites.size(); i++) {
                        RolodexItemVo vo = websites.get(i);
                        if (vo != null && !TextUtils.isEmpty(vo.getKey()) && !TextUtils.isEmpty(vo.getValue())) {
                            // Websites default to TYPE_HOME unless the key is companyUrl or
                            // otherUrl.
                            int type = ContactsContract.CommonDataKinds.Website.TYPE_HOME;
                            if ("companyUrl".equals(vo.getKey())) {
                                type = ContactsContract.CommonDataKinds.Website.TYPE_WORK;
                            } else if ("otherUrl".equals(vo.getKey())) {
                                type = ContactsContract.CommonDataKinds.Website.TYPE_OTHER;
                            }

                            contactOperations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(ContactsContract.CommonDataKinds.Website.RAW_CONTACT_ID, 0)
                                    .withValue(ContactsContract.CommonDataKinds.Website.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                                    .withValue(ContactsContract.CommonDataKinds.Website.TYPE, type)
                                    .withValue(ContactsContract.CommonDataKinds.Website.LABEL, map.get(vo.getKey()))
                                    .withValue(ContactsContract.CommonDataKinds.Website.URL, vo.getValue())
                                    .build());

                        }
                    }
                }

                //ims
                if (ims != null && ims.size() > 0) {
                    for (int i = 0; i < ims.size(); i++) {
                        RolodexItemVo vo = ims.get(i);
                        if (vo != null && !TextUtils.isEmpty(vo.getKey()) && !TextUtils.isEmpty(vo.getValue())) {
                            // Only the key "qq" maps to a built-in protocol; every other key is
                            // written as a custom protocol named by its label from the map.
                            int type = ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM;
                            if ("qq".equals(vo.getKey())) {
                                type = ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ;
                            }
                            contactOperations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(ContactsContract.CommonDataKinds.Im.RAW_CONTACT_ID, 0)
                                    .withValue(ContactsContract.CommonDataKinds.Im.MIMETYPE, ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE)
                                    .withValue(ContactsContract.CommonDataKinds.Im.PROTOCOL, type)
                                    .withValue(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL, map.get(vo.getKey()))
                                    .withValue(ContactsContract.CommonDataKinds.Im.LABEL, map.get(vo.getKey()))
                                    .withValue(ContactsContract.CommonDataKinds.Im.DATA, vo.getValue())
                                    .build());
                        }
                    }
                }

                //note
                if (!TextUtils.isEmpty(note)) {
                    // The note row is added only when the note is non-empty.
                    contactOperations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.CommonDataKinds.Note.RAW_CONTACT_ID, 0)
                            .withValue(ContactsContract.CommonDataKinds.Note.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Note.NOTE, note)
                            .build());
                }

                ContentResolver resolver = context.getContentResolver();
                try {
                    // applyBatch applies all operations together on the contacts provider; any
                    // exception it throws is reported as false through the callback.
                    resolver.applyBatch(ContactsContract.AUTHORITY, contactOperations);
                    // The callback is posted to the main handler so it runs on the UI thread; a
                    // null callback skips reporting entirely.
                    if (callback != null)
                        ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDataReceived(true);
                            }
                        });
                } catch (Exception e) {
                    if (callback != null)
                        ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDataReceived(false);
                            }
                        });
                }
            }
        });
    }

    /**
     * Despite the name, this calls card/artificial with the given ids and touches no local data;
     * with no scheduler composed, its blocking request runs on whichever thread subscribes.
     */
    @Override
    public Completable deleteRolodexInfos(List<String> infoIds) {
        return Completable.create((CompletableOnSubscribe) emitter -> {
           markCardsArtificialRemote(infoIds, emitter);
        });
    }

    private static void markCardsArtificialRemote(List<String> infoIds, CompletableEmitter emitter) throws Exception {
        // comma-separated card ids
        StringBuffer ids = new StringBuffer();
        // For example ["a","b","c"] yields "a,b,c"; an empty list yields an empty header value.
        for (int i=0; i< infoIds.size();i++){
            if(i == 0){
                ids.append(infoIds.get(i));
            }else {
                ids.append("," + infoIds.get(i));
            }
        }

        // Built directly rather than through newRequestBuilder, so no orgId header is sent.
        Request.Builder builder = new Request.Builder();
        builder.addHeader("Content-Type", "application/octet-stream");
        builder.addHeader("token", AccountManager.getInstance().getCurrentOrgJson());
        builder.addHeader("userId", AccountManager.getInstance().getUserId());
        builder.addHeader("cardIds",ids.toString());
        // No method is set on the builder, so OkHttp sends a GET.
        Request request = builder.url(UrlConfig.cardServerUrl + "card/artificial")
                .build();
        try {
            // The response body is never read, so it is closed immediately and only the status
            // decides completion or error.
            Response response = new OkHttpClient().newCall(request).execute();
            response.close();
            if (response.isSuccessful()) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(response.code()));
            }
        } catch (Throwable throwable) {
            emitter.onError(throwable);
        }
    }
}
