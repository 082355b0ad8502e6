/*
 * Stores incoming friend requests in the local FriendReqEntity table. For each requester it tracks
 * a state, a read flag, a deleted flag and a modify time. Some writes are posted to the Handler
 * given at construction and report back on the main thread. saveReqs, updateReqs, markAllReqsRead
 * and all reads run on the caller's thread. insertNewReqs links to the friends repository: after
 * storing new requests it sends friend requests to every listed uid. On success it announces on
 * EventBus how many newly stored requesters the cached org data does not place in the user's orgs.
 * setReqDeleted and markAllReqsRead write columns with raw SQL built by greenDAO's SqlUtils.
 */
package com.belrebex.qoffice.biz.friends.data;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.FriendReqEntity;
import com.belrebex.base.core.db.generator.FriendReqEntityDao;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.ReqState;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.core.eventbus.EventMatchedFriends;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.friends.model.MatchedPeople;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.internal.SqlUtils;

public class FriendReqDataManager {
    private Handler handler;

    public FriendReqDataManager(Handler handler) {
        this.handler = handler;
    }

    /**
     * Updates the request from one person, found by uid when one is given and otherwise by mobile.
     */
    public void updateReqState(final String uid, final String mobile, final DataCallback<Void> callback) {
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                        if (daoSession != null) {
                            List<FriendReqEntity> reqEntities = null;
                            if (!TextUtils.isEmpty(uid)) {
                                reqEntities =
                                        daoSession
                                                .getFriendReqEntityDao()
                                                .queryBuilder()
                                                .where(FriendReqEntityDao.Properties.Uid.like(uid))
                                                .build()
                                                .list();
                            } else if (!TextUtils.isEmpty(mobile)) {
                                reqEntities =
                                        daoSession
                                                .getFriendReqEntityDao()
                                                .queryBuilder()
                                                .where(FriendReqEntityDao.Properties.Mobile.like(mobile))
                                                .build()
                                                .list();
                            } else {
                                // With neither key the task returns early, and the callback is
                                // never called.
                                return;
                            }

                            if (reqEntities != null && reqEntities.size() > 0) {
                                // Only the first matching row is changed; other rows matched by
                                // LIKE are left as they are.
                                FriendReqEntity friendReqEntity = reqEntities.get(0);
                                // A done request only gets a fresh modify time, and a pending one
                                // becomes accepted. Example: state PENDING becomes ACCEPTED with
                                // modifyTime set to now. In any other state update() still runs
                                // but writes back the row unchanged.
                                if (friendReqEntity.getState() == ReqState.STATE_DONE) {
                                    friendReqEntity.setModifyTime(System.currentTimeMillis());
                                } else if (friendReqEntity.getState() == ReqState.STATE_PENDING) {
                                    friendReqEntity.setModifyTime(System.currentTimeMillis());
                                    friendReqEntity.setState(ReqState.STATE_ACCEPTED);
                                }
                                daoSession.getFriendReqEntityDao().update(friendReqEntity);
                            }

                            // The callback fires whether or not a row was found, but not when
                            // there is no session.
                            if (callback != null) {
                                MainThread.runOnMain(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onDataReceived(null);
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    /**
     * Removes the request rows for a uid asynchronously; no completion is reported.
     */
    public void deleteReqByUid(final String uid) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getFriendReqEntityDao().queryBuilder().where(FriendReqEntityDao.Properties.Uid.like(uid)).buildDelete().executeDeleteWithoutDetachingEntities();
                }
            }
        });
    }

    /**
     * Sets or clears the soft-delete flag for a uid: del=true writes "1" and false writes "0". The
     * values are bound into the generated "UPDATE … SET isDel column = ? WHERE uid column = ?"
     * statement in that order.
     */
    public void setReqDeleted(final String uid, final boolean del, final DataCallback<Void> callback) {
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                        if (daoSession != null) {
                            // The table name is written literally and must match the name the DAO
                            // uses. Raw SQL changes only the table, so FriendReqEntity objects
                            // already loaded through the session keep their old flag.
                            String reqDeletedSql =
                                    SqlUtils.createSqlUpdate(
                                            "FRIEND_REQ_ENTITY",
                                            new String[]{FriendReqEntityDao.Properties.IsDel.columnName},
                                            new String[]{FriendReqEntityDao.Properties.Uid.columnName});
                            daoSession
                                    .getFriendReqEntityDao()
                                    .getDatabase()
                                    .execSQL(reqDeletedSql, new Object[]{del ? "1" : "0", uid});
                            if (callback != null) {
                                MainThread.runOnMain(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onDataReceived(null);
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    /**
     * Returns requests not soft-deleted, newest modification first, so rows hidden by
     * setReqDeleted drop out. Returns an empty list without a session.
     */
    public List<FriendReqEntity> getActiveReqs() {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        List<FriendReqEntity> reqEntities = new ArrayList<>();
        if (daoSession != null) {
            reqEntities =
                    daoSession
                            .getFriendReqEntityDao()
                            .queryBuilder()
                            .where(FriendReqEntityDao.Properties.IsDel.eq(0))
                            .orderDesc(FriendReqEntityDao.Properties.ModifyTime)
                            .build()
                            .list();
        }

        return reqEntities;
    }

    /**
     * Returns null without a session or a match; unique() throws if several rows match.
     */
    public FriendReqEntity getReqByUid(String uid) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return daoSession
                    .getFriendReqEntityDao()
                    .queryBuilder()
                    .where(FriendReqEntityDao.Properties.Uid.like(uid)).build().unique();
        }

        return null;
    }

    /**
     * Runs on the caller's thread, unlike the posted writes. Rows with an existing key are
     * overwritten inside one transaction.
     */
    public void saveReqs(List<FriendReqEntity> reqEntities) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            daoSession.getFriendReqEntityDao().insertOrReplaceInTx(reqEntities);
        }
    }

    /**
     * Updates the given rows by key in one transaction, on the caller's thread.
     */
    public void updateReqs(List<FriendReqEntity> reqEntities) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            daoSession.getFriendReqEntityDao().updateInTx(reqEntities);
        }
    }

    /**
     * Stores requests from uids not seen before, then asks the friends repository to send friend
     * requests to every listed uid.
     */
    public void insertNewReqs(final List<FriendReqEntity> reqEntities) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    try {
                        daoSession.getDatabase().beginTransaction();
                        // reqUids holds only uids newly inserted here, while searchUids holds
                        // every uid in the input. Example: an input with A (already stored) and B
                        // (new) sends requests for [A, B] but notifies about [B] only.
                        final List<String> reqUids = new ArrayList<>();
                        ArrayList<String> searchUids = new ArrayList<>();
                        for (FriendReqEntity reqEntity : reqEntities) {
                            searchUids.add(reqEntity.getUid());
                            // An existing row for the uid is left untouched; the incoming entity
                            // is dropped, not merged.
                            FriendReqEntity entity = daoSession.getFriendReqEntityDao().queryBuilder().where(FriendReqEntityDao.Properties.Uid.like(reqEntity.getUid())).build().unique();
                            if (entity == null) {
                                daoSession.getFriendReqEntityDao().insert(reqEntity);
                                reqUids.add(reqEntity.getUid());
                            }
                        }
                        daoSession.getDatabase().setTransactionSuccessful();



                        // The send is started inside the try, before the finally call runs. An
                        // exception while starting it is caught and logged below, and no
                        // notification follows.
                        DataRegistry.getInstance().getFriendsRepository().sendFriendRequests(searchUids, new DataCallback<Void>() {
                            @Override
                            public void onDataReceived(Void aVoid) {
                                notifyMatched(aVoid);
                            }

                            // Failures of the send are ignored, so no notification follows them.
                            @Override
                            public void onException(int code, String message) {
                            }

                            public void notifyMatched(Void aVoid) {
                                notifyMatchedFriends(reqUids);
                            }
                        });
                    } catch (Exception e) {
                        Log.e("FriendReqDataManager", "insertNewReqs failed", e);
                    } finally {
                        daoSession.getDatabase().endTransaction();
                    }
                }
            }
        });
    }

    /**
     * Reads the cached org data, stored as JSON under "friendorginfo", as a map from uid to the
     * people entries matched for it. With no cached JSON nothing is posted, even for new
     * requesters.
     */
    private void notifyMatchedFriends(List<String> reqUids) {
        Map<String, List<MatchedPeople>> matchedPeoples = null;
        String json = PreferenceHelper.getInstance().getString("friendorginfo");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            matchedPeoples = gson.fromJson(json, new TypeToken<Map<String, List<MatchedPeople>>>() {
            }.getType());


            List<Long> localOrgIds = AccountManager.getInstance().getOrgIds();
            int personCount = 0;
            // counts requesters that are not found in any of the user's orgs
            for (String uid : reqUids) {
                //判断是否在当前企业人员里
                boolean isInAddressBook = false;
                // If the map, its entry for this uid or the user's own org ids are empty, the uid
                // counts. Example: for reqUids [u1, u2], where u1 is listed with an org id among
                // the user's org ids and u2 is absent from the map, personCount is 1 and one event
                // carrying 1 is posted.
                if (matchedPeoples != null && matchedPeoples.size() != 0 && !CollectionUtils.isEmpty(localOrgIds) &&
                        !CollectionUtils.isEmpty(matchedPeoples.get(uid))) {
                    List<MatchedPeople> matchedPeopleList = matchedPeoples.get(uid);
                    for (int i = 0; i < matchedPeopleList.size(); i++) {
                        if (localOrgIds.contains(matchedPeopleList.get(i).getOrgId())) {
                            isInAddressBook = true;
                            break;//本企业匹配到
                        }
                    }
                }

                if (!isInAddressBook) {
                    personCount++;
                }
            }

            // No event is posted when every requester is found in one of the user's orgs.
            if (personCount > 0) {
                EventBus.getDefault().post(new EventMatchedFriends(personCount));
            }
        }
    }


    /**
     * Returns zero when there is no session, since getPendingReqs then returns null.
     */
    public int getPendingReqCount() {
        List<FriendReqEntity> reqEntities = getPendingReqs();
        if (CollectionUtils.isEmpty(reqEntities)) {
            return 0;
        } else {
            return reqEntities.size();
        }
    }

    /**
     * Returns unread requests still pending, newest first; returns null, not an empty list,
     * without a session.
     */
    public List<FriendReqEntity> getPendingReqs() {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return daoSession
                    .getFriendReqEntityDao()
                    .queryBuilder()
                    .where(FriendReqEntityDao.Properties.Read.eq(0), FriendReqEntityDao.Properties.State.eq(ReqState.STATE_PENDING))
                    .orderDesc(FriendReqEntityDao.Properties.ModifyTime)
                    .build()
                    .list();
        }

        return null;
    }

    /**
     * Runs the same query as getReqByUid.
     */
    public FriendReqEntity findReqByUid(final String uid) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return daoSession.getFriendReqEntityDao().queryBuilder().where(FriendReqEntityDao.Properties.Uid.like(uid)).build().unique();
        }

        return null;
    }

    /**
     * Returns false both when the request is missing and when it is unread.
     */
    public boolean isReqRead(String uid) {
        FriendReqEntity reqEntity = findReqByUid(uid);
        if (reqEntity == null) {
            return false;
        }

        return reqEntity.getRead();
    }

    /**
     * Sets the read flag on every row whose state is pending, not just one requester's; both bound
     * values are passed as strings.
     */
    public void markAllReqsRead() {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            String sql = SqlUtils.createSqlUpdate("FRIEND_REQ_ENTITY", new String[]{FriendReqEntityDao.Properties.Read.columnName}, new String[]{FriendReqEntityDao.Properties.State.columnName});
            daoSession.getFriendReqEntityDao().getDatabase().execSQL(sql, new Object[]{"1", ReqState.STATE_PENDING.intValue() + ""});
        }
    }
}
