/*
 * Implements the cloud disk service by pairing a remote data source with a local store taken from
 * CoreManager. Most writes run the remote call first and chain the local change with andThen, so
 * local rows change only after the server call completes. Several reads instead concat a local
 * emission ahead of the remote one, so callers see cached data before fresh data. Uploads turn
 * local paths into DiskUploadVo objects, ask the server to prepare them, then save
 * CloudDiskFileEntity rows and map them to DiskFileInfoVo. Share type 1 selects the personal
 * endpoints for upload, finish and download URLs; any other value uses the org endpoints.
 */
package com.belrebex.qoffice.biz.clouddisk.db;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.belrebex.base.core.db.entity.CloudDiskFileEntity;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.clouddisk.model.BaseFileInfo;
import com.belrebex.qoffice.biz.clouddisk.model.CloudDiskSpaceVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileState;
import com.belrebex.qoffice.biz.clouddisk.model.DiskIndexInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskUploadVo;
import com.belrebex.qoffice.biz.clouddisk.model.ShareGroupUserVo;
import com.belrebex.qoffice.biz.clouddisk.model.VisibleRangeItemVo;
import com.belrebex.qoffice.biz.clouddisk.model.mapper.CloudDiskMapper;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsDataImpl;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

public class CloudDiskManager implements CloudDiskService {
    private static String TAG = "CloudDiskManagerImpl";
    private CloudDiskRemoteService remoteDataSource = new CloudDiskRemoteService();
    /**
     * Resolved once when the manager is built; several methods below fetch the store from
     * CoreManager again instead of using this field.
     */
    private CloudDiskLocalStore fileDao = CoreManager.getInstance().getCloudDiskLocalStore();

    @Override
    public Observable<DiskIndexInfoVo> getIndexInfo(ArrayList<Long> ids) {
        return remoteDataSource.fetchIndexInfo(ids);
    }


    @Override
    public Observable<Pair<DiskFileInfoVo, List<DiskFileInfoVo>>> getFileWithChildren(long orgId, int shareType, long shareId, long fileId, int opType) {
        // Only the first element of the remote pair survives; combinePair runs once per remote
        // emission and replaces the child list with a local query.
        return remoteDataSource.loadOrgData(orgId, shareType, shareId, fileId).map(pair -> combinePair(orgId, shareType, shareId, fileId, opType, pair));
    }

    /**
     * Raw Pair return type; the remote child list is dropped and fileDao.queryFileInfos supplies
     * the children, with opType passed through unchanged.
     */
    private Pair combinePair(long orgId, int shareType, long shareId, long fileId, int opType, Pair<DiskFileInfoVo, List<DiskFileInfoVo>> pair) throws Exception {
        return new Pair<>(pair.first, fileDao.queryFileInfos(orgId, shareType, shareId, fileId, opType));
    }


    @Override
    public Observable<Pair<Boolean, CloudDiskSpaceVo>> getSpaceInfo(long orgId) {
        // concat subscribes to the remote source only after the local observable completes, so a
        // local stream that never completes would hold back the server result. The flag is false
        // for the cached item and true for the server item.
        return Observable.concat(fileDao.observeSpaces(orgId, 2).map(CloudDiskManager::toSpaceResult), remoteDataSource.loadOrgPublicSpace(orgId).map(CloudDiskManager::toSpaceSuccess));
    }

    /**
     * Emits the first cached space, or a blank CloudDiskSpaceVo when the list is empty, so the
     * caller always receives a false-flagged item first.
     */
    private static Pair<Boolean, CloudDiskSpaceVo> toSpaceResult(List<CloudDiskSpaceVo> vos) throws Exception {
        if (CollectionUtils.isNotEmpty(vos)) {
            return new Pair<>(false, vos.get(0));
        }
        return new Pair<>(false, new CloudDiskSpaceVo());
    }

    private static Pair<Boolean, CloudDiskSpaceVo> toSpaceSuccess(CloudDiskSpaceVo spaceVo) throws Exception {
        return new Pair<>(true, spaceVo);
    }

    @Override
    public Observable<List<CloudDiskSpaceVo>> listSpaces(long orgId) {
        // Same local-then-remote order as getSpaceInfo, but without a flag; callers can tell
        // cached from fresh only by emission order.
        return Observable.concat(fileDao.observeSpaces(orgId, 4), remoteDataSource.loadOrgShares(orgId));
    }

    @Override
    public Observable<ArrayList<ShareGroupUserVo>> getShareGroupUsers(long orgId, long shareId) {
        return remoteDataSource.loadOrgShareMembers(orgId, shareId);
    }

    @Override
    public Observable<DiskFileInfoVo> getFileInfo(long orgId, int shareType, long shareId, long id, boolean isSafe, String path) {
        // Delegates to the remote createOrgDir call, passing path as its last argument; nothing is
        // written locally.
        return remoteDataSource.createOrgDir(orgId, shareType, shareId, id, isSafe, path);
    }

    @Override
    public Observable<CloudDiskSpaceVo> getCloudSpace(boolean isNew, long orgId, long shareId, String path) {

        // isNew creates a share named path and ignores shareId; otherwise the share is renamed
        // remotely and, only after that completes, in the local store.
        if (isNew) {
            return remoteDataSource.createOrgShare(orgId, path);
        } else {
            return remoteDataSource.renameOrgShare(orgId, shareId, path).andThen(CoreManager.getInstance().getCloudDiskLocalStore().renameSpace(orgId, shareId, path));
        }

    }

    @Override
    public Completable copyFiles(long orgId, int shareType, long shareId, long dirId, long targetId, List<? extends BaseFileInfo> files) {
        // ids feeds the local move and lists directory ids before file ids. For example, [dir 1,
        // file 2, dir 3] gives dirIds [1, 3], fileIds [2] and ids [1, 3, 2].
        ArrayList<Long> dirIds = new ArrayList<>();
        ArrayList<Long> fileIds = new ArrayList<>();
        ArrayList<Long> ids = new ArrayList<>();
        splitIds(files, dirIds, fileIds);
        ids.addAll(dirIds);
        ids.addAll(fileIds);
        return remoteDataSource.moveOrgData3(orgId, shareType, shareId, dirId, dirIds, fileIds, targetId).andThen(fileDao.moveFiles(orgId, shareType, shareId, dirId, targetId, ids));
    }

    @Override
    public Completable deleteFiles(long orgId, int shareType, long shareId, long dirId, List<? extends BaseFileInfo> files) {
        ArrayList<Long> dirIds = new ArrayList<>();
        ArrayList<Long> fileIds = new ArrayList<>();
        ArrayList<Long> ids = new ArrayList<>();

        // Every item's id goes to the local delete, but the remote request gets only directories
        // and files whose status is FINISHED. A file that is still waiting or failed is removed
        // locally with no server request. For example, [dir 1, finished file 2, waiting file 3]
        // sends dirIds [1] and fileIds [2], and deletes ids [1, 2, 3] locally.
        if (CollectionUtils.isNotEmpty(files)) {
            for (BaseFileInfo file : files) {
                ids.add(file.id);
                if (file.isDir) {
                    dirIds.add(file.id);
                } else {
                    if (file.status == DiskFileState.FINISHED.value()) {
                        fileIds.add(file.id);
                    }
                }

            }
        }
        return remoteDataSource.deleteOrgData(orgId, shareType, shareId, dirId, dirIds, fileIds).andThen(fileDao.deleteFiles(orgId, shareType, shareId, ids));
    }

    /**
     * Single-item delete that takes org, share and parent directory from the vo itself. Unlike
     * deleteFiles, it sends a non-directory id remotely whatever its status, and ids always ends
     * up holding exactly that one id.
     */
    public Completable deleteFile(DiskFileInfoVo vo) {
        ArrayList<Long> ids = new ArrayList<>();
        ArrayList<Long> dirIds = new ArrayList<>();
        ArrayList<Long> fileIds = new ArrayList<>();
        if (vo.isDir) {
            dirIds.add(vo.id);
        } else {
            fileIds.add(vo.id);
        }
        if (CollectionUtils.isNotEmpty(dirIds)) {
            ids.addAll(dirIds);
        }
        if (CollectionUtils.isNotEmpty(fileIds)) {
            ids.addAll(fileIds);
        }
        return remoteDataSource.deleteOrgData(vo.orgId, vo.shareType, vo.shareId, vo.dirId, dirIds, fileIds).andThen(fileDao.deleteFiles(vo.orgId, vo.shareType, vo.shareId, ids));
    }

    @Override
    public Observable<DiskFileInfoVo> getFileByPath(boolean isDir, long orgId, int shareType, long shareId, long dirId, String name) {
        // Renames through the directory or the file endpoint, then renames the same local row.
        // Here dirId is the id of the item being renamed, and isDir is passed on so the local
        // store can tell the two cases apart.
        if (isDir) {
            return remoteDataSource.renameOrgDir(orgId, shareType, shareId, dirId, name).andThen(fileDao.renameFile(orgId, shareType, shareId, dirId, name, isDir));

        } else {
            return remoteDataSource.renameOrgFile(orgId, shareType, shareId, dirId, name).andThen(fileDao.renameFile(orgId, shareType, shareId, dirId, name, isDir));

        }

    }

    @Override
    public Completable setFavorite(boolean block, long orgId, long shareId) {
        // Both branches are remote only: block deletes the share, and otherwise the current user
        // leaves it.
        if (block) {
            return remoteDataSource.deleteOrgShare(orgId, shareId);
        } else {
            return remoteDataSource.quitOrgShare(orgId, shareId);
        }
    }


    @Override
    public Completable removeFavorites(long orgId, long shareId, int collectType, ArrayList<String> uids) {
        // Forwards collectType and uids to setOrgShareMember3; no local change.
        return remoteDataSource.setOrgShareMember3(orgId, shareId, collectType, uids);
    }


    /**
     * Returns a raw Function for flatMap that maps one DiskUploadVo to a server-prepare
     * observable; any other input fails with a ClassCastException. Share type 1 needs only dirId,
     * while other shares also send org, share and isSafe.
     */
    private Function createUploadMapper(long orgId, int shareType, long shareId, boolean isSafe, long dirId) {
        if (shareType == 1) {
            return new Function() {

                @Override
                public Object apply(Object o) throws Exception {
                    return prepare((DiskUploadVo) o);
                }

                public ObservableSource<DiskUploadVo> prepare(DiskUploadVo upload) throws Exception {
                    return remoteDataSource.prepareUpload(dirId, upload);
                }

            };
        }
        return new Function() {

            @Override
            public Object apply(Object o) throws Exception {
                return prepare((DiskUploadVo) o);
            }

            public ObservableSource<DiskUploadVo> prepare(DiskUploadVo upload) throws Exception {
                return remoteDataSource.prepareOrgUpload(orgId, shareType, shareId, dirId, isSafe, upload);
            }

        };
    }


    /**
     * Returns a raw Function that upserts one local row for an upload prepared by the server.
     * fileId is the local id used to look up an existing row; the row's fileId is then overwritten
     * with the id the server returned.
     */
    private Function createEntityMapper(long orgId, int shareType, long shareId, long fileId, long dirId) {
        return new Function() {

            @Override
            public Object apply(Object o) throws Exception {
                return toFileInfo((DiskUploadVo) o);
            }

            public DiskFileInfoVo toFileInfo(DiskUploadVo upload) throws
                    Exception {
                boolean exist = false;
                CloudDiskFileEntity entity = fileDao.findFile(orgId, shareType, shareId, fileId);
                if (entity != null) {
                    exist = true;
                } else {
                    entity = new CloudDiskFileEntity();
                }
                entity.isDir = false;
                entity.fileId = upload.fileId;
                entity.total = upload.fileSize;
                entity.localPath = upload.localPath;
                entity.shareId = shareId;
                entity.md5 = upload.getHashval();
                entity.shareType = shareType;
                entity.parentId = dirId;
                entity.name = upload.name;
                entity.time = System.currentTimeMillis();
                // Must run after entity.name is set, because setThumbnail reads the extension from
                // the name rather than from localPath.
                setThumbnail(entity, upload.localPath);

                // An upload URL means bytes still have to be sent, so the row goes to WAITING. A
                // previous ERROR state resets uploadSize to 0, so the transfer restarts from zero,
                // and any other state keeps its progress. The ERROR check must come before status
                // is overwritten. With no URL the row is marked FINISHED at once.
                if (!TextUtils.isEmpty(upload.uploadUrl)) {
                    if (entity.status == DiskFileState.ERROR.value()) {
                        entity.uploadSize = 0L;
                    }
                    entity.status = DiskFileState.WAITING.value();
                } else {
                    entity.status = DiskFileState.FINISHED.value();
                }
                entity.uploadUrl = upload.uploadUrl;
                entity.mimeType = upload.mimeType;
                entity.orgId = orgId;
                // An existing row is updated in place; otherwise a new row is saved.
                if (exist) {
                    CoreManager.getInstance().getCloudDiskLocalStore().updateFileEntity(entity);
                } else {
                    CoreManager.getInstance().getCloudDiskLocalStore().saveFileEntity(entity);
                }

                return CloudDiskMapper.INSTANCE.entity2CloudDiskFileInfo(entity);
            }
        };
    }

    /**
     * Sets a local file URI as thumbnail only when the name's extension exactly matches one of the
     * four lowercase image extensions; other files keep whatever thumbUrl they had.
     */
    private void setThumbnail(CloudDiskFileEntity entity, String localPath) {
        String ext = FileUtils.getFileExtension(entity.getName());
        if (Arrays.asList(new String[]{"jpg", "jpeg", "bmp", "png"}).contains(ext)) {
            entity.thumbUrl = "file:///" + localPath;
        }
    }

    @Override
    public Observable<List<DiskFileInfoVo>> uploadFiles(long orgId, int shareType, long shareId, long dirId, String[] absolutePaths) {

        // Chosen once per call: share type 1 prepares the batch through the personal endpoint, and
        // other shares through the org endpoint with isSafe fixed to false.
        Function<List, ObservableSource<List<DiskUploadVo>>> preUpload = shareType == 1 ?
                list -> uploadBatch(dirId, list) :
                list -> uploadBatchTo(orgId, shareType, shareId, dirId, false, list);
        // the whole array is emitted as a single item
        return Observable.just((Object) absolutePaths).map(new Function() {

            @Override
            public Object apply(Object o) throws Exception {
                return toUploadVos((String[]) o);
            }

            // Checks every path before any remote call. A missing file ends the stream with
            // FileNotFoundException carrying only the file name, and a zero-length file ends it
            // with a localized AceException, so nothing in the batch is prepared or saved. An
            // empty array passes an empty list on.
            public List<DiskUploadVo> toUploadVos(String[] absolutePaths) throws
                    Exception {
                List<DiskUploadVo> list = new ArrayList<>();
                for (String absolutePath : absolutePaths) {
                    File file = new File(absolutePath);
                    if (!file.exists()) {
                        throw new FileNotFoundException(file.getName());
                    }
                    if (file.length() == 0) {
                        throw new AceException(AppContext.getInstance().getBaseContext().getString(R.string.disk_upload_file_size_is_0));
                    }
                    list.add(new DiskUploadVo(file));
                }
                return list;
            }

        }).flatMap(preUpload).map(new Function() {

            @Override
            public Object apply(Object o) throws Exception {
                return toFileInfos((List<DiskUploadVo>) o);
            }

            // Builds fresh entities without looking up existing rows, unlike createEntityMapper.
            // Each is marked not safe and owned by the current account, and set WAITING or
            // FINISHED by whether the server returned an upload URL. All rows are saved in one
            // call before mapping.
            public List<DiskFileInfoVo> toFileInfos(List<DiskUploadVo> uploads) throws Exception {

                List<CloudDiskFileEntity> fileEntities = new ArrayList<>();
                for (DiskUploadVo upload : uploads) {
                    CloudDiskFileEntity entity = new CloudDiskFileEntity();
                    entity.isDir = false;
                    entity.fileId = upload.fileId;
                    entity.total = upload.fileSize;
                    entity.localPath = upload.localPath;
                    entity.shareId = shareId;
                    entity.md5 = upload.getHashval();
                    entity.shareType = shareType;
                    entity.parentId = dirId;
                    entity.name = upload.name;
                    entity.time = System.currentTimeMillis();
                    entity.uploadUrl = upload.uploadUrl;
                    entity.mimeType = upload.mimeType;
                    entity.orgId = orgId;
                    entity.isSafe = false;
                    entity.uid = AccountManager.getInstance().getUserId();
                    setThumbnail(entity, upload.localPath);
                    if (!TextUtils.isEmpty(upload.uploadUrl)) {
                        entity.status = DiskFileState.WAITING.value();
                    } else {
                        entity.status = DiskFileState.FINISHED.value();
                    }
                    fileEntities.add(entity);
                }
                CoreManager.getInstance().getCloudDiskLocalStore().saveFileEntities(fileEntities);
                return CloudDiskMapper.INSTANCE.entity2CloudDiskFileInfos(fileEntities);
            }

        });
    }

    private ObservableSource<List<DiskUploadVo>> uploadBatch(long dirId, List<DiskUploadVo> list) throws Exception {
        return remoteDataSource.prepareUpload(dirId, list);
    }

    private ObservableSource<List<DiskUploadVo>> uploadBatchTo(long orgId, int shareType, long shareId, long dirId, boolean isSafe, List<DiskUploadVo> list) throws
            Exception {
        return remoteDataSource.prepareOrgUpload(orgId, shareType, shareId, dirId, isSafe, list);
    }


    /**
     * The emitted string is ignored; toUpload reads fileInfo.localPath directly and reuses the
     * stored name and hashval, so no hash is computed here.
     */
    public Observable<DiskUploadVo> prepareUpload(DiskFileInfoVo fileInfo) {
        return Observable.just(fileInfo.localPath).map(new Function() {

            @Override
            public Object apply(Object o) throws Exception {
                return toUpload((String) o);
            }

            public DiskUploadVo toUpload(String absolutePath) throws Exception {
                File file = new File(fileInfo.localPath);
                if (!file.exists()) {
                    throw new FileNotFoundException("file not find");
                }
                return new DiskUploadVo(file, fileInfo.name, fileInfo.hashval);
            }
        });
    }


    @Override
    public Observable<DiskFileInfoVo> uploadFileInfo(DiskFileInfoVo vo) {
        // Steps run in order: check that the local file exists, ask the server to prepare it
        // (isSafe always false), then upsert the local row keyed by vo.id.
        return prepareUpload(vo).flatMap(createUploadMapper(vo.orgId, vo.shareType, vo.shareId, false, vo.dirId)).map(createEntityMapper(vo.orgId, vo.shareType, vo.shareId, vo.id, vo.dirId));
    }

    /**
     * Share type 1 calls the personal finish endpoint with only id and safe; other shares use the
     * org endpoint.
     */
    public Completable removeFile(long orgId, int shareType, long shareId, long id, boolean safe) {
        if (shareType == 1) {
            return remoteDataSource.finishUserUpload(id, safe);
        }
        return remoteDataSource.finishOrgUpload(orgId, shareType, shareId, id, safe);
    }

    @Override
    public Observable<String> getFileUrl(long orgId, int shareType, long shareId, long id, int type) {
        Observable<String> observable;
        if (shareType == 1) {
            observable = remoteDataSource.loadSelfDownloadUrl(id, type);
        } else {
            observable = remoteDataSource.loadOrgDownloadUrl(orgId, shareType, shareId, id, type);
        }
        return observable;
    }

    @Override
    public Observable<String> createFolder(String path, long orgId, long parentId, int shareType, String fid) {
        Observable<String> observable;
        // An empty or null fid fails at once, with a message that the file no longer exists, and
        // no request is made. orgId 0 selects the user endpoint; any other orgId selects the org
        // endpoint.
        if (TextUtils.isEmpty(fid)) {
            observable = Observable.error(new Exception("文件已不存在，操作失败"));
        } else {
            if (orgId == 0) {
                observable = remoteDataSource.loadOtherUserDownloadUrl(path, parentId, shareType, fid);
            } else {
                observable = remoteDataSource.loadOtherOrgDownloadUrl(path, orgId, parentId, shareType, fid);
            }
        }

        return observable;
    }

    @Override
    public Observable<List<DiskFileInfoVo>> searchFiles(String name, long orgId) {
        // Remote only; results are not cached locally.
        return remoteDataSource.searchFilesGlobal(name, orgId);
    }

    @Override
    public Observable<List<DiskFileInfoVo>> listFiles(long orgId, long shareId, int shareType, String name) {
        return remoteDataSource.searchFilesInFolder(orgId, shareId, shareType, name);
    }

    @Override
    public Observable<Pair<Integer, Integer>> getFileCounts(long orgId, int shareType, long shareId, long fileId) {
        // Returns the server's pair of integers unchanged.
        return remoteDataSource.loadOrgShareFileOptType(orgId, shareType, shareId, fileId);
    }

    @Override
    public Completable renameFile(long orgId, long fileId, String name) {
        // Passes name to the remote transferOrgShare call; nothing is written locally.
        return remoteDataSource.transferOrgShare(orgId, fileId, name);
    }

    @Override
    public Completable updateFileShare(long orgId, int shareType, long shareId, boolean isSafe, long id) {
        // The local update targets id with the fifth argument true, while
        // updateFileShareWithParent targets dirId with false; both run only after the remote call
        // completes.
        return remoteDataSource.setSafe3(orgId, shareType, shareId, isSafe, id).andThen(fileDao.setSafeFlag(orgId, shareType, shareId, id, true, isSafe));
    }

    @Override
    public Completable updateFileShareWithParent(long orgId, int shareType, long shareId, boolean isSafe, long id, long dirId) {
        return remoteDataSource.setFileSafe3(orgId, shareType, shareId, isSafe, id, dirId).andThen(fileDao.setSafeFlag(orgId, shareType, shareId, dirId, false, isSafe));
    }

    @Override
    public Completable moveFiles(int fromShareType, long fromOrgId, long fromShareId, int toShareType, long toOrgId, long toShareId, ArrayList<Long> ids) {
        // Remote only; neither the source nor the target local rows are touched.
        return remoteDataSource.collectFiles(fromShareType, fromOrgId, fromShareId, toShareType, toOrgId, toShareId, ids);
    }

    @Override
    public Completable uploadFile(DiskFileInfoVo fileInfo, boolean toDB) {
        // Hands the upload URL to the upload task manager in the parent package and completes
        // immediately, without waiting for the transfer to finish.
        Completable completable = Completable.create(
                e -> {
                    com.belrebex.qoffice.biz.clouddisk.CloudDiskManager.getInstance().startUploadTask(fileInfo.uploadUrl);
                    e.onComplete();
                });

        // When toDB is set, the local row is deleted after the task has been started.
        if (toDB) {
            completable = completable.andThen(CoreManager.getInstance().getCloudDiskLocalStore().deleteFile(fileInfo));
        }
        return completable;
    }

    /**
     * The map is keyed by uid with the display name as value, which is how buildMembers reads it.
     */
    public Observable<TreeMap<String, String>> getVisibleRangeMap(long orgId, long shareId) {
        return remoteDataSource.loadOrgDirAdmins(orgId, shareId);
    }


    @Override
    public Observable<Pair<Boolean, List<ShareGroupUserVo>>> getMemberList(long orgId, long shareId) {

        // One-element array as a mutable holder, because lambdas can only capture effectively
        // final locals. buildAdmins sets it and wrapResult reads it. It is set only when the admin
        // list is fetched, which happens only for shareId 0; otherwise the flag stays false.
        Boolean[] myAdmin = {false};
        String myUid = AccountManager.getInstance().getUserId();
        Observable<List<ShareGroupUserVo>> vosOb = new ContactsDataImpl().fetchAdmins(orgId).map(adminInfos -> buildAdmins(myAdmin, myUid, adminInfos));
        Observable<List<ShareGroupUserVo>> userVosOb = getVisibleRangeMap(orgId, shareId).map(CloudDiskManager::buildMembers);

        Observable<List<ShareGroupUserVo>> listObservable;
        if (shareId == 0) {
            // zip waits for both lists and places admins before visible-range members, so
            // wrapResult runs after buildAdmins has set the flag.
            listObservable = Observable.zip(vosOb, userVosOb, CloudDiskManager::mergeLists);
        } else {
            listObservable = userVosOb;
        }
        return listObservable.map(vos -> wrapResult(myAdmin, vos));
    }

    private static List<ShareGroupUserVo> buildAdmins(Boolean[] myAdmin, String myUid, List<AdminInfo> adminInfos) throws Exception {
        List<ShareGroupUserVo> vos = new ArrayList<>();
        if (!CollectionUtils.isEmpty(adminInfos)) {
            for (AdminInfo info : adminInfos) {
                List<Integer> roles = info.getRoles();
                // Only admins whose roles include 0 or 5 are listed, as type 0 entries; the flag
                // turns true when one of them is the current user.
                if (!CollectionUtils.isEmpty(roles) && (roles.contains(0) || roles.contains(5))) {
                    if (!myAdmin[0] && myUid.equals(info.getUid())) {
                        myAdmin[0] = true;
                    }
                    ShareGroupUserVo vo = new ShareGroupUserVo();
                    vo.setType(0);
                    vo.setUid(info.getUid());
                    vo.setName(info.getUserName());
                    vos.add(vo);
                }
            }
        }
        return vos;
    }

    /**
     * Each map entry becomes a type 1 entry, in ascending uid order because the map is a TreeMap.
     */
    private static List<ShareGroupUserVo> buildMembers(TreeMap<String, String> menberMap) throws Exception {
        List<ShareGroupUserVo> vos = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(menberMap)) {
            for (String key : menberMap.keySet()) {
                ShareGroupUserVo vo = new ShareGroupUserVo();
                vo.setType(1);
                vo.setUid(key);
                vo.setName(menberMap.get(key));
                vos.add(vo);
            }
        }
        return vos;
    }

    private static List<ShareGroupUserVo> mergeLists(List<ShareGroupUserVo> vosList, List<ShareGroupUserVo> userVosList) throws Exception {
        List<ShareGroupUserVo> list = new ArrayList<>();
        list.addAll(vosList);
        list.addAll(userVosList);
        return list;
    }


    /**
     * Reads the holder when the list is emitted, not when the observable is built.
     */
    private static Pair<Boolean, List<ShareGroupUserVo>> wrapResult(Boolean[] myAdmin, List<ShareGroupUserVo> vos) throws Exception {
        return new Pair<>(myAdmin[0], vos);
    }


    @Override
    public Completable deleteFileIds(long orgId, long shareId, ArrayList<String> ids) {
        // Forwards the uid list to addOrgDirAdmins; remote only.
        return remoteDataSource.addOrgDirAdmins(orgId, shareId, ids);
    }

    @Override
    public Completable restoreFiles(long orgId, long shareId, ArrayList<String> ids) {
        return remoteDataSource.deleteOrgDirAdmins(orgId, shareId, ids);
    }

    @Override
    public Completable shareFiles(long orgId, long shareId, ArrayList<String> ids) {
        return remoteDataSource.setOrgDirAdmins(orgId, shareId, ids);
    }


    @Override
    public Observable<Pair<ArrayList<VisibleRangeItemVo>, ArrayList<VisibleRangeItemVo>>> getVisibleRanges(long orgId, long shareId) {
        return remoteDataSource.loadOrgDirVisibility(orgId, shareId).map(CloudDiskManager::toVisibleRanges);
    }

    /**
     * Turns department ids and user uids, each mapped to a name, into two VisibleRangeItemVo lists
     * in ascending key order. An empty map yields an empty list, so both lists are always present.
     */
    private static Pair toVisibleRanges(Pair<TreeMap<Long, String>, TreeMap<String, String>> pair) throws Exception {
        ArrayList<VisibleRangeItemVo> depVos = new ArrayList<>();
        ArrayList<VisibleRangeItemVo> userVos = new ArrayList<>();
        TreeMap<Long, String> deps = pair.first;
        TreeMap<String, String> users = pair.second;
        if (CollectionUtils.isNotEmpty(deps)) {
            for (Long depId : deps.keySet()) {
                depVos.add(new VisibleRangeItemVo(depId, deps.get(depId)));
            }
        }
        if (CollectionUtils.isNotEmpty(users)) {
            for (String key : users.keySet()) {
                userVos.add(new VisibleRangeItemVo(key, users.get(key)));
            }
        }
        return new Pair<>(depVos, userVos);
    }


    @Override
    public Completable deleteFilesByIds(long orgId, long shareId, ArrayList<String> ids, ArrayList<Long> dirIds) {
        // Forwards uids and department ids to addOrgDirVisibility; remote only.
        return remoteDataSource.addOrgDirVisibility(orgId, shareId, ids, dirIds);
    }


    @Override
    public Completable restoreFilesByIds(long orgId, long shareId, ArrayList<String> ids, ArrayList<Long> dirIds) {
        return remoteDataSource.deleteOrgDirVisibility(orgId, shareId, ids, dirIds);
    }

    @Override
    public Completable shareFilesByIds(long orgId, long shareId, ArrayList<String> ids, ArrayList<Long> dirIds) {
        return remoteDataSource.setOrgDirVisibility(orgId, shareId, ids, dirIds);
    }


    /**
     * Appends to the caller's lists without clearing them, so callers pass fresh lists; every item
     * goes to exactly one of the two lists.
     */
    private void splitIds(List<? extends BaseFileInfo> files, ArrayList<Long> dirIds, ArrayList<Long> fileIds) {
        if (CollectionUtils.isNotEmpty(files)) {
            for (BaseFileInfo file : files) {
                if (file.isDir) {
                    dirIds.add(file.id);
                } else {
                    fileIds.add(file.id);
                }
            }
        }
    }


}
