/*
 * Caches cloud-disk files and spaces in a greenDAO database and serves them back as value objects.
 * Every method first gets the shared DaoSession from CoreManager and skips its database work when
 * that session is null. File rows are keyed by org, share type, share id, file id and parent
 * folder id; space rows by org, share type and share id. Listings are merged with fresh server
 * data by deleting cached rows the server no longer returns and upserting the rest. Space writes
 * run on the injected Handler's thread; the Observable and Completable methods run their queries
 * on whichever thread subscribes.
 */
package com.belrebex.qoffice.biz.clouddisk.db;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.belrebex.base.core.db.entity.CloudDiskFileEntity;
import com.belrebex.base.core.db.entity.CloudDiskSpaceEntity;
import com.belrebex.base.core.db.generator.CloudDiskFileEntityDao;
import com.belrebex.base.core.db.generator.CloudDiskSpaceEntityDao;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.clouddisk.model.CloudDiskSpaceVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileState;
import com.belrebex.qoffice.biz.clouddisk.model.mapper.CloudDiskMapper;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Keeps no state apart from the handler, so every query reads the database at call time and two
 * instances share the same tables.
 */
public class CloudDiskLocalStore {

    /**
     * Thread that replaceSpaceEntities and saveSpaceEntity post their writes to, so those calls
     * return before the rows are written.
     */
    private Handler handler;

    /**
     * The handler must not be null, since both space-write methods call post on it without
     * checking.
     */
    public CloudDiskLocalStore(Handler h) {
        handler = h;
    }

    /**
     * Cold Observable: each subscription runs queryFileInfos again on the subscribing thread,
     * emits one list and completes.
     */
    public Observable<List<DiskFileInfoVo>> observeFileInfos(long orgId, int shareType, long shareId, long parentId, int sort) {
        return Observable.create(emitter -> emitFileInfos(orgId, shareType, shareId, parentId, sort, emitter));
    }

    /**
     * The cached files of an organization's folder, shown while a search asks the server: the
     * files the last listing of shareId's folder parentId stored.
     */
    public Observable<List<DiskFileInfoVo>> getCachedGroupFiles(long orgId, long shareId, long parentId) {
        return observeFileInfos(orgId, 0, shareId, parentId, 0);
    }

    /**
     * Emits the list even when it is empty, including when there is no session, so subscribers
     * always get exactly one onNext before onComplete.
     */
    private void emitFileInfos(long orgId, int shareType, long shareId, long parentId, int sort, ObservableEmitter e) throws Exception {
        e.onNext(queryFileInfos(orgId, shareType, shareId, parentId, sort));
        e.onComplete();
    }


    /**
     * Builds one folder listing from two queries: finished rows of any kind, ordered by the chosen
     * sort, and unfinished plain files, oldest first. The unfinished files come first in the
     * returned list. Example with sort 1: finished folders "b" and "A", finished file "c" and one
     * file still transferring give [transferring file, A, b, c]. With no session both lists stay
     * empty and an empty list is returned.
     */
    public List<DiskFileInfoVo> queryFileInfos(long orgId, int shareType, long shareId, long parentId, int sort) {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        List<CloudDiskFileEntity> directories = new ArrayList<>();
        List<CloudDiskFileEntity> files = new ArrayList<>();
        if (session != null) {
            QueryBuilder<CloudDiskFileEntity> queryBuilder =
                    session.getCloudDiskFileEntityDao().queryBuilder();
            // Only rows whose status equals FINISHED go into this first list; rows still
            // transferring are gathered by the second query.
            queryBuilder.where(CloudDiskFileEntityDao.Properties.Status.eq(DiskFileState.FINISHED.value()),
                    CloudDiskFileEntityDao.Properties.ShareType.eq(shareType),
                    CloudDiskFileEntityDao.Properties.ShareId.eq(shareId),
                    CloudDiskFileEntityDao.Properties.OrgId.eq(orgId),
                    CloudDiskFileEntityDao.Properties.ParentId.eq(parentId));

            // sort 0 orders by time, anything else by name
            if (sort == 0) {
                // Sorting IsDir descending puts folders (true) before files; within each group the
                // newest time comes first.
                queryBuilder.orderDesc(CloudDiskFileEntityDao.Properties.IsDir, CloudDiskFileEntityDao.Properties.Time);
            } else {
                // The raw ORDER BY clause compares names without regard to case, so "apple" and
                // "Banana" sort as a, B instead of B, a.
                queryBuilder.orderDesc(CloudDiskFileEntityDao.Properties.IsDir).orderRaw(CloudDiskFileEntityDao.Properties.Name.columnName + " COLLATE NOCASE ASC ");
            }

            directories = queryBuilder.list();
            // Same org, share and parent, but status not FINISHED and files only, in ascending
            // time so the oldest pending transfer is listed first.
            files = session.getCloudDiskFileEntityDao().queryBuilder()
                    .where(CloudDiskFileEntityDao.Properties.Status.notEq(DiskFileState.FINISHED.value()),
                            CloudDiskFileEntityDao.Properties.IsDir.eq(false),
                            CloudDiskFileEntityDao.Properties.ShareType.eq(shareType),
                            CloudDiskFileEntityDao.Properties.ShareId.eq(shareId),
                            CloudDiskFileEntityDao.Properties.OrgId.eq(orgId),
                            CloudDiskFileEntityDao.Properties.ParentId.eq(parentId))
                    .orderAsc(CloudDiskFileEntityDao.Properties.Time).list();
        }
        // Unfinished files are added before the finished rows, which is what places pending
        // transfers at the top.
        final List<DiskFileInfoVo> infos = new ArrayList<>();

        infos.addAll(CloudDiskMapper.INSTANCE.entity2CloudDiskFileInfos(files));
        infos.addAll(CloudDiskMapper.INSTANCE.entity2CloudDiskFileInfos(directories));

        return infos;
    }

    /**
     * Merges a fresh server listing of one folder into the cache. Example: cached finished ids {1,
     * 2, 3} and server ids {2, 3, 4} delete row 1, then upsert 2, 3 and 4, with 2 and 3 keeping
     * any localPath stored before. Rows still transferring are not read into the comparison set.
     * If the cache is empty for this folder, the entities are simply upserted with their own
     * localPath.
     */
    public void replaceFileEntities(long orgId, int shareType, long shareId, long parentId, List<CloudDiskFileEntity> entities) {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            // Remembers each cached file id's localPath so the upsert below does not drop the path
            // of a file already on the device.
            Map<Long, String> map = new HashMap<>();
            // Compares only finished rows of this org, share and parent against the incoming list.
            List<CloudDiskFileEntity> cacheList = session.getCloudDiskFileEntityDao().queryBuilder()
                    .where(CloudDiskFileEntityDao.Properties.OrgId.eq(orgId),
                            CloudDiskFileEntityDao.Properties.ShareId.eq(shareId),
                            CloudDiskFileEntityDao.Properties.ParentId.eq(parentId),
                            CloudDiskFileEntityDao.Properties.Status.eq(DiskFileState.FINISHED.value()),
                            CloudDiskFileEntityDao.Properties.ShareType.eq(shareType))
                    .list();

            // When nothing finished is cached there is nothing to remove and no path to carry
            // over, so only the final upsert runs.
            if (CollectionUtils.isNotEmpty(cacheList)) {
                ArrayList<Long> deleteIds = new ArrayList<>();
                ArrayList<Long> compareIds = new ArrayList<>();
                // Ids the server still reports; these are subtracted from the cached ids to find
                // the stale ones.
                for (CloudDiskFileEntity entity : entities) {
                    compareIds.add(entity.getFileId());
                }
                for (CloudDiskFileEntity entity : cacheList) {
                    map.put(entity.getFileId(), entity.localPath);
                    deleteIds.add(entity.getFileId());
                }
                //求deleteIds - compareIds
                deleteIds.removeAll(compareIds);

                // Deletes the stale ids through a bulk SQL delete that leaves objects already
                // loaded in the session as they are.
                session.getCloudDiskFileEntityDao().queryBuilder()
                        .where(CloudDiskFileEntityDao.Properties.OrgId.eq(orgId),
                                CloudDiskFileEntityDao.Properties.ParentId.eq(parentId),
                                CloudDiskFileEntityDao.Properties.ShareType.eq(shareType),
                                CloudDiskFileEntityDao.Properties.ShareId.eq(shareId),
                                CloudDiskFileEntityDao.Properties.FileId.in(deleteIds))
                        .buildDelete().executeDeleteWithoutDetachingEntities();

                // Copies the cached path onto an incoming entity only when one was stored, so an
                // empty or missing cached path never replaces the path the server entity carries.
                for (CloudDiskFileEntity entity : entities) {
                    String localPath = map.get(entity.getFileId());
                    if (!TextUtils.isEmpty(localPath)) {
                        entity.localPath = localPath;
                    }
                }
            }
            // Upserts every incoming entity in one transaction; rows whose key already exists are
            // replaced wholesale, which is why localPath had to be copied in first.
            session.getCloudDiskFileEntityDao().insertOrReplaceInTx(entities);
        }

    }

    /**
     * Upserts a batch of file rows in one transaction without deleting anything; does nothing when
     * there is no session.
     */
    public void saveFileEntities(List<CloudDiskFileEntity> entities) {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            session.getCloudDiskFileEntityDao().insertOrReplaceInTx(entities);
        }
    }

    /**
     * Single-row upsert using the same transactional call as the batch version.
     */
    public void saveFileEntity(CloudDiskFileEntity entity) {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            session.getCloudDiskFileEntityDao().insertOrReplaceInTx(entity);
        }
    }

    /**
     * Same diff-and-upsert merge as replaceFileEntities, but for the spaces of one org and share
     * type, keyed by share id, and run later on the handler thread. Example: cached share ids {7,
     * 8}, incoming {8, 9} delete 7 and upsert 8 and 9.
     */
    public void replaceSpaceEntities(long orgId, int shareType, ArrayList<CloudDiskSpaceEntity> entities) {
        // The whole read, delete and upsert sequence runs inside one posted Runnable, so it is not
        // interleaved with other work posted to the same handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = CoreManager.getInstance().getDaoSession();
                if (session != null) {
                    List<CloudDiskSpaceEntity> cacheList = session.getCloudDiskSpaceEntityDao().queryBuilder()
                            .where(CloudDiskSpaceEntityDao.Properties.OrgId.eq(orgId),
                                    CloudDiskSpaceEntityDao.Properties.ShareType.eq(shareType))
                            .list();
                    // With no cached spaces nothing is deleted and the incoming list is just
                    // upserted.
                    if (CollectionUtils.isNotEmpty(cacheList)) {
                        ArrayList<Long> deleteIds = new ArrayList<>();
                        ArrayList<Long> compareIds = new ArrayList<>();
                        for (CloudDiskSpaceEntity entity : entities) {
                            compareIds.add(entity.getShareId());
                        }
                        for (CloudDiskSpaceEntity entity : cacheList) {
                            deleteIds.add(entity.getShareId());
                        }
                        //求deleteIds - compareIds
                        deleteIds.removeAll(compareIds);

                        // Removes only the spaces of this org and share type that the new list no
                        // longer contains.
                        session.getCloudDiskSpaceEntityDao().queryBuilder()
                                .where(CloudDiskSpaceEntityDao.Properties.OrgId.eq(orgId),
                                        CloudDiskSpaceEntityDao.Properties.ShareType.eq(shareType),
                                        CloudDiskSpaceEntityDao.Properties.ShareId.in(deleteIds))
                                .buildDelete().executeDeleteWithoutDetachingEntities();
                    }

                    // Replaces existing rows with the same key, so any locally changed fields such
                    // as a renamed name or safe flag are overwritten by the incoming values.
                    session.getCloudDiskSpaceEntityDao().insertOrReplaceInTx(entities);
                }
            }
        });
    }

    /**
     * Posted to the handler, so the row is written after this method has returned.
     */
    public void saveSpaceEntity(CloudDiskSpaceEntity entity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = CoreManager.getInstance().getDaoSession();
                if (session != null) {
                    session.getCloudDiskSpaceEntityDao().insertOrReplace(entity);
                }
            }
        });
    }

    /**
     * Looks up the space only among rows with share type 4. If found, stores the new name and
     * emits the mapped value once; if not found, or without a session, it completes with no item.
     */
    public Observable<CloudDiskSpaceVo> renameSpace(long orgId, long shareId, String name) {
        return Observable.create(new ObservableOnSubscribe<CloudDiskSpaceVo>() {
            @Override
            public void subscribe(ObservableEmitter<CloudDiskSpaceVo> e) throws Exception {
                DaoSession session = CoreManager.getInstance().getDaoSession();
                if (session != null) {
                    // unique() from greenDAO returns null when no row matches and throws when more
                    // than one does, and the throw reaches the subscriber as an error.
                    CloudDiskSpaceEntity entity = session.getCloudDiskSpaceEntityDao().queryBuilder()
                            .where(CloudDiskSpaceEntityDao.Properties.OrgId.eq(orgId),
                                    CloudDiskSpaceEntityDao.Properties.ShareId.eq(shareId),
                                    CloudDiskSpaceEntityDao.Properties.ShareType.eq(4))
                            .unique();
                    // The update writes the whole entity back, so other fields keep the values
                    // just loaded.
                    if (entity != null) {
                        entity.name = name;
                        session.getCloudDiskSpaceEntityDao().update(entity);
                        e.onNext(CloudDiskMapper.INSTANCE.entity2CloudDiskSpaceVo(entity));
                    }
                }
                e.onComplete();
            }
        });
    }

    /**
     * Title for a folder: first the name of the file row whose id is parentId, and if that name is
     * empty, a default chosen by share type. Share types 4 and 5 try the space name before their
     * string resource; type 1 and any unknown type use the my-files string.
     */
    public String getDisplayName(Context context, long orgId, int shareType, long shareId, long parentId) {
        String name = "";
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            // parentId is matched against FileId here, so the row found is the folder itself, not
            // one of its children.
            CloudDiskFileEntity entity = session.getCloudDiskFileEntityDao().queryBuilder()
                    .where(CloudDiskFileEntityDao.Properties.OrgId.eq(orgId),
                            CloudDiskFileEntityDao.Properties.ShareId.eq(shareId),
                            CloudDiskFileEntityDao.Properties.ShareType.eq(shareType),
                            CloudDiskFileEntityDao.Properties.FileId.eq(parentId)).unique();
            if (entity != null) {
                name = entity.name;
            }
        }
        // Also covers a found row whose name is null or empty, not only a missing row.
        if (TextUtils.isEmpty(name)) {
            switch (shareType) {
                case 1:
                    name = context.getString(R.string.disk_my_file);

                    break;
                case 2:
                    name = context.getString(R.string.disk_public_item);
                    break;
                // Example: share type 4 with no folder row but a cached space named "Team" gives
                // "Team"; with no space row either, the share-item string is used.
                case 4: {
                    CloudDiskSpaceEntity spaceEntity = findSpace(orgId, shareType, shareId);
                    if (spaceEntity != null) {
                        name = spaceEntity.name;
                    } else {
                        name = context.getString(R.string.disk_share_item);
                    }
                    break;
                }
                case 5: {
                    CloudDiskSpaceEntity spaceEntity = findSpace(orgId, shareType, shareId);
                    if (spaceEntity != null) {
                        name = spaceEntity.name;
                    } else {
                        name = context.getString(R.string.disk_group_item);
                    }
                    break;
                }
                default:
                    name = context.getString(R.string.disk_my_file);
                    break;

            }
        }
        return name;
    }

    /**
     * Renames one cached file or folder and stamps its time with the current clock, so under time
     * sorting it moves to the top of its group. Emits the mapped value once when the row exists,
     * otherwise only completes.
     */
    public Observable<DiskFileInfoVo> renameFile(long orgId, int shareType, long shareId, long fileId, String name, boolean isDir) {
        return Observable.create(new ObservableOnSubscribe<DiskFileInfoVo>() {
            @Override
            public void subscribe(ObservableEmitter<DiskFileInfoVo> e) throws Exception {
                DaoSession session = CoreManager.getInstance().getDaoSession();
                if (session != null) {
                    CloudDiskFileEntity entity = session.getCloudDiskFileEntityDao().queryBuilder()
                            .where(CloudDiskFileEntityDao.Properties.OrgId.eq(orgId),
                                    CloudDiskFileEntityDao.Properties.ShareType.eq(shareType),
                                    CloudDiskFileEntityDao.Properties.ShareId.eq(shareId),
                                    CloudDiskFileEntityDao.Properties.IsDir.eq(isDir),
                                    CloudDiskFileEntityDao.Properties.FileId.eq(fileId))
                            .unique();
                    if (entity != null) {
                        entity.name = name;
                        // Time is set in milliseconds since the epoch, the unit
                        // System.currentTimeMillis returns.
                        entity.time = System.currentTimeMillis();
                        session.getCloudDiskFileEntityDao().update(entity);
                        e.onNext(CloudDiskMapper.INSTANCE.entity2CloudDiskFileInfo(entity));
                    }
                }
                e.onComplete();
            }
        });
    }

    /**
     * Returns null when there is no session or no matching space; more than one match makes
     * unique() throw.
     */
    public CloudDiskSpaceEntity findSpace(long orgId, int shareType, long shareId) {
        CloudDiskSpaceEntity spaceEntity = null;
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            spaceEntity = session.getCloudDiskSpaceEntityDao().queryBuilder()
                    .where(CloudDiskSpaceEntityDao.Properties.OrgId.eq(orgId),
                            CloudDiskSpaceEntityDao.Properties.ShareType.eq(shareType),
                            CloudDiskSpaceEntityDao.Properties.ShareId.eq(shareId)).unique();

        }
        return spaceEntity;
    }

    /**
     * Sets the safe flag either on a space or on a file row and completes, or signals an error
     * when the row is not found.
     */
    public Completable setSafeFlag(long orgId, int shareType, long shareId, long fileId, boolean isFile, boolean isSafe) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {
                DaoSession session = CoreManager.getInstance().getDaoSession();
                // A fileId of 0 selects the space-level flag instead of a file row.
                if (fileId == 0) {
                    CloudDiskSpaceEntityDao fileDao = session.getCloudDiskSpaceEntityDao();
                    if (session == null || fileDao == null) {
                        e.onError(new Exception("session or dao is null"));
                        return;
                    }
                    CloudDiskSpaceEntity cloudDiskSpaceEntity = fileDao.queryBuilder()
                            .where(CloudDiskSpaceEntityDao.Properties.OrgId.eq(orgId),
                                    CloudDiskSpaceEntityDao.Properties.ShareType.eq(shareType),
                                    CloudDiskSpaceEntityDao.Properties.ShareId.eq(shareId))
                            .unique();
                    if (cloudDiskSpaceEntity != null) {

                        cloudDiskSpaceEntity.openSafe = isSafe;
                        fileDao.update(cloudDiskSpaceEntity);

                        e.onComplete();
                    } else {
                        e.onError(new Exception("cloudDiskSpaceEntity is null"));
                    }
                } else {
                    // The file branch matches IsDir against the isFile argument along with org,
                    // share type, file id and share id.
                    CloudDiskFileEntityDao fileDao = session.getCloudDiskFileEntityDao();
                    if (session == null || fileDao == null) {
                        e.onError(new Exception("session or dao is null"));
                        return;
                    }
                    CloudDiskFileEntity diskFileEntity = fileDao.queryBuilder()
                            .where(CloudDiskFileEntityDao.Properties.OrgId.eq(orgId),
                                    CloudDiskFileEntityDao.Properties.IsDir.eq(isFile),
                                    CloudDiskFileEntityDao.Properties.ShareType.eq(shareType),
                                    CloudDiskFileEntityDao.Properties.FileId.eq(fileId),
                                    CloudDiskFileEntityDao.Properties.ShareId.eq(shareId))
                            .unique();
                    if (diskFileEntity != null) {

                        diskFileEntity.isSafe = isSafe;
                        fileDao.update(diskFileEntity);

                        e.onComplete();
                    } else {
                        e.onError(new Exception("cloudDiskSpaceEntity is null"));
                    }
                }
            }
        });
    }

    /**
     * Finds a plain file (IsDir false) whose own id equals the parentId argument; null when absent
     * or without a session.
     */
    public CloudDiskFileEntity findFile(long orgId, int shareType, long shareId, long parentId) {
        CloudDiskFileEntity fileEntity = null;
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            fileEntity = session.getCloudDiskFileEntityDao().queryBuilder()
                    .where(CloudDiskFileEntityDao.Properties.OrgId.eq(orgId),
                            CloudDiskFileEntityDao.Properties.ShareType.eq(shareType),
                            CloudDiskFileEntityDao.Properties.ShareId.eq(shareId),
                            CloudDiskFileEntityDao.Properties.IsDir.eq(false),
                            CloudDiskFileEntityDao.Properties.FileId.eq(parentId)).unique();

        }
        return fileEntity;
    }

    /**
     * Same lookup as findFile but for folders (IsDir true); getDisplayName uses a broader query
     * that ignores IsDir.
     */
    public CloudDiskFileEntity findDirectory(long orgId, int shareType, long shareId, long parentId) {
        CloudDiskFileEntity fileEntity = null;
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            fileEntity = session.getCloudDiskFileEntityDao().queryBuilder()
                    .where(CloudDiskFileEntityDao.Properties.OrgId.eq(orgId),
                            CloudDiskFileEntityDao.Properties.ShareType.eq(shareType),
                            CloudDiskFileEntityDao.Properties.ShareId.eq(shareId),
                            CloudDiskFileEntityDao.Properties.IsDir.eq(true),
                            CloudDiskFileEntityDao.Properties.FileId.eq(parentId)).unique();

        }
        return fileEntity;
    }

    /**
     * Updates an existing row by its key inside a transaction; unlike the save methods it does not
     * insert.
     */
    public void updateFileEntity(CloudDiskFileEntity entity) {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            session.getCloudDiskFileEntityDao().updateInTx(entity);
        }
    }

    /**
     * Cold Observable that reads the spaces of one org and share type each time it is subscribed
     * to and emits them as one list.
     */
    public Observable<List<CloudDiskSpaceVo>> observeSpaces(long orgId, int shareType) {
        return Observable.create(new ObservableOnSubscribe<List<CloudDiskSpaceVo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CloudDiskSpaceVo>> e) throws Exception {
                List<CloudDiskSpaceEntity> entities = new ArrayList<>();
                DaoSession session = CoreManager.getInstance().getDaoSession();
                if (session != null) {
                    entities = session.getCloudDiskSpaceEntityDao().queryBuilder().where(
                            CloudDiskSpaceEntityDao.Properties.OrgId.eq(orgId),
                            CloudDiskSpaceEntityDao.Properties.ShareType.eq(shareType)).list();
                }
                // An empty list is still emitted when there is no session or no rows, so the
                // subscriber always gets one item.
                e.onNext(CloudDiskMapper.INSTANCE.entity2CloudDiskSpaceVos(entities));
                e.onComplete();
            }
        });
    }

    /**
     * The lambda passes arguments to moveFilesInDb in a different order than this method's
     * parameters; changing either signature needs both sides kept aligned.
     */
    public Completable moveFiles(long orgId, int shareType, long shareId, long parentId, long targetId, ArrayList<Long> selectIds) {
        return Completable.create(emitter -> moveFilesInDb(orgId, shareType, parentId, selectIds, shareId, targetId, emitter));
    }

    /**
     * Re-parents the selected rows that sit directly under parentId to targetId; ids not found
     * under that parent are skipped without error.
     */
    private static void moveFilesInDb(long orgId, int shareType, long parentId, ArrayList<Long> ids, long shareId, long targetId, CompletableEmitter e) throws Exception {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            List<CloudDiskFileEntity> allEntities = session.getCloudDiskFileEntityDao().queryBuilder()
                    .where(CloudDiskFileEntityDao.Properties.OrgId.eq(orgId),
                            CloudDiskFileEntityDao.Properties.ShareType.eq(shareType),
                            CloudDiskFileEntityDao.Properties.ParentId.eq(parentId),
                            CloudDiskFileEntityDao.Properties.FileId.in(ids),
                            CloudDiskFileEntityDao.Properties.ShareId.eq(shareId))
                    .list();
            // Only rows actually loaded are changed, and they are written back in one transaction.
            if (CollectionUtils.isNotEmpty(allEntities)) {
                for (CloudDiskFileEntity entity : allEntities) {
                    entity.setParentId(targetId);
                }
                session.getCloudDiskFileEntityDao().updateInTx(allEntities);
            }
        }


        e.onComplete();
    }

    /**
     * Sets the status of the row whose file id equals the parentId argument, folder or file alike,
     * and returns it, or null when absent or without a session.
     */
    public CloudDiskFileEntity updateFileStatus(long orgId, int shareType, long shareId, long parentId, int status) {
        CloudDiskFileEntity entity = null;
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            entity = session.getCloudDiskFileEntityDao().queryBuilder()
                    .where(CloudDiskFileEntityDao.Properties.OrgId.eq(orgId),
                            CloudDiskFileEntityDao.Properties.ShareType.eq(shareType),
                            CloudDiskFileEntityDao.Properties.FileId.eq(parentId),
                            CloudDiskFileEntityDao.Properties.ShareId.eq(shareId))
                    .unique();
            if (entity != null) {
                entity.status = status;
                session.getCloudDiskFileEntityDao().updateInTx(entity);
            }
        }
        return entity;
    }

    /**
     * Marks every transfer still in START or WAITING as STOPPED, across all orgs and shares.
     */
    public Completable stopUnfinishedTasks() {
        return Completable.create(emitter -> stopUnfinishedTasksInDb(emitter));
    }

    /**
     * FINISHED and STOPPED rows are left alone; the Completable completes whether or not anything
     * matched or a session existed.
     */
    private static void stopUnfinishedTasksInDb(CompletableEmitter e) throws Exception {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            List<CloudDiskFileEntity> allEntities = session.getCloudDiskFileEntityDao().queryBuilder()
                    .where(CloudDiskFileEntityDao.Properties.Status.in(
                            Arrays.asList(DiskFileState.START.value(), DiskFileState.WAITING.value())))
                    .list();
            if (CollectionUtils.isNotEmpty(allEntities)) {
                for (CloudDiskFileEntity entity : allEntities) {
                    entity.status = DiskFileState.STOPPED.value();
                }
                session.getCloudDiskFileEntityDao().updateInTx(allEntities);
            }
        }

        e.onComplete();
    }


    /**
     * Removes cached rows for the given ids in one share, whatever their status or folder.
     */
    public Completable deleteFiles(long orgId, int shareType, long shareId, ArrayList<Long> fileIds) {
        return Completable.create(emitter -> deleteFilesInDb(orgId, shareType, fileIds, shareId, emitter));
    }

    /**
     * Bulk SQL delete that leaves objects already loaded in the session as they are; completes
     * even with no session.
     */
    private static void deleteFilesInDb(long orgId, int shareType, ArrayList<Long> fileIds, long shareId, CompletableEmitter e) throws Exception {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            session.getCloudDiskFileEntityDao().queryBuilder()
                    .where(CloudDiskFileEntityDao.Properties.OrgId.eq(orgId),
                            CloudDiskFileEntityDao.Properties.ShareType.eq(shareType),
                            CloudDiskFileEntityDao.Properties.FileId.in(fileIds),
                            CloudDiskFileEntityDao.Properties.ShareId.eq(shareId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }

        e.onComplete();
    }

    /**
     * Deletes the single cached row identified by the value object's org, share type, id and share
     * id.
     */
    public Completable deleteFile(DiskFileInfoVo fileInfo) {
        return Completable.create(emitter -> deleteFileInDb(fileInfo, emitter));
    }

    /**
     * Reads the four key fields straight from fileInfo, so a null fileInfo fails at subscription
     * time and is reported as an error.
     */
    private static void deleteFileInDb(DiskFileInfoVo fileInfo, CompletableEmitter e) throws Exception {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            session.getCloudDiskFileEntityDao().queryBuilder()
                    .where(CloudDiskFileEntityDao.Properties.OrgId.eq(fileInfo.orgId),
                            CloudDiskFileEntityDao.Properties.ShareType.eq(fileInfo.shareType),
                            CloudDiskFileEntityDao.Properties.FileId.eq(fileInfo.id),
                            CloudDiskFileEntityDao.Properties.ShareId.eq(fileInfo.shareId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }

        e.onComplete();
    }


}
