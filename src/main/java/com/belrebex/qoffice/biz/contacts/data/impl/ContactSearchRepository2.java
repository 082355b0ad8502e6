/*
 * Runs keyword searches over many contact-related sources and turns their results into one flat
 * list of header rows, items and see-more rows for the search screens. Combined searches wrap each
 * source searcher in an Observable that catches its own failure and emits an empty list. They zip
 * those Observables in a fixed order and pass the array of lists to a merge method, which reads it
 * by position and calls buildPreviewTab or buildTab for each source. Single-source searches call a
 * searcher's async method and either pass the caller's callback through or wrap it in
 * HeaderedCallback. The searchers are created once per repository and shared by every search that
 * uses them; many public methods at the end only forward to others.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.content.Context;
import android.text.TextUtils;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.app.search.AppSearcher;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.search.SearchResult;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.openaccount.data.impl.RemoteOpenAccountRepository;
import com.belrebex.qoffice.biz.rolodex.data.remote.RolodexSearcherImpl;
import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactSearchRepository2 {
    /**
     * primarySearcher serves the user searches over account or caller-given org ids;
     * secondarySearcher is used only by searchSecondary and searchSecondaryShare, the
     * shared-organization searches. cancel() clears the iterators of both.
     */
    private ContactSearcher2 primarySearcher;
    private ContactSearcher2 secondarySearcher;
    private GroupContactsDataImpl departmentSearcher;
    private LocalContactsDataImpl mobileSearcher;
    private ContactSearchRepository rolodexSearcher;
    private ContactSearchRepository3 shareSearcher;
    private MessageContactsDataImpl friendSearcher;
    private RolodexSearcherImpl serviceSearcher;
    private OrgSearchHelper groupSearcher;
    private ContactSearcher myFriendSearcher;
    private FriendContactsDataImpl serviceNoSearcher;
    private AppSearcher appSearcher;
    private RemoteOpenAccountRepository openAccountSearcher;

    public MessageContactsDataImpl getFriendSearcher() {
        return friendSearcher;
    }

    public ContactSearchRepository3 getShareSearcher() {
        return shareSearcher;
    }

    /**
     * Builds one instance of each searcher. The fields hold no value before this runs, so every
     * null check passes and each searcher is created. They are then kept for the life of the
     * repository and reused across searches, so concurrent searches share them.
     */
    public ContactSearchRepository2() {
        if (primarySearcher == null) {
            primarySearcher = new ContactSearcher2();
        }
        if (secondarySearcher == null) {
            secondarySearcher = new ContactSearcher2();
        }
        if (departmentSearcher == null) {
            departmentSearcher = new GroupContactsDataImpl();
        }
        if (mobileSearcher == null) {
            mobileSearcher = new LocalContactsDataImpl();
        }
        if (rolodexSearcher == null) {
            rolodexSearcher = new ContactSearchRepository();
        }
        if (shareSearcher == null) {
            shareSearcher = new ContactSearchRepository3();
        }
        if (friendSearcher == null) {
            friendSearcher = new MessageContactsDataImpl();
        }
        if (serviceSearcher == null) {
            serviceSearcher = new RolodexSearcherImpl();
        }
        if (groupSearcher == null) {
            groupSearcher = new OrgSearchHelper();
        }
        if (myFriendSearcher == null) {
            myFriendSearcher = new ContactSearcher();
        }
        if (serviceNoSearcher == null) {
            serviceNoSearcher = new FriendContactsDataImpl();
        }
        if (appSearcher == null) {
            appSearcher = new AppSearcher();
        }
        if (openAccountSearcher == null) {
            openAccountSearcher = new RemoteOpenAccountRepository();
        }
    }

    /**
     * Every private search* Observable follows one pattern: call a blocking searcher method inside
     * Observable.create, turn a thrown Throwable or a null result into an empty list, then emit
     * exactly one list and complete. Because no source ever errors, zip always gets one list from
     * each source, and a failing searcher only leaves its tab out.
     */
    private Observable<List<SearchResult>> searchOpenAccount(String key) {
        return Observable.<List<SearchResult>>create(
                emitter -> {
                    List<SearchResult> searchResults;
                    try {
                        searchResults = openAccountSearcher.searchLocal(key);
                    } catch (Throwable e) {
                        searchResults = null;
                    }
                    if (searchResults == null) {
                        searchResults = new ArrayList<>();
                    }
                    emitter.onNext(searchResults);
                    emitter.onComplete();
                }
        ).compose(RxSchedulers.forSource());
    }

    /**
     * Reads the account's org ids when the Observable is subscribed, not when it is built. It then
     * runs the iterator-based user search of primarySearcher with false in the flag position,
     * capped at limit; every caller here passes 6.
     */
    private Observable<List<SearchResult>> searchPrimary(String key, int limit) {
        return Observable.<List<SearchResult>>create(
                emitter -> {
                    List<Long> orgIds = AccountManager.getInstance().getOrgIds();
                    List<SearchResult> searchResults;
                    try {
                        searchResults = primarySearcher.searchWithIterator(null, orgIds, false, key, limit);
                    } catch (Throwable e) {
                        searchResults = null;
                    }
                    if (searchResults == null) {
                        searchResults = new ArrayList<>();
                    }
                    emitter.onNext(searchResults);
                    emitter.onComplete();
                }
        ).compose(RxSchedulers.forSource());
    }

    /**
     * Clears the iterators of the two searchers that use searchWithIterator; the other searchers
     * get no such call here.
     */
    public void cancel() {
        if (primarySearcher != null) {
            primarySearcher.clearIterator();
        }
        if (secondarySearcher != null) {
            secondarySearcher.clearIterator();
        }
    }

    /**
     * Same as searchPrimary, but over the organization ids loaded from CoreManager's share-org
     * manager, and with true in the flag position where searchPrimary passes false.
     */
    private Observable<List<SearchResult>> searchSecondary(String key, int limit) {
        return Observable.<List<SearchResult>>create(
                emitter -> {
                    List<Long> orgIds = CoreManager.getInstance().getShareOrgManager().loadOrganizationIds();
                    List<SearchResult> searchResults;
                    try {
                        searchResults = secondarySearcher.searchWithIterator(null, orgIds, true, key, limit);
                    } catch (Throwable e) {
                        searchResults = null;
                    }
                    if (searchResults == null) {
                        searchResults = new ArrayList<>();
                    }
                    emitter.onNext(searchResults);
                    emitter.onComplete();
                }
        ).compose(RxSchedulers.forSource());
    }

    /**
     * Searches branches within the given org ids with a fixed limit of 6. Callers read orgIds
     * before building the Observable, so the list reflects the account state at call time.
     */
    private Observable<List<SearchResult>> searchGroup(List<Long> orgIds, String key) {
        return Observable.<List<SearchResult>>create(
                emitter -> {
                    List<SearchResult> searchResults;
                    try {
                        searchResults = groupSearcher.searchBranches(orgIds, key, 6);
                    } catch (Throwable e) {
                        searchResults = null;
                    }
                    if (searchResults == null) {
                        searchResults = new ArrayList<>();
                    }
                    emitter.onNext(searchResults);
                    emitter.onComplete();
                }
        ).compose(RxSchedulers.forSource());
    }

    /**
     * Searches local contacts through mobileSearcher. The merges place this list under the
     * mobile_list title with see-more type 4.
     */
    private Observable<List<SearchResult>> searchRolodex(String key) {
        return Observable.<List<SearchResult>>create(
                emitter -> {
                    List<SearchResult> searchResults;
                    try {
                        searchResults = mobileSearcher.searchLocalContacts(key);
                    } catch (Throwable e) {
                        searchResults = null;
                    }
                    if (searchResults == null) {
                        searchResults = new ArrayList<>();
                    }
                    emitter.onNext(searchResults);
                    emitter.onComplete();
                }
        ).compose(RxSchedulers.forSource());
    }

    /**
     * Plain search on myFriendSearcher with no limit passed; the merges cut it to five rows for
     * the preview.
     */
    private Observable<List<SearchResult>> searchMyFriends(String key) {
        return Observable.<List<SearchResult>>create(
                emitter -> {
                    List<SearchResult> searchResults;
                    try {
                        searchResults = myFriendSearcher.search(key);
                    } catch (Throwable e) {
                        searchResults = null;
                    }
                    if (searchResults == null) {
                        searchResults = new ArrayList<>();
                    }
                    emitter.onNext(searchResults);
                    emitter.onComplete();
                }
        ).compose(RxSchedulers.forSource());
    }

    /**
     * Searches groups through departmentSearcher with limit 6; the merges title this list my_trib,
     * while the branch list from searchGroup gets the department title.
     */
    private Observable<List<SearchResult>> searchDepartment(String key) {
        return Observable.<List<SearchResult>>create(
                emitter -> {
                    List<SearchResult> searchResults;
                    try {
                        searchResults = departmentSearcher.searchGroups(key, 6);
                    } catch (Throwable e) {
                        searchResults = null;
                    }
                    if (searchResults == null) {
                        searchResults = new ArrayList<>();
                    }
                    emitter.onNext(searchResults);
                    emitter.onComplete();
                }
        ).compose(RxSchedulers.forSource());
    }

    /**
     * Non-iterator user search in the given orgs with limit 6; only searchGroupMembers uses it.
     */
    private Observable<List<SearchResult>> searchPrimaryMembers(List<Long> orgIds, String key) {
        return Observable.<List<SearchResult>>create(
                emitter -> {
                    List<SearchResult> searchResults;
                    try {
                        searchResults = primarySearcher.searchUsers(orgIds, false, key, 6);
                    } catch (Throwable e) {
                        searchResults = null;
                    }
                    if (searchResults == null) {
                        searchResults = new ArrayList<>();
                    }
                    emitter.onNext(searchResults);
                    emitter.onComplete();
                }
        ).compose(RxSchedulers.forSource());
    }

    /**
     * Returns card results only when the feature manager reports the "8" flag enabled. Otherwise
     * it emits an empty list, as it does on failure, so the tab is left out.
     */
    private Observable<List<SearchResult>> searchService(String key) {
        return Observable.<List<SearchResult>>create(
                emitter -> {
                    List<SearchResult> searchResults;
                    try {
                        if (DataRegistry.getInstance().getFeatureManager().isEnabled("8")) {
                            searchResults = serviceSearcher.searchCards(key, 6);
                        } else {
                            searchResults = null;
                        }
                    } catch (Throwable e) {
                        searchResults = null;
                    }
                    if (searchResults == null) {
                        searchResults = new ArrayList<>();
                    }
                    emitter.onNext(searchResults);
                    emitter.onComplete();
                }
        ).compose(RxSchedulers.forSource());
    }

    /**
     * Searches rolodexSearcher with limit 6; in searchAll its list becomes the
     * public_service_phone tab.
     */
    private Observable<List<SearchResult>> searchRolodexPrimary(String key) {
        return Observable.<List<SearchResult>>create(
                emitter -> {
                    List<SearchResult> searchResults;
                    try {
                        searchResults = rolodexSearcher.search(key, 6);
                    } catch (Throwable e) {
                        searchResults = null;
                    }
                    if (searchResults == null) {
                        searchResults = new ArrayList<>();
                    }
                    emitter.onNext(searchResults);
                    emitter.onComplete();
                }
        ).compose(RxSchedulers.forSource());
    }

    /**
     * With all set, the app list becomes one preview tab with see-more type -1, so every item is
     * kept under the common_app header. searchAll passes false, so its app rows go into the merged
     * list bare, with no header and no cap.
     */
    private Observable<List<SearchResult>> searchAppList(String key, boolean all) {
        return Observable.<List<SearchResult>>create(
                emitter -> {
                    List<SearchResult> searchResults;
                    try {
                        searchResults = appSearcher.searchApps(key, all);
                    } catch (Throwable e) {
                        searchResults = null;
                    }
                    if (searchResults == null) {
                        searchResults = new ArrayList<>();
                    } else {
                        if (all) {
                            searchResults = buildPreviewTab(-1, AppContext.getContext().getString(R.string.common_app), searchResults);
                        }
                    }
                    emitter.onNext(searchResults);
                    emitter.onComplete();
                }
        ).compose(RxSchedulers.forSource());
    }

    /**
     * Runs all eleven source searches at once and delivers one merged list. The order of the
     * obs.add calls is the slot order mergeAllResults reads. Adding, removing or moving a source
     * means changing both places, or lists land under the wrong titles.
     */
    public void searchAll(String key, DataCallback<List<SearchResult>> callback) {
        List<Observable<List<SearchResult>>> obs = new ArrayList<>();
        obs.add(searchAppList(key, false));
        obs.add(searchOpenAccount(key));
        obs.add(searchPrimary(key, 6));
        obs.add(searchSecondary(key, 6));
        obs.add(searchMyFriends(key));

        // Org ids are read here for searchGroup, while searchPrimary reads them again inside its
        // own Observable.
        List<Long> orgIds = AccountManager.getInstance().getOrgIds();
        obs.add(searchGroup(orgIds, key));
        obs.add(searchDepartment(key));
        obs.add(searchShareAndFriends(key));
        obs.add(searchRolodex(key));
        obs.add(searchService(key));
        obs.add(searchRolodexPrimary(key));

        // zip waits for one list from each of the 11 sources, then calls mergeAllResults once with
        // them as an Object[] in add order. The callback is called only from onNext. If the merge
        // throws, onError receives it and the callback is not called.
        Observable.<List<SearchResult>, List<SearchResult>>zip(obs, result -> mergeAllResults(result)).compose(RxSchedulers.forResult()).subscribeWith(new DisposableObserver<List<SearchResult>>() {
            @Override
            public void onNext(List<SearchResult> result) {
                callback.onDataReceived(result);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Maps each slot to a titled preview tab. Slot 0 holds apps (bare), 1 open accounts, 2 primary
     * contacts, 3 shared contacts, 4 friends, 5 branches under department, 6 groups under my_trib,
     * 7 share and conversation hits under chat_record, 8 local contacts, 9 cards, 10
     * rolodexSearcher under public_service_phone. The first buildPreviewTab argument is the
     * see-more row's type. Empty tabs add nothing.
     */
    private List mergeAllResults(Object[] result) throws Exception {
        List<SearchResult> all = new ArrayList<>();

        List<List<SearchResult>> results = new ArrayList<>(11);
        // Reads a fixed 11 slots, matching the number of sources in searchAll. A null slot becomes
        // an empty list, so addAll and buildPreviewTab never see null.
        for (int i = 0; i < 11; ++i) {
            if (result[i] != null) {
                results.add((List<SearchResult>) result[i]);
            } else {
                results.add(new ArrayList<>());
            }
        }

        all.addAll(results.get(0));
        all.addAll(buildPreviewTab(28, AppContext.getContext().getString(R.string.servicenostring), results.get(1)));
        all.addAll(buildPreviewTab(5, AppContext.getContext().getString(R.string.contact_search_tab), results.get(2)));
        all.addAll(buildPreviewTab(22, AppContext.getContext().getString(R.string.share_contacts), results.get(3)));
        all.addAll(buildPreviewTab(19, AppContext.getContext().getString(R.string.my_friends), results.get(4)));
        all.addAll(buildPreviewTab(16, AppContext.getContext().getString(R.string.department), results.get(5)));
        all.addAll(buildPreviewTab(3, AppContext.getContext().getString(R.string.my_trib), results.get(6)));
        all.addAll(buildPreviewTab(26, AppContext.getContext().getString(R.string.chat_record), results.get(7)));
        all.addAll(buildPreviewTab(4, AppContext.getContext().getString(R.string.mobile_list), results.get(8)));
        all.addAll(buildPreviewTab(14, AppContext.getContext().getString(R.string.single_rolex), results.get(9)));
        all.addAll(buildPreviewTab(2, AppContext.getContext().getString(R.string.public_service_phone), results.get(10)));
        return all;
    }

    /**
     * Like searchAll, but runs only the sources whose flag is set, with a five-item cap per tab
     * from buildTab. Flags map to sources as follows: person to primary, data to branches,
     * myFriend to secondary, appStatus to myFriendSearcher, mobile to local contacts, service to
     * cards, mail to departmentSearcher.
     */
    public void searchSelected(String key, boolean person, boolean data, boolean mobile, boolean service, boolean mail, boolean appStatus, boolean myFriend, DataCallback<List<SearchResult>> callback) {
        List<Observable<List<SearchResult>>> obs = new ArrayList<>();
        if (person) {
            obs.add(searchPrimary(key, 6));
        }
        if (data) {
            List<Long> orgIds = AccountManager.getInstance().getOrgIds();
            obs.add(searchGroup(orgIds, key));
        }
        if (myFriend) {
            obs.add(searchSecondary(key, 6));
        }
        if (appStatus) {
            obs.add(searchMyFriends(key));
        }
        if (mobile) {
            obs.add(searchRolodex(key));
        }
        if (service) {
            obs.add(searchService(key));
        }
        if (mail) {
            obs.add(searchDepartment(key));
        }
        // Sources are added in a fixed flag order that mergeOptionalTabs walks with a running
        // index, so both must keep the same order. With every flag false the zip has no sources
        // and completes without emitting, so the callback is not called.
        Observable.<List<SearchResult>, List<SearchResult>>zip(obs, result -> mergeOptionalTabs(person, data, myFriend, appStatus, mobile, service, mail, result)).compose(RxSchedulers.forResult()).subscribeWith(new DisposableObserver<List<SearchResult>>() {
            @Override
            public void onNext(List<SearchResult> result) {
                callback.onDataReceived(result);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Walks the flags in the order searchSelected added sources and takes the next result slot for
     * each set flag. With only data and mobile set, result[0] is the branch list and result[1] the
     * local contacts. Each tab passes buildTab an item type, which picks the rule in
     * addUniqueItems, and a separate see-more type.
     */
    private List mergeOptionalTabs(boolean person, boolean data, boolean myFriend, boolean appStatus, boolean mobile, boolean service, boolean mail, Object[] result) throws Exception {
        List<SearchResult> all = new ArrayList<>();

        int index = 0;
        if (person) {
            all.addAll(buildTab(1, 5, AppContext.getContext().getString(com.belrebex.didi.R.string.contacts_tab), (List<SearchResult>) result[0]));
            index++;
        }
        if (data) {
            all.addAll(buildTab(15, 16, AppContext.getContext().getString(R.string.department), (List<SearchResult>) result[index]));
            index++;
        }
        if (myFriend) {
            all.addAll(buildTab(21, 22, AppContext.getContext().getString(R.string.share_contacts), (List<SearchResult>) result[index]));
            index++;
        }
        if (appStatus) {
            all.addAll(buildTab(18, 19, AppContext.getContext().getString(R.string.my_friends), (List<SearchResult>) result[index]));
            index++;
        }
        if (mobile) {
            all.addAll(buildTab(8, 4, AppContext.getContext().getString(R.string.mobile_list), (List<SearchResult>) result[index]));
            index++;
        }
        if (service) {
            all.addAll(buildTab(9, 14, AppContext.getContext().getString(R.string.single_rolex), (List<SearchResult>) result[index]));
            index++;
        }
        if (mail) {
            all.addAll(buildTab(7, 3, AppContext.getContext().getString(R.string.my_trib), (List<SearchResult>) result[index]));
        }
        return all;
    }

    /**
     * Keeps at most five items through addUniqueItems, which dedupes and converts by type, then
     * puts a header in front. After the header, a size over 5 means the cap was reached. Example:
     * 8 friends with 2 duplicate uids leave 6 unique, 5 kept, giving header, 5 items and a
     * see-more row, 7 rows.
     */
    private List<SearchResult> buildTab(int type, int seeMoreType, String title, List<SearchResult> result) {
        List<SearchResult> headerAndData = new ArrayList<>();
        if (result.size() > 0) {
            addUniqueItems(type, 5, result, headerAndData);
            // A non-empty source can still keep nothing here, for example local contacts that all
            // lack a phone number, and then no header is added.
            if (headerAndData.size() > 0) {
                SearchResult groupHeader = new SearchResult();
                groupHeader.text = title;
                groupHeader.type = 0;
                headerAndData.add(0, groupHeader);
                // The see-more row is added whenever five items were kept, including when the
                // source held exactly five.
                if (headerAndData.size() > 5) {
                    SearchResult seeMore = new SearchResult();
                    seeMore.type = seeMoreType;
                    headerAndData.add(seeMore);
                }
            }
        }
        return headerAndData;
    }

    /**
     * Copies items from data into result by type-specific rules, stopping once result holds max
     * items. dataIds is local to one call, so duplicates are removed only within one list. Several
     * cases set searchResult.user on the input object, so the caller's SearchResult is changed in
     * place. A type with no case adds nothing.
     */
    private void addUniqueItems(int type, int max, List<SearchResult> data, List<SearchResult> result) {
        // 去重
        int count = data.size();
        Set<Long> dataIds = new HashSet<>();
        SearchResult searchResult;
        for (int i = 0; i < count; ++i) {
            searchResult = data.get(i);
            switch (type) {
                // Friends dedupe by the uid string parsed as a long; a uid that is not a number
                // throws NumberFormatException out of this method. Each kept friend gets a new
                // UserVo filled from its FriendVo.
                case 18: {
                    FriendVo friendVo = searchResult.friend;
                    long uid = Long.parseLong(friendVo.getUid());
                    if (!dataIds.contains(uid)) {
                        dataIds.add(uid);
                        UserVo userVo = new UserVo();
                        searchResult.user = userVo;
                        userVo.setFromFriend(friendVo);
                        result.add(searchResult);
                    }
                }
                break;
                // Branch results pass through as they are, with no dedupe.
                case 15: {
                    result.add(searchResult);
                }
                break;
                // Results without a group are skipped; the rest dedupe by group cid.
                case 7: {
                    if (searchResult.group != null) {
                        long cid = searchResult.group.cid;
                        if (!dataIds.contains(cid)) {
                            dataIds.add(cid);
                            result.add(searchResult);
                        }
                    }
                }
                break;
                // Users dedupe by user.uid, keeping the first occurrence in data order.
                case 1:
                case 21: {
                    long uid = data.get(i).user.uid;
                    if (!dataIds.contains(uid)) {
                        dataIds.add(uid);
                        result.add(searchResult);
                    }
                }
                break;
                // Local contacts without a phone number are dropped. The rest get a UserVo built
                // from the contact. When the contacts manager knows users with that mobile, the
                // first user's name, uid and title replace the contact's.
                case 8: {
                    if (!TextUtils.isEmpty(searchResult.contacts.getPhoneNumber())) {
                        UserVo userVo = new UserVo();
                        searchResult.user = userVo.setFromContacts(searchResult.contacts);
                        //本地通讯录匹配优先显示手机号注册的用户
                        List<UserVo> userVos = CoreManager.getInstance().getContactsManager().getUsersByMobile(userVo.mobile);
                        if (userVos != null && userVos.size() > 0) {
                            UserVo sysContact = userVos.get(0);
                            userVo.name = sysContact.name;
                            userVo.uid = sysContact.uid;
                            userVo.title = sysContact.title;
                        }
                        searchResult.user = userVo;
                        result.add(searchResult);
                    }
                }
                break;
                // Rolodex entries are kept only if the UserVo built from them has a mobile number.
                case 9: {
                    UserVo userVo = new UserVo();
                    userVo.setFromRolodex(searchResult.rolodex);
                    if (!TextUtils.isEmpty(userVo.mobile)) {
                        searchResult.user = userVo;
                        result.add(searchResult);
                    }
                }
                break;
                default:
                    break;
            }

            // Checked after every item, skipped ones included. The size of result is what counts,
            // so a result list that already held items would stop sooner.
            if (result.size() >= max) {
                break;
            }
        }
    }

    /**
     * Async user search capped at 200 results. The result is only deduped by uid: type 1 with max
     * equal to the input size, which never cuts it. It is delivered without a header. onException
     * here is empty, so the caller's callback gets nothing on failure.
     */
    public void searchPrimaryUsers(List<Long> orgs, boolean filterCs, String key, DataCallback<List<SearchResult>> callback) {
        primarySearcher.searchUsersAsync(orgs, filterCs, key, 200, false, new DataCallback<List<SearchResult>>() {
            @Override
            public void onDataReceived(List<SearchResult> result) {
                List<SearchResult> headerAndData = new ArrayList<>();
                addUniqueItems(1, result.size(), result, headerAndData);
                callback.onDataReceived(headerAndData);
            }

            @Override
            public void onException(int code, String msg) {
            }
        });
    }

    /**
     * Same dedupe as searchPrimaryUsers, over searchOrgUsersAsync for one org within a list of
     * orgs, with Integer.MAX_VALUE as the limit.
     */
    public void searchOrgMembers(long org, List<Long> orgs, String key, boolean filterCs, DataCallback<List<SearchResult>> callback) {
        primarySearcher.searchOrgUsersAsync(org, orgs, key, Integer.MAX_VALUE, false, new DataCallback<List<SearchResult>>() {
            @Override
            public void onDataReceived(List<SearchResult> result) {
                List<SearchResult> headerAndData = new ArrayList<>();
                addUniqueItems(1, result.size(), result, headerAndData);
                callback.onDataReceived(headerAndData);
            }

            @Override
            public void onException(int code, String msg) {
            }
        });
    }

    /**
     * Puts the single org in a list and runs the unbounded user search with the given filterCs,
     * deduping by uid.
     */
    public void searchOrgUser(long org, boolean filterCs, String key, DataCallback<List<SearchResult>> callback) {
        List<Long> orgs = new ArrayList<>();
        orgs.add(org);
        primarySearcher.searchUsersAsync(orgs, filterCs, key, Integer.MAX_VALUE, false, new DataCallback<List<SearchResult>>() {
            @Override
            public void onDataReceived(List<SearchResult> result) {
                List<SearchResult> headerAndData = new ArrayList<>();
                addUniqueItems(1, result.size(), result, headerAndData);
                callback.onDataReceived(headerAndData);
            }

            @Override
            public void onException(int code, String msg) {
            }
        });
    }

    /**
     * Three-source preview: primary contacts, local contacts and cards. mergeRolodexTabs reads
     * them in this add order.
     */
    public void searchRolodexFriends(String key, DataCallback<List<SearchResult>> callback) {
        List<Observable<List<SearchResult>>> obs = new ArrayList<>();
        obs.add(searchPrimary(key, 6));
        obs.add(searchRolodex(key));
        obs.add(searchService(key));
        Observable.<List<SearchResult>, List<SearchResult>>zip(obs, result -> mergeRolodexTabs(result)).compose(RxSchedulers.forResult()).subscribeWith(new DisposableObserver<List<SearchResult>>() {
            @Override
            public void onNext(List<SearchResult> result) {
                callback.onDataReceived(result);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Slots 0 to 2 map to contacts_tab, mobile_list and single_rolex, with see-more types 5, 4 and
     * 14.
     */
    private List mergeRolodexTabs(Object[] result) throws Exception {
        List<SearchResult> all = new ArrayList<>();

        List<List<SearchResult>> results = new ArrayList<>(3);
        for (int i = 0; i < 3; ++i) {
            if (result[i] != null) {
                results.add((List<SearchResult>) result[i]);
            } else {
                results.add(new ArrayList<>());
            }
        }
        all.addAll(buildPreviewTab(5, AppContext.getContext().getString(com.belrebex.didi.R.string.contacts_tab), results.get(0)));
        all.addAll(buildPreviewTab(4, AppContext.getContext().getString(R.string.mobile_list), results.get(1)));
        all.addAll(buildPreviewTab(14, AppContext.getContext().getString(R.string.single_rolex), results.get(2)));

        return all;
    }

    /**
     * Five-source preview. The add order sets the slots mergeMyFriendsTabs reads: local contacts,
     * friends, primary contacts, cards, shared contacts.
     */
    public void searchMyFriendTabs(String key, final DataCallback<List<SearchResult>> callback) {
        List<Observable<List<SearchResult>>> obs = new ArrayList<>();
        obs.add(searchRolodex(key));
        obs.add(searchMyFriends(key));
        obs.add(searchPrimary(key, 6));
        obs.add(searchService(key));
        obs.add(searchSecondary(key, 6));
        Observable.<List<SearchResult>, List<SearchResult>>zip(obs, result -> mergeMyFriendsTabs(result)).compose(RxSchedulers.forResult()).subscribeWith(new DisposableObserver<List<SearchResult>>() {
            @Override
            public void onNext(List<SearchResult> result) {
                callback.onDataReceived(result);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Each slot gets the title and see-more type it has in mergeAllResults; for example, shared
     * contacts go under share_contacts with 22.
     */
    private List mergeMyFriendsTabs(Object[] result) throws Exception {
        List<SearchResult> all = new ArrayList<>();

        List<List<SearchResult>> results = new ArrayList<>(5);
        for (int i = 0; i < 5; ++i) {
            if (result[i] != null) {
                results.add((List<SearchResult>) result[i]);
            } else {
                results.add(new ArrayList<>());
            }
        }

        all.addAll(buildPreviewTab(4, AppContext.getContext().getString(R.string.mobile_list), results.get(0)));
        all.addAll(buildPreviewTab(19, AppContext.getContext().getString(R.string.my_friends), results.get(1)));
        all.addAll(buildPreviewTab(5, AppContext.getContext().getString(com.belrebex.didi.R.string.contacts_tab), results.get(2)));
        all.addAll(buildPreviewTab(14, AppContext.getContext().getString(R.string.single_rolex), results.get(3)));
        all.addAll(buildPreviewTab(22, AppContext.getContext().getString(R.string.share_contacts), results.get(4)));
        return all;
    }

    /**
     * Searches local contacts and applies the type 8 rules. Entries without a phone are dropped
     * and the rest are mapped to users, matched to registered users by mobile. There is no cap and
     * no header.
     */
    public void searchDepartmentTabs(String key, DataCallback<List<SearchResult>> callback) {
        mobileSearcher.searchLocalContactsAsync(key, new DataCallback<List<SearchResult>>() {
            @Override
            public void onDataReceived(List<SearchResult> result) {
                List<SearchResult> headerAndData = new ArrayList<>();
                addUniqueItems(8, result.size(), result, headerAndData);
                callback.onDataReceived(headerAndData);
            }

            @Override
            public void onException(int code, String msg) {
            }
        });
    }

    /**
     * Two-source preview over orgIds: users under contacts_tab and branches under department.
     */
    public void searchGroupMembers(List<Long> orgIds, Long cid, String key, DataCallback<List<SearchResult>> callback) {
        List<Observable<List<SearchResult>>> obs = new ArrayList<>();
        obs.add(searchPrimaryMembers(orgIds, key));
        obs.add(searchGroup(orgIds, key));
        Observable.<List<SearchResult>, List<SearchResult>>zip(obs, result -> mergeGroupTabs(result)).compose(RxSchedulers.forResult()).subscribeWith(new DisposableObserver<List<SearchResult>>() {
            @Override
            public void onNext(List<SearchResult> result) {
                callback.onDataReceived(result);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private List mergeGroupTabs(Object[] result) throws Exception {
        List<SearchResult> all = new ArrayList<>();

        List<List<SearchResult>> results = new ArrayList<>(2);
        for (int i = 0; i < 2; ++i) {
            if (result[i] != null) {
                results.add((List<SearchResult>) result[i]);
            } else {
                results.add(new ArrayList<>());
            }
        }
        all.addAll(buildPreviewTab(5, AppContext.getContext().getString(com.belrebex.didi.R.string.contacts_tab), results.get(0)));
        all.addAll(buildPreviewTab(16, AppContext.getContext().getString(R.string.department), results.get(1)));
        return all;
    }

    /**
     * Async user search in orgIds with limit 50, also passing s4cmd to the searcher. With s4cmd
     * set, the caller's callback gets the rows as they are; otherwise HeaderedCallback puts a
     * contacts_tab header in front. searchMyTribTabs and searchAppTabs do the reverse and add the
     * header only when s4cmd is set.
     */
    public void searchGroupContacts(List<Long> orgIds, Long cid, String key, boolean s4cmd, DataCallback<List<SearchResult>> callback) {
        primarySearcher.searchUsersAsync(orgIds, false, key, 50, s4cmd, s4cmd ? callback : new HeaderedCallback<List<SearchResult>>(AppContext.getContext().getString(com.belrebex.didi.R.string.contacts_tab), callback));
    }

    /**
     * Four-source preview in the slot order mergeShareTabs reads: primary, shared, friends, local
     * contacts.
     */
    public void searchShareTabs(List<Long> orgIds, Long cid, String key, DataCallback<List<SearchResult>> callback) {
        List<Observable<List<SearchResult>>> obs = new ArrayList<>();
        obs.add(searchPrimary(key, 6));
        obs.add(searchSecondary(key, 6));
        obs.add(searchMyFriends(key));
        obs.add(searchRolodex(key));
        Observable.<List<SearchResult>, List<SearchResult>>zip(obs, result -> mergeShareTabs(result)).compose(RxSchedulers.forResult()).subscribeWith(new DisposableObserver<List<SearchResult>>() {
            @Override
            public void onNext(List<SearchResult> result) {
                callback.onDataReceived(result);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * A null slot becomes an empty list, so it only drops its tab.
     */
    private List mergeShareTabs(Object[] result) throws Exception {
        List<SearchResult> all = new ArrayList<>();

        List<List<SearchResult>> results = new ArrayList<>(4);
        for (int i = 0; i < 4; ++i) {
            if (result[i] != null) {
                results.add((List<SearchResult>) result[i]);
            } else {
                results.add(new ArrayList<>());
            }
        }
        all.addAll(buildPreviewTab(5, AppContext.getContext().getString(com.belrebex.didi.R.string.contacts_tab), results.get(0)));
        all.addAll(buildPreviewTab(22, AppContext.getContext().getString(R.string.share_contacts), results.get(1)));
        all.addAll(buildPreviewTab(19, AppContext.getContext().getString(R.string.my_friends), results.get(2)));
        all.addAll(buildPreviewTab(4, AppContext.getContext().getString(R.string.mobile_list), results.get(3)));
        return all;
    }

    /**
     * Shared-org user search of up to 200 results, headed by share_contacts when non-empty. Unlike
     * searchPrimaryUsers, no dedupe is applied.
     */
    public void searchSecondaryShare(List<Long> orgIds, Long cid, String key, DataCallback<List<SearchResult>> callback) {
        secondarySearcher.searchUsersAsync(orgIds, true, key, 200, false, new HeaderedCallback<List<SearchResult>>(AppContext.getContext().getString(R.string.share_contacts), callback));
    }

    /**
     * Branch search in orgIds under a department header; no limit is passed here.
     */
    public void searchDepartmentMembers(List<Long> orgIds, String key, DataCallback<List<SearchResult>> callback) {
        groupSearcher.searchOrgItemsAsync(orgIds, key, new HeaderedCallback<List<SearchResult>>(AppContext.getContext().getString(R.string.department), callback));
    }

    /**
     * Adds the my_trib header only when s4cmd is set.
     */
    public void searchMyTribTabs(String key, boolean s4cmd, DataCallback<List<SearchResult>> callback) {
        departmentSearcher.searchGroupsAsync(key, s4cmd ? new HeaderedCallback<List<SearchResult>>(AppContext.getContext().getString(R.string.my_trib), callback) : callback);
    }

    /**
     * rolodexSearcher results under public_service_phone, the title this source also gets in
     * searchAll.
     */
    public void searchPublicServicePhone(String key, DataCallback<List<SearchResult>> callback) {
        rolodexSearcher.searchAsync(key, new HeaderedCallback<List<SearchResult>>(AppContext.getContext().getString(R.string.public_service_phone), callback));
    }

    /**
     * Open-account search under the servicenostring header.
     */
    public void searchServiceNo(String key, DataCallback<List<SearchResult>> callback) {
        openAccountSearcher.searchAccountsAsync(key, new HeaderedCallback<List<SearchResult>>(AppContext.getContext().getString(R.string.servicenostring), callback));
    }

    /**
     * Adds the common_app header only when s4cmd is set; all goes to the searcher as in
     * searchAppList.
     */
    public void searchAppTabs(String key, boolean s4cmd, boolean all, DataCallback<List<SearchResult>> callback) {
        appSearcher.searchAppsAsync(key, all, s4cmd ? new HeaderedCallback<List<SearchResult>>(AppContext.getContext().getString(R.string.common_app), callback) : callback);
    }

    public void searchMobileTabs(String key, DataCallback<List<SearchResult>> callback) {
        mobileSearcher.searchLocalContactsAsync(key, new HeaderedCallback<List<SearchResult>>(AppContext.getContext().getString(R.string.mobile_list), callback));
    }

    /**
     * Passes the caller's callback straight through, so serviceNoSearcher results arrive with no
     * header.
     */
    public void searchServiceTab(String key, DataCallback<List<SearchResult>> callback) {
        serviceNoSearcher.searchContactsAsync(key, callback);
    }

    public void searchMyFriendsTab(String key, DataCallback<List<SearchResult>> callback) {
        myFriendSearcher.searchAsync(key, new HeaderedCallback<List<SearchResult>>(AppContext.getContext().getString(R.string.my_friends), callback));
    }

    /**
     * Combines contact-group hits and conversation hits, up to 60 from each, into one list. One
     * try covers both calls. If the first throws, the second is skipped and the list is empty; if
     * the second throws, the first call's items are kept. Either way exactly one list is emitted.
     */
    private Observable<List<SearchResult>> searchShareAndFriends(String key) {
        return Observable.<List<SearchResult>>create(
                emitter -> {
                    List<SearchResult> searchResults = new ArrayList<>();
                    try {
                        searchResults.addAll(shareSearcher.searchContactGroups(key, 60));
                        searchResults.addAll(friendSearcher.queryConversations(key, 60));
                    } catch (Throwable e) {
                    }
                    emitter.onNext(searchResults);
                    emitter.onComplete();
                }
        ).compose(RxSchedulers.forSource());
    }

    /**
     * Sends the single combined source through zip, so it gets the same merge path and scheduling
     * as the multi-source tabs.
     */
    public void searchChatRecords(String key, boolean s4cmd, DataCallback<List<SearchResult>> callback) {
        List<Observable<List<SearchResult>>> obs = new ArrayList<>();
        obs.add(searchShareAndFriends(key));
        Observable.<List<SearchResult>, List<SearchResult>>zip(obs, result -> mergeChatRecords(obs, s4cmd, result)).compose(RxSchedulers.forResult()).subscribeWith(new DisposableObserver<List<SearchResult>>() {
            @Override
            public void onNext(List<SearchResult> result) {
                callback.onDataReceived(result);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Concatenates every slot; obs is used only for the slot count, here 1. With s4cmd set and at
     * least one hit, a chat_record header goes first. There is no cap and no see-more row.
     */
    private static List mergeChatRecords(List<Observable<List<SearchResult>>> obs, boolean s4cmd, Object[] result) throws Exception {
        List<SearchResult> all = new ArrayList<>();
        for (int i = 0; i < obs.size(); ++i) {
            if (result[i] != null) {
                all.addAll((List<SearchResult>) result[i]);
            }
        }
        if (s4cmd && all.size() > 0) {
            SearchResult groupHeader = new SearchResult();
            groupHeader.text = AppContext.getContext().getString(R.string.chat_record);
            groupHeader.type = 0;
            all.add(0, groupHeader);
        }
        return all;
    }

    // The search screens name these searches so.

    public void cancelSearch() {
        cancel();
    }

    public void searchUsers(List<Long> orgs, boolean filterCs, String key, DataCallback<List<SearchResult>> callback) {
        searchPrimaryUsers(orgs, filterCs, key, callback);
    }

    public void searchInDepartments(long org, List<Long> orgs, String key, boolean filterCs, DataCallback<List<SearchResult>> callback) {
        searchOrgMembers(org, orgs, key, filterCs, callback);
    }

    public void searchInOrg(long org, boolean filterCs, String key, DataCallback<List<SearchResult>> callback) {
        searchOrgUser(org, filterCs, key, callback);
    }

    public void searchDepartments(List<Long> orgIds, String key, DataCallback<List<SearchResult>> callback) {
        searchDepartmentMembers(orgIds, key, callback);
    }

    public void searchGroups(String key, boolean s4cmd, DataCallback<List<SearchResult>> callback) {
        searchMyTribTabs(key, s4cmd, callback);
    }

    public void searchChatMessages(String key, boolean s4cmd, DataCallback<List<SearchResult>> callback) {
        searchChatRecords(key, s4cmd, callback);
    }

    public void searchApps(String key, boolean s4cmd, boolean all, DataCallback<List<SearchResult>> callback) {
        searchAppTabs(key, s4cmd, all, callback);
    }

    public void searchMobileList(String key, DataCallback<List<SearchResult>> callback) {
        searchMobileTabs(key, callback);
    }

    public void searchOpenAccounts(String key, DataCallback<List<SearchResult>> callback) {
        searchServiceNo(key, callback);
    }

    public void searchCards(String key, DataCallback<List<SearchResult>> callback) {
        // Goes to serviceSearcher.searchCardsAsync directly. Unlike the card tab in the combined
        // searches, it does not check the feature flag and adds no header.
        searchServiceDirect(key, callback);
    }

    public void searchServices(String key, DataCallback<List<SearchResult>> callback) {
        // Reaches serviceNoSearcher through searchServiceTab, not the card searcher that
        // searchCards uses.
        searchServiceTab(key, callback);
    }

    public void searchPublicServices(String key, DataCallback<List<SearchResult>> callback) {
        searchPublicServicePhone(key, callback);
    }

    public void searchDepartmentMembers(List<Long> orgIds, Long cid, String key, boolean loadMore, DataCallback<List<SearchResult>> callback) {
        // loadMore is passed on as s4cmd, so true hands the searcher the flag and leaves out the
        // header.
        searchGroupContacts(orgIds, cid, key, loadMore, callback);
    }

    public void searchUsersInDept(List<Long> orgIds, Long cid, String key, DataCallback<List<SearchResult>> callback) {
        searchGroupMembers(orgIds, cid, key, callback);
    }

    public void searchMembersByDept(List<Long> orgIds, Long cid, String key, DataCallback<List<SearchResult>> callback) {
        // Forwards to the four-source share preview.
        searchShareTabs(orgIds, cid, key, callback);
    }

    public void searchByOrgIds(List<Long> orgIds, String key, DataCallback<List<SearchResult>> callback) {
        searchDepartmentMembers(orgIds, key, callback);
    }

    public void searchRelatedGroups(String key, DataCallback<List<SearchResult>> callback) {
        // Forwards to the three-source preview of contacts, local contacts and cards.
        searchRolodexFriends(key, callback);
    }

    // The friend search and the phone search name these so.

    public void searchMatchedContacts(String key, DataCallback<List<SearchResult>> callback) {
        // Same target as searchServices.
        searchServiceTab(key, callback);
    }

    public void searchPhone(String key, DataCallback<List<SearchResult>> callback) {
        // Runs the five-source preview from searchMyFriendTabs.
        searchMyFriendTabs(key, callback);
    }

    public void searchShares(List<Long> orgIds, Long cid, String key, DataCallback<List<SearchResult>> callback) {
        searchSecondaryShare(orgIds, cid, key, callback);
    }

    public void searchAll(String key, boolean person, boolean data, boolean mobile, boolean service, boolean mail, boolean appStatus, boolean myFriend,
                          DataCallback<List<SearchResult>> callback) {
        // The flag overload forwards unchanged to searchSelected, so its flag-to-source mapping
        // applies.
        searchSelected(key, person, data, mobile, service, mail, appStatus, myFriend, callback);
    }

    public void search(String key, DataCallback<List<SearchResult>> callback) {
        // The one-argument form runs the full eleven-source search.
        searchAll(key, callback);
    }

    public void searchRolodex(String key, DataCallback<List<SearchResult>> callback) {
        // Delivers rolodexSearcher results with no header, while searchPublicServicePhone uses the
        // same searcher with one.
        rolodexSearcher.searchAsync(key, callback);
    }

    // The chat picker names these searches so.

    public void search(String key, boolean person, boolean data, boolean mobile, boolean service, boolean mail, boolean appStatus, boolean myFriend,
                       DataCallback<List<SearchResult>> callback) {
        // Same as the flag overload of searchAll.
        searchSelected(key, person, data, mobile, service, mail, appStatus, myFriend, callback);
    }

    public void searchMessages(List<Long> orgs, boolean filterCs, String key, DataCallback<List<SearchResult>> callback) {
        // Runs the deduped, headerless user search of searchPrimaryUsers.
        searchPrimaryUsers(orgs, filterCs, key, callback);
    }

    public void searchConversations(String key, boolean s4cmd, DataCallback<List<SearchResult>> callback) {
        // Runs the group search of searchMyTribTabs.
        searchMyTribTabs(key, s4cmd, callback);
    }

    public void searchFriends(String key, DataCallback<List<SearchResult>> callback) {
        searchMyFriendsTab(key, callback);
    }

    public void searchContacts(String key, DataCallback<List<SearchResult>> callback) {
        // This and the next two direct searches hand the caller's callback to one searcher with no
        // header or dedupe.
        shareSearcher.searchContacts(key, callback);
    }

    public void searchFriendsDirect(String key, DataCallback<List<SearchResult>> callback) {
        friendSearcher.searchMessageContacts(key, callback);
    }

    public void searchServiceDirect(String key, DataCallback<List<SearchResult>> callback) {
        serviceSearcher.searchCardsAsync(key, callback);
    }

    /**
     * @param type   SeeMore type, -1 shows every item
     * @param title  GroupHeader's text
     * @param result search result
     * @return headerAndData
     */
    private List<SearchResult> buildPreviewTab(int type, String title, List<SearchResult> result) {
        List<SearchResult> headerAndData = new ArrayList<>();
        if (result.size() > 0) {
            // Header rows use type 0 here and in buildTab, mergeChatRecords and HeaderedCallback.
            SearchResult groupHeader = new SearchResult();
            groupHeader.text = title;
            groupHeader.type = 0;
            headerAndData.add(groupHeader);
            // Items are cut to five unless type is -1. Example: 8 results with type 5 give a
            // header, 5 items and a see-more row of type 5, 7 rows in all. With type -1, all 8 are
            // kept and a see-more row of type -1 still follows, 10 rows.
            int count = result.size();
            if (type != -1 && count > 5) {
                count = 5;
            }
            for (int i = 0; i < count; ++i) {
                headerAndData.add(result.get(i));
            }

            // Tested against the source size, not the kept count, so a -1 tab of more than five
            // items still ends in a see-more row; exactly five items give none.
            if (result.size() > 5) {
                SearchResult seeMore = new SearchResult();
                seeMore.type = type;
                headerAndData.add(seeMore);
            }
        }
        return headerAndData;
    }

    // Prepends a group header to non-empty results before handing them on.
    class HeaderedCallback<T extends List> implements DataCallback<T> {
        private String title;
        private DataCallback callback;

        HeaderedCallback(String title, DataCallback callback) {
            this.title = title;
            this.callback = callback;
        }

        @Override
        public void onDataReceived(T result) {
            // The list is changed in place, so it must accept add(0, ...). An empty list passes
            // through without a header. With a null callback nothing is delivered.
            List all = result;
            if (callback != null) {
                if (CollectionUtils.isNotEmpty(all)) {
                    SearchResult groupHeader = new SearchResult();
                    groupHeader.text = title;
                    groupHeader.type = 0;
                    all.add(0, groupHeader);
                }
                callback.onDataReceived(all);
            }
        }

        /**
         * Errors pass through unchanged; no header is involved.
         */
        @Override
        public void onException(int code, String msg) {
            if (callback != null) {
                callback.onException(code, msg);
            }
        }
    }

    /**
     * Static, so it needs no repository. It returns one string from the search_hints array,
     * indexed by AppUtils.randomInt given the array length.
     */
    public static String randomSearchHint(Context context) {
        String[] hintSearches = context.getResources().getStringArray(com.belrebex.hbcy.R.array.search_hints);
        return hintSearches[AppUtils.randomInt(hintSearches.length)];
    }
}
