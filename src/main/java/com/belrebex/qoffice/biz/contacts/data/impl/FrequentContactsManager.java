/*
 * Keeps the user's frequent contacts in a map keyed by uid, mirrored into a sorted list for
 * readers. Changes go to the server first through FrequentContactsClient, and only a zero result
 * updates the map and, in most paths, the local database. Most changes end in sortAndNotify, which
 * on the main handler rebuilds the list ordered by click count and then by modify time, and posts
 * EventFrequentRefresh. Loading has two sources: clearFrequentUsers fills the map once from the
 * database, and setFrequentEnabled replaces it with the server list when that list is new and
 * non-empty.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.eventbus.EventFrequentRefresh;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.frequentcontacts.ContactsInfo;
import com.belrebex.protocol.frequentcontacts.FrequentContactsClient;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.data.FrequentUserDataSource;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.router.model.IUserVo;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FrequentContactsManager extends BaseService implements FrequentUserDataSource {

    /**
     * Offset added to the current time by nextModifyTime. It cycles through 0 to 999 and is
     * guarded by that method's lock.
     */
    private int timeSeq;

    /**
     * Sorted view for readers, rebuilt only by sortAndNotify on the main handler from the contents
     * of frequentMap.
     */
    private       List<FrequentUserVo>             frequentList = new CopyOnWriteArrayList<>();
    /**
     * Authoritative set keyed by uid string. It is concurrent because the Completable bodies can
     * write it from whatever thread subscribes.
     */
    private ConcurrentHashMap<String, FrequentUserVo> frequentMap = new ConcurrentHashMap<>();

    /**
     * Set by clearFrequentUsers on its first call and not reset anywhere in this class, including
     * refreshFrequentUsers, so the database load happens once per instance.
     */
    private boolean initialized = false;

    /**
     * Despite the name, this fills the map from the database once. The rows go into the map first
     * so that mergeWithUserInfo, which looks each uid up in frequentMap, updates those same
     * objects for uids the contact manager resolves, and their click counts and times are kept. An
     * empty or null result leaves the map empty and sends no notification.
     */
    @Override
    public void clearFrequentUsers() {
        if (!initialized) {
            initialized = true;
            frequentMap.clear();
            List<FrequentUserVo> frequentUserVos = CoreManager.getInstance().getFrequentUserDbManager().getFrequentUsers();
            if (frequentUserVos != null && frequentUserVos.size() > 0) {
                for (FrequentUserVo userVo : frequentUserVos) {
                    frequentMap.put(userVo.uid, userVo);
                }
                for (FrequentUserVo userVo : mergeWithUserInfo(frequentUserVos)) {
                    frequentMap.put(userVo.uid, userVo);
                }
                sortAndNotify();
            }
        }

    }

    /**
     * Lazy: the network call runs only when the Completable is subscribed, on the subscriber's
     * thread. On success the map is updated and sorted, but nothing is written to the
     * frequent-user database in this path.
     */
    @Override
    public Completable saveFrequentUserVos(final List<IUserVo> userVos) {
        return Completable.create(emitter -> addFrequentContactsRemote(userVos, emitter));
    }

    private void addFrequentContactsRemote(final List<IUserVo> userVos, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            ArrayList<ContactsInfo> contactsInfos = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(userVos)) {
                for (IUserVo userVo : userVos) {
                    ContactsInfo info = new ContactsInfo();
                    info.setName(userVo.getName());
                    info.setUid(userVo.getUid());
                    contactsInfos.add(info);
                }
            }
            // Called even when userVos is null or empty, in which case an empty list is sent.
            int rs = FrequentContactsClient.get().addFrequentContactsNew(contactsInfos);

            if (rs == 0) {
                if (userVos != null && userVos.size() > 0) {
                    for (IUserVo userVo : userVos) {
                        FrequentUserVo fuv = new FrequentUserVo();
                        fuv.name = userVo.getName();
                        fuv.uid = userVo.getUid();
                        // nextModifyTime is used instead of the plain clock, so users added in one
                        // batch get distinct, increasing times, and the later one sorts ahead when
                        // click counts tie. The put replaces any existing entry for the uid with
                        // this fresh object.
                        fuv.modifyTime = nextModifyTime();
                        frequentMap.put(fuv.uid, fuv);
                    }
                }
                sortAndNotify();
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(rs));
            }
        }
    }

    @Override
    public Completable saveFrequentUserWithName(String uid, String name) {
        List<IUserVo> list = new ArrayList<>();
        UserVo userVo = new UserVo();
        userVo.uid = Long.valueOf(uid);
        userVo.name = name;
        list.add(userVo);
        return saveFrequentUserVos(list);
    }

    /**
     * Records a click. A known uid has its count raised and its time set to now, and is saved
     * locally without a server call. An unknown uid is first added on the server and then inserted
     * with a count of 1. The work is subscribed here, so the caller gets no result: errors are
     * dropped, and only completion leads to sortAndNotify. When the no-argument connection check
     * fails, the body emits nothing.
     */
    @Override
    public void updateFrequentUser(final String uid, final String name) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {
                if (isThereInternetConnection()) {
                    FrequentUserVo fuv = frequentMap.get(uid);
                    if (fuv != null) {
                        // update local
                        fuv.clickSize += 1;
                        fuv.modifyTime = System.currentTimeMillis();
                        CoreManager.getInstance().getFrequentUserDbManager().saveFrequent(fuv.getGroupFromDb());
                        frequentMap.put(fuv.uid, fuv);
                        e.onComplete();
                    } else {
                        // add remote
                        ArrayList<ContactsInfo> contactsInfos = new ArrayList<>();
                        ContactsInfo info = new ContactsInfo();
                        info.setUid(uid);
                        info.setName(name);
                        contactsInfos.add(info);
                        int rs = FrequentContactsClient.get().addFrequentContactsNew(contactsInfos);
                        if (rs == 0) {

                            // update local
                            fuv = new FrequentUserVo();
                            fuv.uid = uid;
                            fuv.name = name;
                            fuv.modifyTime = nextModifyTime();
                            fuv.clickSize = 1;
                            CoreManager.getInstance().getFrequentUserDbManager().addFrequentUser(fuv);
                            frequentMap.put(fuv.uid, fuv);
                            e.onComplete();
                        } else {
                            e.onError(new AceException(rs));
                        }
                    }
                }
            }
        }).compose(RxSchedulers.forCompletable()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
                sortAndNotify();
            }

            @Override
            public void onError(Throwable e) {
            }
        });

    }

    /**
     * ConcurrentHashMap.get throws NullPointerException for a null key, and the catch turns that
     * into false.
     */
    @Override
    public boolean isFrequentUser(String uid) {
        try {
            return frequentMap.get(uid) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Despite the name, this removes uid from the frequent contacts: first on the server, then, on
     * a zero result, from the map and the database.
     */
    @Override
    public Completable saveFrequentUser(String uid) {
        return Completable.create(emitter -> removeFrequentContactRemote(uid, emitter));
    }

    private void removeFrequentContactRemote(String uid, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            int rs = FrequentContactsClient.get().delFrequentContacts(uid);
            if (rs == 0) {
                frequentMap.remove(uid);
                sortAndNotify();
                CoreManager.getInstance().getFrequentUserDbManager().removeFrequentUser(uid);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(rs));
            }
        }
    }

    /**
     * Batch form of the removal above. The map and database are touched only when the server
     * returns zero for the whole batch.
     */
    @Override
    public Completable saveFrequentUsers(final ArrayList<String> uids) {
        return Completable.create(emitter -> removeFrequentContactsRemote(uids, emitter));
    }

    private void removeFrequentContactsRemote(ArrayList<String> uids, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            int rs = FrequentContactsClient.get().delFrequentContactsBatch(uids);
            if (rs == 0) {
                for (String id : uids) {
                    frequentMap.remove(id);
                }
                sortAndNotify();
                CoreManager.getInstance().getFrequentUserDbManager().removeFrequentUsers(uids);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(rs));
            }
        }
    }

    /**
     * Despite the name, this syncs from the server: fetch, merge with local user info, then
     * replace the map on the scheduler set by RxSchedulers.forObservable. forceReload asks for
     * version 0, and errors are dropped.
     */
    @Override
    public void setFrequentEnabled(final boolean forceReload) {
        Observable.create((ObservableOnSubscribe<ArrayList<ContactsInfo>>) emitter -> fetchFrequentContacts(forceReload, emitter))
                .map(frequentUserVos -> toFrequentUserVos(frequentUserVos))
                .compose(RxSchedulers.forObservable())
                .subscribeWith(new DisposableObserver<List<FrequentUserVo>>() {
                    @Override
                    public void onNext(List<FrequentUserVo> userVos) {
                        applyFrequentList(userVos);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Server order becomes modify time: entry i gets now minus i, so with equal click counts the
     * first server entry sorts first. With now at 1000, entries 0, 1 and 2 get 1000, 999 and 998.
     * An empty or null list leaves the current map untouched.
     */
    private void applyFrequentList(List<FrequentUserVo> userVos) {
        if (userVos != null && userVos.size() > 0) {
            frequentMap.clear();
            long now = System.currentTimeMillis();
            for (int i = 0; i < userVos.size(); i++) {
                FrequentUserVo user = userVos.get(i);
                user.modifyTime = now - i;
                frequentMap.put(user.uid, user);
            }
            sortAndNotify();
            CoreManager.getInstance().getFrequentUserDbManager().saveFrequentUsers(userVos);
        }
    }

    /**
     * The stored version is sent so the server can tell whether anything changed, and force sends
     * 0 instead. The new version is stored on every zero result, but the list is emitted only when
     * the version moved or the server reports 0. For example, stored 5 and returned 5 emit
     * nothing, and the map stays as it is. onComplete is always called, including when offline or
     * on a non-zero result.
     */
    private void fetchFrequentContacts(boolean force, ObservableEmitter<ArrayList<ContactsInfo>> emitter) throws Exception {
        if (isThereInternetConnection()) {
            int version = PreferenceHelper.getInstance().getInt("frequentversion_new_6.15");
            if (force) {
                version = 0;
            }
            IntResultListener resultListener = new IntResultListener();
            ArrayList<ContactsInfo> contacts = new ArrayList<>();
            int rs = FrequentContactsClient.get().getFrequentContactsNew(version, resultListener, contacts);
            if (rs == 0) {
                PreferenceHelper.getInstance().putInt2("frequentversion_new_6.15", resultListener.getValue());
                if (version != resultListener.getValue() || resultListener.getValue() == 0) {
                    emitter.onNext(contacts);
                }
            }
        }
        emitter.onComplete();
    }

    /**
     * Refreshes display data for each entry. Uids the contact manager resolves come first, in the
     * order it returns them, reusing the map's object when the uid is already present so that its
     * count and time survive. The rest follow, filled from the friend repository, else from
     * queryUser, else kept as given. Every uid must parse as a long, and an empty or null input
     * returns an empty list.
     */
    private List<FrequentUserVo> mergeWithUserInfo(List<FrequentUserVo> result) {
        List<Long> ids = new ArrayList<>();
        List<FrequentUserVo> list = new ArrayList<>();
        if (CollectionUtils.isEmpty(result)) {
            return new ArrayList<>();
        }
        for (FrequentUserVo fuv : result) {
            ids.add(Long.valueOf(fuv.uid));
        }
        List<UserVo> userVos = CoreManager.getInstance().getContactManager().getUsersByUids(ids);
        List<FrequentUserVo> diff = new ArrayList<>();
        if (userVos != null && userVos.size() > 0) {
            for (UserVo vo : userVos) {
                FrequentUserVo fuv = frequentMap.get(String.valueOf(vo.uid));
                if (fuv == null) {
                    fuv = new FrequentUserVo();
                }
                fuv.setFromUserVo(vo);
                list.add(fuv);
            }
            for (FrequentUserVo fuv : result) {
                boolean isContain = false;
                for (UserVo vo : userVos) {
                    if (Long.valueOf(fuv.uid).longValue() == vo.uid) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {
                    diff.add(fuv);
                }
            }
        } else {
            diff.addAll(result);
        }
        if (diff.size() > 0) {
            for (FrequentUserVo fuv : diff) {
                FriendVo friendVo = DataRegistry.getInstance().getFriendsRepository().getFriend(fuv.uid);
                UserVo userVo = CoreManager.getInstance().getContactManager().queryUser(Long.valueOf(fuv.uid));
                FrequentUserVo fuv1 = new FrequentUserVo();
                if (null != friendVo) {
                    fuv1.setFromFriend(friendVo);
                    list.add(fuv1);
                } else if (null != userVo) {
                    fuv1.setFromUserVo(userVo);
                    list.add(fuv1);
                } else {
                    list.add(fuv);
                }
            }
        }
        return list;
    }

    /**
     * Builds bare entries holding only uid and name, then lets mergeWithUserInfo fill in the rest.
     */
    private List<FrequentUserVo> toFrequentUserVos(ArrayList<ContactsInfo> contactsInfos) throws Exception {
        List<FrequentUserVo> result = new ArrayList<>();
        if (contactsInfos.size() > 0) {
            for (ContactsInfo info : contactsInfos) {
                FrequentUserVo fuv = new FrequentUserVo();
                fuv.uid = info.getUid();
                fuv.name = info.getName();
                result.add(fuv);
            }
        }
        return mergeWithUserInfo(result);
    }

    /**
     * Returns the live list itself, whose contents change whenever a posted sortAndNotify runs.
     */
    @Override
    public List<FrequentUserVo> getFrequentUsers() {
        return frequentList;
    }

    /**
     * Empties both collections without notifying and without touching the database.
     */
    @Override
    public void refreshFrequentUsers() {
        frequentMap.clear();
        frequentList.clear();
    }

    /**
     * Counts the map, which can be ahead of the list until the posted rebuild runs.
     */
    @Override
    public int getFrequentCount() {
        return frequentMap.size();
    }

    /**
     * Synchronized so concurrent callers never share an offset. With timeSeq at 999, the call
     * returns now plus 999 and leaves 1000, which the next call resets to 0 before use.
     */
    private synchronized long nextModifyTime() {
        if (timeSeq == 1000) {
            timeSeq = 0;
        }
        long time = System.currentTimeMillis() + timeSeq;
        timeSeq++;
        return time;
    }

    /**
     * The rebuild runs on the main handler's thread, so the list update and then the
     * EventFrequentRefresh post both happen there, in that order.
     */
    public void sortAndNotify() {
        ComponentManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                frequentList.clear();
                List<FrequentUserVo> list = new ArrayList<>();
                for (FrequentUserVo userVo : frequentMap.values()) {
                    list.add(userVo);
                }
                Collections.sort(list, new Comparator<FrequentUserVo>() {
                    @Override
                    public int compare(FrequentUserVo lhs, FrequentUserVo rhs) {
                        // Higher click count comes first; on a tie, the larger modify time comes
                        // first. Counts 3 and 1 give 1 minus 3, so the 3 sorts ahead; equal counts
                        // with times 200 and 100 put the 200 ahead.
                        if (lhs.clickSize - rhs.clickSize == 0) {
                            return rhs.modifyTime < lhs.modifyTime ? -1 : (rhs.modifyTime == lhs.modifyTime ? 0 : 1);
                        } else {
                            return rhs.clickSize - lhs.clickSize;
                        }
                    }
                });
                frequentList.addAll(list);

                EventBus.getDefault().post(new EventFrequentRefresh());

            }
        });
    }
}
