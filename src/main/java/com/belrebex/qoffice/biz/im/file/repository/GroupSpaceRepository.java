/*
 * Wraps blocking GroupSpaceClient calls for a group's file space in RxJava streams: listing a
 * directory, creating, moving, deleting and renaming entries, preparing and ending uploads, adding
 * a file from another source, and fetching download URLs. Each public method only creates a stream
 * whose subscribe action calls a private emit method, so the request is sent on subscription and
 * again on each resubscription. Every emit method first passes the inherited
 * isThereInternetConnection check, then calls the client with holders or lists that it fills as
 * outputs. Code 0 becomes completion (with or without an item), and any other code becomes an
 * AceException. Upload preparation matches the server reply back to the caller's DiskUploadVo
 * records by hash and mutates them in place. The class is a lazily created singleton with no other
 * state.
 */
package com.belrebex.qoffice.biz.im.file.repository;

import android.text.TextUtils;

import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.db.entity.GroupSpaceFileEntity;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.protocol.fileoptstruct.FileUploadBaseInfo;
import com.belrebex.protocol.fileoptstruct.FileUploadInfo;
import com.belrebex.protocol.groupspace.GroupSpaceClient;
import com.belrebex.protocol.groupspacestruct.GroupSpaceDirInfo;
import com.belrebex.protocol.groupspacestruct.GroupSpaceFileInfo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskUploadVo;
import com.belrebex.qoffice.biz.im.file.model.mapper.GroupSpaceMapper;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class GroupSpaceRepository extends BaseService {
    /**
     * volatile for the double-checked locking in getInstance, so a reader outside the lock never
     * sees a partly built object.
     */
    private static volatile GroupSpaceRepository instance;

    private GroupSpaceRepository() {

    }

    public static GroupSpaceRepository getInstance() {
        if (instance == null) {
            synchronized (GroupSpaceRepository.class) {
                if (instance == null) {
                    instance = new GroupSpaceRepository();
                }
            }
        }
        return instance;
    }


    public Observable<List<GroupSpaceFileEntity>> getGroupSpaceFiles(final long uid, final String orgId, final long cid) {
        return Observable.create((ObservableOnSubscribe<List<GroupSpaceFileEntity>>) emitter -> {
            emitGroupSpaceFiles(uid, orgId, cid, emitter);
        });
    }

    private void emitGroupSpaceFiles(long uid, String orgId, long cid, ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            List<GroupSpaceFileEntity> entityList = new ArrayList<>();
            ArrayList<GroupSpaceDirInfo> dirInfos = new ArrayList<>();
            ArrayList<GroupSpaceFileInfo> fileInfos = new ArrayList<>();
            // getData fills the two lists passed in as outputs; they are read only after code 0
            // comes back.
            int code = GroupSpaceClient.get().getData(uid, orgId, cid, dirInfos, fileInfos);
            if (code == 0) {
                // Directories are added before files, so with 2 directories and 3 files the
                // emitted list holds 5 entities, with the directories at positions 0 and 1.
                entityList.addAll(GroupSpaceMapper.INSTANCE.dirAceToEntity(uid, dirInfos));
                entityList.addAll(GroupSpaceMapper.INSTANCE.fileAceToEntity(uid, fileInfos));
                emitter.onNext(entityList);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    public Observable<GroupSpaceFileEntity> createDir(final long uid, final String orgId, final long cid, final String dirName) {
        return Observable.create((ObservableOnSubscribe<GroupSpaceFileEntity>) emitter -> {
            emitCreateDir(uid, orgId, cid, dirName, emitter);
        });
    }

    /**
     * createDir passes uid, orgId, cid and dirName into groupId, orgId, dirId and name, in that
     * order.
     */
    private void emitCreateDir(long groupId, String orgId, long dirId, String name, ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            LongResultListener holder = new LongResultListener();
            int code = GroupSpaceClient.get().addDir(groupId, orgId, dirId, name, holder);
            if (code == 0) {
                // The entity is built locally from the arguments and the id returned by addDir,
                // not read back from the server, and its time is the device clock at the moment of
                // success.
                GroupSpaceFileEntity entity = new GroupSpaceFileEntity();
                entity.id = holder.getValue();
                entity.groupId = groupId;
                entity.name = name;
                entity.dirId = dirId;
                entity.isDir = true;
                entity.time = System.currentTimeMillis();
                emitter.onNext(entity);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    public Completable moveFiles(final long uid, final String orgId, final long cid, final long dirId, final ArrayList<Long> fileIdList, final ArrayList<Long> dirIdList) {
        return Completable.create(emitter -> {
            emitMoveFiles(fileIdList, dirIdList, uid, orgId, cid, dirId, emitter);
        });
    }

    private void emitMoveFiles(ArrayList<Long> fileIdList, ArrayList<Long> dirIdList, long uid, String orgId, long cid, long dirId, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            // When CollectionUtils.isEmpty reports both lists empty, the stream fails with a
            // NullPointerException and moveData is never called; one non-empty list is enough to
            // proceed.
            if (CollectionUtils.isEmpty(fileIdList) && CollectionUtils.isEmpty(dirIdList)) {
                emitter.onError(new NullPointerException());
                return;
            }
            // Files and directories move together in one request, with the target dirId passed
            // last here although the public method takes it before the lists.
            int code = GroupSpaceClient.get().moveData(uid, orgId, cid, fileIdList, dirIdList, dirId);
            if (code == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    public Completable deleteFiles(final long uid, final String orgId, final long cid, final ArrayList<Long> fileIdList, final ArrayList<Long> dirIdList) {
        return Completable.create(emitter -> {
            emitDeleteFiles(fileIdList, dirIdList, uid, orgId, cid, emitter);
        });
    }

    private void emitDeleteFiles(ArrayList<Long> fileIdList, ArrayList<Long> dirIdList, long uid, String orgId, long cid, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            // Same guard as in emitMoveFiles: delData is not called when both lists are empty.
            if (CollectionUtils.isEmpty(fileIdList) && CollectionUtils.isEmpty(dirIdList)) {
                emitter.onError(new NullPointerException());
                return;
            }
            int code = GroupSpaceClient.get().delData(uid, orgId, cid, fileIdList, dirIdList);
            if (code == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    /**
     * Emits the same List object it was given, with matching records updated in place by
     * applyUploadInfo.
     */
    public Observable<List<DiskUploadVo>> readyUploadList(final long uid, final String orgId, final long groupId, final List<DiskUploadVo> uploadList) {
        return Observable.create((ObservableOnSubscribe<List<DiskUploadVo>>) emitter -> {
            emitReadyUpload(uploadList, uid, orgId, groupId, emitter);
        });
    }

    private void emitReadyUpload(List<DiskUploadVo> uploadList, long uid, String orgId, long groupId, ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            ArrayList<FileUploadInfo> resultList = new ArrayList<>();
            // The whole list goes to the server in one readyUpload call. The reply lands in
            // resultList and is matched back to the records by hash value, not by position.
            ArrayList<FileUploadBaseInfo> uploadInfos = GroupSpaceMapper.INSTANCE.toUploadInfo(uploadList);
            int code = GroupSpaceClient.get().readyUpload(uid, orgId, groupId, uploadInfos, resultList);
            if (code == 0) {
                applyUploadInfo(uploadList, resultList);
                emitter.onNext(uploadList);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    public Observable<DiskUploadVo> readyUploadOne(final long uid, final String orgId, final long groupId, final DiskUploadVo vo) {
        // Wraps the single vo in a one-element list and prepares it through readyUploadList. That
        // stream emits the same list, so index 0 is the same vo object, now filled in.
        return Observable.just(vo)
                .flatMap((Function) (Function<DiskUploadVo, ObservableSource>) item -> readyUploadSingle(uid, orgId, groupId, item))
                .map(new Function<List<DiskUploadVo>, DiskUploadVo>() {
                    @Override
                    public DiskUploadVo apply(List<DiskUploadVo> result) throws Exception {
                        return first(result);
                    }

                    public DiskUploadVo first(List<DiskUploadVo> result) throws Exception {
                        // The list always holds exactly the one record readyUploadSingle put in
                        // it, so index 0 exists.
                        return result.get(0);
                    }
                });
    }

    private ObservableSource readyUploadSingle(long uid, String orgId, long groupId, DiskUploadVo vo) throws Exception {
        List<DiskUploadVo> vos = new ArrayList<>();
        vos.add(vo);
        return readyUploadList(uid, orgId, groupId, vos);
    }

    /**
     * 合并uploadUrl和fileid
     */
    private void applyUploadInfo(List<DiskUploadVo> vos, ArrayList<FileUploadInfo> uploadInfos) {
        // For each reply entry, every record with an equal hashval is updated, so records sharing
        // a hash all get the same fileId and URL. Records with hashes A and B and one reply for B
        // leave A with its earlier values.
        for (FileUploadInfo info : uploadInfos) {
            for (DiskUploadVo vo : vos) {
                if (vo.hashval.equals(info.getHashval())) {
                    vo.fileId = info.getFileId();
                    vo.uploadUrl = info.getUploadUrl();
                    // An empty or null upload URL from the server sets isExist to true, and a
                    // non-empty one sets it to false.
                    vo.isExist = TextUtils.isEmpty(info.getUploadUrl());
                }
            }
        }
    }

    public Completable renameFile(final long uid, final String orgId, final long fileId, final String fileName) {
        return Completable.create(emitter -> {
            emitRenameFile(uid, orgId, fileId, fileName, emitter);
        });
    }

    private void emitRenameFile(long uid, String orgId, long fileId, String fileName, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            // Files and directories are renamed through separate client calls; renameDir uses
            // modifyDirName instead.
            int code = GroupSpaceClient.get().modifyFileName(uid, orgId, fileId, fileName);
            if (code == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    public Completable renameDir(final long uid, final String orgId, final long fileId, final String fileName) {
        return Completable.create(emitter -> {
            emitRenameDir(uid, orgId, fileId, fileName, emitter);
        });
    }

    private void emitRenameDir(long uid, String orgId, long dirId, String dirName, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            int code = GroupSpaceClient.get().modifyDirName(uid, orgId, dirId, dirName);
            if (code == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    public Completable markUploadEnd(final long uid, final long checkCode, final boolean isSuccess) {
        return Completable.create(emitter -> {
            emitMarkUploadEnd(uid, checkCode, isSuccess, emitter);
        });
    }

    private void emitMarkUploadEnd(long uid, long checkCode, boolean isSuccess, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            // Only the return code decides whether this Completable completes or fails; no holder
            // value is emitted.
            KfUrlHolder holder = new KfUrlHolder();
            int code = GroupSpaceClient.get().uploadEnd(uid, checkCode, isSuccess, holder);
            if (code == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    public Observable<Long> uploadOtherFile2(final long uid, final String orgId, final long groupId, final long sourceId, final long size, final String fileName) {
        return Observable.create((ObservableOnSubscribe<Long>) emitter -> {
            emitUploadOtherFile(uid, orgId, groupId, sourceId, size, fileName, emitter);
        });
    }

    private void emitUploadOtherFile(long uid, String orgId, long groupId, long sourceId, long size, String fileName, ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            LongResultListener longResultListener = new LongResultListener();
            // The Long filled into the listener is the single item emitted before completion.
            int code = GroupSpaceClient.get().uploadOtherFile(uid, orgId, groupId, sourceId, size, fileName, longResultListener);
            if (code == 0) {
                emitter.onNext(longResultListener.getValue());
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    public Observable<String> getDownUrl2(final long uid, final String orgId, final long fileId) {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            emitDownUrl(uid, orgId, fileId, emitter);
        });
    }

    private void emitDownUrl(long uid, String orgId, long fileId, ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            KfUrlHolder kfUrlHolder = new KfUrlHolder();
            // The URL String filled into the KfUrlHolder is emitted once, then the stream
            // completes.
            int code = GroupSpaceClient.get().getDownUrl(uid, orgId, fileId, kfUrlHolder);
            if (code == 0) {
                emitter.onNext(kfUrlHolder.getValue());
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }
}
