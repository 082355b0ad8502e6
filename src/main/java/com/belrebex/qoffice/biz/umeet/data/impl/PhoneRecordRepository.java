/*
 * Serves the call-record screens: it reads locally stored records and shapes them for display, and
 * it loads frequent contacts first from a cache and then from the server. It also adds, deletes
 * and clears records on the server and locally, and pulls new and deleted records from the server
 * in increments. Two preference keys link the methods: "phone_record_new" holds the seqId where
 * the next sync starts, and "phone_record_del_version" holds the deletion version; deletes, clears
 * and syncs write them, and only syncs read them. Every Observable or Completable runs its body
 * only when subscribed. The server calls inside them go ahead only when the base service's
 * connectivity check passes. After a local change, the PhoneRecordRefresher service is told to
 * refresh, getting the newest remaining record, or null after a clear.
 */
package com.belrebex.qoffice.biz.umeet.data.impl;

import android.text.TextUtils;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.NetworkUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.businesscall.R;
import com.belrebex.component.AppContext;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.protocol.phonemeeting.CallUser;
import com.belrebex.protocol.usercallrecord.DelUserCallRecordCallback;
import com.belrebex.protocol.usercallrecord.UserCallRecord;
import com.belrebex.protocol.usercallrecord.UserCallRecordClient;
import com.belrebex.qoffice.biz.umeet.PhoneMeetingPrefs;
import com.belrebex.qoffice.biz.umeet.data.PhoneRecordManager;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;
import com.belrebex.qoffice.biz.umeet.model.mapper.PhoneMapper;
import com.belrebex.router.model.IBranchVo;
import com.belrebex.router.model.IUserVo;
import com.belrebex.router.service.ContactService;
import com.belrebex.router.service.PhoneRecordRefresher;
import com.belrebex.uban.UrlConfig;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 通话记录数据层
 */
public class PhoneRecordRepository extends BaseService {

    /**
     * Created lazily by getInstance with no locking or volatile, and kept for the life of the
     * process.
     */
    private static PhoneRecordRepository INSTANCE;

    private PhoneRecordRepository() {
    }

    public static PhoneRecordRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PhoneRecordRepository();
        }
        return INSTANCE;
    }

    /**
     * @return the processed local phone records
     */
    public Observable<List<PhoneRecordVo>> observeRecords() {
        // Observable.create defers the database read to subscription time, so each subscriber gets
        // a fresh read and a fresh run of processRecords.
        return Observable.create(this::emitRecords);
    }

    /**
     * Emits exactly one processed list and then completes; an exception from reading or processing
     * is routed to onError instead of escaping.
     */
    private void emitRecords(ObservableEmitter<List<PhoneRecordVo>> em) throws Exception {
        try {
            em.onNext(processRecords(PhoneRecordManager.getInstance().getAllRecords()));
            em.onComplete();
        } catch (Exception e) {
            em.onError(e);
        }
    }

    /**
     * @return Observable of members: the local cache and the members fetched from network.
     */
    public Observable<List<PhoneMemberVo>> getMembers() {
        // concat subscribes to the remote source only after the local one completes, so
        // subscribers first get the cached contacts and then the server list; a server error
        // arrives after the cached value has already been delivered.
        return Observable.concat(loadLocalMembers(), // local
                fetchRemoteMembers()); // remote
    }

    private Observable<List<PhoneMemberVo>> loadLocalMembers() {
        return Observable.create(PhoneRecordRepository::emitLocalMembers);
    }

    /**
     * An exception thrown here is caught by RxJava's create and delivered as onError.
     */
    private static void emitLocalMembers(ObservableEmitter<List<PhoneMemberVo>> em) throws Exception {
        em.onNext(PhoneMeetingPrefs.getLatestMostContacts());
        em.onComplete();
    }

    private Observable<List<PhoneMemberVo>> fetchRemoteMembers() {
        return Observable.create(this::emitRemoteMembers);
    }

    private void emitRemoteMembers(ObservableEmitter<List<PhoneMemberVo>> em) throws Exception {
        // The server call is synchronous, so it blocks whichever thread subscribes.
        if (isThereInternetConnection(em)) {
            // remote contacts list
            ArrayList<CallUser> contactsList = new ArrayList<>();
            // contactsList is an out-parameter filled by the client; a return value of 0 means
            // success, and any other value is wrapped in an AceException.
            int result = UserCallRecordClient.get().getLastestMostContacts(UrlConfig.regionCode, contactsList);
            if (result == 0) {
                List<PhoneMemberVo> contactsVoList = PhoneMapper.INSTANCE.memberListAce2Vo(contactsList);
                // A null mapping result becomes an empty list, so neither the cache nor the
                // subscriber sees null.
                if (contactsVoList == null) {
                    contactsVoList = new ArrayList<>();
                }
                // The cache is overwritten before emitting, so the next loadLocalMembers returns
                // this list.
                PhoneMeetingPrefs.saveLatestMostContacts(contactsVoList);
                em.onNext(contactsVoList);
                em.onComplete();
            } else {
                em.onError(new AceException(result));
            }
        }
    }

    /**
     * @return complete or an exception can be thrown if there's an error
     */
    public Completable addCallRecord(PhoneRecordVo recordVo) {
        return Completable.create(emitter -> emitAddCallRecord(recordVo, emitter));
    }

    private void emitAddCallRecord(PhoneRecordVo recordVo, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            // The view object is mapped to the protocol type and sent with a blocking call; only
            // result 0 completes the Completable.
            UserCallRecord ace = PhoneMapper.INSTANCE.recordVo2Ace(recordVo);
            int result = UserCallRecordClient.get().addNormalCallRecord(UrlConfig.regionCode, ace);
            if (result == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(result));
            }
        }
    }

    /*
     * Drops records without an MD5 tag, merges read records with the same tag, date and type
     * into one counted entry, fills in missing department names from the contacts and keeps
     * only records with at least two members.
     */
    private List<PhoneRecordVo> processRecords(List<PhoneRecordVo> records) {
        // Despite its name, this list holds the records that are kept: each merged entry is added
        // once, and later duplicates only increase its count.
        List<PhoneRecordVo> removedRecords = new ArrayList<>();
        // Collects records whose department was resolved in this pass, so they can be written back
        // to storage in one batch.
        List<PhoneRecordVo> departmentDones = new ArrayList<>();

        // Null or empty input returns an empty list.
        if (records != null && records.size() > 0) {
            // 去除无效空数据
            Iterator<PhoneRecordVo> iterator = records.iterator();
            // Removes entries from the caller's list in place, so the list from getAllRecords is
            // changed as well.
            while (iterator.hasNext()) {
                PhoneRecordVo vo = iterator.next();
                if (TextUtils.isEmpty(vo.getMD5Tag())) {
                    iterator.remove();
                }
            }
            // Records are compared only against entries already kept, so the first matching read
            // record becomes the merged entry. Example: three read records with the same tag, date
            // and type give one entry; its count goes from 0 to 1 and then to 3.
            for (PhoneRecordVo item : records) {
                boolean alreadyMerged = false;
                // Unread records are never merged; each stays its own entry, which is why removal
                // and lookup of unread records use seqId.
                if (!item.isUnread()) {
                    // 只合并已读的
                    // 号码、日期和类型一致的已读记录合并计数
                    for (PhoneRecordVo result : removedRecords) {
                        // Relies on date being non-null for every read record.
                        if (item.getMD5Tag().equals(result.getMD5Tag())
                                && item.date.equals(result.date)
                                && item.type == result.type
                                && !result.isUnread()) {
                            alreadyMerged = true;
                            result.count++;
                            break;
                        }
                    }
                }
                if (!alreadyMerged) {
                    // A count of 0 means the entry counts itself, so it becomes 1 before any merge
                    // increments it.
                    if (item.count == 0) {
                        item.count = 1;
                    }

                    // Department lookup runs only for single meetings and normal calls whose
                    // department is empty and that have at least one member.
                    if (item.isSingleMeeting() || item.isNormalCall()) {
                        // 处理部门信息
                        if (TextUtils.isEmpty(item.department) && item.getUmeetMembers() != null && item.getUmeetMembers().size() > 0) {
                            PhoneMemberVo m = item.getP2pMember();
                            long uid = 0;
                            if (m != null) {
                                try {
                                    // A non-numeric user id leaves uid at 0, which skips the
                                    // contact lookup.
                                    uid = Long.valueOf(m.getUserId());
                                } catch (Exception ignore) {

                                }
                                if (uid > 0) {
                                    List<IUserVo> users = Router.getService(ContactService.class, "")
                                            .queryUsersByUid(uid);
                                    IUserVo user = null;

                                    // Prefers the first matching user with a non-zero department
                                    // id and falls back to the first user returned.
                                    if (CollectionUtils.isNotEmpty(users)) {
                                        //优先有部门的
                                        for (IUserVo u : users) {
                                            if (u.getDepartmentId() != 0) {
                                                user = u;
                                                break;
                                            }
                                        }
                                        if (user == null) {
                                            user = users.get(0);
                                        }
                                    }

                                    if (user != null) {
                                        IBranchVo branch = Router.getService(ContactService.class, "")
                                                .getDepartment(user.getOrgId(), user.getDepartmentId());
                                        if (branch != null) {
                                            // Writes the branch name into the returned contact
                                            // object, and the label below is built from it.
                                            user.setDepartName(branch.getName());
                                        }
                                        //设置部门信息
                                        if (!TextUtils.isEmpty(user.getDepartName()) && !TextUtils.isEmpty(user.getTitle())) {
                                            item.department = user.getDepartName() + "/" + user.getTitle();
                                        } else if (!TextUtils.isEmpty(user.getDepartName())) {
                                            item.department = user.getDepartName();
                                        } else if (!TextUtils.isEmpty(user.getTitle())) {
                                            item.department = user.getTitle();
                                        }

                                        departmentDones.add(item);
                                    } else if (Router.getService(ContactService.class, "")
                                            .getFriend(uid + "") != null) { //如果不在员工通讯录里去查朋友通讯录
                                        // If the uid is not in the staff contacts but is a friend,
                                        // the department becomes the localized "my friends" label.
                                        item.department = AppContext.getContext().getString(R.string.my_friends);
                                        departmentDones.add(item);
                                    }
                                }
                            }
                        }
                    }
                    // skip group calls without members
                    if (!item.isGroupCall() || item.getUmeetMembers() != null) {
                        removedRecords.add(item);
                    }
                }
            }

            if (departmentDones.size() > 0) {
                // Only records whose department was resolved are written back, asynchronously, so
                // later reads do not repeat the contact lookups.
                PhoneRecordManager.getInstance().saveRecordsAsync(departmentDones, false, false);
            }
            // The final filter keeps only entries with at least two members. Merging happens
            // first, so records merged into an entry that is then filtered out disappear with it.
            Iterator<PhoneRecordVo> resultIterator = removedRecords.iterator();
            while (resultIterator.hasNext()) {
                PhoneRecordVo next = resultIterator.next();
                if (next.getUmeetMembers() != null && next.getUmeetMembers().size() >= 2) {
                    continue;
                }
                resultIterator.remove();
            }
        }
        return removedRecords;
    }

    /**
     * Deletes every local row that a read, merged entry stands for: normal calls match with
     * queryRecords, and other calls with queryCallRecords, keyed by tag, date and type.
     */
    private void deleteRecordsOfCall(PhoneRecordVo recordVo) {
        List<PhoneRecordVo> records;
        if (recordVo.isNormalCall()) {
            records = PhoneRecordManager.getInstance().queryRecords(
                    recordVo.getMD5Tag(),
                    recordVo.date, recordVo.type);
        } else {
            records = PhoneRecordManager.getInstance().queryCallRecords(
                    recordVo.getMD5Tag(),
                    recordVo.date, recordVo.type);
        }

        if (records != null && records.size() > 0) {
            ArrayList<Long> recordIds = new ArrayList<>();
            for (PhoneRecordVo temp : records) {
                recordIds.add(temp.seqId);
            }
            // The server delete is asynchronous, and its callback only stores the returned
            // deletion version. The local rows are removed at once, whatever the server result.
            UserCallRecordClient.get().async_delUserCallRecord(UrlConfig.regionCode, recordIds, new DelUserCallRecordCallback() {
                @Override
                protected void process(int result, final int recordVersion) {
                    PreferenceHelper.getInstance().putInt2("phone_record_del_version", recordVersion);

                }
            });

            PhoneRecordManager.getInstance().deleteRecords(records);
            // The newest record is read after the local delete, so the refresher sees what
            // remains.
            Router.getService(PhoneRecordRefresher.class, "").refreshPhoneRecord(getLatestRecord());
        }
    }

    /**
     * Used for unread entries, which stand for a single row because processRecords never merges
     * them.
     */
    private void deleteRecordBySeqId(long seqId) {
        ArrayList<Long> rcrdIds = new ArrayList<>();
        rcrdIds.add(seqId);
        UserCallRecordClient.get().async_delUserCallRecord(UrlConfig.regionCode, rcrdIds, new DelUserCallRecordCallback() {
            @Override
            protected void process(int result, final int recordVersion) {
                // The deletion version is stored whatever the result code.
                PreferenceHelper.getInstance().putInt2("phone_record_del_version", recordVersion);

            }
        });

        PhoneRecordManager.getInstance().deleteRecordBySeqId(seqId);
        Router.getService(PhoneRecordRefresher.class, "").refreshPhoneRecord(getLatestRecord());
    }

    private PhoneRecordVo getLatestRecord() {
        return PhoneRecordManager.getInstance().getLatestRecord();
    }

    /**
     * 删除通话记录，未读的按seqId删除
     */
    public void removeRecord(PhoneRecordVo recordVo) {
        // A read entry may stand for several merged rows, so it is deleted by matching tag, date
        // and type; an unread one is deleted by its own seqId.
        if (recordVo.isUnread()) {
            deleteRecordBySeqId(recordVo.seqId);
        } else {
            deleteRecordsOfCall(recordVo);
        }
    }

    @SuppressWarnings("unchecked")
    public Completable deleteRecords(Set<PhoneRecordVo> records) {
        return Completable.create(emitter -> emitDeleteRecords(records, emitter));
    }

    /**
     * The set is raw, so each element is cast to PhoneRecordVo; a failed cast throws inside create
     * and reaches the subscriber as onError.
     */
    private void emitDeleteRecords(Set records, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            List<PhoneRecordVo> recordList = new ArrayList<>();
            for (Object o : records) {
                PhoneRecordVo entry = (PhoneRecordVo) o;
                // Unread entries are deleted as they are, while read entries expand into all
                // stored rows they merged.
                if (entry.isUnread()) {
                    recordList.add(entry);
                } else {
                    if (entry.isNormalCall()) {
                        recordList.addAll(PhoneRecordManager.getInstance().queryRecords(entry.getMD5Tag(), entry.date, entry.type));
                    } else {
                        recordList.addAll(PhoneRecordManager.getInstance().queryCallRecords(entry.getMD5Tag(), entry.date, entry.type));
                    }
                }
            }

            if (!CollectionUtils.isEmpty(recordList)) {
                ArrayList<Long> recordIdList = new ArrayList<>();
                for (PhoneRecordVo entry : recordList) {
                    recordIdList.add(entry.seqId);
                }
                IntResultListener listener = new IntResultListener();
                // Unlike removeRecord, the server delete here is blocking. The listener receives
                // the new deletion version, and local rows are deleted only after the server
                // returns 0.
                int result = UserCallRecordClient.get().delUserCallRecord(UrlConfig.regionCode, recordIdList, listener);
                if (result == 0) {
                    PreferenceHelper.getInstance().putInt2("phone_record_del_version", listener.get());
                    PhoneRecordManager.getInstance().deleteRecords(recordList);
                    Router.getService(PhoneRecordRefresher.class, "").refreshPhoneRecord(getLatestRecord());
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(result));
                }
            } else {
                // When nothing matched, the Completable completes without calling the server.
                emitter.onComplete();
            }
        }
    }

    public Completable clearRecords() {
        return Completable.create(this::emitClearRecords);
    }

    private void emitClearRecords(CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            IntResultListener listener = new IntResultListener();
            // On success the deletion version is stored, local records are cleared asynchronously,
            // and the refresher receives null because no record remains.
            int result = UserCallRecordClient.get().clearUserCallRecord(-1, UrlConfig.regionCode, listener);
            if (result == 0) {
                PreferenceHelper.getInstance().putInt2("phone_record_del_version", listener.get());
                PhoneRecordManager.getInstance().clearRecordsAsync();
                Router.getService(PhoneRecordRefresher.class, "").refreshPhoneRecord(null);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(result));
            }
        }
    }

    /**
     * Queries on a background thread and posts the result to the main handler. The callback is
     * null-checked on the main thread, so a null callback just drops the result.
     */
    private void loadRecordsAsyncById(final long recordId, final DataCallback<List<PhoneRecordVo>> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 按seqId查询通话记录
                final List<PhoneRecordVo> records = PhoneRecordManager.getInstance().getRecordsBySeqId(recordId);

                ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onDataReceived(records);
                        }
                    }
                });
            }
        });
    }

    /**
     * 查询号码、日期和类型一致的通话记录，并在主线程回调
     */
    public void loadRecordsAsync(final PhoneRecordVo vo, final DataCallback<List<PhoneRecordVo>> callback) {
        // Same thread handoff as the seqId lookup, but matched by tag, date and type, with the
        // query method chosen as in deleteRecordsOfCall.
        BackgroundExecutor.execute(() -> {
            List<PhoneRecordVo> records;
            if (vo.isNormalCall()) {
                records = PhoneRecordManager.getInstance().queryRecords(vo.getMD5Tag(), vo.date, vo.type);
            } else {
                records = PhoneRecordManager.getInstance().queryCallRecords(vo.getMD5Tag(), vo.date, vo.type);
            }

            ComponentManager.getInstance().getMainHandler().post(() -> {
                if (callback != null) {
                    callback.onDataReceived(records);
                }
            });
        });
    }

    /**
     * 获取通话所有记录，包括相同的电话号码，未读的按seqId查询
     */
    public void fetchRecords(PhoneRecordVo recordVo, DataCallback<List<PhoneRecordVo>> callback) {
        // Mirrors processRecords: an unread entry is a single row found by seqId, and a read entry
        // is expanded to all rows it merged.
        if (recordVo.isUnread()) {
            loadRecordsAsyncById(recordVo.seqId, callback);
        } else {
            loadRecordsAsync(recordVo, callback);
        }
    }

    /**
     * 同步通话记录 比较sequence
     */
    public void syncRecords() {
        // When offline, the sync is skipped with no retry or callback.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            return;
        }
        BackgroundExecutor.execute(PhoneRecordRepository::syncRecordsFromServer);
    }

    // 同步通话记录
    private static void syncRecordsFromServer() {
        // The start sequence is the seqId saved by the previous sync, or 0 on the first run; the
        // deletion version likewise defaults to 0.
        long sequence = PreferenceHelper.getInstance().getLongWithDefault("phone_record_new", 0);
        int version = PreferenceHelper.getInstance().getIntWithDefault("phone_record_del_version", 0);
        ArrayList<UserCallRecord> pRecords = new ArrayList<>();
        NumberResultListener listener = new NumberResultListener();
        ArrayList<Long> delRecordIds = new ArrayList<>();
        IntResultListener versionListener = new IntResultListener();
        // 200 is passed as the batch size. The client fills pRecords with new records,
        // delRecordIds with ids deleted elsewhere, and versionListener with the new deletion
        // version. Nothing is stored unless the result is 0.
        int result = UserCallRecordClient.get().getLastestRecord(sequence, 200, UrlConfig.regionCode, false, version, pRecords, listener, delRecordIds, versionListener);
        if (result == 0) {
            // 过滤无效数据
            ArrayList<PhoneRecordVo> recordList = new ArrayList<>();
            // Caches names per uid for this sync only; an empty string marks a uid not found in
            // the contacts, so it is not looked up again and the member's name is left as it was.
            Map<Long, String> uid2Name = new HashMap<>(); // 缓存通讯录的人
            for (UserCallRecord ace : pRecords) {
                // Keeps only records with a promoter uid, a meeting id and at least two meeting
                // users, which matches the two-member rule in processRecords.
                if (!TextUtils.isEmpty(ace.getPromoterUid()) && !TextUtils.isEmpty(ace.getMeetingId())
                        && ace.getMeetingUser() != null && ace.getMeetingUser().size() >= 2) {
                    try {
                        PhoneRecordVo vo = new PhoneRecordVo(ace);
                        ArrayList<PhoneMemberVo> members = vo.getUmeetMembers();
                        if (members != null && members.size() > 0) {
                            for (PhoneMemberVo temp : members) {
                                if (!TextUtils.isEmpty(temp.getUserId())) {
                                    long uid = 0;
                                    try {
                                        uid = Long.parseLong(temp.getUserId());
                                    } catch (Exception ignore) {

                                    }
                                    if (uid != 0) {
                                        // Example: if two records both contain uid 42 and the
                                        // contacts know it as "N", the first one queries the
                                        // contact service and the second reads "N" from the map.
                                        String name = uid2Name.get(uid);
                                        if (name != null) {
                                            if (!TextUtils.isEmpty(name)) {
                                                temp.setName(name);
                                            }
                                        } else {
                                            // 查询通讯录
                                            IUserVo user = Router.getService(ContactService.class, "")
                                                    .getUserByUid(uid);
                                            if (user != null) {
                                                temp.setName(user.getName());
                                                uid2Name.put(uid, user.getName());
                                            } else {
                                                uid2Name.put(uid, "");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        recordList.add(vo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // 删除已删除记录
            PhoneRecordManager.getInstance().deleteRecordsBySeqIds(delRecordIds);
            // 保存通话记录
            PhoneRecordManager.getInstance().saveRecordsAsync(recordList, false, true);
            // The deletion version is stored even when the batch brought no new records.
            PreferenceHelper.getInstance().putInt2("phone_record_del_version", versionListener.get());
            if (recordList.size() > 0) {
                // The seqId of the first record in the list becomes the next start sequence, so
                // the server's ordering decides where the next sync begins; the refresher gets
                // that same record.
                PhoneRecordVo vo = recordList.get(0);
                PreferenceHelper.getInstance().putLong2("phone_record_new", vo.seqId);
                Router.getService(PhoneRecordRefresher.class, "").refreshPhoneRecord(vo);
            }
        }
    }
}
