/*
 * Implements the friend data source: the friend list, friend requests and invite tracking against
 * FriendCenterClient, plus phone-contact matching through ContactsMatchingClient. Most public
 * calls check connectivity, run the remote call on BackgroundExecutor and deliver results to a
 * DataCallback through MainThread.post. A static in-memory list caches friends, while
 * PreferenceHelper keeps the friend, request and matching versions, an invite-time map and matched
 * org info, so later calls ask the server only for changes. Contact matching uploads MD5 hashes of
 * normalized mobiles, fetches matched people, writes matched rows and recommended requests, then
 * stores the new matching version.
 */
package com.belrebex.qoffice.biz.friends.data.impl;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.core.db.generator.ContactMatched;
import com.belrebex.base.core.db.generator.FriendEntity;
import com.belrebex.base.core.db.generator.FriendReqEntity;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.exception.NetworkConnectionException;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.FriendReqState;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.NetworkUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.core.error.ErrorCodeHelper;
import com.belrebex.core.eventbus.EventFriendPush;
import com.belrebex.core.services.CoreManager;
import com.belrebex.didi.R;
import com.belrebex.protocol.contacts.ContactsClient;
import com.belrebex.protocol.contacts.UserOrgName;
import com.belrebex.protocol.contactsmatching.ContactsMatchingClient;
import com.belrebex.protocol.contactsmatching.MatchingPeople;
import com.belrebex.protocol.friendcenter.FriendCenterClient;
import com.belrebex.protocol.friendcenter.FriendInfo;
import com.belrebex.protocol.friendcenter.FriendRequestInfo;
import com.belrebex.protocol.friendcenter.GetUserNameCallback;
import com.belrebex.protocol.friendcenter.IsMobileRegisterCallback;
import com.belrebex.protocol.friendcenter.UnfiendInfo;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.addressbook.ContactsLoader;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.friends.data.FriendDataSource;
import com.belrebex.qoffice.biz.friends.data.FriendReqDataManager;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.friends.data.FriendStatus;
import com.belrebex.qoffice.biz.friends.data.mapper.FriendMapper;
import com.belrebex.qoffice.biz.friends.model.ContactsMatchedVo;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.friends.model.MatchedPeople;
import com.belrebex.qoffice.biz.friends.model.SimpleUser;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Per-instance matching state (matchedPeopleMap, orgIds) is reloaded on demand by
 * filterVisibleFriends, while the friend cache is static and shared by all instances.
 */
public class FriendManagerImpl implements FriendDataSource {

    /**
     * Static and copy-on-write, so every instance sees one list and iterators work on a snapshot
     * while other threads clear or refill it; getMyFriends and getFriendList hand out this same
     * list object, not a copy.
     */
    private static List<FriendVo> friendCache = new CopyOnWriteArrayList<>();

    /**
     * Maps a uid to that person's org memberships, parsed from the friendorginfo preference
     * written by sendFriendRequests; stays null until loadMatchingOrgs finds a non-empty string.
     */
    private Map<String, List<MatchedPeople>> matchedPeopleMap = null;

    /**
     * Org ids of the current account, refreshed by loadMatchingOrgs and compared with each matched
     * person's org in filterVisibleFriends.
     */
    private List<Long>                       orgIds;


    /**
     * Looks up a user by mobile on the friend service; searchMobile fills the name and uid
     * holders, and a SimpleUser built from them plus the queried mobile is posted to the main
     * thread.
     */
    @Override
    public void searchFriendByMobile(String mobile, DataCallback<SimpleUser> callback) {
        // With no connection the callback gets error code 0 and the localized no-network text,
        // posted to the main thread in the same way as the success path.
        if (!isNetworkAvailable()) {
            MainThread.post(() -> callback.onException(0, AppContext.get().getString(R.string.no_network)));
            return;
        }
        BackgroundExecutor.create(() -> {
            KfUrlHolder uid = new KfUrlHolder();
            KfUrlHolder name = new KfUrlHolder();
            int result = FriendCenterClient.get().searchMobile(mobile, name, uid);
            // The callback is handed to checkFriendResult; when it returns false the holders are
            // not read and nothing more is done here.
            if (!ErrorCodeHelper.checkFriendResult(result, callback))
                return;
            SimpleUser user = new SimpleUser();
            user.setName(name.getValue());
            user.setUid(uid.getValue());
            user.setMobile(mobile);
            MainThread.post(() -> callback.onDataReceived(user));
        }).tag("FriendManagerImpl").name("searchFriendByMobile").submit();
    }


    /**
     * Fire-and-forget refresh: on success the shared cache is replaced wholesale and an
     * EventFriendPush is posted so listeners reload; failures end in the empty onException.
     */
    @Override
    public void refreshFriends() {
        try {
            refreshMyFriends(new DataCallback<List<FriendVo>>() {
                @Override
                public void onDataReceived(List<FriendVo> friendVos) {
                    // Clearing before adding means a null or empty result leaves the cache empty,
                    // which makes getMyFriends fall back to the database next time.
                    friendCache.clear();
                    if (friendVos != null && friendVos.size() != 0) {
                        friendCache.addAll(friendVos);
                    }
                    EventBus.getDefault().post(new EventFriendPush());
                }

                @Override
                public void onException(int errorCode, String message) {

                }
            });

        } catch (Exception e) {
            // This catch covers only what is thrown while starting the refresh, not the work done
            // later on the background thread.
            LogUtils.logException("FriendManagerImpl", "refreshFriends error", e);
        }
    }

    /**
     * Incremental sync keyed by the friendversion preference, -1 when never synced. The server
     * fills the friend and unfriend lists, the new version and a flag for a full answer; the local
     * friend table is then replaced, cleared, merged or left alone, and either the DB manager or
     * this method reports the friend list to the callback. Unlike refreshFriends, it does not
     * touch friendCache.
     */
    public void refreshMyFriends(final DataCallback<List<FriendVo>> callback) {
        if (!isNetworkAvailable()) {
            MainThread.post(() -> callback.onException(0, AppContext.get().getString(R.string.no_network)));
            return;
        }
        BackgroundExecutor.create(() -> {
            long version = PreferenceHelper.getInstance().getLongWithDefault("friendversion", -1L);
            ArrayList<FriendInfo> friendInfos = new ArrayList<>();
            ArrayList<UnfiendInfo> unfiendInfos = new ArrayList<>();
            LongResultListener versionNew = new LongResultListener();
            NumberResultListener isDifUpdate = new NumberResultListener();
            int result = FriendCenterClient.get().getFriendData(version, friendInfos, unfiendInfos, versionNew, isDifUpdate);
            if (result == 0) {
                // An unchanged version means nothing changed, so the stored friends are returned
                // as they are.
                if (version != versionNew.getValue()) {
                    // When the flag is set the response is taken as the complete list: a non-empty
                    // list replaces all rows and an empty one clears the table.
                    if (isDifUpdate.getValue()) {
                        if (!friendInfos.isEmpty()) {
                            CoreManager.getInstance().getFriendDbManager().replaceAllFriends(friendInfos, callback);
                        } else {
                            CoreManager.getInstance().getFriendDbManager().clearFriends(callback);
                        }
                    } else if (!unfiendInfos.isEmpty() || !friendInfos.isEmpty()) {
                        // Otherwise the response is a delta: friendInfos and the uids pulled out
                        // of unfiendInfos are handed together to syncFriends, e.g. one new friend
                        // and one removal give syncFriends([new], [removedUid]).
                        List<String> unfriends = new ArrayList<>();
                        for (UnfiendInfo unfriendId : unfiendInfos) {
                            unfriends.add(unfriendId.getUid());
                        }
                        CoreManager.getInstance().getFriendDbManager().syncFriends(friendInfos, unfriends, callback);
                    } else {
                        if (callback != null)
                            MainThread.post(() -> callback.onDataReceived(CoreManager.getInstance().getFriendDbManager().getAllFriendVos()));
                    }
                    // Written on every branch where the version changed, including the one with no
                    // data, so the next call asks only for later changes.
                    PreferenceHelper.getInstance().putLong2("friendversion", versionNew.getValue());
                } else {
                    if (callback != null)
                        MainThread.post(() -> callback.onDataReceived(CoreManager.getInstance().getFriendDbManager().getAllFriendVos()));
                }
            } else {
                // A non-zero result is reported with the code as the error code and, turned into a
                // string, as the message.
                if (callback != null) {
                    MainThread.post(() -> callback.onException(result, "" + result));
                }
            }
        }).tag("FriendManagerImpl").name("refreshMyFriends").submit();
    }

    /**
     * Serves the cache synchronously on the caller's thread when it has entries; otherwise reads
     * the database in the background and, if that is empty too, falls through to refreshMyFriends,
     * which reports to the same callback without filling the cache, so a later call reads the
     * database again.
     */
    @Override
    public void getMyFriends(DataCallback<List<FriendVo>> callback) {
        if (!friendCache.isEmpty()) {
            // The live shared list is passed, so a later refresh that clears or refills it changes
            // what the caller holds.
            callback.onDataReceived(friendCache);
            return;
        }
        BackgroundExecutor.create(() -> {
            List<FriendVo> list = CoreManager.getInstance().getFriendDbManager().getAllFriendVos();
            if (list != null && list.size() > 0) {
                friendCache.clear();
                friendCache.addAll(list);
                MainThread.post(() -> callback.onDataReceived(list));
            } else {
                refreshMyFriends(callback);
            }
        }).tag("FriendManagerImpl").name("queryMyFriendsFromDB").submit();
    }

    /**
     * Synchronous variant that may read the database on the calling thread; it does not call
     * refreshMyFriends and returns the shared cache, which stays empty when the table is empty.
     */
    @Override
    public List<FriendVo> getFriendList() {
        if (!friendCache.isEmpty()) {
            return friendCache;
        }
        List<FriendVo> list = CoreManager.getInstance().getFriendDbManager().getAllFriendVos();
        if (list != null && list.size() > 0) {
            friendCache.clear();
            friendCache.addAll(list);
        }
        return friendCache;
    }

    /**
     * Sends a friend request through addFriendRemote; on success, on the main thread, records the
     * invite time for the uid, updates the stored request state for the uid and mobile, and
     * completes the callback with null.
     */
    @Override
    public void inviteFriend(String uid, String mobile, FriendSource source, String sourceArg, String content, final DataCallback<Void> callback) {
        if (!isNetworkAvailable()) {
            MainThread.post(() -> callback.onException(0, AppContext.get().getString(R.string.no_network)));
            return;
        }

        BackgroundExecutor.create(() -> {
            int result = addFriendRemote(source, sourceArg, uid,
                    mobile, content);
            if (!ErrorCodeHelper.checkFriendResult(result, callback))
                return;
            MainThread.post(() -> {
                // The timestamp feeds the 24-hour sent window used by getRequestData and
                // getMatchedInfo.
                recordInvite(uid);
                CoreManager.getInstance().getFriendReqDbManager().updateReqState(uid, mobile, null);
                callback.onDataReceived(null);
            });
        }).tag("FriendManagerImpl").name("inviteFriendByUid").submit();
    }

    /**
     * Adds or overwrites the uid's invite time in the friendinvitemap preference; an empty uid,
     * e.g. an invite by mobile only, is not recorded.
     */
    private void recordInvite(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        Map<String, Long> map = getInviteMap();
        // getInviteMap returns Collections.emptyMap() when nothing is stored, and that map rejects
        // put, so a fresh HashMap is swapped in; a non-empty stored map is updated as returned.
        if (map.isEmpty()) {
            map = new HashMap<>();
        }
        map.put(uid, System.currentTimeMillis());
        PreferenceHelper.getInstance().putObject("friendinvitemap", map);
    }

    /**
     * On server success: deletes the one-to-one chat unless the uid is still among the org
     * contacts, deletes the friend row, saves the version returned by the server, and drops the
     * uid from the cache and the invite map. deleteRequest runs afterwards whether or not the
     * removal succeeded.
     */
    @Override
    public void removeFriend(final String uid, final DataCallback<Void> callback) {
        if (!isNetworkAvailable()) {
            MainThread.post(() -> callback.onException(0, AppContext.get().getString(R.string.no_network)));
            return;
        }

        BackgroundExecutor.create(() -> {
            LongResultListener version = new LongResultListener();
            int result = FriendCenterClient.get().removeFriend(uid, version);
            if (ErrorCodeHelper.checkFriendResult(result, callback)) {
                // Long.parseLong requires a numeric uid; a non-numeric one throws
                // NumberFormatException inside the background task.
                List<UserVo> talks = CoreManager.getInstance().getContactsManager().queryUsersByUid(Long.parseLong(uid));
                if (talks == null || talks.size() == 0) {
                    DataRegistry.getInstance().getImRepository().deleteSingleChat(uid);
                }
                CoreManager.getInstance().getFriendDbManager().deleteFriend(uid, callback);
                PreferenceHelper.getInstance().putLong2("friendversion", version.getValue());
                FriendVo vo = new FriendVo();
                vo.setUid(uid);
                // A FriendVo carrying only the uid is passed to remove, so which cached entry goes
                // depends on FriendVo.equals.
                if (!friendCache.isEmpty()) {
                    friendCache.remove(vo);
                }
                removeInvite(uid);
            }
            // Called with a null callback, so only its side effects on the stored request matter
            // here.
            deleteRequest(uid, null);
        }).tag("FriendManagerImpl").name("removeFriend").submit();

    }

    /**
     * Accepts the request on the server, sending our own name and phone, then saves the friend
     * locally with a pinyin key computed from the name, updates the request's stored state and
     * saves the returned version. No network pre-check failure aside, the callback is reached only
     * through checkFriendResult and saveFriend.
     */
    @Override
    public void acceptFriend(final SimpleUser simpleUser, final DataCallback<Void> callback) {
        if (!isNetworkAvailable()) {
            MainThread.post(() -> callback.onException(0, AppContext.get().getString(R.string.no_network)));
            return;
        }
        BackgroundExecutor.create(() -> {
            LongResultListener version = new LongResultListener();
            int result = FriendCenterClient.get().acceptFriend(simpleUser.getUid(), AccountManager.getInstance().getUserName(), AccountManager.getInstance().getPhone(), version);
            if (ErrorCodeHelper.checkFriendResult(result, callback)) {
                FriendEntity friendEntity = new FriendEntity();
                friendEntity.setUid(simpleUser.getUid());
                friendEntity.setName(simpleUser.getName());
                friendEntity.setMobile(simpleUser.getMobile());
                friendEntity.setPinyin(PinyinUtils.getPinyin(friendEntity.getName()));
                CoreManager.getInstance().getFriendDbManager().saveFriend(friendEntity, callback);
                CoreManager.getInstance().getFriendReqDbManager().updateReqState(friendEntity.getUid(), friendEntity.getMobile(), null);
                PreferenceHelper.getInstance().putLong2("friendversion", version.getValue());

                FriendVo vo = new FriendVo();
                vo.setUid(friendEntity.getUid());
                vo.setName(friendEntity.getName());
                vo.setMobile(friendEntity.getMobile());
                vo.setPinyin(friendEntity.getPinyin());
                // An empty cache is left empty, so getMyFriends still loads the full list from the
                // database instead of seeing just this one friend.
                if (!friendCache.isEmpty()) {
                    friendCache.add(vo);
                }
                // The invite entry is dropped because the friendship now exists and the 24-hour
                // sent status no longer applies.
                removeInvite(simpleUser.getUid());
            }
        }).tag("FriendManagerImpl").name("acceptFriend").submit();
    }

    /**
     * Soft-deletes a stored request; only requests in RECEIVED state are also deleted on the
     * server, so other states are hidden locally only. When no request exists for the uid nothing
     * happens and the callback is not called.
     */
    @Override
    public void deleteRequest(final String uid, final DataCallback<Void> callback) {
        if (!isNetworkAvailable()) {
            MainThread.post(() -> callback.onException(0, AppContext.get().getResources().getString(R.string.no_network)));
            return;
        }

        BackgroundExecutor.create(() -> {

            FriendReqEntity friendReqEntity = CoreManager.getInstance().getFriendReqDbManager().getReqByUid(uid);
            if (friendReqEntity != null) {
                if (friendReqEntity.getState() == FriendReqState.RECEIVED) {
                    FriendCenterClient.get().delRequestData(uid);
                }
                CoreManager.getInstance().getFriendReqDbManager().setReqDeleted(uid, true, callback);
            }

        }).tag("FriendManagerImpl").name("delRequestData").submit();
    }

    /**
     * Incremental sync of incoming requests keyed by friend_request_version. Each returned request
     * is saved as RECEIVED, keeping its local read flag, and the most recently modified one is
     * passed to the IM repository, followed by an EventFriendPush; uids in delIds are deleted from
     * the request table. No connection or a non-zero result leaves everything unchanged.
     */
    @Override
    public void syncFriendRequests() {
        if (!isNetworkAvailable())
            return;
        BackgroundExecutor.create(() -> {
            List<FriendReqEntity> list = new ArrayList<>();
            long version = PreferenceHelper.getInstance().getLong("friend_request_version");
            ArrayList<FriendRequestInfo> requests = new ArrayList<>();
            ArrayList<String> delIds = new ArrayList<>();
            LongResultListener vNew = new LongResultListener();
            NumberResultListener isDif = new NumberResultListener();
            int result = FriendCenterClient.get().getRequestData(version, requests, delIds, vNew, isDif);
            if (result == 0) {
                PreferenceHelper.getInstance().putLong2("friend_request_version", vNew.getValue());
                if (!requests.isEmpty()) {
                    // Tracks the newest request by modifyTime, seeded with the first entity: with
                    // times 10, 30, 20 it ends on the one with 30, and a tie keeps the earlier
                    // one.
                    FriendReqEntity friendReqDB = null;
                    for (FriendRequestInfo info : requests) {
                        FriendReqEntity friendReqEntity = new FriendReqEntity();
                        if (friendReqDB == null)
                            friendReqDB = friendReqEntity;
                        friendReqEntity.setUid(info.getUid());
                        friendReqEntity.setMobile(info.getMobile());
                        friendReqEntity.setName(info.getName());
                        friendReqEntity.setModifyTime(info.getGmtTime());
                        friendReqEntity.setSource(info.getSource());
                        friendReqEntity.setState(FriendReqState.RECEIVED);
                        friendReqEntity.setContent_new(info.getContent());
                        friendReqEntity.setOrgName(info.getOrgName());
                        // Copying the stored read flag stops a request the user already opened
                        // from turning unread when the server sends it again.
                        boolean isRead = CoreManager.getInstance().getFriendReqDbManager().isReqRead(info.getUid());
                        friendReqEntity.setRead(isRead);
                        if (friendReqEntity.getModifyTime() > friendReqDB.getModifyTime())
                            friendReqDB = friendReqEntity;
                        list.add(friendReqEntity);
                        // Each request is saved in its own one-element batch; the list is reused
                        // and cleared after every save.
                        CoreManager.getInstance().getFriendReqDbManager().saveReqs(list);
                        list.clear();
                    }
                    if (friendReqDB != null) {
                        DataRegistry.getInstance().getImRepository().onNewFriendRequest(friendReqDB);
                        EventBus.getDefault().post(new EventFriendPush());
                    }
                }
                if (delIds.size() > 0) {
                    for (String uid : delIds) {
                        CoreManager.getInstance().getFriendReqDbManager().deleteReqByUid(uid);
                    }
                }

            }
        }).tag("FriendManagerImpl").name("addNewFriends").submit();

    }

    /**
     * Builds the new-friends list: marks requests from current friends as ADDED, loads active
     * requests, prunes invite times older than 24 hours and shows a RECOMMENDED request as SENT
     * while its invite is fresh, then maps and filters the result for the callback.
     */
    @Override
    public void getRequestData(final DataCallback<List<FriendVo>> callback) {
        if (!isNetworkAvailable()) {
            MainThread.post(() -> callback.onException(0, AppContext.get().getString(R.string.no_network)));
            return;
        }
        BackgroundExecutor.create(() -> {
            final FriendReqDataManager requestData = CoreManager.getInstance().getFriendReqDbManager();
            List<FriendReqEntity> list = new ArrayList<>();
            List<FriendEntity> friendEntities = CoreManager.getInstance().getFriendDbManager().getAllFriends();
            if (friendEntities != null && !friendEntities.isEmpty()) {
                for (FriendEntity model : friendEntities) {
                    // Only friends that also have a request row are changed; the others are
                    // skipped.
                    FriendReqEntity friendReqEntity = CoreManager.getInstance().getFriendReqDbManager().getReqByUid(model.getUid());
                    if (friendReqEntity != null) {
                        friendReqEntity.setState(FriendReqState.ADDED);
                        list.add(friendReqEntity);
                    }
                }
                // The ADDED states are written before getActiveReqs runs, so the list loaded next
                // already reflects them.
                requestData.updateReqs(list);
                list.clear();
            }
            List<FriendReqEntity> reqList = requestData.getActiveReqs();

            Map<String, Long> inviteMap = getInviteMap();
            if (!inviteMap.isEmpty()) {
                // keep only invites sent within the last 24 hours
                Map<String, Long> newMap = new HashMap<>();
                for (Map.Entry<String, Long> entry : inviteMap.entrySet()) {
                    // 24 * 60 * 60 * 1000 = 86,400,000 ms; an invite sent 23 hours ago is kept and
                    // one from 25 hours ago is dropped.
                    if (System.currentTimeMillis() - entry.getValue() < 24 * 60 * 60 * 1000) {
                        newMap.put(entry.getKey(), entry.getValue());
                    }
                }
                if (!newMap.isEmpty() && !reqList.isEmpty()) {
                    for (FriendReqEntity model : reqList) {
                        if (newMap.get(model.getUid()) != null) {
                            // Once the request is ADDED the invite entry is no longer needed, so
                            // it is left out of the saved map.
                            if (model.getState() == FriendReqState.ADDED) {
                                newMap.remove(model.getUid());
                                continue;
                            }
                            if (model.getState() == FriendReqState.RECOMMENDED) {
                                // The SENT state is set only on the loaded object and is not
                                // passed to updateReqs here, so it lasts only for this result.
                                model.setState(FriendReqState.SENT);
                            }
                        }
                    }
                }
                // The pruned map replaces the stored one even when nothing was removed.
                PreferenceHelper.getInstance().putObject("friendinvitemap", newMap);
            }

            FriendMapper mapper = new FriendMapper();
            List<FriendVo> result = filterVisibleFriends(mapper.toVosFromRequests(reqList));
            if (callback != null)
                MainThread.post(() -> callback.onDataReceived(result));
        }).tag("FriendManagerImpl").name("getRequestData").submit();
    }


    /**
     * Requests with non-empty content_new are always kept. For the rest, matched org info decides:
     * with no info for the uid or no account orgs the request is kept; if any matched org is one
     * of the account's orgs it is dropped; otherwise it is kept and labelled with the first
     * match's user name, org id and org name.
     */
    private List<FriendVo> filterVisibleFriends(List<FriendVo> resluts) {
        List<FriendVo> friends = new ArrayList<>();
        if (!CollectionUtils.isEmpty(resluts)) {
            for (FriendVo result : resluts) {
                if (!TextUtils.isEmpty(result.getContent_new())) {
                    friends.add(result);
                } else {
                    // The preference is reparsed for each request without content; an empty stored
                    // string leaves the previously parsed map in place.
                    loadMatchingOrgs();
                    if (matchedPeopleMap == null || matchedPeopleMap.size() == 0 || CollectionUtils.isEmpty(orgIds)
                            || CollectionUtils.isEmpty(matchedPeopleMap.get(result.getUid()))) {
                        friends.add(result);
                        continue;
                    }
                    List<MatchedPeople> matchedPeoples = matchedPeopleMap.get(result.getUid());
                    boolean filter = true;
                    for (int k = 0; k < matchedPeoples.size(); k++) {
                        // Example: account orgs [1, 2] and matches in orgs [3, 2] stop at 2 and
                        // the request is hidden; matches only in [3] keep it, labelled with org 3.
                        if (orgIds.contains(matchedPeoples.get(k).getOrgId())) {
                            filter = false;
                            break;
                        }
                    }

                    if (filter) {
                        result.setUserName(matchedPeoples.get(0).getUserName());
                        result.setOrgId(matchedPeoples.get(0).getOrgId());
                        result.setOrgName(matchedPeoples.get(0).getOrgName());
                        friends.add(result);
                    }
                }
            }
        }

        return friends;
    }

    /**
     * The anonymous TypeToken lets Gson rebuild the generic Map<String, List<MatchedPeople>> type
     * despite erasure.
     */
    private void loadMatchingOrgs() {
        orgIds = AccountManager.getInstance().getOrgIds();

        String json = PreferenceHelper.getInstance().getString("friendorginfo");
        if (!TextUtils.isEmpty(json)) {
            matchedPeopleMap = new Gson().fromJson(json, new TypeToken<Map<String, List<MatchedPeople>>>() {
            }.getType());
        }
    }

    /**
     * Offline counterpart of getRequestData: maps and filters the stored active requests without
     * touching friend states or invite times.
     */
    @Override
    public void queryRequestsFromDB(final DataCallback<List<FriendVo>> callback) {
        BackgroundExecutor.create(() -> {
            final List<FriendReqEntity> reqList = CoreManager.getInstance().getFriendReqDbManager().getActiveReqs();
            FriendMapper mapper = new FriendMapper();
            final List<FriendVo> result = filterVisibleFriends(mapper.toVosFromRequests(reqList));
            MainThread.post(() -> callback.onDataReceived(result));
        }).tag("FriendManagerImpl").name("queryMyFriendsFromDB").submit();
    }

    @Override
    public FriendEntity getFriendByUid(String uid) {
        return CoreManager.getInstance().getFriendDbManager().getFriendByUid(uid);
    }

    @Override
    public FriendEntity getFriendByMobile(String mobile) {
        return CoreManager.getInstance().getFriendDbManager().getFriendByMobile(mobile);
    }

    /**
     * Classifies each id: every input starts as UnInvited, any id invited within the last 24 hours
     * becomes Sended, and ids found in the friend table become Added, which wins because it is
     * applied last. Sended entries are added for every fresh invite, even ids not in the input
     * list.
     */
    @Override
    public Map<String, FriendStatus> getMatchedInfo(List<String> mobiles) {
        Map<String, FriendStatus> statusMap = new HashMap<>(mobiles.size());
        for (String mobile : mobiles) {
            statusMap.put(mobile, FriendStatus.UnInvited);
        }
        // The list goes to getFriendsByUids and results are keyed by friend uid, so the inputs act
        // as uids; the callers in this class pass uid lists.
        List<FriendEntity> friendEntities = CoreManager.getInstance().getFriendDbManager().getFriendsByUids(mobiles);


        Map<String, Long> inviteMap = getInviteMap();
        if (!inviteMap.isEmpty()) {
            Map<String, Long> newMap = new HashMap<>();
            for (Map.Entry<String, Long> entry : inviteMap.entrySet()) {
                if (System.currentTimeMillis() - entry.getValue() < 24 * 60 * 60 * 1000) {
                    newMap.put(entry.getKey(), entry.getValue());
                    statusMap.put(entry.getKey(), FriendStatus.Sended);
                }
            }
            // Fresh invites for people already in the friend table are left out of the saved map;
            // their status still ends up Added below.
            if (!newMap.isEmpty() && !friendEntities.isEmpty()) {
                for (FriendEntity model : friendEntities) {
                    if (newMap.get(model.getUid()) != null) {
                        newMap.remove(model.getUid());
                    }
                }
            }
            PreferenceHelper.getInstance().putObject("friendinvitemap", newMap);
        }
        if (!friendEntities.isEmpty()) {
            for (FriendEntity friend : friendEntities) {
                statusMap.put(friend.getUid(), FriendStatus.Added);
            }
        }
        return statusMap;
    }

    /**
     * Stores each given user as a RECOMMENDED request with the mobile source label and the current
     * time; what happens to uids that already have a row is up to insertNewReqs.
     */
    public void saveRequests(List<SimpleUser> list) {
        List<FriendReqEntity> entities = new ArrayList<>();
        for (SimpleUser user : list) {
            FriendReqEntity entity = new FriendReqEntity();
            entity.setName(user.getName());
            entity.setMobile(user.getMobile());
            entity.setUid(user.getUid());
            entity.setState(FriendReqState.RECOMMENDED);
            entity.setSource(FriendSource.SOURCE_MOBILE.getLabel());
            entity.setModifyTime(System.currentTimeMillis());
            entities.add(entity);
        }

        CoreManager.getInstance().getFriendReqDbManager().insertNewReqs(entities);
    }

    /**
     * A null source defaults to SOURCE_NET. For SOURCE_TRIB the label is a format string and the
     * source argument is substituted into it; other labels are sent unchanged, together with our
     * name, phone and current org name.
     */
    private int addFriendRemote(FriendSource friendSource, String source, String friendUid, String mobile, String content) {
        if (friendSource == null)
            friendSource = FriendSource.SOURCE_NET;
        String msg = friendSource.getLabel();
        if (FriendSource.SOURCE_TRIB.equals(friendSource)) {
            //特殊的消息处理
            msg = String.format(msg, source);
        }
        return FriendCenterClient.get().addFriend(friendUid, mobile, AccountManager.getInstance().getUserName(), AccountManager.getInstance().getPhone(), msg, content, AccountManager.getInstance().getCurrentOrgName());
    }

    private boolean isNetworkAvailable() {
        return NetworkUtils.isConnected(AppContext.get());
    }

    /**
     * Any exception while reading or deserializing is swallowed and treated as no invites. The
     * empty fallback is immutable, so callers check isEmpty before put or remove, as recordInvite
     * and removeInvite do.
     */
    private Map<String, Long> getInviteMap() {
        Map<String, Long> map = null;
        try {
            map = (Map<String, Long>) PreferenceHelper.getInstance().getObject("friendinvitemap", new TypeToken<Map<String, Long>>() {
            }.getType());
        } catch (Exception ignored) {

        }
        if (map != null) {
            return map;
        }
        return Collections.emptyMap();
    }

    private void saveInviteMap(Map<String, Long> map) {
        if (map == null) {
            return;
        }
        PreferenceHelper.getInstance().putObject("friendinvitemap", map);
    }

    /**
     * Skipped when the map is empty, which also keeps remove away from the immutable empty map.
     */
    private void removeInvite(String uid) {
        Map<String, Long> map = getInviteMap();
        if (!map.isEmpty()) {
            map.remove(uid);
            saveInviteMap(map);
        }
    }

    /**
     * Empties the cache shared by every instance; the next getMyFriends or getFriendList reloads
     * it from the database.
     */
    @Override
    public void clearCache() {
        if (friendCache != null) {
            friendCache.clear();
        }
    }

    /**
     * Deferred: the upload runs only when subscribed, on whatever scheduler the subscriber
     * chooses.
     */
    private Observable<Integer> uploadContactsObservable(final ArrayList<String> mobileList) {
        return Observable.create(emitter -> uploadContactsSync(mobileList, emitter));
    }

    /**
     * Uploads the hashed mobiles; success resets matchingversion to 0 so the next fetch of matched
     * people starts from version 0, then emits the result code once and completes. Failures are
     * emitted as errors: NetworkConnectionException or an AceException carrying the code.
     */
    private void uploadContactsSync(ArrayList<String> mobileList, ObservableEmitter<Integer> emitter) throws Exception {
        if (!isNetworkAvailable()) {
            emitter.onError(new NetworkConnectionException());
            return;
        }

        int result = ContactsMatchingClient.get().uploadContacts(mobileList);
        if (result == 0) {
            PreferenceHelper.getInstance().putInt2("matchingversion", 0);
            emitter.onNext(result);
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(result));
        }
    }

    /**
     * Fetches org memberships for the uids with type UrlConfig.ORG_INFO_TYPE and stores them as
     * JSON under friendorginfo, grouped by uid, for filterVisibleFriends to read. The callback,
     * when not null, gets null on success or the result code on failure.
     */
    @Override
    public void sendFriendRequests(final ArrayList<String> uids, final DataCallback<Void> callback) {
        if (!isNetworkAvailable()) {
            MainThread.post(() -> callback.onException(0, AppContext.get().getResources().getString(R.string.no_network)));
            return;
        }
        BackgroundExecutor.create(() -> {
            final ArrayList<UserOrgName> orgNames = new ArrayList<>();
            final Map<String, List<MatchedPeople>> map = new HashMap<>();
            final int result = ContactsClient.get().getUserOrgNameInfo(uids, UrlConfig.ORG_INFO_TYPE, orgNames);
            if (result == 0) {
                for (UserOrgName orgName : orgNames) {
                    MatchedPeople p = new MatchedPeople();
                    p.setUid(orgName.getUid());
                    p.setOrgId(orgName.getOrgId());
                    p.setUserName(orgName.getUserName());
                    p.setOrgName(orgName.getOrgName());
                    // A uid in several orgs collects one MatchedPeople per org, e.g. two rows for
                    // the same uid give a list of two.
                    List<MatchedPeople> ps = map.get(orgName.getUid());
                    if (CollectionUtils.isEmpty(ps)) {
                        ps = new ArrayList<>();
                    }
                    ps.add(p);
                    map.put(orgName.getUid(), ps);
                }
                PreferenceHelper.getInstance().putString2("friendorginfo", JsonUtils.toJson(map));
                if (null != callback) {
                    MainThread.post(() -> callback.onDataReceived(null));
                }
            } else {
                // On failure the matching version is reset to 0 and the saved org info is left as
                // it was.
                PreferenceHelper.getInstance().putInt2("matchingversion", 0);
                if (null != callback) {
                    MainThread.post(() -> callback.onException(result, ""));
                }
            }
        }).tag("FriendManagerImpl").name("uploadContacts").submit();
    }

    /**
     * Deferred like uploadContactsObservable; fetchMatchingPeople runs on subscription.
     */
    private Observable<Pair<List<MatchedPeople>, Integer>> matchingPeopleObservable() {
        return Observable.create(emitter -> fetchMatchingPeople(emitter));
    }

    /**
     * Asks for matches changed since the stored matchingversion, merges active then non-active
     * people into one list flagged by activation, and emits it paired with the server's new
     * version; the version is saved by the consumer once it has processed the list, not here.
     */
    private void fetchMatchingPeople(ObservableEmitter<Pair<List<MatchedPeople>, Integer>> emitter) throws Exception {
        if (!isNetworkAvailable()) {
            emitter.onError(new NetworkConnectionException());
            return;
        }

        int version = PreferenceHelper.getInstance().getInt("matchingversion");
        IntResultListener newVersion = new IntResultListener();
        ArrayList<MatchingPeople> activePeoples = new ArrayList<>();
        ArrayList<MatchingPeople> nonactivePeoples = new ArrayList<>();
        int result = ContactsMatchingClient.get().getMatchingPeople(version, newVersion, activePeoples, nonactivePeoples);
        if (result == 0) {
            List<MatchedPeople> list = new ArrayList<>();
            appendMatched(list, activePeoples, true);
            appendMatched(list, nonactivePeoples, false);

            emitter.onNext(new Pair<>(list, newVersion.getValue()));
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(result));
        }
    }

    /**
     * Converts each MatchingPeople with the given activation flag and appends it; null or empty
     * input adds nothing.
     */
    private void appendMatched(List<MatchedPeople> list, List<MatchingPeople> from, boolean isActive) {
        if (from == null || from.size() == 0) {
            return;
        }
        for (MatchingPeople people : from) {
            MatchedPeople p = new MatchedPeople();
            p.convertMatchingPeople(people, isActive);
            list.add(p);
        }
    }

    /**
     * Converts each matched VO to its DB entity and saves them in one call.
     */
    private void saveContactsMatched(List<ContactsMatchedVo> list) {
        ArrayList<ContactMatched> contactMatchedList = new ArrayList<>(list.size());
        for (ContactsMatchedVo vo : list) {
            contactMatchedList.add(vo.convertToDb());
        }
        CoreManager.getInstance().getContactMatchedDbManager().saveMatched(contactMatchedList);
    }

    /**
     * Reads all stored matches in the background and posts them to the main thread; no network
     * check because the data is local.
     */
    @Override
    public void queryContactsMatched(final DataCallback<List<ContactsMatchedVo>> callback) {
        BackgroundExecutor.create(() -> {
            final List<ContactsMatchedVo> list = CoreManager.getInstance().getContactMatchedDbManager().getAllMatched();
            MainThread.post(() -> callback.onDataReceived(list));
        }).tag("FriendManagerImpl").name("queryMyFriendsFromDB").submit();
    }

    @Override
    public List<ContactsMatchedVo> getMatchedContacts() {
        return CoreManager.getInstance().getContactMatchedDbManager().getRegisteredMatched();
    }

    /**
     * Matching pipeline: hash the contacts' mobiles, upload them, fetch matched people, then fill
     * matched VOs, save every hashed contact, look up friend status, drop already-added users and
     * store the rest as recommended requests, and finally save the new matching version. Emits the
     * contacts that matched.
     */
    @Override
    public Observable<List<ContactsMatchedVo>> matchContacts(List<Contacts> datas, boolean isAll) {
        int size = datas.size();
        final ArrayList<String> mobileList = new ArrayList<>(size);
        // Capacity is 1.4 times the contact count, e.g. 100 contacts give 140, which holds all 100
        // under the default 0.75 load factor (threshold 105) without rehashing.
        HashMap<String, ContactsMatchedVo> mobileMap = new HashMap<>((int) (datas.size() * 1.4));
        collectMatchKeys(datas, mobileList, mobileMap, null);

        // The upload's result code is ignored; only a successful upload reaches the flatMap, since
        // failures end the chain with an error.
        return uploadContactsObservable(mobileList)
                .flatMap((Function<Integer, ObservableSource<Pair<List<MatchedPeople>, Integer>>>) version -> matchingPeopleObservable())
                .map(stringListPair -> {
                    ArrayList<SimpleUser> simpleUsers = new ArrayList<>(stringListPair.first.size());
                    ArrayList<ContactsMatchedVo> contactsVos = new ArrayList<>();
                    ArrayList<String> uids = new ArrayList<>();
                    fillMatchedPeople(stringListPair.first, mobileMap, simpleUsers, contactsVos, uids);

                    // Every hashed contact is saved, matched or not; contactsVos is the matched
                    // subset that gets returned.
                    List<ContactsMatchedVo> vos = new ArrayList<>(mobileMap.values());
                    saveContactsMatched(vos);
                    Map<String, FriendStatus> stateMap = getMatchedInfo(uids);
                    removeAddedFriends(contactsVos, stateMap, simpleUsers);
                    saveRequests(simpleUsers);

                    PreferenceHelper.getInstance().putInt2("matchingversion", stringListPair.second);

                    return contactsVos;
                });
    }

    /**
     * Runs only after the stored firstasyncsuccess flag is true. Fetches matched people, then
     * either matches the phone's contacts or updates stored matches through firstMatchObservable,
     * on the schedulers from RxSchedulers.completableSchedulers.
     */
    @Override
    public void refreshMatched() {
        boolean firstAsyncSuccess = PreferenceHelper.getInstance().getBooleanWithDefault("firstasyncsuccess", false);
        if (!firstAsyncSuccess)
            return;

        matchingPeopleObservable()
                .flatMapCompletable(matchingListPair -> firstMatchObservable(matchingListPair.first, matchingListPair.second))
                .compose(RxSchedulers.completableSchedulers())
                .subscribe();
    }

    /**
     * Reads first_match, default true. When true, local contacts are matched synchronously inside
     * the filter and the value is filtered out, so the chain completes without matchInBackground;
     * when false, matchInBackground runs. The flag is only read here.
     */
    private Completable firstMatchObservable(List<MatchedPeople> matchedPeoples, Integer version) {
        // These values are compared against md5 keys in collectMatchKeys and pairMatchedContacts.
        final ArrayList<String> mobleList = new ArrayList<>(matchedPeoples.size());
        for (MatchedPeople people : matchedPeoples) {
            mobleList.add(people.getMobile());
        }

        return Observable
                .<Boolean>create(emitter -> {
                    emitter.onNext(PreferenceHelper.getInstance().getBooleanWithDefault("first_match", true));
                    emitter.onComplete();
                })
                .filter((Predicate<Boolean>) isFirst -> {
                    if (isFirst) {
                        matchLocalContacts(mobleList, matchedPeoples, version);
                    }
                    return !isFirst;
                })
                .flatMapCompletable(firstMatch -> matchInBackground(matchedPeoples, mobleList, version));

    }


    /**
     * Updates stored matches whose key appears in the server list: assigns uid and type, refreshes
     * friend status, drops added users and records the remaining activated ones as recommended
     * requests. The version is saved only when at least one stored match was found.
     */
    public Completable matchInBackground(List<MatchedPeople> localMatchedList, ArrayList<String> mobleList, Integer version) {
        return Completable.create(emitter -> {
            List<ContactsMatchedVo> vos = CoreManager.getInstance().getContactMatchedDbManager().getMatchedByMobiles(mobleList);
            if (!CollectionUtils.isEmpty(vos)) {
                Pair<ArrayList<SimpleUser>, List<String>> pair2 = pairMatchedContacts(vos, localMatchedList);
                Map<String, FriendStatus> stateMap = getMatchedInfo(pair2.second);
                removeAddedFriends(vos, stateMap, pair2.first);
                saveRequests(pair2.first);
                PreferenceHelper.getInstance().putInt2("matchingversion", version);
            }
            emitter.onComplete();
        });
    }

    /**
     * Nested scan over stored VOs and matched people: each VO takes the uid of the first person
     * with the same key and a type from that person's activation. VOs that end with a uid are
     * updated in the DB and their uids returned; only activated ones become SimpleUsers.
     */
    private Pair<ArrayList<SimpleUser>, List<String>> pairMatchedContacts(List<ContactsMatchedVo> vos, List<MatchedPeople> localMatchedList) {
        ArrayList<SimpleUser> simpleUsers = new ArrayList<>(vos.size());
        List<String> uids = new ArrayList<>(vos.size());
        for (ContactsMatchedVo vo : vos) {
            for (MatchedPeople people : localMatchedList) {
                if (!vo.getMd5Mobile().equals(people.getMobile()))
                    continue;

                vo.setUid(people.getUid());
                // 1: activated user, 2: not activated
                if (people.isActivated()) {
                    vo.setType(1);
                } else {
                    vo.setType(2);
                }
                break;
            }
            // A VO that already carried a uid from an earlier match also passes this check when no
            // person matched it this time.
            if (vo.getUid() != null) {
                if (vo.getType() == 1) {
                    simpleUsers.add(new SimpleUser().transfer(vo));
                }
                CoreManager.getInstance().getContactMatchedDbManager().updateMatched(vo);
                uids.add(vo.getUid());
            }
        }
        return new Pair<>(simpleUsers, uids);
    }

    /**
     * First-time path: loads phone contacts, keeps only those whose hash is in the server's list,
     * and processes them as matchContacts does, without uploading. A failure to load contacts is
     * swallowed and nothing is saved, including the version.
     */
    private void matchLocalContacts(ArrayList<String> mobleList, List<MatchedPeople> activePeoples, Integer version) {
        List<Contacts> contacts = null;
        try {
            contacts = ContactsLoader.loadPhoneContacts(AppContext.get(), false);
        } catch (Exception ignored) {
        }
        if (contacts != null) {
            ArrayList<String> mobileList = new ArrayList<>();
            HashMap<String, ContactsMatchedVo> mobileMap = new HashMap<>();
            collectMatchKeys(contacts, mobileList, mobileMap, mobleList);

            ArrayList<SimpleUser> simpleUsers = new ArrayList<>(contacts.size());
            ArrayList<ContactsMatchedVo> contactsVos = new ArrayList<>();
            ArrayList<String> uids = new ArrayList<>();
            fillMatchedPeople(activePeoples, mobileMap, simpleUsers, contactsVos, uids);

            List<ContactsMatchedVo> vos = new ArrayList<>(mobileMap.values());
            saveContactsMatched(vos);
            Map<String, FriendStatus> stateMap = getMatchedInfo(uids);
            removeAddedFriends(contactsVos, stateMap, simpleUsers);
            saveRequests(simpleUsers);

            PreferenceHelper.getInstance().putInt2("matchingversion", version);
        }
    }

    /**
     * Answers from the contact-match table through hasMatchedMobile, not from the friend table;
     * the uid is passed straight through.
     */
    @Override
    public boolean isFriend(String uid) {
        return CoreManager.getInstance().getContactMatchedDbManager().hasMatchedMobile(uid);
    }

    /**
     * Runs only when first_match is stored as false. Loads contacts, drops those whose phone
     * number is among the matched mobiles, and sends the rest through matchContacts on the
     * schedulers from RxSchedulers.observableSchedulers.
     */
    @Override
    public void matchNewContacts() {
        boolean firstCompleted = PreferenceHelper.getInstance().getBooleanWithDefault("first_match", true);
        if (firstCompleted) {
            return;
        }

        DataRegistry.getInstance().getContactsRepository()
                .loadContacts(ContactsLoader.LoadMode.Normal)
                .map(list -> {
                    // skip contacts whose numbers have already been matched
                    List<String> matchedMobiles = CoreManager.getInstance().getContactMatchedDbManager().getMatchedMobiles();
                    if (matchedMobiles != null && matchedMobiles.size() > 0) {
                        // The i-- after a removal keeps the index on the element that shifted into
                        // slot i, e.g. removing index 2 of [a, b, c, d] re-checks d at index 2.
                        for (int i = 0; i < list.size(); i++) {
                            boolean isMatch = matchedMobiles.contains(list.get(i).getPhoneNumber());
                            if (isMatch) {
                                list.remove(i);
                                i--;
                            }
                        }
                    }
                    return list;
                })
                .flatMap((Function<List<Contacts>, ObservableSource<List<ContactsMatchedVo>>>) matchedPhoneList -> matchContacts(matchedPhoneList, true))
                .compose(RxSchedulers.observableSchedulers()).subscribe();
    }

    /**
     * Sets each VO's state from stateMap and, when the state is Added, removes the first
     * SimpleUser with the same uid; then drops every remaining user whose uid getUidStrings
     * returns, leaving only users still worth recommending.
     */
    private void removeAddedFriends(List<ContactsMatchedVo> contactsVos, Map<String, FriendStatus> stateMap,
                                    ArrayList<SimpleUser> simpleUsers) {
        // A VO without a uid keeps its state as it was.
        for (Iterator<ContactsMatchedVo> ite = contactsVos.iterator(); ite.hasNext(); ) {
            ContactsMatchedVo vo = ite.next();
            if (vo.getUid() != null) {
                FriendStatus status = stateMap.get(vo.getUid());
                vo.setState(status);
                if (status == FriendStatus.Added) {
                    for (int i = 0; i < simpleUsers.size(); i++) {
                        if (simpleUsers.get(i).getUid() != null) {
                            if (vo.getUid().equals(simpleUsers.get(i).getUid())) {
                                simpleUsers.remove(i);
                                break;
                            }
                        }

                    }
                }
            }
        }

        // drop users whose uids the contacts manager already knows
        List<String> verifyAdded = new ArrayList<>(simpleUsers.size());
        for (SimpleUser v : simpleUsers) verifyAdded.add(v.getUid());
        verifyAdded = CoreManager.getInstance().getContactsRepository().getUidStrings(verifyAdded);
        // The --i after a removal re-examines the element that moved into position i.
        for (int i = 0; i < simpleUsers.size(); ++i) {
            if (verifyAdded.contains(simpleUsers.get(i).getUid())) {
                simpleUsers.remove(i);
                --i;
            }
        }
    }

    /**
     * Normalizes each contact's number with AppUtils.getValidMobile, skips empty results and
     * hashes already collected, and, when filterMobiles is non-null, keeps only hashes it
     * contains. Each kept hash goes into mobileList and maps to a VO built from the contact; the
     * first contact with a given hash wins.
     */
    private void collectMatchKeys(List<Contacts> contactsList, ArrayList<String> mobileList, HashMap<String, ContactsMatchedVo> mobileMap, ArrayList<String> filterMobiles) {
        for (Contacts contacts : contactsList) {
            String validMobile = AppUtils.getValidMobile(contacts.getPhoneNumber());
            if (validMobile == null || validMobile.length() == 0) {
                continue;
            }

            String md5 = EncryptUtils.md5(validMobile);
            if (!mobileList.contains(md5)) {
                if (filterMobiles != null && !filterMobiles.contains(md5)) {
                    continue;
                }
                mobileList.add(md5);
                mobileMap.put(md5, new ContactsMatchedVo().convertFromContacts(contacts, md5));
            }
        }

    }

    /**
     * For each matched person whose key is in mobileMap, sets the VO's uid and type, appends the
     * VO to contactsVos and the uid to uids, and for activated people also adds a SimpleUser. A
     * key matched by two people keeps the later uid on the shared VO but is appended twice.
     */
    public static void fillMatchedPeople(List<MatchedPeople> matchedPeopleList, HashMap<String, ContactsMatchedVo> mobileMap, ArrayList<SimpleUser> simpleUsers, ArrayList<ContactsMatchedVo> contactsVos, ArrayList<String> uids) {
        for (MatchedPeople p : matchedPeopleList) {
            ContactsMatchedVo vo = mobileMap.get(p.getMobile());
            if (vo != null) {
                vo.setUid(p.getUid());
                if (p.isActivated()) {
                    simpleUsers.add(new SimpleUser().transfer(vo, p));
                    vo.setType(1);
                } else {
                    vo.setType(2);
                }
                contactsVos.add(vo);
                uids.add(p.getUid());
            }
        }
    }

    /**
     * Asynchronous through the client's callback with no network pre-check; the result code goes
     * through checkFriendResult and the name is posted to the main thread.
     */
    @Override
    public void getUserName(final String uid, final DataCallback<String> callback) {
        FriendCenterClient.get().async_getUserName(uid, new GetUserNameCallback() {
            @Override
            protected void process(int result, String userName) {
                if (!ErrorCodeHelper.checkFriendResult(result, callback)) {
                    return;
                }
                MainThread.post(() -> callback.onDataReceived(userName));
            }
        });
    }

    /**
     * Same pattern as getUserName: the client's callback result is checked by checkFriendResult
     * and the registration flag is posted to the main thread.
     */
    @Override
    public void isMobileRegister(final String mobile, final DataCallback<Boolean> callback) {
        FriendCenterClient.get().async_isMobileRegister(mobile, new IsMobileRegisterCallback() {
            @Override
            protected void process(int result, boolean isRegistered) {
                if (!ErrorCodeHelper.checkFriendResult(result, callback)) {
                    return;
                }
                MainThread.post(() -> callback.onDataReceived(isRegistered));
            }
        });
    }

    /**
     * Linear search of the cache first, then the friend table mapped through FriendMapper; null
     * when neither has the uid. Cached entries need non-null uids, since equals is called on them.
     */
    @Override
    public FriendVo getFriendVo(String uid) {
        for (FriendVo vo : friendCache) {
            if (vo.getUid().equals(uid)) {
                return vo;
            }
        }
        FriendEntity reqEntity = getFriendByUid(uid);
        if (reqEntity != null) {
            FriendMapper mapper = new FriendMapper();
            return mapper.toVo(reqEntity);
        }


        return null;
    }

    /**
     * Only marks every stored request as read; no rows are removed.
     */
    @Override
    public void clearRequests() {
        CoreManager.getInstance().getFriendReqDbManager().markAllReqsRead();
    }
}
