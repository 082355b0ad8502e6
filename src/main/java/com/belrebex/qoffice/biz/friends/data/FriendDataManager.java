/*
 * Stores the user's friend list in the local FriendEntity table. Write methods post their work to
 * the Handler given at construction. When a callback is passed, they hand the result back on the
 * main thread through MainThread.runOnMain. Reads run synchronously on the caller's thread. Each
 * write that stores names also stores a pinyin form computed with PinyinUtils, and FriendMapper
 * converts between server FriendInfo, stored FriendEntity rows and the FriendVo objects handed to
 * callers.
 */
package com.belrebex.qoffice.biz.friends.data;

import android.os.Handler;

import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.FriendEntity;
import com.belrebex.base.core.db.generator.FriendEntityDao;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.friendcenter.FriendInfo;
import com.belrebex.qoffice.biz.friends.data.mapper.FriendMapper;
import com.belrebex.qoffice.biz.friends.model.FriendVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendDataManager {
    /**
     * Thread on which every write in this class runs, one after another in posting order.
     */
    private Handler handler;

    public FriendDataManager(Handler handler) {
        this.handler = handler;
    }

    /**
     * Inserts the entity or overwrites the row with the same key. If there is no session, the
     * callback is never called.
     */
    public void saveFriend(final FriendEntity entity, final DataCallback<Void> callback) {
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                        if (daoSession != null) {
                            // The pinyin form is derived from the name at save time and the modify
                            // time is set to now, overwriting any values the caller put on the
                            // entity.
                            String pinyin = PinyinUtils.toPinyin(entity.getName());
                            entity.setPinyin(pinyin);
                            entity.setModifyTime(System.currentTimeMillis());
                            daoSession.getFriendEntityDao().insertOrReplace(entity);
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
     * Replaces the whole table with the given list. The FriendInfo list is mapped to entities on
     * the caller's thread before posting; the delete and insert happen later on the handler
     * thread.
     */
    public void replaceAllFriends(
            final List<FriendInfo> infos, final DataCallback<List<FriendVo>> callback) {
        final FriendMapper mapper = new FriendMapper();
        final List<FriendEntity> entities = mapper.toEntities(infos);
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                        // An empty list leaves the table untouched and the callback is not called,
                        // so an empty result cannot clear stored friends through this path.
                        // Without a session the callback is also skipped.
                        if (daoSession != null && infos.size() > 0) {
                            daoSession.getFriendEntityDao().deleteAll();
                            for (FriendEntity entity : entities) {
                                entity.setPinyin(
                                        PinyinUtils.toPinyin(entity.getName()));
                            }
                            daoSession.getFriendEntityDao().insertInTx(entities);

                            if (callback != null) {
                                MainThread.runOnMain(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // The callback receives the entities that were just
                                                // inserted, converted to FriendVo, without reading
                                                // the table back.
                                                callback.onDataReceived(mapper.toVos(entities));
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    /**
     * Merges a delta: infos are upserted and uids in removedFriends are deleted. Both steps run in
     * one transaction that rolls back as a whole if any step throws.
     */
    public void syncFriends(
            final List<FriendInfo> infos,
            final List<String> removedFriends,
            final DataCallback<List<FriendVo>> callback) {
        final FriendMapper mapper = new FriendMapper();
        final List<FriendEntity> entities = mapper.toEntities(infos);
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                        if (daoSession != null) {
                            daoSession.getDatabase().beginTransaction();
                            try {
                                FriendEntityDao friendEntityDao = daoSession.getFriendEntityDao();
                                if (!entities.isEmpty()) {
                                    for (FriendEntity entity : entities) {
                                        entity.setPinyin(
                                                PinyinUtils.toPinyin(entity.getName()));
                                        friendEntityDao.insertOrReplace(entity);
                                    }
                                }
                                // Deletion runs after the upserts, so a uid present both in infos
                                // and in removedFriends ends up deleted. A null or empty
                                // removedFriends skips the delete.
                                if (removedFriends != null && !removedFriends.isEmpty()) {
                                    friendEntityDao
                                            .queryBuilder()
                                            .where(FriendEntityDao.Properties.Uid.in(removedFriends))
                                            .buildDelete()
                                            .executeDeleteWithoutDetachingEntities();
                                }
                                daoSession.getDatabase().setTransactionSuccessful();
                            } finally {
                                daoSession.getDatabase().endTransaction();
                            }

                            // The callback is scheduled only after the try block completes. An
                            // exception inside the transaction leaves run() before this point, so
                            // the callback is not called.
                            if (callback != null) {
                                MainThread.runOnMain(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // Unlike replaceAllFriends, the callback re-reads
                                                // the whole table, and that query runs on the main
                                                // thread. The local entities variable shadows the
                                                // mapped input list.
                                                List<FriendEntity> entities = getAllFriends();
                                                callback.onDataReceived(mapper.toVos(entities));
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    /**
     * Maps every stored row to FriendVo. Without a session an empty list is passed to the mapper.
     */
    public List<FriendVo> getAllFriendVos() {
        FriendMapper friendMapper = new FriendMapper();
        List<FriendEntity> entities = new ArrayList<>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            entities = daoSession.getFriendEntityDao().queryBuilder().build().list();
        }

        return friendMapper.toVos(entities);
    }

    /**
     * Returns an empty list, not null, when there is no session.
     */
    public List<FriendEntity> getAllFriends() {
        List<FriendEntity> entities = new ArrayList<>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            entities = daoSession.getFriendEntityDao().queryBuilder().build().list();
        }

        return entities;
    }

    /**
     * Deletes rows whose uid LIKE-matches the argument. The callback fires on the main thread even
     * when there is no session and nothing was deleted.
     */
    public void deleteFriend(final String uid, final DataCallback<Void> callback) {
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                        if (daoSession != null) {
                            // The delete runs as SQL and does not detach matching entities from
                            // the session's cache, so objects already loaded for this uid stay in
                            // memory.
                            daoSession
                                    .getFriendEntityDao()
                                    .queryBuilder()
                                    .where(FriendEntityDao.Properties.Uid.like(uid))
                                    .buildDelete()
                                    .executeDeleteWithoutDetachingEntities();
                        }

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
                });
    }

    /**
     * Empties the table. The callback always receives null rather than an empty list, and it fires
     * even without a session.
     */
    public void clearFriends(final DataCallback<List<FriendVo>> callback) {
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                        if (daoSession != null) {
                            daoSession.getFriendEntityDao().deleteAll();
                        }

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
                });
    }

    /**
     * Returns null when there is no session or no row matches; unique() throws if several rows
     * match.
     */
    public FriendEntity getFriendByUid(String uid) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        FriendEntity friendEntity = null;
        if (daoSession != null) {
            friendEntity =
                    daoSession
                            .getFriendEntityDao()
                            .queryBuilder()
                            .where(FriendEntityDao.Properties.Uid.like(uid))
                            .build()
                            .unique();
        }

        return friendEntity;
    }

    /**
     * Same lookup as getFriendByUid, keyed on the mobile column.
     */
    public FriendEntity getFriendByMobile(String mobile) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        FriendEntity friendEntity = null;
        if (daoSession != null) {
            friendEntity =
                    daoSession
                            .getFriendEntityDao()
                            .queryBuilder()
                            .where(FriendEntityDao.Properties.Mobile.like(mobile))
                            .build()
                            .unique();
        }

        return friendEntity;
    }

    /**
     * Fetches friends whose uid is in the list. Without a session it returns
     * Collections.emptyList(), which cannot be modified.
     */
    public List<FriendEntity> getFriendsByUids(List<String> uids) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<FriendEntity> friendEntities = new ArrayList<>();
            // large lists are queried in chunks of 500
            if (uids.size() > 500) {
                List<List<String>> uidsPartition = AppUtils.partition(uids, 500);
                for (List<String> part : uidsPartition) {
                    // Each part is an independent IN query, and its results are appended in part
                    // order to a new ArrayList.
                    friendEntities.addAll(daoSession
                            .getFriendEntityDao()
                            .queryBuilder()
                            .where(FriendEntityDao.Properties.Uid.in(part))
                            .build()
                            .list());
                }
            } else {
                // Lists of 500 or fewer, including an empty list, go out as a single IN query.
                friendEntities = daoSession
                        .getFriendEntityDao()
                        .queryBuilder()
                        .where(FriendEntityDao.Properties.Uid.in(uids))
                        .build()
                        .list();
            }

            return friendEntities;
        }

        return Collections.emptyList();
    }
}
