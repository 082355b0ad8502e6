/*
 * Wraps the blocking cloud-disk and search client calls in RxJava Observables and Completables, so
 * callers subscribe on their own scheduler and receive typed view objects. Each public method only
 * builds a lazy source, and its private partner runs on subscribe: it checks connectivity, calls
 * CloudDiskClient or YunpanSearchClient with empty holders and lists that the call fills, and
 * treats a return code of 0 as success and any other code as an AceException. Listing and creation
 * calls write mapped entities into the local cloud-disk store before emitting, so the cache is
 * updated before subscribers see the data. Uploads take two steps: a prepare call writes file ids
 * and upload URLs into the upload objects, and a finish call later records the final state.
 */
package com.belrebex.qoffice.biz.clouddisk.db;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.db.entity.CloudDiskFileEntity;
import com.belrebex.base.core.db.entity.CloudDiskSpaceEntity;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.clouddisk.CloudDiskClient;
import com.belrebex.protocol.clouddiskstruct.CloudDiskDirInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskFileInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskFilePartInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskOrgShareGroupInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskOrgShareGroupUser;
import com.belrebex.protocol.clouddiskstruct.CloudDiskQueryFile;
import com.belrebex.protocol.clouddiskstruct.CloudDiskStatInfo;
import com.belrebex.protocol.fileoptstruct.FileUploadBaseInfo;
import com.belrebex.protocol.fileoptstruct.FileUploadInfo;
import com.belrebex.protocol.yunpansearch.FileInfo;
import com.belrebex.protocol.yunpansearch.YunpanSearchClient;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.qoffice.biz.clouddisk.model.CloudDiskSpaceVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileState;
import com.belrebex.qoffice.biz.clouddisk.model.DiskIndexInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskUploadVo;
import com.belrebex.qoffice.biz.clouddisk.model.ShareGroupUserVo;
import com.belrebex.qoffice.biz.clouddisk.model.mapper.CloudDiskMapper;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Holds no fields, so each call is independent and its state lives only in the holders created for
 * that call; the connectivity check is inherited from BaseService.
 */
public class CloudDiskRemoteService extends BaseService {

    /**
     * Emits one DiskIndexInfoVo built from the current user's storage stats plus a map of stats
     * keyed by user id for the requested ids; nothing is cached locally.
     */
    public Observable<DiskIndexInfoVo> fetchIndexInfo(ArrayList<Long> userIds) {
        return Observable.create(emitter -> fetchIndexInfo(userIds, emitter));
    }

    private void fetchIndexInfo(ArrayList<Long> userIds, ObservableEmitter<DiskIndexInfoVo> emitter) throws Exception {
        // When this check fails the method returns before touching the client, so this path never
        // reaches onNext; the same guard opens every private method below.
        if (!isThereInternetConnection(emitter)) return;

        // Both containers start empty and are filled in place by getAllStorageInfo; they are read
        // only after a 0 result.
        CloudDiskStatInfo currentUserSpaceInfo = new CloudDiskStatInfo();
        TreeMap<Long, CloudDiskStatInfo> otherInfo = new TreeMap<>();
        int res = CloudDiskClient.get().getAllStorageInfo(userIds, currentUserSpaceInfo,otherInfo);
        // Only a 0 result emits a value; any other code becomes an AceException carrying that
        // code, and whatever the holders contain is ignored.
        if (res == 0) {
            emitter.onNext(new DiskIndexInfoVo(currentUserSpaceInfo,otherInfo));
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(res));
        }
    }


    /**
     * 加载组织多数据
     */
    public Observable<Pair<DiskFileInfoVo, List<DiskFileInfoVo>>> loadOrgData(long orgId, int shareType, long shareId, long parentId) {
        // Emits a single pair: a DiskFileInfoVo for the listed folder itself, carrying the
        // permission and safe flags the server returned for it, and the folder's children, with
        // directories first and then files.
        return Observable.create(emitter -> loadOrgData(orgId, shareType, shareId, parentId, emitter));

    }

    private void loadOrgData(long orgId, int shareType, long shareId, long parentId,
                             ObservableEmitter<Pair<DiskFileInfoVo, List<DiskFileInfoVo>>> emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) return;

        List<CloudDiskFileEntity> fileItems = new ArrayList<>();
        ArrayList<CloudDiskDirInfo> aceDirInfoList = new ArrayList<>();
        ArrayList<CloudDiskFileInfo> aceFileInfoList = new ArrayList<>();
        // optType and isSafe are out-parameters describing the parent folder; they are copied onto
        // the parent vo after a successful call.
        IntResultListener optType = new IntResultListener();
        NumberResultListener isSafe = new NumberResultListener();

        int res = CloudDiskClient.get().getOrgData(orgId, (byte) shareType, shareId, parentId, aceDirInfoList, aceFileInfoList,
                optType, isSafe);
        if (res == 0) {
            // For shareType 1 the server's optType is overwritten with 1 before mapping, so every
            // mapped directory and the parent vo carry 1. Example: if the server returns 3,
            // shareType 1 yields 1 everywhere, while shareType 2 keeps the 3.
            if (shareType == 1) {

                optType.setValue(1);
            }
            // Directories are added before files, which fixes the order of the emitted child list;
            // only the directory mapper receives optType, and the file mapper takes none.
            fileItems.addAll(CloudDiskMapper.INSTANCE.dirAce2CloudDiskFileEntitys(orgId, shareType, shareId,optType.getValue(), aceDirInfoList));
            fileItems.addAll(CloudDiskMapper.INSTANCE.fileAce2CloudDiskFileEntitys(orgId, shareType, shareId, aceFileInfoList));
            //保存到本地
            CoreManager.getInstance().getCloudDiskLocalStore().replaceFileEntities(orgId, shareType, shareId, parentId, fileItems);

            // The listing has already been handed to replaceFileEntities, keyed by org, share
            // type, share and parent, before this vo is built, so the cache and the emitted
            // children come from the same entity list. The parent vo's keys are the request's own
            // four values; only optType and isSafe come from the response.
            DiskFileInfoVo parent = new DiskFileInfoVo(orgId,shareType,shareId,parentId);
            parent.optType = optType.getValue();
            parent.isSafe = isSafe.getValue();
            emitter.onNext(new Pair<>(parent, CloudDiskMapper.INSTANCE.entity2CloudDiskFileInfos(fileItems)));
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(res));
        }
    }

    /**
     * 加载组织共享目录
     */
    public Observable<List<CloudDiskSpaceVo>> loadOrgShares(long orgId) {
        // Lists the organization's shared spaces. Each space is mapped with shareType 4, the same
        // value passed to replaceSpaceEntities, so the cached set for this org and shareType 4 is
        // handed over as a whole.
        return Observable.create(emitter -> loadOrgShares(orgId, emitter));
    }

    private void loadOrgShares(long orgId,ObservableEmitter<List<CloudDiskSpaceVo>> emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) return;

        ArrayList<CloudDiskOrgShareGroupInfo> aceGroupInfoList = new ArrayList<>();
        int res = CloudDiskClient.get().getOrgShareData(orgId, aceGroupInfoList);
        if (res == 0) {
            // Entities are built and cached first and then mapped to vos, so the emitted list and
            // the cache come from the same objects.
            ArrayList<CloudDiskSpaceEntity> spaceEntities = CloudDiskMapper.INSTANCE.ace2CloudDiskSpaceEntitys(orgId, 4, aceGroupInfoList);
            //保存到本地
            CoreManager.getInstance().getCloudDiskLocalStore().replaceSpaceEntities(orgId, 4, spaceEntities);

            emitter.onNext(CloudDiskMapper.INSTANCE.entity2CloudDiskSpaceVos(spaceEntities));
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(res));
        }

    }

    /**
     * Emits one space vo for the organization's public space. The server returns only its size,
     * permission and safe flags; everything else is filled in locally.
     */
    public Observable<CloudDiskSpaceVo> loadOrgPublicSpace(long orgId){
        return Observable.create(emitter -> loadOrgPublicSpace(orgId,emitter));
    }

    private void loadOrgPublicSpace(long orgId, ObservableEmitter<CloudDiskSpaceVo> emitter) throws Exception{
        if (!isThereInternetConnection(emitter)) return;

        LongResultListener storageSize = new LongResultListener();
        IntResultListener optType = new IntResultListener();
        NumberResultListener openSafe = new NumberResultListener();
        NumberResultListener isSafe = new NumberResultListener();

        int res = CloudDiskClient.get().getOrgPublicData(orgId, storageSize, optType, openSafe, isSafe);
        if (res == 0) {
            // The entity is assembled by hand with shareType 2 and shareId 0. Its name comes from
            // the app's string resource rather than the server, so the label follows the device
            // language.
            CloudDiskSpaceEntity publicSpace = new CloudDiskSpaceEntity();
            publicSpace.setOptType(optType.getValue());
            publicSpace.setOrgId(orgId);
            publicSpace.setShareType(2);
            publicSpace.setShareId(0);
            publicSpace.name = YbApplication.getInstance().getString(R.string.disk_public_item);
            publicSpace.storageSize = storageSize.getValue();
            publicSpace.openSafe = openSafe.getValue();

            // Wrapping the single entity in a list lets it go through replaceSpaceEntities keyed
            // by org and shareType 2. loadOrgShares uses the same call with 4, which keeps the
            // public entry apart from the shared ones.
            ArrayList<CloudDiskSpaceEntity> spaceEntities = new ArrayList<>();
            spaceEntities.add(publicSpace);
            //保存空间信息到本地
            CoreManager.getInstance().getCloudDiskLocalStore().replaceSpaceEntities(orgId, 2, spaceEntities);

            emitter.onNext(CloudDiskMapper.INSTANCE.entity2CloudDiskSpaceVo(publicSpace));
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(res));
        }
    }


    /**
     * Completes when the server accepts removing the current user from the shared space. The local
     * cache is not touched here, so screens that show the list must reload or update it
     * themselves.
     */
    public Completable quitOrgShare(long orgId,long shareId){
        return Completable.create(emitter -> quitOrgShare(orgId,shareId,emitter));
    }

    private void quitOrgShare(long orgId,long shareId,CompletableEmitter emitter) throws Exception{
        if (!isThereInternetConnection(emitter)) return;
        int res = CloudDiskClient.get().quitOrgShareMember(orgId, shareId);
        if (res == 0){
            emitter.onComplete();
        }else {
            emitter.onError(new AceException(res));
        }
    }

    /**
     * Deletes a shared space on the server only; like quitOrgShare, it leaves the cached space
     * entities as they are.
     */
    public Completable deleteOrgShare(long orgId, long shareId){
        return Completable.create(emitter -> deleteOrgShare(orgId,shareId,emitter));
    }

    private void deleteOrgShare(long orgId,long shareId,CompletableEmitter emitter) throws Exception{
        if (!isThereInternetConnection(emitter)) return;
        int res = CloudDiskClient.get().delOrgShare(orgId, shareId);
        if (res == 0){
            emitter.onComplete();
        }else {
            emitter.onError(new AceException(res));
        }
    }

    /**
     * opt_type and the id list are passed straight through to setOrgShareMember; the raw ArrayList
     * in the private signature simply forwards the list of strings.
     */
    public Completable setOrgShareMember3(long orgId,long shareId,int opt_type,ArrayList<String> user_iding){
        return Completable.create(emitter -> setOrgShareMember2(orgId,shareId,opt_type,user_iding,emitter));
    }

    private void setOrgShareMember2(long orgId,long shareId,int opt_type,
                                    ArrayList user_iding,
                                    CompletableEmitter emitter) throws Exception{
        if (!isThereInternetConnection(emitter)) return;
        int res = CloudDiskClient.get().setOrgShareMember(orgId, shareId, opt_type, user_iding);
        if (res == 0){
            emitter.onComplete();
        }else {
            emitter.onError(new AceException(res));
        }
    }

    /**
     * Renames one file on the server, and the cached entity keeps its old name. shareType is
     * narrowed to a byte, so only values from -128 to 127 pass unchanged; for example, 200 would
     * arrive as -56.
     */
    public Completable renameOrgFile(long orgId, int shareType, long shareId, long fileId, String name) {
        return Completable.create(emitter -> renameOrgFile(orgId, shareType, shareId, fileId, name, emitter));
    }

    private void renameOrgFile(long orgId, int shareType, long shareId, long fileId, String name, CompletableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) return;

        int ret = CloudDiskClient.get().modifyOrgFileName(orgId, (byte) shareType, shareId, fileId, name);
        if (ret == 0) {
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(ret));
        }
    }

    /**
     * Same flow as renameOrgFile, but the id names a directory and the call is modifyOrgDirName.
     */
    public Completable renameOrgDir(long orgId, int shareType, long shareId, long dirId, String name) {
        return Completable.create(emitter -> renameOrgDir(orgId, shareType, shareId, dirId, name, emitter));
    }

    private void renameOrgDir(long orgId, int shareType, long shareId, long dirId, String name, CompletableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) return;

        int ret = CloudDiskClient.get().modifyOrgDirName(orgId, (byte) shareType, shareId, dirId, name);
        if (ret == 0) {
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(ret));
        }
    }

    /**
     * Renames a shared space identified by org and shareId; no shareType is sent with this call.
     */
    public Completable renameOrgShare(long orgId, long shareId, String name) {
        return Completable.create(emitter -> renameOrgShare(orgId, shareId, name, emitter));
    }

    private void renameOrgShare(long orgId, long shareId, String name, CompletableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) return;

        int ret = CloudDiskClient.get().modifyOrgShareName(orgId, shareId, name);
        if (ret == 0) {
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(ret));
        }
    }


    /**
     * Moves files and directories from the source folder to the target folder in one request. Both
     * id lists are forwarded without checks, so handling of empty or null lists is left to
     * moveOrgData.
     */
    public Completable moveOrgData3(long orgId, int shareType, long shareId,long sourceParentId,ArrayList<Long> fileIds,
                             ArrayList<Long> dirIds,long targetParentId) {
        return Completable.create(emitter -> moveOrgData2(orgId, shareType, shareId, sourceParentId, fileIds, dirIds, targetParentId, emitter));
    }

    private void moveOrgData2(long orgId, int shareType, long shareId, long sourceDirId, ArrayList fileIds,
                              ArrayList dirIds,long targetDirId,CompletableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) return;

        int res = CloudDiskClient.get().moveOrgData(orgId, (byte) shareType, shareId, sourceDirId, fileIds, dirIds, targetDirId);
        if (res == 0) {
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(res));
        }
    }

    /**
     * 删除组织目录数据
     */
    public Completable deleteOrgData(long orgId, int shareType, long shareId, long parentDirId, ArrayList<Long> fileIds, ArrayList<Long> dirIds) {
        // Deletes files and directories under one parent folder in one request; the cached rows
        // are not removed here.
        return Completable.create(emitter -> deleteOrgData(orgId, shareType, shareId, parentDirId, fileIds, dirIds, emitter));
    }

    /**
     * 删除组织目录数据
     */
    private void deleteOrgData(long orgId, int shareType, long shareId, long parentDirId,
                               ArrayList fileIds, ArrayList dirIds, CompletableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) return;

        int res = CloudDiskClient.get().delOrgData(orgId, (byte) shareType, shareId, parentDirId, fileIds, dirIds);
        if (res == 0) {
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(res));
        }
    }


    /**
     * Creates a shared space and emits it straight from locally built data, using the id the
     * server returns. The new space is cached with optType 1, shareType 4 and the current account
     * as creator.
     */
    public Observable<CloudDiskSpaceVo> createOrgShare(long orgId, String name){
        return Observable.create(emitter -> createOrgShare(orgId,name,emitter));
    }

    private void createOrgShare(long orgId, String name,ObservableEmitter<CloudDiskSpaceVo> emitter) throws Exception{
        if (!isThereInternetConnection(emitter)) return;
        LongResultListener fileId = new LongResultListener();
        int res = CloudDiskClient.get().addOrgShare(orgId, name, fileId);
        if(res == 0){
            CloudDiskSpaceEntity entity = new CloudDiskSpaceEntity();
            entity.orgId = orgId;
            entity.shareId = fileId.getValue();
            entity.name = name;
            entity.optType = 1;
            entity.shareType = 4;
            // The server call returns only the new id, so the creator fields come from
            // AccountManager, with the phone number used as the shown name.
            entity.creatorName = AccountManager.getInstance().getPhone();
            entity.creatorId = AccountManager.getInstance().getUserId();

            //保存到本地
            CoreManager.getInstance().getCloudDiskLocalStore().saveSpaceEntity(entity);

            emitter.onNext(CloudDiskMapper.INSTANCE.entity2CloudDiskSpaceVo(entity));
            emitter.onComplete();
        }else{
            emitter.onError(new AceException(res));
        }
    }

    /**
     * The public order is (…, isDirSafe, name), while the private method takes the name before the
     * flag. The lambda swaps them, so keep both in step if either signature changes.
     */
    public Observable<DiskFileInfoVo> createOrgDir(long orgId,int shareType,long shareId,long  parentDirId,boolean isDirSafe,String  name){
        return Observable.create(emitter -> createOrgDir(orgId, shareType,shareId, parentDirId, name,isDirSafe,emitter));
    }

    private void createOrgDir(long orgId,int shareType,long shareId,long  parentDirId,String name,boolean isSafe,ObservableEmitter<DiskFileInfoVo> emitter) throws Exception{
        if (!isThereInternetConnection(emitter)) return;

        LongResultListener fileId = new LongResultListener();
        // The cached entity and the emitted vo take their name from this holder, which the server
        // fills, not from the requested name.
        KfUrlHolder fileName = new KfUrlHolder();

        int res = CloudDiskClient.get().addOrgDir(orgId,(byte)shareType, shareId,parentDirId, name,isSafe, fileId,fileName);
        if (res == 0) {
            List<CloudDiskFileEntity> entities = new ArrayList<>();
            CloudDiskFileEntity item = new CloudDiskFileEntity();
            item.isDir = true;
            item.fileId = fileId.getValue();
            item.shareId = shareId;
            item.shareType = shareType;
            item.parentId = parentDirId;
            item.name = fileName.getValue();
            item.orgId = orgId;
            item.isSafe = isSafe;
            // The creation time is the device clock at the moment of success, not a server
            // timestamp.
            item.time = System.currentTimeMillis();
            // Directories created in shareType 2 are marked isAdmin locally; other share types
            // leave the field at its default.
            if(shareType == 2){
                item.isAdmin = true;
            }
            entities.add(item);

            // Only this new row is handed to saveFileEntities. loadOrgData, by contrast, passes a
            // whole folder listing to replaceFileEntities.
            CoreManager.getInstance().getCloudDiskLocalStore().saveFileEntities(entities);

            emitter.onNext(CloudDiskMapper.INSTANCE.entity2CloudDiskFileInfo(item));
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(res));
        }
    }


    /**
     * 准备上传
     */
    public Observable<List<DiskUploadVo>> prepareUpload(long userId, List<DiskUploadVo> uploadVoList) {
        // Asks the server to prepare uploads into the user's own disk for several files. The same
        // list is emitted back after fileId and uploadUrl have been written into its items.
        return Observable.create(emitter -> prepareUpload(uploadVoList, userId, emitter));
    }


    /**
     * The private overloads differ from the public ones by putting the list or item first, which
     * is how each lambda selects its target.
     */
    private void prepareUpload(List<DiskUploadVo> uploadVoList, long userId, ObservableEmitter<List<DiskUploadVo>> emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) return;

        ArrayList<FileUploadInfo> infos = new ArrayList<>();
        // baseInfos is the request built from the upload objects. infos is filled by the server
        // with the entries that applyUploadInfo then matches back by hash.
        ArrayList<FileUploadBaseInfo> baseInfos = CloudDiskMapper.INSTANCE.DiskUploadVo2Aces(uploadVoList);
        int ret = CloudDiskClient.get().readyUploadUser(userId, baseInfos,infos);
        if (ret == 0) {
            applyUploadInfo(uploadVoList, infos);
            emitter.onNext(uploadVoList);
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(ret));
        }
    }

    /**
     * 单个文件 准备上传
     */
    public Observable<DiskUploadVo> prepareUpload(long userId, DiskUploadVo uploadVo) {
        // Single-file form: the item is wrapped in a one-element list so it can share the mapper
        // and applyUploadInfo. The original item is emitted, and it is the same object that was
        // updated in place.
        return Observable.create(emitter -> prepareUpload(uploadVo, userId, emitter));
    }


    private void prepareUpload(DiskUploadVo uploadVo, long userId, ObservableEmitter<DiskUploadVo> emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) return;

        ArrayList<FileUploadInfo> infos = new ArrayList<>();
        List<DiskUploadVo> uploadVoList = new ArrayList<>();
        uploadVoList.add(uploadVo);
        ArrayList<FileUploadBaseInfo> baseInfos = CloudDiskMapper.INSTANCE.DiskUploadVo2Aces(uploadVoList);
        int ret = CloudDiskClient.get().readyUploadUser(userId, baseInfos,infos);
        if (ret == 0) {
            applyUploadInfo(uploadVoList,infos);
            emitter.onNext(uploadVo);
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(ret));
        }
    }


    /**
     * 目录上传, 准备上传文件到组织的共享目录
     */
    public Observable<List<DiskUploadVo>> prepareOrgUpload(long orgId, int shareType, long shareId, long parentId, boolean safeFolder, List<DiskUploadVo> uploadVoList) {
        // Prepares uploads into an organization folder. Besides the target keys, safeFolder is
        // forwarded to readyUploadOrg, and results are applied by hash exactly as for personal
        // uploads.
        return Observable.create(emitter -> prepareOrgUpload(uploadVoList, orgId, shareType, shareId, parentId, safeFolder, emitter));
    }

    private void prepareOrgUpload(List<DiskUploadVo> uploadVoList, long orgId, int shareType, long shareId, long parentId, boolean safeFolder, ObservableEmitter<List<DiskUploadVo>> emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) return;

        ArrayList<FileUploadInfo> infos = new ArrayList<>();
        ArrayList<FileUploadBaseInfo> baseInfos = CloudDiskMapper.INSTANCE.DiskUploadVo2Aces(uploadVoList);
        int ret = CloudDiskClient.get().readyUploadOrg(orgId, (byte) shareType, shareId, parentId, baseInfos, safeFolder, infos);
        if (ret == 0) {
            applyUploadInfo(uploadVoList, infos);
            emitter.onNext(uploadVoList);
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(ret));
        }
    }


    /**
     * 单个文件 准备上传到组织
     */
    public Observable<DiskUploadVo> prepareOrgUpload(long orgId, int shareType, long shareId, long parentId, boolean safeFolder, DiskUploadVo uploadVo) {
        // Single-item version of prepareOrgUpload, using the same one-element-list approach as the
        // single personal prepareUpload.
        return Observable.create(emitter -> prepareOrgUpload(uploadVo, orgId, shareType, shareId, parentId, safeFolder, emitter));
    }

    private void prepareOrgUpload(DiskUploadVo uploadVo , long orgId, int shareType, long shareId, long parentId, boolean safeFolder, ObservableEmitter<DiskUploadVo> emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) return;

        ArrayList<FileUploadInfo> infos = new ArrayList<>();
        List<DiskUploadVo> uploadVoList = new ArrayList<>();
        uploadVoList.add(uploadVo);
        ArrayList<FileUploadBaseInfo> baseInfos = CloudDiskMapper.INSTANCE.DiskUploadVo2Aces(uploadVoList);
        int ret = CloudDiskClient.get().readyUploadOrg(orgId, (byte) shareType, shareId, parentId, baseInfos, safeFolder, infos);
        if (ret == 0) {
            applyUploadInfo(uploadVoList, infos);
            emitter.onNext(uploadVo);
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(ret));
        }
    }


    // 按 hash 值把服务端返回的文件 id 和上传地址回填到上传对象
    private void applyUploadInfo(List<DiskUploadVo> uploadVoList, ArrayList<FileUploadInfo> infos) {
        // Every info is compared with every upload item. Example: items A(h1), B(h1), C(h2) and
        // infos [{h1, id 7}] give A and B id 7, while C keeps its earlier values. Each item's
        // hashval must be non-null, or equals throws.
        for (FileUploadInfo info : infos) {
            for (DiskUploadVo uploadVo : uploadVoList) {
                if (uploadVo.hashval.equals(info.getHashval())) {
                    uploadVo.fileId = info.getFileId();
                    uploadVo.uploadUrl = info.getUploadUrl();
                }
            }
        }
    }


    /**
     * 目录上传, 个人网盘完成文件上传
     */
    public Completable finishUserUpload(long fileId, boolean isSuccess) {
        // Reports the end of a personal upload. The local row is keyed by org 0, shareType 1 and
        // share 0 plus the file id.
        return Completable.create(emitter -> finishUserUpload(fileId, isSuccess, emitter));

    }

    private void finishUserUpload(long fileId, boolean isSuccess, CompletableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) return;

        KfUrlHolder hashval = new KfUrlHolder();
        KfUrlHolder acsUrl = new KfUrlHolder();
        int ret = CloudDiskClient.get().uploadUserEnd(fileId, isSuccess, hashval, acsUrl);
        if (ret == 0) {
            // The row becomes FINISHED only when ret is 0 and isSuccess is true. For example, ret
            // 0 with isSuccess false stores ERROR, and a non-zero ret stores ERROR whatever
            // isSuccess was, after which the Completable errors with that code.
            CoreManager.getInstance().getCloudDiskLocalStore().updateFileStatus(0, 1, 0, fileId, isSuccess ? DiskFileState.FINISHED.value() : DiskFileState.ERROR.value());
            emitter.onComplete();
        } else {
            CoreManager.getInstance().getCloudDiskLocalStore().updateFileStatus(0, 1, 0, fileId, DiskFileState.ERROR.value());
            emitter.onError(new AceException(ret));
        }

    }


    /**
     * 目录上传, 组织完成文件上传
     */
    public Completable finishOrgUpload(long orgId, int shareType, long shareId, long fileId, boolean isSuccess) {
        // Organization form of finishUserUpload: the same state rules apply, with the row keyed by
        // the real org, share type and share instead of the fixed 0, 1, 0.
        return Completable.create(emitter -> finishOrgUpload(orgId, shareType, shareId, fileId, isSuccess, emitter));
    }

    private void finishOrgUpload(long orgId, int shareType, long shareId, long fileId, boolean isSuccess, CompletableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) return;

        KfUrlHolder hashval = new KfUrlHolder();
        KfUrlHolder acsUrl = new KfUrlHolder();

        int ret = CloudDiskClient.get().uploadOrgEnd(orgId, (byte) shareType, shareId, fileId, isSuccess, hashval, acsUrl);
        if (ret == 0) {
            CoreManager.getInstance().getCloudDiskLocalStore().updateFileStatus(orgId, shareType, shareId, fileId, isSuccess ? DiskFileState.FINISHED.value() : DiskFileState.ERROR.value());
            emitter.onComplete();
        } else {
            CoreManager.getInstance().getCloudDiskLocalStore().updateFileStatus(orgId, shareType, shareId, fileId, DiskFileState.ERROR.value());
            emitter.onError(new AceException(ret));
        }
    }



    /**
     * Emits the members of one shared space mapped to ShareGroupUserVo; nothing is cached.
     */
    public Observable<ArrayList<ShareGroupUserVo>> loadOrgShareMembers(long orgId, long shareId) {

        return Observable.create(emitter -> loadOrgShareMembers(orgId, shareId,emitter));
    }

    private void loadOrgShareMembers(long orgId, long shareId,ObservableEmitter<ArrayList<ShareGroupUserVo>> emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) return;
        ArrayList<CloudDiskOrgShareGroupUser> aceMemberList = new ArrayList<>();
        int res = CloudDiskClient.get().getOrgShareInfo(orgId, shareId, aceMemberList);
        if (res == 0) {
            emitter.onNext(CloudDiskMapper.INSTANCE.ace2Vo(aceMemberList));
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(res));
        }
    }


    /**
     * 加载自己网盘下载Url
     */
    public Observable<String> loadSelfDownloadUrl(long fileId, int shareId) {
        // Emits the download URL the server returns for a file in the user's own disk; shareId is
        // an int here, unlike the long ids used elsewhere in this class.
        return Observable.create(emitter -> loadSelfDownloadUrl(fileId, shareId, emitter));
    }

    private void loadSelfDownloadUrl(long fileId,  int shareId,ObservableEmitter<String> emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) return;

       KfUrlHolder holder = new KfUrlHolder();
       int ret = CloudDiskClient.get().getSelfDownUrl(fileId, shareId, holder);
       if (ret == 0) {
           // RxJava 2 rejects null in onNext, so a null URL from the holder ends the stream with a
           // NullPointerException error instead of a value; the same holds for the other URL
           // loaders below.
           emitter.onNext(holder.getValue());
           emitter.onComplete();
       } else {
           emitter.onError(new AceException(ret));
       }
    }

    /**
     * Emits the download URL of an organization file. type is forwarded unchanged to
     * getOrgDownUrl, and shareType is narrowed to a byte.
     */
    public Observable<String> loadOrgDownloadUrl(long orgId, int shareType, long shareId, long fileId, int type) {

        return Observable.create(emitter -> loadOrgDownloadUrl(orgId, shareType, shareId, fileId, type, emitter));
    }


    private void loadOrgDownloadUrl(long orgId, int shareType, long shareId, long fileId, int type, ObservableEmitter<String> emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) return;

        KfUrlHolder holder = new KfUrlHolder();
        int res = CloudDiskClient.get().getOrgDownUrl(orgId, (byte) shareType, shareId, fileId, type, holder);
        if (res == 0) {
            emitter.onNext(holder.getValue());
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(res));
        }
    }


    /**
     * 加载其它人网盘下载Url
     */
    public Observable<String> loadOtherUserDownloadUrl(String otherUid, long shareId, int type, String vid) {

        // The public order (otherUid, shareId, type, vid) differs from the private and client
        // order, which take vid before type; the lambda reorders them.
        return Observable.create(emitter -> loadOtherUserDownloadUrl(otherUid, shareId, vid, type, emitter));
    }

    private void loadOtherUserDownloadUrl(String otherUid, long shareId, String vid, int type, ObservableEmitter<String> emitter)throws Exception {
        if (!isThereInternetConnection(emitter)) return;

        KfUrlHolder holder = new KfUrlHolder();
        int res = CloudDiskClient.get().getOtherUserDownUrl(otherUid, shareId, vid, type, holder);
        if (res == 0) {
            emitter.onNext(holder.getValue());
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(res));
        }
    }



    /**
     * 加载其它人组织下载Url
     */
    public Observable<String> loadOtherOrgDownloadUrl(String otherUid,long collectOrgId,long collectShareId,int shareType,String vid){
        // Same reordering for organization files: the public method takes shareType before vid,
        // while the private method and getOtherOrgDownUrl take vid first. shareType stays an int
        // here, with no byte cast.
        return Observable.create(emitter -> loadOtherOrgDownloadUrl(otherUid,collectOrgId,collectShareId,vid,shareType,emitter));
    }

    private void loadOtherOrgDownloadUrl(String otherUid, long collectOrgId, long collectShareId, String vid, int shareType,ObservableEmitter<String> emitter) throws Exception{
        if (!isThereInternetConnection(emitter)) return;

        KfUrlHolder holder = new KfUrlHolder();
        int ret = CloudDiskClient.get().getOtherOrgDownUrl(otherUid,collectOrgId,collectShareId,vid,shareType,holder);
        if (ret == 0) {
            emitter.onNext(holder.getValue());
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(ret));
        }
    }


    /**
     * 在所有空间搜
     */
    public Observable<List<DiskFileInfoVo>> searchFilesGlobal(String keyword, long orgId) {
        // Runs in two stages. The search emits the raw FileInfo list, then flatMap hands it to
        // mapGlobalSearchResults, which starts a second request to build path strings; a search
        // error ends the stream before that request is made.
        return Observable.<ArrayList<FileInfo>>create(emitter -> searchFilesGlobal(orgId,keyword,emitter)).flatMap(list -> mapGlobalSearchResults(orgId, list));
    }

    /**
     * The raw types let the flatMap lambda return this untyped source; it only forwards to
     * toFileVoObservable with the same org id.
     */
    private ObservableSource mapGlobalSearchResults(long orgId,ArrayList  list) throws Exception {

        return toFileVoObservable(orgId,list);
    }


    private void searchFilesGlobal(long orgId,String keyword,ObservableEmitter emitter) throws Exception{
        if (!isThereInternetConnection(emitter)) return;

        // The search always covers two org ids: 0 and the given org, in that order.
        ArrayList<Long> orgids = new ArrayList<>();
        orgids.add(0L);
        orgids.add(orgId);

        ArrayList<FileInfo> fileInfos = new ArrayList<>();

        // The fixed 50 is passed to bigSearch on every call; callers cannot change it.
        int res = YunpanSearchClient.get().bigSearch(orgids,keyword,50,fileInfos);
        if(res == 0){
            emitter.onNext(fileInfos);
            emitter.onComplete();
        }else {
            emitter.onError(new AceException(res));
        }

    }




    /**
     * 搜索组织内部下，或文件夹内，文件，分批搜
     */
    public Observable<List<DiskFileInfoVo>> searchFilesInFolder(long orgId, long parentId, int shareType, String keyword) {
        // Folder-scoped search with the same two-stage shape as searchFilesGlobal. It calls
        // smallSearch with the parent folder and share type and passes the same fixed 50.
        return Observable.<ArrayList<FileInfo>>create(emitter -> searchFilesInFolder(orgId,parentId,shareType,keyword,emitter)).flatMap(list -> mapSmallSearchResults(orgId, list));
    }


    private void searchFilesInFolder(long orgId, long parentId, int shareType, String keyword,ObservableEmitter emitter) throws Exception{
        if (!isThereInternetConnection(emitter)) return;

        ArrayList<FileInfo> fileInfos = new ArrayList<>();
        int ret = YunpanSearchClient.get().smallSearch(orgId,parentId,shareType,keyword,50,fileInfos);
        if (ret == 0){
            emitter.onNext(fileInfos);
            emitter.onComplete();
        }else {
            emitter.onError(new AceException(ret));
        }

    }

    /**
     * Behaves exactly like mapGlobalSearchResults, forwarding to toFileVoObservable with the given
     * org id.
     */
    private ObservableSource mapSmallSearchResults(long orgId, ArrayList  list) throws Exception {

        return toFileVoObservable(orgId,list);
    }


   //将搜索结果添加路径字段
    private Observable<List<DiskFileInfoVo>> toFileVoObservable(long orgId,ArrayList<FileInfo> ace){
        // Defers the path lookup until flatMap subscribes, so it runs only after the search has
        // emitted.
        return Observable.create(emitter -> loadFilePaths(ace,orgId,emitter));
    }

    private void loadFilePaths(ArrayList<FileInfo> fileInfos, long orgId, ObservableEmitter<List<DiskFileInfoVo>> emitter) throws Exception{
        // This second connectivity check runs after the search has already succeeded, so losing
        // the connection between the two requests still stops the stream here.
        if (!isThereInternetConnection(emitter)) return;

        ArrayList<CloudDiskQueryFile> queryFiles = new ArrayList<>();

        // Each search hit becomes a query keyed by file id, share id and share type (narrowed to a
        // byte). These are the same three keys used below to match the answers back.
        for (FileInfo fileInfo : fileInfos){
            CloudDiskQueryFile queryFile = new CloudDiskQueryFile();
            queryFile.setFileId(fileInfo.getId());
            queryFile.setShareId(fileInfo.getShareId());
            queryFile.setShareType((byte)fileInfo.getShareType());
            queryFiles.add(queryFile);
        }

        ArrayList<CloudDiskFilePartInfo> filePartInfoList = new ArrayList<>();

        // The batch call is made even when fileInfos is empty; in that case the query list is
        // empty and an empty vo list is emitted on success.
        int ret =CloudDiskClient.get().getBatchFilePartInfo(orgId,queryFiles,filePartInfoList);
        if (ret == 0){
            // Vos are mapped from the search hits, not from the part info, so a hit with no
            // matching part info is still emitted, just without a path or thumbnail.
            List<DiskFileInfoVo> fileVos = CloudDiskMapper.INSTANCE.ace2DiskFileInfoVos(fileInfos);
            //补全信息
            if(CollectionUtils.isNotEmpty(filePartInfoList)){
                for (CloudDiskFilePartInfo partInfo : filePartInfoList){

                    for (DiskFileInfoVo fileVo : fileVos){
                        // All three keys must match; a vo with the same file id but a different
                        // share id or share type is left alone.
                        if(partInfo.getFileId() == fileVo.getId() && partInfo.getShareId() == fileVo.getShareId()&&
                                partInfo.getShareType() == fileVo.getShareType()){

                            // Path example: shareType 4 with share name "Team" and paths [A, B]
                            // gives "<share label>/Team/A/B". With an empty share name the "Team/"
                            // segment is skipped, and a share type other than 1, 2 or 4 gets no
                            // label prefix.
                            StringBuilder sb = new StringBuilder();
                            if(fileVo.shareType == 1){
                                sb.append(YbApplication.getInstance().getString(R.string.disk_my_file));
                                sb.append("/");
                            }else if (fileVo.shareType == 2){
                                sb.append(YbApplication.getInstance().getString(R.string.disk_public_item));
                                sb.append("/");
                            }else if(fileVo.shareType == 4){

                                sb.append(YbApplication.getInstance().getString(R.string.disk_share_item));
                                sb.append("/");
                                if(!TextUtils.isEmpty(partInfo.getShareName())){
                                    sb.append(partInfo.getShareName());
                                    sb.append("/");
                                }

                            }
                            if(CollectionUtils.isNotEmpty(partInfo.getPaths())){
                                for (int i = 0; i < partInfo.getPaths().size(); i++){
                                    sb.append(partInfo.getPaths().get(i).getName());
                                    // A slash goes between names but not after the last one. If
                                    // the path list is empty, the string keeps only the label and
                                    // its trailing slash.
                                    if(i != partInfo.getPaths().size() -1){
                                        sb.append("/");
                                    }
                                }
                            }

                            // Both setters run inside the match, so a later matching part info
                            // overwrites the values an earlier one set.
                            fileVo.setPaths(sb.toString());

                            fileVo.setThumbUrl(partInfo.getThumbnailUrl());
                        }
                    }
                }

            }

            emitter.onNext(fileVos);
            emitter.onComplete();
        }else {
            emitter.onError(new AceException(ret));
        }
    }


    /**
     * 转让共享组： 移交共享组创建者
     */
    public Completable transferOrgShare(long orgId,long shareId,String newCreatorId){
        // Hands the shared space to a new creator, given as a user id string; the cached creator
        // fields are not updated here.
        return Completable.create(emitter -> transferOrgShare(orgId,shareId,newCreatorId,emitter));
    }

    private void transferOrgShare(long orgId,long shareId,String newCreatorId,CompletableEmitter emitter) throws Exception{
        if(!isThereInternetConnection(emitter)) return;

        int ret = CloudDiskClient.get().transfOrgShareCreator(orgId,shareId,newCreatorId);
        if(ret == 0){
            emitter.onComplete();
        }else {
            emitter.onError(new AceException(ret));
        }
    }

    /**
     * 扩散子目录下的文件
     */
    public Completable setSafe3(long orgId,int shareType,long shareId,boolean isSafe,long fileId){
        // Forwards the safe flag for one file or folder id to setSafe; nothing local changes.
        return Completable.create(emitter -> setSafe2(orgId,shareType,shareId,isSafe,fileId,emitter));
    }

    private void setSafe2(long orgId,int shareType,long shareId,boolean isSafe,long fileId,CompletableEmitter emitter) throws Exception{
        if (!isThereInternetConnection(emitter)) return;

        int ret = CloudDiskClient.get().setSafe(orgId,(byte)shareType,shareId,isSafe,fileId);
        if(ret == 0){
            emitter.onComplete();
        }else {
            emitter.onError(new AceException(ret));
        }
    }

    /**
     * 设置文件夹密码
     */
    public Completable setFileSafe3(long orgId,int shareType,long shareId,boolean isSafe,long parentId,long fileId){
        // Like setSafe3, but also sends the parent folder id, which is forwarded to setFileSafe.
        return Completable.create(emitter -> setFileSafe2(orgId,shareType,shareId,isSafe,parentId,fileId,emitter));
    }

    private void setFileSafe2(long orgId,int shareType,long shareId,boolean isSafe,long parentId,long fileId,CompletableEmitter emitter) throws Exception{
        if(!isThereInternetConnection(emitter)) return;

        int ret = CloudDiskClient.get().setFileSafe(orgId,(byte)shareType,shareId,isSafe,parentId,fileId);
        if(ret == 0){
            emitter.onComplete();
        }else {
            emitter.onError(new AceException(ret));
        }
    }


    /**
     * 保存到我的网盘
     * @param desShareType 目标分享类型
     * @param desShareId 目标分享id
     * @param desDirId  目标目录id
     * @param srcShareType 源分享类型
     * @param srcOrgId  源组织id
     * @param srcShareId 源分享id
     * @param ids 源文件id
     */
    public Completable collectFiles(int desShareType,long desShareId,long desDirId,int srcShareType,long srcOrgId,long srcShareId,ArrayList<Long> ids){
        // The public order is destination first, then source. The lambda passes the source first
        // to the private method, which hands both to collectFile in that source-then-destination
        // order.
        return Completable.create(emitter -> collectFiles(srcShareType,srcOrgId,srcShareId, ids,desShareType,desShareId,desDirId,emitter));
    }


    private void collectFiles(int srcShareType,long srcOrgId,long srcShareId,ArrayList ids,int desShareType,long desShareId,long desDirId,CompletableEmitter emitter) throws Exception{
        if (!isThereInternetConnection(emitter))return;

        // The first argument to collectFile comes from getCurrentOrgId rather than from any
        // parameter, so it reflects the account's current organization at subscribe time.
        long uid = AccountManager.getInstance().getCurrentOrgId();

        // Both share types are narrowed to bytes before the call.
        int ret = CloudDiskClient.get().collectFile(uid,(byte)srcShareType,srcOrgId,srcShareId,ids,(byte)desShareType,desShareId,desDirId);
        if (ret == 0) {
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(ret));
        }
    }


    /**
     * 获取权限
     */
    public Observable<Pair<Integer,Integer>> loadOrgShareFileOptType(long orgId,int shareType, long shareId, long dirId){
        // Emits a pair of (opt_type, extra) for a folder, read from two int holders that the call
        // fills.
        return Observable.create(emitter -> loadOrgShareFileOptType(orgId,shareType,shareId,dirId,emitter));
    }

    private void loadOrgShareFileOptType(long orgId,int shareType,long shareId,long dirId,ObservableEmitter<Pair<Integer,Integer>> emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) return;

        IntResultListener opt_type = new IntResultListener();
        IntResultListener extra = new IntResultListener();


        int res = CloudDiskClient.get().getOrgShareFileOptType(orgId,(byte)shareType,shareId,dirId,opt_type,extra);
        if (res == 0){
            // The Pair is built raw, so its types are unchecked here; the values are boxed
            // Integers taken from the holders.
            emitter.onNext(new Pair(opt_type.getValue(),extra.getValue()));
            emitter.onComplete();
        }else {
            emitter.onError(new AceException(res));
        }


    }

    /**
     * 查看成员
     */
    public Observable<TreeMap<String,String>> loadOrgDirAdmins(long orgId, long dirId){
        // Emits the folder's admin map as filled by getOrgDirAdmin. Because it is a TreeMap,
        // subscribers see members in sorted key order.
        return Observable.create(emitter -> loadOrgDirAdmins(orgId,dirId,emitter));
    }

    private void loadOrgDirAdmins(long orgId, long dirId,ObservableEmitter<TreeMap<String,String>>  emitter) throws Exception{
        if (!isThereInternetConnection(emitter)) return;

        TreeMap<String,String> members = new TreeMap<>();

        int res = CloudDiskClient.get().getOrgDirAdmin(orgId,dirId,members);
        if (res == 0){
            emitter.onNext(members);
            emitter.onComplete();
        }else {
            emitter.onError(new AceException(res));
        }
    }

    /**
     * 扩散成员
     */
    public Completable addOrgDirAdmins(long orgId, long dirId, ArrayList<String> adminer) {
        // Adds admins to a folder. The add, delete and set methods below share the same shape and
        // differ only in which client call receives the org, folder and id list.
        return Completable.create(emitter -> addOrgDirAdmins(orgId, dirId, adminer, emitter));
    }

    private void addOrgDirAdmins(long orgId, long dirId, ArrayList adminer,  CompletableEmitter emitter) throws Exception{
        if (!isThereInternetConnection(emitter)) return;

        int res = CloudDiskClient.get().addOrgDirAdmin(orgId,dirId,adminer);
        if (res == 0) {
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(res));
        }
    }

    /**
     * 删除成员
     */
    public Completable deleteOrgDirAdmins(long orgId, long dirId, ArrayList<String> uids){
        return Completable.create(emitter -> deleteOrgDirAdmins(orgId,dirId,uids,emitter));
    }

    private void deleteOrgDirAdmins(long orgId, long dirId, ArrayList uids,CompletableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) return;

        int res = CloudDiskClient.get().delOrgDirAdmin(orgId,dirId,uids);
        if (res == 0) {
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(res));
        }
    }

    /**
     * set成员
     */
    public Completable setOrgDirAdmins(long orgId, long dirId, ArrayList<String> adminer){
        // Sends the id list to setOrgDirAdmin; the outcome is reported only as completion or an
        // AceException.
        return Completable.create(emitter -> setOrgDirAdmins(orgId,dirId,adminer,emitter));
    }

    private void setOrgDirAdmins(long orgId, long dirId, ArrayList adminer, CompletableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) return;

        int res = CloudDiskClient.get().setOrgDirAdmin(orgId,dirId,adminer);
        if (res == 0) {
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(res));
        }
    }


    /**
     * 查看可见成员
     */
    public Observable<Pair<TreeMap<Long,String>,TreeMap<String,String>>> loadOrgDirVisibility(long orgId, long dirId){
        // Emits a pair of two sorted maps filled by one call: the first keyed by long ids (named
        // depts here), the second keyed by string user ids.
        return Observable.create(emitter -> loadOrgDirVisibility(orgId,dirId,emitter));
    }

    private void loadOrgDirVisibility(long orgId, long dirId,ObservableEmitter<Pair<TreeMap<Long,String>,TreeMap<String,String>>> emitter) throws Exception{
        if (!isThereInternetConnection(emitter)) return;
        TreeMap<Long,String> depts = new TreeMap<>();
        TreeMap<String,String> members = new TreeMap<>();

        int res = CloudDiskClient.get().getOrgDirVisible(orgId,dirId,depts,members);
        if (res == 0){
            emitter.onNext(new Pair(depts,members));
            emitter.onComplete();
        }else {
            emitter.onError(new AceException(res));
        }

    }


    /**
     * 扩散可见成员
     */
    public Completable addOrgDirVisibility(long orgId, long dirId, ArrayList<String> uids, ArrayList<Long> deptIds){
        // Sends user ids and the long id list together in one request; both lists are forwarded
        // without checks.
        return Completable.create(emitter -> addOrgDirVisibility(orgId,dirId,uids,deptIds,emitter));
    }

    private void addOrgDirVisibility(long orgId, long dirId, ArrayList uids, ArrayList deptIds, CompletableEmitter emitter) throws Exception{
        if (!isThereInternetConnection(emitter)) return;

        int res = CloudDiskClient.get().addOrgDirVisible(orgId,dirId,uids,deptIds);
        if (res == 0) {
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(res));
        }

    }


    /**
     * 删除可见成员
     */
    public Completable deleteOrgDirVisibility(long orgId, long dirId, ArrayList<String> uids, ArrayList<Long> deptIds){
        // Mirror of addOrgDirVisibility, using delOrgDirVisible.
        return Completable.create(emitter -> deleteOrgDirVisibility(orgId,dirId,uids,deptIds,emitter));
    }

    private void deleteOrgDirVisibility(long orgId, long dirId, ArrayList uids, ArrayList deptIds, CompletableEmitter emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) return;

        int res = CloudDiskClient.get().delOrgDirVisible(orgId,dirId,uids,deptIds);
        if (res == 0) {
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(res));
        }
    }

    /**
     * set Visibility
     */
   public Completable setOrgDirVisibility(long orgId, long dirId, ArrayList<String> uids, ArrayList<Long> deptIds){
       // Forwards both id lists to setOrgDirVisible; like the other visibility calls, it touches
       // no local state.
       return Completable.create(emitter -> setOrgDirVisibility(orgId,dirId,uids,deptIds,emitter));
   }

   private void setOrgDirVisibility(long orgId, long dirId, ArrayList uids, ArrayList deptIds,CompletableEmitter emitter) throws Exception{
       if (!isThereInternetConnection(emitter)) return;

       int res = CloudDiskClient.get().setOrgDirVisible(orgId,dirId,uids,deptIds);
       if (res == 0) {
           emitter.onComplete();
       } else {
           emitter.onError(new AceException(res));
       }
    }


}
